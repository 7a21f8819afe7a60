/*
 * Converts a performance-report JSON string into a CumPerformanceResult. parse checks the input,
 * then copies the required integer counts and percentages, then fills the optional sections. It
 * hands the subject and system arrays to getPerformanceDivList, which builds one PerformanceDiv
 * per element. Both methods are static and share no state. Empty input raises CustomException,
 * while a missing required key or a wrongly typed value throws JSONException from org.json.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimScore;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Parser class to parse Aggregate report result
 */
public class TestAnalysisParser {
	/**
	 * Parses the performance report.
	 * 
	 * @param jsonResponse
	 *            JSON String
	 * @return CumPerformanceResult
	 * @throws CustomException
	 *             if the response is null or empty
	 * @throws JSONException 
	 */

	public static CumPerformanceResult parse(String jsonResponse)
			throws CustomException, JSONException {
		JSONArray jsonArray;
		JSONObject jsonObject;
		// Null or empty input is rejected before any JSON parsing, and the CustomException message
		// is worded for the end user rather than as a technical error.
		if (CommonUtils.isNullOrEmpty(jsonResponse)) {
			throw new CustomException(
					"Please complete a test and press 'End' to submit for scoring.");
		}

		jsonObject = new JSONObject(jsonResponse);

		CumPerformanceResult perfResult = new CumPerformanceResult();

		// Each getInt in this block is required: a missing key or non-numeric value throws
		// JSONException and aborts the parse, so no partially filled result is returned.
		perfResult.setqBankId(jsonObject.getInt("qbankId"));
		// The flag is true only when isSim equals exactly 1; 0, 2 or any other number gives false.
		perfResult.setSim(jsonObject.getInt("isSim")==1);
		perfResult.setBlockId(jsonObject.getInt("blockId"));
		perfResult.setCorrectCount(jsonObject.getInt("correctCount"));
		perfResult.setOmittedCount(jsonObject.getInt("omittedCount"));
		perfResult.setIncorrectCount(jsonObject.getInt("incorrectCount"));
		perfResult.setCorrectPercent(jsonObject.getInt("correctPercent"));
		perfResult.setInCorrectPercent(jsonObject.getInt("incorrectPercent"));
		perfResult.setOmittedPercent(jsonObject.getInt("omittedPercent"));
		perfResult.setCorrecttoincorrect(jsonObject.getInt("correctToIncorrect"));
		perfResult.setIncorrecttocorrect(jsonObject.getInt("incorrectToCorrect"));
		perfResult.setIncorrecttoincorrect(jsonObject.getInt("inicorrectToIncorrect"));

		perfResult.setTotalTestsCreated(jsonObject.getInt("totalTestsCreated"));
		perfResult.setTotalTestsCompleted(jsonObject.getInt("totalTestsCompleted"));
		perfResult.setTotalTestsSuspended(jsonObject.getInt("totalTestsSuspended"));
		
		// isNull is true both for an absent key and for an explicit JSON null, so the section
		// fields keep their defaults in either case.
		if (!jsonObject.isNull("sectionId")) {
			perfResult.setSectionId(jsonObject.getInt("sectionId"));
		}
		if (!jsonObject.isNull("sectionName")) {
			perfResult.setSectionName(jsonObject.getString("sectionName"));
		}

		if(!jsonObject.isNull("avgTimeSpentInSeconds"))
		{
			jsonArray = jsonObject.getJSONArray("avgTimeSpentInSeconds");
			// An empty array leaves avgTimeSpentInSeconds unset rather than setting an empty list;
			// these entries fill only name, user and others, unlike the subject and system entries
			// built by getPerformanceDivList.
			if (jsonArray != null && jsonArray.length() > 0) {
				List<PerformanceDiv> performanceDivList = new ArrayList<PerformanceDiv>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject performanceDivObject = jsonArray.getJSONObject(i);
					PerformanceDiv performanceDiv =new PerformanceDiv();
					performanceDiv.setName(performanceDivObject.getString("name"));
					performanceDiv.setUser(performanceDivObject.getInt("user"));
					performanceDiv.setOthers(performanceDivObject.getInt("others"));

					performanceDivList.add(performanceDiv);
				}
				perfResult.setAvgTimeSpentInSeconds(performanceDivList);
			}
		}
		// averageTimeSpent is required even though the blocks around it are optional.
		perfResult.setAvgTimeSpent(jsonObject.getInt("averageTimeSpent"));
		if (!jsonObject.isNull("averagePercentileRank")) {
			JSONObject avgPercentileRankObject= jsonObject.getJSONObject("averagePercentileRank");
			if(avgPercentileRankObject!=null)
			{
				perfResult.setAvgPercentileScore(avgPercentileRankObject.getInt("score"));
				perfResult.setAvgPercentileRank(avgPercentileRankObject.getInt("rank"));
				perfResult.setAvgPercentileRankTrailingLetters(avgPercentileRankObject.getString("rankTrailingLetters"));
			}
		}

