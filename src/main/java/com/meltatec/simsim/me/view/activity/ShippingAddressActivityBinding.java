/*
 * Binds the shipping address screen. The constructor fills the activity's recycler view, loading
 * handler and add-address text view, and routes taps on that text view to onAddAddressClick.
 * unbind clears those fields and the listener, and throws if called a second time.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class ShippingAddressActivityBinding<T extends ShippingAddressActivity> implements Unbinder {
  protected T target;

  private View tvAddAddressView;

  public ShippingAddressActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_address, "field 'recyclerView'", RecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that the found
    // view is a TextView.
    View view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onAddAddressClick'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    // This copy is kept so that unbind can still detach the listener after the activity's own
    // field has been nulled.
    tvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View v) {
            target.onAddAddressClick();
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingHandler = null;
    target.tvAddAddress = null;

    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;

    this.target = null;
  }
}
