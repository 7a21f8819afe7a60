package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.FlashCard;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

/**
 * AsyncTask for handling the update status of the FlashCards
 * 
 */
public class UpdateFlashCardAsyncTask  extends AsyncTask<FlashCard, Void, Void> {

	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	/**
	 * Stays 0 on success or when cancelled, so a caller cannot tell those two cases apart by this
	 * code.
	 */
	private int errorCode;
	private String errorMsg;
	
	public UpdateFlashCardAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}
	
	/**
	 * Used to set the asynchronous callback
	 * 
	 * @param taskDelegate	instance of anonymous TaskDelegate class that implements 
	 * 						taskComplete method declared in TaskDelegate interface
	 */
	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}
	
	/**
	 * getter method to get the error code return from the web service call
	 * @return
	 */
	public int getErrorCode() {
		return this.errorCode;
	}
	
	/**
	 * getter method to get the error msg return from the web service call
	 * @return
	 */
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Updating Flashcard...");
		
		// lock the screen to current orientation
		if(isTablet){
			if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){				
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}else{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils
					.ShowDialog(
							null,
							1,
							"Unable to reach webserver",
							"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
							activity);
			this.cancel(true);
		}
	}
	
	@Override
	protected Void doInBackground(FlashCard... params) {
		// This runs before the cancellation check, so it happens even when offline.
		CommonUtils.fetchGeoLocationCoordinates(activity);
		if (!isCancelled()) {
			try {				
				// Only the first FlashCard is sent; an empty argument list is reported as code 4.
				RestQbankService.updateFlashCard(params[0]);
			} catch (CustomException errMsg) {				
				errorCode = 5;
				errorMsg = errMsg.getMessage();
			} catch (Exception e) {
				errorCode = 4;
				errorMsg = "Unexpected error! Please contact support@qbank.example, if the problem persists.";
			}
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
	protected void onPostExecute(Void result) {
        // To avoid an Exception when closing the dialog after the activity has been destroyed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
            return;
        }

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// removing the orientation lock
		if(isTablet){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		
		// to notify the calling class that the AsyncTask is complete 
		if (taskDelegate != null) {
			// The delegate receives null, so it must read the error getters of this task to learn
			// the outcome.
			taskDelegate.taskComplete(null);
		}
	}

	/**
	 * Runs instead of onPostExecute after a cancel, so the delegate is not notified.
	 */
	protected void onCancelled() {
		// removing the orientation lock
		if(isTablet){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
