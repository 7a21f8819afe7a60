/*
 * Asks the service to recalculate simulation performance for one block id and passes the resulting
 * SimPerformance to a delegate. The block id is fixed at construction and sent unchanged. Failures
 * come back as a SimPerformance carrying an error code and text set through setErrTxt, so the task
 * keeps no error fields. A progress dialog and, on tablets, an orientation lock are set up in
 * onPreExecute and removed in onPostExecute; after a cancel, onCancelled releases the lock and the
 * delegate is not called.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.SimPerformance;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class RecalculateNclexSimPerformanceAsyncTask
        extends AsyncTask<Void, Void, SimPerformance> {

    private TaskDelegate taskDelegate;
    private Activity activity;
    private ProgressDialog progressDialog;
    private boolean isTablet;
    /**
     * Passed as is to recalculateNclexSimPerformance; no range check is made here.
     */
    private int blockId;
    private QbankApplication qbankApplication;

    public RecalculateNclexSimPerformanceAsyncTask(Activity activity, boolean isTablet, int blockId) {
        this.activity = activity;
        this.isTablet = isTablet;
        this.blockId = blockId;
        qbankApplication = CommonUtils.getApplicationContext(this.activity);
    }

    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
                "Recalculating Scores...");
        // Locking to the current orientation keeps a rotation from recreating the activity while
        // the recalculation runs.
        if (isTablet) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Without network the dialog is closed here, because a cancelled task goes to onCancelled
        // rather than onPostExecute.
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
    protected SimPerformance doInBackground(Void... params) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        // Returns null only if already cancelled; otherwise the service result or an error object
        // is returned.
        if (!isCancelled())
            try {
                return RestQbankService.recalculateNclexSimPerformance(blockId);
            } catch (CustomException e) {
                // Code 5 with the CustomException's message, e.g. a service-side rejection
                // surfaces its own text to the user.
                SimPerformance performance = new SimPerformance();
                performance.setErrCode(5);
                performance.setErrTxt(e.getMessage());
                return performance;
            } catch (SocketException e) {
                SimPerformance performance = new SimPerformance();
                performance.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                performance.setErrTxt("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
                return performance;
            } catch (Exception e) {
                SimPerformance performance = new SimPerformance();
                performance.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
                performance.setErrTxt("Unexpected error! Please contact support@helpdesk.example, if the problem persists.");
                return performance;
            }
        return null;
    }

    @Override
    protected void onPostExecute(SimPerformance result) {
        // OS >= 17 && Activity has been destroyed
        if (android.os.Build.VERSION.SDK_INT >= 17 && activity != null
                && activity.isDestroyed()) {
            return;
        }
        // Runs only for a live activity or a system older than API 17, where isDestroyed is not
        // available.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (isTablet)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (taskDelegate != null)
            taskDelegate.taskComplete(result);
    }

    @Override
    protected void onCancelled() {
        // Runs in place of onPostExecute after cancel(true), so the tablet orientation lock is
        // released here.
        if (isTablet)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCancelled();
    }
}
