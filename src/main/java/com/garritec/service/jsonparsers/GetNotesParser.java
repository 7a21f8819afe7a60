/*
 * Turns a JSON array of per-question notes into Notes beans, each carrying the question index,
 * note text, super division, optional sub division and test record id. A null or empty response
 * throws, while an empty array returns null, so callers see two different outcomes for missing
 * data.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Notes;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotesParser {

    public static List<Notes> parse(String jsonResponse) throws Exception {
        List<Notes> notesList = null;
        if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            if (jsonArray != null && jsonArray.length() > 0) {
                notesList = new ArrayList<>();
                Notes notes;
                JSONObject jsonObject;
                // Parse json array for notes
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    notes = new Notes();
                    // Every field read here except the two sub-division ones is required, and a
                    // missing key throws JSONException.
                    notes.setQuestionIndex(jsonObject.getInt("questionIndex"));
                    notes.setNotes(jsonObject.getString("userNotes"));
                    notes.setSuperDivisionId(jsonObject.getInt("superDivisionId"));
                    notes.setSuperDivisionName(jsonObject.getString("superDivisionName"));
                    // The notes id is filled from the superDivisionId key, the same value stored
                    // as the super division id.
                    notes.setNotesId(jsonObject.getInt("superDivisionId"));
                    // Sub division id and name are optional and checked separately, so a note can
                    // carry one without the other.
                    if (!jsonObject.isNull("subDivisionId")) {
                        notes.setSubDivisionId(jsonObject.getInt("subDivisionId"));
                    }
                    if (!jsonObject.isNull("subDivisionName")) {
                        notes.setSubDivisionName(jsonObject.getString("subDivisionName"));
                    }
                    notes.setTestRecordId(jsonObject.getInt("testRecordId"));
                    notesList.add(notes);
                }
            }
        } else {
            throw new Exception(
                "Unexpected error! Please contact support@qbank.example, if the problem persists.");
        }
        return notesList;
    }
}
