/*
 * Shows AreaInfoBean regions below one title row. It marks the selected region and shows an arrow
 * on regions whose subset is non-zero. The title row takes position 0, so getItemCount adds one
 * and getArea moves positions back by one before reading the base adapter's data. Row taps reach
 * the OnItemClickListener with the adapter position, which counts the title row.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AreaInfoBean;

public class RegionAdapter extends BaseRecyclerAdapter {


    private final int titleCount = 1;
    /**
     * Compared with each area's id using equals; null marks no row. Changing it does not rebind
     * any rows, so the new selection appears only once rows are bound again.
     */
    private String selectedId;
    /**
     * Read at bind time, so rows bound before setListener get no click handler until they are
     * bound again.
     */
    private OnItemClickListener listener;

    private void dispatchItemClick(int position, View view) {
        // Reports the adapter position, so the first region comes through as 1.
        listener.onItemClick(view, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + titleCount;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the title
            // view, which needs no binding.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region_title, parent, false)) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
        return new RegionHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The title row is not a RegionHolder and is left as inflated.
        if (holder instanceof RegionHolder) {
            AreaInfoBean area = getArea(position);
            RegionHolder hold = (RegionHolder) holder;
            hold.tvArea.setText(area.getName());
            if (area.getSubset() == 0) {
                hold.ivArrow.setVisibility(View.GONE);
            } else {
                hold.ivArrow.setVisibility(View.VISIBLE);
            }
            if (selectedId != null && selectedId.equals(area.getId())) {
                hold.tvSelected.setVisibility(View.VISIBLE);
            } else {
                hold.tvSelected.setVisibility(View.GONE);
            }

            if (listener != null) {
                hold.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
            }
        }
    }

    /**
     * Sends getItem through the same one-row shift, so callers pass adapter positions; for
     * example, getItem(1) returns the first area.
     */
    @Override
    public Object getItem(int index) {
        return getArea(index);
    }

    // Position 0 is the title row, so data items are shifted by one
    public AreaInfoBean getArea(int index) {
        return (AreaInfoBean) super.getItem(index - titleCount);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class RegionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_selected)
        TextView tvSelected;

        RegionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
