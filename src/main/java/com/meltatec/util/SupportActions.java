/*
 * UI helpers for reaching support and showing the cart count. callSupport shows a dialog with the
 * support number and opens the dialer from the dialog's cancel callback. updateCartBadge shows or
 * hides a badge based on the count returned by AppConfig.getState().
 */
package com.meltatec.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;

public class SupportActions {

    public static void callSupport(final Context context) {
        String call_us = Prefs.getString2("call_us");
        // An empty or missing call_us preference falls back to the built-in number.
        final String phoneNumber = TextUtils.isEmpty(call_us) ? "+9660500000000" : call_us;
        DialogUtil.showTwoChoicesDialog(context,
                phoneNumber,
                null,
                context.getString(R.string.OM_00_01_25),
                context.getString(R.string.OM_00_01_24),
                new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    // The dialer is started from onCancel, while onConfirm does nothing, so
                    // swapping the button labels or callbacks changes which button dials.
                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        // NEW_TASK lets the dialer start even when the given context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
    }

    public static void updateCartBadge(TextView txtCartBadge) {
    	if(txtCartBadge == null)
    		return;
    	
        int cartCount = AppConfig.getState();

        // Example: a count of 0 or below hides the badge, 5 shows "5", and 150 shows "99+".
        if (cartCount < 1) {
            txtCartBadge.setVisibility(View.GONE);
        } else {
            txtCartBadge.setVisibility(View.VISIBLE);

            txtCartBadge.setText(cartCount > 99 ? "99+" : String.valueOf(cartCount));
        }
    }
}
