/*
 * Builds a Preferences bean from a JSON object, turning the numeric test mode, question mode and
 * font size ids into values through CommonUtils lookups.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Preferences;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

public class GetPreferencesParser {

    public static Preferences parse(String jsonResponse) throws Exception {
        Preferences preferences;
        JSONObject preferencejsonobj = new JSONObject(jsonResponse);
        if (null == preferencejsonobj) {
            throw new Exception("JSON response is null");
        }
        preferences = new Preferences();
        // All four keys are required, and getInt throws JSONException if any is missing or not
        // numeric.
        preferences.setSubscriptionId(preferencejsonobj.getInt("subscriptionId"));
        preferences.setTestMode(CommonUtils.getTestMode(preferencejsonobj.getInt("testModeId")));
        preferences.setQuestionMode(CommonUtils.getQuestionMode(preferencejsonobj.getInt("questionModeId")));
        preferences.setFontSize(CommonUtils.getFontSize(preferencejsonobj.getInt("fontSizeId")));
        return preferences;
    }

}
