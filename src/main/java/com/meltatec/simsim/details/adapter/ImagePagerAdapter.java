/*
 * Pages through image URLs, creating one ImageView per page that loads its image and forwards
 * clicks to an overridable hook. With more than one image the pager reports Integer.MAX_VALUE
 * pages and maps each position back with modulo, so swiping wraps around. Subclasses may override
 * onPageClick and getPlaceholderResId.
 */
package com.meltatec.simsim.details.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;

import java.util.List;

/**
 * 图片的PagerAdapter，多于一张时循环展示
 */

public class ImagePagerAdapter extends PagerAdapter {
    protected int count;
    protected Context context;
    private List<String> imageUrls;

    /**
     * imageUrls must be non-null, since its size is read here and fixed in count.
     */
    protected ImagePagerAdapter(List<String> imageUrls, Context context) {
        this.count = imageUrls.size();
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Example: with three images, position 7 maps to index 1.
        final int index = position % count;
        container.addView(view);
        view.setOnClickListener(v -> onImageClick(index, v));
        ImageLoader.load(view, imageUrls.get(index), getPlaceholderResId(), getPlaceholderResId());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void onImageClick(int index, View view) {
        onPageClick(index);
    }

    //子类可重写以处理图片点击
    protected void onPageClick(int index) {

    }

    protected int getPlaceholderResId() {
        return R.drawable.avatar_pd;
    }
}
