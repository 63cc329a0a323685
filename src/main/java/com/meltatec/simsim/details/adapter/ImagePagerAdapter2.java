package com.meltatec.simsim.details.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltatec.momshop.R;

import uk.co.senab.photoview.PhotoView;

import java.util.List;

/**
 * Shows one zoomable PhotoView per image. Pages loop when there is more than one image.
 */
public class ImagePagerAdapter2 extends PagerAdapter {
    private int pageCount;
    private Context context;
    private List<String> images;

    protected ImagePagerAdapter2(List<String> images, Context context) {
        // The page count is fixed here, so later changes to the list's size are not reflected.
        pageCount = images.size();
        this.context = context;
        this.images = images;

    }

    /**
     * The view is ignored, and subclasses receive the wrapped index rather than the raw pager
     * position.
     */
    private void onPhotoClick(int index, View v) {
        onItemClick(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the looped position onto the list: position 7 with 3 images shows index 1. This is
        // never reached with 0 images, because getCount is then 0 and the modulo would otherwise
        // throw.
        int finalPosition = position % pageCount;
        PhotoView photo = new PhotoView(context);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // PhotoView takes the touches for zooming, so a tap arrives as a view tap, not a click.
        photo.setOnViewTapListener((v, x, y) -> onPhotoClick(finalPosition, v));
        Glide.with(context).load((images.get(finalPosition))).placeholder(R.drawable.avatar_pd).into(photo);
        container.addView(photo);
        return photo;
    }

    // Hook for subclasses, called when a photo is tapped.
    protected void onItemClick(int currentItem) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's key object is the PhotoView itself, as returned by instantiateItem.
        return view == object;
    }


    // With more than one image the pager loops endlessly.
    @Override
    public int getCount() {
        return pageCount > 1 ? Integer.MAX_VALUE : pageCount;
    }

}
