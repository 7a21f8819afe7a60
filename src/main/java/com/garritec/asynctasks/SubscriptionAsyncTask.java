/*
 * Checks the user's subscription with the server in the background, while a progress dialog is
 * shown and, on tablets, the screen is held in its current orientation. onPreExecute shows the
 * dialog, locks the orientation and cancels the task when no network is available. doInBackground
 * fetches location, stamps version info on the shared user info and calls authenticateUsr; on
 * success it clears the error fields and loads news and promotions into the application object.
 * Failures are written into the returned Subscription's error code and text rather than thrown.
 * onPostExecute releases the lock and hands the result to the delegate, while onCancelled only
 * releases the lock.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Subscription;
import com.garritec.bean.UserInfo;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.io.IOException;
import java.net.SocketException;

/**
 * Class to handle Authenticating the User by syncing the user<br/>
 * session with the server.
 * 
 */
public class SubscriptionAsyncTask extends
		AsyncTask<Void, Void, Subscription> {
	/**
	 * Resolved once in the constructor; supplies the user info and receives the news and
	 * promotions list.
	 */
	private QbankApplication qbankApplication;

	/**
	 * If still null when onPostExecute runs, the result is not delivered to anyone.
	 */
	private TaskDelegate taskDelegate;
	private Activity activity;
	private boolean isTablet;
	/**
	 * Holds the caller's subscription on entry and is replaced by the server's reply in
	 * doInBackground; this is what the delegate receives.
	 */
	private Subscription subscription;
	private ProgressDialog progressDialog;

	/**
	 * Constructor for SubscriptionAsyncTask
	 * 
	 * @param activity
	 * @param isTablet
	 * @param subscription
	 */
	public SubscriptionAsyncTask(Activity activity, boolean isTablet,
			Subscription subscription) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.subscription = subscription;
		this.qbankApplication = CommonUtils
				.getApplicationContext(this.activity);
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
		// Kept in a field so onPostExecute can dismiss the dialog later.
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Loading Subscription...");

		// lock the screen to current orientation
		if (isTablet) {
			// Sensor portrait or sensor landscape is picked to match the current orientation, so
			// the screen cannot switch axis while the task runs.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}

		// When offline, the dialog is dismissed and a message is shown; cancel(true) makes
		// doInBackground skip the server call and routes completion to onCancelled instead of
		// onPostExecute, so the delegate is not called.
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
	protected Subscription doInBackground(Void... params) {
		// Runs even on a cancelled task, because the cancellation check comes after it.
		CommonUtils.fetchGeoLocationCoordinates(activity);
		UserInfo userInfo = qbankApplication.getUserInfo();

		if (!isCancelled()) {
			try {
                // Placed inside the try so any failure here is mapped by the catches below.
                userInfo.setVersionInfo(CommonUtils.getVersionInfo());
				// checks if user has valid subscription
				subscription = RestQbankService.authenticateUsr(
						subscription.getSubscriptionId(), subscription);

				// If authenticateUsr returns null, no error fields are set and the delegate
				// receives null.
				if (subscription != null) {
					// Clears error values carried on the object, so a successful result always has
					// errCode 0 and no text.
					subscription.setErrTxt(null);
					subscription.setErrCode(0);

                    // Set Promotions
                    qbankApplication.setNewsAndPromotion(RestQbankService.getNewsAndPromotions(CommonUtils.getTopLevelProduct(activity)));
				}
			} catch (CustomException errMsg) {
				// A new Subscription is created only when there is no object to carry the error.
				if (subscription == null) {
					subscription = new Subscription();
				}
				// The exception's own code is kept unless it is zero, e.g. code 12 stays 12 while
				// code 0 becomes 5.
				subscription
						.setErrCode((errMsg.getErrorCode() != 0) ? errMsg
								.getErrorCode()
								: 5);
				subscription.setErrTxt(errMsg.getMessage());
			} catch (SocketException e) {
				// SocketException is caught before the general Exception handler and maps to
				// NO_NETWORK_ERROR_CODE with the same text shown in onPreExecute.
				if (subscription == null) {
					subscription = new Subscription();
				}

				subscription
						.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				subscription
						.setErrTxt("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			} catch (IOException e1) {

			} catch (Exception e) {
				// Any other exception becomes TECHNICAL_ERROR_CODE with a generic message.
				if (subscription == null) {
					subscription = new Subscription();
				}
				subscription
						.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				subscription
						.setErrTxt("Unexpected error! Please contact support@qbank.example, if the problem persists.");
			}
		}
		// On a cancelled task this is the caller's subscription, returned unchanged.
		return subscription;
	}

	/**
	 * isDestroyed exists only from API 17, so the runtime SDK check below keeps older devices off
	 * that call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
	protected void onPostExecute(final Subscription result) {
        // To avoid an Exception when closing the dialog after the activity has been destroyed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
            // Returning early skips the dismissal, the unlock and the delegate call, because the
            // activity is gone.
            return;
        }

		// The dialog may already have been dismissed, so it is checked before dismissing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		// returning the result
		if (taskDelegate != null) {
			// Callers should check errCode before using the result.
			taskDelegate.taskComplete(result);
		}
	}

	/**
	 * Runs instead of onPostExecute after a cancellation; the dialog was already dismissed in
	 * onPreExecute, so only the orientation lock is released.
	 */
	protected void onCancelled() {
		// removing the orientation lock
		if (isTablet) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}

}
