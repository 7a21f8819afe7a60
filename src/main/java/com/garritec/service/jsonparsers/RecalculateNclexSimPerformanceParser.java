/*
 * Builds a SimPerformance from the recalculated performance object, reading usmleScore,
 * assessmentScore, description and rankTrailingLetters. An object with no keys, such as "{}",
 * raises CustomException with a user-facing message. A missing field raises JSONException, and
 * text that is not a JSON object fails in the constructor before any check.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.SimPerformance;
import com.garritec.util.CustomException;

import org.json.JSONObject;

/**
 * Class to Parse response from the Recalculate Nclex Sim Performance API.
 * 
 */
public class RecalculateNclexSimPerformanceParser {
	
	public static SimPerformance parse(String response) throws CustomException, Exception {
		
		JSONObject performanceObject= null;
		SimPerformance simPerformance= null; 
		
		performanceObject= new JSONObject(response);
		
		if(performanceObject!= null && performanceObject.length() > 0){
			simPerformance= new SimPerformance();
			simPerformance.setUsmleScore(performanceObject.getInt("usmleScore"));
			simPerformance.setAssessmentScore(performanceObject.getInt("assessmentScore"));
			simPerformance.setDescription(performanceObject.getString("description"));
			simPerformance.setRankTrailingLetters(performanceObject.getString("rankTrailingLetters"));
		}else{
			throw new CustomException("Error in calculating score report.");
		}
		
		return simPerformance;
	}

}
