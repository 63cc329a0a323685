/*
 * Static helpers that start a Glide request from an ImageView's own context, load a URL into that
 * view and return the Glide target. The overloads funnel into three kinds of base call: a plain
 * load, a load with placeholder and error images, and loads that add bitmap transformations
 * (center-crop plus rounded corners, or ImageTransformation). The overloads that take a single
 * resource id pass it as both the placeholder and the error image.
 */
package com.meltatec.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.meltatec.momshop.R;

public class ImageLoader {
    public static Target<GlideDrawable> load(ImageView imageView, String url) {
        return Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static Target<GlideDrawable> load(ImageView imageView, String url, int defaultImageId) {
        return load(imageView, url, defaultImageId, defaultImageId);
    }

    public static Target<GlideDrawable> load(ImageView imageView, String url, int placeholderId, int errorId) {
        return Glide.with(imageView.getContext()).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * 加载圆角图
     * @param radius 圆角半径（单位：dp）
     */
    public static Target<GlideDrawable> loadRounded(ImageView imageView, String url, int radius, int placeholderId, int errorId) {
        Context context = imageView.getContext();
        // CenterCrop runs before the rounding, so corners are cut on the already cropped bitmap
        // that fills the view; with the order swapped the crop could trim the rounded edges away.
        // The int radius selects the dp constructor of RoundedCornersTransformation.
        return Glide.with(context).load(url).bitmapTransform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransformation(context, radius)}).placeholder(placeholderId).error(errorId).into(imageView);
    }

    public static Target<GlideDrawable> loadWithDefault(ImageView imageView, String url, int radius) {
        // Uses the R.color.bar_divider resource as both the placeholder and the error image.
        return loadRoundedWithPlaceholder(imageView, url, radius, R.color.bar_divider);
    }

    public static Target<GlideDrawable> loadRoundedWithPlaceholder(ImageView imageView, String url, int radius, int defaultImageId) {
        return loadRounded(imageView, url, radius, defaultImageId, defaultImageId);
    }

    /**
     * 加载变形图
     * @param defaultImageId 默认占图id
     */
    public static Target<GlideDrawable> loadTransformed(ImageView imageView, String url, int defaultImageId) {
        return loadTransformed(imageView, url, defaultImageId, defaultImageId);
    }

    public static Target<GlideDrawable> loadTransformed(ImageView imageView, String url, int placeholderId, int errorId) {
        Context context = imageView.getContext();
        return Glide.with(context).load(url).bitmapTransform(new BitmapTransformation[]{new ImageTransformation(context)}).placeholder(placeholderId).error(errorId).into(imageView);
    }
}
