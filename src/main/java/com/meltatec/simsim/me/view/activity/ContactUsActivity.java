/*
 * Contact screen with two actions: tapping bg1 opens live chat through LiveChatActivity.startChat,
 * and tapping bg2 hands off to SupportActions.callSupport. It needs no state of its own, only the
 * title and these two click bindings.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.util.SupportActions;

public class ContactUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_12_03_04);
    }

    @OnClick(R.id.bg1)
    public void onLiveChatClicked() {
        LiveChatActivity.startChat(this);
    }

    @OnClick(R.id.bg2)
    public void onCallUsClicked() {
        SupportActions.callSupport(this);
    }
}
