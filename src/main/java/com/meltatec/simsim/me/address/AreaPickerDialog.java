/*
 * Shows an AreaPickerView inside a dialog pinned to the bottom of the screen, full width and 500dp
 * tall. The constructor builds the view and sizes the window once, and the public methods only
 * forward to that view, so they can be called any time after construction.
 */
package com.meltatec.simsim.me.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltatec.util.DisplayUtil;
import com.meltatec.momshop.R;

public class AreaPickerDialog extends Dialog {

    private AreaPickerView contentView;
    private boolean showDistrict;

    public AreaPickerDialog(Context context, boolean showDistrict) {
        super(context, R.style.bottom_dialog);
        // Stored before initView runs because initView passes it to the view. It is applied only
        // at construction, so showing or hiding districts differently needs a new dialog.
        this.showDistrict = showDistrict;
        initView(context);
    }

    private void initView(Context context) {
        contentView = new AreaPickerView(context);
        contentView.setShowDistrict(showDistrict);
        setContentView(contentView.getContentView());

        // Assumes the view's layout contains iv_close. A tap there only dismisses the dialog.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        Window window = this.getWindow();
        // Without a window, the content still shows but keeps the default size and placement.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the full screen width.
        attributes.width = -1;
        attributes.height = DisplayUtil.dpToPx(500.0F);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void reset() {
        contentView.reset();
    }

    public void setDataProvider(AreaDataProvider dataProvider) {
        contentView.setDataProvider(dataProvider);
    }

    public void setSelectListener(AreaSelectListener selectListener) {
        contentView.setSelectListener(selectListener);
    }

    public void clearSelection() {
        contentView.clearSelection();
    }

}
