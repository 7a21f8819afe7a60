/*
 * Stand-in for com.google.firebase.firestore (Cloud Firestore), for the caller
 * com.garritec.asynctasks.GetFirebaseTokenAsyncTask. Not the real SDK: the service cannot be
 * reached here, so documents are kept in an in-memory map of this process.
 */
package com.google.firebase.firestore;

/**
 * Holds only the timestamps flag, and FirebaseFirestore here never reads settings, so no setting
 * changes behavior.
 */
public final class FirebaseFirestoreSettings {

    private final boolean timestampsInSnapshotsEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        this.timestampsInSnapshotsEnabled = builder.timestampsInSnapshotsEnabled;
    }

    @Override
    public String toString() {
        return "FirebaseFirestoreSettings{timestampsInSnapshotsEnabled="
                + timestampsInSnapshotsEnabled + "}";
    }

    public static final class Builder {

        private boolean timestampsInSnapshotsEnabled;

        public Builder() {
        }

        public Builder setTimestampsInSnapshotsEnabled(boolean value) {
            this.timestampsInSnapshotsEnabled = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
