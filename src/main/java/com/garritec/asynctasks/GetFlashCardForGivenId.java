/*
 * Fetches one flashcard by an integer id passed to execute and hands it to a TaskDelegate.
 * onPreExecute shows a progress dialog, locks tablet rotation to the current orientation, and
 * cancels when no network is present. doInBackground makes the request and stores any failure in
 * errorCode and errorMsg. onPostExecute dismisses the dialog, releases the lock and delivers the
 * card, which is null on failure.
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
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

public class GetFlashCardForGivenId extends AsyncTask<Integer, Void, FlashCard> {
    private Activity activity;
    private ProgressDialog progressDialog = null;
    private boolean isTablet = false;
    /**
     * 0 on success, 5 when the service throws CustomException, and 4 for anything else.
     */
    private int errorCode;
    private String errorMsg;
    private TaskDelegate taskDelegate;

    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public GetFlashCardForGivenId(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity,
                "Loading",
                "Loading notes...");

        // Rotation stays within the current orientation until onPostExecute or onCancelled resets
        // it.
        if (isTablet) {
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // Closing the dialog before cancel matters because onCancelled only resets orientation.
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
    protected FlashCard doInBackground(Integer... pairs) {
        // Called ahead of the cancellation check, so it runs whenever this method runs.
        CommonUtils.fetchGeoLocationCoordinates(activity);
        FlashCard flashCard = null;
        if (!isCancelled()) {
            try {
                // pairs[0] sits inside the try, so an execute call without an id ends as error 4.
                flashCard = RestQbankService.getFlashcardForGivenId(pairs[0]);
            } catch (CustomException customException) {
                errorCode = 5;
                errorMsg = customException.getMessage();
            } catch (Exception e) {
                errorCode = 4;
                errorMsg = "Unexpected error! Please contact support@helpdesk.example, if the problem persists.";
            }
        }
        return flashCard;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPostExecute(FlashCard flashCard) {
        // isDestroyed exists from API 17, hence the version guard. A destroyed activity gets no
        // dismissal, orientation reset or delivery.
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
                taskDelegate.taskComplete(flashCard);
            }

        }
    }

    @Override
    protected void onCancelled() {
        // Releases the lock from onPreExecute, since a cancelled task never reaches onPostExecute.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }

}
