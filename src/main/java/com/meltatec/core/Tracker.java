/*
 * Builds and sends analytics events. newBuilder creates an EventBuilder whose constructor fills a
 * map with common fields such as user, device, language and the current time. Each track method
 * then adds action, docId, docType and sometimes searchId, and send posts the map through the
 * collectLog API on an io thread. Responses are discarded and errors are only printed.
 */
package com.meltatec.core;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

import com.meltatec.http.ApiServiceHolder;

public class Tracker {
    public static EventBuilder newBuilder() {
        return new EventBuilder();
    }

    public static class EventBuilder {
        /**
         * Every track method writes into this one map, so a reused builder keeps earlier keys:
         * calling trackClickProduct after trackClick still sends the old searchId.
         */
        HashMap<String, String> params;

        private EventBuilder() {
            // acTime is formatted here, when the builder is created, not when send runs, so a
            // builder kept for later reports its creation time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            params = new HashMap<>();
            params.put("app", "8");
            // Becomes "0" when no user is stored, because getCustomerId falls back to 0.
            params.put("userId", String.valueOf(UserSession.getInstance().getCustomerId()));
            params.put("devid", UserSession.getInstance().getDeviceId());
            params.put("devType", "Android");
            params.put("app_version", "2.2.0");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("language", AppConfig.getLanguage());
            params.put("acTime", sdf.format(new Date()));/* 请求的时间（yyyyMMddHHmmss） */
        }

        private static void handleResponse(ResponseBody responseBody) {
        }

        /**
         * The setters are package-private and return this for chaining; a key set twice keeps its
         * last value.
         */
        EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        void send() {
            // subscribeOn puts the request on the io scheduler and observeOn keeps the callbacks
            // there, so neither runs on the main thread. The subscription is not kept, so the call
            // cannot be cancelled.
            ApiServiceHolder.getApiService().collectLog(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(EventBuilder::handleResponse, Throwable::printStackTrace);
        }

        public void trackClick(String docId, String searchId) {
            setAction("click").setDocId(docId).setDocType("product").setSearchId(searchId).send();
        }

        EventBuilder setDocId(String docId) {
            params.put("docId", docId);
            return this;
        }

        public void trackCollect(String docId, String searchId) {
            setAction("collect").setDocId(docId).setDocType("product").setSearchId(searchId).send();
        }

        EventBuilder setDocType(String docType) {
            params.put("docType", docType);
            return this;
        }

        public void trackDisCollect(String docId, String searchId) {
            setAction("disCollect").setDocId(docId).setDocType("product").setSearchId(searchId).send();
        }

        EventBuilder setSearchId(String searchId) {
            params.put("searchId", searchId);
            return this;
        }

        public void trackPushProduct(String docId) {
            setAction("push").setDocId(docId).setDocType("product").send();
        }

        public void trackClickProduct(String docId) {
            setAction("click").setDocId(docId).setDocType("product").send();
        }

        public void trackCollectProduct(String docId) {
            setAction("collect").setDocId(docId).setDocType("product").send();
        }

        public void trackAddCart(String docId) {
            setAction("addCart").setDocId(docId).setDocType("product").send();
        }

        public void trackBuyRemind(String docId) {
            setAction("buyRemind").setDocId(docId).setDocType("product").send();
        }

        public void trackBuy(String docId) {
            setAction("buy").setDocId(docId).setDocType("product").send();
        }

        public void trackDisCollectProduct(String docId) {
            setAction("disCollect").setDocId(docId).setDocType("product").send();
        }

        /**
         * Cart events use docType "cart"; all other track methods use "product".
         */
        public void selectItem(String docId) {
            setAction("select").setDocId(docId).setDocType("cart").send();
        }

        public void deselectItem(String docId) {
            setAction("deselect").setDocId(docId).setDocType("cart").send();
        }
    }
}
