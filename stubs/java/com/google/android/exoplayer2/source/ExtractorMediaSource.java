/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** A media file (e.g. mp4) read from a Uri through a data source. */
public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public String toString() {
        return "ExtractorMediaSource(" + uri + " via " + dataSourceFactory + ")";
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
