/*
 * Stand-in for com.google.android.gms.tasks (Google Play services Tasks), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask and the Firebase stand-ins beside it. Not the
 * real SDK: only the members those callers use. A task here is already complete when it is returned (the
 * work runs on the calling thread), so each listener runs at once, on the thread that adds it.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that finished with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the given exception. */
    public static <T> Task<T> forException(Exception exception) {
        if (exception == null)
            throw new IllegalArgumentException("exception must not be null");
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; throws when the task failed, as the failure is not a result. */
    public TResult getResult() {
        if (exception != null)
            throw new IllegalStateException("Task failed", exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null)
            listener.onSuccess(result);
        return this;
    }

    /** As addOnSuccessListener, but the listener is skipped once the activity is destroyed. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        // Checked only once, when the listener is added, while Play services removes such a
        // listener when the activity stops.
        if (activity != null && activity.isDestroyed())
            return this;
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null)
            listener.onFailure(exception);
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
