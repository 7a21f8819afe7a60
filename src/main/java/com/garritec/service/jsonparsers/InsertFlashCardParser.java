/*
 * Reads the id of a newly inserted flash card from the response. A null or empty response yields
 * 0, and a missing "flashCardId" key throws JSONException.
 */
package com.garritec.service.jsonparsers;

import com.garritec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertFlashCardParser {

	public static int parse(String jsonResponse) throws JSONException {
		
		int flashCardId= 0;
		JSONObject jsonObject= null;
		
		if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
			jsonObject = new JSONObject(jsonResponse);
			flashCardId= jsonObject.getInt("flashCardId");
		} 
		
		return flashCardId;
	}

}
