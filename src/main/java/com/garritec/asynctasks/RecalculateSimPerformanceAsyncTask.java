/*
 * Asks the service to recalculate simulation performance and returns the SimPerformance to a
 * delegate on the UI thread. Errors are not stored on the task: each caught exception becomes a
 * new SimPerformance with an error code and text set through setErrText. onPreExecute shows a
 * progress dialog, locks orientation on tablets and cancels the task without network.
 * onPostExecute closes the dialog, unlocks orientation and calls taskComplete; after a cancel,
 * onCancelled unlocks orientation and the delegate is not called.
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

public class RecalculateSimPerformanceAsyncTask extends
		AsyncTask<Void, Void, SimPerformance> {

	private TaskDelegate taskDelegate;
	private Activity activity;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	private QbankApplication qbankApplication;

	public RecalculateSimPerformanceAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet= isTablet;
		this.qbankApplication = CommonUtils.getApplicationContext(this.activity);
	}

	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Recalculating Scores...");
		// Tablet-only lock to the current orientation; the matching unlock in onPostExecute and
		// onCancelled uses the same isTablet test.
		if(isTablet){
		    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		    else
		    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		if (!CommonUtils.isNetworkAvailable(activity)) {			
			// Closed here since a cancelled task never reaches onPostExecute.
			progressDialog.dismiss();			
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",activity);
			cancel(true);
		}
	}

	@Override
	protected SimPerformance doInBackground(Void... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// A null result means the task was cancelled before the call; failures return an error
		// object instead.
		if (!isCancelled())
			try {
				return RestQbankService.recalculateSimPerformance();
			} catch (CustomException e) {
				// Code 5 carries the CustomException's own message.
				SimPerformance performance = new SimPerformance();
				performance.setErrCode(5);
				performance.setErrText(e.getMessage());
				return performance;
			}catch (SocketException e) {
				SimPerformance performance = new SimPerformance();
				performance.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				performance.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
				return performance;
			} catch (Exception e) {
				SimPerformance performance = new SimPerformance();
				performance.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				performance.setErrText("Unexpected error! Please contact support@helpdesk.example, if the problem persists.");
				return performance;
			}
		return null;
	}

	@Override
	protected void onPostExecute(SimPerformance result) {  //OS >= 17 && Activity has been destroyed
		// isDestroyed needs API 17; for a destroyed activity the dialog, orientation and callback
		// are left alone.
		if(android.os.Build.VERSION.SDK_INT >= 17 && activity!=null && activity.isDestroyed()){
			return;			
		}
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if(isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		// Releases the tablet lock when cancel(true) skips onPostExecute.
		if(isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
