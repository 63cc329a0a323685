/*
 * Tests the review flow for an order moved to status 6 on the server. The reviews list opens
 * AddCommentActivity, where the chosen star changes which labels show, photos come from an album
 * pick, and Submit posts the review. pickPhoto grants the storage permission, taps the add-photo
 * tile, chooses the album in the dialog and answers the ACTION_PICK with a new PNG in the cache
 * directory. The server's log lines for /api/comment/addcomment show what was posted and the
 * result code it got.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.view.activity.AddCommentActivity;
import com.meltatec.simsim.me.view.activity.ReviewsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reviewing the products of a delivered order: stars, labels, text and photos. */
public class ReviewTest extends OrderTestCase {

    /**
     * Finds Submit among the title bar's direct children by its text, and throws AssertionError if
     * no child has that text.
     */
    private static TextView submitButton(AddCommentActivity activity) {
        ViewGroup bar = activity.findViewById(R.id.titleBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && "Submit".equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no submit button");
    }

    /** A small picture in the app's cache, as an album hands one back. */
    private static Uri picture() throws Exception {
        // System.nanoTime in the name gives each call its own file, so photos from different calls
        // never overwrite one another.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap written as PNG is enough to give the album result a real image
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Adds a new picture through the photo tile and the album, as the user does; returns it. */
    private static Uri pickPhoto(AddCommentActivity comment) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Before any photo is added, row 0 of rv_images is the tile that adds one.
        row(comment.findViewById(R.id.rv_images), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = picture();
        // Returns RESULT_OK with the file's Uri as the intent data, in the form an album pick
        // answers.
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        return photo;
    }

    @Test
    public void aDeliveredProductIsReviewedWithStarsLabelsTextAndAPhoto() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        // Status 6 gives the order a product row with a "Write a review" button.
        server.setOrderStatus(orderId, 6);

        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView products = reviews.findViewById(R.id.rv_reviews);
        // An order with one line gives exactly one product row.
        waitUntil(() -> products.getAdapter().getItemCount() == 1);
        TextView write = row(products, 0).findViewById(R.id.tv_comment);
        assertEquals("Write a review", write.getText().toString());
        write.performClick();
        Intent next = shadowOf(reviews).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("orderId", -1));

        AddCommentActivity comment = Robolectric.buildActivity(AddCommentActivity.class, next).setup().get();
        ViewGroup labels = comment.findViewById(R.id.tags);
        // five stars to start with: that star's three labels
        waitUntil(() -> labels.getChildCount() == 3);
        comment.findViewById(R.id.tv_star_4).performClick();
        // Picking four stars replaces the three labels with two, and the first of them is "Good
        // quality".
        assertEquals(2, labels.getChildCount());
        assertEquals("Good quality", ((TextView) labels.getChildAt(0)).getText().toString());
        labels.getChildAt(0).performClick();
        // Clicking a label marks it selected, and that selection is posted as label_id.
        assertTrue(labels.getChildAt(0).isSelected());

        RecyclerView photos = comment.findViewById(R.id.rv_images);
        pickPhoto(comment);
        // the photo, then the tile that adds the next one
        assertEquals(2, photos.getAdapter().getItemCount());

        EditText text = comment.findViewById(R.id.et_comment);
        text.setText(" Soft ");
        submitButton(comment).performClick();
        // " Soft " has six characters but is still refused, so the length is counted after
        // trimming: "Soft" has four.
        assertEquals("Please write at least 5 characters.", ShadowToast.getTextOfLatestToast());

        text.setText("Soft and fits well");
        submitButton(comment).performClick();
        // The test waits for the log line that carries this text, since the post is sent
        // asynchronously.
        waitUntil(() -> server.lastLog("/api/comment/addcomment") != null
                && server.lastLog("/api/comment/addcomment").contains("content=Soft and fits well"));
        String posted = server.lastLog("/api/comment/addcomment");
        // score=4 comes from the fourth star, label_id=1 from the first label, and the
        // /upload-files/ path from the uploaded photo.
        assertTrue(posted, posted.contains("score=4") && posted.contains("label_id=1") && posted.contains("/upload-files/"));
        // The log line ends with the result code of the call, which the test expects to be 0.
        assertTrue(posted, posted.endsWith("-> 0"));
        // Advancing the main looper by a second runs delayed work, after which the screen is
        // expected to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(comment::isFinishing);

        // After the post, the order's product list reports is_comment as 1 for the reviewed
        // product.
        assertEquals(1, ApiServiceHolder.getApiService().getComProductList(orderId).toBlocking().first()
                .getData().get(0).getIs_comment());
    }

    @Test
    public void aPhotoThatFailsToUploadIsLeftOutAndSubmitStaysOffWhileTheReviewPosts() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        server.setOrderStatus(orderId, 6);
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView products = reviews.findViewById(R.id.rv_reviews);
        waitUntil(() -> products.getAdapter().getItemCount() == 1);
        row(products, 0).findViewById(R.id.tv_comment).performClick();
        AddCommentActivity comment = Robolectric.buildActivity(AddCommentActivity.class,
                shadowOf(reviews).getNextStartedActivity()).setup().get();

        Uri photo = pickPhoto(comment);
        // the compressed copy is emptied before it is sent, so the server refuses its upload
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        // Opening and closing a FileOutputStream leaves that file with zero bytes.
        new FileOutputStream(new File(cache, photo.getLastPathSegment())).close();

        // The log size is taken before the click, so only lines added after Submit are searched.
        int from = server.log().size();
        submitButton(comment).performClick();
        waitUntil(() -> server.log().subList(from, server.log().size()).stream().anyMatch(l -> l.contains("/api/comment/addcomment")));
        // idle() runs the callbacks posted after the response, so the button's state is final when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Submit is still disabled after the review has been posted.
        assertFalse(submitButton(comment).isEnabled());
    }
}
