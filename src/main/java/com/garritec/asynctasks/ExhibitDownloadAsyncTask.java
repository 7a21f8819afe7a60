/*
 * Downloads a media file named by the first execute argument and passes the open InputStream, or
 * null on any failure, to a TaskDelegate. onPreExecute shows a progress dialog, locks the
 * orientation on tablets and cancels the task when offline. doInBackground opens the connection.
 * onPostExecute then closes the dialog, unlocks tablets and calls the delegate.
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

import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ExhibitDownloadAsyncTask extends AsyncTask<String, Void, InputStream>{
	
	private TaskDelegate taskDelegate;
	private LocationManager locationManager;
	private Location location;
	
	private ProgressDialog progressDialog;
	private Activity activity;
	private boolean isTablet;
	
	public ExhibitDownloadAsyncTask(Activity activity, boolean isTablet) {
		this.activity = activity;
		this.isTablet = isTablet;
	}
	
	public void setDelegate(TaskDelegate del) {
        this.taskDelegate = del;
    }
	
	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Fetching data...");
		// Orientation is locked only on tablets.
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	        } else {
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        }
		}

		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
            // Clearing the field makes the null check in onPostExecute skip the dialog that was
            // already dismissed.
            progressDialog = null;
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",this.activity);
			cancel(true);
		}
	}

	@Override
	protected InputStream doInBackground(String... params) {
		InputStream is = null;
		try {
			// params[0] is appended unchanged to a fixed base address, so it must already be a
			// valid path relative to that base.
			URL url = new URL("https://www.vendor.example/media/" + params[0]);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
			is = urlConnection.getInputStream();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The stream is returned open and this task never closes it, so whoever receives it in
		// taskComplete has to close it.
		return is;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(InputStream inputStream) {
        // On API 17 and later, a destroyed activity ends the callback before the delegate is
        // called.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
            return;
        }
        if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}

        if (isTablet) {
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (taskDelegate != null) {
            taskDelegate.taskComplete(inputStream);
        }
    }

}
