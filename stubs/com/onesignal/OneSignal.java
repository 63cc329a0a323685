// Stand-in for the OneSignal push SDK: keeps the app's handlers and hands them what a push would.
package com.onesignal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {
    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;
    private static final String userId = UUID.randomUUID().toString();

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /**
         * Registers for push: as the SDK's token service would, the app's instance-id service is
         * told that a token exists.
         */
        public void init() {
            appContext = context.getApplicationContext();
            openedHandler = opened;
            receivedHandler = received;
            Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(appContext.getPackageName());
            appContext.startService(intent);
        }
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(userId, com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * A push with this additional data arrives: the received handler sees it.
     */
    public static OSNotification receive(JSONObject additionalData) {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = additionalData;
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
        return notification;
    }

    /**
     * The user opens a push with this additional data: the opened handler sees it.
     */
    public static void open(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = receive(additionalData);
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }
}
