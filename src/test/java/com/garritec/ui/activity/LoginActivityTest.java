package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.HubSession;
import com.garritec.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garritec.HubSession.signIn;
import static com.garritec.HubSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the launcher screen, against the stand-in backend (users in stubs/server/data/users.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void shippedUserReachesTheCourseList() throws Exception {
        SubscriptionActivity hub = HubSession.openHub();
        RecyclerView courses = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(courses);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("SAT Qbank", ((TextView) courses.getChildAt(0).findViewById(R.id.subscriptionName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheLoginError() throws Exception {
        LoginActivity activity = signIn(HubSession.USER, "not-the-password");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid login", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("username-password"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsRefused() throws Exception {
        LoginActivity activity = signIn("", HubSession.PASSWORD);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Username and Password are required",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
