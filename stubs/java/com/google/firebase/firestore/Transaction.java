/*
 * Stand-in for com.google.firebase.firestore (Cloud Firestore), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so documents are kept in an in-memory map of this process.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Transaction {

    private final FirebaseFirestore firestore;
    /** Field updates by document path, in the order they were made. */
    private final Map<String, Map<String, Object>> updates = new LinkedHashMap<>();
    private final List<DocumentReference> updatedRefs = new ArrayList<>();
    private boolean wrote;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Reads a document; reads must come before the transaction's writes. */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (wrote)
            throw new FirebaseFirestoreException(
                    "Firestore transactions require all reads to be executed before all writes.");
        return new DocumentSnapshot(documentRef, firestore.read(documentRef.getPath()));
    }

    /** Sets one field of an existing document when the transaction commits. */
    public Transaction update(DocumentReference documentRef, String field, Object value) {
        wrote = true;
        Map<String, Object> fields = updates.get(documentRef.getPath());
        if (fields == null) {
            fields = new LinkedHashMap<>();
            updates.put(documentRef.getPath(), fields);
            updatedRefs.add(documentRef);
        }
        // The field name is stored as one flat key, while Firestore treats a dotted name as a path
        // into nested maps.
        fields.put(field, value);
        return this;
    }

    /** Applies the updates; fails without writing anything if an updated document is missing. */
    void commit() throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> merged = new HashMap<>();
        // Nothing checks whether documents read earlier changed before the commit, while Firestore
        // fails and reruns the transaction in that case.
        for (DocumentReference ref : updatedRefs) {
            Map<String, Object> current = firestore.read(ref.getPath());
            if (current == null)
                throw new FirebaseFirestoreException("No document to update: " + ref.getPath());
            current.putAll(updates.get(ref.getPath()));
            merged.put(ref.getPath(), current);
        }
        for (Map.Entry<String, Map<String, Object>> entry : merged.entrySet())
            firestore.write(entry.getKey(), entry.getValue());
    }

    public interface Function<TResult> {

        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
