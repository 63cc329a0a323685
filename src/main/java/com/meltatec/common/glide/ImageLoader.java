package com.meltatec.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.request.b.j;
import com.meltatec.momshop.R;

public class ImageLoader {
    public static j<b_2> load(ImageView imageView, String url) {
        return g_2.b(imageView.getContext()).a(url).a(imageView);
    }

    /**
     * One resource id serves as both the placeholder and the error image.
     */
    public static j<b_2> load(ImageView imageView, String url, int defaultImageId) {
        return load(imageView, url, defaultImageId, defaultImageId);
    }

    public static j<b_2> load(ImageView imageView, String url, int placeholderId, int errorId) {
        return g_2.b(imageView.getContext()).a(url).a(placeholderId).b(errorId).a(imageView);
    }

    /**
     * 加载圆角图
     * @param radius 圆角半径（单位：dp）
     */
    public static j<b_2> loadRounded(ImageView imageView, String url, int radius, int placeholderId, int errorId) {
        Context context = imageView.getContext();
        // The int radius selects the dp constructor of RoundedCornersTransformation, so callers
        // pass dp, not pixels.
        return g_2.b(context).a(url).a(new d[]{new e(context), new RoundedCornersTransformation(context, radius)}).a(placeholderId).b(errorId).a(imageView);
    }

    /**
     * Rounded load whose placeholder and error image are both the bar_divider color. Radius is in
     * dp.
     */
    public static j<b_2> loadWithDefault(ImageView imageView, String url, int radius) {
        return loadRoundedWithPlaceholder(imageView, url, radius, R.color.bar_divider);
    }

    public static j<b_2> loadRoundedWithPlaceholder(ImageView imageView, String url, int radius, int defaultImageId) {
        return loadRounded(imageView, url, radius, defaultImageId, defaultImageId);
    }

    /**
     * 加载变形图
     * @param defaultImageId 默认占图id
     */
    public static j<b_2> loadTransformed(ImageView imageView, String url, int defaultImageId) {
        return loadTransformed(imageView, url, defaultImageId, defaultImageId);
    }

    public static j<b_2> loadTransformed(ImageView imageView, String url, int placeholderId, int errorId) {
        Context context = imageView.getContext();
        return g_2.b(context).a(url).a(new d[]{new ImageTransformation(context)}).a(placeholderId).b(errorId).a(imageView);
    }
}
