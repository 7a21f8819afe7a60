package com.garritec.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.config.QbankApplication;
import com.garritec.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        HubSession.waitFor(() -> app.getMediaList() != null);
        assertEquals(2, app.getMediaList().size());
        assertEquals("Right triangle", app.getMediaList().get(0).getTitle());
    }

    /** Starts the popup on the given exhibits and returns once their list is fetched. */
    private static MediaListActivity open(String mediaIds) throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", mediaIds);
        MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        HubSession.waitFor(() -> ((QbankApplication) hub.getApplication()).getMediaList() != null);
        return activity;
    }

    @Test
    public void nextShowsTheSecondMedia() throws Exception {
        MediaListActivity activity = open("901,902");
        activity.findViewById(R.id.nextMediaImgBtn).performClick();
        assertEquals("Media : 2 of 2", ((TextView) activity.findViewById(R.id.mediaCountTxt)).getText().toString());
        WebView web = activity.findViewById(R.id.mediaWebView);
        assertEquals("https://media.example/media/unit_circle.png", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void opensWhileTheMediaAreStillFetched() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", "901,902");
        // the server holds its answer for up to 5 s, as a slow network does
        Field state = StubServer.class.getDeclaredField("data");
        state.setAccessible(true);
        Object data = state.get(stub.getServer());
        CountDownLatch held = new CountDownLatch(1), answer = new CountDownLatch(1);
        Thread server = new Thread(() -> {
            synchronized (data) {
                held.countDown();
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        server.start();
        held.await();
        Robolectric.buildActivity(MediaListActivity.class, intent).setup();
        assertTrue("the screen waited for the server", server.isAlive());
        answer.countDown();
        QbankApplication app = (QbankApplication) hub.getApplication();
        HubSession.waitFor(() -> app.getMediaList() != null);
        assertEquals(2, app.getMediaList().size());
    }
}
