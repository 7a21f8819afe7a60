/*
 * Fetches a media list for a string key in the background and hands it to a delegate on the UI
 * thread. onPreExecute locks the screen to its current orientation and cancels the task when no
 * network is found. doInBackground strips spaces from the key and asks RestQbankService for the
 * list, recording an error code and message on failure. onPostExecute unlocks orientation and
 * calls taskComplete with the list, or with null on failure, so the delegate reads getErrorCode
 * and getErrorMsg there.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Media;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

/**
 * Class used to get media list in background
 */
public class MediaListAsyncTask extends AsyncTask<String, Void, List<Media>> {

	/**
	 * Call back interface method will be implemented in requesting activity
	 */
	private TaskDelegate taskDelegate;
	/**
	 * Activity object holds the reference of the calling activity
	 */
	private Activity activity;
	private String errorMsg;
	/**
	 * Stays 0 after a successful call; becomes 5 for a CustomException (errorMsg then takes its
	 * message) or 4 for any other exception with a fixed message.
	 */
	private int errorCode;

	private ProgressDialog progressDialog;
	private boolean isTablet;

	/**
	 * Constructor to initialize the parameters which are passed from previous
	 * activity
	 * 
	 * @param activity
	 * @param isTablet
	 */
	public MediaListAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet=isTablet;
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
		// Locks orientation to the one now showing, on every device, so a rotation during the
		// request does not recreate the activity this task refers to; onPostExecute or onCancelled
		// unlocks it.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		if (!CommonUtils.isNetworkAvailable(activity)) {
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE,
					"Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
					activity);
			// After cancel(true), onCancelled runs instead of onPostExecute, so the delegate is
			// never called when there is no network.
			cancel(true);
		}
	}

	@Override
	protected List<Media> doInBackground(String... params) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		if (!isCancelled())
			try {
				// Removes every space, e.g. "ab c d" becomes "abcd". A missing or null first
				// parameter throws inside the try and ends as error code 4.
				return RestQbankService.getMediaList(params[0].replace(" ", ""));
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
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	// OS >= 17
	protected void onPostExecute(List<Media> result) {
		// isDestroyed exists only from API 17, so older systems skip the check; for a destroyed
		// activity both the orientation reset and the callback are skipped.
		if (android.os.Build.VERSION.SDK_INT >= 17 && activity != null
				&& activity.isDestroyed()) {
			return;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
