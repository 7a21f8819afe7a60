/*
 * Loads the divisions list in the background, with the usual progress dialog, tablet orientation
 * lock and no-network cancel in onPreExecute. Failures are returned as a DivisionsList carrying an
 * error code and text instead of being thrown. A CustomException maps to 5 with its message, a
 * SocketException to the no-network code, and anything else to the technical error code.
 * onPostExecute dismisses the dialog, unlocks orientation and hands the result to the delegate.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.DivisionsList;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

/**
 * <h1>CreateTestAsyncTask</h1>
 * Async Task to fetch divisions.
 *
 */
public class CreateTestAsyncTask extends AsyncTask<Void, Void, DivisionsList> {

	private Activity activity;
	private boolean isTablet;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;

	public CreateTestAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate delegate) {
		this.taskDelegate = delegate;
	}

	@Override
	protected void onPreExecute() {
		// Dismissed either in the network check below or in onPostExecute.
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Loading Create Test...");
		if(isTablet){
			// Lock the orientation while the task runs
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			// Cancelling here makes doInBackground skip the request and routes completion to
			// onCancelled.
			cancel(true);
		}
	}

	@Override
	protected DivisionsList doInBackground(Void... params) {
		DivisionsList divisionsList = null;
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// When cancelled, the method returns null without calling the service.
		if(!isCancelled()) {
			try {
				divisionsList = RestQbankService.getDivisions();
			}  catch (CustomException e) {
				// A failed call leaves divisionsList unassigned, so the error object is always
				// freshly created.
				divisionsList = new DivisionsList();
				divisionsList.setErrCode(5);
				divisionsList.setErrText(e.getMessage());
			} catch(SocketException se) {
                divisionsList = new DivisionsList();
                divisionsList.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				divisionsList.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			}catch(Exception e){
				// Only the unexpected-error branch prints a stack trace.
				e.printStackTrace();
				divisionsList = new DivisionsList();
				divisionsList.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				divisionsList.setErrText("Unexpected error! Please contact support@company.example, if the problem persists.");
			}
		}
		return divisionsList;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(DivisionsList result) {
		// When the activity was destroyed during the request, all UI work is skipped, including
		// the delegate callback.
		if(Build.VERSION.SDK_INT >= 17 && activity!=null && activity.isDestroyed())
			return;
		if(progressDialog!= null && progressDialog.isShowing())
			progressDialog.dismiss();
		if(isTablet){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if(taskDelegate!=null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		if(isTablet){
			// Only unlocks orientation; the dialog was already dismissed where cancel was called.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}


}
