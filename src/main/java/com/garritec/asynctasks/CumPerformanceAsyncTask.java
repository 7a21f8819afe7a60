/*
 * Fetches cumulative performance results for one top-level product on a background thread and
 * hands them to a TaskDelegate. onPreExecute shows a progress dialog, locks a tablet to its
 * current orientation, and cancels the task when no network is available. doInBackground then
 * calls the service unless the task was cancelled, and turns any exception into a one-entry map
 * keyed 0 instead of rethrowing it. onPostExecute releases the lock, dismisses the dialog and
 * passes the map on; onCancelled only releases the lock.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class CumPerformanceAsyncTask extends AsyncTask<Void, Void, Map<Integer, CumPerformanceResult>> {
    /**
     * Set only in doInBackground: 5 for a CustomException, 4 for any other exception, and left at
     * 0 when the call succeeds.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Created in onPreExecute and dismissed there when there is no network, otherwise in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * May be null, and then the result is simply dropped; it has to be set before onPostExecute
     * runs to receive anything.
     */
    private TaskDelegate taskDelegate;
    /**
     * Only when true is the orientation locked in onPreExecute and unlocked again after the task
     * ends.
     */
    private boolean isTablet;
    private Activity activity;
    private QbankEnums.TopLevelProduct topLevelProduct;

    /**
     * Constructor
     *
     * @param activity        will be used to show the progress dialog while the background
     *                        thread is making web-service call
     */
    public CumPerformanceAsyncTask(Activity activity, boolean isTablet, QbankEnums.TopLevelProduct topLevelProduct) {
        this.activity = activity;
        this.isTablet = isTablet;
        this.topLevelProduct = topLevelProduct;
    }

    /**
     * Set the delegate so as to notify the caller of the response
     */
    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Loading Performance...");

        // Locking to the sensor variant of the current orientation still allows a 180-degree flip
        // but keeps portrait or landscape fixed, so the configuration does not switch while the
        // dialog is shown.
        if (this.isTablet) {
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
            // After this cancel, onCancelled runs instead of onPostExecute, so the delegate gets
            // no callback for a no-network attempt; that is why the dialog is dismissed here.
            cancel(true);
        }
    }

    @Override
    protected Map<Integer, CumPerformanceResult> doInBackground(Void... voids) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        // Skips the service call once onPreExecute has cancelled the task.
        if (!isCancelled()) {
            Map<Integer, CumPerformanceResult> cumPerformanceResults;
            try {
                // On success the service's map is returned as it is; the local map below is only
                // built on the error paths.
                return RestQbankService.getCumPerformance(topLevelProduct);
            }
            catch (CustomException e) {
                // Errors go into an insertion-ordered map under key 0, so a caller spots them by a
                // single entry with a non-zero code; for example a CustomException with message
                // "X" yields {0: errCode 5, errText "X"}.
                errorCode = 5;
                errorMsg = e.getMessage();
                cumPerformanceResults = new LinkedHashMap<>();
                CumPerformanceResult cumPerformanceResult = new CumPerformanceResult();
                cumPerformanceResult.setErrCode(this.errorCode);
                cumPerformanceResult.setErrText(this.errorMsg);
                cumPerformanceResults.put(0, cumPerformanceResult);
                e.printStackTrace();
            }
            catch (Exception e) {
                // Any other failure gets code 4 and a fixed user-facing message, since the
                // exception's own text is not shown.
                errorCode = 4;
                errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
                cumPerformanceResults = new LinkedHashMap<>();
                CumPerformanceResult cumPerformanceResult = new CumPerformanceResult();
                cumPerformanceResult.setErrCode(this.errorCode);
                cumPerformanceResult.setErrText(this.errorMsg);
                cumPerformanceResults.put(0, cumPerformanceResult);
                e.printStackTrace();
            }
            return cumPerformanceResults;
        }
        else {
            // This null reaches no delegate, because a cancelled task goes to onCancelled rather
            // than onPostExecute.
            return null;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(Map<Integer, CumPerformanceResult> result) {

        // Returning early when the activity is already destroyed avoids touching its dialog,
        // orientation or delegate.
        if (this.activity != null && this.activity.isDestroyed()) {
            return;
        }

        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isTablet) {
            // Undoes the lock taken in onPreExecute so the activity follows the sensor again.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (taskDelegate != null) {
            // result is either the service's map or the key-0 error map built in doInBackground.
            taskDelegate.taskComplete(result);
        }
    }

    @Override
    protected void onCancelled() {
        // The cancel path never reaches onPostExecute, so the orientation lock has to be released
        // here as well.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }
}
