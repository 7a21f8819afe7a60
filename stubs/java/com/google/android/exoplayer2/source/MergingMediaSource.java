/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2.source;

import java.util.Arrays;

/** Several sources played together, e.g. a video and its subtitles. */
public final class MergingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources.clone();
    }

    @Override
    public String toString() {
        return "MergingMediaSource" + Arrays.toString(mediaSources);
    }
}
