/*
 * Builds long-duration snackbars with custom colors: makeSnackbar creates one and
 * applySnackbarColors sets its background and message text color.
 */
package com.meltatec.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.meltatec.momshop.R;

public class SnackbarUtil {
    public static int colorLight = -769226;
    public static int colorBlue = -11751600;
    public static int colorDark = -14576141;
    public static int colorAlert = -16121;

    public static Snackbar makeSnackbar(View view, String text, int colorText, int colorBg) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        applySnackbarColors(snackbar, colorText, colorBg);
        return snackbar;
    }

    /**
     * Both colors are packed color ints passed straight to the views. The message TextView is
     * found by the design library's snackbar_text id.
     */
    public static void applySnackbarColors(Snackbar snackbar, int colorText, int colorBg) {
        View snackView = snackbar.getView();
        if (snackView != null) {
            snackView.setBackgroundColor(colorBg);
            TextView textView = snackView.findViewById(R.id.snackbar_text);
            textView.setTextColor(colorText);
        }
    }
}