		// Unlike averagePercentileRank, rankTrailingLetters is optional here; score and rank are
		// still required once the object is present.
		if (!jsonObject.isNull("userPercentileRank")) {
			JSONObject userPercentileRankObject= jsonObject.getJSONObject("userPercentileRank");
			if(userPercentileRankObject!=null)
			{
				perfResult.setOverallPercentileScore(userPercentileRankObject.getInt("score"));
				perfResult.setOverallPercentileRank(userPercentileRankObject.getInt("rank"));
				if(!userPercentileRankObject.isNull("rankTrailingLetters")){
					perfResult.setOverallPercentileRankTrailingLetters(userPercentileRankObject.getString("rankTrailingLetters"));
				}
			}
		}

		//subject info
		jsonArray = jsonObject.getJSONArray("subjects");
		// The subjects key is required, since getJSONArray throws when it is missing; an empty
		// array leaves superDivList unset. Subjects fill the super-division list, and systems
		// below fill the plain division list.
		if (jsonArray != null && jsonArray.length() > 0) 
		{
			perfResult.setSuperDivList(getPerformanceDivList(jsonArray));
		}
		
		//system info
		if (!jsonObject.isNull("systems")) {
			 jsonArray = jsonObject.getJSONArray("systems");
			if (jsonArray != null && jsonArray.length() > 0) 
			{
				perfResult.setDivList(getPerformanceDivList(jsonArray));
			}
		}
		
		//SIM Score
		if (!jsonObject.isNull("simScore")) {
			// assessmentScore is read as a double while usmleScore is an int, and all three keys
			// are required once simScore is present.
			JSONObject simScoreObj= jsonObject.getJSONObject("simScore");
			if(simScoreObj!=null)
			{
				SimScore simScore =new SimScore();
				simScore.setAssessmentScore(simScoreObj.getDouble("assessmentScore"));
				simScore.setUsmleScore(simScoreObj.getInt("usmleScore"));
				simScore.setRankTrailingLetters(simScoreObj.getString("rankTrailingLetters"));
				perfResult.setSimScores(simScore);
			}
		}	

		return perfResult;
	}

	/**
	 * Gets performance Div List (if this is a Subject/System list)
	 * @param jsonArray
	 *            array of subject/system JSON objects
	 * @return list of parsed performance divs
	 * @throws JSONException
	 */
	private static List<PerformanceDiv> getPerformanceDivList(JSONArray jsonArray) throws JSONException {
		JSONObject performanceDivObject;
		// Builds a new list in array order, one PerformanceDiv per element; a non-object element
		// or a missing required key throws JSONException and discards the list.
		List<PerformanceDiv> performanceDivList = new ArrayList<PerformanceDiv>();
		for (int i = 0; i < jsonArray.length(); i++) {
			performanceDivObject = jsonArray.getJSONObject(i);
			PerformanceDiv performanceDiv =new PerformanceDiv();
			performanceDiv.setDivId(performanceDivObject.getInt("id"));
			performanceDiv.setDivName(performanceDivObject.getString("name"));
			performanceDiv.setCorrectCount(performanceDivObject.getInt("correctCount"));
			performanceDiv.setIncorrectCount(performanceDivObject.getInt("incorrectCount"));
			performanceDiv.setOmittedCount(performanceDivObject.getInt("omittedCount"));
			// The percentages are narrowed to byte, so values from 0 to 127 pass unchanged (85
			// stays 85), while a value outside -128..127 wraps, e.g. 200 becomes -56.
			performanceDiv.setCorrectPercent((byte) performanceDivObject.getInt("correctPercent"));
			performanceDiv.setIncorrectPercent((byte) performanceDivObject.getInt("incorrectPercent"));
			performanceDiv.setOmittedPercent((byte) performanceDivObject.getInt("omittedPercent"));
			performanceDiv.setPercentileRank(performanceDivObject.getInt("percentileRank"));
			performanceDiv.setPercentileRankTrailingLetters(performanceDivObject.getString("percentileRankTrailingLetters"));
			// subjectId is optional; when it is absent or null the div keeps its default subject
			// id.
			if(!performanceDivObject.isNull("subjectId")){
				performanceDiv.setSubjectId(performanceDivObject.getInt("subjectId"));
			}
			performanceDivList.add(performanceDiv);
		}

		return performanceDivList;
	}


}
