/*
 * Shows the update prompt for a NewVersion passed as the "version" extra. It uses the same layout
 * and forced or optional rules as MainActivity's dialog, but without the server-version check. The
 * activity finishes whenever the dialog is dismissed.
 */
package com.meltatec.simsim.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.http.bean.NewVersion;
import com.meltatec.momshop.R;
import com.meltatec.util.AppRater;

public class UpdateActivity extends Activity {

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onUpdateDismissed(DialogInterface dialog) {
        finish();
    }

    private void onUpdateClick(View v) {
        AppRater.openMarket(this);
        // The process exits right after the store page opens, so the dismiss listener is not
        // reached on this path.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "version" extra is required; without it, the next line throws a
        // NullPointerException.
        NewVersion newVersion = (NewVersion) getIntent().getSerializableExtra("version");
        int version = newVersion.getServerVersion_android();
        int version_force = newVersion.getForceVersion_android();
        Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_update);
        View.OnClickListener listener = this::onUpdateClick;
        TextView text = dialog.findViewById(R.id.tv_message);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        text.setText("3".equals(AppConfig.getUserLanguage()) ? newVersion.getAr_description() : newVersion.getEn_description());
        View popTextView = dialog.findViewById(R.id.tv_update);
        // If forced, the dialog can't be cancelled. If optional, tv_not_now dismisses it, and the
        // dismiss listener then finishes the activity.
        if (version_force > 30) {
            dialog.setCancelable(false);
            dialog.findViewById(R.id.cl_update).setVisibility(View.GONE);
        } else {
            popTextView.setVisibility(View.GONE);
            dialog.findViewById(R.id.tv_not_now).setOnClickListener(v -> dismissDialog(dialog, v));
            popTextView = dialog.findViewById(R.id.tv_update_now);
        }
        popTextView.setOnClickListener(listener);
        dialog.setOnDismissListener(this::onUpdateDismissed);
        dialog.show();
    }
}
