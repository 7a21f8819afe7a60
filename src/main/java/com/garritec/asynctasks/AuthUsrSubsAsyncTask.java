/*
 * Logs a user in off the UI thread. The username and password from params[0] and params[1] go into
 * a new UserInfo, which is sent with the endpoint id and client secret read from resources, and
 * then the process lists are loaded. Failures become an AuthUserSubscription with an error code
 * and message; some also set reportError and exception. After onPostExecute notifies the delegate,
 * it uses those two fields to start a ReportErrorLogAsyncTask with the user id and username.
 * Dialog, orientation lock and network check follow the same sequence as the other tasks.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.R;
import com.garritec.bean.AuthUserSubscription;
import com.garritec.bean.UserInfo;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * <h1>AuthUsrSubsAsyncTask</h1>
 * Async Task to validate user credentials.
 *
 */
public class AuthUsrSubsAsyncTask extends AsyncTask<String,Void, AuthUserSubscription> {

	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	/**
	 * Set in doInBackground only for errors that should be sent to the server; onPostExecute reads
	 * it and resets it after one report attempt.
	 */
	private boolean reportError = false;
	/**
	 * Built in doInBackground from the credentials; onPostExecute later reads its username for the
	 * error report.
	 */
	private UserInfo userInfo;
	private Location location;
	private LocationManager locationManager;
	/**
	 * The exception handed to the error report when reportError is set.
	 */
	private Exception exception;

	public AuthUsrSubsAsyncTask(Activity activity,boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate delegate) {
		this.taskDelegate = delegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Logging in...");
		if(isTablet){
			// Lock the orientation while the task runs
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
			// Cleared so later null checks treat the dialog as gone.
			progressDialog = null;
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			cancel(true);
		}
	}

	@Override
	protected AuthUserSubscription doInBackground(String... params) {
		AuthUserSubscription authUserSubscription = null;
		CommonUtils.fetchGeoLocationCoordinates(activity);

		if(!isCancelled()) {
			try {
				// Stored in a static field on QbankConstants, so every reader in the process sees
				// this endpoint id from here on.
				QbankConstants.ENDPOINT_ID = activity.getResources().getInteger(R.integer.endpoint_id);
				userInfo = new UserInfo();
				userInfo.setUsername(params[0]);
				userInfo.setPassword(params[1]);
				userInfo.setVersionInfo(CommonUtils.getVersionInfo());
				authUserSubscription = RestQbankService.authenticateUsrSubscriptions(userInfo, activity.getResources().getInteger(R.integer.endpoint_id), activity.getResources().getString(R.string.client_secret));
				RestQbankService.getProcessesAndExcludeProcesses();
			} catch (CustomException e) {
				if(authUserSubscription == null)
					authUserSubscription = new AuthUserSubscription();
				// An error code of 0 is replaced with 5: a CustomException with code 0 yields 5,
				// while one with code 2 keeps 2.
				authUserSubscription.setErrorCode(e.getErrorCode()!=0?e.getErrorCode():5);
				authUserSubscription.setErrorMessage(e.getMessage());
				// logging technical errors in crashlytics
				if(e.isTechnicalError()) {
					// For technical errors a new CustomException built from the status cause is
					// logged and reported, not the caught exception.
					exception = new CustomException(e.getStatusCause());
					CommonUtils.logExceptionInCrashlytics(exception);
					reportError = true;
				}
			} catch (SocketException se) {
				if (authUserSubscription == null)
					authUserSubscription = new AuthUserSubscription();
				authUserSubscription.setErrorCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				authUserSubscription.setErrorMessage("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			} catch(Exception e){
				if(authUserSubscription == null)
					authUserSubscription = new AuthUserSubscription();
				authUserSubscription.setErrorCode(QbankConstants.TECHNICAL_ERROR_CODE);
				authUserSubscription.setErrorMessage("Unexpected error! Please contact support@company.example, if the problem persists.");
				// Every unexpected exception is logged to Crashlytics, but SSL, timeout and
				// unknown-host failures are not flagged for the server report.
				CommonUtils.logExceptionInCrashlytics(e);
				if(!(e instanceof SSLHandshakeException || e instanceof SSLException || e instanceof SocketTimeoutException || e instanceof UnknownHostException)) {
					reportError = true;
					exception = e;
				}
			}
		}
	return authUserSubscription;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(AuthUserSubscription result) {
		// isDestroyed exists only from API 17, hence the runtime version check alongside the
		// TargetApi annotation.
		if(Build.VERSION.SDK_INT >= 17 && activity!=null && activity.isDestroyed())
			return;

		if(progressDialog!= null && progressDialog.isShowing())
			progressDialog.dismiss();
		if(isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		// The delegate gets the result before any error report is started.
		if(taskDelegate!=null)
			taskDelegate.taskComplete(result);
		if(reportError) {
			try {
				ReportErrorLogAsyncTask task;
				// The report carries the user id from the result when one is present and non-zero,
				// otherwise 0.
				if (result != null && result.getUserInfo() != null && result.getUserInfo().getUserId() != 0)
					task = new ReportErrorLogAsyncTask(result.getUserInfo().getUserId(), exception, userInfo.getUsername());
				else
					task = new ReportErrorLogAsyncTask(0, exception, userInfo.getUsername());
				task.execute();
			} catch (Exception e) {

			} finally {
				// Any exception while building or starting the report is swallowed so it cannot
				// disturb the login result already delivered.
				reportError = false;
			}
		}
	}

	@Override
	protected void onCancelled() {
		if(isTablet){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		// Drops the activity reference once the task is cancelled.
		activity = null;
		super.onCancelled();
	}
}
