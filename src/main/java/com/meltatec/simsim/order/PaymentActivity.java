/*
 * Runs the checkout screen. It loads checkout data for the product ids passed in the intent and
 * the current address, shows items, address and payment methods through PaymentAdapter, and places
 * the order when the checkout button is tapped. After the order is created, the selected payment
 * code picks the COD, PayPal or credit screen, each started for a result. The request codes 10005,
 * 10006 and 10007 come back to onActivityResult, where result 8789 opens the order detail and logs
 * the payment. Address screens also report back there, and each new address triggers a fresh
 * checkout fetch. Shared fields such as addressId, products, cartList and orderId carry state
 * between the fetch, the order request and the result handling.
 */
package com.meltatec.simsim.order;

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
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.view.activity.AddNewAddressActivity;
import com.meltatec.simsim.me.view.activity.ShippingAddressActivity;
import com.meltatec.simsim.order.adapter.PaymentAdapter;
import com.meltatec.simsim.order.bean.OrderCheckoutInfo;
import com.meltatec.simsim.order.bean.OrderIdBean;
import com.meltatec.simsim.order.bean.Product;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_checkout)
    TextView tvCheckout;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    private PaymentAdapter paymentAdapter;
    private String addressId;
    private List<Product> products = new ArrayList<>();
    private String productIds;
    /**
     * Despite its name, this holds the currency unit. It is "$" until the first successful fetch
     * replaces it with the server's value, and it is passed as the currency argument to the
     * payment screens.
     */
    private String payUrlPlaceholder = "$";
    /**
     * Stays null until the checkout fetch returns; it is formatted into the total label.
     */
    private String deliveryTime;
    /**
     * Set when addOrder succeeds and read later by trackPayment.
     */
    private int orderId;

    private List<OrderCheckoutInfo.PaymentBean> paymentMethods;
    private List<CartListBean> cartList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initViews() {

        setTitle(R.string.OM_11_01_01);


        // Sent unchanged as the product filter of every checkout request.
        productIds = getIntent().getStringExtra("productIds");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by setData once the checkout response arrives.
        List data = new ArrayList<>();
        paymentAdapter = new PaymentAdapter(this, data, null) {
            @Override
            protected void notifyAddressClicked() {
                // With no address yet, tapping opens the add-address screen; otherwise it opens
                // the chooser with the current id preselected.
                EventTracker.trackPaymentAndroid("1");

                if (TextUtils.isEmpty(addressId)) {
                    //点击添加地址就进行统计
                    EventTracker.trackAddress("2");
                    AddNewAddressActivity.start(PaymentActivity.this, null);
                } else {
                    //点击地址就进入选择地址列表
                    EventTracker.trackAddress("1");
                    ShippingAddressActivity.launchChoose(PaymentActivity.this, addressId);
                }


            }
        };
        rvContent.setAdapter(paymentAdapter);

        // A retry from the loading layout repeats the whole checkout fetch.
        loadingHandler.setRefreshListener(this::onBackClicked);

        goBack();
        // Runs before any response, when paymentMethods is still null, so the button starts out
        // enabled.
        updateCheckoutView();
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void payCod(int orderId, OrderCheckoutInfo.PaymentBean paymentBean) {
        // The zero arguments fill amounts that the checkout data does not carry, and the last
        // argument passes the currency unit.
        CODCheckPhoneActivity.start(this, orderId, paymentBean.getProductTotal(), paymentBean.getCodCost(), 0, 0,
                paymentBean.getShippingCharge(), paymentBean.getOrderTotal(), 0, 0, 0, payUrlPlaceholder);
    }

    private void payPaypal(int orderId, OrderCheckoutInfo.PaymentBean paymentBean) {
        // Per PaypalPayActivity.start, this passes discount 0, VAT 0, wallet 0, inspection fee 0
        // and business tax 0. The PayPal breakdown therefore lists only product total, shipping
        // and order total.
        PaypalPayActivity.start(this, orderId, paymentBean.getProductTotal(), 0, 0, paymentBean.getShippingCharge(),
                paymentBean.getOrderTotal(), 0, 0, 0, payUrlPlaceholder);
    }

    private void dispatchPayment(int orderId) {
        OrderCheckoutInfo.PaymentBean selectedPayment = paymentAdapter.getSelectedPayment();
        // A code other than these three starts no payment screen.
        switch (selectedPayment.getCode()) {
            case "cod":
                payCod(orderId, selectedPayment);
                break;
            case "pp_standard":
                payPaypal(orderId, selectedPayment);
                break;
            case "credit_standard":
                payByCredit(orderId, selectedPayment);
                break;
        }
    }

    private void payByCredit(int orderId, OrderCheckoutInfo.PaymentBean selectedPayment) {
        // The credit screen receives only the order id, not the amounts.
        CreditPayActivity.start(this, orderId);
    }

    private void openOrderDetail(int orderId) {
        OrderDetailActivity.startUnsupported(this, orderId);
    }

    private void goBack() {
        loadingHandler.showLoading();
        fetchOrderCheckout();
    }

    private void updateCheckoutView() {
        tvTotal.setText(MessageFormat.format(getString(R.string.OM_07_02_06), deliveryTime));
        tvCheckout.setText(R.string.OM_11_01_12);
        // With exactly one method, the button follows that method's isValid flag. With none loaded
        // or with two or more, it stays enabled, for example when a single invalid "cod" method
        // disables checkout.
        if (paymentMethods != null) {
            if (paymentMethods.size() == 1) {
                tvCheckout.setEnabled(paymentMethods.get(0).isIsValid());
            } else {
                tvCheckout.setEnabled(true);
            }
        } else {
            tvCheckout.setEnabled(true);
        }

    }

    private void fetchOrderCheckout() {
        // addressId is null on the first call and becomes the address echoed back by the server or
        // picked later.
        ApiServiceHolder.getApiService().getOrderCheckoutInfo(productIds, addressId).
                compose(ResultTransformers.activityUnwrapTransformer(PaymentActivity.this)).subscribe(new SubscriberCallback<OrderCheckoutInfo>() {
            @Override
            public void onSuccess(OrderCheckoutInfo order) {
                Logger.logDebug("order = " + order);

                cartList = order.getProductList();

                // An empty or missing product list shows a message and closes the screen before
                // any other field is updated.
                if (cartList == null || cartList.size() < 1) {
                    Toaster.showToast(R.string.OM_08_01_18);
                    PaymentActivity.this.finish();
                    return;
                }
                payUrlPlaceholder = order.getCurrencyUnits();
                deliveryTime = order.getDeliveryTime();
                paymentMethods = order.getPaymentMethod();
                updateCheckoutView();
                AddressInfoBean addressInfo = order.getAddressInfo();
                // Stored so the next order request and the next refetch both use the address the
                // server returned.
                addressId = addressInfo.getId();

                List<CartListBean> productList = order.getProductList();
                paymentAdapter.setData(productList, addressInfo, payUrlPlaceholder, paymentMethods);

                // The list is cleared first so that a refetch after an address change does not
                // post duplicate items in the order JSON.
                products.clear();
                boolean outofStock = false;
                for (CartListBean product : productList) {
                    products.add(new Product(product.getProduct_id(), product.getQuantity(), product.getProduct_option_id(),
                            product.getIs_gift(), product.getFlag(), product.getCart_id()));
                    // Latches true once any line asks for more than its stock. For example,
                    // quantity 3 against product_quantity 2 sets it, and later lines are no longer
                    // compared.
                    if (!outofStock) {
                        outofStock = product.getQuantity() > product.getProduct_quantity();
                    }
                }
                if (outofStock) {
                    Toaster.showToastFor(R.string.OM_09_04_03, 5);
                }

                // With no address, the screen opens the add-address screen by itself instead of
                // waiting for a tap.
                if (TextUtils.isEmpty(addressId)) {
                    //如果没有地址，当界面自动跳转到添加地址时进行统计
                    EventTracker.trackAddress("2");

                    AddNewAddressActivity.start(PaymentActivity.this, null);
                }

                loadingHandler.hideAll();
            }

            @Override
            public void onFailure(Throwable e) {
                // The hash codes 1001 to 1004 clear the stored token and user and set result 1001.
                // Every failure, listed or not, then closes the screen.
                switch (e.hashCode()) {

                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                        UserSession.getInstance().clearToken();
                        UserSession.getInstance().clearUser();
                        setResult(1001);
                        break;
                    default:
                        break;
                }
                loadingHandler.showLoadingDefault();
                PaymentActivity.this.finish();
                e.printStackTrace();
            }
        });

    }

    @OnClick(R.id.tv_checkout)
    public void onViewClicked() {
        EventTracker.trackPaymentAndroid("5");

        // The wait dialog is released here on failure. On success, launching the payment screen
        // stops this activity, and onStop releases it.
        DialogUtil.showDefaultWaitDialog(this);
        // The retry limit is sent as a string, and the product list built during the last fetch is
        // sent as JSON.
        ApiServiceHolder.getApiService().addOrder(addressId, String.valueOf(AppConfig.retryLimit), GsonUtil.toJson(products)).
                compose(resultTransformer()).subscribe(new SubscriberCallback<OrderIdBean>() {
            @Override
            public void onSuccess(OrderIdBean orderIdBean) {

                orderId = orderIdBean.getOrder_id();

                dispatchPayment(orderId);
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtil.release();
            }
        });
    }

    void trackPayment(String type) {
        // Sends one event per cart line, tagged with the order id and the payment type. It relies
        // on cartList having been loaded by a successful fetch.
        for (CartListBean cartListBean : cartList) {
            EventTracker.trackPayFrom(String.valueOf(orderId), String.valueOf(cartListBean.getProduct_option_id()),
                    String.valueOf(cartListBean.getPrice()), String.valueOf(cartListBean.getQuantity()), cartListBean.getCurrency_units(), type,
                    "0");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult", "requestCode = " + requestCode + "----- resultCode = " + resultCode);

        // These two request and result pairs carry a chosen address. The adapter shows it at once,
        // and a refetch recomputes the checkout for it.
        if ((requestCode == 32 && resultCode == 64)
                || (requestCode == 1001 && resultCode == 2001)) {

            AddressInfoBean addressInfoBean = data.getParcelableExtra(ShippingAddressActivity.EXTRA_ADDRESS_INFO);
            addressId = addressInfoBean.getId();
            paymentAdapter.setAddress(addressInfoBean);
            goBack();
        } else if (requestCode == 32 || requestCode == 1001) {
            // Other results from the address requests without data mean no address was chosen. For
            // request 1001 the screen closes, because checkout cannot go on without an address.
            if (data == null) {
                //没添加地址就返回
                if (requestCode == 1001) {
                    finish();
                }
                return;
            }
            AddressInfoBean extra = data.getParcelableExtra(ShippingAddressActivity.EXTRA_ADDRESS_INFO);
            addressId = extra.getId();
            goBack();
            return;
        }

        // The payment screens report back here. PaypalPayActivity uses 10006 and sets 8789 only
        // for "status=success", so a cancelled PayPal payment leaves this screen open.
        switch (requestCode) {
            case 10005:
                if (resultCode == 8789 && data != null) {
                    openOrderDetail(data.getIntExtra("orderId", 0));
                    finish();
                    // finish only schedules the close, so the tracking below still runs with the
                    // current cartList and orderId.
                    trackPayment("1");
                }
                break;
            case 10006:
                if (resultCode == 8789 && data != null) {
                    openOrderDetail(data.getIntExtra("orderId", 0));
                    finish();
                    trackPayment("0");
                }
                break;
            case 10007:
                if (resultCode == 8789 && data != null) {
                    openOrderDetail(data.getIntExtra("orderId", 0));
                    finish();
                    trackPayment("2");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paymentAdapter != null) {
            // Guarded because onDestroy can run without initViews having built the adapter.
            paymentAdapter.cancelTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen dismisses any wait dialog, including the one left open after a
        // successful addOrder.
        DialogUtil.release();
    }
}
