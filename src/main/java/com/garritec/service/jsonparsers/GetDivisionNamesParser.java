/*
 * Builds a DivisionNamesList from one JSON object holding three lists: sections, super divisions
 * and sub divisions. Sections with a positive id go into an order-keeping map, super divisions
 * into a map keyed by id, and sub divisions, which also record their super division id, into
 * another map. The super division list is mandatory and the other two are optional, so a response
 * without super divisions fails even when the rest is valid.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDivisionNamesParser {

    public static DivisionNamesList parse(String jsonResponse) throws Exception {
        // A null or empty response is rejected up front with a plain Exception instead of being
        // passed to the JSON parser.
        if (CommonUtils.isNullOrEmpty(jsonResponse)) {
            throw new Exception("JSON response is null");
        }
        DivisionNamesList divisionNamesList = new DivisionNamesList();
        // Parse response as json
        JSONObject jsonObject = new JSONObject(jsonResponse);
        // Parse section list node
        if (!jsonObject.isNull("sectionList")) {
            JSONArray sectionJsonArr = jsonObject.getJSONArray("sectionList");
            if (sectionJsonArr != null && sectionJsonArr.length() > 0) {
                Map<Integer, Section> sectionMap = null;
                for (int i = 0; i < sectionJsonArr.length(); i++) {
                    JSONObject sectionJson = sectionJsonArr.getJSONObject(i);
                    // Entries with an id of zero or below are skipped, so an id of 0 never reaches
                    // the map.
                    if (sectionJson.getInt("id") > 0) {
                        Section section = new Section();
                        section.setId(sectionJson.getInt("id"));
                        section.setName(sectionJson.getString("name"));
                        // The map is created lazily, so when no entry has a positive id,
                        // setSectionMap receives null rather than an empty map.
                        if (null == sectionMap) {
                            sectionMap = new LinkedHashMap<>();
                        }
                        sectionMap.put(section.getId(), section);
                    }
                }
                divisionNamesList.setSectionMap(sectionMap);
            }
        }

        // Parse super division list node
        JSONArray jsonArrayDivList = jsonObject.getJSONArray("superDivisionList");
        // A missing "superDivisionList" key throws JSONException from the read above, and an empty
        // array throws the Exception below, so neither case returns a result.
        if (jsonArrayDivList != null && jsonArrayDivList.length() > 0) {
            Map<Integer, Division> superDivMap = new HashMap<Integer, Division>();
            for (int i = 0; i < jsonArrayDivList.length(); i++) {
                JSONObject divJsonObj = jsonArrayDivList.getJSONObject(i);
                Division div = new Division();
                div.setDivId(divJsonObj.getInt("id"));
                div.setDivName(divJsonObj.getString("name"));
                // On a duplicate id the first entry wins and later ones are dropped; HashMap keeps
                // no response order here, unlike the section map.
                if (superDivMap.get(div.getDivId()) == null) {
                    superDivMap.put(div.getDivId(), div);
                }
            }
            divisionNamesList.setSuperDivMap(superDivMap);
        } else {
            throw new Exception("Subjects division list is null");
        }

        // Parse sub division list node
        if (!jsonObject.isNull("subDivisionList")) {
            JSONArray jsonArraySubDivList = jsonObject.getJSONArray("subDivisionList");
            if (jsonArraySubDivList != null && jsonArraySubDivList.length() > 0) {
                Map<Integer, Division> subDivMap = new HashMap<Integer, Division>();
                for (int i = 0; i < jsonArraySubDivList.length(); i++) {
                    JSONObject divJsonObj = jsonArraySubDivList.getJSONObject(i);
                    Division div = new Division();
                    div.setDivId(divJsonObj.getInt("id"));
                    div.setDivName(divJsonObj.getString("name"));
                    // superDivisionId is required on each sub division, and a missing value throws
                    // JSONException.
                    div.setSuperDivId(divJsonObj.getInt("superDivisionId"));
                    if (subDivMap.get(div.getDivId()) == null) {
                        subDivMap.put(div.getDivId(), div);
                    }
                }
                divisionNamesList.setSubDivMap(subDivMap);
            }
        }
        return divisionNamesList;
    }

}
