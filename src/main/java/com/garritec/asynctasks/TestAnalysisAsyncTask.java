/*
 * Loads the performance results for one test from the server, while a "Loading Performance..."
 * dialog is shown and, on tablets, the orientation is locked. The first Integer passed to execute
 * is the test id. A CustomException produces a new result with code 5 and the exception's message.
 * Any other exception produces code 4 and a generic message. The result, which may be null, goes
 * to the delegate in onPostExecute; when the task is cancelled for lack of network, onCancelled
 * only releases the lock.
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

/**
 * AsyncTask for fetching the performance of a test
 * 
 */
public class TestAnalysisAsyncTask extends
		AsyncTask<Integer, Void, CumPerformanceResult> {
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	/**
	 * Set together with errorMsg in doInBackground, and both are copied into the result that is
	 * returned.
	 */
	private int errorCode;
	private String errorMsg;

	public TestAnalysisAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	/**
	 * Used to set the asynchronous callback
	 * 
	 * @param taskDelegate
	 *            instance of anonymous TaskDelegate class that implements
	 *            taskComplete method declared in TaskDelegate interface
	 */
	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Loading Performance...");

		// lock the screen to current orientation
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}

		// Offline cancellation makes doInBackground return null and routes completion to
		// onCancelled.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils
					.ShowDialog(
							null,
							1,
							"Unable to reach webserver",
							"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
							activity);
			this.cancel(true);
		}
	}

	@Override
	protected CumPerformanceResult doInBackground(Integer... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Stays null when the task is cancelled or the service returns null.
		CumPerformanceResult result = null;
		if (!isCancelled()) {
			try {
				// Only the first id is used; calling execute with no id throws inside the try and
				// ends up as code 4.
				result = RestQbankService.getPerformanceByTest(params[0]);
			} catch (CustomException errMsg) {
				errorCode = 5;
				errorMsg = errMsg.getMessage();
				result = new CumPerformanceResult();
				result.setErrCode(errorCode);
				result.setErrText(errorMsg);
				// The stack trace is logged, while the user-facing text comes from the message.
				errMsg.printStackTrace();
			} catch (Exception e) {
				errorCode = 4;
				errorMsg = "Unexpected error! Please contact support@qbank.example, if the problem persists.";
				result = new CumPerformanceResult();
				result.setErrCode(errorCode);
				result.setErrText(errorMsg);
				e.printStackTrace();
			}
		}

		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(CumPerformanceResult result) {
        // To avoid an Exception when closing the dialog after the activity has been destroyed
        if (activity != null && activity.isDestroyed()) {
            return;
        }

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		// returning the result
		if (taskDelegate != null) {
			// The delegate must handle a null result as well as one whose errCode is set.
			taskDelegate.taskComplete(result);
		}
	}

	/**
	 * Reached instead of onPostExecute after cancellation; the dialog was already dismissed in
	 * onPreExecute.
	 */
	protected void onCancelled() {
		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}

}
