/*
 * Sends named analytics events to Firebase Analytics, Facebook app events and Adjust, attaching a
 * common set of device, user and session parameters. Both public entry points first add the common
 * fields, then pass through sendEvent, which logs the same name and Bundle to each SDK. For
 * Adjust, the name is first translated to an event code by getEventCode. reportEvent writes into
 * the caller's Bundle, while reportEventWithParams builds a fresh one from a JSON object.
 */
package com.meltatec.analytics;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltatec.core.UserSession;
import com.meltatec.core.AppContext;
import com.meltatec.util.NetworkUtils;
import com.galdelix.annotation.ReportMethod;

import java.util.Map;
import java.util.Set;

public class EventTracker {

    /**
     * 根据事件名获取 Adjust 对应的事件码，未配置的事件返回默认事件码
     */
    public static String getEventCode(String eventName) {

        // Any name without a case keeps this default. Matching is exact and case-sensitive, so
        // "Search" falls back to the default while "search" matches. A null name makes the String
        // switch throw NullPointerException.
        String eventCode = "mom";

        switch (eventName) {
            case "push_id"          : eventCode = "9sl3pm"; break;
            case "tap_id"           : eventCode = "fvojk4"; break;
            case "reg_tap"          : eventCode = "pcwwr1"; break;
            case "reg_suc"          : eventCode = "2vub1s"; break;
            case "log_tap"          : eventCode = "8aj4gx"; break;
            case "log_suc"          : eventCode = "8nh1eg"; break;
            case "exp_from"         : eventCode = "1dhnik"; break;
            case "tap_from"         : eventCode = "f08t12"; break;
            case "cart_from"        : eventCode = "2kmmp7"; break;
            case "buy_now"          : eventCode = "3tnqda"; break;
            case "order_confirm"    : eventCode = "bud5i1"; break;
            case "pay_from"         : eventCode = "sxydbx"; break;
            case "search"           : eventCode = "xyfndu"; break;
            case "cart_enter"       : eventCode = "5xyvhs"; break;
            case "goods_page"       : eventCode = "oiqwnn"; break;
            case "cart_page"        : eventCode = "fe9gyf"; break;
            case "check_out"        : eventCode = "at7p8f"; break;
            case "payment"          : eventCode = "xpg84h"; break;
            case "COD_page"         : eventCode = "qaayew"; break;
            case "like"             : eventCode = "8sztjv"; break;
            case "add_more"         : eventCode = "wyjvus"; break;
        }

        return eventCode;

    }

    /**
     * Fills six fixed keys, replacing any values the Bundle already holds under the same names.
     * The version is a hard-coded literal and the timestamp is in epoch milliseconds.
     */
    private static void addCommonParams(Bundle params) {

        //设备id
        String deviceId = UserSession.getInstance().getDeviceId();
        //用户id
        String userId = String.valueOf(UserSession.getInstance().getCustomerId());
        //注册时间
        String registerTime = UserSession.getInstance().getDateAdded();
        //客户端版本
        String appVersion = "2.2.0";
        //时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        //网络类型
        String netWorkType = NetworkUtils.getNetworkType();

        params.putString("device_id", deviceId);
        params.putString("user_id", userId);
        params.putString("reg_time", registerTime);
        params.putString("version", appVersion);
        params.putString("time_id", timestamp);
        params.putString("network", netWorkType);

    }

    /**
     * The common parameters are written into the caller's own Bundle, so the caller sees those
     * keys added after the call.
     */
    @ReportMethod
    public static void reportEvent(String eventName, Bundle params) {

        addCommonParams(params);
        sendEvent(eventName, params);

    }

    public static void reportEventWithParams(String eventName, JsonObject eventParams) {

        Bundle params = new Bundle();

        // Common fields go in before the JSON entries, so a JSON key such as "version" overwrites
        // the common value.
        addCommonParams(params);
        // A null eventParams sends the event with only the common parameters.
        if (null != eventParams) {
            Set<Map.Entry<String, JsonElement>> entrySet = eventParams.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // getAsString throws on a nested JSON object, and longer values are cut to 36
                // characters. For example, a 40-character string keeps indices 0 to 35.
                String value = entry.getValue().getAsString();
                if (value.length() > 36) {
                    value = value.substring(0, 36);
                }
                params.putString(entry.getKey(), value);
            }
        }

        sendEvent(eventName, params);

    }

    private static void sendEvent(String eventName, Bundle params) {

        //firebase 数据统计
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(eventName, params);

        //facebook 数据统计
        AppEventsLogger.newLogger(AppContext.getApplication()).logEvent(eventName, params);

        //adjust 数据统计
        AdjustEvent adjustEvent = new AdjustEvent(getEventCode(eventName));
        // Bundle.getString returns null for a value that is not a String, such as an int put in by
        // a reportEvent caller, so that Adjust parameter gets a null value.
        for (String key : params.keySet()) {
            adjustEvent.addCallbackParameter(key, params.getString(key));
        }
        Adjust.trackEvent(adjustEvent);
    }

}
