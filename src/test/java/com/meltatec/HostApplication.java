package com.meltatec;

import android.provider.Settings;

import com.meltatec.simsim.app.SimApplication;

/**
 * The app as Robolectric hosts it (robolectric.properties): a device has an ANDROID_ID, which the
 * app sends as its device code, and Robolectric's settings have none.
 */
public class HostApplication extends SimApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }
}
