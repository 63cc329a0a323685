/*
 * Connects MyWishlistActivity to its wishlist XRecyclerView, loading handler, tip text and tip
 * container, all as plain field bindings with no click listeners. Each lookup throws if its id is
 * absent or has the wrong type. unbind resets the four fields and the target; calling it twice
 * throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class MyWishlistBinder<T extends MyWishlistActivity> implements Unbinder {
  protected T target;

  public MyWishlistBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field is named recyclerView but is filled from rv_wishlist and typed as XRecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_wishlist, "field 'recyclerView'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    target.tvTipMessage = finder.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
    target.rlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingHandler = null;
    target.tvTipMessage = null;
    target.rlTip = null;

    this.target = null;
  }
}
