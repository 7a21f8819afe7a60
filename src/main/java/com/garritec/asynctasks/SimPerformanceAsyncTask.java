/*
 * Fetches a SimPerformance through RestQbankService.getSimPerformance on a background thread
 * behind a progress dialog and gives it to a delegate. Each exception becomes a new SimPerformance
 * carrying an error code and text, so the delegate tells success from failure by that code. A
 * cancel from onPreExecute, when no network is reachable, routes the task to onCancelled instead
 * of onPostExecute.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.SimPerformance;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class SimPerformanceAsyncTask extends AsyncTask<Void, Void, SimPerformance>{
	private ProgressDialog mProgressDialog;

	private Activity mActivity;

	private boolean mIsTablet;

	private TaskDelegate mTaskDelegate;

	/**
	 * Obtained from the activity through CommonUtils in the constructor, so it is fixed for the
	 * task's lifetime.
	 */
	private QbankApplication qbankApplication;

	public SimPerformanceAsyncTask(Activity activity, boolean isTablet){
		mActivity = activity;
		mIsTablet = isTablet;
		qbankApplication = CommonUtils.getApplicationContext(mActivity);
	}

	public void setDelegate(TaskDelegate taskDelegate){
		mTaskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {

		// Show progress dialog
		mProgressDialog = CommonUtils.showProgressDialog(mActivity, "Loading", "Loading Performance...");

		// Handle tablet screen orientation
		if (mIsTablet){
			// Sensor portrait or sensor landscape keeps the current orientation while allowing its
			// reverse direction, so a rotation does not recreate the activity during the load.
			if( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // portrait
			else 
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // landscape
		}

		// Show a pop up and cancel the task if Internet is not available
		if(!CommonUtils.isNetworkAvailable(mActivity)) {
			mProgressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, 
					"Unable to reach webserver", 
					"Software is unable to establish the connection. " +
							"Either the connection is lost or is too slow to respond. "
							+ "Please verify you have an internet connection and try again", mActivity);
			// AsyncTask still calls doInBackground after this, and the isCancelled check there is
			// what keeps the request from being sent.
			this.cancel(true);
		}
	}

	@Override
	protected SimPerformance doInBackground(Void... params) {
		// Runs before the cancel check, so the location fetch happens even on a cancelled task.
		CommonUtils.fetchGeoLocationCoordinates(mActivity);

		SimPerformance simPerformance = null;
		if(!isCancelled()){
			try{
				simPerformance = RestQbankService.getSimPerformance();
			}
			catch(CustomException customException) {
				simPerformance = new SimPerformance();
				simPerformance.setErrCode(5);
				simPerformance.setErrText(customException.getMessage());
			}
			catch(SocketException socketException) {
				simPerformance = new SimPerformance();
				simPerformance.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				simPerformance.setErrText("Software is unable to establish the connection. " +
						"Either the connection is lost or is too slow to respond. "
						+ "Please verify you have an internet connection and try again");
			}
			catch(Exception e) {
				simPerformance = new SimPerformance();
				simPerformance.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				simPerformance.setErrText("Unexpected error! Please contact support@company.example, if the problem persists.");
			}
		}
		return simPerformance;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(SimPerformance result) {

		// Dismiss progress dialog
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || mActivity == null || !mActivity.isDestroyed()) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
		else
			return;

		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		if(mTaskDelegate != null)
			mTaskDelegate.taskComplete(result);
	}

	@Override  
	protected void onCancelled() {
		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();  
	}
}
