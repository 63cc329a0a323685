// Stand-in for the OneSignal push SDK: lets the app style a push before it is shown.
package com.onesignal;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static int nextId = 1;
    private OSNotificationReceivedResult current;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /**
     * Shows the current push, built with the settings' extender.
     */
    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push");
        // Only the content text comes from the push, its additional data's "data" field; OneSignal
        // fills in the title, body and more.
        if (current != null && current.payload.additionalData != null) {
            builder.setContentText(current.payload.additionalData.optString("data"));
        }
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = nextId++;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }

    /**
     * The push's additional data comes as the JSON text of the "data" extra.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = new OSNotificationReceivedResult();
        current.payload = new OSNotificationPayload();
        try {
            String data = intent == null ? null : intent.getStringExtra("data");
            current.payload.additionalData = data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            current.payload.additionalData = null;
        }
        // The result is ignored here; in OneSignal, returning true stops the SDK from showing the
        // push itself.
        onNotificationProcessing(current);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
