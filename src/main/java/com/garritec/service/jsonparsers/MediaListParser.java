/*
 * Maps the media list response, a JSON array, to Media objects in response order, translating each
 * numeric typeId through CommonUtils.getMediaTypeDescription. A null or empty string and an empty
 * array both throw with the same message, and a missing field throws JSONException. A caller
 * therefore gets either a non-empty list or an exception.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Media;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Get Media List API
 */
public class MediaListParser {
	
	public static List<Media> parse(String response)throws Exception {
		Media mediaObj;
		JSONObject mediaListJsonObject;
		List<Media> mediaObjList;
		if(!CommonUtils.isNullOrEmpty(response)) {
			JSONArray mediaListJsonArray = new JSONArray(response);
			if (mediaListJsonArray != null && mediaListJsonArray.length() > 0) {
				mediaObjList = new ArrayList<Media>();
				for (int i = 0; i < mediaListJsonArray.length(); i++) {
					mediaListJsonObject = mediaListJsonArray.getJSONObject(i);
					mediaObj = new Media();
					mediaObj.setMediaId(mediaListJsonObject.getInt("id"));
					mediaObj.setFileName(mediaListJsonObject.getString("fileName"));
					mediaObj.setSequenceId(mediaListJsonObject.getInt("sequenceId"));
					mediaObj.setTitle(mediaListJsonObject.getString("title"));
					mediaObj.setMediaType(CommonUtils.getMediaTypeDescription(mediaListJsonObject.getInt("typeId")));
					mediaObjList.add(mediaObj);
				}
			} else {
				throw new Exception(
						"JSON response is null");
			}
		} else {
			throw new Exception(
					"JSON response is null");
		}
		// Both branches that skip the list assignment throw, which is why mediaObjList is always
		// set here.
		return mediaObjList;
	}

	
}
