/*
 * Fetches flashcards for one integer argument as a map keyed by Integer and hands the map to a
 * TaskDelegate. It follows the same sequence as the other loaders here. onPreExecute shows a
 * progress dialog and sets the tablet orientation lock, cancelling early when offline.
 * doInBackground makes the request and keeps failures in errorCode and errorMsg. Cleanup and
 * delivery happen in onPostExecute or onCancelled. On failure the delegate gets null, and the
 * cause stays in the getters.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.FlashCard;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.Map;

/**
 * To get flashcards from server
 */
public class GetFlashCardsAsyncTask extends AsyncTask<Integer, Void, Map<Integer, FlashCard>> {

    private Activity activity;
    private ProgressDialog progressDialog = null;
    private boolean isTablet = false;
    /**
     * The default of 0 means no error. 5 marks a CustomException whose message becomes errorMsg,
     * and 4 marks any other exception with a fixed message.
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

    public GetFlashCardsAsyncTask(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
        qbankApplication = CommonUtils.getApplicationContext(this.activity);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity,
                "Loading",
                "Loading Flashcards...");

        // The lock keeps the screen in its current orientation while loading; both onPostExecute
        // and onCancelled set it back to unspecified.
        if (isTablet) {
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // When offline, the dialog closes immediately, an error dialog is shown, and cancel(true)
        // sends the task to onCancelled instead of onPostExecute.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE,
                    "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
                    activity);
            cancel(true);
        }
    }

    @Override
    protected Map<Integer, FlashCard> doInBackground(Integer... pairs) {
        // Called before the cancellation check, so it runs whenever this method runs.
        CommonUtils.fetchGeoLocationCoordinates(activity);
        Map<Integer, FlashCard> flashCardMap = null;
        if (!isCancelled()) {
            try {
                // The argument is read inside the try, so a call without one is reported as error
                // 4.
                flashCardMap = RestQbankService.getFlashcards(pairs[0]);
            } catch (CustomException customException) {
                errorCode = 5;
                errorMsg = customException.getMessage();
            } catch (Exception e) {
                errorCode = 4;
                errorMsg = "Unexpected error! Please contact support@helpdesk.example, if the problem persists.";
            }
        }
        return flashCardMap;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPostExecute(Map<Integer, FlashCard> flashCardMap) {
        // On a destroyed activity nothing is dismissed, reset or delivered. The SDK check guards
        // isDestroyed, which is available from API 17.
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
                taskDelegate.taskComplete(flashCardMap);
            }

        }
    }

    @Override
    protected void onCancelled() {
        // Mirrors the orientation reset in onPostExecute for the cancelled path.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }
}
