/*
 * Runs RestQbankService.searchQuestions on a background thread behind a progress dialog and gives
 * the resulting GeneratedTest to a delegate. The first String passed to execute is sent as the
 * first argument, together with the top-level product and the tablet flag. onPreExecute may cancel
 * the task for lack of network; onCancelled then runs instead of onPostExecute, and the delegate
 * is not called.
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
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class SearchAsyncTask extends AsyncTask<String, Void, GeneratedTest> {
	private ProgressDialog mProgressDialog;

	/**
	 * Held for the task's lifetime and used on both threads: the UI callbacks show and dismiss
	 * dialogs on it, and doInBackground reads it.
	 */
	private Activity mActivity;

	private boolean mIsTablet;

	private TaskDelegate mTaskDelegate;

	public SearchAsyncTask(Activity activity, boolean isTablet){
		mActivity = activity;
		mIsTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate){
		mTaskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {

		// Show progress dialog
		mProgressDialog = CommonUtils.showProgressDialog(mActivity, "Loading", "Searching questions...");

		// Handle tablet screen orientation
		if (mIsTablet){
			// Locks the current orientation on tablets so a rotation cannot recreate the activity
			// mid-search; onPostExecute or onCancelled releases it.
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
			this.cancel(true);
		}
	}

	@Override
	protected GeneratedTest doInBackground(String... params) {
		CommonUtils.fetchGeoLocationCoordinates(mActivity);
		GeneratedTest generatedTest = null;
		// Guards against the cancel from onPreExecute; a cancelled task returns null, and that
		// result goes to onCancelled.
		if(!isCancelled()){
			try{
				generatedTest = RestQbankService.searchQuestions(params[0],
						CommonUtils.getTopLevelProduct(mActivity), mIsTablet);
			}
			catch(CustomException customException) {
				// Each catch builds a new GeneratedTest, so whenever an exception is caught the
				// delegate still gets an object, carrying an error code.
				generatedTest = new GeneratedTest();
				generatedTest.setErrCode(5);
				generatedTest.setErrText(customException.getMessage());
			}
			catch(SocketException socketException) {
				generatedTest = new GeneratedTest();
				generatedTest.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				generatedTest.setErrText("Software is unable to establish the connection. " +
						"Either the connection is lost or is too slow to respond. "
						+ "Please verify you have an internet connection and try again");
			}
			catch(Exception e) {
				e.printStackTrace();
				generatedTest = new GeneratedTest();
				generatedTest.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				generatedTest.setErrText("Unexpected error! Please contact support@company.example, if the problem persists.");
			}
		}
		return generatedTest;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(GeneratedTest result) {

		// Dismiss progress dialog
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || mActivity == null || !mActivity.isDestroyed()) {
			// The null and isShowing checks let this run without error even if the dialog was
			// never created or is already closed.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
		else
			return;

		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// The delegate receives the GeneratedTest whether it holds results or an error code, and
		// has to check which.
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
