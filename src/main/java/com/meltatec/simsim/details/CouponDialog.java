/*
 * Shows a coupon list in a dialog pinned to the bottom of the screen at full screen width, or an
 * empty view when there are no coupons. The constructor inflates the layout in `initView` and then
 * fills it through `setCoupons`. The `RecyclerView` adapter is created the first time a non-empty
 * list arrives. A click listener set before that moment is stored and attached when the adapter is
 * built. `markCouponUsed` changes one entry's status and redraws only that row.
 */
package com.meltatec.simsim.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.details.adapter.CouponAdapter;
import com.meltatec.simsim.order.bean.CouponItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券对话框
 */

public class CouponDialog extends Dialog {

    /**
     * The dialog's own copy of the coupons. The adapter is given this same list, so later refills
     * with `clear`/`addAll` plus `notifyDataSetChanged` update it without a new adapter.
     */
    private List<CouponItemBean> coupons = new ArrayList<>();

    private RecyclerView couponList;

    private Context hostContext;

    private CouponAdapter adapter;

    private CouponAdapter.CouponClickListener clickListener;

    private LinearLayout emptyView;


    /**
     * `initView` must run before `setCoupons`, because `setCoupons` uses `emptyView` and
     * `couponList`.
     */
    CouponDialog(Context context, List<CouponItemBean> couponItemBeans) {
        super(context, R.style.BottomDialog);
        hostContext = context;
        initView();

        setCoupons(couponItemBeans);
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    private void initView() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_detail_coupon, new LinearLayout(hostContext), false);
        setContentView(contentView);

        TextView tvTotal = contentView.findViewById(R.id.tv_total);
        emptyView = contentView.findViewById(R.id.rl_empty);
        // Found through the dialog rather than `contentView`, which works because `setContentView`
        // has already run.
        couponList = findViewById(R.id.rv_coupon);

        tvTotal.setText(R.string.OM_23_01_02);

        // The root's width is set to the screen width in pixels so the dialog spans the display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        contentView.setLayoutParams(layoutParams);

        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }

        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * 显示优惠券对话框
     */
    void display() {
        show();
    }

    /**
     * Does nothing until an adapter exists, which means after a non-empty `setCoupons`. With 3
     * coupons, position 3 is ignored and position 1 sets status 2 and refreshes row 1.
     */
    void markCouponUsed(int position) {
        if (null != this.coupons && coupons.size() > position) {
            if (null != adapter) {
                this.coupons.get(position).setStatus(2);
                adapter.notifyItemChanged(position);
            }
            
        }
    }

    void setItemClickListener(CouponAdapter.CouponClickListener clickListener) {
        this.clickListener = clickListener;
        if (null != adapter) {
            adapter.setCouponClickListener(clickListener);
        }
    }

    public void setCoupons(List<CouponItemBean> coupons) {
        // A null or empty list only swaps visibility and leaves the previous entries in `coupons`.
        // For example, 2 coupons followed by an empty list hides the list but keeps those 2.
        if (null != coupons && coupons.size() > 0) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
            emptyView.setVisibility(View.GONE);
            couponList.setVisibility(View.VISIBLE);
            if (null == adapter) {
                adapter = new CouponAdapter(hostContext, this.coupons);
                if (null != clickListener) {
                    adapter.setCouponClickListener(clickListener);
                }
                couponList.setLayoutManager(new LinearLayoutManager(getContext()));
                couponList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            couponList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }
}
