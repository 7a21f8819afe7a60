/*
 * Sends a Preferences object to RestQbankService.setPreference on a background thread behind a
 * progress dialog, then tells the delegate the attempt is over. Any exception from the call is
 * swallowed, so the delegate receives null in every case; the no-network popup in onPreExecute is
 * the failure the user sees.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Preferences;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

public class SavePreferenceAsyncTask extends AsyncTask<Preferences, Void, Void> {
	private ProgressDialog mProgressDialog;

	private Activity mActivity;

	private boolean mIsTablet;

	private TaskDelegate mTaskDelegate;

	public SavePreferenceAsyncTask(Activity activity, boolean isTablet) {
		mActivity = activity;
		mIsTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate){
		mTaskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		// Show progress dialog
		mProgressDialog = CommonUtils.showProgressDialog(mActivity, "Loading", "Saving preferences...");

		// Handle tablet screen orientation
		if (mIsTablet){
			if( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // portrait
			else 
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // landscape
		}

		// Show a pop up and cancel the task if Internet is not available
		if(!CommonUtils.isNetworkAvailable(mActivity)) {
			// Dismissed here because a cancelled task never reaches onPostExecute, and onCancelled
			// does not close the dialog.
			mProgressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, 
					"Unable to reach webserver", 
					"Software is unable to establish the connection. " +
							"Either the connection is lost or is too slow to respond. "
							+ "Please verify you have an internet connection and try again", mActivity);
			this.cancel(true);
		}
	}

	@Override
	protected Void doInBackground(Preferences... preferences) {
		CommonUtils.fetchGeoLocationCoordinates(mActivity);
		try {
			// preferences[0] must be supplied to execute; an empty argument list throws inside the
			// try and is swallowed like a server failure.
			RestQbankService.setPreference(preferences[0]);
		}
		catch(Exception e) {}
		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(Void result) {		

		// Dismiss progress dialog
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || mActivity == null || !mActivity.isDestroyed()) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
		else
			return;

		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// result is always null here; the call only signals that the save attempt has finished.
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
