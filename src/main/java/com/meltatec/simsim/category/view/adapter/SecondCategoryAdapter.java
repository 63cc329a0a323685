/*
 * Flattens a list of Category groups, each with optional children, into one list. The list is led
 * by a banner row whenever a banner is set. After the banner, each group shows its title row and
 * then its children, and getItemCount, getItemViewType and onBindItem all follow this layout.
 * getGroupIndex, getGroupSize, getChildIndex and countItems map a banner-adjusted position back to
 * a group index and a child index, where -1 means the title. Child clicks go to the
 * OnCategoryClickListener; a banner click is tracked and then opens the banner's jump link.
 */
package com.meltatec.simsim.category.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.model.javabean.Banner;
import com.meltatec.simsim.category.model.javabean.Category;
import com.meltatec.util.DeepLinkRouter;

import java.util.List;

public class SecondCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * onCategoryClicked uses this without a null check, so it has to be set before a child row can
     * be clicked.
     */
    private OnCategoryClickListener categoryClickListener;

    /**
     * Null means no banner row; when set, every data row moves down by one position.
     */
    private Banner banner;

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        int count = items.size(); // all group title

        for (Object group : items) { // all children (firstSecond)
            List<Category> children = ((Category) group).getChildren();
            if (children != null) count += children.size();
        }
        // Example: groups with 2 and 3 children plus a banner give 2 + 5 + 1 = 8 rows.
        if (banner != null) {
            count += 1;
        }
        return count;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * @param position the position of item in all list
     */
    @Override
    public int getItemViewType(int position) {
        // Removing the banner offset puts the banner at -1 and the first data row at 0; type 2 is
        // the banner, 0 a group title and 1 a child.
        if (banner != null) {
            position -= 1;
        }
        if (position == -1) return 2;
        int i = getGroupIndex(position);
        int k = getChildIndex(i, position);
        return k < 0 ? 0 : 1;
    }

    /**
     * @param position the position of item in all list
     */
    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    /**
     * @param viewType an item view type returned by {@link #getItemViewType(int)}
     * @return a holder for an item of this type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 gets the banner layout.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(context).inflate(R.layout.item_second_category_title, parent, false);
                return new CategoryTitleViewHolder(v);

            case 1:
                View v2 = LayoutInflater.from(context).inflate(R.layout.item_second_category, parent, false);
                return new ViewHolder(v2);
            default:
                View v1 = LayoutInflater.from(context).inflate(R.layout.item_second_category_banner, parent, false);
                return new BannerViewHolder(v1);
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position) {
        if (banner != null) {
            position -= 1;
        }
        // onBannerClicked reads the banner field when the click happens, so a later setBanner
        // changes where the banner leads.
        if (position == -1) {//banner
            BannerViewHolder bannerView = (BannerViewHolder) viewHolder;
            bannerView.bannerView.setOnClickListener(v -> onBannerClicked(v));
            ImageLoader.loadRoundedWithPlaceholder(bannerView.bannerView,
                    banner.getImage(), 4,
                    R.drawable.avatar_category);
            return;
        }

        int groupPosition = getGroupIndex(position);
        int childPosition = getChildIndex(groupPosition, position);

        // A negative child index marks the group's title row, which is bound from the group's own
        // name.
        if (childPosition < 0) {
            CategoryTitleViewHolder viewHolder2 = (CategoryTitleViewHolder) viewHolder;
            Category item = (Category) items.get(groupPosition);
            viewHolder2.titleView.setText(item.getName());
        } else {
            Category firstSecondCategory = ((Category) items.get(groupPosition)).getChildren().get(childPosition);
            ViewHolder holder1 = (ViewHolder) viewHolder;
            holder1.mName.setText(firstSecondCategory.getName());
            ImageLoader.load(holder1.mImageView, firstSecondCategory.getImage(), R.drawable.avatar_pd_pay);
            // The click lambda captures this row's child Category, so the listener receives the
            // object rather than a position.
            holder1.itemView.setOnClickListener(v -> onCategoryClicked(firstSecondCategory, v));
        }

    }

    private void onBannerClicked(View v) {
        // Tracks the banner click before opening its jump link through DeepLinkRouter.
        EventTracker.trackSort(null, "1");
        DeepLinkRouter.openUrl(context, banner.getBanner_jump());
    }

    private void onCategoryClicked(Category category, View view) {
        categoryClickListener.onCategoryClick(view, category);
    }

    /**
     * @return itemIndex here is only refers to group section ignore child items.
     */
    public int getGroupIndex(int position) {
        // Adds up each group's row count until the running total passes position; with group sizes
        // 3 and 4, position 4 stops at group 1 because 4 < 3 + 4, and a position past the last row
        // returns -1.
        final int groupCount = items.size();
        int counted = 0;
        for (int i = 0; i < groupCount; ++i) {
            counted += getGroupSize(i);
            if (position < counted) return i;
        }
        return -1;
    }

    /**
     * @param groupPosition index of group in items list
     * @return the number of rows of this group, its title included, or 0 for an index past the end
     */
    public int getGroupSize(int groupPosition) {
        if (groupPosition < items.size()) {
            List<Category> children = ((Category) items.get(groupPosition)).getChildren();
            // The +1 counts the title row, so a group with no children still takes one row.
            int childCount = (children != null ? children.size() : 0) + 1;
            return childCount;
        } else return 0;
    }

    /**
     * @param groupPosition index of group in items list
     * @param i             position in all data
     * @return index of the child in its group, or -1 for the group title
     */
    public int getChildIndex(int groupPosition, int i) {
        if (groupPosition < items.size()) {
            // Counts rows up to and including this group, e.g. 3 + 4 = 7 for groups with 2 and 3
            // children.
            int itmesCount = countItems(0, groupPosition + 1);
            List<Category> children = ((Category) this.items.get(groupPosition)).getChildren();
            int count = children != null ? children.size() : 0;
            // Counts back from the group's end: in that example, position 4 gives 3 - (7 - 4) = 0,
            // the first child, while position 3 gives -1, the title row.
            count -= (itmesCount - i);
            return count >= 0 ? count : -1;
        }
        return -1;
    }

    /**
     * Not implemented; always throws {@link AbstractMethodError}.
     */
    public Category getCategory(int position) {
        throw new AbstractMethodError("no impl");
    }

    /**
     * Sums the row counts of up to count groups starting at fromPosition and stops at the end of
     * the list.
     */
    public int countItems(int fromPosition, int count) {
        int total = 0;
        int realCount = items.size();
        for (int i = fromPosition; i < realCount && i < fromPosition + count; ++i) {
            total += getGroupSize(i);
        }
        return total;
    }

    public interface OnCategoryClickListener {

        void onCategoryClick(View v, Category category);
    }

    /**
     * Title and banner holders look up their single view with findViewById instead of ButterKnife.
     */
    public static class CategoryTitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        CategoryTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerView;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.iv_banner);
        }

    }

    /**
     * Child-category row, whose image and name are filled by ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.name)
        TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
