/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the player state: the prepared source, play-when-ready, the position set by seekTo (in
 * milliseconds), the playback parameters and the listeners. Nothing is decoded or played, so the
 * position moves only by seekTo.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private long positionMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private boolean released;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Sets the source to play. resetPosition moves the position back to 0; resetState also
     * forgets the previous source.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        checkNotReleased();
        if (resetState)
            this.mediaSource = null;
        if (resetPosition)
            positionMs = 0;
        // Only stores the source, while ExoPlayer would also start loading it and report state
        // changes to listeners.
        this.mediaSource = mediaSource;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        checkNotReleased();
        // Only records the flag, while ExoPlayer would start or pause playback once the media is
        // ready.
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        checkNotReleased();
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public long getContentPosition() {
        return positionMs;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        checkNotReleased();
        this.playbackParameters = playbackParameters == null
                ? PlaybackParameters.DEFAULT : playbackParameters;
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Frees the player; it drops its source and listeners and may not be used again. */
    @Override
    public void release() {
        released = true;
        mediaSource = null;
        listeners.clear();
    }

    private void checkNotReleased() {
        if (released)
            throw new IllegalStateException("Player has been released");
    }

    @Override
    public String toString() {
        return "SimpleExoPlayer{source=" + mediaSource + ", playWhenReady=" + playWhenReady
                + ", positionMs=" + positionMs + ", speed=" + playbackParameters.speed
                + ", listeners=" + listeners.size() + ", context=" + context + "}";
    }
}
