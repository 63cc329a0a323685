/*
 * Shows a category's products in a two-column paged grid that can be sorted, filtered by brand and
 * refreshed. Each request reads the current categoryId, sortType, productId and brandId fields and
 * names the page it wants. After a non-empty response the page field moves one past the loaded
 * page, so load-more asks for the next one. Sort tabs and brand picks change those fields first,
 * then scroll to the top and refresh, so the list starts again from page 1. Wish taps send a
 * toggle request, and LikeNumEvent posts received over EventBus between initViews and onDestroy
 * update the matching rows' wish flag and count.
 */
package com.meltatec.simsim.category.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.core.Tracker;
import com.meltatec.event.LikeNumEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.category.model.javabean.Brand;
import com.meltatec.simsim.category.model.javabean.Product;
import com.meltatec.simsim.category.model.javabean.ProductListBean;
import com.meltatec.simsim.category.view.adapter.ProductListAdapter;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.search.view.SearchActivity;
import com.meltatec.util.DisplayUtil;
import com.meltatec.util.SnackbarUtil;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.BrandSortPopup;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.decoration.RecommendItemDecoration;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class ProductListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * Intent extra keys written by the last start overload and read back in initViews.
     */
    private static String EXTRA_ID = "id";
    private static String EXTRA_TITLE = "title";
    private static String EXTRA_SORT = "sort";
    private static String EXTRA_PRODUCT_ID = "product_id";
    private static String EXTRA_PAGE = "page";

    @BindView(R.id.product_list)
    XRecyclerView mProductList;
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout mLoadingHandler;
    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;
    @BindView(R.id.tv_tip_freight)
    TextView tvTipFreight;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    private ProductListAdapter adapter;
    /**
     * Badge view attached to the cart button in the title bar, kept current through
     * SupportActions.updateCartBadge.
     */
    TextView tvTitle;

    /**
     * Next page to fetch on load-more. It starts from the page extra and, after each non-empty
     * response, becomes the loaded page plus one.
     */
    private int page = 1;
    private int categoryId;
    /**
     * Brand filter sent with every request; 0 means no brand is chosen, matching the entry added
     * to the front of the brand list.
     */
    private int brandId;
    /**
     * Current sort: 0 best, 1 new, 2 and 3 price with the down or up arrow, 4 sales, as drawn by
     * updateSortTabs.
     */
    private int sortType;
    private String productId;

    @BindView(R.id.tv_best)
    TextView tvBest;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_arrow)
    ImageView ivPriceArrow;
    @BindView(R.id.tv_brands)
    TextView tvBrands;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_brands)
    LinearLayout llBrands;
    @BindView(R.id.rl_brands)
    FrameLayout rlBrands;
    @BindView(R.id.line_brands)
    View lineBrands;
    /**
     * Built on the first tap of the brand bar and reused for every later tap.
     */
    private BrandSortPopup brandPopup;
    /**
     * Brands from the page 1 response, with an id 0 entry added in front when the list is not
     * empty.
     */
    private List<Brand> brands;

    /**
     * Opens the list with no product id, sort 0 and page 1.
     */
    public static void start(Context activity, String title, int categoryId) {
        start(activity, title, categoryId, null);
    }

    public static void start(Context activity, String title, int categoryId, String productId) {
        start(activity, title, categoryId, productId, 0, 1);
    }

    public static void start(Context activity, String title, int categoryId, String productId, int sort) {
        start(activity, title, categoryId, productId, sort, 1);
    }

    /**
     * Every other overload ends here. A null productId is stored as is, and initViews reads it
     * back as null.
     */
    public static void start(Context activity, String title, int categoryId, String productId, int sort, int page) {
        Intent starter = new Intent(activity, ProductListActivity.class);
        starter.putExtra(EXTRA_ID, categoryId);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_PRODUCT_ID, productId);
        starter.putExtra(EXTRA_SORT, sort);
        starter.putExtra(EXTRA_PAGE, page);
        activity.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    /**
     * Reads the start extras, builds the title bar buttons and the grid, then shows the loading
     * state and fetches the start page. Missing extras give category 0, sort 0 and page 1.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        categoryId = intent.getIntExtra(EXTRA_ID, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        productId = intent.getStringExtra(EXTRA_PRODUCT_ID);
        sortType = intent.getIntExtra(EXTRA_SORT, 0);
        page = intent.getIntExtra(EXTRA_PAGE, 1);
        setTitleText(title);
        ImageView cart = titleBar.addImageButton(R.drawable.btn_navbar_cart, this::onCartClicked);
        tvTitle = titleBar.addBadgeView(cart);
        titleBar.addImageButton(R.drawable.icon_bar_search, this::onSearchClicked);

        // Registered here and unregistered in onDestroy, so updateNum only gets events while this
        // screen exists.
        EventBus.getDefault().register(this);
        setupGrid();
        adapter = new ProductListAdapter();
        adapter.setFollowListener(this::onFavoriteToggled);
        adapter.setOnItemClickListener(this);
        mProductList.setAdapter(adapter);
        mProductList.addItemDecoration(new RecommendItemDecoration(getResources().getDimensionPixelOffset(R.dimen.base9dp)));
        mProductList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh always asks for page 1, and onProductsLoaded then reads the
                // brands and the notice again.
                loadProducts(1);
            }

            @Override
            public void onLoadMore() {
                // Uses the page field, which the last non-empty load left one past the page it
                // loaded.
                loadProducts(page);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onLoadCancel() {

            }
        });
        mProductList.setLoadingMoreEnabled(true);
        mProductList.setLoadingMoreProgressStyle(17);
        // A retry from the loading handler reloads the current page field, not page 1.
        mLoadingHandler.setRefreshListener(this::onBackClicked);
        SupportActions.updateCartBadge(tvTitle);
        mLoadingHandler.showLoading();
        // Called with the value just read, so the first switch clears and the second selects the
        // same tab, which highlights the starting sort.
        updateSortTabs(sortType);
        loadProducts(page);
    }

    private void onBackClicked(View v) {
        mLoadingHandler.showLoading();
        loadProducts(page);
    }

    private void onSearchClicked(View v) {
        SearchActivity.start(this);
    }

    private void onCartClicked(View v) {
        CartActivity.start(this, "2");
    }

    /**
     * Looks up the product at the adapter position and passes its id with the new state to
     * updateWish.
     */
    private void onFavoriteToggled(View followView, int position, boolean isFavorite) {
        Product product = (Product) adapter.getItem(position);
        updateWish(product.getProduct_id(),isFavorite);
    }

    /**
     * Both callbacks capture the page argument, so each result or error is handled for the page it
     * asked for and not for the page field, which may have changed since.
     */
    private void loadProducts(int page) {
        ApiServiceHolder.getApiService().getProductCategory(page, categoryId, sortType, productId, brandId)
                .compose(resultTransformer())
                .subscribe(
                        (ProductListBean data) -> onProductsLoaded(page, data),
                        (Throwable error) -> onLoadError(page, error)
                );
    }

    /**
     * If nothing is shown yet, the loading handler shows its default state. Otherwise the items
     * stay and a snackbar offers a retry for the same page.
     */
    private void onLoadError(int page, Throwable error) {
        if (adapter.getItemCount() == 0) {
            mLoadingHandler.showLoadingDefault();
        } else {
            SnackbarUtil.makeSnackbar(mLoadingHandler, getString(R.string.OM_00_01_27),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.mainBlack))
                    .setAction(R.string.OM_00_01_07, v -> onRetry(page, v)).show();
        }
        // Both indicators are stopped because an error can end either a refresh or a load-more.
        mProductList.refreshComplete();
        mProductList.loadMoreComplete();
    }

    /**
     * A page of 1 means a full refresh. Any other value reloads the page field, which after any
     * success is one past the last loaded page.
     */
    private void onRetry(int page, View v) {
        if (page == 1) {
            mProductList.refresh();
        } else {
            loadProducts(this.page);
        }
    }

    /**
     * The brand list and the notice are read only from page 1 responses, so a screen started at a
     * later page never fills them.
     */
    private void onProductsLoaded(int page, ProductListBean data) {
        if (page == 1) {
            brands = data.getBrandList();
            if (brands != null && !brands.isEmpty()) {
                // The added entry has id 0, which onBrandSelected and refreshBrandFilter treat as
                // no brand filter.
                brands.add(0, new Brand(0, getString(R.string.OM_03_03_02)));
            } else {
                // With no brands, the brand bar and its divider are hidden, so the popup cannot be
                // opened from it.
                rlBrands.setVisibility(View.GONE);
                lineBrands.setVisibility(View.GONE);
            }

            String notice = data.getNotice();
            if (TextUtils.isEmpty(notice)) {
                llTip.setVisibility(View.GONE);
            } else {
                llTip.setVisibility(View.VISIBLE);
                tvTipMessage.setText(notice);
                tvTipFreight.setText(data.getFreight());
            }
        }
        List<Product> list = data.getProductList();
        // An empty result on a first load or on page 1 clears the items and shows the empty state.
        // After earlier pages it only means the end was reached, so loading more is switched off.
        if (list == null || list.size() == 0) {
            if (adapter.getItemCount() == 0 || page == 1) {
                adapter.updateItems(new ArrayList<Product>(), 0);
                mLoadingHandler.showEmpty(R.drawable.img_no_products, getString(R.string.OM_28_01_13), getString(R.string.OM_03_02_01));
            } else {
                mProductList.setLoadingMoreEnabled(false);
            }
        } else {
            // A full page is taken as 20 items. A 20-item page leaves load-more on, and a 15-item
            // page turns it off.
            mProductList.setLoadingMoreEnabled(list.size() >= 20);
            adapter.updateItems(list, page - 1);
            // Example: loading page 3 leaves page at 4, which the next load-more requests.
            this.page = page;
            this.page += 1;
            mLoadingHandler.hideAll();
        }
        mProductList.refreshComplete();
        mProductList.loadMoreComplete();
    }

    /**
     * updateSortTabs stores the new sortType before goBack refreshes, so the reload uses the new
     * sort.
     */
    private void changeSort(int type) {
        updateSortTabs(type);
        goBack();
    }

    /**
     * Scrolls to the first row and refreshes the list, whose onRefresh handler loads page 1 with
     * the current sort and brand.
     */
    public void goBack() {
        mProductList.scrollToPosition(0);
        mProductList.refresh();
    }

    private void setupGrid() {
        // Two equal columns; every position spans one of them.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Show the back-to-top button once the list has scrolled past the first items
                mIvBackTop.setVisibility(position > 8 ? View.VISIBLE : View.GONE);
                return 1;
            }
        });
        mProductList.setLayoutManager(manager);
    }

    /**
     * Tracks a collect or uncollect event according to isWish, then sends the toggle request with
     * the id alone. The response is passed to extractData and errors are only printed.
     */
    public void updateWish(int productId, boolean isWish) {
        if (isWish) {
            Tracker.newBuilder().trackCollectProduct(String.valueOf(productId));
        } else {
            Tracker.newBuilder().trackDisCollectProduct(String.valueOf(productId));
        }
        // Subscription and observation both run on the io scheduler, so nothing in the UI is
        // touched by the result.
        ApiServiceHolder.getApiService().toggleWishlist(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ProductListActivity::extractData, Throwable::printStackTrace);
    }

    private static void extractData(Result result) {

    }

    /**
     * Records the tap for the product's id, then opens its detail screen.
     */
    @Override
    public void onItemClick(View v, int position) {
        int product_id = ((Product) adapter.getItem(position)).getProduct_id();
        EventTracker.trackTapFrom(String.valueOf(product_id), "7");
        CommodityDetailActivity.start(this, product_id, "productList");
    }


    /**
     * The first switch clears the tab of the old sortType, then the new value is stored and its
     * tab selected. Price uses 2 for the down arrow and 3 for the up arrow; values outside 0 to 4
     * select nothing.
     */
    public void updateSortTabs(int sortType) {
        switch (this.sortType) {
            case 0:
                tvBest.setSelected(false);
                break;
            case 1:
                tvNew.setSelected(false);
                break;
            case 2:
            case 3:
                tvPrice.setSelected(false);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow);
                break;
            case 4:
                tvSales.setSelected(false);
                break;
            default:
                break;
        }
        this.sortType = sortType;
        switch (this.sortType) {
            case 0:
                tvBest.setSelected(true);
                break;
            case 1:
                tvNew.setSelected(true);
                break;
            case 2:
                tvPrice.setSelected(true);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow_bottom);
                break;
            case 3:
                tvPrice.setSelected(true);
                ivPriceArrow.setImageResource(R.drawable.btn_arrow_top);
                break;
            case 4:
                tvSales.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the popup on the first tap with the brands known at that moment and marks the current
     * brandId on every open. The brand bar takes its open look until refreshBrandFilter runs on
     * dismiss.
     */
    @OnClick(R.id.ll_brands)
    public void onMLlSortClicked() {
        if (brandPopup == null) {
            brandPopup = new BrandSortPopup(this, brands);
            brandPopup.setItemClickListener(this::onBrandSelected);
            brandPopup.setOnDismissListener(this::refreshBrandFilter);
        }
        brandPopup.getAdapter().setSelectedBrandId(brandId);
        brandPopup.showAsDropDown(lineBrands, -DisplayUtil.dpToPx(1.0F));
        rlBrands.setBackgroundResource(R.drawable.shape_f1f3f2_4dp_top_s);
        llBrands.setBackground(null);
        ivArrow.setImageResource(R.drawable.arrow_top);
    }

    /**
     * Stores the picked brand's id and labels the bar with the brand's name, or a fixed text for
     * id 0. It then closes the popup and reloads from the top.
     */
    private Unit onBrandSelected(View v, Integer position) {
        Brand item = brandPopup.getAdapter().getBrand(position);
        brandId = item.getBrand_id();
        if (brandId == 0)
            tvBrands.setText(R.string.OM_03_03_01);
        else
            tvBrands.setText(item.getName());
        brandPopup.dismiss2();
        goBack();
        return null;
    }

    /**
     * Restores the closed look. With no brand filter the bar is neutral with a down arrow; with a
     * brand filter it is highlighted and the arrow is hidden.
     */
    private void refreshBrandFilter() {
        rlBrands.setBackground(null);
        if (brandId == 0) {
            llBrands.setBackgroundResource(R.drawable.shape_f1f3f2_4dp);
            tvBrands.setTextColor(getResources().getColor(R.color.second_black));
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.arrow_bottom);
        } else {
            llBrands.setBackgroundResource(R.drawable.shape_red_pink_4dp_s);
            tvBrands.setTextColor(getResources().getColor(R.color.redPink));
            ivArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every row so that wish changes updateNum made in place appear, and refreshes the
     * cart badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SupportActions.updateCartBadge(tvTitle);
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates every loaded product with the event's id: sets its wish flag and moves its count by
     * one. For example, a count of 5 becomes 6 on an add and 4 on a removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNum(LikeNumEvent event) {

        int productId = event.getProductId();
        for (Product product : (List<Product>) adapter.getItems()) {
            if (product.getProduct_id() == productId) {
                int num = product.getWish_quantity();

                boolean isAdd = event.isAdd();

                product.setIs_wish(isAdd);
                if (isAdd) {
                    num = ++num;
                } else {
                    num = --num;
                }
                product.setWish_quantity(num);
            }
        }

    }

    @OnClick(R.id.tv_best)
    public void onTvBestClicked() {
        changeSort(0);
    }

    @OnClick(R.id.tv_new)
    public void onTvNewClicked() {
        changeSort(1);
    }

    /**
     * Price taps alternate. From any other sort the sort becomes 3, and from 3 it becomes 2, so a
     * second tap turns the arrow from up to down.
     */
    @OnClick(R.id.tv_price)
    public void onTvPriceClicked() {
        if (sortType == 3) {
            changeSort(2);
        } else {
            changeSort(3);
        }
    }

    @OnClick(R.id.tv_sales)
    public void onTvSalesClicked() {
        changeSort(4);
    }

    /**
     * Only scrolls to the top; unlike goBack, it does not reload.
     */
    @OnClick(R.id.iv_back_top)
    public void onViewClicked() {
        mProductList.scrollToPosition(0);
    }
}
