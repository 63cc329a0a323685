package com.meltatec.simsim.app;

import android.app.Application;
import android.provider.Settings;
import android.widget.Toast;

import com.meltatec.ShopTestCase;
import com.meltatec.util.Toaster;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the host lacks for the start and shell tests: Robolectric has no ANDROID_ID (sent as
 * device-code with every request), and its text toasts have no view for Toaster to restyle.
 * The shell's tabs run on the real TabHost.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class AppTestCase extends ShopTestCase {

    @Before
    public void prepareHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "app-test");
        Field toast = Toaster.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(app, "", Toast.LENGTH_SHORT));
    }
}
