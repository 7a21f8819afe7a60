/*
 * Loads the list of decks from the REST service on a background thread and hands it to a
 * TaskDelegate. onPreExecute shows a progress dialog, locks tablet rotation to the current
 * orientation, and cancels early when no network is available. doInBackground fetches the decks
 * and records any failure in errorCode and errorMsg. onPostExecute or onCancelled then undoes the
 * UI changes. On failure the delegate receives null, and the cause stays readable through the
 * getters.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Deck;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

public class GetDecksAsyncTask extends AsyncTask<Void, Void, List<Deck>> {

    private Activity activity;
    private ProgressDialog progressDialog = null;
    private boolean isTablet;
    /**
     * Stays 0 after a successful fetch. It becomes 5 for a CustomException and 4 for any other
     * exception, and errorMsg is filled to match.
     */
    private int errorCode;
    private String errorMsg;
    private TaskDelegate taskDelegate;
    private QbankApplication qbankApplication = null;

    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public GetDecksAsyncTask(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
        qbankApplication = CommonUtils.getApplicationContext(this.activity);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity,
                "Loading",
                "Loading Decks...");

        // Sensor portrait or landscape lets the device flip within the current orientation but not
        // switch between the two. The screen shape stays fixed until onPostExecute or onCancelled
        // resets it to unspecified.
        if (isTablet) {
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // The dialog is dismissed before cancelling because onCancelled only releases the
        // orientation lock.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE,
                    "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
                    activity);
            // A cancelled AsyncTask goes to onCancelled instead of onPostExecute, so the delegate
            // is not called on this path.
            cancel(true);
        }
    }

    @Override
    protected List<Deck> doInBackground(Void... params) {
        // Runs before the cancellation check, so it happens whenever this method runs.
        CommonUtils.fetchGeoLocationCoordinates(activity);
        List<Deck> decks = null;
        if(!isCancelled()){
            try {
                decks = RestQbankService.getDecks();
            } catch (CustomException customException) {
                errorCode = 5;
                errorMsg = customException.getMessage();
            } catch (Exception e) {
                errorCode = 4;
                errorMsg = "Unexpected error! Please contact support@helpdesk.example, if the problem persists.";
            }

        }
        return decks;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPostExecute(List<Deck> decks) {
        // When the activity is already destroyed, the dialog, orientation and delegate are left
        // untouched. The version check is needed because isDestroyed exists only from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (activity != null && activity.isDestroyed())) {

            return;
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (isTablet) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            if (taskDelegate != null) {
                taskDelegate.taskComplete(decks);
            }

        }
    }

    @Override
    protected void onCancelled() {
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }

}
