/*
 * Shows a bottom sheet that lists coupons for one order and lets the user redeem a typed code. The
 * constructor inflates the layout and wires the close, clear and exchange controls. The list
 * adapter is built only in show, from the first two inner lists, using the tab position and click
 * listener set beforehand. A redeemed code is sent with the order number to the API; on success
 * the returned coupon is inserted at the top of one of the adapter's two lists. Dismissing cancels
 * a request still in flight.
 */
package com.meltatec.simsim.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatec.base.BaseActivity;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.adapter.CouponAdapter;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.KeyboardUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.util.List;

import rx.Subscription;

public class CouponDialog extends Dialog {

  private final Context context;
  /**
   * show passes index 0 and index 1 to the CouponAdapter constructor, so a list with fewer than
   * two inner lists throws IndexOutOfBoundsException there.
   */
  private final List<List<CouponItemBean>> coupons;
  private final String orderSn;

  private int tabPosition;
  private CouponAdapter couponAdapter;
  private CouponAdapter.CouponClickListener adapterListener;

  private EditText etCode;
  private ImageView ivDelete;
  private TextView tvExchange;
  /**
   * Holds the most recent redeem request so that onDismiss can unsubscribe it if it has not
   * finished.
   */
  private Subscription subscription;

  public CouponDialog(Context context, List<List<CouponItemBean>> coupons, String orderSn) {
    super(context, R.style.BottomDialog);
    this.context = context;
    this.coupons = coupons;
    this.orderSn = orderSn;
    setupView();
  }

  private void setupView() {
    final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon, null);
    setContentView(contentView);
    ViewGroup.LayoutParams params = contentView.getLayoutParams();
    // The sheet is widened to the full screen width in pixels, for example 1080 on a
    // 1080-pixel-wide display, and the window below anchors it to the bottom.
    params.width = displayMetrics.widthPixels;
    contentView.setLayoutParams(params);
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(R.style.BottomDialog_Animation);
    }
    setCanceledOnTouchOutside(true);

    final TextView tvClose = findViewById(R.id.tv_close);
    tvClose.setOnClickListener(v -> onCloseClicked(v));

    etCode = findViewById(R.id.et_code);
    ivDelete = findViewById(R.id.iv_delete);
    tvExchange = findViewById(R.id.tv_exchange);
    ivDelete.setOnClickListener(v -> clearCode(v));

    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs after every edit, including the programmatic clears in clearCode and
        // exchangeCoupon. Clearing the field therefore disables exchange and hides the delete icon
        // again.
        if (StringFormat.isNotBlank(editable.toString())) {
          tvExchange.setEnabled(true);
          ivDelete.setVisibility(View.VISIBLE);
        } else {
          tvExchange.setEnabled(false);
          ivDelete.setVisibility(View.INVISIBLE);
        }
      }
    });

    tvExchange.setOnClickListener(v -> exchangeCoupon(v));
    setOnDismissListener(dialogInterface -> onDismiss(dialogInterface));
  }

  private void onDismiss(DialogInterface dialogInterface) {
    if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
  }

  private void exchangeCoupon(View view) {
    // The code is read and trimmed before the field is cleared, because setText would otherwise
    // lose it. Clearing also fires the watcher above, which disables the button.
    final String code = etCode.getText().toString().trim();
    etCode.setText("");
    // The context must be a BaseActivity, since it is used both to hide the keyboard and by the
    // LoadingSubscriber; any other context throws ClassCastException here.
    final BaseActivity baseActivity = (BaseActivity) context;
    KeyboardUtil.hideKeyboard(baseActivity);
    etCode.clearFocus();

    subscription = ApiServiceHolder.getApiService().getPromoCode(code, orderSn)
        .compose(ResultTransformers.<Result<CouponItemBean>, CouponItemBean>unwrapTransformer())
        .subscribe(new LoadingSubscriber<CouponItemBean>(baseActivity) {
          @Override
          public void onSuccess(CouponItemBean couponItemBean) {
            Toaster.showToast(R.string.OM_23_02_04);
            // isIs_available picks the list. The coupon goes to index 0: with three coupons
            // already in the chosen list, the result becomes the first of four. The whole adapter
            // is then refreshed.
            List<CouponItemBean> couponItemBeans = couponItemBean.isIs_available() ?
                couponAdapter.getCoupons() : couponAdapter.getUnusableCoupons();
            couponItemBeans.add(0, couponItemBean);
            couponAdapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure(Throwable e) {

          }
        });
  }

  private void clearCode(View view) {
    etCode.setText("");
  }

  private void onCloseClicked(View view) {
    dismiss();
  }

  public void setTabPosition(int tabPosition) {
    this.tabPosition = tabPosition;
  }

  public void setAdapterListener(CouponAdapter.CouponClickListener listener) {
    adapterListener = listener;
  }

  @Override
  public void show() {
    // A new adapter is built on every show, so setTabPosition and setAdapterListener must be
    // called before show to take effect. The tab position is handed to the adapter as its selected
    // id.
    RecyclerView recyclerView = findViewById(R.id.rv_coupon);
    couponAdapter = new CouponAdapter(coupons.get(0), coupons.get(1));
    couponAdapter.setClickListener(adapterListener);
    couponAdapter.setSelectedId(tabPosition);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(couponAdapter);
    super.show();
  }

}
