/*
 * Stand-in for com.google.firebase.firestore (Cloud Firestore), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so documents are kept in an in-memory map of this process.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    String getPath() {
        return path;
    }

    /** Reads the document; the snapshot of a missing document does not exist. */
    public Task<DocumentSnapshot> get() {
        return Task.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /** Replaces the document's fields with the given ones, creating it if needed. */
    public Task<Void> set(Map<String, Object> data) {
        // Null data gives a failed task here, while Firestore throws NullPointerException at the
        // call.
        if (data == null)
            return Task.forException(new NullPointerException("Provided data must not be null."));
        firestore.write(path, data);
        return Task.forResult(null);
    }
}
