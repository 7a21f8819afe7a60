/*
 * Activates a subscription off the UI thread. Before the work it shows a progress dialog, locks
 * tablet orientation, and cancels itself if no network is available. In the background it fetches
 * the activated subscription for the id in params[0], authenticates with that subscription's id,
 * and stores news and promotions on the application object; any failure becomes a Subscription
 * carrying an error code and text. onPostExecute dismisses the dialog, unlocks orientation and
 * hands the result to the delegate, while onCancelled only unlocks orientation.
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
import com.garritec.util.QbankConstants;

import java.net.SocketException;

import org.xml.sax.SAXException;

public class ActivateSubscriptionAsyncTask extends AsyncTask<Integer,Void,Subscription> {

	private QbankApplication qbankApplication;
	private Activity activity;
	private boolean isTablet;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
    private UserInfo userInfo;


	private String news;
	private String promotions;

	public ActivateSubscriptionAsyncTask(Activity activity,boolean isTablet, UserInfo userInfo) {
		this.activity = activity;
		this.isTablet = isTablet;
		this.userInfo = userInfo;
		// Application object that receives the news and promotions fetched in doInBackground.
		this.qbankApplication = CommonUtils.getApplicationContext(activity);
	}

	public void setDelegate(TaskDelegate delegate) {
		this.taskDelegate = delegate;
	}

	public String getNews() {
		return news;
	}

	public String getPromotions() {
		return promotions;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Activating your subscription...");
		if(isTablet){
			// Lock the orientation while the task runs
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Locking to the sensor variant of the current orientation keeps the layout from
				// being rotated while still allowing a 180-degree flip; onPostExecute or
				// onCancelled restore UNSPECIFIED.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}

		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			// After cancel, doInBackground skips its requests through isCancelled, and AsyncTask
			// calls onCancelled instead of onPostExecute.
			cancel(true);
		}
	}

	@Override
	protected Subscription doInBackground(Integer... params) {
		Subscription subscription = null;
		// Runs before the cancellation check, so location is fetched even for a cancelled task.
		CommonUtils.fetchGeoLocationCoordinates(activity);

		if(!isCancelled()) {
			try {
				// Order matters: authentication needs the subscription id returned by activation,
				// and the version info is stored before authenticating.
				subscription = RestQbankService.getActivatedSubscription(params[0]);
                userInfo.setVersionInfo(CommonUtils.getVersionInfo());
                subscription = RestQbankService.authenticateUsr(subscription.getSubscriptionId(), subscription);
                this.qbankApplication.setNewsAndPromotion(RestQbankService.getNewsAndPromotions(CommonUtils.getTopLevelProduct(this.activity)));
			} catch(SocketException se) {
				// If a later call fails after activation succeeded, the error is written onto the
				// subscription already returned; only a failure in the first call creates a new
				// one.
				if(subscription == null)
					subscription = new Subscription();
				subscription.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				subscription.setErrTxt("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
			} catch (SAXException e) {
				if(subscription == null)
					subscription = new Subscription();
				// SAX parsing failures map to error code 3 with an upgrade message.
				subscription.setErrCode(3);
				subscription.setErrTxt("You may have an older version of the software. Please download and install the latest version from the Android Market. If you need help, contact support@company.example.");
			} catch(Exception e){
				if(subscription == null)
					subscription = new Subscription();
				subscription.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				subscription.setErrTxt("Unexpected error! Please contact support@company.example, if the problem persists.");
			}
		}
		return subscription;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onPostExecute(Subscription result) {
		// When the activity was destroyed while the task ran, all UI work is skipped, including
		// the delegate callback.
		if (activity != null && activity.isDestroyed())
			return;

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (isTablet) {
			// UNSPECIFIED hands orientation control back to the system.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if(taskDelegate!=null)
			taskDelegate.taskComplete(result);
	}

	@Override
	protected void onCancelled() {
		if(isTablet){
			// This path runs when onPreExecute cancelled the task, where the dialog was already
			// dismissed.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		super.onCancelled();
	}
}
