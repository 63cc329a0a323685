/*
 * Shows the shopping cart as a two-column grid and keeps its totals bar, free-shipping tip,
 * select-all box and edit controls in step with the server. Each user action in the adapter or
 * bottom bar becomes an API call, and the update paths store the returned totals in cartTotal and
 * redraw through refreshSummary. loadCart builds cartDetailCallback, which quantity changes and
 * the edit-mode sync reuse, so loadCart has to run (initViews starts it) before any quantity is
 * sent. The three lists are created once in initViews, shared with the adapter, and cleared and
 * refilled in place on every reload. The edit button switches between normal mode and edit mode,
 * where delete and move-to-wishlist act on the items ticked for editing.
 */
package com.meltatec.simsim.cart.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics.FacebookEventLogger;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseFragment;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.core.Tracker;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.cart.adapter.CartAdapter;
import com.meltatec.simsim.cart.bean.CartDetailBean;
import com.meltatec.simsim.cart.bean.CartGroup;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.cart.bean.CartUpdateInfo;
import com.meltatec.simsim.cart.bean.ProductIdBean;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.event.AddMoreActivity;
import com.meltatec.simsim.order.OrderConfirmationActivity;
import com.meltatec.util.DeepLinkRouter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.TitleBar;
import com.meltatec.widget.decoration.RecommendItemDecoration;
import com.meltatec.widget.xrv.XRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set on each full load and passed, with fullReductionCategoryName, to DeepLinkRouter when the
     * adapter asks to go shopping; the home tab opens when the router returns false.
     */
    String unFullReductionLink;
    String fullReductionCategoryName;
    @BindView(R.id.iv_add_more)
    View ivAddMore;
    @BindView(R.id.tv_add_more)
    View tvAddMore;
    @BindView(R.id.ll_add_more_container)
    View llAddMoreContainer;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Not bound by ButterKnife; initViews takes it from the title bar, and it is shown or hidden
     * depending on the "from" argument, the host activity and edit mode.
     */
    ImageView backView;
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    @BindView(R.id.tv_checkout)
    TextView tvCheckout;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.lhl_handler)
    LoadingHandlerLayout lhlHandler;
    /**
     * Made non-clickable in initViews, so taps reach the ll_cb_container click case, which flips
     * its selected state.
     */
    @BindView(R.id.cb_a)
    ImageView cbSelectAll;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Bottom bar with price and checkout, shown by refreshSummary only outside edit mode and only
     * when there is at least one group.
     */
    @BindView(R.id.rl_normal_bottom_container)
    RelativeLayout rlNormalBottomContainer;
    /**
     * Bottom bar with delete and move buttons, visible only in edit mode.
     */
    @BindView(R.id.rl_edit_bottom_container)
    RelativeLayout rlEditBottomContainer;
    @BindView(R.id.rl_bottom_container)
    FrameLayout rlBottomContainer;
    /**
     * Latest totals from the server. Each reply replaces the whole object rather than merging, and
     * refreshSummary, updatePrice and the checkout click dereference it, so they rely on a first
     * reply having arrived.
     */
    CartDetailBean.CartTotalBean cartTotal;
    CartAdapter cartAdapter;
    private Unbinder unbinder;
    /**
     * True until the first cart load succeeds; while true, refreshCart returns at once, so
     * onResume and onHiddenChanged do not start a second request on top of the one initViews
     * started.
     */
    private boolean initialLoad = true;
    /**
     * Holds the "from" argument, or "home" when the fragment has no arguments; the back arrow is
     * shown at startup only when it equals "cart".
     */
    private String fromPage;
    /**
     * While true, onResume reloads the cart. Request 10001 in onActivityResult sets it to false,
     * which makes the next onResume skip one reload and set it back to true.
     */
    private boolean skipResume = true;
    /**
     * The same list instance is handed to the adapter, so reloads clear and refill it instead of
     * replacing it.
     */
    private List<CartGroup> cartGroups;
    private List<CommodityRecommendBean> recommendList;
    /**
     * Null until loadCart runs. Each loadCart replaces it, and updateCartQuantity and
     * syncProductQuantities subscribe with it, so their replies redraw the whole cart and leave
     * edit mode just as a reload does.
     */
    private ResultObserver<CartDetailBean> cartDetailCallback;
    List<CartListBean> anomalyCarts;
    /**
     * Shared observer for the selection calls. The update reply carries the full-reduction,
     * shipping and currency fields beside the totals, so they are copied onto cartTotal before
     * refreshSummary reads them all from that one object.
     */
    ResultObserver<CartUpdateInfo> cartUpdateCallback = new ResultObserver<CartUpdateInfo>() {

        @Override
        public void onSuccess(CartUpdateInfo cartUpdateInfo) {
            cartTotal = cartUpdateInfo.getCartTotal();
            cartTotal.setIsFullReduction(cartUpdateInfo.getIsFullReduction());
            cartTotal.setFullReductionNum(cartUpdateInfo.getFullReductionNum());
            cartTotal.setShippingFreeCost(cartUpdateInfo.getShippingFreeCost());
            cartTotal.setCurrency_units(cartUpdateInfo.getCurrencyUnits());
            cartTotal.setCurrencyUnits(cartUpdateInfo.getCurrencyUnits());
            refreshSummary();
            DialogUtil.release();
        }

        // Left empty; the success and error paths release the wait dialog themselves.
        @Override
        public void onCompleted() {
        }

        @Override
        public void onFailure(Throwable e1) {
            super.onFailure(e1);
            DialogUtil.release();
        }

        @Override
        public void onResultError(Result<CartUpdateInfo> result) {
            super.onResultError(result);
            DialogUtil.release();
        }
    };
    private String currencyUnits;
    private String orderProductIds;


    /**
     * Sends a one-entry list for bean with quantity in place of the bean's own count; position is
     * only written to the debug log. The reply goes through cartDetailCallback, so the whole list
     * is rebuilt from the server.
     */
    private void updateCartQuantity(CartListBean bean, int quantity, int position, int pos) {
        Logger.logDebug("'product_id = " + position + "--cartQuantity = " + quantity);
        DialogUtil.showDefaultWaitDialog(getActivity());
        List<ProductIdBean> ids = new ArrayList<>();
        ids.add(ProductIdBean.build()
                .cart_id(bean.getCart_id())
                .product_id(bean.getProduct_id())
                .product_option_id(bean.getProduct_option_id())
                .add_wishlist(bean.getIs_gift())
                .flag(bean.getFlag())
                .qty(quantity));
        // The entries go to the server as one JSON array string.
        String product_ids = GsonUtil.toJson(ids);
        ApiServiceHolder.getApiService().upCartReturn(product_ids)
                .compose(ioTransformer())
                .subscribe(cartDetailCallback);
    }

    /**
     * Reloads the cart, but only once the first load has succeeded.
     */
    private void refreshCart() {
        if (initialLoad) {
            return;
        }
        // The wait dialog opened here is released by cartDetailCallback on success, on failure and
        // on a code error.
        DialogUtil.showDefaultWaitDialog(getActivity());
        loadCart();
    }

    /**
     * Creates a new observer on every call and fetches the full cart with it; a subscription
     * started earlier keeps the observer it was given.
     */
    final void loadCart() {
        cartDetailCallback = new ResultObserver<CartDetailBean>() {
            // A bad result code leaves the fail layer showing and the edit button disabled, since
            // there is no cart data to edit.
            @Override
            public void onCodeError(int code) {
                rvContent.refreshComplete();
                lhlHandler.showFail();
                tvEdit.setEnabled(false);
                DialogUtil.release();
                super.onCodeError(code);
            }

            @Override
            public void onSuccess(CartDetailBean cartDetailBean) {
                // Clearing and refilling keeps the list objects the adapter holds, instead of
                // swapping in new ones.
                cartGroups.clear();
                anomalyCarts.clear();
                recommendList.clear();
                cartGroups.addAll(cartDetailBean.getCartList());
                anomalyCarts.addAll(cartDetailBean.getAnomalyCartList());
                recommendList.addAll(cartDetailBean.getRecommendSalesList());
                // The detail reply keeps the full-reduction count, flag and free-shipping
                // threshold outside the totals object; copying them in lets updateFreeShippingTip
                // read everything from cartTotal.
                cartTotal = cartDetailBean.getCartTotal();
                cartTotal.setFullReductionNum(cartDetailBean.getFullReductionNum());
                cartTotal.setIsFullReduction(cartDetailBean.getIsFullReduction());
                cartTotal.setShippingFreeCost(cartDetailBean.getShippingFreeCost());
                unFullReductionLink = cartDetailBean.getUnFullReductionLink();
                fullReductionCategoryName = cartDetailBean.getFullReductionCategoryName();
                // A reload always drops edit mode; with it off, updateEditButton inside
                // refreshSummary resets the edit label and the normal bottom bar is shown again.
                cartAdapter.setEditMode(false);
                // Must be set before refreshSummary, because updatePrice and updateFreeShippingTip
                // format amounts with it.
                currencyUnits = cartTotal.getCurrency_units();
                cartAdapter.setData(cartGroups, anomalyCarts, recommendList);
                refreshSummary();
                rvContent.refreshComplete();
                lhlHandler.hideAll();
                initialLoad = false;
                // Turned back on here because entering edit mode turns pull-to-refresh off.
                rvContent.setPullRefreshEnabled(true);
                // Inside CartActivity the back arrow is forced visible after a load, whatever
                // fromPage was.
                if (getActivity() instanceof CartActivity) {
                    backView.setVisibility(View.VISIBLE);
                }
                DialogUtil.release();
            }

            @Override
            public void onFailure(Throwable e1) {
                rvContent.refreshComplete();
                lhlHandler.showFail();
                tvEdit.setEnabled(false);
                DialogUtil.release();
                super.onFailure(e1);
            }

            @Override
            public void onCompleted() {
            }
        };
        ApiServiceHolder.getApiService().getCart()
                .compose(ioTransformer())
                .subscribe(cartDetailCallback);
    }

    /**
     * Pushes cartTotal and the group list to every summary widget; called after each reply that
     * changes totals. The edit flag is read once at the start and used for both bottom bars.
     */
    final void refreshSummary() {
        boolean editMode = cartAdapter.isEditMode();
        updateSelectAllState();
        updatePrice();
        // Checkout is enabled only when the server reports at least one item in the total
        // quantity.
        tvCheckout.setEnabled(cartTotal.getQuantity() > 0);
        tvCheckout.setText(R.string.OM_08_01_11);
        updateFreeShippingTip();
        updateEditButton();
        // The badge shows the optional quantity from the totals, not the number of rows in the
        // list.
        updateCartBadge(cartTotal.getOptionalQuantity());
        rlNormalBottomContainer.setVisibility(!editMode && cartGroups != null && cartGroups.size() >= 1
                ? View.VISIBLE : View.GONE);
        rlEditBottomContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Only groups whose warehouse id is 1 follow the cart-wide full-reduction flag (1 means
        // shipping free). The loop stops at the first group it changes, after redrawing the whole
        // list.
        for (CartGroup group : cartGroups) {
            if (group.getWarehouse_id() != 1) {
                continue;
            }
            boolean shippingFree = cartTotal.getIsFullReduction() == 1;
            if (group.isShipping_free() != shippingFree) {
                group.setShipping_free(shippingFree);
                cartAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void updatePrice() {
        // A negative total is stored as zero before display, so -3.5 shows as a zero price and the
        // checkout click later rejects it.
        if (cartTotal.getTotalPrice() < 0.0F) {
            cartTotal.setTotalPrice(0.0F);
        }
        tvPrice.setText(StringFormat.formatFloatPrice(currencyUnits, cartTotal.getTotalPrice()));
        // The saving line is shown only for a positive save amount, which is passed as the first
        // MessageFormat argument of the resource text.
        if (cartTotal != null && cartTotal.getSaveAmount() > 0.0F) {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText(MessageFormat.format(getString(R.string.OM_08_04_01),
                    StringFormat.formatFloatPriceNoSign(currencyUnits, cartTotal.getSaveAmount())));
        } else {
            tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * When the full-reduction flag is 0, builds "prefix cost middle suffix" with single spaces and
     * bolds the cost and the tail; any other value shows a fixed text and hides the add-more arrow
     * and label.
     */
    private void updateFreeShippingTip() {
        int isFullReduction = cartTotal.getIsFullReduction();
        if (isFullReduction == 0) {
            String prefix = getString(R.string.OM_29_01_02);
            String cost = StringFormat.formatFloatPriceNoSign(currencyUnits, cartTotal.getShippingFreeCost());
            String middle = getString(R.string.OM_29_01_06);
            String suffix = getString(R.string.OM_29_01_05);
            SpannableString tip = new SpannableString(prefix.concat(" ").concat(cost).concat(" ").concat(middle)
                    .concat(" ").concat(suffix));
            // Span offsets follow the concatenation. With a 3-char prefix, a 4-char cost, an
            // 8-char middle and a 4-char suffix the text is 22 chars long: the cost is bolded over
            // 4 to 8, and the second span runs 17 to 22, which is the space before the suffix plus
            // the suffix.
            int costStart = prefix.length() + 1;
            int costEnd = cost.length() + costStart;
            tip.setSpan(new StyleSpan(Typeface.BOLD), costStart, costEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int suffixStart = costEnd + 1 + middle.length();
            int suffixEnd = suffix.length() + suffixStart + 1;
            tip.setSpan(new StyleSpan(Typeface.BOLD), suffixStart, suffixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(tip);
            ivAddMore.setVisibility(View.VISIBLE);
            tvAddMore.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText(R.string.OM_08_01_27);
            ivAddMore.setVisibility(View.GONE);
            tvAddMore.setVisibility(View.GONE);
        }
        // The add-more row opens AddMoreActivity only while the threshold is not yet reached.
        llAddMoreContainer.setEnabled(isFullReduction == 0);
    }

    /**
     * In edit mode the label stays as the edit click set it. Otherwise it shows the normal text,
     * and the button is hidden when the cart is empty or when its only group has hidden text.
     */
    private void updateEditButton() {
        if (isEditMode()) {
            return;
        }
        tvEdit.setText(R.string.OM_08_02_01);
        if (cartGroups != null && cartGroups.size() >= 1) {
            if (cartGroups.size() == 1 && StringFormat.isNotBlank(cartGroups.get(0).getHidden_text())) {
                tvEdit.setVisibility(View.GONE);
                tvEdit.setEnabled(false);
            } else {
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setEnabled(true);
            }
        } else {
            tvEdit.setVisibility(View.GONE);
        }
    }


    /**
     * Sends every product's current quantity in one request when the user leaves edit mode. The
     * reply goes to cartDetailCallback, whose success path turns edit mode off; if the call fails,
     * the adapter stays in edit mode.
     */
    private void syncProductQuantities() {
        DialogUtil.showDefaultWaitDialog(getActivity());
        List<ProductIdBean> ids = new ArrayList<>();
        for (CartGroup cartGroup : cartGroups) {
            for (CartListBean bean : cartGroup.getProducts()) {
                ids.add(ProductIdBean.build()
                        .cart_id(bean.getCart_id())
                        .product_id(bean.getProduct_id())
                        .product_option_id(bean.getProduct_option_id())
                        .add_wishlist(bean.getIs_gift())
                        .flag(bean.getFlag())
                        .qty(bean.getQuantity()));
            }
        }
        String product_ids = GsonUtil.toJson(ids);
        Logger.logDebug("'product_ids = " + product_ids);
        ApiServiceHolder.getApiService().upCartReturn(product_ids)
                .compose(ioTransformer())
                .subscribe(cartDetailCallback);
    }


    /**
     * The "from" value is read back in initViews(View, Bundle); a fragment built without arguments
     * behaves as if "home" was passed.
     */
    public static CartFragment newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the fail layer's retry: it shows the loading state first, and a success hides every
     * layer again.
     */
    private void onRetryClick(View v) {
        lhlHandler.showLoading();
        loadCart();
    }

    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Request 10000 with result 8789 opens order confirmation with the product ids saved at the
     * last checkout click; other results do nothing. Request 10001 makes the next onResume skip
     * its reload. Request 10002 with result 1001 starts login, passing 10000 among its arguments.
     */
    @Override
    public void onActivityResult(final int request, final int result, final Intent data) {
        super.onActivityResult(request, result, data);
        Logger.log("CartFragment : ", "request = " + request + ",  resultCode = " + result);
        switch (request) {
            case 10000:
                if (result != 8767) {
                    if (result == 8789) {
                        goToOrderConfirmation();
                    }
                }
                break;
            case 10001:
                skipResume = false;
                break;
            case 10002:
                if (result == 1001) {
                    LoginActivity.start(getActivity(), "4", 10000, 5, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the window, title, list and loading layer, then starts the first load. The lists
     * must exist before createAdapter, because the adapter is built with them, and loadCart comes
     * last because its callback uses the adapter and the bound views.
     */
    public void initViews() {
        // From Lollipop on, the layout extends under a gray status bar; onHiddenChanged applies
        // the same flags again whenever the fragment is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.GRAY);
        }
        EventTracker.trackArrivePage("3");
        titleBar.setTitle(R.string.OM_08_01_01);
        backView = titleBar.getBackView();
        if (StringFormat.isNotBlank(fromPage) && TextUtils.equals("cart", fromPage)) {
            backView.setOnClickListener(this::onBackClick);
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
        // Because the content is laid out full screen, the root is padded by the system's
        // status-bar height so the title bar sits below it.
        Resources resources = getResources();
        int statusBarHeight = resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android"));
        rootView.setPadding(0, statusBarHeight, 0, 0);
        cbSelectAll.setClickable(false);

        this.cartGroups = new ArrayList<>();
        anomalyCarts = new ArrayList<>();
        this.recommendList = new ArrayList<>();

        cartAdapter = createAdapter();

        // Two columns: the listed view types span both columns, and any other type takes one
        // column, so two such items share a row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 2);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = cartAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                    case 112:
                    case 113:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        rvContent.setLayoutManager(linearLayoutManager);
        // The cart is fetched in one piece, so there is no paging; pull-to-refresh alone reloads
        // it, without the loading layer.
        rvContent.setLoadingMoreEnabled(false);
        rvContent.setAdapter(cartAdapter);

        int paddingPx = getResources().getDimensionPixelOffset(R.dimen.base9dp);
        RecommendItemDecoration itemDecoration = new RecommendItemDecoration(paddingPx);
        rvContent.addItemDecoration(itemDecoration);

        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                CartFragment.this.loadCart();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrollState() {

            }
        });
        lhlHandler.setRefreshListener(this::onRetryClick);
        lhlHandler.showLoading();
        loadCart();
        // Stays disabled until a successful load runs updateEditButton, so edit mode cannot start
        // on an empty screen.
        tvEdit.setEnabled(false);
    }

    /**
     * Computes the select-all box. isSelectAllAvailable stays true only while every group so far
     * has hidden text. A group that is unselected and has no hidden text clears both flags and
     * ends the loop. If all groups have hidden text, or there are none, the box is unticked;
     * otherwise it is ticked when no visible group is unselected.
     */
    public void updateSelectAllState() {
        boolean selectAll = true;
        boolean isSelectAllAvailable = true;
        for (CartGroup cartGroup : cartGroups) {
            // Example: a group with hidden text, then a selected group without it. The first keeps
            // availability true; the second sets it false, but since that group is selected the
            // loop goes on, and the box ends up ticked.
            if (isSelectAllAvailable) {
                isSelectAllAvailable = StringFormat.isNotBlank(cartGroup.getHidden_text());
            }
            if (!cartGroup.isIs_selected() && StringFormat.isBlank(cartGroup.getHidden_text())) {
                isSelectAllAvailable = false;
                selectAll = false;
                break;
            }
        }
        if (isSelectAllAvailable) {
            cbSelectAll.setSelected(false);
        } else {
            cbSelectAll.setSelected(selectAll);
        }
    }

    public boolean isEditMode() {
        return cartAdapter.isEditMode();
    }

    /**
     * Builds the adapter as an anonymous subclass whose callbacks turn list events into API calls
     * and screen updates; the lists passed in are the ones loadCart later refills.
     */
    CartAdapter createAdapter() {
        return new CartAdapter(activity, cartGroups, anomalyCarts, recommendList) {
            @Override
            protected void onItemPriceUpdated(CartListBean bean, int newQuantity, float newTotalPrice, int productId, int flag) {
                super.onItemPriceUpdated(bean, newQuantity, newTotalPrice, productId, flag);
                CartFragment.this.updateCartQuantity(bean, newQuantity, productId, flag);
            }

            @Override
            protected void onItemEditSelected(CartListBean product, boolean select) {

            }

            @Override
            protected void onGroupEditChanged(CartGroup g, boolean select) {
                super.onGroupEditChanged(g, select);
            }

            @Override
            protected void onDataChanged() {

            }

            // Ignored in edit mode. Otherwise it tries the full-reduction link from the last load
            // and falls back to the home tab when the router does not open it.
            @Override
            protected void onCheckoutRequested() {
                super.onCheckoutRequested();
                if (isEditMode()) {
                    return;
                }
                EventTracker.trackCartPage("2");
                if (!DeepLinkRouter.openUrlFrom(activity, unFullReductionLink, fullReductionCategoryName)) {
                    MainActivity.startMainWithType(activity, "home");
                }
            }

            @Override
            protected void onPaymentReturnClick() {
                super.onPaymentReturnClick();
                EventTracker.trackCartPage("7");
                // Language "3" selects one return-policy page; "1" and any other value select the
                // other. The page opens in a web dialog under a fixed title.
                String language = AppConfig.getUserLanguage();
                final String protocol;
                switch (language) {
                    case "3":
                        protocol = "http://pages.store.example/returns/ar-payment.html";
                        break;
                    case "1":
                    default:
                        protocol = "http://pages.store.example/returns/en-payment.html";
                        break;
                }
                DialogUtil.showWebDialog(activity, protocol, getString(R.string.OM_08_02_18));
            }


            // The string s is sent as is as the removal payload. The removal runs from the
            // dialog's onCancel callback, while onConfirm does nothing.
            @Override
            protected void onTipShown(final String s) {

                super.onTipShown(s);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showDialog(
                            getString(R.string.OM_08_01_14),
                            getString(R.string.OM_00_01_25),
                            getString(R.string.OM_00_01_24),
                            new DialogUtil.ConfirmCallback() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    ResultObserver<CartDetailBean.CartTotalBean> observer =
                                            new ResultObserver<CartDetailBean.CartTotalBean>() {
                                        @Override
                                        public void onSuccess(CartDetailBean.CartTotalBean cartTotal) {
                                            // On success the invalid-item list is emptied and
                                            // handed to setInvalidItems, and only the totals
                                            // object is replaced; refreshSummary is not called
                                            // here.
                                            anomalyCarts.clear();
                                            CartFragment.this.cartTotal = cartTotal;
                                            setInvalidItems(anomalyCarts);
                                        }
                                    };
                                    DialogUtil.showDefaultWaitDialog(getActivity());
                                    ApiServiceHolder.getApiService()
                                            .removeCartItem(s)
                                            .compose(CartFragment.this.<Result<CartDetailBean.CartTotalBean>>ioTransformer())
                                            .subscribe(observer);
                                }
                            });
                }
            }

            // Sends one entry built with the extra argument 1, the same form
            // moveSelectedToWishlist uses, and shows the same toast as that path. If the adapter's
            // group list is empty, it reloads the cart and leaves edit mode; then the new totals
            // are stored and shown.
            @Override
            protected void onCartItemChanged(int productId, int type, int id, int productOptionId, int isGift) {
                super.onCartItemChanged(productId, type, id, productOptionId, isGift);
                List<ProductIdBean> productIdBeans = new ArrayList<>();
                productIdBeans.add(new ProductIdBean(productId, productOptionId, isGift, 1));

                EventTracker.trackCartPage("4");
                EventTracker.trackLike(String.valueOf(productId), "1");

                ResultObserver<CartDetailBean.CartTotalBean> observer = new ResultObserver<CartDetailBean.CartTotalBean>() {
                    @Override
                    public void onSuccess(CartDetailBean.CartTotalBean cartTotal) {
                        Toaster.showToast(R.string.OM_08_02_02);
                        if (getCartGroups() != null && getCartGroups().size() == 0) {
                            loadCart();
                            rvContent.setPullRefreshEnabled(true);
                            cartAdapter.setEditModeAndRefresh(false);
                            tvEdit.setText(R.string.OM_08_02_01);
                        }
                        CartFragment.this.cartTotal = cartTotal;
                        refreshSummary();
                    }
                };
                DialogUtil.showDefaultWaitDialog(activity);
                ApiServiceHolder.getApiService()
                        .removeCartItem(GsonUtil.toJson(productIdBeans))
                        .compose(CartFragment.this.<Result<CartDetailBean.CartTotalBean>>ioTransformer())
                        .subscribe(observer);
            }

            @Override
            protected void onItemPriceChanged(CartListBean bean, int newQuantity, float newTotalPrice, int productId, int flag) {
                super.onItemPriceChanged(bean, newQuantity, newTotalPrice, productId, flag);
                CartFragment.this.updateCartQuantity(bean, newQuantity, productId, flag);
            }

            @Override
            protected void onItemSpecialChanged(CartListBean bean, int oldQuantity, int newQuantity, float newTotalPrice, int oldProductId, int newProductId) {
                super.onItemSpecialChanged(bean, oldQuantity, newQuantity, newTotalPrice, oldProductId, newProductId);
                CartFragment.this.updateCartQuantity(bean, newQuantity, oldProductId, newProductId);
            }

            @Override
            protected void onProductTap(int productId) {
                super.onProductTap(productId);
                CommodityDetailActivity.start(activity, productId, "cart");
            }

            @Override
            protected void onSelectionChanged(int cartId, boolean selected) {
                // Records the select or deselect event for the id, then calls toggleWishlist with
                // the same id.
                super.onSelectionChanged(cartId, selected);
                DialogUtil.showDefaultWaitDialog(activity);
                if (selected) {
                    Tracker.newBuilder().selectItem(String.valueOf(cartId));
                } else {
                    Tracker.newBuilder().deselectItem(String.valueOf(cartId));
                }
                ApiServiceHolder
                        .getApiService()
                        .toggleWishlist(cartId)
                        .compose(CartFragment.this.<Result<Object>>ioTransformer())
                        .subscribe(new ResultObserver<Object>() {
                            // The adapter passes a recommendation's product id and has already
                            // drawn the new wish state; the reply is discarded.
                            @Override
                            public void onSuccess(Object o) {
                            }
                        });
            }

            // Marks the group and each of its products locally first, then sends their cart ids
            // joined by commas; with ids 11 and 12 the string "11,12," is cut to "11,12". The new
            // totals come back through cartUpdateCallback.
            @Override
            protected void onGroupSelected(CartGroup group, boolean isChecked) {
                super.onGroupSelected(group, isChecked);
                DialogUtil.showDefaultWaitDialog(activity);
                String ids = "";
                group.setIs_selected(isChecked);
                for (CartListBean bean : group.getProducts()) {
                    bean.setIs_selected(isChecked);
                    ids = ids.concat(String.valueOf(bean.getCart_id())).concat(",");
                }
                ids = ids.substring(0, ids.length() - 1);
                ApiServiceHolder.getApiService().updateCartSelected(ids, isChecked)
                        .compose(ioTransformer())
                        .subscribe(cartUpdateCallback);
            }


            @Override
            protected void onItemSelected(CartListBean bean, boolean isChecked) {
                // Same flow as a group tick, but sends a single cart id; the adapter is expected
                // to have updated the item's flag itself.
                super.onItemSelected(bean, isChecked);
                Logger.logDebug("isChecked = " + isChecked);
                DialogUtil.showDefaultWaitDialog(activity);
                ApiServiceHolder.getApiService().updateCartSelected(String.valueOf(bean.getCart_id()), isChecked)
                        .compose(ioTransformer())
                        .subscribe(cartUpdateCallback);

            }

            // Deletes one product with the three-argument entry form, without the extra 1 used for
            // wishlist moves. On success it reloads if the adapter has no groups left, then shows
            // the returned totals.
            @Override
            protected void onCartItemRemoved(int productId, int type, int id, int productOptionId, int isGift) {
                super.onCartItemRemoved(productId, type, id, productOptionId, isGift);
                List<ProductIdBean> productIdBeans = new ArrayList<>();
                productIdBeans.add(new ProductIdBean(productId, productOptionId, isGift));
                EventTracker.trackCartPage("5");
                DialogUtil.showDefaultWaitDialog(getActivity());
                ApiServiceHolder.getApiService()
                        .removeCartItem(GsonUtil.toJson(productIdBeans))
                        .compose(ioTransformer())
                        .subscribe(new ResultObserver<CartDetailBean.CartTotalBean>() {
                            @Override
                            public void onSuccess(CartDetailBean.CartTotalBean cartTotal) {
                                Logger.logDebug("onSuccess" + cartTotal.getTotalPrice());
                                Toaster.showToast(R.string.OM_08_02_03);
                                if (getCartGroups() != null && getCartGroups().size() == 0) {
                                    loadCart();
                                    rvContent.setPullRefreshEnabled(true);
                                    cartAdapter.setEditModeAndRefresh(false);
                                    tvEdit.setText(R.string.OM_08_02_01);
                                }
                                CartFragment.this.cartTotal = cartTotal;
                                refreshSummary();
                            }
                        });
            }
        };
    }


    /**
     * Uses whatever orderProductIds holds, which is set only by the checkout click; before any
     * checkout it is null.
     */
    public void goToOrderConfirmation() {
        OrderConfirmationActivity.start(activity, orderProductIds);
    }


    /**
     * Collects products ticked in edit mode (eChecked, separate from the purchase selection) and
     * asks before deleting; with none ticked it only shows a toast. The request runs from the
     * dialog's onCancel callback, and the dialog text gets the item count as its first
     * MessageFormat argument.
     */
    public void deleteSelected() {
        final List<ProductIdBean> carts = new ArrayList<>();
        for (CartGroup group : cartGroups) {
            List<CartListBean> products = group.getProducts();
            for (CartListBean bean : products) {
                if (bean.iseChecked()) {
                    carts.add(new ProductIdBean(bean.getProduct_id(), bean.getProduct_option_id(), bean.getIs_gift()));
                }
            }
        }
        if (carts.size() < 1) {
            Toaster.showToast(R.string.OM_08_02_06);
            return;
        }
        ((BaseActivity) activity).showDialog(
                MessageFormat.format(getString(R.string.OM_08_02_07), carts.size()),
                getString(R.string.OM_00_01_25),
                getString(R.string.OM_00_01_24),
                new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.showDefaultWaitDialog(getActivity());
                        ApiServiceHolder.getApiService()
                                .removeCartItem(GsonUtil.toJson(carts))
                                .compose(ioTransformer())
                                .subscribe(new ResultObserver<CartDetailBean.CartTotalBean>() {
                                    @Override
                                    public void onSuccess(CartDetailBean.CartTotalBean cartTotal) {
                                        Logger.logDebug("onSuccess" + cartTotal.getTotalPrice());
                                        Toaster.showToast(R.string.OM_08_02_03);
                                        CartFragment.this.cartTotal = cartTotal;
                                        updateCartBadge(cartTotal.getOptionalQuantity());
                                        // Walks groups and products from the end, so removing an
                                        // entry never shifts one not yet visited. Groups flagged
                                        // eSelected go as a whole; in the others only eChecked
                                        // products are removed. A cart left with no groups is
                                        // reloaded through onCartEmpty.
                                        for (int k = cartGroups.size() - 1; k >= 0; k--) {
                                            CartGroup group = cartGroups.get(k);
                                            if (group.iseSelected()) {
                                                cartGroups.remove(group);
                                            } else {
                                                List<CartListBean> products = group.getProducts();
                                                for (int i = products.size() - 1; i >= 0; i--) {
                                                    CartListBean bean = products.get(i);
                                                    if (bean.iseChecked()) {
                                                        products.remove(bean);
                                                    }
                                                }
                                            }
                                        }
                                        if (cartGroups.size() == 0) {
                                            onCartEmpty();
                                        } else {
                                            cartAdapter.setGroups(cartGroups);
                                        }
                                        refreshSummary();
                                    }
                                });
                    }
                });
    }

    /**
     * Same selection, dialog and local pruning as deleteSelected, but each entry carries the extra
     * argument 1 and a different confirmation text and toast are shown.
     */
    public void moveSelectedToWishlist() {
        final List<ProductIdBean> carts = new ArrayList<>();
        for (CartGroup group : cartGroups) {
            List<CartListBean> products = group.getProducts();
            for (CartListBean bean : products) {
                if (bean.iseChecked()) {
                    carts.add(new ProductIdBean(bean.getProduct_id(), bean.getProduct_option_id(), bean.getIs_gift(), 1));
                }
            }
        }
        if (carts.size() < 1) {
            Toaster.showToast(R.string.OM_08_02_06);
            return;
        }
        ((BaseActivity) activity).showDialog(
                getString(R.string.OM_08_02_08),
                getString(R.string.OM_00_01_25),
                getString(R.string.OM_00_01_24),
                new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.showDefaultWaitDialog(getActivity());
                        ApiServiceHolder.getApiService()
                                .removeCartItem(GsonUtil.toJson(carts))
                                .compose(ioTransformer())
                                .subscribe(new ResultObserver<CartDetailBean.CartTotalBean>() {
                                    @Override
                                    public void onSuccess(CartDetailBean.CartTotalBean cartTotal) {
                                        Logger.logDebug("onSuccess" + cartTotal.getTotalPrice());
                                        Toaster.showToast(R.string.OM_08_02_02);
                                        CartFragment.this.cartTotal = cartTotal;
                                        updateCartBadge(cartTotal.getOptionalQuantity());
                                        for (int k = cartGroups.size() - 1; k >= 0; k--) {
                                            CartGroup group = cartGroups.get(k);
                                            if (group.iseSelected()) {
                                                cartGroups.remove(group);
                                            } else {
                                                List<CartListBean> products = group.getProducts();
                                                for (int i = products.size() - 1; i >= 0; i--) {
                                                    CartListBean bean = products.get(i);
                                                    if (bean.iseChecked()) {
                                                        products.remove(bean);
                                                    }
                                                }
                                            }
                                        }
                                        if (cartGroups.size() == 0) {
                                            onCartEmpty();
                                        } else {
                                            cartAdapter.setGroups(cartGroups);
                                        }
                                        refreshSummary();
                                    }
                                });
                    }
                });
    }

    /**
     * Reloads the cart behind a wait dialog; in CartActivity the back arrow is made visible, since
     * entering edit mode hid it.
     */
    public void onCartEmpty() {
        if (getActivity() instanceof CartActivity) {
            backView.setVisibility(View.VISIBLE);
        }
        DialogUtil.showDefaultWaitDialog(activity);
        loadCart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // Views must be bound before initViews(), which uses them at once.
        unbinder = ButterKnife.bind(this, root);
        Bundle args = getArguments();
        fromPage = args != null ? args.getString("from") : "home";
        initViews();
    }

    /**
     * On show, reloads the cart (only after the first load has succeeded) and applies the window
     * flags again. On hide, edit mode is dropped without sending edited quantities, and any open
     * specification view is closed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("CartFragment", "hidden = " + hidden);
        if (!hidden) {
            refreshCart();
            EventTracker.trackArrivePage("3");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.GRAY);
            }
        } else {
            if (cartAdapter.isEditMode()) {
                cartAdapter.dismissSpecifications();
                cartAdapter.setEditModeAndRefresh(false);
                rvContent.setPullRefreshEnabled(true);
                tvEdit.setText(R.string.OM_08_02_01);
            }
        }
    }

    /**
     * 更新购物车的尾标
     */
    public void updateCartBadge(int quantity) {
        // Only MainActivity hosts a badge; in other activities the count is dropped.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.updateCartBadge(quantity);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews(View, Bundle).
        unbinder.unbind();
    }

    /**
     * Pull-to-refresh path from SwipeRefreshLayout: reloads without the wait dialog.
     */
    @Override
    public void onRefresh() {
        loadCart();
    }

    @OnClick({R.id.ll_cb_container, R.id.rl_delete, R.id.rl_move, R.id.tv_checkout,
            R.id.tv_edit, R.id.ll_add_more_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_more_container:
                EventTracker.trackCartPage("8");
                AddMoreActivity.start(activity, "cart");
                break;
            // Flips the select-all box and sets checkout enabled to match before the server
            // replies, marks every group and product, and sends all cart ids joined by commas;
            // Math.max keeps an empty cart as an empty string. Unlike cartUpdateCallback, this
            // reply also redraws the list, because every item's flag changed locally.
            case R.id.ll_cb_container:
                DialogUtil.showDefaultWaitDialog(activity);
                boolean selected = !cbSelectAll.isSelected();
                cbSelectAll.setSelected(selected);
                tvCheckout.setEnabled(selected);
                String ids = "";

                for (CartGroup group : cartGroups) {
                    group.setIs_selected(selected);
                    for (CartListBean cartListBean : group.getProducts()) {
                        cartListBean.setIs_selected(selected);
                        ids = ids.concat(String.valueOf(cartListBean.getCart_id())).concat(",");
                    }
                }
                ids = ids.substring(0, Math.max(ids.length() - 1, 0));
                ApiServiceHolder.getApiService().updateCartSelected(ids, selected)
                        .compose(ResultTransformers.<Result<CartUpdateInfo>, CartUpdateInfo>unwrapTransformer())
                        .subscribe(new SubscriberCallback<CartUpdateInfo>() {
                            @Override
                            public void onSuccess(CartUpdateInfo cartUpdateInfo) {
                                cartTotal = cartUpdateInfo.getCartTotal();
                                cartTotal.setIsFullReduction(cartUpdateInfo.getIsFullReduction());
                                cartTotal.setFullReductionNum(cartUpdateInfo.getFullReductionNum());
                                cartTotal.setShippingFreeCost(cartUpdateInfo.getShippingFreeCost());
                                cartTotal.setCurrency_units(cartUpdateInfo.getCurrencyUnits());
                                cartTotal.setCurrencyUnits(cartUpdateInfo.getCurrencyUnits());
                                refreshSummary();
                                cartAdapter.notifyDataSetChanged();
                                DialogUtil.release();
                            }

                            @Override
                            public void onFailure(Throwable e1) {
                                DialogUtil.release();
                            }
                        });
                break;
            case R.id.rl_delete:
                deleteSelected();
                break;
            case R.id.rl_move:
                Logger.logDebug("Adapter  :  cart = " + cartAdapter.getCartGroups());
                Logger.logDebug("Fragment : cart = " + cartGroups);
                moveSelectedToWishlist();
                break;
            case R.id.tv_checkout:
                EventTracker.trackOrderConfirm("1");
                EventTracker.trackCartPage("1");
                // A total of zero or less blocks checkout with a toast shown for 5.
                if (cartTotal.getTotalPrice() <= 0) {
                    Toaster.showToastFor(R.string.OM_08_01_21, 5);
                    return;
                }
                // Groups with hidden text are skipped. A selected group adds all its products; any
                // other group adds only the products that are selected. The JSON is kept in
                // orderProductIds so onActivityResult can reopen confirmation with the same list.
                List<ProductIdBean> carts = new ArrayList<>();
                for (CartGroup group : cartGroups) {
                    if (!StringFormat.isBlank(group.getHidden_text())) {
                        continue;
                    }
                    List<CartListBean> products = group.getProducts();
                    if (group.isIs_selected()) {
                        for (CartListBean cartListBean : products) {
                            carts.add(ProductIdBean.build()
                                    .product_id(cartListBean.getProduct_id())
                                    .product_option_id(cartListBean.getProduct_option_id())
                                    .is_gift(cartListBean.getIs_gift())
                                    .flag(cartListBean.getFlag())
                                    .cart_id(cartListBean.getCart_id())
                                    .qty(cartListBean.getQuantity()));
                        }
                    } else {
                        for (CartListBean cartListBean : products) {
                            if (cartListBean.isIs_selected()) {
                                carts.add(ProductIdBean.build()
                                        .product_id(cartListBean.getProduct_id())
                                        .product_option_id(cartListBean.getProduct_option_id())
                                        .is_gift(cartListBean.getIs_gift())
                                        .flag(cartListBean.getFlag())
                                        .cart_id(cartListBean.getCart_id())
                                        .qty(cartListBean.getQuantity()));
                            }
                        }
                    }
                }
                orderProductIds = GsonUtil.toJson(carts);
                Logger.logDebug(orderProductIds);
                goToOrderConfirmation();
                // Reports the checkout start to the analytics logger with the cart quantity, the
                // app currency code and the total price.
                FacebookEventLogger.create(activity).logInitiateCheckout("",
                        "",
                        "product_group",
                        cartTotal.getQuantity(),
                        true,
                        AppConfig.getCurrencyCode(),
                        cartTotal.getTotalPrice());
                break;
            case R.id.tv_edit:
                // Leaving edit mode syncs quantities, and the reply ends edit mode. Entering it
                // hides the back arrow, swaps the bottom bars, changes the label, takes the first
                // group with hidden text out of the list and turns pull-to-refresh off.
                boolean editMode = cartAdapter.isEditMode();
                rvContent.refreshComplete();
                if (editMode) {
                    syncProductQuantities();
                } else {
                    EventTracker.trackCartPage("6");
                    backView.setVisibility(View.GONE);
                    rlNormalBottomContainer.setVisibility(View.GONE);
                    rlEditBottomContainer.setVisibility(View.VISIBLE);
                    tvEdit.setText(R.string.OM_08_02_04);
                    for (CartGroup cartGroup : cartGroups) {
                        if (StringFormat.isNotBlank(cartGroup.getHidden_text())) {
                            // The break right after removing keeps the for-each from touching the
                            // changed list, which would throw ConcurrentModificationException.
                            cartGroups.remove(cartGroup);
                            cartAdapter.setGroups(cartGroups);
                            break;
                        }
                    }
                    cartAdapter.setEditModeAndRefresh(true);
                    rvContent.setPullRefreshEnabled(false);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("CartFragment", " onResume");
        // A skipResume of false means the return came through request 10001: this one resume skips
        // its reload and puts the flag back.
        if (!skipResume) {
            skipResume = true;
            return;
        }
        // Edit mode is left without sending edited quantities, and the reload that follows shows
        // the server's state. On the first resume after creation, refreshCart does nothing because
        // initViews' load is still pending.
        if (cartAdapter != null && cartAdapter.isEditMode()) {
            cartAdapter.setEditModeAndRefresh(false);
            cartAdapter.dismissSpecifications();
            rvContent.setPullRefreshEnabled(true);
            tvEdit.setText(R.string.OM_08_02_01);
        }
        refreshCart();
    }
}
