package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

/**
 * Class used to mark the user rating status in background
 */
public class MarkUserRatingStatusAsyncTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Call back interface method will be implemented in requesting activity
	 */
	private TaskDelegate taskDelegate;
	/**
	 * Activity object holds the reference of the calling activity
	 */
	private Activity activity;
	/**
	 * Set only on failure; stays 0 when the call succeeds. 5 means the service threw
	 * CustomException, 4 any other exception.
	 */
	private String errorMsg;
	private int errorCode;

	private ProgressDialog progressDialog;

	/**
	 * Constructor to initialize the parameters which are passed from previous
	 * activity
	 * 
	 * @param activity
	 */
	public MarkUserRatingStatusAsyncTask(Activity activity) {
		this.activity = activity;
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
		// The dialog is shown before the network check so the check can dismiss it again when
		// offline.
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Marking user rating status...");
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE,
					"Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
					activity);
			// Cancelling here means doInBackground skips the request and onPostExecute is not
			// called, so the delegate never hears of an offline attempt.
			cancel(true);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!isCancelled())
			try {
				RestQbankService.markUserRatingStatus();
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
	protected void onPostExecute(Void result) {
		// A destroyed activity must not have its dialog touched or its delegate called.
		if (activity != null && activity.isDestroyed()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// The result is always null; callers read getErrorCode and getErrorMsg to tell success
		// from failure.
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
