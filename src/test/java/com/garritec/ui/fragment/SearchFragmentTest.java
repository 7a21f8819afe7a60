/*
 * Runs the search screen end to end against StubServerRule. Each test first ends a test through
 * ServerTests, then opens the Search drawer entry, types a query, clicks the search icon and reads
 * the outcome. The first test reads the result list, the summary dialog and the activity started
 * from a result row. The second test reads the no-match dialog and the empty list. Course, test
 * and search are done in that order because the search can only find questions of a test that is
 * already stored on the server.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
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

/** The drawer's "Search" finds a question of the user's tests on the server and opens it in search mode. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void findsATakenQuestionAndOpensIt() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // With n = 2, createEnded answers only question 0 right, so the question at index 1 is the
        // one answered wrong, and that is the one searched for.
        GeneratedTest ended = ServerTests.createEnded("Algebra warm-up", 2);
        Question wanted = ended.getQuestionList().get(1);

        HubSession.openDrawerEntry(hub, "Search");
        // The container may still hold the previous fragment right after the drawer click, so the
        // test waits for SearchFragment instead of asserting at once.
        HubSession.waitFor(() -> ReviewTestFragmentTest.content(hub) instanceof SearchFragment);
        assertTrue(hub.findViewById(R.id.searchEditText).isShown());
        ((EditText) hub.findViewById(R.id.searchEditText)).setText(String.valueOf(wanted.getQuestionIndex()));
        hub.findViewById(R.id.searchImgView).performClick();

        RecyclerView results = hub.findViewById(R.id.searchQuestionRecyclerView);
        // The adapter stays null or empty until the server's reply has been turned into rows, so
        // the test polls for at least one item.
        HubSession.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // The summary dialog opens together with the results. It is closed with its positive
        // button before the rows are inspected.
        AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1 result(s) matched", shadowOf(summary).getMessage().toString());
        summary.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getChildCount counts only rows that have been laid out, so the list is laid out before
        // the single row is counted.
        HubSession.layout(results);
        assertEquals(1, results.getChildCount());
        assertTrue(((TextView) results.getChildAt(0).findViewById(R.id.mqIdTxt)).getText().toString()
                .contains(String.valueOf(wanted.getQuestionIndex())));

        // The click's work is posted to the main looper. Idling it runs that work, so the started
        // intent is there to read.
        results.getChildAt(0).findViewById(R.id.questionAndExplanationBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LaunchTestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_SEARCH_MODE", false));
        // The expected index is 0, although the wanted question sits at position 1 of the ended
        // test's question list.
        assertEquals(0, next.getIntExtra("REVIEW_QUESTION_INDEX", -1));
        // Starting LaunchTestActivity is expected to also finish the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void aQuestionNotTakenYetIsNotFound() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // Only one question is stored, and it is answered right.
        ServerTests.createEnded("Algebra warm-up", 1);

        HubSession.openDrawerEntry(hub, "Search");
        HubSession.waitFor(() -> ReviewTestFragmentTest.content(hub) instanceof SearchFragment);
        ((EditText) hub.findViewById(R.id.searchEditText)).setText("zebra");
        hub.findViewById(R.id.searchImgView).performClick();

        // getLatestDialog may be null or an older dialog before the reply arrives, so the wait
        // requires an AlertDialog that is showing.
        HubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(summary).getMessage().toString().startsWith("We were unable to find any question"));
        // the reply's empty list comes back as the parser's error, shown over an empty result list
        RecyclerView results = hub.findViewById(R.id.searchQuestionRecyclerView);
        // Either outcome counts as an empty list: an adapter that was never set, or one with no
        // items.
        assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 0);
    }
}
