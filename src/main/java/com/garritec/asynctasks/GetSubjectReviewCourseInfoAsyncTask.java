/*
 * Loads the subject review topic tree, stores it on the QbankApplication object, walks to the
 * first leaf topic and fetches that topic's questions and explanations. It delivers all three
 * together to a TaskDelegate. The result is a positional List<Object>, so the receiver must read
 * it by index and cast each element. The dialog, tablet orientation lock and offline cancellation
 * work as in the other tasks here. Any background failure yields null.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;
import java.util.List;

public class GetSubjectReviewCourseInfoAsyncTask extends AsyncTask<Void, Void, List<Object>> {

	private boolean isTablet;	
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topics...";
	private QbankApplication qbankApplication;

	public GetSubjectReviewCourseInfoAsyncTask(Activity activity, boolean isTablet) {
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

	protected List<Object> doInBackground(Void... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			List<TopicBean> topicBeans = RestQbankService.getSubjectReviewCourseInfo();
			// The tree is saved on the application object first, so it remains there even if the
			// question request below throws.
			qbankApplication.setTopicBeanList(topicBeans);
			// Descend to the first leaf topic
			TopicBean topicBean = qbankApplication.getTopicBeanList().get(0);
			// Takes the first child at each level until a topic has no children. With root A
			// having children [B, C] and B having child [D], the walk ends at D, whose id and name
			// go into the result.
			while(true) {
				if(CommonUtils.isNullOrEmpty(topicBean.getChildList())) {
					break;
				} else {
					topicBean = topicBean.getChildList().get(0);
				}
			}
			if(topicBean != null) {
				SubjectReviewQuestionsAndExp srQuestionsAndExp = RestQbankService.getSubjectReviewQuestion(topicBean.getId(), this.isTablet);
				// The order is fixed: index 0 is the leaf id, index 1 its name and index 2 the
				// questions. For example, a leaf with id 12 named X gives [12, X, questions].
				List<Object> subjectReviewCourseInfo = new ArrayList<Object>();
				subjectReviewCourseInfo.add(topicBean.getId());
				subjectReviewCourseInfo.add(topicBean.getName());
				subjectReviewCourseInfo.add(srQuestionsAndExp);
				return subjectReviewCourseInfo;
			}
			return null;
		} 
		catch (Exception e) {}
		return null;
	}

	@Override
	protected void onPostExecute(List<Object> subjectReviewCourseInfo) {
		// The dialog is closed before the destroyed check, so it is not left open when the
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
			this.taskDelegate.taskComplete(subjectReviewCourseInfo);
		}
	}
}
