/*
 * Binds the views of ProductListActivity through a ButterKnife Finder and releases them later. The
 * constructor looks up each view by id in source, casts it and writes it into the activity's
 * fields. Six of these views also get a click listener that calls the matching activity method.
 * Those six are kept here so unbind can remove their listeners. unbind nulls every bound field and
 * listener and then the target, so it can run only once for each binding.
 */
package com.meltatec.simsim.category.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class ProductListUnbinder<T extends ProductListActivity> implements Unbinder {
    /**
     * Activity being bound. It becomes null after unbind, which marks the bindings as cleared.
     */
    protected T target;
    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View viewIvBackTop;
    private View viewTvBest;
    private View viewTvNew;
    private View viewTvSales;
    private View viewTvPrice;
    private View viewLlBrands;

    /**
     * Every lookup is required. The quoted text names the field, and the method where there is
     * one, for the error ButterKnife raises when an id is missing or a view has the wrong type.
     */
    public ProductListUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mProductList'", XRecyclerView.class);
        // Each clickable view is found once, then cast into its field and given its listener. The
        // same local is reused for each clickable view that follows.
        View view = finder.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
        target.mIvBackTop = finder.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
        this.viewIvBackTop = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread runs
        // the re-enable it posts after a handled click. This applies across all such listeners, so
        // a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLoadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'mLoadingHandler'", LoadingHandlerLayout.class);
        target.tvTipMessage = finder.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
        target.tvTipFreight = finder.findRequiredViewAsType(source, R.id.tv_tip_freight, "field 'tvTipFreight'", TextView.class);
        target.llTip = finder.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_best, "field 'tvBest' and method 'onTvBestClicked'");
        target.tvBest = finder.castView(view, R.id.tv_best, "field 'tvBest'", TextView.class);
        this.viewTvBest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvBestClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onTvNewClicked'");
        target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
        this.viewTvNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvNewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'onTvSalesClicked'");
        target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
        this.viewTvSales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSalesClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onTvPriceClicked'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        this.viewTvPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvPriceClicked();
            }
        });
        target.ivPriceArrow = finder.findRequiredViewAsType(source, R.id.iv_price_arrow, "field 'ivPriceArrow'", ImageView.class);
        target.tvBrands = finder.findRequiredViewAsType(source, R.id.tv_brands, "field 'tvBrands'", TextView.class);
        target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        view = finder.findRequiredView(source, R.id.ll_brands, "field 'llBrands' and method 'onMLlSortClicked'");
        target.llBrands = finder.castView(view, R.id.ll_brands, "field 'llBrands'", LinearLayout.class);
        this.viewLlBrands = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlSortClicked();
            }
        });
        target.rlBrands = finder.findRequiredViewAsType(source, R.id.rl_brands, "field 'rlBrands'", FrameLayout.class);
        // Bound as a plain View. The activity only changes its visibility and uses it as the
        // anchor for the brand popup.
        target.lineBrands = finder.findRequiredView(source, R.id.line_brands, "field 'lineBrands'");
    }

    /**
     * Throws IllegalStateException on a second call, because the target is already null by then.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulls the same set of fields the constructor filled. After this, any activity code that
        // reads them gets null.
        target.mProductList = null;
        target.mIvBackTop = null;
        target.mLoadingHandler = null;
        target.tvTipMessage = null;
        target.tvTipFreight = null;
        target.llTip = null;
        target.tvBest = null;
        target.tvNew = null;
        target.tvSales = null;
        target.tvPrice = null;
        target.ivPriceArrow = null;
        target.tvBrands = null;
        target.ivArrow = null;
        target.llBrands = null;
        target.rlBrands = null;
        target.lineBrands = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        this.viewIvBackTop.setOnClickListener(null);
        this.viewIvBackTop = null;
        this.viewTvBest.setOnClickListener(null);
        this.viewTvBest = null;
        this.viewTvNew.setOnClickListener(null);
        this.viewTvNew = null;
        this.viewTvSales.setOnClickListener(null);
        this.viewTvSales = null;
        this.viewTvPrice.setOnClickListener(null);
        this.viewTvPrice = null;
        this.viewLlBrands.setOnClickListener(null);
        this.viewLlBrands = null;

        // Cleared last; this is the value the check at the start of unbind tests.
        this.target = null;
    }
}
