/*
 * Builds a SimPerformance from a single JSON object carrying assessmentScore, description,
 * usmleScore and rankTrailingLetters. A null or empty response returns null rather than throwing,
 * while a missing field throws JSONException.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.SimPerformance;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

/**
 * Class to Parse response from the Get Nclex Sim Performance API.
 * 
 */
public class NclexSimPerformanceParser {
	
	public static SimPerformance parse(String response) throws Exception{
		
		JSONObject simPerformanceObject= null;
		SimPerformance simPerformance= null;
		
		if(!CommonUtils.isNullOrEmpty(response)){
			simPerformanceObject = new JSONObject(response);
			simPerformance= new SimPerformance();
			simPerformance.setAssessmentScore(simPerformanceObject.getInt("assessmentScore"));
			simPerformance.setDescription(simPerformanceObject.getString("description"));
			simPerformance.setUsmleScore(simPerformanceObject.getInt("usmleScore"));
			simPerformance.setRankTrailingLetters(simPerformanceObject.getString("rankTrailingLetters"));
		}
		
		return simPerformance;
	}

}
