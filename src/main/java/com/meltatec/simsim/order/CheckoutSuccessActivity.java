/*
 * Shows the confirmation after checkout, with the name, address, phone and price passed in the
 * intent and a description chosen by payment method. The back icon, Back and the my-orders button
 * all open the orders list and close this screen; the home button opens the main screen with type
 * home.
 */
package com.meltatec.simsim.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;

public class CheckoutSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_my_orders)
    TextView tvMyOrders;
    @BindView(R.id.tv_home)
    TextView tvHome;
    /**
     * Read from the intent in initViews; false when the extra is absent.
     */
    private boolean needShowRate;

    @Override
    public void onBackPressed() {
        MyOrdersActivity.start(CheckoutSuccessActivity.this, 0);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_my_orders, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_my_orders:
                onBackPressed();
                break;
            case R.id.tv_home:
                MainActivity.startMainWithType(CheckoutSuccessActivity.this, "home");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout_success;
    }

    /**
     * Reads every value from the launch intent; the class has no start helper, so the caller must
     * set the extras itself.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        int orderId = intent.getIntExtra("orderId", -1);
        String address = intent.getStringExtra("address");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String price = intent.getStringExtra("price");
        int payMethod = intent.getIntExtra("payMethod", 0);
        intent.getFloatExtra("priceNumber", -1);

        needShowRate = intent.getBooleanExtra("needShowRate", false);
        // A missing order id finishes the screen, but finish only schedules closing, so the views
        // below are still filled.
        if (orderId == -1) {
            finish();
        }
        tvAddress.setText(address);
        tvName.setText(name);
        tvPhoneNumber.setText(phone);
        tvPrice.setText(price);
        // Payment method 0, which is also the default, picks one description; any other value
        // picks the other.
        tvDesc.setText(payMethod == 0 ? R.string.OM_11_03_04 : R.string.OM_11_03_01);
    }


}
