/*
 * Fills the title and timer text views of a FlashSaleAdapter.TimerHolder from the source when
 * built. unbind nulls both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class TimerHolderUnbinder<T extends FlashSaleAdapter.TimerHolder> implements Unbinder {
    protected T target;

    public TimerHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both views are required; a missing id or a wrong type makes the binding fail.
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTimer = finder.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvTimer = null;

        this.target = null;
    }
}
