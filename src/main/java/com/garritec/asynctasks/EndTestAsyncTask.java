/*
 * Saves the answers of a finished test on a background thread, then reloads that test from the
 * service. It hands either the reloaded GeneratedTest, or a GeneratedTest carrying an error code
 * and text, to a TaskDelegate. onPreExecute shows a progress dialog, locks the screen orientation
 * and cancels the task when no network is available. doInBackground makes the two service calls,
 * and onPostExecute or onCancelled then releases the orientation on tablets. Call setDelegate
 * before execute, because the delegate is only read once the work has ended.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.GeneratedTest;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class EndTestAsyncTask extends AsyncTask<GeneratedTest, Void, GeneratedTest> {

    private Activity activity;
    private boolean isTablet;
    private ProgressDialog progressDialog;
    private TaskDelegate taskDelegate;
    /**
     * Product sent along with the stored responses; the reload instead reads the product from the
     * activity through CommonUtils.
     */
    private QbankEnums.TopLevelProduct topLevelProduct;

    public EndTestAsyncTask(Activity activity, boolean isTablet, QbankEnums.TopLevelProduct topLevelProduct){
        this.activity = activity;
        this.isTablet = isTablet;
        this.topLevelProduct = topLevelProduct;
    }

    public void setDelegate(TaskDelegate del) {
        this.taskDelegate = del;
    }

    @Override
    protected void onPreExecute() {
        if (this.activity!=null){
            progressDialog = CommonUtils.showProgressDialog(activity, "Loading","Saving test...");
            // The current orientation is locked so a rotation does not
            // recreate the activity while the dialog is up.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // With no network the dialog is closed, an error dialog is shown and the task is
        // cancelled, so AsyncTask calls onCancelled instead of onPostExecute.
        if (!CommonUtils.isNetworkAvailable(activity)){
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",this.activity);
            cancel(true);
        }
    }

    @Override
    protected GeneratedTest doInBackground(GeneratedTest... params) {
        CommonUtils.fetchGeoLocationCoordinates(activity);
        GeneratedTest result = null;
        // When the task is cancelled, both service calls are skipped and null is returned.
        if(!isCancelled()){
            try {
                // Responses are stored before the test is fetched, so if getTest fails the
                // responses are already saved while the caller still receives an error object.
                RestQbankService.storeUsrResponse(params[0],this.topLevelProduct);
                result = RestQbankService.getTest(params[0].getTestId(),CommonUtils.getTopLevelProduct(activity),isTablet,true, QbankEnums.TestAllotedTimeType.STANDARD);
            } catch(CustomException e){
                result = new GeneratedTest();
                result.setErrCode(5);
                result.setErrText(e.getMessage());
            } catch(SocketException e){
                result = new GeneratedTest();
                result.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                result.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
            } catch(Exception ex){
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
        // From API 17 on, a destroyed activity ends the callback here, so the dialog is not
        // dismissed and the delegate is not told.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
            return;
        }
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Only tablets have the orientation released, back to UNSPECIFIED.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (taskDelegate != null) {
            taskDelegate.taskComplete(result);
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
