/*
 * Runs the full Reset flow: three confirmation dialogs in a row, after which the app returns to
 * LoginActivity. It then logs in again and checks that the course holds no tests and that its
 * Reset button is disabled. storedTests counts the server's tests, and confirm clicks OK on a
 * dialog picked out by the start of its message. The stub server's internal lock is held around
 * the final confirmation so the reset's reply arrives only after that dialog has gone.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.service.RestQbankService;
import com.garritec.stub.StubServer;
import com.garritec.ui.activity.LoginActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CustomException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset deletes the course's tests on the server and logs out; afterwards the course cannot be reset again. */
@RunWith(RobolectricTestRunner.class)
public class ResetFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Adds up the records in every group of the server's record map; a null map counts as 0.
     */
    private static int storedTests() throws Exception {
        TestRecordsResult records;
        try {
            records = RestQbankService.getTestRecordsResult();
        } catch (CustomException none) {
            // the parser's answer to an empty list of tests
            assertEquals("Press 'CREATE TEST' to generate a new test.", none.getMessage());
            // Only that exact message is accepted as zero tests; any other CustomException fails
            // the assertion above.
            return 0;
        }
        int count = 0;
        if (records.getTestRecordMap() != null) {
            for (List<TestRecord> list : records.getTestRecordMap().values())
                count += list.size();
        }
        return count;
    }

    /** Presses OK on the dialog whose message starts so, once it shows. */
    private static void confirm(String message) throws InterruptedException {
        // Matching on the message prefix tells the three dialogs apart, since each replaces the
        // one before it as the latest dialog.
        HubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith(message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetDeletesTheCoursesTestsAndLogsOut() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        ServerTests.createEnded("Mixed practice", 3);
        assertEquals(1, storedTests());

        HubSession.openDrawerEntry(hub, "Reset");
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ResetFragment);
        hub.findViewById(R.id.resetBtn).performClick();
        confirm("This will DELETE ALL data related to the subscription");
        // The reset's success dialog is skipped while the confirmation's dialog fragment is still
        // being removed; the server is held until that removal ran, as a real network's delay does.
        Field state = StubServer.class.getDeclaredField("data");
        state.setAccessible(true);
        synchronized (state.get(stub.getServer())) {
            confirm("This is the FINAL warning."); // the reset runs
        }
        confirm("Subscription has been reset successfully");

        // The next started activity must be LoginActivity, and the hub must be finishing.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hub.isFinishing());

        // logged in again, the course has no tests and is marked as reset: its Reset button is off
        SubscriptionActivity again = HubSession.openCourse(0);
        assertEquals(0, storedTests());
        assertTrue(again.getSubscription().isReset());
        HubSession.openDrawerEntry(again, "Reset");
        // A course marked as reset keeps its Reset screen but disables the button.
        assertFalse(again.findViewById(R.id.resetBtn).isEnabled());
    }
}
