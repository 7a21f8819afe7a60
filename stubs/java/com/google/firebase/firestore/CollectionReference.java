/*
 * Stand-in for com.google.firebase.firestore (Cloud Firestore), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so documents are kept in an in-memory map of this process.
 */
package com.google.firebase.firestore;

public final class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        // A null path throws IllegalArgumentException here, while Firestore throws
        // NullPointerException; segment counts go unchecked.
        if (documentPath == null || documentPath.isEmpty())
            throw new IllegalArgumentException("Provided document path must not be empty.");
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
