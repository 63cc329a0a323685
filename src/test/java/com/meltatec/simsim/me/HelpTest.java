/*
 * Robolectric tests walk the help screens as a user would: the FAQ list into a question and into a
 * topic group, the contact screen into the dialer and the live chat, and the rate-us screen into
 * the store link and a feedback form sent with a photo. At each step the test takes the intent the
 * current activity started from its shadow and builds the next activity from that same intent, so
 * extras travel exactly as the app passes them. Effects on the test server are checked through
 * server.lastLog, and loads that finish later are awaited with waitUntil before rows are read.
 */
package com.meltatec.simsim.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.me.view.activity.ContactUsActivity;
import com.meltatec.simsim.me.view.activity.FAQActivity;
import com.meltatec.simsim.me.view.activity.FeedbackActivity;
import com.meltatec.simsim.me.view.activity.LiveChatActivity;
import com.meltatec.simsim.me.view.activity.QuestionDetailActivity;
import com.meltatec.simsim.me.view.activity.QuestionsListActivity;
import com.meltatec.simsim.me.view.activity.RateUsAndFeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FAQ, contact us, rate the app and send feedback.
 */
public class HelpTest extends AccountTestCase {

    /**
     * Reads the tv_title text of a list row; a row without that view fails with a
     * NullPointerException instead of giving an empty string.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void faqLeadsToAQuestionAndToAGroupsQuestions() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rv_faq);
        // The adapter is set only once the FAQ data has loaded, so reading rows before this would
        // find nothing.
        waitUntil(() -> list.getAdapter() != null);
        // Headings and questions share one list: position 0 is the hot-questions heading, 1 its
        // first question, 4 the more-topics heading and 6 a topic group.
        assertEquals("Hot Questions", title(row(list, 0)));
        assertEquals("How do I track my order?", title(row(list, 1)));
        assertEquals("More Topics", title(row(list, 4)));
        assertEquals("Payment", title(row(list, 6)));

        click(row(list, 1));
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // the group click starts.
        Intent question = shadowOf(faq).getNextStartedActivity();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, question).setup().get();
        // Matching the exact question text shows the intent identified the clicked question, not
        // just any detail page.
        waitUntil(() -> "How do I track my order?".equals(((TextView) detail.findViewById(R.id.tv_question)).getText().toString()));

        click(row(list, 6));
        Intent group = shadowOf(faq).getNextStartedActivity();
        assertEquals(QuestionsListActivity.class.getName(), group.getComponent().getClassName());
        QuestionsListActivity questions = Robolectric.buildActivity(QuestionsListActivity.class, group).setup().get();
        RecyclerView groupList = questions.findViewById(R.id.rv_faq);
        // The payment group holds two questions on the test server, and clicking one opens the
        // same detail screen as the hot questions.
        waitUntil(() -> groupList.getAdapter().getItemCount() == 2);
        assertEquals("Which payment methods can I use?", title(row(groupList, 0)));
        click(row(groupList, 1));
        assertEquals(QuestionDetailActivity.class.getName(),
                shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsCallsTheNumberOrOpensTheLiveChat() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The call option first shows a dialog titled with the support number, and nothing is
        // started until that dialog is confirmed.
        click(contact.findViewById(R.id.bg2));
        assertEquals("+9660500000000",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        confirmDialog();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+9660500000000", dial.getDataString());

        click(contact.findViewById(R.id.bg1));
        Intent chat = shadowOf(contact).getNextStartedActivity();
        // The live chat gets its page through the url extra, with the language passed as a query
        // parameter.
        assertTrue(chat.getStringExtra("url").contains("livechat.html?lang=en"));
        LiveChatActivity live = Robolectric.buildActivity(LiveChatActivity.class, chat).setup().get();
        // Back does not close the chat at once. A confirmation dialog comes first, and only
        // confirming it finishes the activity.
        live.onBackPressed();
        assertFalse(live.isFinishing());
        confirmDialog();
        assertTrue(live.isFinishing());
    }

    @Test
    public void rateUsOpensTheStoreAndFeedbackIsSentWithAPhoto() throws Exception {
        String email = newAccount();
        RateUsAndFeedbackActivity rate = Robolectric.buildActivity(RateUsAndFeedbackActivity.class).setup().get();
        click(rate.findViewById(R.id.tv_rate_us));
        // A market: URI with the app's package opens its store listing.
        assertEquals("market://details?id=com.meltatec.momshop", shadowOf(rate).getNextStartedActivity().getDataString());
        click(rate.findViewById(R.id.tv_feedback));
        Intent open = shadowOf(rate).getNextStartedActivity();

        // The storage permission is granted before the feedback screen is created, for the photo
        // pick below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        TextView done = feedback.findViewById(R.id.tv_done);
        assertEquals(email, ((EditText) feedback.findViewById(R.id.et_phone)).getText().toString());
        // Done needs both a non-empty question and a contact value the screen accepts. "not a
        // contact" is refused, so done turns off again until the email is restored.
        assertFalse(done.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_question)).setText("The search is slow");
        assertTrue(done.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("not a contact");
        assertFalse(done.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_phone)).setText(email);
        // rl_sot is clicked before sending, and the sent request is later expected to carry
        // type=2.
        click(feedback.findViewById(R.id.rl_sot));

        // a photo picked from the gallery
        RecyclerView photos = feedback.findViewById(R.id.rv_images);
        click(row(photos, 0));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file only has to exist and start like a PNG, so four bytes are written, not a
        // whole image.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        // receiveResult hands back the file URI as the gallery would, so the screen runs its own
        // result handling.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo list had one row before the pick, so two rows means the photo was added beside
        // it.
        assertEquals(2, photos.getAdapter().getItemCount());

        click(done);
        // Waiting for a FEEDBACK entry that holds this email skips any earlier feedback log from
        // another account.
        waitUntil(() -> server.lastLog("FEEDBACK") != null && server.lastLog("FEEDBACK").contains(email));
        String sent = server.lastLog("FEEDBACK");
        // /upload-files/ in the request shows that the photo was uploaded and its path was sent
        // along with the text.
        assertTrue(sent, sent.contains("type=2") && sent.contains("The search is slow") && sent.contains("/upload-files/"));
        waitUntil(() -> "Submitted, thank you!".equals(toast()));
    }
}
