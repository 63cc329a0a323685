/*
 * Shows the screen after a failed checkout, titled by the payment method passed to start. Back and
 * the my-orders button both open the orders list and close this screen, while the home button
 * opens the main screen with type home.
 */
package com.meltatec.simsim.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;

public class CheckoutFailedActivity extends BaseActivity {


    @BindView(R.id.tv_my_orders)
    TextView tvMyOrders;
    @BindView(R.id.tv_home)
    TextView tvHome;

    /**
     * Starts without a result; payMethod picks the title in initViews.
     */
    public static void start(Context context,int payMethod){
       Intent intent = new Intent(context,CheckoutFailedActivity.class);
       intent.putExtra("payMethod",payMethod);
       context.startActivity(intent);
    }

    /**
     * Replaces normal back navigation: opens MyOrdersActivity with 0 and closes this screen.
     */
    @Override
    public void onBackPressed() {
        MyOrdersActivity.start(CheckoutFailedActivity.this,0);
        finish();
    }

    /**
     * The new intent is not stored with setIntent, so getIntent still returns the launching one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @OnClick({R.id.tv_my_orders, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_orders:
                // The tv_my_orders button takes the same path as Back.
                onBackPressed();
                break;
            case R.id.tv_home:
               // Unlike the other paths, this one leaves the screen open.
               MainActivity.startMainWithType(CheckoutFailedActivity.this, "home");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout_failed;
    }

    @Override
    public void initViews() {
        String title = "";
        // Methods 1 and 2 have titles; any other value, including the default -1 for a missing
        // extra, leaves the title empty.
        int payMethod = getIntent().getIntExtra("payMethod",-1);
        switch (payMethod){
            case 1:
                title=getString(R.string.OM_11_04_01);
                break;
                case 2:
                    title=getString(R.string.OM_11_01_01);
                break;
        }
        setTitleText(title);

    }
}
