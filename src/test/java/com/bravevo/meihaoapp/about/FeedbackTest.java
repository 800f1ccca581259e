/*
 * Drives three screens against the test server: the suggestion form's checks and sending, the FAQ
 * WebView's page and teardown, and the debug screen's image download. Each test starts its
 * activity, acts on views by id, and then waits on toasts, finishing or drawables, because the
 * server's replies arrive asynchronously.
 */
package com.bravevo.meihaoapp.about;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.CommonProblemsActivity;
import com.bravevo.meihaoapp.ui.activity.SuggestionFeedkbackActivity;
import com.bravevo.meihaoapp.ui.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, the FAQ and the debug screen's image download. */
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackRefusesEmptyAndShortTextThenSendsItShowsTheAnswerAndCloses() {
        SuggestionFeedkbackActivity screen = start(SuggestionFeedkbackActivity.class);
        // Submitting with nothing typed is refused with a toast.
        screen.findViewById(R.id.bt_suggestion_feedback_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        EditText text = screen.findViewById(R.id.et_suggestion_feedback);
        // Three characters is below the 10-character minimum named in the second toast.
        text.setText("太干了");
        screen.findViewById(R.id.bt_suggestion_feedback_submit).performClick();
        assertEquals("内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        text.setText("希望商城多上一些敏感肌可用的面霜");
        // The counter reads typed length over the 140 limit. This sentence is 16 characters, so it
        // shows 16/140.
        assertEquals("16/140", ((TextView) screen.findViewById(R.id.tv_suggestion_feedback_string_num)).getText().toString());
        screen.findViewById(R.id.bt_suggestion_feedback_submit).performClick();
        // The reply comes from the server, so the thank-you toast is waited for rather than
        // checked at once. The screen then finishes itself.
        waitFor(() -> "感谢您的反馈，我们会尽快处理！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(screen::isFinishing);
    }

    @Test
    public void faqShowsTheServersPageAndReleasesTheWebViewOnLeaving() {
        // setup() runs create, start and resume, so the WebView has already been given its URL.
        ActivityController<CommonProblemsActivity> faq = Robolectric.buildActivity(CommonProblemsActivity.class).setup();
        WebView web = faq.get().findViewById(R.id.webview_common_problems);
        // The FAQ page is resolved against the test server's base URL.
        assertEquals(server.baseUrl() + "pages/faq.html", shadowOf(web).getLastLoadedUrl());
        // Tearing down through pause, stop and destroy has to end with the WebView destroyed.
        faq.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void debugScreenDownloadsTheServersImageOnOpeningAndShowsIt() {
        TestActivity screen = start(TestActivity.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The image view is the last child of the content view.
        ImageView image = (ImageView) content.getChildAt(content.getChildCount() - 1);
        // The bitmap arrives asynchronously, so the test waits for a BitmapDrawable before reading
        // it.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // A width of 120 shows that the served image was decoded into the view.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // saved as a file in the downloads folder (where the update APK goes too), not in its place
        assertTrue(new File(Environment.getExternalStorageDirectory(), "downloads/qrCode1523171822983.png").isFile());
    }
}
