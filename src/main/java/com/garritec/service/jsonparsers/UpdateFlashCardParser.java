package com.garritec.service.jsonparsers;

import com.garritec.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFlashCardParser {
	public static Integer parse(String resultText) throws JSONException {

		Integer bookmarkIdInt = 0;

		if (!CommonUtils.isNullOrEmpty(resultText)) {
			JSONObject jsonObject = new JSONObject(resultText);
			// The value is read from under the first key of the response
			String bookmarkIdString = String.valueOf(jsonObject.names().get(0));
			bookmarkIdInt = jsonObject.getInt(bookmarkIdString);
		}
		// An empty response yields 0 rather than null.
		return bookmarkIdInt;
	}
}
