/*
 * Shows the account ("me") page as a two-column grid driven by AccountAdapter: user info, order
 * counts and recommended products. Each onResume refreshes the page. Order counts and user details
 * load only when the session has a token, and recommendations load every time, each response going
 * into the adapter. Adapter callbacks toggle wishlist items, open settings or open a product page.
 * The title fades in as the list scrolls. On API 21+, the status bar is made transparent with
 * fullscreen layout at init and each time the fragment is shown again.
 */
package com.meltatec.simsim.me.view.fragment;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseFragment;
import com.meltatec.core.Tracker;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.me.model.javabean.OrderStatusNum;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.simsim.me.view.activity.AccountSettingActivity;
import com.meltatec.simsim.me.view.adapter.AccountAdapter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.Prefs;
import com.meltatec.widget.decoration.RecommendItemDecoration;
import com.meltatec.widget.drv.DragRecyclerView;

import java.util.List;

/**
 * Description:我的页面Fragment
 */
public class AccountFragmentNew extends BaseFragment {

    @BindView(R.id.rv_content)
    DragRecyclerView rvContent;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initViews. The null checks in the response callbacks guard against it not
     * existing yet.
     */
    private AccountAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wires the @BindView fields and the @OnClick handler to the view the base class returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10008 is the request code used by onRlSettingsClicked. When settings returns result
        // 8770, the login screen is started with these arguments.
        if (requestCode == 10008 && resultCode == 8770) {
            LoginActivity.start(activity, "2", 10000, 2, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_new;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Window.setStatusBarColor exists from API 21. The layout flags let content draw under the
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        adapter = new AccountAdapter(getContext()) {
            @Override
            protected void onFollowChanged(int followId, boolean follow) {
                super.onFollowChanged(followId, follow);
                DialogUtil.showDefaultWaitDialog(activity);
                // The follow flag only picks the tracking event. The toggle request sends just the
                // id, and its success result is ignored.
                if (follow) {
                    Tracker.newBuilder()
                            .trackCollectProduct(String.valueOf(followId));
                } else {
                    Tracker.newBuilder()
                            .trackDisCollectProduct(String.valueOf(followId));
                }
                ApiServiceHolder.getApiService().toggleWishlist(followId)
                        .compose(ioTransformer())
                        .subscribe(new ResultObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                            }
                        });
            }

            @Override
            protected void onAccountSettings() {
                super.onAccountSettings();
                // Sends this callback through the settings icon handler, so both paths use request
                // code 10008.
                onRlSettingsClicked();
            }

            @Override
            protected void onRecommendSelected(int commodityId) {
                super.onRecommendSelected(commodityId);
                // Records tap source "4", then opens the product page with origin "me".
                EventTracker.trackTapFrom(String.valueOf(commodityId), "4");
                CommodityDetailActivity.start(AccountFragmentNew.this.getActivity(), commodityId, "me");
            }
        };

        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 2);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 100 and 101 fill both columns. Every other type takes one column, so
                // products sit two to a row.
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    case 100:
                    case 101:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        rvContent.setScrollAlphaChangeListener(new DragRecyclerView.ScrollAlphaListener() {
            @Override
            public void onAlphaChanged(int alpha) {
                // Turns the listener's int alpha into a 0–1 view alpha, so 255 gives 1.0 and 0
                // gives 0. It also sets the same value on the text paint.
                tvTitle.setAlpha(alpha / 255f);
                tvTitle.getPaint().setAlpha(alpha);
            }

            @Override
            public int getScrollRange() {
                // Returns a fixed 1300 whatever the content height.
                return 1300;
            }

        });
        // The base9dp dimension in pixels becomes the spacing for RecommendItemDecoration.
        int dp8 = getResources().getDimensionPixelOffset(R.dimen.base9dp);
        RecommendItemDecoration decoration = new RecommendItemDecoration(dp8);
        rvContent.addItemDecoration(decoration);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again (hidden is false), the same fullscreen flags and transparent
        // status bar are applied again.
        if (!hidden && Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is torn down.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_setting)
    public void onRlSettingsClicked() {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        startActivityForResult(intent, 10008);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty token, only recommendations load and the title keeps its current text.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            tvTitle.setText(UserSession.getInstance().getDisplayName());
            loadOrderStatus();
            loadUser();
        }
        if (adapter != null) {
            // Redraws the adapter's current data before the new responses arrive.
            adapter.notifyDataSetChanged();
        }
        loadRecommendations();
    }

    private void loadOrderStatus() {
        // Requests order counts for the session's customer id, with null as the second argument.
        ApiServiceHolder.getApiService()
                .getOrderStatusNum(UserSession.getInstance().getCustomerId(), null)
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(new SubscriberCallback<OrderStatusNum>() {
                    @Override
                    public void onSuccess(OrderStatusNum orderNum) {
                        // Saves the response's callUS value in Prefs under "call_us".
                        Prefs.putString2("call_us", orderNum.getCallUS());
                        if (adapter != null) {
                            adapter.setOrderStatus(orderNum);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    private void loadUser() {
        ApiServiceHolder.getApiService()
                .getUser()
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(new SubscriberCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        if (adapter != null) {
                            adapter.setUser(user);
                        }
                    }

                    // On failure the adapter keeps its previous user.
                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    private void loadRecommendations() {
        ApiServiceHolder.getApiService()
                .getRecommendations()
                .compose(ResultTransformers.fragmentUnwrapTransformer(this))
                .subscribe(new SubscriberCallback<List<CommodityRecommendBean>>() {
                    @Override
                    public void onSuccess(List<CommodityRecommendBean> commodityRecommendBeans) {
                        if (adapter != null) {
                            adapter.setCommodities(commodityRecommendBeans);
                        }
                    }

                    // On failure the previous recommendations stay shown.
                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }
}
