/*
 * Asks the service to build a new test from a CreateTestCriteria and passes the resulting
 * GeneratedTest, or one carrying an error code and text, to a TaskDelegate. onPreExecute shows a
 * progress dialog, locks the orientation on tablets and cancels the task when offline.
 * doInBackground makes the request. onPostExecute dismisses the dialog, unlocks tablets and calls
 * the delegate, unless the activity is already destroyed. On cancellation, onCancelled logs and
 * releases the tablet lock.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.GeneratedTest;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class GenerateTestAsyncTask extends
        AsyncTask<CreateTestCriteria, Void, GeneratedTest> {
    private ProgressDialog progressDialog;
    private TaskDelegate taskDelegate;
    private Activity activity;
    private boolean isTablet;

    public GenerateTestAsyncTask(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
    }

    public void setDelegate(TaskDelegate del) {
        this.taskDelegate = del;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
                "Generating test...");
        // Tablets keep their current orientation family, sensor portrait or sensor landscape,
        // until onPostExecute or onCancelled resets it.
        if (isTablet) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // When offline, the task is cancelled right after the error dialog, so onCancelled runs
        // and onPostExecute does not.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
            cancel(true);
        }
    }

    @Override
    protected GeneratedTest doInBackground(CreateTestCriteria... params) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        GeneratedTest result = null;
        // A cancelled task returns null without calling the service.
        if (!isCancelled()) {
            try {
                // The product is read from the activity through CommonUtils, and the tablet flag
                // is passed along with the criteria.
                result = RestQbankService.generateNewTest(params[0],CommonUtils.getTopLevelProduct(activity), isTablet);
            } catch (CustomException e) {
                result = new GeneratedTest();
                result.setErrCode(5);
                result.setErrText(e.getMessage());
            } catch (SocketException e) {
                result = new GeneratedTest();
                result.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                result.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
            } catch (Exception e) {
                e.printStackTrace();
                result = new GeneratedTest();
                result.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
                result.setErrText("Unexpected error! Please contact support@vendor.example, if the problem persists.");
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPostExecute(GeneratedTest result) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (taskDelegate != null) {
            taskDelegate.taskComplete(result);
        }
    }

    /**
     * Runs on the UI thread in place of onPostExecute when the task is cancelled, for example by
     * the offline check.
     */
    protected void onCancelled() {
        Log.i("GenerateTestAsyncTask", "onCancelled()");
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }

}
