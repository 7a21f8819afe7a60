/*
 * Checks MediaListActivity started from the hub of course 0 with a comma-separated MEDIA_IDS
 * extra. It fetches those exhibits from the server of StubServerRule and stores them on
 * QbankApplication, where the test reads them.
 */
package com.garritec.ui.activity;

import android.content.Intent;

import com.garritec.HubSession;
import com.garritec.StubServerRule;
import com.garritec.config.QbankApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The media popup (nothing in the app starts it): it starts and fetches the exhibits it is given. */
@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void fetchesTheGivenMedia() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", "901,902");
        Robolectric.buildActivity(MediaListActivity.class, intent).setup();
        QbankApplication app = (QbankApplication) hub.getApplication();
        // The list is read right after setup, so the two entries for the two ids are already
        // fetched by then.
        assertEquals(2, app.getMediaList().size());
        assertEquals("Right triangle", app.getMediaList().get(0).getTitle());
    }
}
