/*
 * Robolectric tests of MediaListActivity, which is started directly with a MEDIA_IDS extra (a
 * comma-separated list of exhibit ids) after HubSession has logged in and opened the first course.
 * Each test waits until QbankApplication holds the fetched media list and then reads the count
 * text, the WebView's last URL or the state of the shadow media players. The @Before method
 * registers the single audio file with ShadowMediaPlayer and records each player the popup makes,
 * so audio tests can look at players.get(0) and players.get(1) in creation order. One test holds
 * the stub server's data object on another thread to show the popup opens before the answer
 * arrives.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.config.QbankApplication;
import com.garritec.stub.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /** The players the popup makes, in order; the audio 903 takes 1 s to prepare. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void audio() {
        // Registers the audio URL with a 60000 ms duration and a 1000 ms preparation delay, the
        // delay the audio tests idle through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/media/android/circle_song_mobile.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 1000));
        // Players are recorded in creation order, so index 0 is the first audio shown and index 1
        // the one made on returning to it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void fetchesTheGivenMedia() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", "901,902");
        Robolectric.buildActivity(MediaListActivity.class, intent).setup();
        QbankApplication app = (QbankApplication) hub.getApplication();
        // The fetch answers on a background thread, so the main looper is idled until the list is
        // set.
        HubSession.waitFor(() -> app.getMediaList() != null);
        assertEquals(2, app.getMediaList().size());
        // The first entry belongs to 901, the first id given.
        assertEquals("Right triangle", app.getMediaList().get(0).getTitle());
    }

    /** Starts the popup on the given exhibits and returns once their list is fetched. */
    private static ActivityController<MediaListActivity> open(String mediaIds) throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", mediaIds);
        ActivityController<MediaListActivity> popup = Robolectric.buildActivity(MediaListActivity.class, intent).setup();
        // Returning only after the fetch lets callers read the first exhibit at once.
        HubSession.waitFor(() -> ((QbankApplication) hub.getApplication()).getMediaList() != null);
        return popup;
    }

    @Test
    public void showsTheSameMediaAfterRecreation() throws Exception {
        ActivityController<MediaListActivity> popup = open("901,902");
        popup.get().findViewById(R.id.nextMediaImgBtn).performClick();
        // After one next click the popup shows exhibit 2; recreation must keep that position, so
        // the count still reads 2 of 2.
        MediaListActivity activity = popup.recreate().get();
        assertEquals("Media : 2 of 2", ((TextView) activity.findViewById(R.id.mediaCountTxt)).getText().toString());
    }

    @Test
    public void showsTheFirstMediaAtStartAndNextTheSecond() throws Exception {
        MediaListActivity activity = open("901,902").get();
        TextView count = activity.findViewById(R.id.mediaCountTxt);
        WebView web = activity.findViewById(R.id.mediaWebView);
        assertEquals("Media : 1 of 2", count.getText().toString());
        // Each exhibit's page is loaded into the WebView; next replaces the URL.
        assertEquals("https://media.example/media/right_triangle.png", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.nextMediaImgBtn).performClick();
        assertEquals("Media : 2 of 2", count.getText().toString());
        assertEquals("https://media.example/media/unit_circle.png", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void opensWhileTheMediaAreStillFetched() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Intent intent = new Intent(hub, MediaListActivity.class).putExtra("MEDIA_IDS", "901,902");
        // the server holds its answer for up to 5 s, as a slow network does
        Field state = StubServer.class.getDeclaredField("data");
        state.setAccessible(true);
        // Reads the stub server's private data object by reflection; the thread below keeps its
        // monitor for at most 5 s, holding back any server code that synchronizes on it.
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
        // Waits until the monitor is taken, so the popup surely starts while the server is held.
        held.await();
        Robolectric.buildActivity(MediaListActivity.class, intent).setup();
        // The holding thread is still alive, so setup returned without waiting for the server's
        // answer.
        assertTrue("the screen waited for the server", server.isAlive());
        // Releases the server, so the held answer can arrive and the list can be checked below.
        answer.countDown();
        QbankApplication app = (QbankApplication) hub.getApplication();
        HubSession.waitFor(() -> app.getMediaList() != null);
        assertEquals(2, app.getMediaList().size());
    }

    @Test
    public void audioIsPreparedInTheBackgroundAndPlays() throws Exception {
        open("903");
        // Preparation is asynchronous: right after the fetch the player is still PREPARING.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(0)).getState());
        // Idling 1 s of main looper time passes the 1000 ms delay, after which the popup has
        // started playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void leavingTheAudioReleasesItsPlayer() throws Exception {
        // The audio 903 comes first and the image 901 second; the 1 s idle lets the first player
        // finish preparing.
        ActivityController<MediaListActivity> popup = open("903,901");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup.get().findViewById(R.id.nextMediaImgBtn).performClick();
        // Moving to the image releases the audio's player (END state).
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Going back to the audio makes a second player; destroying the popup must release that
        // one too.
        popup.get().findViewById(R.id.previousMediaImgBtn).performClick();
        popup.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void doneClosesThePopup() throws Exception {
        MediaListActivity activity = open("901,902").get();
        ((ViewGroup) activity.findViewById(R.id.mediaPopupHeader)).getChildAt(0).performClick(); // Done
        assertTrue(activity.isFinishing());
        // Done finishes the popup with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
