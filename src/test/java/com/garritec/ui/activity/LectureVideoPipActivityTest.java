/*
 * Checks LectureVideoPipActivity started with a LectureFileDetails in the LECTURE_VIDEO_FILE
 * extra. After setup it is in picture-in-picture mode. Leaving that mode after stop finishes it
 * with RESULT_OK, and the result intent carries the playing position and state.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.garritec.bean.LectureFileDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lecture's picture-in-picture player (LectureFragment's maximize button): it plays the lecture's video from the handed-over
 * position and hands the position reached back when closed. */
@RunWith(RobolectricTestRunner.class)
public class LectureVideoPipActivityTest {

    @Test
    public void startsWithTheLectureVideoAndHandsItsPositionBack() {
        LectureFileDetails video = new LectureFileDetails();
        video.setId(8001);
        video.setTypeId(1);
        video.setPath("https://media.example/lectures/linear-equations.mp4");
        // 95 is the start position. Nothing plays during the test, so the same 95 must come back
        // as the position reached.
        video.setCurrentPosition(95);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureVideoPipActivity.class)
                .putExtra("LECTURE_VIDEO_FILE", video);
        ActivityController<LectureVideoPipActivity> controller = Robolectric.buildActivity(LectureVideoPipActivity.class, intent).setup();
        LectureVideoPipActivity pip = controller.get();
        assertTrue(pip.isInPictureInPictureMode());
        assertFalse(pip.isFinishing());

        // the user closes the small window: the position reached goes back to the lecture screen
        controller.pause().stop();
        // Called directly, as the system does when the small window is dismissed. Leaving
        // picture-in-picture after pause and stop is treated as closing.
        pip.onPictureInPictureModeChanged(false);
        assertTrue(pip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pip).getResultCode());
        // The default of -1 makes a missing extra fail, and the tolerance allows for the double
        // comparison.
        assertEquals(95.0, shadowOf(pip).getResultIntent().getDoubleExtra("CURRENT_PLAYING_POSITION", -1), 0.001);
        // The default of true makes the assert fail when IS_PLAYING is missing, not only when it
        // is true.
        assertFalse(shadowOf(pip).getResultIntent().getBooleanExtra("IS_PLAYING", true));
    }
}
