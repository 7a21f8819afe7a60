/*
 * Loads the answer statistics of the question whose id was passed to the constructor and hands the
 * list, or null on failure, to a TaskDelegate. Errors are kept on the task in errorCode and
 * errorMsg rather than in the result, so the delegate has to read them through the getters. While
 * loading, a progress dialog is shown and tablets have their orientation locked. When offline, the
 * task cancels itself and onCancelled releases the lock.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.AnswerStatistics;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

public class GetAnswerStatisticsAsyncTask extends
		AsyncTask<Void, Void, List<AnswerStatistics>> {
	private ProgressDialog progressDialog;
	private int errorCode;
	private String errorMsg;
	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	/**
	 * Fixed at construction, because execute takes no arguments.
	 */
	private int questionId;

	public GetAnswerStatisticsAsyncTask(Activity activity, boolean isTablet,
			int questionId) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.questionId = questionId;
	}

	public void setDelegate(TaskDelegate del) {
		this.taskDelegate = del;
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
				"Loading Statistics...");
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver","Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
			cancel(true);
		}
	}

	@Override
	protected List<AnswerStatistics> doInBackground(Void... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		List<AnswerStatistics> result = null;
		// If the task is cancelled, the request is skipped and the result stays null.
		if (!isCancelled()) {
			try {
				result = RestQbankService.getStatsList(questionId);
			} catch (CustomException e) {
				// Code 5 carries the service exception's message. Code 4, with a fixed text,
				// covers every other exception, including unchecked ones.
				this.errorCode = 5;
				this.errorMsg = e.getMessage();
			} catch (Exception ex) {
				this.errorCode = 4;
				this.errorMsg = "Unexpected error! Please contact support@vendor.example, if the problem persists.";
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(List<AnswerStatistics> result) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		
		// A null list with errorCode still 0 means the service call itself returned null.
		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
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
