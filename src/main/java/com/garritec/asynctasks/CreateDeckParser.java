/*
 * Reads the integer "deckId" from a JSON response string, returning 0 when
 * CommonUtils.isNullOrEmpty reports the response empty; malformed JSON or a missing key throws
 * JSONException.
 */
package com.garritec.asynctasks;

import com.garritec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDeckParser {


	public static Integer parse(String response) throws JSONException {

		int deckId = 0;

		if(!CommonUtils.isNullOrEmpty(response)) {
			JSONObject jsonObject = new JSONObject(response);
			deckId = jsonObject.getInt("deckId");
		}

		return deckId;
	}


}
