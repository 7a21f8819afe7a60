/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), for the
 * caller com.garritec.ui.activity.ParentActivity. Not the real SDK: the analytics service cannot
 * be reached here, so events and user properties are written to android.util.Log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final String packageName;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        return instance;
    }

    /** Logs the event with its parameters, e.g. "viewed_screen {parent_screen=Login}". */
    public void logEvent(String name, Bundle params) {
        // Any event name is logged as given, while Firebase Analytics drops an event whose name
        // exceeds 40 characters or holds anything but letters, digits and underscores.
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first)
                    text.append(", ");
                text.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        text.append('}');
        synchronized (userProperties) {
            if (!userProperties.isEmpty())
                text.append(" user=").append(userProperties);
        }
        Log.i(TAG, packageName + ": " + text);
    }

    /** Sets a user property that later events carry; a null value removes it. */
    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            // There is no length check here, while Firebase ignores values longer than 36
            // characters.
            if (value == null)
                userProperties.remove(name);
            else
                userProperties.put(name, value);
        }
        Log.i(TAG, packageName + ": user property " + name + "=" + value);
    }
}
