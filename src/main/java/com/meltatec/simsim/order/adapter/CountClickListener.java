/*
 * Adapts a quantity-button click to the static OrderConfirmationAdapter.onCountClicked handler.
 * The constructor captures everything that handler needs once: the adapter, holder, text watcher,
 * row position, cart bean, and group and product indices. onClick passes these along unchanged and
 * appends the clicked view last.
 */
package com.meltatec.simsim.order.adapter;

import android.text.TextWatcher;
import android.view.View;

import com.meltatec.simsim.cart.bean.CartListBean;

public final class CountClickListener implements View.OnClickListener {
  private final OrderConfirmationAdapter adapter;

  private final OrderConfirmationAdapter.ProductHolder holder;

  private final TextWatcher watcher;

  private final int position;

  private final CartListBean bean;

  private final int groupPosition;

  private final int productPosition;

  public CountClickListener(OrderConfirmationAdapter adapter, OrderConfirmationAdapter.ProductHolder holder,
                     TextWatcher watcher, int position, CartListBean bean, int groupPosition, int productPosition) {
    this.adapter = adapter;
    this.holder = holder;
    this.watcher = watcher;
    this.position = position;
    this.bean = bean;
    this.groupPosition = groupPosition;
    this.productPosition = productPosition;
  }

  @Override
  public final void onClick(View view) {
    // Nothing is re-read at click time; the values passed are the ones given when this listener
    // was created.
    OrderConfirmationAdapter.onCountClicked(adapter, holder, watcher, position, bean, groupPosition, productPosition, view);
  }
}
