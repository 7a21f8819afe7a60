/*
 * Covers ReviewTestFragment, reached from Previous Tests through a row's action dialog and its
 * Review button. openReview and content are package-visible helpers: openReview finds the row by
 * test id, opens its dialog, and waits until container_body holds the review screen. One test
 * checks the header, the score and the question rows, then opens a question and expects
 * LaunchTestActivity in review mode at that index. The other narrows the list to incorrect answers
 * through the filter panel.
 */
package com.garritec.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.TestRecord;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a finished test from Previous Tests lists its questions; one opens in review mode. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTestFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** Opens Previous Tests and picks "Review" for the test; returns once ReviewTestFragment shows. */
    static ReviewTestFragment openReview(SubscriptionActivity hub, int testId) throws InterruptedException {
        HubSession.openDrawerEntry(hub, "Previous Tests");
        ListView list = hub.findViewById(R.id.previousTestList);
        HubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int position = -1;
        // The loop keeps the last row whose index matches the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TestRecord) list.getAdapter().getItem(i)).getTestIndex() == testId)
                position = i;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The Review button belongs to the action dialog that the row click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.prevDialogReviewBtn).performClick();
        HubSession.waitFor(() -> content(hub) instanceof ReviewTestFragment);
        return (ReviewTestFragment) content(hub);
    }

    static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void listsTheQuestionsAndOpensOneInReviewMode() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest ended = ServerTests.createEnded("Algebra warm-up", 2);

        openReview(hub, ended.getTestId());
        assertEquals("Test Name: Algebra warm-up", ((TextView) hub.findViewById(R.id.reviewtestIndex)).getText().toString());
        // A score of 50% for 2 questions means one of them was answered correctly.
        assertEquals(" / Score: 50%", ((TextView) hub.findViewById(R.id.scoreTV)).getText().toString());
        RecyclerView questions = hub.findViewById(R.id.reviewTesRecyclerView);
        // The RecyclerView is laid out so that its child views exist and both rows can be counted
        // and checked as shown.
        HubSession.layout(questions);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals(2, questions.getChildCount());
        assertTrue(questions.getChildAt(1).isShown());

        questions.getChildAt(1).findViewById(R.id.questionAndExplanationBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LaunchTestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_REVIEW_MODE", false));
        // The index is zero-based, so the second row opens question 1.
        assertEquals(1, next.getIntExtra("REVIEW_QUESTION_INDEX", -1));
        // The hub finishes once LaunchTestActivity starts.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void narrowingByIncorrectKeepsTheWrongAnswers() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // one right, two wrong
        GeneratedTest ended = ServerTests.createEnded("Algebra warm-up", 3);
        openReview(hub, ended.getTestId());

        hub.findViewById(R.id.filterByBtn).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.filterPopupLayout).getVisibility());
        ViewGroup narrowBy = hub.findViewById(R.id.narrowByHeaderLayout);
        // Child 2 of the narrow-by header is expected to be Incorrect. Its label is checked so
        // that a different order fails here, not later.
        View incorrect = narrowBy.getChildAt(2);
        assertEquals("Incorrect", ((TextView) incorrect.findViewById(R.id.label)).getText().toString());
        incorrect.performClick();
        hub.findViewById(R.id.doneFilterTv).performClick();

        assertEquals(View.GONE, hub.findViewById(R.id.filterPopupLayout).getVisibility());
        RecyclerView questions = hub.findViewById(R.id.reviewTesRecyclerView);
        // Of the 3 questions, the 2 answered wrong remain after the filter is applied.
        assertEquals(2, questions.getAdapter().getItemCount());
    }
}
