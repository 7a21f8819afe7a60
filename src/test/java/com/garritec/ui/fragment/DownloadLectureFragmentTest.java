/*
 * Takes a lecture through download, playback from the downloaded copy, and removal. The Lectures
 * list downloads Functions into a fixed folder under the app's files dir, and Downloads then lists
 * it. Tapping it opens LectureFragment with LOAD_LOCAL set, so the player and WebView use the
 * local files. Deleting it from Downloads must clear both its Room row and the folder. Each stage
 * waits on a visible sign such as a toast, a row or a dialog, since the work runs off the main
 * thread.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.database.LectureRepository;
import com.garritec.ui.activity.SubscriptionActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lecture downloaded from the lecture list (its files fetched from the stand-in server, its row kept in the
 * Room database) shows under "Downloads", opens on the lecture screen with the downloaded copy (LOAD_LOCAL), and
 * its removal deletes the row and the files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLectureFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void lectureDownloadedFromTheListOpensFromDownloadsAndIsRemoved() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Lectures");
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        // Two groups are expected once the list loads; group 0 is then expanded and laid out so
        // that its rows exist as children.
        HubSession.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        list.expandGroup(0);
        // After expanding, the children run header, first lecture, second lecture, so child 2
        // below is the second lecture.
        HubSession.layout(list);
        // Algebra's second lecture, "Functions"
        list.getChildAt(2).findViewById(R.id.downloadTv).performClick();
        // The toast is the only completion signal, and both downloaded files must be non-empty
        // afterwards.
        HubSession.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(hub.getFilesDir(), "5001/7002");
        assertTrue(new File(folder, "video.mp4").length() > 0);
        assertTrue(new File(folder, "document.html").length() > 0);

        HubSession.openDrawerEntry(hub, "Downloads");
        assertTrue(content(hub) instanceof DownloadLectureFragment);
        LinearLayout lectures = hub.findViewById(R.id.lecture_course_layout);
        // The list is polled for a view with id 0; the removal check later expects that same id to
        // disappear.
        HubSession.waitFor(() -> lectures.findViewById(0) != null);
        assertEquals(1, lectures.getChildCount());
        String name = ((TextView) lectures.getChildAt(0).findViewById(R.id.chapterNameTV)).getText().toString();
        // Only the end of the row label is asserted, since the label ends with the lecture title.
        assertTrue(name, name.endsWith("Functions"));

        lectures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = content(hub);
        assertTrue(opened instanceof LectureFragment);
        // LOAD_LOCAL in the fragment's arguments is what sends it to the downloaded files.
        assertTrue(opened.getArguments().getBoolean("LOAD_LOCAL"));
        PlayerView playerView = opened.getView().findViewById(R.id.playerView);
        // A non-null player shows the video was set up from the downloaded copy.
        assertNotNull("the downloaded video was not loaded", playerView.getPlayer());
        // The document must be loaded as a file URL of the downloaded copy.
        assertEquals("file://" + new File(folder, "document.html").getAbsolutePath(),
                shadowOf((WebView) opened.getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // The drawer is closed without animation, so Back pops the fragment instead of only
        // closing the drawer.
        hub.<DrawerLayout>findViewById(R.id.drawer_layout).closeDrawer(Gravity.START, false);
        hub.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The layout is looked up again after returning to Downloads.
        LinearLayout shown = hub.findViewById(R.id.lecture_course_layout);
        HubSession.waitFor(() -> shown.findViewById(0) != null);
        // On a Downloads row, downloadTv asks for confirmation and then removes the lecture.
        shown.getChildAt(0).findViewById(R.id.downloadTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row with id 0 disappearing marks the end of the removal, and the empty-list message
        // replaces it.
        HubSession.waitFor(() -> shown.findViewById(0) == null);
        assertEquals(hub.getString(R.string.no_downloads_found), ((TextView) shown.getChildAt(0)).getText().toString());
        // Room refuses queries on the main thread by default, so the query runs on the io
        // scheduler and the test blocks on its result.
        assertTrue(new LectureRepository(hub.getApplication()).getDownloadedLectureIds(5001)
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        // Removal must delete the whole folder, not just the Room row.
        assertFalse(folder.exists());
    }

    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
