/*
 * Converts the subscription list response, a JSON array, into Subscription objects in response
 * order. A null or empty string and an empty array both throw, so callers get either a non-empty
 * list or an exception. Every field except "isElite" and "groupId" is required and throws
 * JSONException when missing, which aborts the whole list.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Subscription List API
 */
public class SubscriptionListParser {

    public static List<Subscription> parse(String response) throws Exception {
        List<Subscription> subscriptionList;
        JSONArray subListJsonArray;
        JSONObject subscriptionJsonObject;
        Subscription sub;
        if (CommonUtils.isNullOrEmpty(response)) {
            throw new Exception(
                    "JSON response is null");
        }
        subListJsonArray = new JSONArray(response);

        if (subListJsonArray != null && subListJsonArray.length() > 0) {
            subscriptionList = new ArrayList<Subscription>();
            for (int i = 0; i < subListJsonArray.length(); i++) {
                subscriptionJsonObject = subListJsonArray.getJSONObject(i);
                sub = new Subscription();
                // "courseId" becomes the bean's id, while the response's own "id" is stored as the
                // subscription id.
                sub.setId(subscriptionJsonObject.getInt("courseId"));
                sub.setSubscriptionId(subscriptionJsonObject.getInt("id"));
                sub.setExpirationDt(subscriptionJsonObject.getString("dateExpiration"));
                sub.setName(subscriptionJsonObject.getString("courseName"));
                sub.setActive(subscriptionJsonObject.getBoolean("active"));
                sub.setReset(subscriptionJsonObject.getBoolean("isResetDone"));
                sub.setStarted(subscriptionJsonObject.getBoolean("isStarted"));
                sub.setSim(subscriptionJsonObject.getBoolean("isSim"));
                // "isElite" is optional in the response
                if (!subscriptionJsonObject.isNull("isElite")) {
                    sub.setElite(subscriptionJsonObject.getBoolean("isElite"));
                }
                sub.setFormId(subscriptionJsonObject
                        .getInt("formId"));
                sub.setqBankId(subscriptionJsonObject
                        .getInt("qbankId"));
                // isNull is true both for an absent key and for JSON null, so in either case the
                // bean keeps whatever default it has.
                if (!subscriptionJsonObject.isNull("groupId")) {
                    sub.setGroupId(subscriptionJsonObject.getInt("groupId"));
                }
                subscriptionList.add(sub);
            }
        } else {
            throw new Exception(
                    "Subscription list json array is NULL");
        }
        return subscriptionList;
    }

}
