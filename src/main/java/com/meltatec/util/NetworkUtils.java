package com.meltatec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltatec.core.AppContext;

/**
 * The connection state kept in AppConfig.mode: -1 when there is no connection, otherwise the
 * ConnectivityManager type of the active network (TYPE_MOBILE 0, TYPE_WIFI 1 ...).
 */
public class NetworkUtils {

    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * The label sent with analytics events: "wifi", "mobile" or "none".
     */
    public static String getNetworkType() {
        switch (getNetworkState(AppContext.getApplication())) {
            case -1:
                return "none";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            default:
                return "mobile";
        }
    }
}
