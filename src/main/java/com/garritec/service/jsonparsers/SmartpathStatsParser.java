/*
 * Converts the Smartpath stats response, a JSON array, into SmartpathStats objects in response
 * order. A null or empty string throws with a support message, whereas an empty array returns null
 * rather than an empty list. Each element must carry every field read below, or JSONException
 * propagates to the caller.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.SmartpathStats;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Smartpath Stats data API
 */
public class SmartpathStatsParser {
	
	public static List<SmartpathStats> getSmartpathStats(String response)throws Exception {
		List<SmartpathStats> smartpathList= null;
		
		if(CommonUtils.isNullOrEmpty(response)){
			throw new Exception("Unexpected error! Please contact support@vendor.example, if the problem persists.");
		}
		
		JSONArray smartpathJsonArray = new JSONArray(response);
		if(smartpathJsonArray.length() > 0){
			smartpathList = new ArrayList<SmartpathStats>();
			JSONObject smartpathJsonObject = null;
			for(int i=0; i< smartpathJsonArray.length(); i++){
				smartpathJsonObject = smartpathJsonArray.getJSONObject(i);
				// Elements that CommonUtils.isNull reports are skipped rather than added.
				if(!CommonUtils.isNull(smartpathJsonObject)) {
					SmartpathStats stats = new SmartpathStats();
					stats.setId(smartpathJsonObject.getInt("id"));
					stats.setName(smartpathJsonObject.getString("name"));
					// Scores arrive as doubles and are rounded to the nearest whole number with
					// halves going up: 72.5 becomes 73 and 72.4 becomes 72.
					stats.setTargetScore((int) Math.round(smartpathJsonObject.getDouble("targetScore")));
					stats.setUserScore((int) Math.round(smartpathJsonObject.getDouble("userScore")));
					stats.setTotalQuestions(smartpathJsonObject.getInt("totalQuestions"));
					stats.setTargetQuestions(smartpathJsonObject.getInt("targetQuestions"));
					stats.setQuestionsAttempted(smartpathJsonObject.getInt("questionsAttempted"));
					stats.setStatus(smartpathJsonObject.getString("status"));
					// The numeric statusTypeId is mapped through QbankEnums.CpaStatusTypes.
					stats.setStatusType(QbankEnums.CpaStatusTypes.getStatusType(smartpathJsonObject.getInt("statusTypeId")));
					stats.setRecommendation(smartpathJsonObject.getString("recommendation"));
					smartpathList.add(stats);
				}
			}
		}
		return smartpathList;
	}

	
}
