/*
 * Fetches one Deck by its integer id on a background thread and hands it to a TaskDelegate.
 * Failures are not put into the result. Instead the task returns null and keeps an error code and
 * message in its own fields, which the delegate reads through getErrorCode and getErrorMsg. The
 * progress dialog, tablet orientation lock and offline cancel run around the request.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Deck;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

public class GetADeckAsyncTask extends AsyncTask<Integer, Void, Deck>{
	/**
	 * Stays 0 after a successful load; it is set to 5 for a CustomException and to 4 for any other
	 * failure.
	 */
	private int errorCode;
	private String errorMsg;
	private ProgressDialog progressDialog;
	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	
	public GetADeckAsyncTask(Activity activity, boolean isTablet){
		this.activity = activity;
		this.isTablet = isTablet;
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
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Loading notes...");
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	        } else {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        }
		}
		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver","Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
			cancel(true);
		}
	}
	
	@Override
	protected Deck doInBackground(Integer... params) {
		Deck result = null;
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// When the task is cancelled, no request is made and null is returned.
		if(!isCancelled()){
			try {
				result = RestQbankService.getDeckForGivenId(params[0]);
				System.out.println("* DeckAsyncTask: deck name is: "+result.getDeckName());
			} catch(CustomException e){
				// The error is kept in fields while the result stays null. AsyncTask makes these
				// writes visible to onPostExecute on the UI thread.
				this.errorCode = 5;
				this.errorMsg = e.getMessage();
			} catch(Exception ex){
				this.errorCode = 4;
				this.errorMsg = "Unexpected error! Please contact support@vendor.example, if the problem persists.";
			}
		}
		return result;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(Deck result) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
			return;
		}
		if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		// The delegate receives null on failure and must consult the task's error getters.
		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
		}
	}
	
	@Override
	protected void onCancelled() {
		if(isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
