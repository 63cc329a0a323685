/*
 * Binds the content list, countdown text, price, comment button and four layout containers of an
 * OrderDetailActivity, and sends clicks on the comment, cancel and pay-now views to its
 * onViewClicked(View). Cancel and pay-now get no field on the activity; they are only click
 * sources, so only this binder holds references to them. Every id must exist in the layout, or the
 * required lookup fails while binding.
 */
package com.meltatec.simsim.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailBinder<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View tvCommentView;

  private View tvCancelView;

  private View tvPayNowView;

  public OrderDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTimeRest = finder.findRequiredViewAsType(source, R.id.tv_time_rest, "field 'tvTimeRest'", TextView.class);
    // Comment is the only clickable view that is also exposed as a field, so the activity can
    // change it as well as react to it.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llBottomButtonContainer = finder.findRequiredViewAsType(source, R.id.ll_bottom_button_container, "field 'llBottomButtonContainer'", LinearLayout.class);
    target.llBottomUnpaidContainer = finder.findRequiredViewAsType(source, R.id.ll_bottom_unpaid_container, "field 'llBottomUnpaidContainer'", LinearLayout.class);
    target.llPaymentContainer = finder.findRequiredViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
    target.llTimeContainer = finder.findRequiredViewAsType(source, R.id.ll_time_container, "field 'llTimeContainer'", LinearLayout.class);
    // No field is set for this view, so the activity can recognise its clicks only through the id
    // of the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
    tvPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clears the eight fields and then detaches the three listeners. A repeated call throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.tvTimeRest = null;
    target.tvComment = null;
    target.tvPrice = null;
    target.llBottomButtonContainer = null;
    target.llBottomUnpaidContainer = null;
    target.llPaymentContainer = null;
    target.llTimeContainer = null;

    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;

    this.target = null;
  }
}
