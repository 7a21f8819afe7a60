/*
 * Calls RestQbankService.resetInfo on a background thread behind a progress dialog and passes the
 * resulting BaseBean to a delegate. onPreExecute shows the dialog, pins the tablet's orientation
 * and cancels the task when no network is reachable. doInBackground makes the call and turns each
 * exception into an error code and text on the bean. onPostExecute or onCancelled then releases
 * the orientation.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.BaseBean;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

public class ResetSubscriptionAsyncTask extends AsyncTask<Integer, Void, BaseBean> {
	private ProgressDialog mProgressDialog;

	private Activity mActivity;

	private boolean mIsTablet;

	private TaskDelegate mTaskDelegate;

	public ResetSubscriptionAsyncTask(Activity activity, boolean isTablet){
		mActivity = activity;
		mIsTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate){
		mTaskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {

		// Show progress dialog
		mProgressDialog = CommonUtils.showProgressDialog(mActivity, "Loading", "Reseting Subscription...");

		// Handle tablet screen orientation
		if (mIsTablet){
			// Pinning to the sensor form of the current orientation stops a rotation from
			// recreating the activity under the open dialog while the request runs; onPostExecute
			// and onCancelled both reset it.
			if( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // portrait
			else 
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // landscape
		}

		// Show a pop up and cancel the task if Internet is not available
		if(!CommonUtils.isNetworkAvailable(mActivity)) {
			mProgressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, 
					"Unable to reach webserver", 
					"Software is unable to establish the connection. " +
							"Either the connection is lost or is too slow to respond. "
							+ "Please verify you have an internet connection and try again", mActivity);
			// cancel does not stop doInBackground from running; its isCancelled() check skips the
			// request, and the framework then calls onCancelled instead of onPostExecute.
			this.cancel(true);
		}
	}

	@Override
	protected BaseBean doInBackground(Integer... resetSubscriptionRequestType) {
		CommonUtils.fetchGeoLocationCoordinates(mActivity);

		BaseBean baseBean = null;
		if(!isCancelled()){
			try{					
				baseBean = RestQbankService.resetInfo();

				// A non-zero error code from the reset triggers a logout before the bean is
				// returned.
				if (baseBean.getErrCode() != 0)
					RestQbankService.doLogout();
			}
			catch(CustomException customException) {
				// An already returned bean is kept so its other fields survive; for example, if
				// resetInfo returns a bean with a non-zero code and doLogout then throws a
				// CustomException, that same bean goes back with code 5 and the exception's
				// message.
				baseBean = baseBean == null ? new BaseBean() : baseBean;
				baseBean.setErrCode(5);
				baseBean.setErrText(customException.getMessage());
			}
			catch(SocketException socketException) {
				baseBean = baseBean == null ? new BaseBean() : baseBean;
				baseBean.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
				baseBean.setErrText("Software is unable to establish the connection. " +
						"Either the connection is lost or is too slow to respond. "
						+ "Please verify you have an internet connection and try again");
			}
			catch(Exception e) {
				baseBean = baseBean == null ? new BaseBean() : baseBean;
				baseBean.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
				baseBean.setErrText("Unexpected error! Please contact support@company.example, if the problem persists.");
			}
		}
		return baseBean;				
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(BaseBean result) {

		// Dismiss progress dialog
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || mActivity == null || !mActivity.isDestroyed()) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
		else
			return;

		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		if(mTaskDelegate != null)
			mTaskDelegate.taskComplete(result);
	}

	@Override  
	protected void onCancelled() {
		if (mIsTablet)
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();  
	}
}
