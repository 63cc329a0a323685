/*
 * Click listener for CartAdapter.onItemRemoveClick. It stores the adapter, a CartListBean, two
 * ints, a CartGroup, a List and two more ints, and passes them with the clicked view on every
 * click, in the order they are declared. The ints sit at fixed places among the other values, so
 * the constructor order must match the target method's parameters.
 */
package com.meltatec.simsim.cart.adapter;

import android.view.View;

import com.meltatec.simsim.cart.bean.CartGroup;
import com.meltatec.simsim.cart.bean.CartListBean;

import java.util.List;

public final class _$$Lambda$CartAdapter$jvUAb6otQer2GchuY_LV4N02OpM implements View.OnClickListener {
    private final CartAdapter f$0;
    private final CartListBean f$1;
    private final int f$2;
    private final int f$3;
    private final CartGroup f$4;
    private final List f$5;
    private final int f$6;
    private final int f$7;

    public _$$Lambda$CartAdapter$jvUAb6otQer2GchuY_LV4N02OpM(CartAdapter cartAdapter, CartListBean cartListBean, int i, int i2, CartGroup cartGroup, List list, int i3, int i4) {
        this.f$0 = cartAdapter;
        this.f$1 = cartListBean;
        this.f$2 = i;
        this.f$3 = i2;
        this.f$4 = cartGroup;
        this.f$5 = list;
        this.f$6 = i3;
        this.f$7 = i4;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter.onItemRemoveClick(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}
