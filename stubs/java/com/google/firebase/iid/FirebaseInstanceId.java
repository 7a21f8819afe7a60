/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so the instance id and its token are random ids made once per process.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private InstanceIdResult instanceIdResult;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    /** The id and token of this app instance; both stay the same for the life of the process. */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        // These are random values lost with the process, while Firebase keeps the id and token on
        // the device across restarts.
        if (instanceIdResult == null)
            instanceIdResult = new InstanceIdResult(UUID.randomUUID().toString(),
                    UUID.randomUUID().toString().replace("-", ""));
        return Task.forResult(instanceIdResult);
    }
}
