/*
 * Checks SubscriptionActivity, the hub, after HubSession has logged in and picked a course by its
 * position in the list. The first course opens with CreateTestFragment and a drawer. The second,
 * not yet activated, is activated when picked and its Cram Courses list loads. Logout returns to
 * LoginActivity after a confirm dialog.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.ui.fragment.CreateTestFragment;
import com.garritec.ui.fragment.LecturesListFragment;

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

/** The hub: picking a course, activating one that is not activated yet, and logging out (drawer). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void pickingACourseShowsItsFeatureMenu() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);

        // Position 0 is subscription 5001. The drawer must offer Previous Tests, and the body
        // starts on the create-test screen.
        assertEquals(5001, hub.getSubscription().getSubscriptionId());
        assertNotNull(HubSession.drawerRow(hub, "Previous Tests"));
        Fragment content = hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(content instanceof CreateTestFragment);
    }

    @Test
    public void pickingACourseNotActivatedActivatesItAndItsCramCoursesOpen() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(1); // "ACT Qbank", not activated

        assertEquals(5002, hub.getSubscription().getSubscriptionId());
        // Picking the course was enough: the subscription now reports itself active.
        assertTrue(hub.getSubscription().isActive());
        HubSession.openDrawerEntry(hub, "Cram Courses");
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof LecturesListFragment);
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        // the cram courses are the full list: Geometry's lecture is in it, not in the default list
        HubSession.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        LectureSuperDivision geometry = (LectureSuperDivision) list.getExpandableListAdapter().getGroup(1);
        assertEquals("ACT Qbank 2: Geometry", geometry.getSuperDivisionName());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        hub.findViewById(R.id.logout).performClick();
        // Lets the confirm dialog that the click posts appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The next started screen must be LoginActivity.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
