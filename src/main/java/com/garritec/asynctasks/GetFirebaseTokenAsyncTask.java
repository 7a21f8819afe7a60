/*
 * Registers the device for push messages and stores its Firebase messaging token in Firestore
 * under the current user's id. doInBackground subscribes to a fixed topic and asks for the
 * instance token. The success callback passes the token to sendRegistrationToServer, which reads
 * the user's document. It either creates the document with a one-element token list or hands it to
 * runTransaction to merge with the stored tokens. The create path sets the
 * "firebaseTokenRegistered" preference right after issuing its write, the transaction path only on
 * commit. refreshTokenList is shared between the read callback and the transaction, so it must be
 * filled before runTransaction runs.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFirebaseTokenAsyncTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "MyFirebaseIIDService";
    private Activity activity;
    private FirebaseFirestore db;
    /**
     * Name of the array field in each user document that holds device tokens.
     */
    private String tokensDb = "tokens";
    /**
     * Collection name, read from a string resource in the constructor.
     */
    private String userDb;
    /**
     * Rebuilt for each token fetch with the new token first; runTransaction appends the stored
     * tokens after it.
     */
    private List<String> refreshTokenList;
    private Map<String, Object> newContact;
    private SharedPreferences sharedPreferences;
    QbankApplication qbankApplication = null;

    public GetFirebaseTokenAsyncTask(Activity activity, SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        qbankApplication = CommonUtils.getApplicationContext(this.activity);
        userDb = activity.getResources().getString(R.string.firebase_database_name);

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Both Firebase calls return at once and finish through listeners, so this method returns
        // null right away and its result carries nothing.
        try {
            registerToTopic();
            // Registering the success listener with the activity ties it to that activity. It is
            // removed when the activity stops, in which case the token is not sent.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            // Get firebase device token
                            String deviceToken = instanceIdResult.getToken();
                            sendRegistrationToServer(deviceToken);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w("FIREBASE_DEVICE_TOKEN", "Get Firebase device token  failed.", e);
                        }
                    });
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Send the firebase device token to Firestore Database.
     *
     * @param deviceToken The new token.
     */
    private void sendRegistrationToServer(final String deviceToken) {
        try {
            // send the firebase token to sever.
            if (!CommonUtils.isNullOrEmpty(deviceToken)) {
                db = FirebaseFirestore.getInstance();
                // Firestore settings have to be applied before the instance is used, so this
                // happens ahead of building the document reference.
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings
                        .Builder()
                        .setTimestampsInSnapshotsEnabled(true)
                        .build();

                db.setFirestoreSettings(settings);

                // The document id is the user id as a string; for example, user 42 maps to
                // document "42" in the userDb collection.
                final DocumentReference docRef =
                        db.collection(userDb).document(String.valueOf(qbankApplication.getUserInfo().getUserId()));
                docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            refreshTokenList = new ArrayList<>();
                            refreshTokenList.add(deviceToken);
                            // An existing document goes through a transaction so the stored tokens
                            // are merged. A missing one is created with just the new token.
                            if (task.getResult().exists()) {

                                runTransaction(docRef);

                            } else {
                                //add new document to firebase database
                                newContact = new HashMap<>();
                                newContact.put(tokensDb, refreshTokenList);
                                // set replaces the document content with a single tokens entry,
                                // and the preference is flagged without waiting for the write to
                                // finish.
                                db.collection(userDb).document(String.valueOf(qbankApplication.getUserInfo().getUserId()))
                                        .set(newContact);
                                sharedPreferences.edit().putBoolean("firebaseTokenRegistered", true).apply();
                            }
                        } else {
                            Log.d(TAG, "get failed with ", task.getException());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //update the exist user token to firebase database
    private void runTransaction(final DocumentReference docRef) {
        try {
            db.runTransaction(new Transaction.Function<Void>() {
                @Override
                public Void apply(Transaction transaction) {
                    try {
                        // Reading through the transaction makes Firestore check that the document
                        // was not changed before the update commits.
                        DocumentSnapshot snapshot = transaction.get(docRef);
                        List<String> tokensFromFirebase = (List<String>) snapshot.get(tokensDb);
                        // When the document has no tokens field, nothing is updated, yet the
                        // transaction still commits and the success listener below sets the flag.
                        if (!CommonUtils.isNull(tokensFromFirebase)) {
                            // Stored ["a","b"] plus new "c" gives ["c","a","b"]. A token that is
                            // already stored is added again rather than merged.
                            refreshTokenList.addAll(tokensFromFirebase);
                            // update the refreshed token to the firebase database
                            transaction.update(docRef, tokensDb, refreshTokenList);
                        }

                    } catch (FirebaseFirestoreException e) {
                        e.printStackTrace();
                    }
                    // Success
                    return null;
                }
            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "Transaction success!");
                    sharedPreferences.edit().putBoolean("firebaseTokenRegistered", true).apply();
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "Transaction failure.", e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerToTopic() {
        try {
            // The subscription outcome is only printed; doInBackground goes on to fetch the token
            // whatever the result.
            FirebaseMessaging.getInstance().subscribeToTopic("UWorldMaintenance")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            String msg = "SUBSCRIBED.........";
                            if (!task.isSuccessful()) {
                                msg = "NOT SUBSCRIBED.........";
                            }
                            System.out.println(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
