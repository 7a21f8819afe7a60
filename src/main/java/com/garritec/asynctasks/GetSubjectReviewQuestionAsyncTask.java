/*
 * Fetches the questions and explanations for one subject review topic by id on a worker thread and
 * passes the SubjectReviewQuestionsAndExp to a TaskDelegate. Before the request it shows a
 * progress dialog, pins tablet orientation and cancels when offline. Afterwards it closes the
 * dialog and releases the orientation.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

public class GetSubjectReviewQuestionAsyncTask extends AsyncTask<Integer, Void, SubjectReviewQuestionsAndExp> {

	private boolean isTablet;	
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Question...";

	public GetSubjectReviewQuestionAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", progressBarMessage);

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

	protected SubjectReviewQuestionsAndExp doInBackground(Integer... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			// params[0] is the topic id given to execute. Any exception, including a missing
			// argument, turns into a null result, which the delegate must handle because no error
			// code is kept.
			return RestQbankService.getSubjectReviewQuestion(params[0], this.isTablet);
		} 
		catch (Exception e) {}
		return null;
	}

	@Override
	protected void onPostExecute(SubjectReviewQuestionsAndExp srQuestionsAndExp) {
		// The destroyed check comes first, so when the activity is gone nothing else here runs and
		// the dialog, orientation and delegate are left as they are.
		if(this.activity != null && this.activity.isDestroyed()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (isTablet) {
			// Undoes the orientation pin from onPreExecute, but only on tablets, where it was set.
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (this.taskDelegate != null) {
			this.taskDelegate.taskComplete(srQuestionsAndExp);
		}
	}
}
