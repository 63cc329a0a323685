/*
 * Click listener holding a CartAdapter, an EditHolder, a CartListBean, a List, a CartGroup and an
 * int. It calls the static CartAdapter.onEditSelect with them and the clicked view. Its fields
 * match the onEditSelectClick listener exactly, so the two differ only in which adapter method
 * handles the click.
 */
package com.meltatec.simsim.cart.adapter;

import android.view.View;

import com.meltatec.simsim.cart.bean.CartGroup;
import com.meltatec.simsim.cart.bean.CartListBean;

import java.util.List;

public final class _$$Lambda$CartAdapter$zLqEYDBUKn3Rwc0XcMXfUDlV7RI implements View.OnClickListener {
    private final CartAdapter f$0;
    private final CartAdapter.EditHolder f$1;
    private final CartListBean f$2;
    private final List f$3;
    private final CartGroup f$4;
    private final int f$5;

    public _$$Lambda$CartAdapter$zLqEYDBUKn3Rwc0XcMXfUDlV7RI(CartAdapter cartAdapter, CartAdapter.EditHolder editHolder, CartListBean cartListBean, List list, CartGroup cartGroup, int i) {
        this.f$0 = cartAdapter;
        this.f$1 = editHolder;
        this.f$2 = cartListBean;
        this.f$3 = list;
        this.f$4 = cartGroup;
        this.f$5 = i;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter.onEditSelect(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
