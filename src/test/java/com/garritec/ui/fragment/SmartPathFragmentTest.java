/*
 * Checks Smartpath after every question of the bank has been answered right. One ended test of 16
 * questions with 16 correct is stored, the drawer entry is opened, and the test waits for four
 * rows. The rows are laid out, bound and laid out again, and then each row's subject name and
 * recommendation are compared in a fixed order.
 */
package com.garritec.ui.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Smartpath" lists the server's per-subject stats of the user's answers. */
@RunWith(RobolectricTestRunner.class)
public class SmartPathFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void smartpathListsEverySubjectWithItsStatus() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // every question of the bank, all answered right: every subject meets its targets
        ServerTests.createEnded("Whole bank", 16, 16);

        HubSession.openDrawerEntry(hub, "Smartpath");
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SmartPathFragment);
        RecyclerView rows = hub.findViewById(R.id.smartpathRecyclerView);
        // The count 4 is the number of subjects listed below. Waiting on the count keeps the test
        // from reading a partly filled list.
        HubSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // The first layout creates the rows. After the bindings run, the second layout shows their
        // bound text.
        HubSession.layout(rows);
        // the rows' data bindings run on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HubSession.layout(rows);

        String[] subjects = {"Algebra", "Geometry", "Reading Comprehension", "Grammar"};
        for (int i = 0; i < subjects.length; i++) {
            assertEquals(subjects[i], ((TextView) rows.getChildAt(i).findViewById(R.id.chaptertv)).getText().toString());
            String recommendation = ((TextView) rows.getChildAt(i).findViewById(R.id.recommendationTv)).getText().toString();
            // The full recommendation text is used as the failure message, so a mismatch shows
            // what was displayed.
            assertTrue(recommendation, recommendation.startsWith("Targets met: Keep reviewing " + subjects[i]));
        }
    }
}
