/*
 * Converts dp to pixels by scaling against a 360-unit-wide layout, using the screen width cached
 * in file-level variables on first use, with display density as the fallback.
 */
package com.meltatec.dimen

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

private var screenWidth = 0
private var screenHeight = 0


fun Context.dpToPx(dp: Int): Int {
    return dpToPx(dp.toFloat())
}

fun Context.dpToPx(dp: Float): Int {
    if (screenWidth == 0) {
        loadScreenMetrics(this)
    }
    // The dp value is treated as a share of a 360-unit width, so on a 1080-pixel-wide screen 10 dp
    // gives 1080 * 10 / 360 = 30 px; the result is truncated by toInt().
    var px = screenWidth * dp / 360F
    if (px == 0F) {
        // screen width unknown, fall back to the display density
        px = resources.displayMetrics.density * dp
    }
    return px.toInt()
}

fun loadScreenMetrics(context: Context) {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val dm = DisplayMetrics()
    display.getMetrics(dm)

    screenWidth = dm.widthPixels
    screenHeight = dm.heightPixels
}
