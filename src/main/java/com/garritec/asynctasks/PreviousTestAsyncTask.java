/*
 * Fetches test records in the background and delivers them to a delegate as a TestRecordsResult.
 * Every caught failure is packed into a new TestRecordsResult with an error code and text, so the
 * delegate reads success and failure from the same object and this task keeps no error fields.
 * onPreExecute shows a progress dialog, locks orientation on tablets and cancels the task without
 * network. onPostExecute closes the dialog, unlocks orientation and calls taskComplete; after a
 * cancel, onCancelled unlocks orientation instead and the delegate is not called.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.TestRecordsResult;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class PreviousTestAsyncTask
        extends AsyncTask<Void, Void, TestRecordsResult> {

    private TaskDelegate taskDelegate;
    private Activity activity;
    private ProgressDialog progressDialog;
    private boolean isTablet, isSim;
    private QbankEnums.TopLevelProduct topLevelProduct;

    public PreviousTestAsyncTask(Activity activity, boolean isTablet,
                                 QbankEnums.TopLevelProduct topLevelProduct, boolean isSim) {
        this.activity = activity;
        this.isTablet = isTablet;
        this.topLevelProduct = topLevelProduct;
        this.isSim = isSim;
    }

    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
                "Loading Previous Tests...");
        // Locks to the current orientation so a rotation during the request does not recreate the
        // activity held here; onPostExecute or onCancelled releases it.
        if (isTablet) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The dialog is dismissed here because cancel(true) routes the task to onCancelled, which
        // does not close it.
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
    protected TestRecordsResult doInBackground(Void... params) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        // The result is null only when the task is already cancelled; every exception below
        // returns a filled-in error object.
        if (!isCancelled())
            try {
                return RestQbankService.getTestRecordsResult();
            } catch (CustomException e) {
                // A CustomException is reported with code 5 and the exception's own message as
                // text.
                TestRecordsResult testRecordsResult = new TestRecordsResult();
                testRecordsResult.setErrCode(5);
                testRecordsResult.setErrText(e.getMessage());
                return testRecordsResult;
            } catch (SocketException e) {
                TestRecordsResult testRecordsResult = new TestRecordsResult();
                testRecordsResult.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                testRecordsResult.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
                return testRecordsResult;
            } catch (Exception e) {
                // Any other failure becomes TECHNICAL_ERROR_CODE with a fixed message, so no
                // exception reaches the delegate.
                TestRecordsResult testRecordsResult = new TestRecordsResult();
                testRecordsResult.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
                testRecordsResult.setErrText("Unexpected error! Please contact support@helpdesk.example, if the problem persists.");
                return testRecordsResult;
            }
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    // OS >= 17
    protected void onPostExecute(TestRecordsResult result) {
        // OS >= 17 && Activity has been destroyed
        if (android.os.Build.VERSION.SDK_INT >= 17 && activity != null
                && activity.isDestroyed()) {
            return;
        }
        // Reached only when the activity is alive or the system is older than API 17; isShowing
        // guards a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (isTablet)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (taskDelegate != null)
            taskDelegate.taskComplete(result);
    }

    @Override
    protected void onCancelled() {
        if (isTablet)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCancelled();
    }

}
