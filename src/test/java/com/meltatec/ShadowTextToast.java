package com.meltatec;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as a device makes it for the app's target SDK: a LinearLayout holding the message
 * view (android.R.id.message), which the app restyles. Robolectric's own makeText gives no view.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    /** Each text shown, in order: the app shows one Toast again and again with new text. */
    public static final List<String> shownTexts = new ArrayList<>();

    @Implementation
    @Override
    protected void show() {
        super.show();
        shownTexts.add(getTextOfLatestToast());
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
