/*
 * Wraps a SimpleExoPlayer bound to a PlayerView and loads media into it in two ways. The
 * type-based loadPlayer stores a path without extension, picks candidate extensions from the media
 * type and prepares the first; the error listener then retries with the next extension until the
 * list runs out. The lecture loadPlayer plays a full path, merged with a WebVTT subtitle track
 * when one is given. Both reuse the single player field, which releasePlayer clears so the next
 * load rebuilds it; other helpers toggle fullscreen UI and playback speed.
 */
package com.garritec.customcontrol.players;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.garritec.R;
import com.garritec.util.QbankEnums;

import java.net.URI;

public class MyExoPlayer {

    /**
     * Applied to the PlayerView controller by makeFullScreen on every call.
     */
    public static int CONTROLLER_TIMEOUT_DURATION = 5000; // unit -> milli second
    private Activity context;
    private SimpleExoPlayer player;
    private String[] mediaFormats;
    private URI uri;
    private String mediaFilePathWithExtension;
    private String subtitleFilePathWithExtension;
    /**
     * Index into mediaFormats of the extension being tried; only the error listener advances it.
     */
    private int currentFormatIndex = 0;
    private byte MEDIA_TYPE;
    private byte VIDEO = 1;
    private byte AUDIO = 2;
    /**
     * Chooses the data source in buildMediaSource; stays false with the two-argument constructor,
     * so media is fetched over HTTP.
     */
    private boolean playLocally;
    private byte IMAGE = 3;
    /**
     * Created only by intializePlayer and attached to the player by both loadPlayer methods.
     */
    private Player.DefaultEventListener defaultEventListener;

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public MyExoPlayer(Activity context, PlayerView pv) {
        this.context = context;
        intializePlayer(context, pv);
    }

    public MyExoPlayer(Activity context, PlayerView pv, boolean playLocally) {
        this.context = context;
        this.playLocally = playLocally;
        intializePlayer(context, pv);
    }


