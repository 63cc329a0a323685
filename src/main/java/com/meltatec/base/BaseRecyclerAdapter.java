/*
 * Base RecyclerView adapter that holds a list of items, reports its size and routes row clicks to
 * one listener. onBindViewHolder sets a click handler on each row and then calls the subclass's
 * onBindItem. The list can be replaced, or extended in place, through setItems and updateItems,
 * and both notify a full data change.
 */
package com.meltatec.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 提供了便捷的RecyclerView操作封装
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Null until onAttachedToRecyclerView runs with the owning RecyclerView.
     */
    protected Context context;

    protected List<T> items;

    private OnRecyclerItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The click reports the position this row was last bound with.
        holder.itemView.setOnClickListener(view -> {
            dispatchItemClick(position, view);
        });
        onBindItem(holder, position);
    }

    public abstract void onBindItem(VH holder, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    private void dispatchItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        // Passing null stops clicks from being reported.
        itemClickListener = listener;
    }

    /**
     * 直接设置列表数据
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 更新列表数据<br/>
     * <ul>
     *     <li>如果direction > 0，从尾部追加数据</li>
     *     <li>如果direction < 0，从头部插入数据</li>
     *     <li>如果direction == 0，替换为新列表</li>
     * </ul>
     *
     * @param more 新的列表数据
     */
    public void updateItems(List<T> more, int direction) {
        // A null list is ignored and triggers no notify.
        if (more == null) {
            return;
        }

        if (items != null) {
            if (direction > 0) {
                // addAll changes the current list in place, so that list must be modifiable, and
                // it is the same object passed to setItems and returned by getItems. For example,
                // with items [a, b] and more [c], direction 1 gives [a, b, c] and direction -1
                // gives [c, a, b].
                items.addAll(more);
            } else if (direction < 0) {
                items.addAll(0, more);
            } else {
                items = more;
            }
        } else {
            // With no current list, the new list is adopted whatever the direction.
            items = more;
        }

        notifyDataSetChanged();
    }

    /**
     * 列表数据
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 获取某项数据
     *
     * @param position 要获取的项目的序号
     */
    public T getItem(int position) {
        if (items == null) {
            return null;
        }

        // Out-of-range positions, such as -1 or items.size(), return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public interface OnRecyclerItemClickListener {

        void onItemClick(View view, int position);
    }
}
