/*
 * Shows a commodity's comments in a paged list that can be refreshed and filtered. The CommentInfo
 * comes from the launch intent, or is fetched when the intent has none. goBack reloads page 0 for
 * the current status filter and replaces the comments in place, while loadNextPage appends the
 * next page. The adapter's filterComments stores a new status and calls rvContent.refresh(), and
 * the list's onRefresh listener calls goBack. Both requests use page, pageSize and status, and
 * enable load-more only when a full page came back.
 */
package com.meltatec.simsim.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.comment.adpter.CommentAdapter;
import com.meltatec.simsim.comment.bean.Comment;
import com.meltatec.simsim.comment.bean.CommentInfo;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.List;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;

    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    private int commodityId;
    private CommentInfo commentInfo;
    private CommentAdapter adapter;

    /**
     * Zero-based index of the last page requested.
     */
    private int page = 0;
    /**
     * Used as the request size and as the full-page test for enabling load-more.
     */
    private int pageSize = 20;
    /**
     * Filter sent with every request; filterComments replaces it.
     */
    private String status = "all";

    /**
     * Passes the commodity id and CommentInfo under the keys that getLayoutId reads back.
     */
    public static void start(Context context, CommentInfo commentInfo, int commodityId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("commodityId", commodityId);
        intent.putExtra("comment", commentInfo);
        context.startActivity(intent);
    }

    private void goBack() {
        // Resetting to 0 means the next loadNextPage asks for page 1.
        page = 0;

        ApiServiceHolder.getApiService().getCommentList(commodityId, page, pageSize, status)
                .compose(ioTransformer())
                .subscribe(new SubscriberCallback<Result<CommentInfo>>() {
                    @Override
                    public void onSuccess(Result<CommentInfo> result) {
                        CommentInfo data = result.getData();

                        // Updates the existing object in place, so the adapter keeps working with
                        // the same instance; if it has no comment list, only the counts and status
                        // are updated.
                        if (commentInfo != null) {
                            commentInfo.setScore(data.getScore());
                            commentInfo.setGood_total(data.getGood_total());
                            commentInfo.setPic_total(data.getPic_total());
                            commentInfo.setTotal(data.getTotal());
                            commentInfo.setStatus(status);

                            List<Comment> comments = commentInfo.getComment();
                            if (comments != null) {
                                comments.clear();
                                comments.addAll(data.getComment());
                                commentInfo.setComment(comments);
                            }
                        } else {
                            // With no CommentInfo yet, the fetched one becomes the shared instance
                            // and is given to the adapter.
                            commentInfo = data;
                            adapter.setInfo(data);
                        }

                        // After replacement the list holds only page 0: 20 comments enable
                        // load-more, while 13 disable it.
                        rvContent.setLoadingMoreEnabled(commentInfo.getComment() != null
                                && commentInfo.getComment().size() >= pageSize);

                        adapter.notifyDataSetChanged();
                        rvContent.refreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure keeps the comments already shown and only stops the refresh
                        // indicator.
                        rvContent.refreshComplete();
                    }
                });
    }

    private void loadNextPage() {
        // Incremented before the request, so the request asks for the new page.
        page++;

        ApiServiceHolder.getApiService().getCommentList(commodityId, page, pageSize, status)
                .compose(ioTransformer())
                .subscribe(new SubscriberCallback<Result<CommentInfo>>() {
                    @Override
                    public void onSuccess(Result<CommentInfo> result) {
                        CommentInfo data = result.getData();

                        if (commentInfo != null) {
                            List<Comment> comments = commentInfo.getComment();
                            if (comments != null) {
                                comments.addAll(data.getComment());
                                commentInfo.setComment(comments);
                            }
                        } else {
                            commentInfo = data;
                            adapter.setInfo(data);
                        }

                        // Judged on this page's size rather than the whole list: a page of 20
                        // keeps load-more enabled, and a page of 7 ends it.
                        rvContent.setLoadingMoreEnabled(data.getComment() != null && data.getComment().size() >= pageSize);
                        rvContent.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Going back a page makes the next load-more ask for the same page again.
                        page--;
                        rvContent.loadMoreComplete();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Reads the launch extras here; if no CommentInfo was passed, goBack fetches it, and its
        // else branch passes the result to the adapter.
        Intent intent = getIntent();
        if (intent != null) {
            commentInfo = intent.getParcelableExtra("comment");
            commodityId = intent.getIntExtra("commodityId", 0);
        }

        if (commentInfo == null) {
            goBack();
        }

        return R.layout.activity_comment;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_07_03_14);

        rvContent.setLayoutManager(new LinearLayoutManager(this));

        // The adapter may start with a null CommentInfo; goBack supplies one later through
        // setInfo.
        adapter = new CommentAdapter(this, commentInfo) {
            @Override
            protected void filterComments(String status) {
                CommentActivity.this.status = status;
                rvContent.refresh();
            }
        };
        rvContent.setAdapter(adapter);

        rvContent.setLoadingMoreProgressStyle(17);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                goBack();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollStop() {

            }
        });
    }
}
