/*
 * Sends a flash card's correct or incorrect mark to the server in the background, always with
 * addToBank set to true. The task produces no result object. Errors are kept in errorCode and
 * errorMsg, and the delegate always receives null, so callers read the outcome through the
 * getters. Progress dialog, tablet orientation lock and the no-network cancel follow the same
 * sequence as the other tasks.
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

/**
 * <h1>CorrectIncorrectFlashCardAsyncTask</h1>
 * Async Task to Correct/Incorrect Flash Card.
 *
 */
public class CorrectIncorrectFlashCardAsyncTask extends
		AsyncTask<FlashCard, Void, Void> {

	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	private ProgressDialog progressDialog;
	/**
	 * Stays 0 on success; set to 5 for service errors carrying a server message and 4 for any
	 * other failure.
	 */
	private int errorCode;
	private String errorMsg;

	public CorrectIncorrectFlashCardAsyncTask(Activity activity,boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate delegate) {
		this.taskDelegate = delegate;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Updating Flashcard...");
		if (isTablet) {
			// Lock the orientation while the task runs
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			cancel(true);
		}
	}

	@Override
	protected Void doInBackground(FlashCard... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);

		if(!isCancelled()) {
			try {
				boolean addToBank = true;
				// Only the first FlashCard argument is sent; its id and correct flag go to the
				// service.
				RestQbankService.correctIncorrectFlashCard(params[0].getFlashCardId(), params[0].getCorrect() , addToBank);
			} catch (CustomException e) {
				// A CustomException keeps its own message, while any other exception gets a
				// generic text.
				errorCode = 5;
				errorMsg = e.getMessage();
			} catch (Exception e) {
				errorCode = 4;
				errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
			}
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(Void result) {
		// Skips the dialog, orientation and delegate work when the activity was destroyed while
		// the task ran.
		if(Build.VERSION.SDK_INT >= 17 && activity!=null && activity.isDestroyed())
			return;
		if(progressDialog!= null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if(taskDelegate!=null) {
			// The delegate is passed null whether the call succeeded or failed; getErrorCode() ==
			// 0 indicates success.
			taskDelegate.taskComplete(null);
		}
	}

	@Override
	protected void onCancelled() {
		if(isTablet){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
