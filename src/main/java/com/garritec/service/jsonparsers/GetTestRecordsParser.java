/*
 * Converts the test records response, a JSON array of tests, into a TestRecordsResult whose map
 * groups TestRecord objects by section id. Each element is read field by field. Required fields
 * such as blockId, dateCreated, superDivisionName, id, testModeId and the score counts throw
 * JSONException when absent. The nullable fields are checked with isNull first. An empty array is
 * reported to the user as a CustomException rather than returned as an empty result.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to parse response from Get Test Records API.
 *
 */
public class GetTestRecordsParser {
	
	public static TestRecordsResult parse(String testRecordsListJSON) throws CustomException, Exception{
		
		TestRecordsResult testRecordsResult= null;
		Map<Integer, List<TestRecord>> testRecordsMap= null;
		TestRecord testRecord= null;
		
		JSONObject testRecordObject= null;
		
		JSONArray testRecordArray= new JSONArray(testRecordsListJSON);
		
		if (testRecordArray.length() > 0) {
			testRecordsResult = new TestRecordsResult();
			// LinkedHashMap keeps sections in the order their first record appears, so iterating
			// the map visits sections in response order.
			testRecordsMap = new LinkedHashMap<Integer, List<TestRecord>>();

			for (int i = 0; i < testRecordArray.length(); i++) {

				testRecordObject = testRecordArray.getJSONObject(i);
				testRecord = new TestRecord();
				
				testRecord.setBlockId(testRecordObject.getInt("blockId"));
				
				testRecord.setTestDate(testRecordObject.getString("dateCreated"));
				
				if(!testRecordObject.isNull("subDivisionName")){
					testRecord.setSubDivName(testRecordObject.getString("subDivisionName").toString());
				}
				testRecord.setSuperDivName(testRecordObject.getString("superDivisionName").toString());
				testRecord.setTestIndex(testRecordObject.getInt("id"));
				testRecord.setTestMode(CommonUtils.getTestMode(testRecordObject.getInt("testModeId")));
				testRecord.setStarted(CommonUtils.isBooleanNum(testRecordObject.getBoolean("isStarted")));
				
				if(!testRecordObject.isNull("questionModeId")) {
					testRecord.setQuestionMode(CommonUtils.getQuestionMode(testRecordObject.getInt("questionModeId")));
				}
				
				testRecord.setTotalCorrect(testRecordObject.getInt("totalQuestionCorrect"));
				testRecord.setTotalQuestions(testRecordObject.getInt("totalQuestions"));
				testRecord.setEnded(testRecordObject.getBoolean("isEnded"));
				testRecord.setPercentile(testRecordObject.getInt("percentile"));
				
				if(!testRecordObject.isNull("sectionId")) {
					testRecord.setSectionId(testRecordObject.getInt("sectionId"));
				} else {
					// Records without a section are grouped under key 0.
					testRecord.setSectionId(0);
				}
				
				if(!testRecordObject.isNull("sectionName")) {
					testRecord.setSectionName(testRecordObject.getString("sectionName"));
				}
				if(!testRecordObject.isNull("testName")) {
					testRecord.setTestName(testRecordObject.getString("testName"));
				}
				if(!testRecordObject.isNull("testTypeId")) {
					testRecord.setTestTypeId(testRecordObject.getInt("testTypeId"));
				}
				if(!testRecordObject.isNull("testTypeName")) {
					testRecord.setTestTypeName(testRecordObject.getString("testTypeName"));
				}
				// Serial numbers count down from the array length: with three records, the first
				// gets 3, the second 2 and the last 1.
				testRecord.setTestSLNo(testRecordArray.length()-i);
				// A list is created the first time a section id is seen. Later records with the
				// same id are appended to it in response order.
				if (testRecordsMap.get(testRecord.getSectionId()) == null) {
					testRecordsMap.put(testRecord.getSectionId(), new ArrayList<TestRecord>());
				}
				testRecordsMap.get(testRecord.getSectionId()).add(testRecord);

			}
			testRecordsResult.setTestRecordMap(testRecordsMap);
		} else {	
			throw new CustomException("Press 'CREATE TEST' to generate a new test.");
		}
		
		return testRecordsResult;
	}

}
