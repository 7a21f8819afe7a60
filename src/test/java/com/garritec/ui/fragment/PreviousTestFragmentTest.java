/*
 * Robolectric tests of the drawer's Previous Tests list, against the stub server. Each test opens
 * a course, creates tests through ServerTests before opening the list and waits until the adapter
 * holds the expected count. Rows are found by test id through TestRecord.getTestIndex, and their
 * texts are read from a view the adapter binds anew, so the checks do not depend on which rows are
 * on screen. Renames are checked in the list and in the records that RestQbankService returns;
 * resuming is checked through the Intent and the generated test in QbankApplication. The last test
 * binds one row onto views made for other rows to check that reused row views are fully reset.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.TestRecord;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Previous Tests" lists the user's tests from the server; rename one, resume another. */
@RunWith(RobolectricTestRunner.class)
public class PreviousTestFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void listsTestsRenamesOneAndResumesAnother() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // The tests are created after the course is open and before the list is opened, so the
        // list's fetch includes them.
        GeneratedTest ended = ServerTests.createEnded("Algebra warm-up", 2);
        GeneratedTest open = ServerTests.create("Reading drill", 3);

        HubSession.openDrawerEntry(hub, "Previous Tests");
        ListView list = hub.findViewById(R.id.previousTestList);
        // The list fills from a background fetch, so its count is polled.
        HubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // ordinary tests, not SIM blocks: number and name, question mode, questions and test mode
        assertEquals("1 - Algebra warm-up", rowText(list, ended.getTestId()));
        // The question mode shows in parentheses after a leading space.
        assertEquals(" (ALL)", rowText(list, ended.getTestId(), R.id.modeTV));
        // The question count and the test mode form one text.
        assertEquals("2 Questions (Tutor)", rowText(list, ended.getTestId(), R.id.noOfQuestions));
        assertEquals("2 - Reading drill", rowText(list, open.getTestId()));
        // Laying the list out makes it build its child rows, which the next checks read.
        HubSession.layout(list);
        assertTrue(list.getChildAt(1).isShown());
        // an open test offers Resume in place of its score
        View openRow = list.getChildAt(position(list, open.getTestId()));
        // A Resume view laid out with a width above zero and a hidden score show an open test's
        // row.
        assertTrue(openRow.findViewById(R.id.previousTestResume).getWidth() > 0 && !openRow.findViewById(R.id.previousTestScorePer).isShown());
        // the filter panel's labels show only while the filter is open
        assertFalse(hub.findViewById(R.id.subjectText).isShown());
        // The first click opens the filter panel and the second closes it again before the list is
        // used.
        hub.findViewById(R.id.filterByBtn).performClick();
        assertTrue(hub.findViewById(R.id.subjectText).isShown() && hub.findViewById(R.id.quesionModeText).isShown());
        hub.findViewById(R.id.filterByBtn).performClick();

        // rename the ended test: its action dialog, then the name popup
        click(list, ended.getTestId());
        ShadowDialog.getLatestDialog().findViewById(R.id.editTestNameBtn).performClick();
        // The name popup appears after a posted transaction, so it is polled for by its tag.
        HubSession.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG) != null);
        DialogFragment popup = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG);
        ((EditText) popup.getView().findViewById(R.id.editTestNameET)).setText("Algebra final");
        popup.getView().findViewById(R.id.okButton).performClick();
        // The row shows the new name only after the server has answered.
        HubSession.waitFor(() -> "1 - Algebra final".equals(rowText(list, ended.getTestId())));
        // The server's record must carry the new name too, not only the list.
        assertEquals("Algebra final", serverName(ended.getTestId()));

        // resume the open one: it is loaded from the server and LaunchTestActivity starts
        click(list, open.getTestId());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubSession.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LaunchTestActivity.class.getName(), next.getComponent().getClassName());
        GeneratedTest resumed = CommonUtils.getApplicationContext(hub).getGeneratedTest();
        assertEquals(open.getTestId(), resumed.getTestId());
        // The resumed test is loaded with all 3 of its questions.
        assertEquals(3, resumed.getQuestionList().size());
        // Launching the resumed test closes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest ended = ServerTests.createEnded("Algebra warm-up", 1);
        HubSession.openDrawerEntry(hub, "Previous Tests");
        ListView list = hub.findViewById(R.id.previousTestList);
        HubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        click(list, ended.getTestId());
        ShadowDialog.getLatestDialog().findViewById(R.id.editTestNameBtn).performClick();
        HubSession.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG) != null);
        DialogFragment popup = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG);
        EditText name = popup.getView().findViewById(R.id.editTestNameET);
        name.setText("");
        popup.getView().findViewById(R.id.okButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // An empty name is refused on the field itself with this error text.
        assertEquals("Test name cannot be empty", String.valueOf(name.getError()));
        // The popup stays open and the server keeps the old name.
        assertTrue(popup.isAdded());
        assertEquals("Algebra warm-up", serverName(ended.getTestId()));
    }

    @Test
    public void aRecycledRowShowsTheStartOfAnOpenBlock() throws Exception {
        // This user's first course has the Simulation entry, whose tests are listed as blocks.
        SubscriptionActivity hub = HubSession.openHub("simstudent@examprep.example", "Simulate2024!");
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(drawerList);
        drawerList.getChildAt(0).performClick();
        HubSession.waitFor(() -> hub.getSubscription() != null && HubSession.drawerRow(hub, "Simulation") != null);
        // SIM tests are blocks, newest first: block 3 can start, block 2 waits on it, block 1 ended
        GeneratedTest ended = ServerTests.createEnded("Block 1", 2);
        GeneratedTest waiting = ServerTests.create("Block 2", 2);
        GeneratedTest next = ServerTests.create("Block 3", 2);
        // Simulation is opened before Previous Tests, and the list then waits for all three
        // blocks.
        HubSession.drawerRow(hub, "Simulation").performClick();
        HubSession.openDrawerEntry(hub, "Previous Tests");
        ListView list = hub.findViewById(R.id.previousTestList);
        HubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        int start = position(list, next.getTestId());
        // The text color of the Start view in a freshly bound row is the reference for the reused
        // rows.
        int defaultColor = ((TextView) list.getAdapter().getView(start, null, list).findViewById(R.id.previousTestResume)).getCurrentTextColor();

        for (int testId : new int[] {ended.getTestId(), waiting.getTestId()}) {
            // A row view bound to the ended or waiting block carries that block's state.
            View recycled = list.getAdapter().getView(position(list, testId), null, list);
            // Binding the startable block onto that reused view must reset all of it, as checked
            // below.
            View row = list.getAdapter().getView(start, recycled, list);
            TextView resume = row.findViewById(R.id.previousTestResume);
            assertEquals("Start", resume.getText().toString());
            assertEquals(View.VISIBLE, resume.getVisibility());
            assertEquals(defaultColor, resume.getCurrentTextColor());
            // The score block stays hidden for a block that can start.
            assertEquals(View.GONE, row.findViewById(R.id.prevTestScorePerLayout).getVisibility());
        }
    }

    private static int position(ListView list, int testId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Searches linearly by the record's test index; a missing test fails the test with an
            // AssertionError.
            if (((TestRecord) list.getAdapter().getItem(i)).getTestIndex() == testId)
                return i;
        }
        throw new AssertionError("no row for test " + testId);
    }

    private static String rowText(ListView list, int testId) {
        return rowText(list, testId, R.id.testIndex);
    }

    private static String rowText(ListView list, int testId, int viewId) {
        int position = position(list, testId);
        // Binds a new row view for that position, so the text reflects the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    private static void click(ListView list, int testId) {
        int position = position(list, testId);
        // The row's position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling lets the action dialog of the clicked row appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String serverName(int testId) throws Exception {
        // Records are grouped in lists under each key of the map; every list is searched, and null
        // means no record has that index.
        for (List<TestRecord> records : RestQbankService.getTestRecordsResult().getTestRecordMap().values()) {
            for (TestRecord record : records) {
                if (record.getTestIndex() == testId)
                    return record.getTestName();
            }
        }
        return null;
    }
}
