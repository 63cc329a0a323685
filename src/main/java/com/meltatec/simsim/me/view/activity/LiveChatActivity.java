/*
 * Opens the live chat web page in this WebShowActivity subclass, passing the URL and title in the
 * "url" and "title" extras, and asks for confirmation before leaving. The URL carries the
 * language, "ar" for code "3" and "en" otherwise, plus the session's display name and email. Both
 * are URL-encoded, so spaces or an ampersand in them cannot break the query.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.momshop.R;
import com.meltatec.util.DialogUtil;

public class LiveChatActivity extends WebShowActivity {
    public static void startChat(Context context) {
        String language = AppConfig.getUserLanguage().equals("3") ? "ar" : "en";
        String url = "https://pages.storefront.example/livechat/livechat.html?lang=" + language + "&name="
                + Uri.encode(UserSession.getInstance().getDisplayName()) + "&email="
                + Uri.encode(UserSession.getInstance().getEmail());
        Intent intent = new Intent(context, LiveChatActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.OM_31_01_01));
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; only the dialog's onCancel callback finishes it.
        DialogUtil.showTwoChoicesDialog(this, getString(R.string.OM_31_01_02), null,
                getString(R.string.OM_00_01_25), getString(R.string.OM_00_01_24),
                new DialogUtil.ConfirmCallback() {
            @Override
            public void onConfirm() { }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
