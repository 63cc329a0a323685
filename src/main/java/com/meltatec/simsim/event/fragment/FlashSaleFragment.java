/*
 * Shows one tab of a flash-sale list with pull-to-refresh and paged loading. loadData fetches page
 * 0, replaces activityBean and hands it to the adapter, while onLoadMore calls loadPage, which
 * appends later pages into that same activityBean and advances page. The adapter's callbacks open
 * product details, reload on countdown end and update the host FlashSaleActivity's reminder badge
 * and tabs. Remind state is kept in step from two sides: the detail screen's result, through
 * clickedIndex and onActivityResult, and RemindEvent objects passed to onEvent.
 */
package com.meltatec.simsim.event.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.meltatec.base.BaseFragment;
import com.meltatec.core.Logger;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.adapter.FlashSaleAdapter;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.event.bean.FlashSaleItemBean;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.List;

public class FlashSaleFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Request code for opening the product detail screen from tabs other than 0; onActivityResult
     * acts on result code 8769 rather than on this value.
     */
    private static final int REQUEST_CODE = 10004;

    private XRecyclerView recyclerView;
    private LoadingHandlerLayout loadingLayout;

    private FlashSaleAdapter adapter;
    private ActivityFlashSaleBean activityBean;
    /**
     * Tab index from the arguments; tab 0 is handled apart throughout: it reorders by optionId,
     * supplies the host's tab titles, opens details without a result and ignores remind events.
     */
    private int tabPosition = -1;
    /**
     * Product id to bring to the front on tab 0; only values above 0 take effect.
     */
    private int optionId = -1;

    /**
     * Index of the last page loaded: loadData resets it to 0 and loadPage sets it to the page it
     * fetched, but only when that page had items.
     */
    private int page;
    /**
     * Adapter row of the last product opened for a result, read back in onActivityResult; stays -1
     * until a product on a tab other than 0 is opened.
     */
    private int clickedIndex = -1;

    public static FlashSaleFragment newInstance(int position, int optionId) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("optionId", optionId);
        FlashSaleFragment fragment = new FlashSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retry from the loading layout's fail view; reloads from page 0.
     */
    private void onRefreshClicked(View view) {
        loadData();
    }

    /**
     * Requests page index + 1, so with page at 0 after a refresh the first load-more fetches 1,
     * the next 2, and so on. Failures leave page unchanged, so the next load-more asks for the
     * same page again.
     */
    private void loadPage(int index) {
        ApiServiceHolder.getApiService().getFlashSale(tabPosition, index + 1)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<ActivityFlashSaleBean>() {
                    @Override
                    public void onCodeError(int code) {
                        super.onCodeError(code);
                        Logger.log("onTabSelected", "onFailed = ");
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ActivityFlashSaleBean activityFlashSaleBean) {

                        Logger.log("onTabSelected", "onSuccess = ");
                        List<FlashSaleItemBean> flashSaleItem = activityFlashSaleBean.getDataContent();
                        if (flashSaleItem.size() > 0) {
                            // page advances only here; an empty response keeps it and instead
                            // turns load-more off.
                            page = index + 1;
                            // Appends into the activityBean stored by loadData, so a first load
                            // must have succeeded; the same bean is then handed back to the
                            // adapter.
                            activityBean.getDataContent().addAll(flashSaleItem);
                            // Paging stays on only while a response holds at least 20 items: 20
                            // items keeps load-more enabled, 7 turns it off.
                            recyclerView.setLoadingMoreEnabled(flashSaleItem.size() >= 20);
                        } else {
                            // 没有下一页数据
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                        adapter.setActivityBean(activityBean);
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                        if (loadingLayout != null) {
                            loadingLayout.hideAll();
                        }
                    }


                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        Logger.log("onTabSelected", "Throwable = " + t);
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timer when the fragment is destroyed.
        if (adapter != null) {
            adapter.stopTimer();
            Logger.logDebug("(" + tabPosition + " ) stopTimer");
        }
        Logger.logDebug("(" + tabPosition + " ) onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8769 with data is handled; that is the value put into the "result"
        // extra when a product is opened from a tab other than 0.
        if (resultCode == 8769 && data != null) {
            // clickedIndex is the adapter row; the timer row comes before the products.
            FlashSaleItemBean bean = activityBean.getDataContent().get(clickedIndex - 1);
            boolean isRemind = data.getBooleanExtra("hasRemind", false);
            // The count moves by one against the old state: with remindNumber 5 and isRemind
            // false, a returned hasRemind of true gives 6 and sets isRemind; an unchanged flag
            // leaves both alone.
            if (bean.isIsRemind() != isRemind) {
                bean.setRemindNumber(bean.isIsRemind() ? bean.getRemindNumber() - 1 : bean.getRemindNumber() + 1);
                bean.setIsRemind(isRemind);
                // Redraws only the clicked row, using the adapter position rather than the list
                // index.
                adapter.notifyItemChanged(clickedIndex);
            }
        }
    }

    @Override
    public void onPageResume() {

    }

    @Override
    protected int getLayoutId() {
        // Reads tab position and optionId from the arguments, each defaulting to -1; loadData
        // reads them again before each request.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position", -1);
            optionId = getArguments().getInt("optionId", -1);
        }
        return R.layout.fragment_flash_sale;
    }


    @Override
    protected void initViews(final View root, Bundle savedInstanceState) {
        prepareViews();
        loadingLayout = root.findViewById(R.id.lgl_handler);
        recyclerView = root.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with activityBean as it stands, which is null until loadData first
        // succeeds; data reaches it later through setActivityBean.
        adapter = new FlashSaleAdapter(getActivity(), activityBean, tabPosition) {
            @Override
            protected void onProductSelected(View view, int productId, int clickedIndex, long startTime) {
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                intent.putExtra("commodityId", productId);
                // Tab 0 opens the detail screen without waiting for a result, so its rows are not
                // updated by onActivityResult; other tabs record clickedIndex first so the result
                // can be applied to that row.
                if (tabPosition == 0) {
                    CommodityDetailActivity.start(getContext(), productId, startTime, "flashSale");

                } else {
                    intent.putExtra("from", "flashSale");
                    intent.putExtra("result", 8769);
                    intent.putExtra("startTime", startTime);
                    FlashSaleFragment.this.clickedIndex = clickedIndex;
                    startActivityForResult(intent, REQUEST_CODE, new Bundle());
                }
            }

            // When a countdown ends, reloads this tab and asks the host activity to go back to its
            // first page.
            @Override
            public void onCountdownFinished() {
                recyclerView.refresh();

                FlashSaleActivity activity = (FlashSaleActivity) getActivity();
                if (activity != null) {
                    activity.backToFirstPage();
                }
            }


            // Shows a toast and sets the host badge to the count the adapter reports.
            @Override
            protected void onRemindInfoChanged(int reminderCount) {
                Toaster.showToast(R.string.OM_24_01_15);
                FlashSaleActivity activity = (FlashSaleActivity) getActivity();
                if (activity != null){
                    activity.updateReminderBadge(reminderCount);
                }
            }

            // Sends the host activity back through goBack and sets its badge to 1.
            @Override
            protected void onRemindAdded() {
                FlashSaleActivity activity = (FlashSaleActivity) getActivity();
                if (activity != null){
                    activity.goBack();
                    activity.updateReminderBadge(1);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setLoadingListener(this);
        loadingLayout.setRefreshListener(view -> onRefreshClicked(view));
        // The loading state stays up until the first request ends, which hides it on success or
        // switches to the fail view.
        loadingLayout.showLoading();
        loadData();
    }

    private void prepareViews() {
    }

    /**
     * Reloads each time the tab becomes visible; a hint that arrives before initViews finds
     * recyclerView null and is skipped, and initViews runs its own loadData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("FlashSaleFragment", "(" + tabPosition + " ) isVisibleToUser  = " + isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.refresh();
        }
    }

    @Override
    public void loadData() {
        // Unlike getLayoutId, a missing position reads as 0 here, since Bundle.getInt without a
        // default returns 0.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            optionId = getArguments().getInt("optionId", -1);
        }
        ApiServiceHolder.getApiService().getFlashSale(tabPosition, 0)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<ActivityFlashSaleBean>() {
                    // Both failure paths end the refresh spinner and show the fail view, leaving
                    // the previous activityBean and page in place.
                    @Override
                    public void onCodeError(int code) {
                        super.onCodeError(code);
                        Logger.log("onTabSelected", "onFailed = " + tabPosition);
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                        if (loadingLayout != null) {
                            loadingLayout.showFail();
                        }
                    }

                    @Override
                    public void onSuccess(ActivityFlashSaleBean activityFlashSaleBean) {
                        Logger.log("onTabSelected", "onSuccess = " + tabPosition);
                        // Replaces the whole data set and resets page, so pages appended by
                        // loadPage are dropped.
                        activityBean = activityFlashSaleBean;
                        page = 0;
                        List<FlashSaleItemBean> itemBeans = activityBean.getDataContent();
                        // Swaps the first item whose productId equals optionId with the one at
                        // index 0 rather than shifting the rest: [A, B, C] with C matching becomes
                        // [C, B, A]. A match already at index 0, or no match, leaves the order as
                        // it is.
                        if (tabPosition == 0 && optionId > 0) {
                            // 将 optionId 对应的商品移到第一位
                            for (FlashSaleItemBean bean : itemBeans) {
                                if (bean.getProductId() == optionId) {
                                    if (itemBeans.indexOf(bean) != 0) {
                                        FlashSaleItemBean second = itemBeans.get(0);
                                        int index = itemBeans.indexOf(bean);
                                        itemBeans.set(0, bean);
                                        itemBeans.set(index, second);
                                        activityBean.setDataContent(itemBeans);
                                    }
                                    break;
                                }
                            }
                        }
                        // 设置是否可以加载更多
                        recyclerView.setLoadingMoreEnabled(itemBeans.size() >= 20);

                        FragmentActivity fragmentActivity = getActivity();
                        // Tabs and badge are updated only when the host is a FlashSaleActivity,
                        // and only tab 0 supplies the tab titles.
                        if (fragmentActivity instanceof FlashSaleActivity) {
                            FlashSaleActivity activity = (FlashSaleActivity) fragmentActivity;
                            if (tabPosition == 0) {
                                activity.updateTabs(activityBean.getActivityTitle());
                            }
                            activity.updateReminderBadge(activityBean.getRemindInfoNum());
                        }
                        if (adapter != null) {
                            // Stops the running timer before the adapter receives the new data.
                            adapter.stopTimer();
                            adapter.setActivityBean(activityBean);
                        }
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                        if (loadingLayout != null) {
                            loadingLayout.hideAll();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        Logger.log("onTabSelected", tabPosition + "Throwable = " + t);
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                        if (loadingLayout != null) {
                            loadingLayout.showFail();
                        }
                    }
                });
    }

    /**
     * Applies a remind change made elsewhere to every item with the event's product id, moving its
     * count by one per event and setting its flag; the whole list is redrawn once if any item
     * matched.
     */
    public void onEvent(RemindEvent event) {
        // Tab 0 ignores remind events, and so does a tab whose list has not loaded yet.
        if (tabPosition == 0 || adapter.getActivityBean() == null) {
            return;
        }
        int productId = event.getProductId();
        boolean needNotify = false;
        for (FlashSaleItemBean bean : adapter.getActivityBean().getDataContent()) {
            if (bean.getProductId() == productId) {
                int remindCount = bean.getRemindNumber();
                if (event.isRemind()) {
                    remindCount++;
                } else {
                    remindCount--;
                }
                bean.setRemindNumber(remindCount);
                bean.setRemind(event.isRemind());
                needNotify = true;
            }
        }
        if (needNotify) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Load-more fetches the page after the current one through loadPage.
     */
    @Override
    public void onLoadMore() {
        loadPage(page);
    }

    /**
     * Pull-to-refresh restarts from page 0.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