    /**
     * Builds the player only when none exists and binds it to the view; the fallback listener is
     * built here but attached later by loadPlayer.
     */
    private void intializePlayer(Context context, PlayerView pv) {

        if (player == null) {
            // Create the track selector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context),
                    trackSelector, new DefaultLoadControl());
            // Bind the player to the view.
            pv.setPlayer(player);


            defaultEventListener = new Player.DefaultEventListener() {

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    super.onPlayerError(error);

                    // Trace for video: formats {".mp4", ".mov", ".ogg"}; a failure at index 0
                    // moves to 1 (.mov), then 2 (.ogg); at index 2, which equals length - 1, it
                    // stops retrying.
                    if (mediaFormats == null || currentFormatIndex >= mediaFormats.length - 1)
                        return;

                    currentFormatIndex += 1;
                    playMedia(mediaFormats[currentFormatIndex]);
                }
            };
        }
    }

    /**
     * Builds the player like intializePlayer but leaves defaultEventListener as it is.
     */
    private void initializeLecturePlayer(Context context, PlayerView pv) {

        if (player == null) {
            // 1. Create a default TrackSelector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            // 2. Create the player
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, new DefaultLoadControl());

            // Bind the player to the view.
            pv.setPlayer(player);
        }
    }


    /**
     * mediaFilePath is given without extension; playMedia appends mediaFormats[currentFormatIndex]
     * to it, and currentWindow is passed to seekTo unchanged.
     */
    public void loadPlayer(Context context, String mediaFilePath, String mediaType, PlayerView pv, boolean playWhenReady, long currentWindow, boolean autoPlay) {

        if (player == null) {
            intializePlayer(context, pv);
        }

        setMediaFileWithoutExtension(mediaFilePath, mediaType);

        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow);
        // Attached before prepare so that a failure on the first extension already triggers the
        // fallback.
        player.addListener(defaultEventListener);

        playMedia(mediaFormats[currentFormatIndex]);
    }

    /**
     * Here the path already carries its extension and currentWindow is in seconds.
     */
    public void loadPlayer(Context context, String mediaFilePathWithExtension, PlayerView pv, boolean playWhenReady, long currentWindow, boolean autoPlay, String subtitleFilePathWithExtension) {

        if (player == null) {
            initializeLecturePlayer(context, pv);
        }

        this.mediaFilePathWithExtension = mediaFilePathWithExtension;
        this.subtitleFilePathWithExtension = subtitleFilePathWithExtension;

        player.setPlayWhenReady(playWhenReady);
        // Seconds to milliseconds: a currentWindow of 90 seeks to 90000 ms.
        player.seekTo(currentWindow * 1000);
        player.addListener(defaultEventListener);

        // An empty extension, because mediaFilePathWithExtension is already complete.
        playMediaWithSubtitle("");
    }



    private void playMedia(String extension) {

        // The stored base path and the extension are joined, for example base + ".mp4".
        MediaSource mediaSource = buildMediaSource(Uri.parse(mediaFilePathWithExtension + extension));

        // resetPosition false keeps the position set by seekTo in loadPlayer; resetState false
        // keeps the player state.
        player.prepare(mediaSource, false, false);
    }

    private void playMediaWithSubtitle(String extension) {

        MediaSource mediaSource1 = buildMediaSource(Uri.parse(mediaFilePathWithExtension + extension));

        if(subtitleFilePathWithExtension != null)
        {
            // The subtitle track is WebVTT tagged "en"; SingleSampleMediaSource loads the whole
            // file as one sample with no set duration.
            Format subtitleFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, Format.NO_VALUE, "en");

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, null));
            Uri subtitleUri = Uri.parse(subtitleFilePathWithExtension);
            MediaSource mediaSource = new SingleSampleMediaSource(
                    subtitleUri, dataSourceFactory, subtitleFormat, C.TIME_UNSET);
            // Merging plays the video and subtitle sources together on one timeline.
            MergingMediaSource mergedSource = new MergingMediaSource(mediaSource1, mediaSource);
            // Prepare the player with the merged source.
            player.prepare(mergedSource, false, false);
        }
        else
        {
            player.prepare(mediaSource1, false, false);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // The listener is removed before release, and nulling player lets the next loadPlayer
            // build a fresh instance.
            player.removeListener(defaultEventListener);
            player.release();
            player = null;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Remote playback uses a plain HTTP source; local playback uses DefaultDataSourceFactory,
        // which also reads files and content URIs.
        if (!playLocally)
            return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("myExoPlayer")).createMediaSource(uri);
        else {
            return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, "Exoplayer-local")).createMediaSource(uri);
        }
    }

    /**
     * setMediaFileWithoutExtension function sets MediaFile Without Extension
     */
    public void setMediaFileWithoutExtension(String mediaFilePathWithExtension, String mediaType) {
        this.mediaFilePathWithExtension = mediaFilePathWithExtension;

        // Lower-casing lets "Video" or "VIDEO" match; only "video" fills mediaFormats, and unknown
        // types leave both MEDIA_TYPE and mediaFormats unchanged.
        switch (mediaType.toLowerCase()) {
            case "video": {
                MEDIA_TYPE = VIDEO;
                mediaFormats = new String[]{".mp4", ".mov", ".ogg"};
                break;
            }
            case "audio": {
                MEDIA_TYPE = AUDIO;
                break;
            }
            case "image": {
                MEDIA_TYPE = IMAGE;
                break;
            }
        }
    }

    public void makeFullScreen(boolean fullScreen, PlayerView pv) {

        // Starting from 0 means leaving fullscreen clears every flag, bringing the system bars
        // back.
        int systemUiVisibility = 0;
        if (fullScreen) {

            // Immersive sticky keeps the bars hidden until a swipe, and the layout flags keep the
            // view from resizing when they reappear.
            systemUiVisibility = systemUiVisibility
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            ((TextView) pv.findViewById(R.id.fullScreen)).setText(R.string.fa_compress);
        } else {

            ((TextView) pv.findViewById(R.id.fullScreen)).setText(R.string.fa_expand);
        }

        pv.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT_DURATION);
        pv.setSystemUiVisibility(systemUiVisibility);
    }

    public void setSpeed(int currentSpeedPosition) {

        // Speed is looked up by position in QbankEnums.VideoSpeedEnums; pitch stays at 1.
        PlaybackParameters playbackParameters  = new PlaybackParameters(QbankEnums.VideoSpeedEnums.getVideoSpeedByIndex(currentSpeedPosition),1);

        player.setPlaybackParameters(playbackParameters);

    }


}
