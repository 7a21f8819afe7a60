/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

/** One sample of the given format, e.g. a whole subtitle file, read from a Uri. */
public final class SingleSampleMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Format format;
    private final long durationUs;

    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format,
            long durationUs) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
    }

    @Override
    public String toString() {
        return "SingleSampleMediaSource(" + uri + ", " + format + ", durationUs=" + durationUs
                + " via " + dataSourceFactory + ")";
    }
}
