package com.garritec.service.jsonparsers;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for parsing FrontBackFlashcardMedia data received from server.
 * 
 * 
 */
public class FrontBackMediaParser {

	/**
	 * This method is used to parse FrontBackFlashcardMedia data received from server.
	 * 
	 * @param response
	 *            JSON response from the server.
	 * @return FrontBackFlashcardMedia, or null if the response is empty
	 * @throws JSONException
	 *             on error.
	 */
	public static FrontBackFlashcardMedia parse(String response) throws JSONException {
		FrontBackFlashcardMedia frontBackMedia = null;
		// An empty or null response yields null instead of throwing. Malformed JSON or missing
		// keys still throw JSONException.
		if (!CommonUtils.isNullOrEmpty(response)) {
			JSONObject jsonObject = new JSONObject(response);
			frontBackMedia = new FrontBackFlashcardMedia();
			frontBackMedia.setMediaId(jsonObject.getInt("mediaId"));
			frontBackMedia.setFilePath(jsonObject.getString("filePath"));
			frontBackMedia.setTypeId(jsonObject.getInt("typeId"));
		}
		return frontBackMedia;
	}
}
