/*
 * Looks up the payment screen's views in source by id and assigns them to the target activity's
 * fields, then routes clicks on the payment container to target.onViewClicked through a debouncing
 * listener. unbind undoes all of this and may be called only once.
 */
package com.meltatec.simsim.order;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class PaypalPayActivityBinding<T extends PaypalPayActivity> implements Unbinder {
    protected T target;

    private View paymentContainer;

    public PaypalPayActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvPaymentPrice = finder.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
        target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
        target.rlLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        target.wvPay = finder.findRequiredViewAsType(source, R.id.wv_pay, "field 'wvPay'", WebView.class);
        target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        // The container is kept in a field so unbind can detach its listener; the description
        // string only appears in the error raised when the view is missing.
        paymentContainer = finder.findRequiredView(source, R.id.rl_payment_container, "method 'onViewClicked'");
        paymentContainer.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPaymentPrice = null;
        target.loadingHandler = null;
        target.rlLoading = null;
        target.wvPay = null;
        target.pb = null;

        // Dropping the listener releases the anonymous listener's hold on target.
        paymentContainer.setOnClickListener(null);
        paymentContainer = null;

        this.target = null;
    }
}
