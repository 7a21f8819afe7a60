/*
 * Submits a support ticket built from the name, email, contact number, subject, message and
 * product id given to the constructor; the String parameters passed to execute are not read. The
 * result is null on success, or a BaseBean with an error code and text on failure, with the same
 * values also kept in errorCode and errorMsg. Tablet orientation is locked and unlocked only below
 * API 26, and the progress dialog and no-network check follow the same sequence as the other
 * tasks.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.BaseBean;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

/**
 * <h1>CreateTicketAsyncTask</h1>
 * Async Task to Create Ticket.
 *
 */
public class CreateTicketAsyncTask extends
		AsyncTask<String, Void, BaseBean> {

	/**
	 * Product id sent with the ticket.
	 */
	private int topLevelProductId;
	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	private ProgressDialog progressDialog;
	/**
	 * 0 on success, 5 for a CustomException and 4 for any other failure; doInBackground copies it
	 * into the returned bean.
	 */
	private int errorCode;
	private String errorMsg;
	private String contactNumber;
	private String message;
	private String userName;
	private String subject;
	private String email;

	public CreateTicketAsyncTask(Activity activity,boolean isTablet, String userName, String email,String contactNumber,String subject,String message, int topLevelProductId) {
		this.userName = userName;
		this.email = email;
		this.contactNumber = contactNumber;
		this.subject = subject;
		this.message = message;
		this.topLevelProductId = topLevelProductId;
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setDelegate(TaskDelegate delegate) {
		this.taskDelegate = delegate;
	}

	@Override
	protected void onPreExecute() {
		// Dismissed in the network check below or in onPostExecute.
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Submitting...");
		// In Android O(Api level 26), setting configuration is not done.
		if(Build.VERSION.SDK_INT<26 && isTablet){
			// Lock the orientation while the task runs
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Runs only below API 26, matching the same guard in onPostExecute so each lock is
				// paired with an unlock.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			cancel(true);
		}
	}

	@Override
	protected BaseBean doInBackground(String... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Stays null when the ticket is created, so a null result means success.
		BaseBean bean = null;
		try {
			RestQbankService.createTicket(userName, email, contactNumber, subject, message, topLevelProductId);
		} catch (CustomException e) {
			errorCode = 5;
			// A CustomException keeps the server's message, while other exceptions get a generic
			// one.
			errorMsg = e.getMessage();
			bean = new BaseBean();
			bean.setErrCode(errorCode);
			bean.setErrText(errorMsg);
		} catch (Exception e) {
			// Only the generic branch prints a stack trace.
			e.printStackTrace();
			errorCode = 4;
			errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
			bean = new BaseBean();
			bean.setErrCode(errorCode);
			bean.setErrText(errorMsg);
		}

		return bean;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(BaseBean result) {
		// If the activity was destroyed, the dialog, orientation and delegate are all left
		// untouched.
		if(Build.VERSION.SDK_INT >= 17 && activity!=null && activity.isDestroyed())
			return;
		if(progressDialog!= null && progressDialog.isShowing())
			progressDialog.dismiss();
		// In Android O(Api level 26), setting configuration is not done.
		if (Build.VERSION.SDK_INT<26 && isTablet) {
			// Unlock under the same API check as the lock in onPreExecute.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if(taskDelegate!=null) {
			// The delegate receives null on success or the error bean on failure.
			taskDelegate.taskComplete(result);
		}
	}
}
