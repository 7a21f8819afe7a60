/*
 * Fetches flashcard search results from RestQbankService.flashCardSearchResults on a background
 * thread behind a progress dialog and passes the Integer-keyed map of cards to a delegate.
 * Failures do not travel in the result. doInBackground returns null and leaves a code and message
 * in errorCode and errorMsg, which the owner reads through the getters.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.FlashCard;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.Map;

public class SearchFlashCardsAsyncTask extends AsyncTask<String, Void, Map<Integer,FlashCard>> {
	private ProgressDialog mProgressDialog;

	private Activity mActivity;

	private boolean mIsTablet;

	private TaskDelegate mTaskDelegate;

	/**
	 * Stays 0 unless a request fails: 5 for a CustomException and 4 for any other exception.
	 */
	private int errorCode;

	private String errorMsg;

	public SearchFlashCardsAsyncTask(Activity activity, boolean isTablet){
		mActivity = activity;
		mIsTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate){
		mTaskDelegate = taskDelegate;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @param errorMsg the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	protected void onPreExecute() {
		// Show progress dialog
		mProgressDialog = CommonUtils.showProgressDialog(mActivity, "Searching", "Searching Flashcards...");

		// Handle tablet screen orientation
		if (mIsTablet){
			if( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // portrait
			else 
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // landscape
		}

		// Show a pop up and cancel the task if Internet is not available
		if(!CommonUtils.isNetworkAvailable(mActivity)) {
			// Closed here because a cancelled task skips onPostExecute, and onCancelled does not
			// dismiss the dialog.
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
	protected Map<Integer,FlashCard> doInBackground(String... params) {
		CommonUtils.fetchGeoLocationCoordinates(mActivity);

		// When onPreExecute cancelled the task, no request is made, the error fields stay unset
		// and the framework calls onCancelled.
		if(!isCancelled()){
			try {
				return RestQbankService.flashCardSearchResults();
			}
			catch(CustomException customException) {
				errorCode = 5;
				errorMsg = customException.getMessage();
			}

			catch(Exception e) {				
				// There is no separate network case here: a SocketException, like any exception
				// other than CustomException, lands in this catch with code 4.
				errorCode = 4;
				errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
			}
		}
		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(Map<Integer,FlashCard> result) {

		// Dismiss progress dialog
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || mActivity == null || !mActivity.isDestroyed()) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
		else 
			return;

		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// result is null after any failure, so the delegate has to check for null and then read
		// the error getters.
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
