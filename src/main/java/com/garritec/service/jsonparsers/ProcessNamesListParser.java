/*
 * Fills the shared static lists in QbankConstants from the process names response, keeping only
 * entries whose deviceTypeId matches the Android device type. Entries are appended and never
 * cleared here, so the lists also hold whatever earlier calls added.
 */
package com.garritec.service.jsonparsers;

import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Get Process Names API
 */
public class ProcessNamesListParser {
	
	public static void parse(String response, boolean isFolderName)throws Exception {
		JSONObject processObj;
		JSONArray processNamesJsonArray = new JSONArray(response);
		if (processNamesJsonArray != null && processNamesJsonArray.length() > 0) {
			for (int i = 0; i < processNamesJsonArray.length(); i++) {
				processObj = processNamesJsonArray.getJSONObject(i);
				if (!processObj.isNull("deviceTypeId") && processObj.getInt("deviceTypeId") == QbankEnums.DeviceType.ANDROID.getDeviceTypeId()) {
					String processName = processObj.getString("name");
					// Names starting with "android" drop everything up to and including the first
					// underscore, so "android_foo" becomes "foo". With no underscore, indexOf
					// gives -1 and the whole name is kept.
					if (processName != null && processName.startsWith("android")) {
						processName = processName.substring(processName.indexOf('_') + 1);
					}					
					// When isFolderName is true, every matching name goes to the folder list and
					// "isExcluded" is not read.
					if(isFolderName) {
						QbankConstants.EXCULDE_FOLDER_NAMES_LIST.add(processName);
					} else if (processObj.getBoolean("isExcluded")) {
						QbankConstants.EXCULDE_PROCESS_LIST.add(processName);
					} else {
						QbankConstants.PROCESS_LIST.add(processName);
					}
				}				
			}
		} else {
			throw new Exception("Process list json array is NULL");
		}
	}

}
