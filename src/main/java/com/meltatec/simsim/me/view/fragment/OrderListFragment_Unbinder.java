/*
 * Binds OrderListFragment's recycler view and loading handler by id through the Finder, and nulls
 * them again on unbind. No click listeners are involved, so unbind only clears the two fields and
 * then the target.
 */
package com.meltatec.simsim.me.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class OrderListFragment_Unbinder<T extends OrderListFragment> implements Unbinder {
  protected T target;

  public OrderListFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingHandler = null;

    this.target = null;
  }
}
