/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: it holds the random id and
 * token that the stand-in FirebaseInstanceId makes.
 */
package com.google.firebase.iid;

/**
 * Offers no getId, unlike Firebase's InstanceIdResult, which has one.
 */
public final class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "InstanceIdResult{id=" + id + "}";
    }
}
