/*
 * Fetches one Step 2 CS case by topic id on a worker thread and gives the resulting TopicBean to a
 * TaskDelegate. onPreExecute opens a progress dialog, pins tablet orientation and cancels when
 * offline. doInBackground calls RestQbankService.getStep2CSCase with the id passed to execute and
 * the tablet flag. onPostExecute closes the dialog, releases the orientation and notifies the
 * delegate.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.TopicBean;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

public class GetStep2CSCaseAsyncTask extends AsyncTask<Integer, Void, TopicBean> {

	private boolean isTablet;	
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topic...";

	public GetStep2CSCaseAsyncTask(Activity activity, boolean isTablet) {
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

	protected TopicBean doInBackground(Integer... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			// params[0] is the topic id given to execute. Any exception, including a missing
			// argument, makes the task yield null, so on failure the delegate gets null with no
			// error detail.
			return RestQbankService.getStep2CSCase(params[0], this.isTablet);
		} 
		catch (Exception e) {}
		return null;
	}

	@Override
	protected void onPostExecute(TopicBean topic) {
		// The dialog is dismissed before the destroyed check, so it is closed even when the
		// delegate is skipped.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(this.activity != null && this.activity.isDestroyed()) {
			return;
		}
		if (isTablet) {
			// Releases the lock set in onPreExecute so the activity can follow the sensor freely
			// again.
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (this.taskDelegate != null) {
			this.taskDelegate.taskComplete(topic);
		}
	}
}
