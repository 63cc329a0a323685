/*
 * Converts density-independent pixels to screen pixels using the application's display density.
 */
package com.meltatec.util;

import android.content.Context;

import com.meltatec.simsim.app.SimApplication;

public class DisplayUtil {

    /**
     * The context is read once, when the class loads, from SimApplication.
     */
    public static Context appContext = SimApplication.getContext();

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * appContext.getResources().getDisplayMetrics().density + 0.5f;
    }
}
