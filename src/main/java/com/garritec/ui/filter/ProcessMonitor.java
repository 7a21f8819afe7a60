/*
 * Scans the device's running services for a package whose name or app label contains an entry of
 * QbankConstants.PROCESS_LIST. Packages whose names contain com.android or com.google are skipped,
 * and so are matches that also hit the exclusion list. The first match that is not excluded is
 * returned as "label~package" and shown in a dialog. Pressing OK on that dialog starts an email
 * task carrying the user id, package and label, then opens the system app-details screen for that
 * package. A second method lists running app processes as "process #### label", and a lazily
 * created singleton gives access to both methods.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.garritec.asynctasks.EmailAsyncTask;
import com.garritec.bean.Email;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;
import java.util.List;

public class ProcessMonitor {

	/**
	 * Holds the one instance handed out by getInstance, which creates it on the first call.
	 */
	private static ProcessMonitor processMonitor;

	public static ProcessMonitor getInstance() {
		if (processMonitor == null) {
			processMonitor = new ProcessMonitor();
		}
		return processMonitor;
	}

	/**
	 * Returns null when the activity is null or nothing matches; otherwise it returns the
	 * "label~package" string after showing the alert.
	 */
	public String checkForScreenshotProcess(FragmentActivity activity) {
		String appName = null;
		if (activity != null) {
			ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			// Passing Integer.MAX_VALUE asks for every running service the system reports.
			List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
			PackageManager packageManager = activity.getPackageManager();
			String packageName;
			CharSequence applicationLabelName = null;
			ApplicationInfo applicationInfo;
			
	        List<String> processList = null;
	        List<String> exclusionList = null;
	        try {
	           
	            processList = QbankConstants.PROCESS_LIST;
	            exclusionList = QbankConstants.EXCULDE_PROCESS_LIST;
		   } catch (Exception e) {

				}
			for (ActivityManager.RunningServiceInfo service : services) {
				packageName = service.service.getPackageName();
				
				// These packages are skipped before any package lookup or list check.
				if (packageName.contains("com.android") || packageName.contains("com.google")) {
					continue;
				}
				// Both are reset on each pass so that a failed lookup cannot reuse the label of
				// the previous package.
				applicationInfo = null;
				applicationLabelName = null;
				
				try {
					applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				} catch (Exception e) { 

				}

				if (applicationInfo != null) {
					applicationLabelName = packageManager.getApplicationLabel(applicationInfo);
				}
				
				if (processList != null && !processList.isEmpty()) {
					
					for (String str : processList) {

						// On a match by package name the label is used if it was found, otherwise
						// the package name stands in for it; for example, package p with no label
						// gives "p~p".
						if (packageName.toLowerCase().contains(str)) {

							appName = (applicationLabelName != null ? applicationLabelName.toString() : packageName) + "~" + packageName;
							break;
						}else if (applicationLabelName != null && applicationLabelName.toString().toLowerCase().contains(str)) {

							appName = applicationLabelName.toString() + "~" + packageName;
							break;
						}
					}					
					
					// A match is checked against the exclusion list: an excluded match is cleared
					// and the scan goes on, while a match that is not excluded ends the scan.
					if (!CommonUtils.isNull(appName)) {
						
						boolean isInList = false;
						
						if (exclusionList != null && !exclusionList.isEmpty()) {
							for (String str : exclusionList) {
								if (packageName.toLowerCase().contains(str.toLowerCase()) ) {
									isInList = true;
									break;
								}else if (applicationLabelName != null && applicationLabelName.toString().toLowerCase().contains(str)) {
									isInList = true;
									break;
								}
							}
						}
						
						if (isInList) {
							appName = null;
							continue;
						}else{
							break;
						}
					}
				}
			}
		}
		
		// The alert is shown only for a non-empty result, and the same string is returned either
		// way.
		if (!CommonUtils.isNullOrEmpty(appName)) {
			showAlert(appName, activity);
		}
		return appName;
	}
	
	/**
	 * Returns null when the system reports no running processes; otherwise it returns one "process
	 * #### label" entry for each process whose name resolves as an installed package, skipping
	 * com.android and com.google names.
	 */
	public List<String> getCurrenRunningProcessNames(Activity activity) {
		String processName;
		StringBuilder processNames;
		ApplicationInfo applicationInfo;
		List<String> processList = null;
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = activity.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> appList = manager.getRunningAppProcesses();
		if(appList != null && !appList.isEmpty()){
			processList = new ArrayList<String>();
			processNames = new StringBuilder();
			for(ActivityManager.RunningAppProcessInfo appProcessInfo : appList) {
				processName = appProcessInfo.processName;
				if (processName.contains("com.android") || processName.contains("com.google")) {
					continue;
				}
				applicationInfo = null;
				try {
					applicationInfo = packageManager.getApplicationInfo(processName, PackageManager.GET_META_DATA);
				} catch (Exception e) { 

				}

				if (applicationInfo != null) {
					CharSequence applicationLabelName = packageManager.getApplicationLabel(applicationInfo);
					// The builder is reused across entries, so it is cleared before each one.
					processNames.setLength(0);
					processNames.append(processName);
					processNames.append(" #### ");
					processNames.append(applicationLabelName.toString());
					processList.add(processNames.toString());
				}
			}
		}
		return processList;
	}
	
	private void showAlert(String finalAppName, FragmentActivity activity) {

		// The name must split on "~" into exactly two parts; a label that itself contains "~"
		// gives three parts, and no alert is shown.
		if (CommonUtils.isNullOrEmpty(finalAppName) || finalAppName.split("~").length != 2) {
			return;
		}

		final String appName = finalAppName.split("~")[0];
		final String appPackageName = finalAppName.split("~")[1];

		// If a custom dialog is already showing, this alert is dropped rather than queued.
		if (CommonUtils.isCustomDialogAlreadyShowing(activity.getSupportFragmentManager())) {
			return;
		}
		final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setDisplayNegativeButton(false);
		customDialogFragment.setPositiveButtonText("OK");
		customDialogFragment.setTitle("Terms of Use Violation \ufffd Incompatible Process");
		customDialogFragment.setMessage("The software has an encountered an incompatible process \ufffd \"" + appName + "\"."
				+ "You must \"force stop\" this application in order to continue. Press \"OK\" below to open the "
				+ "system option to force stop this application.");

		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int arg1) {

				// On OK the report is sent on a background task with the user id taken from the
				// dialog's application object, and then the settings screen for the package is
				// opened.
				Email html = new Email();
				html.setSubject("Incompatible process identified in android" + " :: User ID - " + customDialogFragment.getQbankApplication().getUserInfo().getUserId());
				html.setEmailBody("Incompatible Process found on user machine" + " - " + "Package Name : " + appPackageName + "  Label Name: " + appName);
				EmailAsyncTask emailAsyncTask = new EmailAsyncTask(customDialogFragment.getActivity());
				emailAsyncTask.execute(html);

				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", appPackageName, null);
				intent.setData(uri);
				customDialogFragment.startActivity(intent);
			}
		});
		customDialogFragment.setDismissOnKeyCodeBack(false);
		customDialogFragment.show(activity);
	}

}
