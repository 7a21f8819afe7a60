/*
 * Opens the Performance screen from the hub's drawer and checks the figures the server returns.
 * After an ended test of four questions with three correct, the counts read 3, 1 and 0 Qs. With no
 * ended test, a dialog explains how to create one and the data layout is hidden.
 */
package com.garritec.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Performance" shows the figures the server computes from the stored answers. */
@RunWith(RobolectricTestRunner.class)
public class CumulativePerformanceFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void performanceShowsTheCountsOfTheStoredAnswers() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // The ended test is stored before the screen opens, so the first load already includes it;
        // with 4 answers and 3 correct, 4 - 3 = 1 is incorrect and none are omitted.
        ServerTests.createEnded("Mixed practice", 4, 3);

        HubSession.openDrawerEntry(hub, "Performance");
        Fragment content = hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(content instanceof CumulativePerformanceFragment);
        TextView correct = hub.findViewById(R.id.txtCorrectQuestions);
        // Figures arrive asynchronously; the test waits on the correct count and then reads the
        // other two at once, so all three are expected to be set together.
        HubSession.waitFor(() -> "3 Qs".contentEquals(correct.getText()));
        assertEquals("1 Qs", ((TextView) hub.findViewById(R.id.txtIncorrectQuestions)).getText().toString());
        assertEquals("0 Qs", ((TextView) hub.findViewById(R.id.txtOmmittedQuestions)).getText().toString());
    }

    @Test
    public void withoutAnEndedTestThereAreNoFigures() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);

        HubSession.openDrawerEntry(hub, "Performance");
        // The dialog follows the server's empty answer, so it is polled for by its title.
        HubSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Test Records Found".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without records the figures layout stays hidden, not just empty.
        assertEquals(View.GONE, hub.findViewById(R.id.performanceDataLayout).getVisibility());
    }
}
