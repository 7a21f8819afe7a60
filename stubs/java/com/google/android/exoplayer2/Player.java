/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2;

/** The player members that the app and the PlayerView use. */
public interface Player {

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getContentPosition();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void release();

    interface EventListener {

        void onPlayerError(ExoPlaybackException error);
    }

    /** An EventListener that ignores every event unless a subclass overrides it. */
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }
}
