/*
 * Reads a simulation exam score report: the user id, the USMLE and assessment scores, and two
 * lists of super divisions and divisions. Each division has an id, a name and an ordered list of
 * integer scores. Both lists are built the same way and are required keys in the response. An
 * empty JSON object becomes a CustomException with a message addressed to the user instead of an
 * empty report.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.SimPerformance;
import com.garritec.bean.SimPerformanceDiv;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSimPerformanceParser {

    public static SimPerformance parse(String jsonResponse)
        throws CustomException, JSONException {
        //Convert the response into json object
        JSONObject jsonObject = new JSONObject(jsonResponse);
        // An object such as "{}" has length 0 and lands here; any non-empty object moves on even
        // if required keys are missing, and those keys then throw JSONException.
        if (jsonObject == null || jsonObject.length() <= 0) {
            throw new CustomException(
                "Press complete all blocks inorder to view score report.");
        }
        SimPerformance simPerformance = new SimPerformance();
        simPerformance.setUserId(jsonObject.getInt("userId"));
        simPerformance.setUsmleScore(jsonObject.getInt("usmleScore"));
        // All three header values are required and are read as ints.
        simPerformance.setAssessmentScore(jsonObject.getInt("assessmentScore"));

        JSONArray superDivisionArr = jsonObject.getJSONArray("superDivList");
        // An empty super division array leaves the bean's list unset rather than setting an empty
        // list.
        if (superDivisionArr != null && superDivisionArr.length() > 0) {
            List<SimPerformanceDiv> superDivList = new ArrayList<>();
            SimPerformanceDiv simPerformanceDiv;
            for (int i = 0; i < superDivisionArr.length(); i++) {
                JSONObject superDivObj = superDivisionArr.getJSONObject(i);
                simPerformanceDiv = new SimPerformanceDiv();
                simPerformanceDiv.setDivId(superDivObj.getInt("divId"));
                simPerformanceDiv.setDivName(superDivObj.getString("name"));
                JSONArray scoresJArray = superDivObj.getJSONArray("scores");
                // Scores are copied in array order, so [210, 225, 240] becomes the list 210, 225,
                // 240; an empty array leaves the scores unset.
                if (scoresJArray != null && scoresJArray.length() > 0) {
                    List<Integer> scores = new ArrayList<>();
                    superDivObj = superDivisionArr.getJSONObject(i);
                    for (int scorePos = 0; scorePos < superDivObj.getJSONArray("scores").length(); scorePos++) {
                        scores.add(superDivObj.getJSONArray("scores").getInt(scorePos));
                    }
                    simPerformanceDiv.setScores(scores);
                }
                superDivList.add(simPerformanceDiv);
            }
            simPerformance.setSuperDivList(superDivList);
        }

        JSONArray divisionArr = jsonObject.getJSONArray("divList");
        // Entries here are handled the same way as super divisions: divId, name and scores are
        // required for each one.
        if (divisionArr != null && divisionArr.length() > 0) {
            List<SimPerformanceDiv> divList = new ArrayList<>();
            SimPerformanceDiv simPerformanceDiv;
            for (int i = 0; i < divisionArr.length(); i++) {
                JSONObject divObj = divisionArr.getJSONObject(i);
                simPerformanceDiv = new SimPerformanceDiv();
                simPerformanceDiv.setDivId(divObj.getInt("divId"));
                simPerformanceDiv.setDivName(divObj.getString("name"));
                JSONArray scoresJArray = divObj.getJSONArray("scores");
                if (scoresJArray != null && scoresJArray.length() > 0) {
                    List<Integer> scores = new ArrayList<>();
                    divObj = divisionArr.getJSONObject(i);
                    for (int scorePos = 0; scorePos < divObj.getJSONArray("scores").length(); scorePos++) {
                        scores.add(divObj.getJSONArray("scores").getInt(scorePos));
                    }
                    simPerformanceDiv.setScores(scores);
                }
                divList.add(simPerformanceDiv);
            }
            simPerformance.setDivList(divList);
        }
        return simPerformance;
    }

}
