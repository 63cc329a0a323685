package com.meltatec;

import android.Manifest;
import android.provider.Settings;

import com.meltatec.simsim.app.SimApplication;

import org.robolectric.Shadows;

/**
 * The app as Robolectric hosts it (robolectric.properties): a device has an ANDROID_ID, which the
 * app sends as its device code, and Robolectric's settings have none; a device grants the
 * manifest's INTERNET permission at install, and Robolectric grants nothing.
 */
public class HostApplication extends SimApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
    }
}
