/*
 * Loads an image from the address given to the constructor into a Drawable on a background thread
 * and reports success as a Boolean to a TaskDelegate. The delegate then reads the picture through
 * GetImage. A progress dialog is shown while loading, and the task cancels itself when offline.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.io.InputStream;
import java.net.URL;

public class FetchImageUrlAsyncTask extends AsyncTask<String, String, Boolean> {

	String imageUrl;
	/**
	 * Written on the worker thread and read by GetImage after completion; it stays null on
	 * failure.
	 */
	protected Drawable image;
	private ProgressDialog progressDialog;
	private TaskDelegate taskDelegate;
	private int errorCode;
	private String errorMsg;
	private Activity activity;

	public FetchImageUrlAsyncTask(Activity activity, String imageUrl) {
		this.imageUrl = imageUrl;
		image = null;
		this.activity = activity;
	}

	public Drawable GetImage() {
		return image;
	}

	public void setDelegate(TaskDelegate del) {
		this.taskDelegate = del;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Creating flashcard...");
		if(!CommonUtils.isNetworkAvailable(activity)){
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver","Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", this.activity);
			cancel(true);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The execute arguments are ignored; only the constructor's address is fetched.
		try {
			URL img_value = new URL(imageUrl);
			// getContent must yield an InputStream. Any other content type, or any failure, is
			// caught below, which clears the image and returns false.
			image = Drawable.createFromStream(
					(InputStream) img_value.getContent(), "src name");
			return true;
		}catch (Exception e) {
			image = null;
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onPostExecute(Boolean result) {
		// The whole callback is skipped for a destroyed activity on API 17 and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()){
			return;
		}
		if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}

		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
