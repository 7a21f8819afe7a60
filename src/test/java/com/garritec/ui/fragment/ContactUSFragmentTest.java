/*
 * Drives the Help screen's ticket form. The first test fills in the subject and message, submits,
 * and checks the ticket JSON in the server's outbox for user 1001, the thank-you dialog and the
 * cleared subject. The second leaves the subject empty and checks the field error and that the
 * outbox stays empty. Name and email are already filled in from the account before anything is
 * typed.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.widget.EditText;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help sends a support ticket, which the server stores for the user. */
@RunWith(RobolectricTestRunner.class)
public class ContactUSFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void submittedTicketIsStoredOnTheServer() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Help");
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ContactUSFragment);
        // name and email come from the account
        assertEquals("Alex Morgan", ((EditText) hub.findViewById(R.id.nameET)).getText().toString());
        assertEquals(HubSession.USER, ((EditText) hub.findViewById(R.id.emialIDET)).getText().toString());

        ((EditText) hub.findViewById(R.id.subjectET)).setText("Timer");
        ((EditText) hub.findViewById(R.id.messageBoxET)).setText("The timer stops when I rotate the phone.");
        hub.findViewById(R.id.submitTicket).performClick();

        // Sending is asynchronous, so the outbox is polled; exactly one entry is then required, so
        // a double submit would fail.
        HubSession.waitFor(() -> !stub.getServer().getOutbox(1001).isEmpty());
        List<String> outbox = stub.getServer().getOutbox(1001);
        assertEquals(1, outbox.size());
        String ticket = outbox.get(0);
        // The raw ticket is checked piece by piece against JSON fragments, and each assertion
        // reports the whole ticket if it fails.
        assertTrue(ticket, ticket.contains("\"type\":\"ticket\""));
        assertTrue(ticket, ticket.contains("\"subject\":\"Timer\""));
        assertTrue(ticket, ticket.contains("\"description\":\"The timer stops when I rotate the phone.\""));
        // The body carries the account's name followed by its user id in parentheses.
        assertTrue(ticket, ticket.contains("Alex Morgan(UserID: 1001)"));
        // The confirmation dialog is matched on its exact message text, line break included, and
        // is polled for because it follows the server's answer.
        HubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ("Thank you for contacting us. \nOur support team will respond to your request with in 24 hours")
                .equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // the form is cleared for the next ticket
        assertEquals("", ((EditText) hub.findViewById(R.id.subjectET)).getText().toString());
    }

    @Test
    public void aTicketWithoutSubjectIsNotSent() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Help");
        ((EditText) hub.findViewById(R.id.messageBoxET)).setText("Where are the flashcards?");
        hub.findViewById(R.id.submitTicket).performClick();
        // The looper is drained so that validation has run before the field error is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Subject cannot be empty", String.valueOf(((EditText) hub.findViewById(R.id.subjectET)).getError()));
        // With nothing sent there is no completion to wait for, so a short sleep gives any
        // background send time to appear before the outbox is checked empty.
        Thread.sleep(200);
        assertTrue(stub.getServer().getOutbox(1001).isEmpty());
    }
}
