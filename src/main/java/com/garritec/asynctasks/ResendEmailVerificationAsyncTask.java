package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

public class ResendEmailVerificationAsyncTask extends AsyncTask<Void, Void, Void>
{
	/**
	 * Call back interface method will be implemented in requesting activity
	 */
	private TaskDelegate taskDelegate;
	/**
	 * Activity object holds the reference of the calling activity.
	 */
	private Activity activity;
	/**
	 * 5 means CustomException and 4 any other exception; stays 0 on success.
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
	public ResendEmailVerificationAsyncTask(Activity activity) {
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
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Sending email verification...");
		// Offline the dialog is closed and the task cancelled, so no email is requested.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();			
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",activity);
			cancel(true);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!isCancelled())
			try {
				RestQbankService.resendEmailVerfication();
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
		// The dialog is dismissed here before the destroyed check.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Activity has been destroyed
		if(activity!=null && activity.isDestroyed()){
			return;			
		}
		// The result is always null; success or failure is read from getErrorCode and getErrorMsg.
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
