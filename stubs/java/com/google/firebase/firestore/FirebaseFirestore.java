/*
 * Stand-in for com.google.firebase.firestore (Cloud Firestore), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so documents are kept in an in-memory map of this process.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Documents by path ("collection/document"); each value is the document's fields. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null)
            instance = new FirebaseFirestore();
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (settings == null)
            throw new NullPointerException("Provided settings must not be null.");
        // Settings are only stored, never read, and can be replaced at any time, while Firestore
        // throws IllegalStateException once the instance is in use.
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty())
            throw new IllegalArgumentException("Provided collection path must not be empty.");
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function against the stored documents. Its updates are applied together after it
     * returns, and only if it returned normally and every updated document exists.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (documents) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                // Runs the function once on the calling thread, while Firestore runs it in the
                // background and may rerun it.
                result = updateFunction.apply(transaction);
                transaction.commit();
            } catch (Exception e) {
                return Task.forException(e);
            }
            return Task.forResult(result);
        }
    }

    /** A copy of the document's fields, or null when there is no such document. */
    Map<String, Object> read(String path) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(path);
            return data == null ? null : new HashMap<>(data);
        }
    }

    void write(String path, Map<String, Object> data) {
        synchronized (documents) {
            documents.put(path, new HashMap<>(data));
        }
    }
}
