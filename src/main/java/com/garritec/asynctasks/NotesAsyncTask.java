/*
 * Loads notes in the background behind a progress dialog and reports the list to a delegate.
 * onPreExecute shows the dialog, locks orientation on tablets and cancels the task when there is
 * no network. doInBackground calls RestQbankService.getNotes; on failure it stores an error code
 * and message and returns null. onPostExecute dismisses the dialog, unlocks orientation and calls
 * taskComplete, where the delegate can read getErrorCode and getErrorMsg.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Notes;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

/**
 * Class used to get notes in background
 */
public class NotesAsyncTask extends AsyncTask<Void, Void, List<Notes>> {

	/**
	 * Call back interface method will be implemented in requesting activity
	 */
	private TaskDelegate taskDelegate;
	/**
	 * Activity object holds the reference of the calling activity
	 */
	private Activity activity;
	private String errorMsg;
	/**
	 * 0 after success; 5 when the service throws CustomException (errorMsg takes its message), 4
	 * for any other exception with a fixed message.
	 */
	private int errorCode;

	private ProgressDialog progressDialog;
	private boolean isTablet;

	/**
	 * Constructor to initialize the parameters which are passed from previous
	 * activity
	 * 
	 * @param activity
	 * @param isTablet
	 */
	public NotesAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	/**
	 * This method set call back interface reference to this class
	 * 
	 * @param taskDelegate
	 */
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
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading","Loading notes...");
		// Only tablets get the lock; the same isTablet test guards the unlock in onPostExecute and
		// onCancelled, so lock and unlock stay paired.
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		if (!CommonUtils.isNetworkAvailable(activity)) {
			// The dialog is closed here because a cancelled task never reaches onPostExecute,
			// where it would otherwise be dismissed.
			progressDialog.dismiss();			
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);				
			cancel(true);
		}
	}

	@Override
	protected List<Notes> doInBackground(Void... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Covers a task cancelled after onPreExecute; a null result means either cancellation or a
		// caught error, and errorCode tells them apart.
		if (!isCancelled())
			try {
				return RestQbankService.getNotes();
			} catch (CustomException e) {
				errorCode = 5;
				errorMsg = e.getMessage();
			} catch (Exception e) {
				errorCode = 4;
				errorMsg = "Unexpected error! Please contact support@helpdesk.example, if the problem persists.";
			}
		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	// OS >= 17
	protected void onPostExecute(List<Notes> result) {
		// The API 17 test keeps isDestroyed from being called on older systems; for a destroyed
		// activity the dialog, orientation and callback are all left untouched.
		if (android.os.Build.VERSION.SDK_INT >= 17 && activity != null
				&& activity.isDestroyed()) {
			return;
		}
		if (progressDialog != null)
			if (progressDialog.isShowing())
				progressDialog.dismiss();

		if (isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		if (isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
