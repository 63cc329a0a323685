/*
 * Supplies banner pages to a pager from a list of image URLs. Each page inflates a banner layout
 * and loads its URL into the image with a placeholder. With more than one URL the reported page
 * count is Integer.MAX_VALUE, and instantiateItem maps each position back to a list index by
 * modulo, so paging wraps around the list. Taps go through onBannerClicked to the empty
 * onBannerClick hook, which subclasses override along with getPlaceholderResId.
 */
package com.meltatec.simsim.home.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    protected Context context;
    /**
     * Taken from the list size once in the constructor; later changes to the list do not change
     * it.
     */
    protected int count;

    private List<String> items;

    protected BannerPagerAdapter(List<String> items, Context context) {
        this.count = items.size();
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches
        // page and key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Reports an endless page count when there is more than one banner, so the pager can loop. */
    @Override
    public int getCount() {
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The throwaway LinearLayout only supplies layout params for inflation. attachToRoot is
        // false, so the view is added to the container explicitly below.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_banner_item,
                new LinearLayout(this.context), false);
        ImageView imageView = view.findViewById(R.id.iv_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Maps the virtual position to a real item: with 3 URLs, position 7 gives index 1.
        final int index = position % count;
        container.addView(view);

        imageView.setOnClickListener(v -> BannerPagerAdapter.this.onBannerClicked(index, v));

        ImageLoader.load(imageView,
                items.get(index),
                getPlaceholderResId(),
                getPlaceholderResId());

        return view;
    }

    protected int getPlaceholderResId() {
        return R.drawable.avatar_pd;
    }

    private void onBannerClicked(int index, View view) {
        onBannerClick(index);
    }

    /**
     * Empty by default; index is the list index, not the pager position.
     */
    protected void onBannerClick(int index) {

    }
}
