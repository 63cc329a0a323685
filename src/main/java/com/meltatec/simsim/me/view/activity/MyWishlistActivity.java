/*
 * Shows the user's saved products in a paged list with pull-to-refresh and load-more, plus an
 * optional notice banner and a cart badge in the title bar. loadWishlist fetches a page and routes
 * the result to showWishlist, or the error to showError. Both are keyed by the page number, which
 * also tells them whether a refresh or a load-more has finished. currentPage holds the next page
 * to fetch and only moves after a non-empty page. A long press opens a dialog whose removal branch
 * calls the server and drops the row locally, and onResume refreshes the badge.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.core.Tracker;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.bean.Result;
import com.meltatec.listener.OnItemLongClickListener;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.me.model.javabean.WishlistBean;
import com.meltatec.simsim.me.model.javabean.WishlistItem;
import com.meltatec.simsim.me.view.adapter.MyWishlistAdapter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.SnackbarUtil;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.List;

import rx.schedulers.Schedulers;

public class MyWishlistActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener, OnItemLongClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.rv_wishlist)
    XRecyclerView recyclerView;

    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;

    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;

    /**
     * Created in initViews on the title bar's cart button and refreshed in onResume.
     */
    TextView cartBadge;

    /**
     * Next page for onLoadMore. For example, after page 1 returns items it is 2, and after page 2
     * it is 3.
     */
    private int currentPage;
    private MyWishlistAdapter adapter;

    /**
     * Snackbar retry: index 1 restarts with a pull-to-refresh, and any other value requests
     * currentPage again. view is unused.
     */
    private void retryLoad(int index, View view) {
        if (index == 1) {
            recyclerView.refresh();
        } else {
            loadWishlist(currentPage);
        }
    }

    /**
     * loadType is the page that was requested: 1 ends the pull-to-refresh, and any other value
     * ends a load-more. An empty or null notice hides the banner.
     */
    private void showWishlist(int loadType, WishlistBean responseBody) {
        String ntice = responseBody.getNotice();
        if (TextUtils.isEmpty(ntice)) {
            rlTip.setVisibility(View.GONE);
        } else {
            rlTip.setVisibility(View.VISIBLE);
            tvTipMessage.setText(ntice);
        }
        List<WishlistItem> wishlist = responseBody.getWishlist();
        if (loadType == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (wishlist != null && wishlist.size() != 0) {
            // A page of at least 20 items leaves room for more. For example, 20 items keeps
            // load-more on, while 7 items turns it off.
            recyclerView.setLoadingMoreEnabled(wishlist.size() >= 20);
            // The second argument is the page minus one, which is 0 for the first page.
            adapter.updateItems(wishlist, loadType - 1);
            // Example: loading page 2 with items sets currentPage to 3 for the next load-more.
            currentPage = loadType;
            currentPage++;
            loadingHandler.hideAll();
        } else {
            // An empty page on an empty list shows the empty state. On a filled list it only means
            // there are no further pages.
            if (adapter.getItemCount() == 0) {
                loadingHandler.showEmpty(R.drawable.img_no_wishlist,
                        getString(R.string.OM_00_01_05),
                        getString(R.string.OM_15_01_08));
            } else {
                //没有数据
                recyclerView.setLoadingMoreEnabled(false);
            }
        }
    }

    /**
     * type is the failed page. It decides which loading indicator to stop and is passed to
     * retryLoad from the snackbar. With no rows yet, the loading handler's default view is shown
     * instead of a snackbar.
     */
    private void showError(int type, Throwable error) {
        error.printStackTrace();
        if (adapter.getItemCount() == 0) {
            loadingHandler.showLoadingDefault();
        } else {
            SnackbarUtil.makeSnackbar(loadingHandler,
                    getString(R.string.OM_00_01_27),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.mainBlack))
                    .setAction(R.string.OM_00_01_07, view -> retryLoad(type, view))
                    .show();
        }
        if (type == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWishlistActivity.class));
    }

    /**
     * Refresh listener of the loading handler: it shows the spinner again and restarts from page
     * 1.
     */
    private void onBackClicked(View view) {
        loadingHandler.showLoading();
        loadWishlist(1);
    }

    /**
     * Success handler for removeItem; the response is ignored.
     */
    private static void extractData(Result responseBody) {
    }

    private void openCart(View v) {
        startActivity(new Intent(this, CartActivity.class));
    }

    /**
     * page is captured by both callbacks, so each response knows which request it answers even
     * when several are in flight.
     */
    private void loadWishlist(int page) {
        ApiServiceHolder.getApiService()
                .getWishlist(page)
                .compose(resultTransformer())
                .subscribe(
                        (result) -> showWishlist(page, result),
                        (e) -> showError(page, e)
                );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wishlist;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_15_01_01);
        ImageView rightIcon
                = titleBar.addImageButton(R.drawable.btn_navbar_cart, this::openCart);
        cartBadge = titleBar.addBadgeView(rightIcon);
        adapter = new MyWishlistAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        loadingHandler.setRefreshListener(this::onBackClicked);
        loadingHandler.showLoading();
        // The first load asks for page 1, and the full-screen loading state stays until
        // showWishlist or showError replaces it.
        loadWishlist(1);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        WishlistItem wishListItem = (WishlistItem) adapter.getItem(position);
        // The "wishList" string is passed to the detail screen along with the product id.
        CommodityDetailActivity.start(this, wishListItem.getProduct_id(),"wishList");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always asks for page 1, so showWishlist then passes 0 to the adapter.
        loadWishlist(1);
    }

    @Override
    public void onLoadMore() {
        loadWishlist(currentPage);
    }

    @Override
    public void onItemLongClick(final View itemView, final int position) {
        DialogUtil.showTwoChoicesDialog(this, "",
                getString(R.string.OM_15_01_07), getString(R.string.OM_00_01_25),
                getString(R.string.OM_00_01_24), new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        // The product id is read before the row is removed. Afterwards, position
                        // would point at a different item or past the end.
                        removeItem(((WishlistItem) adapter.getItem(position)).getProduct_id());
                        adapter.getItems().remove(position);
                        adapter.notifyDataSetChanged();
                        // Removing the last row switches to the same empty state that an empty
                        // first load shows.
                        if (adapter.getItemCount() == 0) {
                            loadingHandler.showEmpty(R.drawable.img_no_wishlist,
                                    getString(R.string.OM_00_01_05),
                                    getString(R.string.OM_15_01_08));
                        }
                    }
                });
    }

    /**
     * Records the removal in both trackers with "-1", then sends the toggle request on an IO
     * thread. Its outcome does not touch the list, which the caller updates itself.
     */
    public void removeItem(int productId) {
        EventTracker.trackLike(String.valueOf(productId), "-1");
        Tracker.newBuilder().trackDisCollectProduct(String.valueOf(productId));
        ApiServiceHolder.getApiService()
                .toggleWishlist(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        MyWishlistActivity::extractData,
                        Throwable::printStackTrace
                );
    }

    @Override
    public void onScrollStateChanged() {

    }

    @Override
    public void onLoadingDone() {

    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updating here keeps the badge current on every return to this screen, including from the
        // cart opened by openCart.
        SupportActions.updateCartBadge(cartBadge);
    }
}
