package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.Lecture;
import com.garritec.database.LectureRepository;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.SubscriptionActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: a lecture held in the Room database shows under "Downloads" and opens on the lecture screen with the
 * downloaded copy (LOAD_LOCAL). The download itself fetches https URLs that cannot be reached here, so the
 * row and the file are put in place as a finished download leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLectureFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void downloadedLectureIsListedAndOpensLocally() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        LinearLayout lectures = openDownloadsWithLecture7001(hub);
        assertEquals(1, lectures.getChildCount());
        String name = ((TextView) lectures.getChildAt(0).findViewById(R.id.chapterNameTV)).getText().toString();
        assertTrue(name, name.endsWith("Linear Equations"));

        lectures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = content(hub);
        assertTrue(opened instanceof LectureFragment);
        assertTrue(opened.getArguments().getBoolean("LOAD_LOCAL"));
        PlayerView playerView = opened.getView().findViewById(R.id.playerView);
        assertNotNull("the downloaded video was not loaded", playerView.getPlayer());
    }

    @Test
    public void removingADownloadDeletesItsRowAndFiles() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        LinearLayout lectures = openDownloadsWithLecture7001(hub);

        lectures.getChildAt(0).findViewById(R.id.downloadTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubSession.waitFor(() -> lectures.findViewById(0) == null);
        assertEquals(hub.getString(R.string.no_downloads_found), ((TextView) lectures.getChildAt(0)).getText().toString());
        assertTrue(new LectureRepository(hub.getApplication()).getDownloadedLectureIds(5001)
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertFalse(new File(hub.getFilesDir(), "5001/7001").exists());
    }

    /** Puts lecture 7001 in place as a finished download leaves it (Room row and video file), then opens "Downloads". */
    private static LinearLayout openDownloadsWithLecture7001(SubscriptionActivity hub) throws Exception {
        Lecture lecture = RestQbankService.getLecture(7001);
        lecture.setSubscriptionId(5001);
        File folder = new File(hub.getFilesDir(), "5001/7001");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "video.mp4").createNewFile());
        Thread insert = new Thread(() -> new LectureRepository(hub.getApplication()).insertLecture(lecture));
        insert.start();
        insert.join();

        HubSession.openDrawerEntry(hub, "Downloads");
        assertTrue(content(hub) instanceof DownloadLectureFragment);
        LinearLayout lectures = hub.findViewById(R.id.lecture_course_layout);
        HubSession.waitFor(() -> lectures.findViewById(0) != null);
        return lectures;
    }

    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
