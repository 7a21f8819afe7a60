/*
 * Loads the Step 2 CS topic tree and stores it on the QbankApplication object. It then fetches the
 * full case for the first leaf topic and hands that TopicBean to a TaskDelegate. The application
 * object is looked up in the constructor, so the stored tree stays available there after the task
 * ends. The progress dialog, tablet orientation lock and offline cancellation follow the same
 * pattern as the other tasks in this package. Any failure in the background yields a null result.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.List;

public class GetStep2CSCasesAsyncTask extends AsyncTask<Void, Void, TopicBean> {

	private boolean isTablet;
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topics...";
	private QbankApplication qbankApplication;

	public GetStep2CSCasesAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.qbankApplication = CommonUtils.getApplicationContext(this.activity);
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

	protected TopicBean doInBackground(Void... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			List<TopicBean> topicBeans = RestQbankService.getStep2CSCases();
			// The tree is stored before the descent, so it is kept on the application object even
			// if the later case request fails.
			qbankApplication.setTopicBeanList(topicBeans);
			// Descend to the first leaf topic
			TopicBean topicBean = qbankApplication.getTopicBeanList().get(0);
			// Follows the first child at each level. For a root A with children [B, C], where B
			// has children [D], the loop moves from A to B to D and stops because D has no
			// children. An empty stored list makes get(0) throw, which ends in a null result.
			while(true) {
				if(CommonUtils.isNullOrEmpty(topicBean.getChildList())) {
					break;
				} else {
					topicBean = topicBean.getChildList().get(0);
				}
			}
			if(topicBean != null) {
				// Replaces the tree node with the object that getStep2CSCase returns for the
				// leaf's id, so the delegate receives the fetched case rather than the tree entry.
				topicBean = RestQbankService.getStep2CSCase(topicBean.getId(), this.isTablet);
			}
			return topicBean;
		} 
		catch (Exception e) {}
		return null;
	}

	@Override
	protected void onPostExecute(TopicBean topic) {
		// The dialog is closed before the destroyed check, so it does not stay open when the
		// delegate is skipped.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(this.activity != null && this.activity.isDestroyed()) {
			return;
		}
		if (isTablet) {
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (this.taskDelegate != null) {
			this.taskDelegate.taskComplete(topic);
		}
	}
}
