/*
 * Sends a flashcard's marked state to the server in the background and then notifies a
 * TaskDelegate, which receives null because the task produces no value. The outcome is read
 * instead from getErrorCode and getErrorMsg. The FlashCard passed to execute supplies the id and
 * isMarked value for RestQbankService.markUnmarkFlashCard. The dialog, tablet orientation lock,
 * offline cancellation and onCancelled work as in the insert tasks.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import com.garritec.bean.FlashCard;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

public class MarkFlashCardAsyncTask extends AsyncTask<FlashCard, Void, Void> {

	private boolean isTablet;
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	/**
	 * Remains 0 when the update succeeds, so the delegate can use it to tell success from failure.
	 */
	private int errorCode;
	private String errorMsg;

	public MarkFlashCardAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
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
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
			else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}

		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			this.cancel(true);
		}

	}

	@Override
	protected Void doInBackground(FlashCard... flashCard) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			if (!isCancelled()) {
				// Only the first card is used, its current isMarked value is sent as it stands,
				// and the third argument is always true here.
				RestQbankService.markUnmarkFlashCard(flashCard[0].getFlashCardId(), flashCard[0].isMarked(), true);
			}
		} catch (CustomException ce) {
			errorCode = 5;
			errorMsg = ce.getMessage();
		} catch (Exception e) {
			errorCode = 4;
			errorMsg = "Unexpected error! Please contact support@example.com, if the problem persists.";
		}

		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(Void result) {
		// On API 17 and later a destroyed activity makes the method return before the dialog,
		// orientation or delegate is touched. Older devices skip this check.
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
			if(this.activity != null && this.activity.isDestroyed()) {
				return;
			}
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		if (taskDelegate != null) {
			// Always null. Callers check getErrorCode, which is 0 after a successful update.
			taskDelegate.taskComplete(null);
		}
	}

	@Override
	protected void onCancelled() {
		// Runs in place of onPostExecute for a cancelled task and resets only the tablet
		// orientation, since onPreExecute already dismissed the dialog.
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
