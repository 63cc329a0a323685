/*
 * Starts a ShopServer, points the app at it, and opens the launcher activity. It then keeps
 * opening each activity the current screen starts inside the app's own package until the app has
 * been quiet long enough. A new screen gives the app 3 seconds more, a growing server log gives it
 * at least 1.5 seconds more, and the loop never runs past 30 seconds. It then prints the last
 * screen's visible texts, together with those of any showing dialog, and draws both into a PNG.
 */
package com.meltatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The start command (mvn test -Pstart; the normal test run skips it): starts the shop server
 * stand-in, opens the app from its launcher activity as a user does, follows the screens it
 * opens by itself, then prints where it landed (screen and visible texts) and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // The property is set before the first screen opens, so that screen's requests go to this
        // server.
        System.setProperty("shop.server", server.url());
        System.out.println("Shop server stand-in on " + server.url());

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        // follow the screens the app starts by itself until it settles
        long settled = System.currentTimeMillis() + 3000;
        // The hard cap holds even if screens or requests keep pushing the quiet time forward.
        long deadline = System.currentTimeMillis() + 30000;
        int logSize = server.log().size();
        // Example: a new screen at 2 s sets the end to 5 s, and a log entry at 4.5 s moves it to
        // max(5, 6) = 6 s.
        while (System.currentTimeMillis() < Math.min(settled, deadline)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the current screen's started intents are read, and each is consumed as it is
            // read.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents for other packages, or with no component, are skipped, because open needs a
            // class from this app to build.
            if (next != null && ownActivity(next, app)) {
                screen = open(next);
                settled = System.currentTimeMillis() + 3000;
            }
            // A larger log means a request went out, so the screen is likely to change once the
            // answer arrives.
            if (server.log().size() != logSize) {
                logSize = server.log().size();
                settled = Math.max(settled, System.currentTimeMillis() + 1500);
            }
            Thread.sleep(20);
        }

        System.out.println("Landed on: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        View decor = screen.getWindow().getDecorView();
        collectTexts(decor, texts);
        // The latest dialog may already be dismissed, so it counts only while it is showing, for
        // both the texts and the screenshot.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("It shows: " + String.join(" | ", texts));

        // The start.dir property overrides the output folder, which defaults to target/start.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File png = new File(dir, "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(decor, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity, and setup() takes the activity
        // through create, start and resume until it is visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean ownActivity(Intent intent, Application app) {
        ComponentName component = intent.getComponent();
        // A null component gives false, which keeps open from reading a missing class name.
        return component != null && app.getPackageName().equals(component.getPackageName());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks every ancestor, so returning here skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and whitespace-only texts are dropped, and line breaks become spaces so that
            // each text stays on one printed line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        // The walk is depth-first in child order, so the texts print from top to bottom in layout
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The screen, and a showing dialog centred over it on a dimmed background. */
    private static Bitmap screenshot(View decor, Dialog dialog) {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured and laid out at exactly the display size, because it is drawn here
        // rather than by a window.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // With AT_MOST the dialog takes its own size, up to the screen.
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // The dim is drawn after the screen and before the dialog, so it darkens only what
            // lies behind the dialog.
            canvas.drawColor(0x99000000);
            // At w360dp-h640dp-xhdpi the bitmap is 720 by 1280 pixels, so a dialog 600 pixels wide
            // is shifted (720 - 600) / 2 = 60 pixels right.
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }
}
