// Stand-in for GroupedRecyclerViewAdapter: a RecyclerView adapter of groups, each an optional header, its children and an optional footer.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  private static final int HEADER = 0;
  private static final int CHILD = 1;
  private static final int FOOTER = 2;

  protected Context mContext;

  public GroupedRecyclerViewAdapter(Context context) {
    mContext = context;
  }

  public abstract int getGroupCount();

  public abstract int getChildrenCount(int groupPosition);

  public abstract boolean hasHeader(int groupPosition);

  public abstract boolean hasFooter(int groupPosition);

  /**
   * The library's layout getters take the view type; these take the group position, which
   * getItemViewType passes for the row's group.
   */
  public abstract int getHeaderLayout(int groupPosition);

  public abstract int getFooterLayout(int groupPosition);

  public abstract int getChildLayout(int groupPosition);

  public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

  public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

  public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

  @Override public int getItemCount() {
    int count = 0;
    for (int group = 0; group < getGroupCount(); group++) {
      count += groupSize(group);
    }
    return count;
  }

  /** The layout of the row is its view type, so rows of one layout share holders. */
  @Override public int getItemViewType(int position) {
    int[] place = locate(position);
    if (place[0] == HEADER) {
      return getHeaderLayout(place[1]);
    } else if (place[0] == FOOTER) {
      return getFooterLayout(place[1]);
    }
    return getChildLayout(place[1]);
  }

  /**
   * Here viewType is already a layout id, while the library's view types are kind codes that it
   * maps to a layout before inflating.
   */
  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
    int[] place = locate(position);
    if (place[0] == HEADER) {
      onBindHeaderViewHolder(holder, place[1]);
    } else if (place[0] == FOOTER) {
      onBindFooterViewHolder(holder, place[1]);
    } else {
      onBindChildViewHolder(holder, place[1], place[2]);
    }
  }

  private int groupSize(int group) {
    return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
  }

  /** {row kind, group, child} of an adapter position. */
  private int[] locate(int position) {
    for (int group = 0; group < getGroupCount(); group++) {
      int size = groupSize(group);
      if (position < size) {
        if (hasHeader(group)) {
          if (position == 0) {
            return new int[] {HEADER, group, -1};
          }
          position--;
        }
        if (position < getChildrenCount(group)) {
          return new int[] {CHILD, group, position};
        }
        return new int[] {FOOTER, group, -1};
      }
      position -= size;
    }
    throw new IndexOutOfBoundsException("position " + position);
  }
}
