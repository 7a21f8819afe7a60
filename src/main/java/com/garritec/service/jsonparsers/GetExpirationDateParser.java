/*
 * Wraps the expirationDate string from a JSON object into a Subscription, together with the
 * subscription id supplied by the caller, and rejects a null or empty response.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

public class GetExpirationDateParser {

    public static Subscription parse(String jsonResponse, int subscriptionId) throws Exception {
        if (CommonUtils.isNullOrEmpty(jsonResponse)) {
            throw new Exception("JSON response is null");
        }
        // Parse response as json
        JSONObject jsonObject = new JSONObject(jsonResponse);
        Subscription subscription = new Subscription();
        subscription.setSubscriptionId(subscriptionId);
        // The date is stored as the raw string, with no parsing or format check.
        subscription.setExpirationDt(jsonObject.getString("expirationDate"));
        return subscription;
    }
}
