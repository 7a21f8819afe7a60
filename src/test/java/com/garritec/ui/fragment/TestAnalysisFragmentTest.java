/*
 * Checks the analysis screen opened from a test review against tests that the stub server has
 * ended. One test confirms the totals, the percentage and one row per subject. The other holds
 * back network replies so that the user can leave the analysis before they arrive, and checks that
 * the late replies don't replace the screen the user chose.
 */
package com.garritec.ui.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Analysis" on the review screen shows the test's performance as the server computes it. */
@RunWith(RobolectricTestRunner.class)
public class TestAnalysisFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void showsThePerformanceOfTheTest() throws Exception {
        // Opens the first course in the drawer.
        SubscriptionActivity hub = HubSession.openCourse(0);
        // one of four answered right, three wrong
        GeneratedTest ended = ServerTests.createEnded("Mixed practice", 4);
        ReviewTestFragmentTest.openReview(hub, ended.getTestId());

        hub.findViewById(R.id.analysisBtn).performClick();
        // Waits for the server's figure instead of a fixed delay; 1 right out of 4 gives 25%.
        HubSession.waitFor(() -> ReviewTestFragmentTest.content(hub) instanceof TestAnalysisFragment
                && "25%".equals(text(ReviewTestFragmentTest.content(hub), R.id.overAllPercentageTv)));
        Fragment analysis = ReviewTestFragmentTest.content(hub);
        // The analysis fragment receives the reviewed test's id as its TEST_ID argument.
        assertEquals(ended.getTestId(), analysis.getArguments().getInt("TEST_ID"));
        assertEquals("1 Qs", text(analysis, R.id.txtCorrectQuestions));
        assertEquals("3 Qs", text(analysis, R.id.txtIncorrectQuestions));
        // 1 right plus 3 wrong covers all 4 questions, so none are omitted.
        assertEquals("0 Qs", text(analysis, R.id.txtOmmittedQuestions));

        // one row per subject of the test's questions
        Set<String> subjects = new TreeSet<>();
        // Sorted sets drop repeated subjects and ignore row order, so the check is one row per
        // distinct subject.
        for (Question question : ended.getQuestionList())
            subjects.add(question.getSuperDivisionName());
        ViewGroup rows = analysis.getView().findViewById(R.id.subjectDivLayout);
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.divisionHeadingTv)).getText().toString());
        assertEquals(subjects, shown);
    }

    @Test
    public void leavingBeforeThePerformanceIsLoadedShowsTheScreenOpened() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest ended = ServerTests.createEnded("Left early", 2);
        ReviewTestFragmentTest.openReview(hub, ended.getTestId());
        // the answers to the tasks started from here on are held back until the user has left the analysis
        List<Runnable> held = HubSession.holdTasks();
        hub.findViewById(R.id.analysisBtn).performClick();
        // Lets the fragment transaction commit, so the analysis is on screen before the drawer is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReviewTestFragmentTest.content(hub) instanceof TestAnalysisFragment);
        HubSession.openDrawerEntry(hub, "Previous Tests");
        // Releases the held replies only after Previous Tests is showing; the screen must stay
        // Previous Tests.
        HubSession.runHeldTasks(held);

        assertTrue(ReviewTestFragmentTest.content(hub) instanceof PreviousTestFragment);
    }

    /**
     * Gives null when the fragment has no view yet, so the wait condition reads false instead of
     * throwing.
     */
    private static String text(Fragment fragment, int id) {
        return fragment.getView() == null ? null : ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
