/*
 * Shows a two-column grid of products from getFreeShippingList, filtered by a horizontal row of
 * price ranges, with a footer giving the cart total and how much more is needed for free shipping.
 * goBack loads page 1 and replaces the list, and it fills the price ranges only once. loadMore
 * appends later pages. Adding a product fetches its options, opens a specifications dialog, and
 * posts the chosen option with addToCart. On success the footer totals are updated locally instead
 * of being fetched again. Back, the cart icon and the footer button all leave the screen, and the
 * result is set only when the screen was opened from confirm order.
 */
package com.meltatec.simsim.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Tracker;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartInfo;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.simsim.details.bean.ProductOptionsBean;
import com.meltatec.simsim.event.adapter.AddMoreAdapter;
import com.meltatec.simsim.event.adapter.AddMoreTitleAdapter;
import com.meltatec.simsim.event.bean.AddMoreBean;
import com.meltatec.simsim.event.bean.AddMoreTitleBean;
import com.meltatec.simsim.event.bean.ProductOption;
import com.meltatec.simsim.search.view.SearchActivity;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.SupportActions;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.decoration.HeadItemDecoration;
import com.meltatec.widget.decoration.RecommendItemDecoration;
import com.meltatec.widget.xrv.XRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AddMoreActivity extends BaseActivity {

    @BindView(R.id.rv_head) RecyclerView rvHead;
    @BindView(R.id.rv_list) XRecyclerView rvList;
    @BindView(R.id.loading) LoadingHandlerLayout handler;

    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.tv_go_to_cart) TextView tvGoToCart;


    /**
     * Number of the last loaded page. goBack sets it to 1, and loadMore raises it before each
     * request and lowers it again if the request fails.
     */
    private int page = 1;// 当前页
    private int optionalQuantity;//购物车商品数量
    private int isFreeShipping;

    /**
     * Set from the server on each page 1 load and raised locally by each successful add, so it can
     * run ahead of the server until the next goBack.
     */
    private float cartTotal;//购物车总价
    /**
     * Falls by each added row total; a value of zero or below counts as free shipping in
     * addToCart.
     */
    private float remainingForFreeShipping;//距免运费还差的金额

    private String from;
    private String countryId = "";// 传入的国家ID
    private String currencyUnits;// 货币符号

    private AddMoreAdapter productAdapter;
    private AddMoreTitleAdapter priceRangeAdapter;

    private List<AddMoreBean.ProductListBean> productList;
    private List<AddMoreTitleBean> priceRanges;

    private TextView cartIcon;

    private final static String CART_FROM = "cart";// 购物车
    private final static String CONFIRM_ORDER_FROM = "confirmOrder";// 确认订单
    private final static String REQUEST_FROM = "3";//来自该页面


    private int selectedIndex = -1;
    //使用的价格范围id
    private Integer usePriceId = null;
    private Integer lastPriceId = -1;
    //免运费门槛
    private float freeShippingThreshold = -1;

    /**
     * No countryId extra is put here, so initViews reads null into countryId and that null is sent
     * with every list request.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, AddMoreActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Opens with request code 10010; onBackPressed sets RESULT_OK only when from is confirm order.
     */
    public static void startForResult(BaseActivity context, String from, String countryId) {
        Intent intent = new Intent(context, AddMoreActivity.class);
        intent.putExtra("countryId", countryId);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, 10010);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reloads page 1 each time the screen becomes visible, so totals and the badge catch up after
     * returning from details or search.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.trackArrivePage("4");
        goBack();
    }

    @Override
    public int getLayoutId() {
        return com.meltatec.momshop.R.layout.activity_add_more;
    }

    @Override
    public void initViews() {
        setTitle(com.meltatec.momshop.R.string.OM_08_01_28);
        from = getIntent().getStringExtra("from");
        countryId = getIntent().getStringExtra("countryId");
        // A blank from falls back to cart. Only cart adds the badged cart button; confirm order
        // only changes the footer label, and any other value keeps the layout's label.
        if (StringFormat.isBlank(from)) from = CART_FROM;
        switch (from) {
            case CART_FROM:
                cartIcon = titleBar.addBadgeView(titleBar.addImageButton(com.meltatec.momshop.R.drawable.btn_navbar_cart, this::onCartClicked));
                tvGoToCart.setText(com.meltatec.momshop.R.string.OM_29_01_04);
                break;
            case CONFIRM_ORDER_FROM:
                tvGoToCart.setText(com.meltatec.momshop.R.string.OM_09_04_16);
                break;
        }
        titleBar.addImageButton(com.meltatec.momshop.R.drawable.icon_bar_search, this::onSearchClicked);
        priceRanges = new ArrayList<>();
        productList = new ArrayList<>();
        rvHead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Selecting a range stores its id in usePriceId, then scrolls the list to the top and asks
        // it to refresh, so the next load filters by the new range.
        priceRangeAdapter = new AddMoreTitleAdapter(this, priceRanges) {
            @Override protected void onPriceSelected(int priceId) {
                super.onPriceSelected(priceId);
                usePriceId = priceId;
                EventTracker.trackAddMore(String.valueOf(priceId));
                resetListScroll();
            }
        };
        rvHead.addItemDecoration(new HeadItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.base8dp)));
        rvList.setLayoutManager(new GridLayoutManager(AddMoreActivity.this, 2));
        rvList.addItemDecoration(new RecommendItemDecoration(getResources().getDimensionPixelOffset(R.dimen.base9dp)));
        rvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {
                goBack();
            }

            @Override public void onStartLoading() {
            }

            @Override public void onStopLoading() {
            }

            @Override public void onPageChanged() {
            }

            @Override public void onLoadMore() {
                loadMore();
            }
        });
        // Enables load-more paging on the list; the progress style passed is 17.
        rvList.setLoadingMoreEnabled(true);
        rvList.setLoadingMoreProgressStyle(17);
        // This adapter is attached to rvList by the first successful load, not here.
        productAdapter = new AddMoreAdapter(this, productList) {
            @Override protected void onAddToCart(int productId) {
                // The options are fetched first so the dialog can offer choices before anything is
                // posted to the cart.
                ApiServiceHolder.getApiService().getProductOption(productId, null)
                        .compose(ResultTransformers.activityUnwrapTransformer(AddMoreActivity.this))
                        .subscribe(new LoadingSubscriber<ProductOption>(AddMoreActivity.this) {

                            @Override public void onSuccess(ProductOption data) {
                                showSpecifications(data);
                            }

                            @Override public void onFailure(Throwable e) {
                            }
                        });
            }

            @Override protected void onItemClick(int productId) {
                EventTracker.trackTapFrom(String.valueOf(productId),"2");
                CommodityDetailActivity.start(AddMoreActivity.this, productId,"addMore");
            }
        };

        // The loading view stays up until a load succeeds; its retry action calls goBack.
        handler.showLoading();
        handler.setRefreshListener(AddMoreActivity.this::onBackClicked);
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void onSearchClicked(View v) {
        SearchActivity.start(AddMoreActivity.this);
    }

    private void onCartClicked(View v) {
        onBackPressed();
    }

    private void resetListScroll() {
        rvList.scrollToPosition(0);
        rvList.refresh();
    }

    /**
     * page is raised before the request so it names the page being asked for, and lowered on
     * failure so a retry asks for the same page.
     */
    private void loadMore() {
        page++;
        ApiServiceHolder.getApiService().getFreeShippingList(usePriceId, null, page, countryId)
                .compose(resultTransformer())
                .subscribe(new SubscriberCallback<AddMoreBean>() {
                    @Override public void onSuccess(AddMoreBean data) {
                        handler.hideAll();
                        productList.addAll(data.getProductList());
                        if (rvList.getAdapter() == null) {
                            rvList.setAdapter(productAdapter);
                        } else {
                            productAdapter.notifyDataSetChanged();
                        }
                        // A full page keeps paging on: 20 or more items leaves it enabled, while
                        // 13 items is taken as the last page and disables it.
                        rvList.setLoadingMoreEnabled(data.getProductList() == null || data.getProductList().size() >= 20);
                        rvList.loadMoreComplete();
                    }

                    @Override public void onFailure(Throwable e) {
                        // rvHead gets its adapter only in goBack's success path, so the fail
                        // screen appears only if no first load has succeeded yet.
                        if (rvHead.getAdapter() == null) {
                            handler.showFail();
                        }
                        page--;
                        rvList.loadMoreComplete();
                    }
                });
    }

    @Override public void onBackPressed() {

        EventTracker.trackAddMore("6");

        if (CONFIRM_ORDER_FROM.equals(from)) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * The footer price always shows cartTotal, and the tip shows either the free-shipping text or
     * the remaining amount.
     */
    private void refreshPriceTip(int isFreeShipping, float remaining) {
        String price = StringFormat.formatFloatPrice(AddMoreActivity.this.currencyUnits, cartTotal);
        tvPrice.setText(price);
        if (isFreeShipping == 1) {
            tvTip.setText(R.string.OM_29_01_03);
        } else {
            price = StringFormat.formatFloatPrice(AddMoreActivity.this.currencyUnits, remaining);
            String str = getString(R.string.OM_08_01_29);
            // The span starts at the first '{' in the raw template, which is where MessageFormat
            // puts the amount. For a template "Add {0} more" and an amount "$5.00", start is 4, so
            // characters 4 to 9 are coloured.
            int start = str.indexOf('{');
            str = MessageFormat.format(str, price);

            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redPink)),
                    start, start + price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTip.setText(ss);
        }
    }

    /**
     * couponId is accepted but not passed to the request.
     */
    private void addToCart(int productId, int quantity, ProductOptionsBean productOption, String couponId) {
        DialogUtil.showDefaultWaitDialog(this);
        final int finalId = productOption.getProductOptionId();
        Tracker.newBuilder().trackAddCart(String.valueOf(finalId));
        ApiServiceHolder.getApiService().addToCart(productId, finalId, quantity, 0)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<CartInfo>() {
                    @Override public void onApiError(int code, String msg) {
                        super.onApiError(code, msg);
                        // Code 100 shows a template formatted with 50, codes 101 and 102 show the
                        // server message, and codes 801 to 803 reload page 1. Other codes get only
                        // the superclass handling.
                        switch (code) {
                            case 100:
                                Toaster.showToast(MessageFormat.format(AddMoreActivity.this.getString(R.string.OM_07_01_17),
                                        50));
                                break;
                            case 101:
                            case 102:
                                Toaster.showToast(msg);
                                break;
                            case 801:
                            case 802:
                            case 803:
                                goBack();
                                break;
                        }
                    }

                    @Override public void onSuccess(CartInfo data) {

                        EventTracker.trackCartFrom(String.valueOf(finalId),REQUEST_FROM);
                        Toaster.showToast(R.string.OM_07_01_16);
                        // The totals are updated locally. With a price of 12.5 and a quantity of 2
                        // the row total is 25: a remaining amount of 30 becomes 5 and the tip
                        // stays unpaid, while 20 becomes -5 and the tip switches to the
                        // free-shipping text.
                        float rowTotal = productOption.getPrice() * quantity;
                        // This local variable hides the isFreeShipping field, so the field keeps
                        // the value from the last goBack.
                        int isFreeShipping;
                        remainingForFreeShipping = remainingForFreeShipping - rowTotal;
                        cartTotal = cartTotal + rowTotal;
                        isFreeShipping = remainingForFreeShipping <= 0 ? 1 : 0;
                        refreshPriceTip(isFreeShipping, remainingForFreeShipping);
                        // The cart count comes from the server response and is saved in AppConfig
                        // before the badge is redrawn.
                        AddMoreActivity.this.optionalQuantity = data.getOptionalQuantity();
                        AppConfig.setState(AddMoreActivity.this.optionalQuantity);
                        SupportActions.updateCartBadge(cartIcon);
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    private void addProductToCart(int productId, ProductOptionsBean productOption, int quantity,
                                  String couponId) {
        addToCart(productId, quantity, productOption, couponId);
    }

    private void showSpecifications(ProductOption product) {
        // The product id is captured so that the dialog listener can post it along with the
        // option, quantity and coupon chosen by the user.
        final int finalId = product.getProduct_id();
        new SpecificationsDialog.Builder().setContext(AddMoreActivity.this)
                .setOptions(product.getProductOptions())
                .setProperties(product.getProperties())
                .setQuantityEnabled(true)
                .setOriginalPrice(product.getSpecial())
                .setMinPrice(product.getPrice())
                .setMaxPrice(product.getMaxPrice())
                .setCurrency(product.getCurrency_units())
                .setImageUrl(product.getImage_cover())
                .setListener((productOption, quantity, couponId) ->
                        addProductToCart(finalId, productOption, quantity, couponId))
                .build().present();

    }

    @OnClick(R.id.tv_go_to_cart) public void onViewClicked(View view) {
        onBackPressed();
    }

    /**
     * Always requests page 1 with the current usePriceId. It runs on start, on pull to refresh, on
     * retry and after add errors 801 to 803.
     */
    public void goBack() {
        ApiServiceHolder.getApiService().getFreeShippingList(usePriceId, null, Integer.valueOf(1), countryId)
                .compose(resultTransformer())
                .subscribe(new SubscriberCallback<AddMoreBean>() {
                    @Override public void onSuccess(AddMoreBean data) {
                        handler.hideAll();
                        page = 1;
                        AddMoreActivity.this.currencyUnits = data.getCurrencyUnits();
                        // Price ranges are filled only while the list is empty. The first title is
                        // rewritten to "<" plus its max and the last to ">" plus its min, and the
                        // server's usePriceId n selects position n-1.
                        if (priceRanges.size() < 1) {
                            priceRanges.addAll(data.getPriceRange());
                            int lastIndex = priceRanges.size() - 1;
                            AddMoreTitleBean firstTitle = priceRanges.get(0);
                            AddMoreTitleBean lastTitle = priceRanges.get(lastIndex);
                            priceRanges.get(0).setTitle(MessageFormat.format("<{0}",
                                    StringFormat.formatCurrencyDefault(AddMoreActivity.this.currencyUnits,
                                            String.valueOf(firstTitle.getMax()), false, false)));
                            priceRanges.get(lastIndex).setTitle(MessageFormat.format(">{0}",
                                    StringFormat.formatCurrencyDefault(AddMoreActivity.this.currencyUnits,
                                            String.valueOf(lastTitle.getMin()), false, false)));
                            AddMoreActivity.this.usePriceId = data.getUsePriceId();
                            priceRangeAdapter.setSelectedPosition(AddMoreActivity.this.usePriceId - 1);
                        }
                        if (rvHead.getAdapter() == null) {
                            rvHead.setAdapter(priceRangeAdapter);
                        } else {
                            priceRangeAdapter.notifyDataSetChanged();
                        }
                        cartTotal = data.getCartTotal();
                        // Page 1 replaces the list rather than appending, and page is reset above
                        // to match.
                        productList.clear();
                        productList.addAll(data.getProductList());
                        if (rvList.getAdapter() == null) {
                            rvList.setAdapter(productAdapter);
                        } else {
                            productAdapter.notifyDataSetChanged();
                        }
                        DialogUtil.release();
                        rvList.refreshComplete();
                        remainingForFreeShipping = data.getNumberFreeShipping();
                        // The threshold is worked out once as remaining plus total; for example,
                        // 30 remaining with a cart of 70 gives 100.
                        if (AddMoreActivity.this.freeShippingThreshold == -1) {
                            AddMoreActivity.this.freeShippingThreshold =
                                    remainingForFreeShipping + cartTotal;
                        }
                        AddMoreActivity.this.isFreeShipping = data.getIsFreeShipping();
                        AddMoreActivity.this.optionalQuantity = data.getOptionalQuantity();
                        AppConfig.setState(AddMoreActivity.this.optionalQuantity);
                        SupportActions.updateCartBadge(cartIcon);
                        refreshPriceTip(isFreeShipping, remainingForFreeShipping);
                    }

                    @Override public void onFailure(Throwable e) {
                        DialogUtil.release();
                        rvList.refreshComplete();
                        if (rvHead.getAdapter() == null) {
                            handler.showFail();
                        }
                    }
                });
    }
}
