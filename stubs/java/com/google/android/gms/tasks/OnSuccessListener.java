/*
 * Stand-in for com.google.android.gms.tasks (Google Play services Tasks), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask and the Firebase stand-ins beside it. Not the
 * real SDK: only the members those callers use.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
