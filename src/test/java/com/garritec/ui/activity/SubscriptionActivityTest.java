package com.garritec.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.fragment.CreateTestFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub: picking a course, and logging out (drawer). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void pickingACourseShowsItsFeatureMenu() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);

        assertEquals(5001, hub.getSubscription().getSubscriptionId());
        assertNotNull(HubSession.drawerRow(hub, "Previous Tests"));
        Fragment content = hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(content instanceof CreateTestFragment);
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        hub.findViewById(R.id.logout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
