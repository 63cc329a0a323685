/*
 * Click listener that forwards to the static CartAdapter.onItemWishlistClick. It passes the
 * adapter, a CartListBean, an int, a CartGroup, a List, a second int and finally the clicked view.
 * The values are fixed when the listener is created, so a listener for different row data needs a
 * new instance.
 */
package com.meltatec.simsim.cart.adapter;

import android.view.View;

import com.meltatec.simsim.cart.bean.CartGroup;
import com.meltatec.simsim.cart.bean.CartListBean;

import java.util.List;

public final class _$$Lambda$CartAdapter$ok__EiOZ7MnTST_d1RQT87okwGg implements View.OnClickListener {
    private final CartAdapter f$0;
    private final CartListBean f$1;
    private final int f$2;
    private final CartGroup f$3;
    private final List f$4;
    private final int f$5;

    public _$$Lambda$CartAdapter$ok__EiOZ7MnTST_d1RQT87okwGg(CartAdapter cartAdapter, CartListBean cartListBean, int i, CartGroup cartGroup, List list, int i2) {
        this.f$0 = cartAdapter;
        this.f$1 = cartListBean;
        this.f$2 = i;
        this.f$3 = cartGroup;
        this.f$4 = list;
        this.f$5 = i2;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter.onItemWishlistClick(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
