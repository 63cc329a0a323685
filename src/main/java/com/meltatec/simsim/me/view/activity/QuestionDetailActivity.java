/*
 * Shows one help question, with its title in a TextView and its HTML answer in a WebView, loaded
 * by id from the API. initViews reads the id from the intent, wires the loading layout's retry to
 * reload it, and starts loadDetail. loadDetail shows the spinner and sends the result to
 * showDetail or showError. Two click handlers open phone support and live chat.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.QuestionDetailBean;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.LoadingHandlerLayout;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_question)
    TextView tvQuestion;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    /**
     * Intent extra key shared by start and initViews.
     */
    private static String idKey = "id";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(idKey, id);
        context.startActivity(intent);
    }

    /**
     * Hides the loading layers before filling the views. The description goes in as an HTML string
     * with UTF-8 encoding and a null base URL.
     */
    private void showDetail(QuestionDetailBean result) {
        loadingHandler.hideAll();
        tvQuestion.setText(result.getTitle());
        webView.loadDataWithBaseURL(null, result.getDescription(), "text/html", "UTF-8", null);
    }

    /**
     * view comes from the refresh listener and is not used; the same id is requested again.
     */
    private void retryLoad(String id, View view) {
        loadDetail(id);
    }

    /**
     * Any failure shows the loading layout's default view, from which the refresh listener can
     * retry. The error itself is discarded.
     */
    private void showError(Throwable error) {
        loadingHandler.showLoadingDefault();
    }

    /**
     * Because the spinner is shown here, each retry also resets the screen to its loading state.
     */
    private void loadDetail(String id) {
        loadingHandler.showLoading();
        ApiServiceHolder.getApiService()
                .getQuestionDetail(id)
                .compose(ResultTransformers.activityUnwrapTransformer(this))
                .subscribe(
                        this::showDetail,
                        this::showError
                );
    }

    @OnClick
    public void onRlCallUsClicked() {
        SupportActions.callSupport(this);
    }

    @OnClick
    public void onRlLiveChatClicked() {
        LiveChatActivity.startChat(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_12_08_04);
        String id = getIntent().getStringExtra(idKey);
        // id is captured once, so every retry asks for the same question.
        loadingHandler.setRefreshListener((view) -> retryLoad(id, view));
        loadDetail(id);
    }

}
