/*
 * Shows one tab of the user's coupons, filtered by a status string passed in through newInstance.
 * initViews reads the status and sets up the list. Coupons reload on every resume, on
 * pull-to-refresh and on retry, and showCoupons picks either the list or a status-specific empty
 * view. Only the "unused" tab shows the promo-code row, and a successful exchange puts the new
 * coupon at the top of the current list. A notification tip appears while app notifications are
 * off.
 */
package com.meltatec.simsim.me.view.fragment;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.base.BaseFragment;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.SimApplication;
import com.meltatec.simsim.me.view.adapter.CouponListAdapter;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.AppRater;
import com.meltatec.util.KeyboardUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.List;

public class CouponListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.rv_list)
    XRecyclerView recyclerView;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;
    @BindView(R.id.rl_notification_tip)
    RelativeLayout rlNotificationTip;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_exchange)
    RelativeLayout rlExchange;
    /**
     * Bound only once, on the first onCreateView call for this instance.
     */
    Unbinder unbinder;

    private CouponListAdapter couponAdapter;
    /**
     * Read from the arguments in initViews, then passed to the adapter and used as the filter in
     * every load.
     */
    private String status;

    /**
     * Any error gets the same result: the handler's default view is shown and the refresh
     * indicator stops. The throwable is not inspected.
     */
    private void showLoadError(Throwable throwable) {
        loadingHandler.showLoadingDefault();
        recyclerView.refreshComplete();
    }

    private void showCoupons(List<CouponItemBean> couponItemBeans) {
        // A null or empty result shows the empty view with status-specific text. An unrecognised
        // status keeps the OM_23_01_06 text. Switching on a String throws NullPointerException
        // when status is null. The list is kept either way, so a code exchanged on an empty tab
        // has a list to join.
        couponAdapter.setItems(couponItemBeans);
        if (couponItemBeans == null || couponItemBeans.size() == 0) {
            int stringId = R.string.OM_23_01_06;
            switch (status) {
                case "unused":
                    stringId = R.string.OM_23_01_06;
                    break;
                case "used":
                    stringId = R.string.OM_23_01_07;
                    break;
                case "expire":
                    stringId = R.string.OM_23_01_08;
                    break;
            }
            String desc = getString(stringId);
            loadingHandler.showEmpty(R.drawable.img_no_coupon, getString(R.string.OM_00_01_05), desc);
        } else {
            loadingHandler.hideAll();
        }
        // Stops the pull-to-refresh indicator whether or not the list is empty.
        recyclerView.refreshComplete();
    }

    private void loadCoupons() {
        // Fetches coupons for the current status. Success goes to showCoupons and errors go to
        // showLoadError.
        ApiServiceHolder.getApiService()
                .getMyCoupons(status)
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(couponItemBeans -> showCoupons(couponItemBeans),
                        throwable -> showLoadError(throwable));
    }

    /**
     * The type is stored under the "status" key, which initViews reads back.
     */
    public static CouponListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("status", type);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This check only runs when Java assertions are enabled.
        assert view != null;
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments, status is null.
        this.status = bundle != null ? bundle.getString("status") : null;
        // Hides the exchange row for any status other than "unused", null included.
        if (!"unused".equals(status)) {
            rlExchange.setVisibility(View.GONE);
        }
        couponAdapter = new CouponListAdapter(status);
        couponAdapter.setListener(view1 -> openHome(view1));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(couponAdapter);
        // The list is a single page, and refreshing reloads all of it.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The exchange button works and the clear icon shows only while the text is not
                // blank. INVISIBLE keeps the icon's space in the layout.
                if (StringFormat.isNotBlank(editable.toString())) {
                    tvExchange.setEnabled(true);
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    tvExchange.setEnabled(false);
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
        loadingHandler.setRefreshListener(view1 -> reload(view1));
        // The loading view stays up until the first load, started from onResume, finishes.
        loadingHandler.showLoading();
    }

    private void reload(View v) {
        // Retry from the handler shows the loading view again before fetching.
        loadingHandler.showLoading();
        loadCoupons();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches again without the full loading view.
        loadCoupons();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPullStart() {

    }

    //打开首页
    private void openHome(View view) {
        MainActivity.startMainWithType(activity, "home");
    }

    @OnClick(R.id.iv_delete)
    public void onIvDeleteClicked() {
        // Clearing the text fires afterTextChanged, which disables the exchange button and hides
        // this icon.
        etCode.setText("");
    }

    @OnClick(R.id.tv_turn_on)
    public void onTurnOnClicked() {
        AppRater.openNotificationSettings(activity);
    }

    @OnClick(R.id.tv_exchange)
    public void onTvExchangeClicked() {
        // The code is trimmed and read before the field is cleared. The keyboard is then hidden
        // and focus dropped before the request.
        String coupon = etCode.getText().toString().trim();
        etCode.setText("");
        KeyboardUtil.hideKeyboard(activity);
        etCode.clearFocus();
        ApiServiceHolder.getApiService().getPromoCode(coupon, null)
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(new LoadingSubscriber<CouponItemBean>(activity) {
                    @Override
                    public void onSuccess(CouponItemBean itemBean) {
                        Toaster.showToast(R.string.OM_23_02_04);
                        // Hides any empty view and puts the new coupon at the top of the adapter's
                        // list without reloading.
                        loadingHandler.hideAll();
                        couponAdapter.getItems().add(0, itemBean);
                        couponAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onLoadMoreFinished() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the tip updates after returning from the settings opened by
        // onTurnOnClicked.
        boolean notificationsEnabled = NotificationManagerCompat.from(SimApplication.getInstance()
                .getApplicationContext())
                .areNotificationsEnabled();
        rlNotificationTip.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);
        // Every resume reloads the whole list for this status.
        loadCoupons();
    }
}
