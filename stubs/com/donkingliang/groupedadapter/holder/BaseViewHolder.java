// Stand-in for GroupedRecyclerViewAdapter: the view holder of its rows, with the view lookups its callers use.
package com.donkingliang.groupedadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  /** The view with this id inside the row, looked up once and kept. */
  public View get(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return view;
  }

  public BaseViewHolder setText(int viewId, CharSequence text) {
    ((TextView) get(viewId)).setText(text);
    return this;
  }

  public BaseViewHolder setText(int viewId, int textRes) {
    ((TextView) get(viewId)).setText(textRes);
    return this;
  }

  public BaseViewHolder setVisible(int viewId, int visibility) {
    get(viewId).setVisibility(visibility);
    return this;
  }

  public BaseViewHolder setVisible(int viewId, boolean visible) {
    get(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }
}
