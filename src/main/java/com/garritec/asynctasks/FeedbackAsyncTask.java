/*
 * Sends a user's Comment to the service on a background thread, routing it either as lecture
 * feedback or as a question comment. It returns the same Comment to a TaskDelegate, marked with an
 * error code and text on failure. The pre and post steps show and dismiss a progress dialog and
 * lock and release the orientation on devices below Android O. The task cancels itself when
 * offline.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Comment;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class FeedbackAsyncTask extends AsyncTask<Comment, Void, Comment>{
	private int questionId;
	private ProgressDialog progressDialog;
	private TaskDelegate taskDelegate;
	private Activity activity;

	public FeedbackAsyncTask(Activity activity){
		this.activity = activity;
	}

	public void setDelegate(TaskDelegate del) {
		this.taskDelegate = del;
	}
	
	
	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Sending Feedback...");
		try {
			// The lock is applied only below Android O (API 26), and any exception it throws is
			// swallowed so that sending still goes ahead.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}
		} catch (Exception e){}

		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver","Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
			cancel(true);
		}
	}

	@Override
	protected Comment doInBackground(Comment... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// The input object itself is the result, so error fields are written onto the caller's own
		// Comment.
		Comment result=params[0];
		if(!isCancelled()){
			try {
				// Comments whose course content type matches LECTURE go to sendFeedback; all
				// others go to insertComment.
				if(result.getCourseContentTypeId() == QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId())
					RestQbankService.sendFeedback(result);
				else
					RestQbankService.insertComment(result);
			} catch(CustomException e){
				// The null checks only matter when params[0] was null. Such input fails at the
				// type check, so it reaches the generic clause and gets a new Comment with the
				// technical error code.
				if(result==null)result=new Comment();
				result.setErrCode(5);
				result.setErrText(e.getMessage());
			} catch(SocketException e){
				if(result==null)result=new Comment();
				result.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				result.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			} catch(Exception ex){
				if(result==null)result=new Comment();
				result.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				result.setErrText("Unexpected error! Please contact support@vendor.example, if the problem persists.");
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(Comment result) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
			return;
		}
		if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}

		// The release mirrors the lock: it happens only below Android O.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
		}
	}

	@Override
	protected void onCancelled() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
