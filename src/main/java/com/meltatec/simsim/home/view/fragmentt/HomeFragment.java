/*
 * Hosts the home feed: a pull-to-refresh, load-more XRecyclerView backed by HomeAdapter, with a
 * toolbar and logo that fade by scroll offset and a back-to-top button. initViews wires the list
 * listeners and starts the first refresh. requestRefresh and requestMore fetch feed pages, and
 * HomeItemBuilder turns each response into items that either replace the list or are appended to
 * it. The page field links the two: a refresh resets it to 1 and each load-more response advances
 * it. Adapter callbacks handle item taps, wishlist toggles and countdown ends, and onResume
 * reloads the feed when the currency changed.
 */
package com.meltatec.simsim.home.view.fragmentt;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseFragment;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.core.Tracker;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.country.CountryResourceMapper;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.home.HomeItemBuilder;
import com.meltatec.simsim.home.model.javabean.HomeItem;
import com.meltatec.simsim.home.view.activity.CountryActivity;
import com.meltatec.simsim.home.view.adapter.HomeAdapter;
import com.meltatec.simsim.search.view.SearchActivity;
import com.meltatec.util.DeepLinkRouter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.Prefs;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;
import com.galdelix.omlibrary.DownTimerTextView;

import java.util.List;

public class HomeFragment
        extends BaseFragment
        implements HomeAdapter.ItemListener,
        DownTimerTextView.TimerListener {

    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_country_arrow)
    ImageView ivCountryArrow;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.logo)
    RelativeLayout logo;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.mLoadingHandler)
    LoadingHandlerLayout mLoadingHandler;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.bg)
    View bg;

    /**
     * Created in initViews; the request callbacks and onResume rely on it being set.
     */
    private HomeAdapter adapter;
    /**
     * Next page for load-more. A refresh fetches page 0 and resets this to 1, so load-more asks
     * for page 1, then 2, and so on.
     */
    private int page = 1;

    private void onMoreLoadError(Throwable throwable) {
        // Stops the load-more spinner without touching page, so the next attempt asks for the same
        // page again.
        recyclerView.loadMoreComplete();
    }

    private void onMoreLoaded(List responses) {
        // page advances after every successful response, empty or not. An empty response marks the
        // list as having no more items, until the next refresh clears that.
        recyclerView.loadMoreComplete();
        if (responses.isEmpty()) {
            recyclerView.setNoMore(true);
        } else {
            // buildHomeItems gets false here, unlike the one-argument call on the refresh path.
            adapter.updateItems(HomeItemBuilder.buildHomeItems(responses, false), 1);
        }
        page++;
    }

    private void requestRefresh() {
        // The result goes through ResultTransformers.fragmentUnwrapTransformer, which is given
        // this fragment, before reaching onRefreshed or onRefreshError.
        ApiServiceHolder
                .getApiService()
                .getHome(0)
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(this::onRefreshed, this::onRefreshError);
    }

    private void requestMore() {
        // Uses the current page; only onMoreLoaded and onRefreshed change it.
        ApiServiceHolder
                .getApiService()
                .getHome(page)
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(this::onMoreLoaded, this::onMoreLoadError);
    }

    /** Shows the free shipping dialog once, remembered by a preference flag. */
    private void showVersionGuide() {
        // The key defaults to true, so the first qualifying refresh shows the dialog. The flag is
        // written false before showing, so later refreshes skip it.
        if (Prefs.getBooleanOrDefault("1.9.0", true)) {
            Prefs.putBoolean2("1.9.0", false);
            DialogUtil.showFreeShippingDialog(activity);
        }
    }

    private void onRetry(View view) {
        // Wired to the loading layout's refresh listener in initViews; it shows the loading state
        // again before refetching.
        mLoadingHandler.showLoading();
        requestRefresh();
    }

    private void onRefreshError(Throwable throwable) {
        // Stops only the pull-to-refresh spinner and switches the loading layout to its default
        // state; page and the items are left as they were.
        throwable.printStackTrace();
        recyclerView.refreshComplete();
        mLoadingHandler.showLoadingDefault();
    }

    private void onRefreshed(List homeItems) {
        // Turns load-more back on, which onMoreLoaded turns off when a page comes back empty.
        recyclerView.setNoMore(false);
        // Replaces all items, unlike the append in onMoreLoaded.
        adapter.setItems(HomeItemBuilder.buildHomeItems(homeItems));
        recyclerView.refreshComplete();

        mLoadingHandler.hideAll();

        // Reset after the page-0 response, so the next load-more requests page 1.
        page = 1;
        Logger.logDebug("StatusManager.getCountry() = " + AppConfig.getCountryCode());
        // The dialog is offered only when the country code equals the string "1876".
        if ("1876".equals(AppConfig.getCountryCode())) {
            showVersionGuide();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        // Binding runs after super.onCreateView has inflated the layout. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why several scroll callbacks check them
        // for null.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View root, Bundle bundle) {
        // On Lollipop and later, lays the content under a transparent status bar. onHiddenChanged
        // and the scroll listener apply this again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // A one-column grid in vertical orientation (1 is the vertical constant), used so its
        // SpanSizeLookup can serve as a hook.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(1);
        // Every item gets one span. The lookup also runs for each position being laid out:
        // position 6 or higher shows the back-to-top button, and 0 to 5 hide it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Shows the back-to-top button once the list is scrolled past the first items
                if (position>5)mIvBackTop.setVisibility(View.VISIBLE);
                else mIvBackTop.setVisibility(View.GONE);
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The logo starts invisible and fades in through onScroll below.
        logo.setAlpha(0);
        recyclerView.setScrollAlphaChangeListener(new XRecyclerView.ScrollAlphaChangeListener() {
            @Override
            public int getThreshold() {
                // Hands the base130dp dimension, in pixels, to the list as this listener's
                // threshold.
                return activity.getResources().getDimensionPixelSize(R.dimen.base130dp);
            }

            @Override
            public void onScroll(int dy) {
                // Skips callbacks that arrive after onDestroyView has cleared the bound views.
                if (logo == null) return;
                // Logo alpha stays 0 until dy passes 55 and reaches 1 at dy 255; dy 155 gives 0.5.
                // Toolbar alpha falls from 1 at dy 0 to 0 at dy 255; dy 153 gives 0.4.
                logo.setAlpha(Math.max(0, dy - 55) * 1.f / 200.f);
                toolbar.setAlpha(1 - dy * 1.f / 255);
                // Past dy 210 the country flag, its arrow and the search box are disabled. On M
                // and later the status bar also gets the light flag, which draws dark icons.
                if (dy > 210) {
                    ivCountry.setEnabled(false);
                    ivCountryArrow.setEnabled(false);
                    llSearch.setEnabled(false);
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older versions stop after
                    // disabling the controls.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    getActivity().getWindow().getDecorView().setSystemUiVisibility
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                } else {
                    ivCountry.setEnabled(true);
                    ivCountryArrow.setEnabled(true);
                    llSearch.setEnabled(true);
                    // Below M, applies the transparent status bar from initViews again instead of
                    // clearing the light flag.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getActivity().getWindow();
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }
                        return;
                    }

                    // Clears the light flag, and LAYOUT_STABLE with it, leaving only the
                    // full-screen layout flag.
                    getActivity().getWindow().getDecorView().setSystemUiVisibility
                            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }

            @Override
            public void onLoadMore() {
                requestMore();
            }

            @Override
            public void onScrollStart() {
                // Hides the toolbar and background while scrolling; the null checks cover
                // callbacks that arrive after unbind.
                if (toolbar != null)toolbar.setVisibility(View.GONE);
                if (bg != null)bg.setVisibility(View.GONE);
                Logger.logDebug("--------start");
            }

            @Override
            public void onScrollEnd() {
                // They come back only when the first row is off screen; when scrolling ends at the
                // top they stay hidden.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
                    if (bg != null)bg.setVisibility(View.VISIBLE);
                }
                Logger.logDebug("--------end");
            }

            @Override
            public void onScrollReset() {
                if (toolbar != null)toolbar.setVisibility(View.VISIBLE);
                if (bg != null)bg.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setLoadingMoreProgressStyle(17);
        // The adapter reports item taps, wish changes and countdown events back to this fragment.
        adapter = new HomeAdapter();
        adapter.setListener(this);
        adapter.setTimerListener(this);
        recyclerView.setAdapter(adapter);
        mLoadingHandler.setRefreshListener(this::onRetry);
        // Records the currency code used for the first load; onResume compares against it to
        // decide whether to reload.
        country = AppConfig.getCurrencyCode();

        mLoadingHandler.showLoading();
        // The loading view stays up until onRefreshed hides it or onRefreshError switches it to
        // its default state.
        requestRefresh();
    }

    @Override
    public void onFinish() {
        // When a countdown from the adapter finishes, the whole feed is reloaded from page 0.
        requestRefresh();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onItemClick(HomeItem homeItem) {
        // An item with no link does nothing. Otherwise DeepLinkRouter handles the link along with
        // the item's title and product id.
        String url = homeItem.getLink();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DeepLinkRouter.handleUrl(getActivity(), url, homeItem.getTitle(), homeItem.getProductId());
    }

    @Override
    public void onProductClick(HomeItem item) {
        // The item is handed over through a static field on CommodityDetailActivity, which is set
        // before start so the detail screen can read it.
        CommodityDetailActivity.homeItem = item;
        CommodityDetailActivity.start(getActivity(), item.getProductId(), "home");
    }

    @Override
    public void onWishChanged(final boolean wished, final HomeItem item, final int position) {
        // wished is the state before the toggle; the wait dialog opens before the request is sent.
        DialogUtil.showDefaultWaitDialog(getActivity());

        final int productId = item.getProductId();
        // Tracking runs before the request and does not wait for its result: "-1" when removing a
        // wish and "1" when adding, plus the matching collect or discollect event.
        EventTracker.trackLike(String.valueOf(productId), wished ? "-1" : "1");
        if (!wished) {
            Tracker
                    .newBuilder()
                    .trackCollectProduct(String.valueOf(productId));
        } else {
            Tracker
                    .newBuilder()
                    .trackDisCollectProduct(String.valueOf(productId));
        }

        ApiServiceHolder
                .getApiService()
                .toggleWishlist(productId)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Item state changes only on success. With a total of 3, removing gives 2
                        // and adding gives 4. A total of 0 is never lowered below 0.
                        int wishTotal = item.getWishlist_total();
                        if (wished) {
                            if (wishTotal > 0) {
                                wishTotal--;
                            }
                        } else {
                            wishTotal++;
                        }
                        item.setIs_wish(!wished);
                        item.setWishlist_total(wishTotal);
                        // Redraws only the row at the position the adapter passed in.
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // Applies the transparent status bar again each time the fragment becomes visible.
        if (!flag&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Holds the currency code, despite its name; it is set in initViews and updated in onResume.
     */
    private String country;

    @Override
    public void onResume() {
        super.onResume();

        // The flag icon follows the current country code even when the feed is not reloaded.
        ivCountry.setImageResource(CountryResourceMapper.getFlagResource(AppConfig.getCountryCode()));
        // Reloads the feed only when the currency changed since the last load
        if (AppConfig.getCurrencyCode().equals(country)) {
            // With an unchanged currency the rows are only redrawn, without a request, which picks
            // up any changed item state.
            adapter.notifyDataSetChanged();
        } else {
            country = AppConfig.getCurrencyCode();
            mLoadingHandler.showLoading();
            requestRefresh();
        }
    }

    @OnClick({R.id.ll_search, R.id.iv_country, R.id.iv_country_arrow, R.id.iv_back_top})
    public void onViewClicked(View view) {
        // The flag and its arrow both open the country screen. Back-to-top jumps to the first row
        // without animation.
        switch (view.getId()) {
            case R.id.ll_search:
                SearchActivity.start(activity);
                break;
            case R.id.iv_country_arrow:
            case R.id.iv_country:
                CountryActivity.Companion.start(activity);
                break;
            case R.id.iv_back_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
