/*
 * Checks NotesInWebviewWindowActivity: the existingValue extra it is started with must appear in
 * the HTML it loads into notesWebViewText16Above. The shadow WebView records the last
 * loadDataWithBaseURL call, which is read back and searched for the note text.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.garritec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes popup (nothing in the app starts it): it starts and shows the note it is given. */
@RunWith(RobolectricTestRunner.class)
public class NotesInWebviewWindowActivityTest {

    @Test
    public void showsTheExistingNote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesInWebviewWindowActivity.class)
                .putExtra("existingValue", "Review slope-intercept form.");
        NotesInWebviewWindowActivity notes = Robolectric.buildActivity(NotesInWebviewWindowActivity.class, intent).setup().get();
        WebView page = notes.findViewById(R.id.notesWebViewText16Above);
        String data = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page data is the assert message, so a failure shows what was loaded instead of the
        // note.
        assertTrue(data, data.contains("Review slope-intercept form."));
    }
}
