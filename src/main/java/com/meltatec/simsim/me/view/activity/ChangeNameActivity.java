/*
 * Lets the signed-in user change the display name. The field is prefilled from UserSession, the
 * trimmed input must be 3 to 30 characters long, and once the server accepts it the session copy
 * is updated and the screen closes.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.momshop.R;
import com.meltatec.util.Toaster;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.et_display_name) EditText etDisplayName;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeNameActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_18_01_01);
        etDisplayName.setText(UserSession.getInstance().getDisplayName());
        // Places the cursor after the prefilled name.
        etDisplayName.setSelection(etDisplayName.getText().toString().length());
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {

        String name = etDisplayName.getText().toString().trim();
        // The trimmed length is what gets checked, so "  ab  " counts as 2 and is rejected with
        // the same message as a 31-character name.
        if (TextUtils.isEmpty(name)) {
            Toaster.showToast(R.string.OM_18_01_04);
            return;
        } else if (name.length() < 3 || name.length() > 30) {
            Toaster.showToast(R.string.OM_18_01_05);
            return;
        }

        ApiServiceHolder.getApiService()
                .editCustomer(name, null)
                .compose(resultTransformer())
                .subscribe(new LoadingSubscriber<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // The session copy is updated only after the server accepts the name, so a
                        // failed call leaves it unchanged.
                        UserSession.getInstance().updateDisplayName(name);
                        finish();
                    }

                    // Left empty; the message for code 3002 is chosen in handleError below.
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // The throwable's hashCode is compared with 3002, which reuses the length
                        // message; any other value goes to the base handling.
                        switch (e.hashCode()) {
                            case 3002:
                                Toaster.showToast(R.string.OM_18_01_05);
                                break;

                            default:
                                super.handleError(e);
                        }
                    }
                });
    }
}
