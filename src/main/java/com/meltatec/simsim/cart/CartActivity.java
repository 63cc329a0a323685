/*
 * Hosts the cart screen. initViews puts a CartFragment into the content container, and the
 * activity passes back presses and results from activities it started on to that fragment. start
 * logs a cart-entry event with the caller's source tag before it launches the screen. cartFragment
 * is assigned only in initViews, so goBack and onBackPressed rely on that method having run first.
 */
package com.meltatec.simsim.cart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.cart.fragment.CartFragment;
import com.meltatec.util.DialogUtil;

import java.io.Serializable;
import java.util.List;

public class CartActivity extends BaseActivity {

    private CartFragment cartFragment;

    /**
     * The from tag goes only to the event tracker; the Intent carries no extras.
     */
    public static void start(Context context, String from) {
        Intent starter = new Intent(context, CartActivity.class);
        EventTracker.trackCartEnter(from);
        context.startActivity(starter);
    }

    @Override
    protected void lockPortrait() {
        super.lockPortrait();
        // Lets the layout draw under the status bar and keeps the insets stable when the system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("CartActivity : ", "request = " + requestCode + ",  resultCode = " + resultCode);
        // For request 10000, result 4 shows a coupon dialog if the "register" extra is a non-empty
        // list, and falls back to DialogUtil.init otherwise. Result 8789 moves on to order
        // confirmation. For request 10002, result 1001 opens LoginActivity.
        switch (requestCode) {
            case 10000:

                if (resultCode == 4) {

                    Serializable couponRegister = data.getSerializableExtra("register");
                    List couponCODEs = (List) couponRegister;
                    if (couponRegister != null && couponCODEs.size() > 0) {
                        DialogUtil.showCouponDialog(this, couponCODEs, resultCode);
                    } else {
                        DialogUtil.init(this);
                    }
                } else if (resultCode == 8789) {
                    goBack();
                }
                break;

            case 10002:
                if (resultCode == 1001) {
                    LoginActivity.start(this, "4", 10000, 4, 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back calls onCartEmpty on the fragment and consumes the event instead of
        // closing the activity.
        if (null != cartFragment && cartFragment.isEditMode()) {
            cartFragment.onCartEmpty();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public void initViews() {
        cartFragment = CartFragment.newInstance("cart");
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_fragment, cartFragment);
        transaction.commit();
    }

    public void goBack() {
        cartFragment.goToOrderConfirmation();
    }
}
