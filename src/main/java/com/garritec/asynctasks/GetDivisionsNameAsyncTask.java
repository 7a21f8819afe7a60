/*
 * Fetches division names on a background thread and passes them to a TaskDelegate. It uses the
 * same progress dialog, tablet orientation lock and network check as the other loading tasks here.
 * Failures are packed into the returned DivisionNamesList itself, through its error code and text,
 * rather than into fields of the task. The delegate therefore gets a non-null object in every case
 * except cancellation. onPostExecute or onCancelled releases the orientation lock.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.DivisionNamesList;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class GetDivisionsNameAsyncTask extends AsyncTask<Void, Void, DivisionNamesList> {

    private Activity activity;
    private ProgressDialog progressDialog = null;
    private boolean isTablet;
    private TaskDelegate taskDelegate;

    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    public GetDivisionsNameAsyncTask(Activity activity, boolean isTablet) {
        this.activity = activity;
        this.isTablet = isTablet;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity,
                "Loading",
                "Loading division names...");

        // The lock keeps rotation within the current orientation until the task ends.
        if (isTablet) {
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // With no network the dialog closes at once, and cancel(true) makes AsyncTask call
        // onCancelled rather than onPostExecute.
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
    protected DivisionNamesList doInBackground(Void... params) {
        DivisionNamesList divisionNamesList = null;
        // The result stays null only if the task was cancelled, because every exception path below
        // builds an empty list carrying an error.
        if (!isCancelled()) {
            try {
                divisionNamesList = RestQbankService.getDivisionNamesList();
            } catch (CustomException customException) {
                divisionNamesList = new DivisionNamesList();
                divisionNamesList.setErrCode(5);
                divisionNamesList.setErrText(customException.getMessage());
            } catch (SocketException e) {
                divisionNamesList = new DivisionNamesList();
                divisionNamesList.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                divisionNamesList.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
            } catch (Exception e) {
                divisionNamesList = new DivisionNamesList();
                divisionNamesList.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
                divisionNamesList.setErrText("Unexpected error! Please contact support@helpdesk.example, " +
                        "if the problem persists."
                );
            }
        }
        return divisionNamesList;
    }

    @Override
    protected void onPostExecute(DivisionNamesList divisionNames) {
        // isDestroyed needs API 17, hence the SDK guard. On a destroyed activity nothing is
        // dismissed, reset or delivered.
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
                taskDelegate.taskComplete(divisionNames);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Resets the tablet orientation lock set in onPreExecute, since a cancelled task never
        // reaches onPostExecute.
        if (isTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCancelled();
    }
}
