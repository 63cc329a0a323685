/*
 * Full-screen image viewer that callers open with a list of image URLs and a starting index.
 * initViews reads both extras and fills a ViewPager with the images. It sets up a horizontal
 * RecyclerView of indicator points and keeps the selected point in step with page changes. Pager
 * indices start at a large offset and are mapped back to image indices by modulo over the image
 * count. For user language "3" the indicator uses a mirrored mapping. Tapping an image or pressing
 * back finishes the activity with result code 1234.
 */
package com.meltatec.simsim.details;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.adapter.ImagePagerAdapter2;
import com.meltatec.simsim.details.adapter.IndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.vp_show_big_image)
    ViewPager vp;

    @BindView(R.id.rv_points)
    RecyclerView rvPoints;

    /**
     * The "images" and "position" extra keys must match the ones initViews reads.
     */
    public static void start(BaseActivity activity, int requestCode, ArrayList<String> urls, int position) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putStringArrayListExtra("images", urls);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("RestrictedApi")
    public static void startWithTransition(BaseActivity activity, View view, int requestCode, ArrayList<String> urls, int position) {
        // Shared-element transitions need API 21+, where the given view is paired with the
        // transition name "sharedView"; older devices fall back to start without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putStringArrayListExtra("images", urls);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(activity, view, "sharedView").toBundle());
        } else {
            start(activity, requestCode, urls, position);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller's onActivityResult receives 1234; the pager's item click
        // also routes through here.
        setResult(1234);
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out under a transparent status bar so images can fill the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        List<String> images = intent.getStringArrayListExtra("images");
        // A missing position defaults to the first image.
        int position = intent.getIntExtra("position", 0);
        vp.setAdapter(new ImagePagerAdapter2(images, this) {
            @Override
            protected void onItemClick(int position) {
                ShowImageActivity.this.onBackPressed();
            }
        });
        rvPoints.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // images must be non-null and non-empty, since size is used as the modulo divisor below.
        int size = images.size();
        int currentPosition = position;
        // Language "3" shows the images in reversed order
        if (AppConfig.getUserLanguage().equals("3")) {
            // E.g. size 4: position 1 gives (4-1)%4 = 3, and position 0 gives (4-0)%4 = 0.
            currentPosition = (size - position) % size;
        }
        Log.e("bannerTest", "position = " + position);
        Log.e("bannerTest", "currentPosition = " + currentPosition);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(this, currentPosition, images.size());
        rvPoints.setAdapter(indicatorAdapter);
        // E.g. size 4, position 1 gives item 40001, and 40001 % 4 = 1, so the page maps back to
        // the requested image.
        vp.setCurrentItem(position + size * 10000);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                if (AppConfig.getUserLanguage().equals("3")) {
                    // Mirrored index, e.g. size 4, page 40001: (40000 % 4) = 0, so index 4-0-1 =
                    // 3, matching the initial currentPosition for position 1.
                    indicatorAdapter.setSelectedIndex(size - ((position - 1) % size) - 1);
                } else {
                    // Plain modulo undoes the size * 10000 offset, e.g. page 40002 % 4 = 2.
                    indicatorAdapter.setSelectedIndex(position % size);
                }
                Log.e("bannerTest", "position = " + position);
                Log.e("bannerTest", "position % size = " + (position % size));
                Log.e("bannerTest", "size - ((position +1) % size) - 1 = " + (size - ((position - 1) % size) - 1));
            }
        });
    }
}
