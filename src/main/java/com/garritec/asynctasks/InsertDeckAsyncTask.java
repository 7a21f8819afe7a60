/*
 * Creates a deck on the server in the background and hands the new deck's id to a TaskDelegate.
 * The Deck passed to execute goes to RestQbankService.insertDeck. Failures are not thrown; they
 * are recorded in errorCode and errorMsg, which the delegate can read through the getters once
 * taskComplete is called. The progress dialog, tablet orientation lock and offline cancellation
 * follow the package's pattern, and onCancelled releases the lock.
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

import com.garritec.bean.Deck;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class InsertDeckAsyncTask extends AsyncTask<Deck, Void, Integer> {

	private boolean isTablet;
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	/**
	 * Written on the worker thread and left at 0 unless a failure is caught. AsyncTask makes such
	 * writes visible to onPostExecute and the delegate it calls.
	 */
	private int errorCode;
	private String errorMsg;

	public InsertDeckAsyncTask(Activity activity,  boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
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
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Creating Deck...");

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

	@Override
	protected Integer doInBackground(Deck... decks) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Stays 0 when the request is skipped because of cancellation or when any catch below
		// runs, so 0 is the value returned whenever no id was obtained.
		int deckID = 0;
		try {
			if (!isCancelled()) {
				deckID = RestQbankService.insertDeck(decks[0]);
			}
		} catch (CustomException ce) {
			errorCode = 5;
			errorMsg = ce.getMessage();
		} catch (SocketException se) {
			errorCode = 1;
			errorMsg = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again";
		}  catch (Exception e) {
			errorCode = 4;
			errorMsg = "Unexpected error! Please contact support@example.com, if the problem persists.";
		}

		return deckID;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(Integer deckID) {
		// isDestroyed is only available from API 17, so older devices skip the check. On a
		// destroyed activity the method returns before it touches the dialog or the delegate.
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
			// The delegate gets the id, or 0 on failure, and should consult getErrorCode to tell
			// the two apart.
			taskDelegate.taskComplete(deckID);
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
