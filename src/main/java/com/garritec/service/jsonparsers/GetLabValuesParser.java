/*
 * Reads a list of lab entries, each with a name and a content string, from the JSON object key
 * named by the product's toString value.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Labs;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLabValuesParser {

    public static List<Labs> parse(String jsonResponse, QbankEnums.TopLevelProduct qbankType) throws Exception {
        if (CommonUtils.isNullOrEmpty(jsonResponse)) {
            throw new Exception("JSON response is null");
        }
        // Parse response as json
        JSONObject jsonObject = new JSONObject(jsonResponse);
        //Parse labs list node
        JSONArray jsonArrayLabList = jsonObject.getJSONArray(qbankType.toString());
        // Each product has its own key, so a response lacking the current product's key throws
        // JSONException from the read above. An empty array throws the Exception below, so the
        // method never returns null or an empty list.
        List<Labs> labList;
        if (jsonArrayLabList != null && jsonArrayLabList.length() > 0) {
            labList = new ArrayList<>();
            for (int i = 0; i < jsonArrayLabList.length(); i++) {
                JSONObject labJsonObj = jsonArrayLabList.getJSONObject(i);
                Labs lab = new Labs();
                lab.setName(labJsonObj.getString("name"));
                lab.setContent(labJsonObj.getString("content"));
                labList.add(lab);
            }
        } else {
            throw new Exception("Labs list is null");
        }
        return labList;
    }
}
