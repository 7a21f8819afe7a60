package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

/**
 * The Class NewsAndPromotionsAsyncTask.
 */
public class NewsAndPromotionsAsyncTask extends AsyncTask<Void, Void, Void> {

	/** The task delegate. */
	/**
	 * Call back interface method will be implemented in requesting activity
	 */
	private TaskDelegate taskDelegate;

	/** The activity. */
	/**
	 * Activity object holds the reference of activity
	 */
	private Activity activity;

	/** The progress dialog. */
	/**
	 * Progress dialog object
	 */
	private ProgressDialog progressDialog;

	/** The qbank application. */
	/**
	 * QbankApplication object holds the reference of QbankApplication object
	 */
	private QbankApplication qbankApplication;

	private boolean isTablet;

	/**
	 * This is constructor is used to initialize the parameters which are passed
	 * from previous activity
	 * 
	 * @param activity
	 */
	public NewsAndPromotionsAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		// The application object is taken once here and receives the fetched news in the
		// background.
		this.qbankApplication = CommonUtils.getApplicationContext(this.activity);
		this.isTablet = isTablet;
	}

	/**
	 * This method set call back interface reference to this class
	 * 
	 * @param taskDelegate
	 */
	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading","Loading News...");
		// Only tablets get their orientation locked; onPostExecute and onCancelled release it
		// under the same flag.
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// When offline the dialog is closed and the task cancelled, so no request is made.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();			
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", activity);
			cancel(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		// Runs even when cancelled; the news request below has no isCancelled check either.
		CommonUtils.fetchGeoLocationCoordinates(activity);
		try {
			// Any failure is swallowed and no error is stored, so the delegate is told of
			// completion even when no news was set.
			qbankApplication.setNewsAndPromotion(RestQbankService.getNewsAndPromotions(CommonUtils.getTopLevelProduct(activity)));
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		// Stops before touching the dialog or orientation of an activity that is gone; isDestroyed
		// needs API 17.
		if (android.os.Build.VERSION.SDK_INT >= 17 && activity != null && activity.isDestroyed()) {
			return;
		}
		
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// The result is always null; the fetched data is read from the application object.
		if (taskDelegate != null)
			taskDelegate.taskComplete(result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected void onCancelled() {
		if (isTablet)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
