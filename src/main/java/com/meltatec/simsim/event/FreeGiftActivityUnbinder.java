/*
 * Assigns the hint arrow, the grid list and the loading layout of a FreeGiftActivity by id on
 * construction and nulls them on unbind. Each lookup is required, so a missing view fails at bind
 * time. unbind clears target, so calling it twice throws.
 */
package com.meltatec.simsim.event;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class FreeGiftActivityUnbinder<T extends FreeGiftActivity> implements Unbinder {
  protected T target;

  public FreeGiftActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivMove = finder.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMove = null;
    target.rvContent = null;
    target.loadingHandler = null;
    // Dropping the reference lets the activity be freed while this object is still held.
    this.target = null;
  }
}
