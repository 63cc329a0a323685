/*
 * Lets OneSignal hand each incoming notification to this service, which displays it itself with a
 * custom large icon, sound and small icon, then reports it as handled.
 */
package com.meltatec.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meltatec.momshop.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderExample extends NotificationExtenderService {

    private NotificationCompat.Builder customizeNotification(NotificationCompat.Builder builder) {
        // Large icon, custom sound, small icon, dismissed on tap.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_notification_large);
        builder.setLargeIcon(icon);
        builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131558401"));
        builder.setSmallIcon(R.mipmap.small_icon)
                .setAutoCancel(true);

        // Return your notification to be displayed.
        return builder;
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        // The extender runs on OneSignal's builder when displayNotification is called below, so
        // the customisation applies to the one notification shown.
        overrideSettings.extender = this::customizeNotification;

        Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

        // Returning true tells OneSignal not to show its own copy, since displayNotification above
        // has already posted one.
        return true;
    }
}
