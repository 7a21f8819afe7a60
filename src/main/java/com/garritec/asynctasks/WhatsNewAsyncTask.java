package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.garritec.bean.WhatsNewBean;
import com.garritec.util.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask for handling the What's New slides & info
 * 
 */
public class WhatsNewAsyncTask extends
		AsyncTask<String, Void, List<WhatsNewBean>> {
	private Activity activity;
	private TaskDelegate taskDelegate;
	private ProgressDialog progressDialog;
	private boolean isTablet;
	private String fileName;
	private String topLevelProduct;
	private Resources resources;
	private String packageName;
	private AssetManager assetManager;

	public WhatsNewAsyncTask(Activity activity, String fileName,
			String topLevelProduct, boolean isTablet) {
		this.activity = activity;
		this.fileName = fileName;
		this.topLevelProduct = topLevelProduct;
		this.isTablet = isTablet;
		// Resources, package name and assets are captured on the UI thread so doInBackground does
		// not touch the activity.
		this.resources = activity.getResources();
		this.packageName = activity.getPackageName();
		this.assetManager = activity.getAssets();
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

	/**
	 * There is no network check or orientation lock here, since the data comes only from local
	 * assets and drawables.
	 */
	@Override
	protected void onPreExecute() {
		// to fetch the data from the json asynchronously
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading",
				"Fetching data...");
	}

	@Override
	protected List<WhatsNewBean> doInBackground(String... args) {
		List<WhatsNewBean> whatsNewBeanList = null;
		try {
			whatsNewBeanList = new ArrayList<>();

			InputStream stream = assetManager.open(fileName);
			// available() is taken as the whole file size and a single read() is assumed to fill
			// the buffer.
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			// The bytes are decoded with the platform default charset.
			String json = new String(buffer);

			JSONObject whatsNewJSONObj = new JSONObject(json)
					.getJSONObject(topLevelProduct.toLowerCase());
			JSONArray deviceTypeJSONArr = null;

			// for tablet/phone, retrieve data from respective json array
			if (isTablet) {
				deviceTypeJSONArr = whatsNewJSONObj.getJSONArray("tablet");
			} else {
				deviceTypeJSONArr = whatsNewJSONObj.getJSONArray("mobile");
			}

			if (deviceTypeJSONArr != null && deviceTypeJSONArr.length() > 0) {

				for (int i = 0; i < deviceTypeJSONArr.length(); i++) {
					JSONObject whatsNewObj = deviceTypeJSONArr
							.getJSONObject(i);

					// getString throws when "name" is absent, which aborts the whole list, not
					// just this entry.
					if (whatsNewObj != null
							&& !whatsNewObj.getString("name").isEmpty()) {
						WhatsNewBean whatsNewBean = new WhatsNewBean();

						if (!whatsNewObj.isNull("type")) {
							whatsNewBean.setType(whatsNewObj.getString("type"));
						}

						if (!whatsNewObj.isNull("name")) {
							whatsNewBean.setName(whatsNewObj.getString("name"));
						}

						// Matching ignores case, and entries of any other type are added without
						// image or GIF data.
						if ("image"
								.equalsIgnoreCase(whatsNewBean.getType())) {
							setImageDrawable(whatsNewBean);
						} else if ("gif"
								.equalsIgnoreCase(whatsNewBean.getType())) {
							setGifBytes(whatsNewBean);
						}
						whatsNewBeanList.add(whatsNewBean);
					}
				}
			}
		} catch (Exception e) {
			// Any failure yields null, so the delegate must tell null (error) from an empty list
			// (no entries).
			whatsNewBeanList = null;
		}
		return whatsNewBeanList;
	}

	@Override
	protected void onPostExecute(List<WhatsNewBean> result) {
        // To avoid an Exception when closing the dialog after the activity has been destroyed
        if (activity != null && activity.isDestroyed()) {
            return;
        }

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// to notify the calling class that the AsyncTask is complete
		if (taskDelegate != null) {
			taskDelegate.taskComplete(result);
		}
	}

	/*
	 * METHODS TO FETCH DATA FROM DRAWABLE & ASSETS FOLDER
	 */
	/**
	 * Method to fetch the corresponding drawable corresponding to the Image
	 * name from the drawable folder
	 * 
	 * @param whatsNewBean
	 */
	private void setImageDrawable(WhatsNewBean whatsNewBean) {
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws, dropping
		// the whole list through the outer catch.
		whatsNewBean
				.setImageDrawable(resources.getDrawable(resources
						.getIdentifier(whatsNewBean.getName(), "drawable",
								packageName)));
	}

	/**
	 * Method to fetch the corresponding byte[] from the Gif name from the
	 * assets folder
	 * 
	 * @param whatsNewBean
	 */
	private void setGifBytes(WhatsNewBean whatsNewBean) {
		try {
			// The ".gif" suffix is appended here, so the JSON name must omit it.
			InputStream stream = assetManager.open(whatsNewBean.getName()
					+ ".gif");
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			whatsNewBean.setGifBytes(buffer);
		} catch (Exception e) {
         // Do nothing as the bytes will just be null
		}
	}
	// END OF METHODS TO FETCH DATA FROM DRAWABLE & ASSETS FOLDER
}
