/*
 * Shows the details of a single order and switches its bottom bar by order status. goBack fetches
 * the order by serial number on every resume and after every cancel attempt, then rebuilds the
 * adapter and bottom bar. For status 1 it runs a countdown whose expiry cancels the order through
 * cancelOrder, which leaves for the order list. The cancel dialog instead cancels through
 * cancelOrderWithReason, which stays on this screen and reloads. The countDownTimer and the
 * adapter are shared by these paths, so each reload and onDestroy stops the old countdowns first,
 * and onStop stops the timer.
 */
package com.meltatec.simsim.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;
import com.meltatec.simsim.me.view.activity.ReviewsActivity;
import com.meltatec.simsim.order.adapter.OrderDetailAdapter;
import com.meltatec.simsim.order.bean.OrderDetail;
import com.meltatec.simsim.order.bean.OrderDetailInfo;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.security.InvalidParameterException;
import java.text.MessageFormat;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Read from the intent, or 0 if that extra is absent. Used to cancel, pay for or review the
     * order.
     */
    public int orderId;
    /**
     * Serial number that goBack uses to fetch the order details.
     */
    public String orderSn;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_time_rest)
    TextView tvTimeRest;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_bottom_unpaid_container)
    LinearLayout llBottomUnpaidContainer;

    @BindView(R.id.ll_bottom_button_container)
    LinearLayout llBottomButtonContainer;

    @BindView(R.id.ll_payment_container)
    LinearLayout llPaymentContainer;

    @BindView(R.id.ll_time_container)
    LinearLayout llTimeContainer;

    /**
     * Extra keys written by start and read back in initViews.
     */
    private static String EXTRA_ORDER_SN = "order_sn";
    private static String EXTRA_ORDER_ID = "order_id";
    private OrderDetailAdapter adapter;
    private OrderDetailInfo orderInfo;
    /**
     * Only created for status-1 orders with more than one second left. Otherwise it stays null. It
     * is cancelled and cleared before each reload, in onStop and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * remainingTime holds the last formatted countdown shown in tvTimeRest.
     */
    private String remainingTime, blankText = "";

    /**
     * Passes both identifiers, because loading uses the serial number while cancelling, paying and
     * reviewing use the numeric id.
     */
    public static void start(Context context, int order_id, String order_sn) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, order_id);
        intent.putExtra(EXTRA_ORDER_SN, order_sn);
        context.startActivity(intent);
    }

    public static void startUnsupported(Context context, int order_id) {
        throw new InvalidParameterException();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_14_01_00);
        Intent intent = getIntent();
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
        orderSn = intent.getStringExtra(EXTRA_ORDER_SN);
        // Only the layout manager is set here. The adapter is attached after each successful load
        // in goBack.
        rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shows the wait dialog and fetches the order by orderSn. Called from onResume and after every
     * cancel attempt from the dialog, so the shown status always comes from a fresh server
     * response.
     */
    void goBack() {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService()
                .getOrderDetail(orderSn)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<OrderDetail>() {
                    @Override
                    public void onSuccess(OrderDetail orderInfo) {
                        OrderDetailActivity.this.orderInfo = orderInfo.getOrderInfo();
                        // The cost detail is attached to the order info so the adapter gets it
                        // through that one object.
                        OrderDetailActivity.this.orderInfo.setCostDetail(orderInfo.getCostDetail());
                        // The previous timer and adapter countdown are stopped before they are
                        // replaced. Otherwise an old timer would keep rewriting tvTimeRest and
                        // could run onFinish, cancelling the order a second time.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (adapter != null) {
                            adapter.cancelCountDown();
                        }
                        // A new adapter is built on every load. A product tap passes the tapped
                        // position straight to CommodityDetailActivity with the source tag
                        // "orderDetail".
                        adapter = new OrderDetailAdapter(OrderDetailActivity.this, OrderDetailActivity.this.orderInfo, orderInfo.getRebateInfo()) {

                            @Override
                            protected void onProductSelected(int pos) {
                                CommodityDetailActivity.start(OrderDetailActivity.this, pos, "orderDetail");
                            }
                        };

                        rvContent.setAdapter(adapter);
                        // Status 1 shows the whole bottom bar. Statuses 2 and 4 hide it. Statuses
                        // 5 and 7 show the container but hide payment, time and buttons. Status 6
                        // hides it and shows the comment button. Any other status leaves
                        // visibility as the layout set it.
                        switch (OrderDetailActivity.this.orderInfo.getOrderStatusId()) {
                            case 1:
                                llBottomUnpaidContainer.setVisibility(View.VISIBLE);
                                llPaymentContainer.setVisibility(View.VISIBLE);
                                llTimeContainer.setVisibility(View.VISIBLE);
                                llBottomButtonContainer.setVisibility(View.VISIBLE);
                                //未付款
                                final int timeCountdown = OrderDetailActivity.this.orderInfo.getTheTimeCountdown();
                                adapter.setCountdownSeconds(timeCountdown);
                                // With 1 second or less left, including 0 or negative values, the
                                // zero time is shown and the screen closes without sending a
                                // cancel request. With 90 left, a timer of 90000 ms ticking every
                                // 1000 ms starts.
                                if (timeCountdown > 1) {
                                    OrderDetailActivity.this.countDownTimer = new CountDownTimer(timeCountdown * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The cast binds before the division, so 89500 ms
                                            // becomes 89500 / 1000 = 89 whole seconds before
                                            // formatting.
                                            remainingTime = StringFormat.formatTimeWithSeparator((int) millisUntilFinished / 1000, "1");
                                            tvTimeRest.setText(MessageFormat.format(getString(R.string.OM_14_01_26), remainingTime));
                                        }

                                        @Override
                                        public void onFinish() {
                                            Logger.logDebug("onFinish 计时结束");
                                            tvTimeRest.setText(blankText);
                                            remainingTime = StringFormat.formatTime(0L);
                                            tvTimeRest.append(remainingTime);
                                            Toaster.showToast(R.string.OM_14_01_14);
                                            cancelOrder(getString(R.string.order_timeout_cancel));
                                        }
                                    };
                                    countDownTimer.start();
                                } else {
                                    tvTimeRest.setText(blankText);
                                    remainingTime = StringFormat.formatTime(0L);
                                    tvTimeRest.append(remainingTime);
                                    finish();
                                }
                                // The price line shows the order total formatted with its currency
                                // units and no sign.
                                tvPrice.setText(MessageFormat.format(getString(R.string.OM_14_01_10),
                                        StringFormat.formatPriceNoSign(OrderDetailActivity.this.orderInfo.getCurrencyUnits(),
                                                OrderDetailActivity.this.orderInfo.getTotal())));
                                break;
                            case 2:
                            case 4:
                                llBottomUnpaidContainer.setVisibility(View.GONE);
                                break;
                            case 5:
                            case 7:
                                llBottomUnpaidContainer.setVisibility(View.VISIBLE);
                                llPaymentContainer.setVisibility(View.GONE);
                                llTimeContainer.setVisibility(View.GONE);
                                llBottomButtonContainer.setVisibility(View.GONE);
                                break;
                            case 6:
                                llBottomUnpaidContainer.setVisibility(View.GONE);
                                tvComment.setVisibility(View.VISIBLE);
                                // An is_comment of 0 selects the button and sets OM_13_04_01. Any
                                // other value deselects it and sets OM_13_04_02.
                                if (OrderDetailActivity.this.orderInfo.getIs_comment() == 0) {
                                    tvComment.setSelected(true);
                                    tvComment.setText(R.string.OM_13_04_01);
                                } else {
                                    tvComment.setText(R.string.OM_13_04_02);
                                    tvComment.setSelected(false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Used on countdown expiry. onSuccess does nothing, and the error callbacks only delegate to
     * the base observer. Leaving the screen happens in onCompleted, which finishes this activity
     * and opens MyOrdersActivity with 0.
     */
    public void cancelOrder(String cancelReason) {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService().cancelOrder(orderId, cancelReason)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        super.onApiError(code, msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finish();
                        MyOrdersActivity.start(OrderDetailActivity.this, 0);
                    }
                });
    }

    /**
     * The comment button opens reviews and pay-now opens payment, both for orderId. Cancel opens
     * the reason dialog.
     */
    @OnClick({R.id.tv_comment, R.id.tv_pay_now, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                ReviewsActivity.Companion.start(this, orderId);
                break;
            case R.id.tv_pay_now:
                PaymentPlusActivity.Companion.start(this, orderId);
                break;
            case R.id.tv_cancel:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showCancelDialog() {
        // Inflated with a null root, which the lint suppression above covers. The ids below are
        // looked up in contentView, so the dialog's own tv_cancel is a separate view from the
        // activity's tv_cancel.
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_order_cancel, null);
        dialog.setContentView(contentView);

        // tv_cancel only closes the dialog. Each reason row sends its own localized reason string
        // and then closes the dialog.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelDismiss(dialog, view));

        contentView.findViewById(R.id.tv_wrong_address).setOnClickListener(view -> OrderDetailActivity.this.onWrongAddressReason(dialog, view));

        contentView.findViewById(R.id.tv_wrong_product).setOnClickListener(view -> OrderDetailActivity.this.onWrongProductReason(dialog, view));

        contentView.findViewById(R.id.tv_proper_no_payment_method).setOnClickListener(view -> OrderDetailActivity.this.onNoPaymentMethodReason(dialog, view));

        contentView.findViewById(R.id.tv_don_t_want_it_anymore).setOnClickListener(view -> OrderDetailActivity.this.onDontWantReason(dialog, view));

        contentView.findViewById(R.id.tv_other).setOnClickListener(view -> OrderDetailActivity.this.onOtherReason(dialog, view));

        // getWindow may return null, so the animation and bottom gravity are applied only when a
        // window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void onCancelDismiss(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The reason sent to the server is resource text, so it follows the device language.
     */
    private void onWrongAddressReason(Dialog dialog, View v) {
        //地址信息有误
        cancelOrderWithReason(getResources().getString(R.string.OM_14_01_18));
        dialog.dismiss();
    }

    private void onWrongProductReason(Dialog dialog, View v) {
        //下错了
        cancelOrderWithReason(getResources().getString(R.string.OM_14_01_19));
        dialog.dismiss();
    }

    private void onNoPaymentMethodReason(Dialog dialog, View v) {
        //没有合适的付款方式
        cancelOrderWithReason(getResources().getString(R.string.OM_14_01_20));
        dialog.dismiss();
    }

    private void onDontWantReason(Dialog dialog, View v) {
        //不想要了
        cancelOrderWithReason(getResources().getString(R.string.OM_14_01_21));
        dialog.dismiss();
    }

    private void onOtherReason(Dialog dialog, View v) {
        //其他
        cancelOrderWithReason(getResources().getString(R.string.OM_14_01_22));
        dialog.dismiss();
    }


    /**
     * Unlike cancelOrder, this stays on the screen. Success, an API error and a network failure
     * each call goBack so the refreshed status is shown. An API code of 4001 also toasts the
     * server's message.
     */
    public void cancelOrderWithReason(String cancelReason) {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService().cancelOrder(orderId, cancelReason)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        goBack();
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        super.onApiError(code, msg);
                        if (code == 4001) {
                            Toaster.showToast(msg);
                        }
                        goBack();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        goBack();
                    }
                });
    }

    /**
     * Both countdowns are stopped so neither keeps running or fires after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adapter != null) {
            adapter.cancelCountDown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from payment or reviews shows the current
        // status.
        goBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the activity timer is stopped here, not the adapter countdown. The next onResume
        // rebuilds both through goBack.
        if (this.countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
