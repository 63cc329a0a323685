package com.meltatec.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.x;
import android.util.Log;

import com.meltatec.momshop.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.aa;

public class NotificationExtenderExample extends NotificationExtenderService {

    /**
     * Changes and returns the same builder it receives. The sound URI uses a numeric resource id
     * in this package rather than a resource name.
     */
    private x.d customizeNotification(x.d builder) {
        // Large icon, custom sound, small icon, dismissed on tap.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_notification_large);
        builder.a(icon);
        builder.a(Uri.parse("android.resource://" + getPackageName() + "/2131558401"));
        builder.a(R.mipmap.small_icon)
                .b(true);

        // Return your notification to be displayed.
        return builder;
    }

    @Override
    protected boolean a(aa notification) {
        NotificationExtenderService.a_2 overrideSettings = new NotificationExtenderService.a_2();
        overrideSettings.a = this::customizeNotification;

        Log.d("OneSignalExample", "Notification displayed with id: " + a(overrideSettings).a);

        return true;
    }
}
