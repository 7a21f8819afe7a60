/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), for the callers
 * com.garritec.customcontrol.players.MyExoPlayer, com.garritec.ui.activity.LectureVideoPipActivity
 * and com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment. Not the real SDK: a plain player
 * that neither decodes nor renders media; it keeps the state its callers set and read.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    /** The device's API level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /**
     * A user agent "name/version (Linux;Android release)"; a null name stands for the app's
     * package name.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String name = applicationName != null ? applicationName : context.getPackageName();
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        // ExoPlayer appends its library version after the closing parenthesis, and this stub does
        // not.
        return name + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
