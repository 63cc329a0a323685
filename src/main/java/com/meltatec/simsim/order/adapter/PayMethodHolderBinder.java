/*
 * Binds the cash-on-delivery tip, an icon row and three icon views of an
 * OrderConfirmationAdapter.PayMethodHolder, then releases them on unbind. Each id is looked up in
 * source through the Finder and must exist with the stated class.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PayMethodHolderBinder<T extends OrderConfirmationAdapter.PayMethodHolder> implements Unbinder {
  protected T target;

  public PayMethodHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field tvYouCodTip is filled from tv_cod_tip; in any failure message the quoted text
    // names the field, not the id.
    target.tvYouCodTip = finder.findRequiredViewAsType(source, R.id.tv_cod_tip, "field 'tvYouCodTip'", TextView.class);
    target.llIcons = finder.findRequiredViewAsType(source, R.id.ll_icons, "field 'llIcons'", LinearLayout.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Fields are nulled in the same order they were assigned, and the target is cleared last so a
    // later unbind throws.
    target.tvYouCodTip = null;
    target.llIcons = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    this.target = null;
  }
}
