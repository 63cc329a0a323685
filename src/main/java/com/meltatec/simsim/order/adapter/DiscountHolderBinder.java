/*
 * Binds the discount-code and wallet views of an OrderConfirmationAdapter.DiscountHolder and
 * releases them on unbind. The constructor resolves seven views by id in source through the
 * Finder, including a Switch for sCheck. unbind nulls each field before clearing its own target
 * reference, so after one unbind the binder is spent and calling it again throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class DiscountHolderBinder<T extends OrderConfirmationAdapter.DiscountHolder> implements Unbinder {
  protected T target;

  public DiscountHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlDiscountContainer = finder.findRequiredViewAsType(source, R.id.rl_discount_container, "field 'rlDiscountContainer'", RelativeLayout.class);
    target.tvUseCode = finder.findRequiredViewAsType(source, R.id.tv_use_code, "field 'tvUseCode'", TextView.class);
    // iv_more is the same id the address and payment binders use; sharing it works here because
    // the search is limited to this holder's source view.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlWalletContainer = finder.findRequiredViewAsType(source, R.id.rl_wallet_container, "field 'rlWalletContainer'", RelativeLayout.class);
    target.tvWalletTitle = finder.findRequiredViewAsType(source, R.id.tv_wallet_title, "field 'tvWalletTitle'", TextView.class);
    target.sCheck = finder.findRequiredViewAsType(source, R.id.s_check, "field 'sCheck'", Switch.class);
    // vWallet is taken untyped as a View, so no class check is made on it.
    target.vWallet = finder.findRequiredView(source, R.id.v_wallet, "field 'vWallet'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.rlDiscountContainer = null;
    target.tvUseCode = null;
    target.ivMore = null;
    target.rlWalletContainer = null;
    target.tvWalletTitle = null;
    target.sCheck = null;
    target.vWallet = null;

    this.target = null;
  }
}
