/*
 * Deletes one flash card on a background thread, using the first Integer passed to execute as its
 * id. Before the call it shows a progress dialog, locks a tablet's orientation, and cancels the
 * task when there is no network. After a normal run the dialog is dismissed, the lock is released
 * and the delegate receives null. Any error shows up only through getErrorCode and getErrorMsg. A
 * cancelled run releases the lock in onCancelled and never notifies the delegate.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

/**
 * Asynchronous task for deleting flash card from a deck
 */
public class DeleteFlashCardAsyncTask extends AsyncTask<Integer, Void, Void> {
    /**
     * Becomes 5 for a CustomException from the service and 4 for any other exception; stays 0 when
     * the delete went through.
     */
    private int errorCode;
    /**
     * Holds the CustomException's message, or a fixed text for other exceptions; null after a
     * successful delete.
     */
    private String errorMsg;
    private ProgressDialog progressDialog;
    private TaskDelegate taskDelegate;
    private Activity activity;
    private boolean isTablet;

    /**
     * Constructor
     *
     * @param activity will be used to show the progress dialog while the background
     *                 thread is making web-service call
     */
    public DeleteFlashCardAsyncTask(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
    }

    /**
     * Set the delegate so as to notify the caller of the response
     */
    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    /**
     * Read after the delegate's callback; until doInBackground has finished it still returns 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Deleting Flashcard...");

        // Locks to the sensor variant of the current orientation so portrait and landscape do not
        // swap while the dialog is up.
        if (isTablet) {
            // Get current rotation of the tablet android device
            int initialOrientation = activity.getResources().getConfiguration().orientation;

            // In the progress dialog display mode, lock the rotation
            if (initialOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        // Check for network connectivity
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                                   "Software is unable to establish the connection. Either the connection "
                                           + "is lost or is too slow to respond. Please verify you have an"
                                           + " internet connection and try again", activity);
            // Cancelling makes onCancelled run instead of onPostExecute, so no delegate callback
            // follows a no-network check.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        // Guards the service call against a task already cancelled in onPreExecute.
        if (!isCancelled()) {
            try {
                // Uses only the first argument as the card id; an empty argument list ends up as
                // error code 4 through the generic catch.
                RestQbankService.deleteFlashcard(integers[0]);
            }
            catch (CustomException e) {
                errorCode = 5;
                errorMsg = e.getMessage();
            }
            catch (Exception e) {
                errorCode = 4;
                errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
            }
        }
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(Void result) {

        // isDestroyed exists only from API 17, hence the version check; on older devices the task
        // always continues to the UI steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.activity != null && this.activity.isDestroyed()) {
            return;
        }

        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (taskDelegate != null) {
            // Always null: the caller learns about failures from getErrorCode and getErrorMsg, not
            // from this argument.
            taskDelegate.taskComplete(null);
        }
    }

    @Override
    protected void onCancelled() {
        // Needed because a cancelled task never reaches onPostExecute, where the lock is otherwise
        // released.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }
}
