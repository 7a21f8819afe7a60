/*
 * Drives a subject-review course end to end against the stub server, from a logged-in hub to the
 * fragment placed in the content container. `openSubjectReviewCourse` logs in, taps the first
 * drawer row and waits until both the review fragment and its chapter row exist. Each test then
 * acts on that fragment's web view, question tabs or drawer. Android callbacks are simulated
 * through Robolectric shadows, and the main looper is idled after each click so that posted work
 * runs before the next check.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A subject-review course (qBank 7) shows its topic tree in the drawer and the first topic's questions;
 * an answer given in the page (its JavaScript bridge) is scored when the topic is ended.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectReviewFragmentTest {

    /**
     * Gives each test its own stub server, so every test starts from the same course data.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void firstTopicIsShownAndAnAnswerIsScoredOnEnding() throws Exception {
        SubscriptionActivity hub = openSubjectReviewCourse();
        assertEquals(7, hub.getSubscription().getqBankId());

        SubjectReviewFragment review = (SubjectReviewFragment) content(hub);
        // The course opens on topic 61, and the drawer topic picked in a later test is 62.
        assertEquals(61, review.getTopicId());
        WebView webview = review.getView().findViewById(R.id.webview);
        // Reads the HTML from the web view's most recent loadDataWithBaseURL call, so the question
        // text is checked in the rendered page rather than in the bean.
        String page = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Solve 2x - 4 = 10."));

        // the page's choice B calls the bridge with the answer id and the question's index
        Object bridge = shadowOf(webview).getJavascriptInterface("subjectReviewTest");
        assertNotNull(bridge);
        // getMethod finds only public methods; setAccessible lets invoke work even when the
        // bridge's own class is not public.
        Method updateUserAnswer = bridge.getClass().getMethod("updateUserAnswer", String.class, int.class);
        updateUserAnswer.setAccessible(true);
        // Answer id "2" for question index 0 must be stored as the int 2 on the first question,
        // which is also its correct answer, so ending should count one correct.
        updateUserAnswer.invoke(bridge, "2", 0);
        SubjectReviewQuestion question = review.getSubRevQuesAndExp().getSubjectReviewQuestionList().get(0);
        assertEquals(2, question.getUserAnswerId());
        assertEquals(question.getCorrectAnswerId(), question.getUserAnswerId());

        // The score circle stays hidden until the topic is ended.
        assertEquals(View.GONE, review.getView().findViewById(R.id.correctPerformanceCircle).getVisibility());
        // the screen-capture terms shown with the page are accepted first
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Screen Capture Prohibited", shadowOf(terms).getTitle().toString());
        // The terms dialog is still the latest dialog, so it has to be dismissed before End Test
        // can bring up the confirmation.
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the dismissal finishes before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        review.getView().findViewById(R.id.endTest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm End?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, review.getView().findViewById(R.id.correctPerformanceCircle).getVisibility());
        // Confirming both reveals the score and asks the page to run its own endTest().
        assertEquals("endTest()", shadowOf(webview).getLastEvaluatedJavascript());
    }

    /** The question page's web view hands each key release to the hub, which hands it to the subject review. */
    @Test
    public void anAnswerKeyReleasedOnTheQuestionPageSelectsThatChoice() throws Exception {
        SubscriptionActivity hub = openSubjectReviewCourse();
        WebView webview = content(hub).getView().findViewById(R.id.webview);
        // A released "2" key becomes the zero-based choice index 1, sent to the page as a
        // javascript: URL load.
        webview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        assertEquals("javascript:selectAnswerByIndex(1);", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void pickingAnotherTopicInTheDrawerShowsItsQuestions() throws Exception {
        SubscriptionActivity hub = openSubjectReviewCourse();
        // The Functions row exists only while its chapter is expanded, so the chapter is clicked
        // only when the row is missing.
        if (HubSession.drawerRow(hub, "Functions") == null)
            HubSession.drawerRow(hub, "Algebra review").performClick(); // expands the chapter
        HubSession.drawerRow(hub, "Functions").performClick();
        // Waits for the content fragment to be swapped for one on topic 62, not just for any
        // review fragment.
        HubSession.waitFor(() -> content(hub) instanceof SubjectReviewFragment && ((SubjectReviewFragment) content(hub)).getTopicId() == 62);

        SubjectReviewFragment review = (SubjectReviewFragment) content(hub);
        WebView webview = review.getView().findViewById(R.id.webview);
        String page = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("If f(x) = x + 1, what is f(4)?"));
        assertEquals("Functions", hub.getSupportActionBar().getTitle());
    }

    /** A tab tapped while the page refuses the change leaves the highlight on the question shown. */
    @Test
    public void aQuestionChangeThePageRefusesKeepsTheShownTabHighlighted() throws Exception {
        SubscriptionActivity hub = openSubjectReviewCourse();
        SubjectReviewFragment review = (SubjectReviewFragment) content(hub);
        RecyclerView tabs = review.getView().findViewById(R.id.questionListRecycler);
        // Lays out the tab list so getChildAt returns tab rows.
        HubSession.layout(tabs);
        tabs.getChildAt(1).findViewById(R.id.text).performClick();
        WebView webview = review.getView().findViewById(R.id.webview);
        // Feeds "0" to the callback of the JavaScript run for the tap, standing in for the page's
        // refusal of the change.
        shadowOf(webview).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        // Lays the tabs out again so their colours show the state after the refusal.
        HubSession.layout(tabs);
        assertEquals(hub.getResources().getColor(R.color.text_color_blue),
                ((TextView) tabs.getChildAt(0).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals(hub.getResources().getColor(R.color.header_dark_gray),
                ((TextView) tabs.getChildAt(1).findViewById(R.id.text)).getCurrentTextColor());
    }

    /**
     * The shared setup for every test above; it blocks until the topic tree has loaded into the
     * drawer.
     */
    private static SubscriptionActivity openSubjectReviewCourse() throws InterruptedException {
        SubscriptionActivity hub = HubSession.openHub("review@examprep.example", "Review2024!");
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(drawerList);
        drawerList.getChildAt(0).performClick(); // "Subject Review"
        HubSession.waitFor(() -> content(hub) instanceof SubjectReviewFragment && HubSession.drawerRow(hub, "Algebra review") != null);
        return hub;
    }

    /**
     * Returns whatever fragment currently occupies the content container; this can be null or
     * another type while a swap is pending.
     */
    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
