/*
 * Saves the user's answers for a test to the server for a given top-level product, while a "Saving
 * test..." dialog is shown. onPreExecute shows the dialog, fixes the screen orientation and
 * cancels the task when offline. doInBackground sends the first GeneratedTest passed to execute.
 * It reports failures only through the error code and text of a fresh TestRecordsResult.
 * onPostExecute dismisses the dialog, releases the orientation lock on tablets and passes the
 * result to the delegate.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.GeneratedTest;
import com.garritec.bean.TestRecordsResult;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

/**
 * AsyncTask for handling Saving User Responses
 */
public class SuspendTestAsyncTask extends
		AsyncTask<GeneratedTest, Void, TestRecordsResult> {
	/**
	 * Used as the context for the dialogs, location lookup and orientation changes.
	 */
	private ParentActivity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	/**
	 * Sent with the test so the server stores it under this product.
	 */
	private QbankEnums.TopLevelProduct topLevelProduct;

	public SuspendTestAsyncTask(ParentActivity activity, boolean isTablet, QbankEnums.TopLevelProduct topLevelProduct) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.topLevelProduct = topLevelProduct;
	}

	/**
	 * Used to set the asynchronous callback
	 *
	 * @param taskDelegate
	 *            instance of anonymous TaskDelegate class that implements
	 *            taskComplete method declared in TaskDelegate interface
	 */
	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Saving test...");

		// lock the screen to current orientation
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// Cancelling here makes doInBackground skip the store call and sends completion to
		// onCancelled, so the delegate is not notified.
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
	protected TestRecordsResult doInBackground(GeneratedTest... generatedTests) {
		CommonUtils.fetchGeoLocationCoordinates(activity);
		// Created up front so a successful save returns a result whose error fields keep their
		// defaults; only the catches fill them in.
		TestRecordsResult testRecordsResult = new TestRecordsResult();

		if (!isCancelled()) {
			try {
				// Only generatedTests[0] is sent; calling execute with no test makes the index
				// throw, which is caught as a technical error.
				RestQbankService.storeUsrResponse(generatedTests[0], topLevelProduct);
			} catch (CustomException errMsg) {
				// The CustomException's own error code is not used; every such failure reports 5
				// with the exception's message.
				testRecordsResult.setErrCode(5);
				testRecordsResult.setErrText(errMsg.getMessage());
			} catch (SocketException e) {
				// Caught before the general Exception handler so a lost connection gets its own
				// code and text.
				testRecordsResult.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				testRecordsResult
						.setErrText("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			} catch (Exception e) {
				testRecordsResult.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				testRecordsResult
						.setErrText("Unexpected error! Please contact support@qbank.example, if the problem persists.");
			}
		}

		// Also returned on a cancelled task, with default error fields.
		return testRecordsResult;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(TestRecordsResult result) {
        // To avoid an Exception when closing the dialog after the activity has been destroyed.
        if (activity != null && activity.isDestroyed()) {
            return;
        }

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		// returning the result
		if (taskDelegate != null) {
			// Success and failure both arrive here and are told apart only by the result's
			// errCode.
			taskDelegate.taskComplete(result);
		}
	}

	/**
	 * Runs instead of onPostExecute after the offline cancellation and only releases the
	 * orientation lock.
	 */
	protected void onCancelled() {
		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
