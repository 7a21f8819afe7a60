/*
 * Checks the Score Report of a simulation course through a second account. openSimCourse signs in,
 * replays the started intent into a new SubscriptionActivity and opens its only course.
 * openScoreReport expands the Simulation header and opens the report. One test stores a block with
 * 3 of 4 answers right and reads the arc, the name, the division rows and their bars after a
 * layout pass. The other test opens the report with nothing stored and expects the "No Test
 * Records Found" alert and hidden report views.
 */
package com.garritec.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.customcontrol.draw.PerformanceArc;
import com.garritec.ui.activity.LoginActivity;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A simulation course's "Score Report" (SIM drawer) shows the server's score of the ended blocks. */
@RunWith(RobolectricTestRunner.class)
public class SimPerformanceFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The simulation user of stubs/server/data/users.json, with one SIM course. */
    private static SubscriptionActivity openSimCourse() throws InterruptedException {
        // These are the sign-in details of the simulation account, which differs from the default
        // user that openCourse uses.
        LoginActivity login = HubSession.signIn("simstudent@examprep.example", "Simulate2024!");
        HubSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The intent LoginActivity started is handed to buildActivity, so the hub gets the same
        // extras as on a device.
        SubscriptionActivity hub = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(drawerList);
        // Row 0 is the account's single SIM course, and the list must be laid out before that row
        // exists.
        drawerList.getChildAt(0).performClick();
        // Both the subscription and the "Simulation" header are awaited, because the drawer rows
        // depend on the loaded course.
        HubSession.waitFor(() -> hub.getSubscription() != null && HubSession.drawerRow(hub, "Simulation") != null);
        return hub;
    }

    /** Expands the SIM drawer's "Simulation" header and opens its "Score Report". */
    private static void openScoreReport(SubscriptionActivity hub) throws InterruptedException {
        // The header starts collapsed. Clicking it makes the "Score Report" row available to
        // drawerRow.
        HubSession.drawerRow(hub, "Simulation").performClick();
        View row = HubSession.drawerRow(hub, "Score Report");
        assertTrue("no Score Report entry", row != null);
        row.performClick();
        // Idling runs the fragment transaction, so the container can be checked at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SimPerformanceFragment);
    }

    @Test
    public void scoreReportShowsTheScoreOfTheEndedBlock() throws Exception {
        SubscriptionActivity hub = openSimCourse();
        assertTrue(hub.isSim);
        // The block is stored after the course is open, with 3 of 4 answers right, so the arc is
        // expected at 3 / 4 = 75.
        ServerTests.createEnded("Block 1", 4, 3);

        openScoreReport(hub);
        ListView divisions = hub.findViewById(R.id.divisionListView);
        // The adapter is only set once the report has loaded, so its presence marks the data as
        // ready.
        HubSession.waitFor(() -> divisions.getAdapter() != null);
        assertEquals(75f, ((PerformanceArc) hub.findViewById(R.id.performanceArc)).getValue(), 0f);
        assertEquals("Jordan Reyes", ((TextView) hub.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.scoreReportDataLayout).getVisibility());
        assertTrue(divisions.getAdapter().getCount() >= 4);
        // the arc, across the screen, shows the scores; each division row draws its scores' range as a bar
        HubSession.layout(hub.getWindow().getDecorView());
        View arc = hub.findViewById(R.id.performanceArc);
        assertTrue(arc.isShown() && arc.getWidth() == divisions.getWidth());
        View bar = divisions.getChildAt(1).findViewById(R.id.performanceBarImg);
        // Row 1's bar must be drawn wider than half the list and taller than one pixel. A bar with
        // no range would fail this check.
        assertTrue(bar.isShown() && bar.getWidth() > divisions.getWidth() / 2 && bar.getHeight() > 1);
    }

    @Test
    public void withoutAnEndedBlockThereIsNoScoreReport() throws Exception {
        SubscriptionActivity hub = openSimCourse();

        openScoreReport(hub);
        // The alert is recognised by its title, because another dialog may be the latest one
        // before the reply arrives.
        HubSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Test Records Found".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("Press complete all blocks inorder to view score report.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.scoreReportDataLayout).getVisibility());
        assertFalse(hub.findViewById(R.id.performanceArc).isShown());
        // With no ended block, the refresh control is hidden as well as the report data.
        assertEquals(View.GONE, hub.findViewById(R.id.refreshScore).getVisibility());
    }
}
