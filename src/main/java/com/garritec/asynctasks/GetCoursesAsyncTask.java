/*
 * Loads the list of Subscription objects from the service on a background thread, under a "Logging
 * in..." progress dialog, and passes it to a TaskDelegate. Any failure leaves the list null and
 * records an error code and message on the task, which are read through getErrorCode and
 * getErrorMsg. Tablets have their orientation locked in onPreExecute and released in onPostExecute
 * or onCancelled. When offline, the task cancels itself before any request.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Subscription;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

public class GetCoursesAsyncTask extends AsyncTask<String,Void, List<Subscription>>{
	private ProgressDialog progressDialog;
	private int errorCode;
	private String errorMsg;
	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	
	public GetCoursesAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}
	
	public void setDelegate(TaskDelegate del) {
		this.taskDelegate = del;		
	}
		
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Logging in...");
		if (isTablet) {
			// The lock applies to tablets only.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	        } else {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        }
		}
		// Clearing the field lets the null check in onPostExecute pass over the dialog that was
		// already dismissed.
		if(!CommonUtils.isNetworkAvailable(activity)){
            progressDialog.dismiss();
            progressDialog = null;
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver","Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
            cancel(true);
        }
	}

	@Override
	protected List<Subscription> doInBackground(String... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		List<Subscription> result = null;
		if (!isCancelled()) {
			try {
				result = RestQbankService.getCoursesList();
				
			} catch (CustomException e) {
				// Code 5 keeps the CustomException's own message; code 4 uses a fixed text for
				// anything else.
				this.errorCode = 5;
				this.errorMsg = e.getMessage();
			} catch (Exception ex) {
				this.errorCode = 4;
				this.errorMsg = "Unexpected error! Please contact support@vendor.example, if the problem persists.";
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(List<Subscription> result) {
		// For a destroyed activity on API 17 and later nothing further runs, so the delegate is
		// not called.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
			return;
		}
		if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}							
		
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
		}		
	}
	
	@Override
	protected void onCancelled() {
		// Releasing the tablet lock here matters because a cancelled task never reaches
		// onPostExecute.
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}

}
