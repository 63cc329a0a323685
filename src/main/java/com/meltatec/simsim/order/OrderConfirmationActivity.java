/*
 * Order checkout screen. initViews takes the product JSON from the intent and calls goBack, which
 * posts it to the checkout API through loadOrderInfo. Each successful response replaces orderInfo,
 * creates the adapter the first time, takes the coupon and address from the response, and rebuilds
 * products and productParams from the returned cart lines. The adapter's callbacks (quantity,
 * wallet, coupon, address) change the shared fields productParams, couponId, addressId and
 * useWallet, then call loadOrderInfo again. The checkout button sends storeOrder, and on success
 * moves to PaymentPlusActivity and finishes.
 */
package com.meltatec.simsim.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.core.Tracker;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.cart.bean.ProductIdBean;
import com.meltatec.simsim.event.AddMoreActivity;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.view.activity.AddNewAddressActivity;
import com.meltatec.simsim.me.view.activity.ShippingAddressActivity;
import com.meltatec.simsim.order.adapter.OrderConfirmationAdapter;
import com.meltatec.simsim.order.bean.CouponBean;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.simsim.order.bean.OrderIdBean;
import com.meltatec.simsim.order.bean.OrderInfoBean;
import com.meltatec.simsim.order.bean.Product;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmationActivity extends BaseActivity {
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.tv_checkout) TextView tvCheckout;
    @BindView(R.id.loading_handler) LoadingHandlerLayout loadingHandler;
    private OrderConfirmationAdapter adapter;
    /**
     * JSON list of product entries sent to checkout. It starts as the intent extra and is replaced
     * by rebuildProductParams, updateCartItem, showReturnCartAlert and the 10010 result path.
     */
    private String productParams;
    private String addressId;
    private String countryId;
    /**
     * Sent with every checkout and copied into the response's wallet info, so the adapter shows
     * the value this screen requested.
     */
    private boolean useWallet = true;
    /**
     * Makes the new-address page open automatically at most once, the first time a response has a
     * blank address id.
     */
    private boolean needAddressCheck = true;
    /**
     * Sent with checkout. It is overwritten by the response's coupon, by coupon selection and by
     * loadCoupons, and reset to 0 when only warehouse 1 products are kept.
     */
    private int couponId;
    private OrderInfoBean orderInfo;

    /**
     * Mirrors the cart lines of the last successful response. It is serialized directly for
     * getCoupon and storeOrder.
     */
    private List<Product> products = new ArrayList<>();

    /**
     * Refresh-listener target. It reloads with isLastError true, so a failure closes the screen.
     */
    private void onBackClicked(View view) {
        goBack();
    }

    /**
     * Started for a result with request code 10002.
     */
    public static void start(Activity context, String productIds) {
        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        intent.putExtra("productIds", productIds);
        context.startActivityForResult(intent, 10002);
    }

    /**
     * Rebuilds the full request from the adapter's groups. It substitutes the new quantity, option
     * and product id only for the entry identical (==) to bean, and the others keep their values.
     * For example, with A at qty 2 and B at qty 1, decreasing A to 1 sends A qty 1 and B qty 1.
     * These entries carry no flag.
     */
    private void updateCartItem(CartListBean bean, int quantity, int optionId, int productId) {
        DialogUtil.showDefaultWaitDialog(this);
        List<ProductIdBean> products_info = new ArrayList<>();
        for (OrderInfoBean.Group group : adapter.getGroups()) {
            for (CartListBean product : group.getProducts()) {
                if (product == bean) {
                    products_info.add(ProductIdBean.build()
                            .qty(quantity)
                            .is_gift(product.getIs_gift())
                            .cart_id(bean.getCart_id())
                            .product_option_id(optionId)
                            .product_id(productId));
                } else {
                    products_info.add(ProductIdBean.build()
                            .qty(product.getQuantity())
                            .is_gift(product.getIs_gift())
                            .cart_id(product.getCart_id())
                            .product_option_id(product.getProduct_option_id())
                            .product_id(product.getProduct_id()));
                }
            }
        }

        productParams = GsonUtil.toJson(products_info);
        // isLastError is false, so a failed update leaves the screen open.
        loadOrderInfo(productParams, false);
    }

    /**
     * Stores the chosen coupon, rebuilds productParams from products, reloads the order and
     * dismisses the dialog.
     */
    private void onCouponSelected(CouponDialog dialog, View v, int coupon_id) {
        couponId = coupon_id;
        reloadCartAndOrder();
        dialog.dismiss();
    }

    /**
     * isLastError decides whether a failure closes the screen. Only goBack passes true.
     */
    private void loadOrderInfo(String productParams, boolean isLastError) {
        SubscriberCallback<OrderInfoBean> callback = new SubscriberCallback<OrderInfoBean>() {

            @Override public void onSuccess(OrderInfoBean orderInfoBean) {
                Logger.logDebug("order = " + orderInfoBean);
                // A missing or empty cart ends the screen with a toast. orderInfo and the other
                // fields are left unchanged.
                if (orderInfoBean.getCartList() == null || orderInfoBean.getCartList().size() < 1) {
                    Toaster.showToast(R.string.OM_08_01_18);
                    finish();
                    return;
                }

                OrderInfoBean.WalletInfo walletInfo = orderInfoBean.getWalletInfo();
                if (walletInfo != null) {
                    walletInfo.setUse(useWallet);
                }

                orderInfo = orderInfoBean;

                // The adapter is built once, from the first successful response. Later responses
                // reach it only through setOrderInfo.
                if (adapter == null) {
                    adapter = createAdapter(orderInfo);
                    rvContent.setAdapter(adapter);
                }

                CouponBean couponBean = orderInfo.getCoupon();
                if (couponBean != null) {
                    // The server's coupon replaces the local choice, so the next request sends
                    // whatever the server applied.
                    couponId = couponBean.getCoupon_id();
                }

                AddressInfoBean addressInfo = orderInfo.getAddressInfo();
                addressId = addressInfo.getId();
                countryId = addressInfo.getCountryId();
                // A blank address id opens the new-address page, only while needAddressCheck is
                // still true.
                if (needAddressCheck && StringFormat.isBlank(addressId)) {
                    AddNewAddressActivity.start(OrderConfirmationActivity.this, null);
                    needAddressCheck = false;
                }

                List<OrderInfoBean.Group> groups = orderInfo.getCartList();

                adapter.setOrderInfo(orderInfo);

                products.clear();
                boolean isOutOfStock = false;
                for (OrderInfoBean.Group group : groups) {
                    for (CartListBean bean : group.getProducts()) {
                        products.add(
                                new Product(bean.getProduct_id(), bean.getQuantity(), bean.getProduct_option_id(),
                                        bean.getIs_gift(), bean.getFlag(), bean.getCart_id()));
                        // A line counts as out of stock when its requested quantity exceeds
                        // product_quantity. For example, qty 3 against 2 in stock raises the
                        // 5-second toast below.
                        if (!isOutOfStock && bean.getQuantity() > bean.getProduct_quantity()) {
                            isOutOfStock = true;
                        }
                    }
                }
                // productParams is regenerated from the response's lines, so later requests send
                // the quantities and options the server returned.
                rebuildProductParams();

                if (isOutOfStock) {
                    Toaster.showToastFor(R.string.OM_09_04_03, 5);
                }

                loadingHandler.hideAll();
            }

            @Override public void onFailure(Throwable e) {

                // These codes clear the stored login session
                switch (e.hashCode()) {
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                        UserSession.getInstance().clearToken();
                        UserSession.getInstance().clearUser();
                        setResult(1001);
                        break;
                }

                // Only a failure in a goBack-started load finishes the screen. Wallet, coupon and
                // quantity reloads keep it open.
                if (isLastError) {
                    loadingHandler.showLoadingDefault();
                    finish();
                }

                e.printStackTrace();
            }
        };

        ApiServiceHolder.getApiService()
                .checkout(productParams, this.couponId, addressId, useWallet)
                .compose(ResultTransformers.activityUnwrapTransformer(OrderConfirmationActivity.this))
                .subscribe(callback);
    }

    private void showCouponDialog(List<List<CouponItemBean>> couponBeans, String productParams) {
        CouponDialog dialog = new CouponDialog(this, couponBeans, productParams);
        // The current couponId is passed as the dialog's tab position. A selection goes to
        // onCouponSelected.
        dialog.setTabPosition(couponId);
        dialog.setAdapterListener((v, coupon_id) -> onCouponSelected(dialog, v, coupon_id));
        dialog.show();
    }

    /**
     * On confirm, if the cart has a single group whose warehouse is not 1, the screen closes.
     * Otherwise only warehouse 1 lines are resent. Cancel opens the new-address page when
     * addressId is empty, or the address chooser otherwise.
     */
    private void showReturnCartAlert(String text) {
        DialogUtil.showTwoChoicesDialog(this, "", text, getString(R.string.OM_09_05_09),
                getString(R.string.OM_09_05_10), new DialogUtil.ConfirmCallback() {
            @Override public void onConfirm() {
                if (orderInfo.getCartList().size() == 1
                        && orderInfo.getCartList().get(0).getWarehouseId() != 1) {
                    finish();
                } else {
                    // Keep only the products of warehouse 1
                    products.clear();

                    // products stays empty until the reload's onSuccess refills it from the
                    // trimmed cart.
                    List<ProductIdBean> productIdBeans = new ArrayList<>();
                    for (OrderInfoBean.Group group : orderInfo.getCartList()) {
                        if (group.getWarehouseId() == 1) {
                            for (CartListBean cart : group.getProducts()) {
                                productIdBeans.add(ProductIdBean.build()
                                        .product_id(cart.getProduct_id())
                                        .product_option_id(cart.getProduct_option_id())
                                        .is_gift(cart.getIs_gift())
                                        .flag(cart.getFlag())
                                        .cart_id(cart.getCart_id())
                                        .qty(cart.getQuantity()));
                            }
                        }
                    }

                    productParams = GsonUtil.toJson(productIdBeans);
                    // The reduced product set is reloaded with no coupon and with the wallet
                    // turned back on.
                    couponId = 0;
                    useWallet = true;
                    goBack();
                }
            }

            @Override public void onCancel() {
                if (TextUtils.isEmpty(addressId)) {
                    AddNewAddressActivity.start(OrderConfirmationActivity.this, null);
                } else {
                    ShippingAddressActivity.launchChoose(OrderConfirmationActivity.this, addressId);
                }
            }
        });
    }

    /**
     * Joins the option ids with commas and drops the trailing one. For example, option ids 5 and 9
     * give "5,9," and then "5,9". With no products the string stays empty and tracking is skipped.
     */
    private void goToPayment(int order_id) {
        String optionStr = "";
        for (Product value : products) {
            optionStr = optionStr.concat(String.valueOf(value.getOptId())).concat(",");
        }
        if (StringFormat.isNotBlank(optionStr)) {
            optionStr = optionStr.substring(0, optionStr.length() - 1);
            Tracker.newBuilder()
                    .trackBuy(optionStr);
        }

        PaymentPlusActivity.Companion.start(this, order_id);
        finish();
    }

    private void loadCoupons(int optId) {
        // couponId is set to the given id before the request, whether or not the dialog later
        // opens.
        couponId = optId;
        // The coupon request is built from products, not productParams. The same JSON is handed on
        // to the dialog.
        final String productParams = GsonUtil.toJson(products);
        ApiServiceHolder.getApiService()
                .getCoupon(optId, productParams)
                .compose(ResultTransformers.activityUnwrapTransformer(OrderConfirmationActivity.this))
                .subscribe(new LoadingSubscriber<List<List<CouponItemBean>>>(OrderConfirmationActivity.this) {
                    @Override public void onSuccess(List<List<CouponItemBean>> couponBeans) {
                        showCouponDialog(couponBeans, productParams);
                    }

                    @Override public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Shows the full loading state and reloads with isLastError true.
     */
    private void goBack() {
        loadingHandler.showLoading();
        loadOrderInfo(productParams, true);
    }

    private void reloadCartAndOrder() {
        // productParams is rebuilt from products first, so the coupon change is sent with the
        // current lines.
        rebuildProductParams();
        loadOrderInfo(productParams, false);
    }

    /**
     * Unlike updateCartItem, these entries include each product's flag.
     */
    private void rebuildProductParams() {
        List<ProductIdBean> data = new ArrayList<>();
        for (Product product : products) {
            data.add(ProductIdBean.build().flag(product.getFlag()).product_id(product.getId()).product_option_id(
                    product.getOptId()).cart_id(product.getCartId()).is_gift(product.getGift()).qty(product.getQty()));
        }
        productParams = GsonUtil.toJson(data);
    }

    /**
     * Wires the adapter's actions into this screen. Quantity changes go to updateCartItem, the
     * wallet toggle reloads with the new useWallet, and the coupon action calls loadCoupons. The
     * address actions open the address or add-more pages.
     */
    public OrderConfirmationAdapter createAdapter(OrderInfoBean orderInfo) {
        return new OrderConfirmationAdapter(this, orderInfo) {
            @Override protected void onQuantityDecreased(CartListBean bean, int qty, int optId, int productId) {
                EventTracker.trackCheckOut("6");
                updateCartItem(bean, qty, optId, productId);
            }

            @Override protected void setWalletUsed(boolean wallet) {
                useWallet = wallet;

                DialogUtil.showDefaultWaitDialog(OrderConfirmationActivity.this);
                // Reloads with the unchanged productParams, so only the wallet flag differs from
                // the last request.
                loadOrderInfo(productParams, false);
            }

            @Override protected void openAddressPage() {
                EventTracker.trackCheckOut("2");
                if (TextUtils.isEmpty(addressId)) {
                    AddNewAddressActivity.start(OrderConfirmationActivity.this, null);
                } else {
                    ShippingAddressActivity.launchChoose(OrderConfirmationActivity.this, addressId);
                }
            }

            @Override protected void onQuantityIncreased(CartListBean bean, int qty, int optId, int productId) {
                EventTracker.trackCheckOut("5");
                updateCartItem(bean, qty, optId, productId);
            }

            @Override protected void openAddAddress() {
                EventTracker.trackCheckOut("7");
                AddMoreActivity.startForResult(OrderConfirmationActivity.this, "confirmOrder", countryId);
            }

            @Override protected void onQuantitySet(CartListBean bean, int qty, int optId, int productId) {
                updateCartItem(bean, qty, optId, productId);
            }

            @Override protected void openCoupon(int optId) {
                EventTracker.trackCheckOut("3");
                loadCoupons(optId);
            }
        };
    }

    /**
     * Address results (32 with 64, or 1001 with 2001) read the address extra, take its id and
     * reload. Request 10000 reloads on result 8789 and finishes otherwise. Request 10010 reloads
     * with an empty product string.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && resultCode == 64
                || requestCode == 1001
                && resultCode == 2001) {
            AddressInfoBean address = data.getParcelableExtra(ShippingAddressActivity.EXTRA_ADDRESS_INFO);
            addressId = address.getId();
            goBack();
        }

        switch (requestCode) {
            case 10000:
                if (resultCode == 8789) {
                    goBack();
                } else {
                    finish();
                }
                break;
            case 10010:
                DialogUtil.showDefaultWaitDialog(this);
                // The empty string is sent only for this request. The productParams field keeps
                // its value.
                loadOrderInfo("", false);
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter exists only after the first successful response, so its timer is
            // cancelled only then.
            adapter.cancelTimer();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        EventTracker.trackArrivePage("5");
    }

    @OnClick(R.id.tv_checkout) public void onViewClicked() {
        EventTracker.trackCheckOut("1");
        // Only a null addressId is stopped here. An empty id from the response passes this check.
        if (addressId == null) {
            Toaster.showToastWithDuration(getString(R.string.OM_09_03_01), 4);
            rvContent.scrollToPosition(0);
            return;
        }

        // A non-blank return-cart alert from the server blocks ordering until the user picks an
        // option.
        if (StringFormat.isNotBlank(orderInfo.getReturnCartAlert())) {
            showReturnCartAlert(orderInfo.getReturnCartAlert());
            return;
        }

        DialogUtil.showDefaultWaitDialog(this);

        // The order is sent from products, with the retry limit passed as a string.
        final String productParams = GsonUtil.toJson(products);
        Logger.logDebug("---" + productParams + "---");

        ApiServiceHolder.getApiService()
                .storeOrder(addressId, "", "" + AppConfig.retryLimit, couponId, productParams,
                        useWallet)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<OrderIdBean>() {
                    @Override public void onCodeError(int code) {
                        super.onCodeError(code);
                        // Code 802 closes the screen, and 4001 reloads the order. Other codes get
                        // only the base handling.
                        switch (code) {
                            case 802:
                                finish();
                                break;
                            case 4001:
                                goBack();
                                break;
                        }
                    }

                    @Override public void onSuccess(OrderIdBean data) {
                        // A successful order goes to payment, and this screen finishes.
                        goToPayment(data.getOrder_id());
                    }
                });
    }


    @Override public int getLayoutId() {
        return R.layout.activity_order_confirmation;
    }

    @Override public void initViews() {
        setTitle(R.string.OM_09_01_01);
        // The adapter is still null here. It is first set when a checkout response arrives.
        productParams = getIntent().getStringExtra("productIds");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);

        loadingHandler.setRefreshListener(v -> onBackClicked(v));
        goBack();
    }

}
