/*
 * Converts a JSON array of answer choices into AnswerStatistics beans holding each answer and its
 * percentage as text. A null or empty response throws, while an empty array returns null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.AnswerStatistics;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatisticsParser {

    public static List<AnswerStatistics> parse(String jsonResponse) throws Exception {
        List<AnswerStatistics> answerStatList = null;
        if (CommonUtils.isNullOrEmpty(jsonResponse)) {
            throw new Exception("JSON response is null");
        }
        // Parse response as jsonArray
        JSONArray jsonArrObj = new JSONArray(jsonResponse);
        if (jsonArrObj != null && jsonArrObj.length() > 0) {
            answerStatList = new ArrayList<>();
            for (int i = 0; i < jsonArrObj.length(); i++) {
                JSONObject jsonObject = jsonArrObj.getJSONObject(i);
                AnswerStatistics answerStatistics = new AnswerStatistics();
                answerStatistics.setUserAnswer(jsonObject.getString("userAnswer"));
                // The integer percentage is stored as a string, so 42 becomes "42"; a missing or
                // non-numeric value throws JSONException.
                answerStatistics.setPercentage(String.valueOf(jsonObject.getInt("percentage")));
                answerStatList.add(answerStatistics);
            }
        }
        return answerStatList;
    }

}
