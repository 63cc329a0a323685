/*
 * Shows one order status as a paged list that supports pull-to-refresh and load-more. newInstance
 * stores the status in the arguments, and initViews reads it back before the first request. Each
 * load calls the order-list API for a page number. The result handlers settle whichever indicator
 * was active (refresh or load-more), update the adapter, and advance page only on success. Adapter
 * row actions open reviews or payment, run a repurchase that leads to the cart, or open the order
 * detail.
 */
package com.meltatec.simsim.me.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltatec.base.BaseFragment;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.listener.OnItemClickListener;
import com.meltatec.listener.OnItemTouchListener;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.me.model.javabean.OrderListBean;
import com.meltatec.simsim.me.view.activity.ReviewsActivity;
import com.meltatec.simsim.me.view.adapter.OrderListAdapter;
import com.meltatec.simsim.order.OrderDetailActivity;
import com.meltatec.simsim.order.PaymentPlusActivity;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.SnackbarUtil;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListFragment extends BaseFragment implements OnItemClickListener,
        OnItemTouchListener, XRecyclerView.LoadingListener {

    @BindView(R.id.rv_list)
    XRecyclerView recyclerView;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    private OrderListAdapter adapter;

    /**
     * Next page to request on load-more, set to the last successfully loaded page plus one.
     */
    private int page;
    /**
     * Page number that marks a full reload, and the value that decides between refresh and
     * load-more handling in the callbacks.
     */
    private final int startPage = 0;
    private String status;

    /**
     * The status travels in the arguments Bundle, so it is still present when the fragment is
     * recreated, and initViews reads it back under the same key.
     */
    public static OrderListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        assert view != null;
        // Binds only once, so repeated onCreateView calls on the same instance reuse the first
        // Unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the status is null, and that null is passed straight to the API call.
        status = bundle != null ? bundle.getString("status") : null;
        adapter = new OrderListAdapter(activity);
        // The fragment acts as both listeners, so row clicks reach onItemClick and button taps
        // reach onItemTouch.
        adapter.setOrderListener(this);
        adapter.setPayListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setLoadingListener(this);

        // The retry button on the full-screen state shows the spinner again and reloads from the
        // first page.
        loadingHandler.setRefreshListener(this::onRefreshClicked);
        loadingHandler.showLoading();

    }

    @Override
    public void onScrollStateChanged() {

    }

    @Override
    public void onRefresh() {
        loadOrders(startPage);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that loaded; a failed load leaves page unchanged,
        // so the next attempt requests the same page again.
        loadOrders(page);
    }

    @Override
    public void onLoadingDone() {

    }

    /**
     * Reloads from the first page every time the fragment becomes visible, which replaces whatever
     * pages were shown before.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadOrders(startPage);
    }

    private void onRefreshClicked(View view) {
        loadingHandler.showLoading();
        loadOrders(startPage);
    }

    private void loadOrders(int requestPage) {
        // requestPage is captured by both callbacks so they know whether this was a refresh or a
        // load-more.
        ApiServiceHolder.getApiService().getOrderList(status, requestPage, null)
                .compose(resultTransformer())
                .subscribe(orderListBean -> onOrdersLoaded(requestPage, orderListBean),
                        throwable -> onLoadError(requestPage, throwable));
    }

    private void onOrdersLoaded(int pageNum, OrderListBean orderListBean) {
        List<OrderListBean.OrdersBean> orders = orderListBean.getOrders();
        // Ends the matching indicator before the data is checked, so it stops even when the page
        // is empty.
        if (pageNum == startPage) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (orders != null && orders.size() != 0) {
            // A page of 20 or more suggests more orders remain. For example, 20 orders keeps
            // load-more enabled, while 7 orders disables it.
            recyclerView.setLoadingMoreEnabled(orders.size() >= 20);
            adapter.updateOrders(orders, pageNum);
            // Worked example: after page 0 loads, page becomes 1, so the next onLoadMore asks for
            // page 1.
            page = pageNum;
            page++;
            loadingHandler.hideAll();
        } else {
            // An empty first page clears any old rows and shows the empty state, whose button
            // leads to the home screen.
            if (pageNum == startPage) {
                loadingHandler.showEmptyWithButton(R.drawable.img_no_order,
                        getString(R.string.OM_00_01_05), getString(R.string.OM_13_01_07),
                        getString(R.string.OM_13_01_11), this::goHome);
                List<OrderListBean.OrdersBean> allOrders = adapter.getOrders();
                if (allOrders != null) {
                    allOrders.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page means the list is exhausted; the rows already shown stay on
                // screen.
                recyclerView.setLoadingMoreEnabled(false);
            }
        }
    }

    private void goHome(View v) {
        MainActivity.startMainWithType(activity, "home");
    }

    private void onLoadError(int requestPage, Throwable throwable) {
        throwable.printStackTrace();
        // When getItemCount() is zero, the full-screen default state is shown. Otherwise a snackbar offers a
        // retry of the same request.
        if (adapter.getItemCount() == 0) {
            loadingHandler.showLoadingDefault();
        } else {
            SnackbarUtil.makeSnackbar(loadingHandler,
                    getString(R.string.OM_00_01_27), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.mainBlack)
            ).setAction(R.string.OM_00_01_07, v -> retryLoad(requestPage, v)).show();
        }
        // Settles the same indicator that the request started, whichever way the error was shown.
        if (requestPage == startPage) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    private void retryLoad(int requestPage, View v) {
        int page;
        // A first-page retry restarts the list's refresh state before reloading. Otherwise
        // this.page is used, which still points at the page that failed because it only advances
        // on success.
        if (requestPage == startPage) {
            recyclerView.refresh();
            page = startPage;
        } else {
            page = this.page;
        }
        loadOrders(page);
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onItemTouch(View v, int position) {
        // position indexes straight into the adapter's order list, so it must match that list's
        // ordering.
        OrderListBean.OrdersBean ordersBean = adapter.getOrders().get(position);
        int orderId = ordersBean.getOrderId();
        switch (v.getId()) {
            case R.id.tv_comment:
                ReviewsActivity.Companion.start(activity, orderId);
                break;
            case R.id.tv_pay_now:
                PaymentPlusActivity.Companion.start(activity, orderId);
                break;
            case R.id.tv_repurchase:
                // Shows a wait dialog while the repurchase request is in flight.
                DialogUtil.showDefaultWaitDialog(activity);
                ApiServiceHolder.getApiService().repurchase(ordersBean.getOrderSn())
                        .compose(ioTransformer())
                        .subscribe(new ResultObserver<Object>() {

                            @Override
                            public void onApiError(int errorCode, String msg) {
                                super.onApiError(errorCode, msg);
                                // Error code 1 still opens the cart after the server message is
                                // shown; any other error code does not navigate.
                                if (errorCode == 1) {
                                    Toaster.showToastWithDuration(msg, 5);
                                    OrderListFragment.this.startActivity(new Intent(OrderListFragment.this.activity, CartActivity.class));
                                }
                            }

                            @Override
                            public void onSuccess(Object data) {
                                OrderListFragment.this.startActivity(new Intent(OrderListFragment.this.activity, CartActivity.class));
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        });
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A row click opens the order detail, which needs both the numeric id and the order serial
        // number.
        OrderListBean.OrdersBean ordersBean = adapter.getOrders().get(position);
        OrderDetailActivity.start(activity, ordersBean.getOrderId(), ordersBean.getOrderSn());
    }
}
