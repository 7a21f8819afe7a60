/*
 * Creates a flashcard on the server in the background and reports the new card's id to a
 * TaskDelegate. The FlashCard passed to execute goes to RestQbankService.insertFlashCard. Caught
 * failures set errorCode and errorMsg instead of propagating, and the delegate can read them
 * through the getters after taskComplete. The dialog, tablet orientation lock and offline
 * cancellation match the other tasks, with onCancelled releasing the lock when the task is
 * cancelled.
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

import java.net.SocketException;

public class InsertFlashCardAsyncTask extends AsyncTask<FlashCard, Void, Integer> {

	private boolean isTablet;
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	/**
	 * Left at 0 on success; set only by the catches in doInBackground and read back through
	 * getErrorCode.
	 */
	private int errorCode;
	private String errorMsg;

	public InsertFlashCardAsyncTask(Activity activity,  boolean isTablet) {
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
		// The dialog is created first, so the offline branch below always has one to dismiss.
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Creating flashcard...");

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
	protected Integer doInBackground(FlashCard... flashCards) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Remains 0 if the task was cancelled before the request or if any catch runs, which makes
		// 0 the no-id result.
		int flashCardID = 0;
		try {
			if (!isCancelled()) {
				// Only the first card passed to execute is sent; any extra arguments are ignored.
				flashCardID = RestQbankService.insertFlashCard(flashCards[0]);
			}
		} catch (CustomException ce) {
			errorCode = 5;
			errorMsg = ce.getMessage();
		} catch (SocketException se) {
			errorCode = 1;
			errorMsg = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again";
		}  catch (Exception e) {
			errorCode = 4;
			errorMsg = "Unexpected error! Please contact support@example.com, if the problem persists.";
		}

		return flashCardID;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(Integer flashCardID) {
		// isDestroyed needs API 17 or later, so the check only runs there. When it holds, the
		// dialog, orientation and delegate are all left untouched.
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
			// The delegate receives the id or 0, and error details come from getErrorCode and
			// getErrorMsg.
			taskDelegate.taskComplete(flashCardID);
		}
	}

	@Override
	protected void onCancelled() {
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
