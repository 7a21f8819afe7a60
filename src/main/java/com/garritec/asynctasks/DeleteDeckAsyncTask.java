/*
 * Deletes one deck on a background thread, using the first Integer passed to execute as its id.
 * onPreExecute shows a progress dialog, locks a tablet to its current orientation, and cancels the
 * task when no network is available. The delete's outcome is never passed to the delegate:
 * taskComplete always receives null, and the caller reads getErrorCode and getErrorMsg afterwards.
 * A code of 0 there means no exception was caught.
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

public class DeleteDeckAsyncTask extends AsyncTask<Integer, Void, Void> {
    /**
     * Becomes 5 when the service throws a CustomException and 4 for any other exception; otherwise
     * it stays 0.
     */
    private int errorCode;
    private String errorMsg;
    private ProgressDialog progressDialog;
    /**
     * May be null, and then completion goes unreported.
     */
    private TaskDelegate taskDelegate;
    private Activity activity;
    private boolean isTablet;

    /**
     * Constructor
     *
     * @param activity will be used to show the progress dialog while the background
     *                 thread is making web-service call
     */
    public DeleteDeckAsyncTask(Activity activity, boolean isTablet) {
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
     * Meaningful only after onPostExecute has run; before that it still reads 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Deleting Deck...");

        // Fixes portrait or landscape to the current one while the delete runs, using the sensor
        // variants so a 180-degree flip is still allowed.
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
            // onCancelled runs instead of onPostExecute after this, so the delegate is not called
            // when there is no network.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        // Skips the delete if onPreExecute already cancelled the task.
        if (!isCancelled()) {
            try {
                // Only integers[0] is read; calling execute with no argument throws
                // ArrayIndexOutOfBoundsException, which the generic catch turns into code 4.
                RestQbankService.deleteDeck(integers[0]);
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

        // The SDK check keeps isDestroyed, which exists from API 17 (JELLY_BEAN_MR1), from being
        // called on older devices; there the method carries on.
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
            // The delegate gets null whether or not the delete succeeded; success or failure has
            // to be read through the getters.
            taskDelegate.taskComplete(null);
        }
    }

    @Override
    protected void onCancelled() {
        // Releases the orientation lock on the cancel path, where onPostExecute does not run.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }
}
