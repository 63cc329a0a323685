/*
 * Tests CommentActivity reached from the product page's review summary and also started directly,
 * plus ShowImageActivity showing photos full screen. The first test builds the review screen from
 * the intent the product page starts; the second builds it from commodityId alone, so it loads the
 * reviews itself. Expected counts come from product 101's three reviews, one of which has photos.
 */
package com.meltatec.simsim.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.ShopTestCase;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.details.CommodityDetailTest;
import com.meltatec.simsim.details.ShowImageActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.senab.photoview.PhotoView;

/** All reviews of a product, by tab, and their photos full screen. */
public class CommentActivityTest extends ShopTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewsFromTheProductPageFilterByTabAndOpenPhotos() throws Exception {
        CommodityDetailActivity detail = CommodityDetailTest.open(101);
        ViewGroup summary = detail.findViewById(R.id.ll_comment);
        // The summary holds two reviews and a view-all entry; child 2 is view-all.
        waitUntil(() -> summary.getChildCount() == 3);
        summary.getChildAt(2).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ViewGroup list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.findViewById(R.id.tv_all) != null);

        assertEquals("All(3)", text(list, R.id.tv_all));
        assertEquals("With photos(1)", text(list, R.id.tv_pic));
        assertEquals(4, list.getChildCount());   // the header and three reviews
        assertTrue(list.findViewById(R.id.tv_all).isSelected());

        list.findViewById(R.id.tv_pic).performClick();
        // The photo tab requests status=pic; the list then holds the header and the single photo
        // review.
        waitUntil(() -> server.lastLog("status=pic") != null && list.getChildCount() == 2);
        assertTrue(list.findViewById(R.id.tv_pic).isSelected());
        View photo = list.getChildAt(1).findViewById(R.id.iv_first);
        assertEquals(View.VISIBLE, photo.getVisibility());

        photo.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives only that review's one image.
        assertEquals(1, viewer.getStringArrayListExtra("images").size());

        // opened without the product page's reviews, the screen fetches and shows them itself
        CommentActivity fetched = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("commodityId", 101)).setup().get();
        ViewGroup own = fetched.findViewById(R.id.rv_content);
        waitUntil(() -> own.getChildCount() == 4);
        assertEquals("All(3)", text(own, R.id.tv_all));
    }

    @Test
    public void photoViewerStartsAtTheTappedPhotoAndClosesOnATap() throws Exception {
        // Two images with position 1, so the viewer should open on the second.
        Intent intent = new Intent()
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(server.url() + "/img/a.png", server.url() + "/img/b.png")))
                .putExtra("position", 1);
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_show_big_image);
        // Checked modulo the two images, which holds whether or not the pager offsets its start
        // position.
        assertEquals(1, pager.getCurrentItem() % 2);

        PhotoView shown = null;
        // Takes the child whose left edge equals the pager's scroll offset, the page now on
        // screen; isViewFromObject(page, page) holds where the adapter uses each page view as its
        // own key.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (pager.getAdapter().isViewFromObject(page, page) && page.getLeft() == pager.getScrollX()) shown = (PhotoView) page;
        }
        // Calls the tap listener directly; a tap on the photo finishes the viewer.
        shown.getOnViewTapListener().onViewTap(shown, 10, 10);
        assertTrue(activity.isFinishing());
    }
}
