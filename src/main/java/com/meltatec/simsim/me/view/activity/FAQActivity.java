/*
 * Shows a list of common questions fetched from the API in a vertical RecyclerView, with a
 * LoadingHandlerLayout covering the list while the request runs. initViews wires the refresh
 * listener and starts the first load. loadFaqs shows the loading state, then either showFaqs hides
 * it and installs an adapter, or showError switches the layout to its default state.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.FAQBean;
import com.meltatec.simsim.me.view.adapter.FAQAdapter;
import com.meltatec.widget.LoadingHandlerLayout;

public class FAQActivity extends BaseActivity {
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;
    @BindView(R.id.rv_faq)
    RecyclerView rvFaq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_12_08_01);
        rvFaq.setLayoutManager(new LinearLayoutManager(this));
        // After showError, this listener is how the request is retried: it reruns loadFaqs, which
        // shows the loading state again.
        loadingHandler.setRefreshListener(this::onRefreshClicked);
        loadFaqs();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FAQActivity.class);
        context.startActivity(intent);
    }

    private void onRefreshClicked(View view) {
        loadFaqs();
    }

    private void loadFaqs() {
        loadingHandler.showLoading();
        ApiServiceHolder.getApiService().getCommonQuestions()
            .compose(ResultTransformers.activityUnwrapTransformer(this))
            .subscribe(this::showFaqs, this::showError);
    }

    private void showFaqs(FAQBean faqBean) {
        loadingHandler.hideAll();
        // A new adapter is built on every successful load, so a refresh replaces the whole list
        // instead of updating it.
        FAQAdapter faqAdapter = new FAQAdapter(faqBean);
        rvFaq.setAdapter(faqAdapter);
    }

    private void showError(Throwable t) {
        loadingHandler.showLoadingDefault();
    }
}
