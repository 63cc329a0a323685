/*
 * Lists the questions of one help category in a RecyclerView, using the id and title passed
 * through start. initViews sets the title, attaches an empty QuestionListAdapter, wires retry and
 * calls loadList. loadList shows the loading state and passes the unwrapped result to showList, or
 * any error to showError.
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
import com.meltatec.simsim.me.view.adapter.QuestionListAdapter;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.List;

public class QuestionsListActivity extends BaseActivity {

    @BindView(R.id.rv_faq)
    RecyclerView rvFaq;

    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    /**
     * idKey and titleKey are the extra names shared by start and initViews.
     */
    private static String idKey = "id";
    private static String titleKey = "title";
    private QuestionListAdapter adapter;

    private void retryLoad(String id, View view) {
        loadList(id);
    }

    /**
     * Failures show the default view, whose refresh listener calls retryLoad with the same id.
     */
    private void showError(Throwable error) {
        loadingHandler.showLoadingDefault();
    }

    /**
     * The list arrives untyped and is handed to the adapter as is.
     */
    private void showList(List result) {
        loadingHandler.hideAll();
        adapter.setItems(result);
    }

    /**
     * Each call, retries included, first resets the screen to the loading state.
     */
    private void loadList(String id) {
        loadingHandler.showLoading();
        ApiServiceHolder
                .getApiService()
                .getQuestionList(id)
                .compose(ResultTransformers.activityUnwrapTransformer(this))
                .subscribe(
                        this::showList,
                        this::showError
                );
    }

    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, QuestionsListActivity.class);
        intent.putExtra(idKey, id);
        intent.putExtra(titleKey, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String id = intent.getStringExtra(idKey);
        String title = intent.getStringExtra(titleKey);
        // The title arrives as plain text from the caller rather than as a string resource.
        setTitleText(title);
        rvFaq.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListAdapter();
        rvFaq.setAdapter(adapter);

        loadingHandler.setRefreshListener(
                (view) -> retryLoad(id, view)
        );
        loadList(id);
    }

}
