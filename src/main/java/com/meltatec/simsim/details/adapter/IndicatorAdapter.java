/*
 * Draws a row of dot images, one per page, marking the one at selectedIndex. The count is fixed at
 * construction. setSelectedIndex stores a new index and rebinds every dot.
 */
package com.meltatec.simsim.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltatec.momshop.R;

/**
 * 图片的indicator
 */

public class IndicatorAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selectedIndex;
    private int count;

    public IndicatorAdapter(Context context, int selectedIndex, int count) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes a bare ImageView, so itemView can be cast here.
        ImageView view = (ImageView) holder.itemView;
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.base7dp),
                context.getResources().getDimensionPixelOffset(R.dimen.base7dp));
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.base1dp);
        // Each dot sits in a 7dp square. The selected dot has no padding, while the others get 1dp
        // on every side, which with CENTER_INSIDE limits their image to the inner 5dp.
        if (selectedIndex == position) {
            view.setPadding(0,0,0,0);
        } else {

            view.setPadding(padding, padding, padding, padding);
        }
        // Margins of 2dp on the left and right space the dots apart.
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.base2dp), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.base2dp), 0);
        view.setLayoutParams(layoutParams);
        view.setImageResource(selectedIndex == position ? R.drawable.point_selected : R.drawable.point_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * An index outside 0 to count-1 leaves every dot unselected.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
