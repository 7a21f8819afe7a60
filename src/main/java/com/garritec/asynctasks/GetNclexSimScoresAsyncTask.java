/*
 * Loads simulation performance scores for one block on a worker thread and hands them to a
 * TaskDelegate. onPreExecute shows a progress dialog, pins tablets to their current orientation
 * family and cancels the task when no network is found. doInBackground calls
 * RestQbankService.getNclexSimScores with the block id given to the constructor. onPostExecute
 * closes the dialog, releases the orientation and passes the result on. Request failures are not
 * thrown to the caller: they come back as a SimPerformance that carries an error code and text.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import com.garritec.bean.SimPerformance;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class GetNclexSimScoresAsyncTask extends AsyncTask<Void, Void, SimPerformance> {

	private boolean isTablet;
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private int errorCode;
	private String errorMsg;
	private int blockId;

	public GetNclexSimScoresAsyncTask(Activity activity, boolean isTablet,
									  int blockId) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.blockId = blockId;
	}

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

		this.progressDialog = CommonUtils.showProgressDialog(this.activity,
				"Loading", "Loading Statistics...");
		if (isTablet) {
			// Uses the sensor variant of the current orientation, so the screen may flip within
			// portrait or within landscape but cannot switch between them until onPostExecute or
			// onCancelled resets it to unspecified.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
			else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}

		if (!CommonUtils.isNetworkAvailable(activity)) {
			// The dialog is closed here because a cancelled task does not get onPostExecute, where
			// it would otherwise be dismissed.
			this.progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			// After cancel(true), onCancelled runs in place of onPostExecute and undoes the tablet
			// orientation lock.
			this.cancel(true);
		}

	}

	@Override
	protected SimPerformance doInBackground(Void... params) {
		// Called before the cancellation check, so it runs whenever doInBackground runs.
		CommonUtils.fetchGeoLocationCoordinates(this.activity);
		SimPerformance simPerformance = null;
		try {
			if (!isCancelled()) {
				// If the task is already cancelled, simPerformance stays null.
				simPerformance = RestQbankService.getNclexSimScores(blockId);
			}
		} catch (CustomException ce) {
			simPerformance = new SimPerformance();
			simPerformance.setErrCode(5);
			simPerformance.setErrTxt(ce.getMessage());
		} catch (SocketException se) {
			simPerformance = new SimPerformance();
			simPerformance.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
			simPerformance.setErrTxt("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
		}  catch (Exception e) {
			simPerformance = new SimPerformance();
			simPerformance.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
			simPerformance.setErrTxt("Unexpected error! Please contact support@example.com, if the problem persists.");
		}
		return simPerformance;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(SimPerformance simPerformance) {
		// isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip this check.
		// On a destroyed activity the method returns without dismissing the dialog or notifying
		// the delegate.
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
			if(this.activity != null && this.activity.isDestroyed()) {
				return;
			}
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (taskDelegate != null) {
			taskDelegate.taskComplete(simPerformance);
		}
	}

	@Override
	protected void onCancelled() {
		// Only tablets had their orientation pinned in onPreExecute, so only they need it
		// released.
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}

}
