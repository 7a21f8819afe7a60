/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), for
 * the caller com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service
 * cannot be reached here, so topic subscriptions are kept in this process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class FirebaseMessaging {

    /** Topic names: letters, digits and -_.~% only, 1 to 900 characters. */
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    /** Subscribes to the topic; fails for a name that is not a valid topic name. */
    public Task<Void> subscribeToTopic(String topic) {
        // A name starting with "/topics/" fails here, while Firebase Messaging strips that prefix
        // and subscribes to the rest of the name.
        if (topic == null || !TOPIC_NAME.matcher(topic).matches())
            return Task.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        synchronized (topics) {
            topics.add(topic);
        }
        return Task.forResult(null);
    }
}
