/*
 * Turns a JSON array of cumulative performance records into a map of CumPerformanceResult beans
 * keyed by section id, kept in response order. parse reads each record's counts, percents,
 * answer-change counts, test totals, timing, percentile ranks and simulation score. It hands the
 * "subjects" and "systems" arrays to getPerformanceDivList. For the COLLEGEPREP and MCAT products
 * it then nests each system under the subject whose id matches that system's subjectId. A null or
 * empty response yields null, while an empty array raises a CustomException carrying text
 * addressed to the user.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimScore;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCumPerformanceParser {

    /**
     * The qbankType argument only decides whether the subject and system nesting step runs; every
     * other field is read the same way for every product.
     */
    public static Map<Integer, CumPerformanceResult> parse(String jsonResponse, QbankEnums.TopLevelProduct qbankType)
        throws CustomException, JSONException {
        // Stays null when the isNullOrEmpty check rejects the response, so callers must handle a
        // null map as well as the exception path.
        Map<Integer, CumPerformanceResult> cumPerMap = null;
        //Convert the response into json array
        if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
            JSONArray jsonArray = new JSONArray(jsonResponse);

            // An array with no records means there is no cumulative data, and the CustomException
            // message tells the user to create and end a test first.
            if (jsonArray.length() <= 0) {
                throw new CustomException(
                    "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring.");
            }
            // LinkedHashMap keeps the records in response order when the map is iterated.
            cumPerMap = new LinkedHashMap<>();
            CumPerformanceResult cumPerResult;
            //Iterate over the array of json objects, read the values and create the CumPerformanceResult bean
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject currentCum = jsonArray.getJSONObject(i);
                cumPerResult = new CumPerformanceResult();
                // These twelve counters are required: JSONObject.getInt throws JSONException when
                // a key is missing or not numeric, which aborts the whole parse rather than
                // skipping the record.
                cumPerResult.setCorrectCount(currentCum.getInt("correctCount"));
                cumPerResult.setOmittedCount(currentCum.getInt("omittedCount"));
                cumPerResult.setIncorrectCount(currentCum.getInt("incorrectCount"));
                cumPerResult.setCorrectPercent(currentCum.getInt("correctPercent"));
                cumPerResult.setInCorrectPercent(currentCum.getInt("incorrectPercent"));
                cumPerResult.setOmittedPercent(currentCum.getInt("omittedPercent"));
                cumPerResult.setCorrecttoincorrect(currentCum.getInt("correctToIncorrect"));
                cumPerResult.setIncorrecttocorrect(currentCum.getInt("incorrectToCorrect"));
                cumPerResult.setIncorrecttoincorrect(currentCum.getInt("inicorrectToIncorrect"));
                cumPerResult.setTotalTestsCreated(currentCum.getInt("totalTestsCreated"));
                cumPerResult.setTotalTestsCompleted(currentCum.getInt("totalTestsCompleted"));
                cumPerResult.setTotalTestsSuspended(currentCum.getInt("totalTestsSuspended"));

                // isNull is true for an absent key as well as for an explicit JSON null, so these
                // optional fields are simply left unset when missing.
                if (!currentCum.isNull("sectionId")) {
                    cumPerResult.setSectionId(currentCum.getInt("sectionId"));
                }

                if (!currentCum.isNull("sectionName")) {
                    cumPerResult.setSectionName(currentCum.getString("sectionName"));
                }

                // Each entry pairs a name with the user's and others' average time in seconds, and
                // the list is set only when the array has at least one entry.
                if (!currentCum.isNull("avgTimeSpentInSeconds")) {
                    JSONArray jsonArrayAvgTimeSpent = currentCum.getJSONArray("avgTimeSpentInSeconds");
                    //Avg time spent for the test
                    if (jsonArrayAvgTimeSpent != null && jsonArrayAvgTimeSpent.length() > 0) {
                        List<PerformanceDiv> avgTimeSpentSection = new ArrayList<>();
                        for (int j = 0; j < jsonArrayAvgTimeSpent.length(); j++) {
                            JSONObject avgTimeSpentObj = jsonArrayAvgTimeSpent.getJSONObject(j);
                            PerformanceDiv perfomanceDiv = new PerformanceDiv();
                            perfomanceDiv.setName(avgTimeSpentObj.getString("name"));
                            perfomanceDiv.setUser(avgTimeSpentObj.getInt("user"));
                            perfomanceDiv.setOthers(avgTimeSpentObj.getInt("others"));
                            avgTimeSpentSection.add(perfomanceDiv);
                        }
                        cumPerResult.setAvgTimeSpentInSeconds(avgTimeSpentSection);
                    }
                }

                // averageTimeSpent sits between optional blocks but is itself required and throws
                // when absent.
                cumPerResult.setAvgTimeSpent(currentCum.getInt("averageTimeSpent"));
                if (!currentCum.isNull("averagePercentileRank")) {
                    JSONObject perCentileRank = currentCum.getJSONObject("averagePercentileRank");
                    //Average percentage rank
                    if (perCentileRank != null) {
                        // In the average rank, rankTrailingLetters is required, unlike the user
                        // rank below, which guards it with isNull.
                        cumPerResult.setAvgPercentileScore(perCentileRank.getInt("score"));
                        cumPerResult.setAvgPercentileRank(perCentileRank.getInt("rank"));
                        cumPerResult.setAvgPercentileRankTrailingLetters(perCentileRank.
                            getString("rankTrailingLetters"));
                    }
                }

                if (!currentCum.isNull("userPercentileRank")) {
                    JSONObject overallPerCentileRank = currentCum.getJSONObject("userPercentileRank");
                    //User's overall percentage rank
                    if (overallPerCentileRank != null) {
                        cumPerResult.setOverallPercentileScore(overallPerCentileRank.getInt("score"));
                        cumPerResult.setOverallPercentileRank(overallPerCentileRank.getInt("rank"));
                        // Only the trailing letters are optional for the user's own rank; score
                        // and rank must still be present.
                        if (!overallPerCentileRank.isNull("rankTrailingLetters")) {
                            cumPerResult.setOverallPercentileRankTrailingLetters(overallPerCentileRank
                                .getString("rankTrailingLetters"));
                        }
                    }
                }

                //Parse super subject info
                JSONArray jsonArraySubjects = currentCum.getJSONArray("subjects");
                // The "subjects" read just above has no isNull guard, so a missing key throws; an
                // empty array simply leaves the super division list unset.
                if (jsonArraySubjects != null && jsonArraySubjects.length() > 0) {
                    cumPerResult.setSuperDivList(getPerformanceDivList(jsonArraySubjects));
                }
                //Parse system list
                if (!currentCum.isNull("systems")) {
                    // "systems" is optional, and its entries can carry a subjectId, which the
                    // nesting step below uses to attach them to subjects.
                    JSONArray jsonArraySystems = currentCum.getJSONArray("systems");
                    if (jsonArraySystems != null && jsonArraySystems.length() > 0) {
                        cumPerResult.setDivList(getPerformanceDivList(jsonArraySystems));
                    }
                }
                //filtering the super division list here for college prep and MCAT
                if ((qbankType == QbankEnums.TopLevelProduct.COLLEGEPREP
                        || qbankType == QbankEnums.TopLevelProduct.MCAT)
                        && !CommonUtils.isNullOrEmpty(cumPerResult.getSuperDivList())) {
                    // Example: with subjects of id 3 and 7 and systems whose subjectIds are 3, 7,
                    // 3, subject 3 receives the first and third systems and subject 7 receives the
                    // second. A subject with no match gets an empty list, and the systems also
                    // stay in the flat div list.
                    for (PerformanceDiv current : cumPerResult.getSuperDivList()) {
                        // When the system list is empty, no subject is given a child list, so the
                        // subjects' div lists are left untouched.
                        if (!CommonUtils.isNullOrEmpty(cumPerResult.getDivList())) {
                            List<PerformanceDiv> childDeviList = new ArrayList<>();
                            for (int index = 0; index < cumPerResult.getDivList().size(); index++) {
                                // Each subject's id is compared against every system's subjectId,
                                // so the work grows with the number of subjects times the number
                                // of systems.
                                if (current.getDivId() == cumPerResult.getDivList().get(index).getSubjectId()) {
                                    childDeviList.add(cumPerResult.getDivList().get(index));
                                }
                            }
                            //Pass down the filtered list (the filter is based on super division)
                            current.setDivList(childDeviList);
                        }
                    }
                }
                //Parse simulation exams performance data
                if (!currentCum.isNull("simScore")) {
                    JSONObject objSimScore = currentCum.getJSONObject("simScore");

                    if (objSimScore != null) {
                        SimScore simScores = new SimScore();

                        // Once simScore is present, all three keys are required, with
                        // assessmentScore read as a double and usmleScore as an int.
                        simScores.setAssessmentScore(objSimScore.getDouble("assessmentScore"));
                        simScores.setUsmleScore(objSimScore.getInt("usmleScore"));
                        simScores.setRankTrailingLetters(objSimScore.getString("rankTrailingLetters"));
                        cumPerResult.setSimScores(simScores);

                    }
                }

                // Keyed by section id: a later record with the same section id replaces the
                // earlier value, but the entry keeps the first record's position in the map.
                cumPerMap.put(cumPerResult.getSectionId(), cumPerResult);
            }
        }
        return cumPerMap;
    }

    /**
     * Builds one PerformanceDiv per JSON entry in array order; every field except subjectId is
     * required, and a missing one throws JSONException.
     */
    private static List<PerformanceDiv> getPerformanceDivList(JSONArray jsonArray) throws JSONException {
        List<PerformanceDiv> performanceDivList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject divObject = jsonArray.getJSONObject(i);
            PerformanceDiv performanceDiv = new PerformanceDiv();
            performanceDiv.setDivId(divObject.getInt("id"));
            performanceDiv.setDivName(divObject.getString("name"));
            performanceDiv.setCorrectCount(divObject.getInt("correctCount"));
            performanceDiv.setIncorrectCount(divObject.getInt("incorrectCount"));
            performanceDiv.setOmittedCount(divObject.getInt("omittedCount"));
            // The percents are narrowed to byte, so values from 0 to 100 keep their value (85
            // stays 85), but anything above 127 would wrap to a negative number.
            performanceDiv.setCorrectPercent((byte) divObject.getInt("correctPercent"));
            performanceDiv.setIncorrectPercent((byte) divObject.getInt("incorrectPercent"));
            performanceDiv.setOmittedPercent((byte) divObject.getInt("omittedPercent"));
            performanceDiv.setPercentileRank(divObject.getInt("percentileRank"));
            performanceDiv.setPercentileRankTrailingLetters(divObject.getString("percentileRankTrailingLetters"));
            // subjectId is optional, and entries without it leave the field unset; the COLLEGEPREP
            // and MCAT nesting in parse matches subjects to systems on this value.
            if (!divObject.isNull("subjectId")) {
                performanceDiv.setSubjectId(divObject.getInt("subjectId"));
            }
            performanceDivList.add(performanceDiv);
        }
        return performanceDivList;
    }
}
