/*
 * Covers the Lectures list and the lecture player. openFirstLecture opens the drawer entry, waits
 * for the server-filled chapter list, expands the first group and clicks its first lecture, then
 * returns the fragment that is now in container_body. One test moves the player, leaves with back,
 * and reads the progress the stub server recorded. The other pauses and resumes the activity and
 * reads the time spent from the lecture's view model.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.ExpandableListView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.Lecture;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.viewmodel.LectureViewModel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Lectures" lists the course's chapters; a lecture plays and its progress is saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class LecturesListFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void lectureOpensAndSavesItsPositionOnLeaving() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Fragment lecture = openFirstLecture(hub);
        PlayerView playerView = lecture.getView().findViewById(R.id.playerView);
        assertNotNull("the lecture's video was not loaded", playerView.getPlayer());
        // ExoPlayer's seekTo takes milliseconds, so 95_000 is expected on the server as 95.0,
        // which is in seconds.
        playerView.getPlayer().seekTo(95_000);

        DrawerLayout drawer = hub.findViewById(R.id.drawer_layout);
        // The drawer is shut without animation and the looper idled first, so the back press below
        // acts on the lecture screen.
        drawer.closeDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        hub.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(content(hub)), content(hub) instanceof LecturesListFragment);
        // Progress is saved asynchronously after leaving, so the test polls the stub until it has
        // an entry under those two ids. The entry is then read as JSON whose positions are keyed
        // by "8001".
        HubSession.waitFor(() -> stub.getServer().getLectureProgress(5001, 7001) != null);
        JsonObject progress = JsonParser.parseString(stub.getServer().getLectureProgress(5001, 7001)).getAsJsonObject();
        assertEquals(95.0, progress.getAsJsonObject("positions").get("8001").getAsDouble(), 0.001);
        assertTrue(progress.has("totalTimeSpentInSeconds"));
    }

    @Test
    public void timeInTheBackgroundIsNotCountedAsTimeSpent() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Fragment lecture = openFirstLecture(hub);

        // the app goes to the background for a few seconds and comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(hub);
        // This is a real 2.5 s sleep between pause and resume. A total under 2 s therefore means
        // the time in the background was not counted.
        Thread.sleep(2500);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(hub);
        // The second pause ends the visible span again before the count is read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(hub);
        // The count is read from the fragment's LectureViewModel, not from the server.
        Lecture shown = ViewModelProviders.of(lecture).get(LectureViewModel.class).lecture.get();
        assertTrue(String.valueOf(shown.getTotalTimeSpentInSeconds()), shown.getTotalTimeSpentInSeconds() < 2);
    }

    /** Opens Algebra's first lecture from the drawer's "Lectures" and returns the lecture screen. */
    private static Fragment openFirstLecture(SubscriptionActivity hub) throws Exception {
        HubSession.openDrawerEntry(hub, "Lectures");
        assertTrue(content(hub) instanceof LecturesListFragment);

        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        // SAT Qbank's default list: Algebra (two lectures) and Reading Comprehension (one)
        HubSession.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Expanding group 0 and laying the list out creates real child views; flat position 1 is
        // then the first lecture row, just below the group header.
        list.expandGroup(0);
        HubSession.layout(list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment lecture = content(hub);
        assertTrue(lecture instanceof LectureFragment);
        return lecture;
    }

    /**
     * container_body holds whichever screen the hub shows at the moment.
     */
    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
