package com.garritec.service.jsonparsers;

import com.garritec.bean.SimPerformance;
import com.garritec.util.CustomException;

import org.json.JSONObject;

/**
 * Class to Parse response from the Recalculate SIM Performance API.
 * 
 */
public class RecalculateSimPerformanceParser {
	
	/**
	 * Parses the Recalculated list of SIM Performance scores.
	 * 
	 * @param simPerformanceListJSON JSON response for SIM performance API
	 * @throws CustomException Throws for zero length JSON response
	 * @throws Exception Throws for the parsing errors
	 */
	public static SimPerformance parse(String simPerformanceListJSON) throws CustomException, Exception {
		
		JSONObject simPerformanceObject= null;
		SimPerformance simPerformance= null;
		
		// Null or malformed text throws a JSONException here, before the empty-object check runs.
		simPerformanceObject= new JSONObject(simPerformanceListJSON);
		
		if(simPerformanceObject != null && simPerformanceObject.length() > 0){
			simPerformance= new SimPerformance();
			// Only the two scores are read, so description and rankTrailingLetters stay unset on
			// the result.
			simPerformance.setUsmleScore(simPerformanceObject.getInt("usmleScore"));
			simPerformance.setAssessmentScore(simPerformanceObject.getInt("assessmentScore"));
		}else{
			throw new CustomException("Error in calculating score report.");
		}
		
		return simPerformance;
	}

}
