package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

/**
 * This is parser class for parsing Activated Subscription information
 */
public class ActivateSubscriptionParser {

    /**
     * This method parses Activated Subscription information received from the IP/IdP
     *
     * @param requestUrl IP/IdP response (in JSON) to be parsed to object
     * @return The activated Subscription bean.
     */
    public static Subscription parse(String requestUrl, int subscriptionId) throws Exception {
        // An empty or null response throws rather than returning an empty subscription.
        if (CommonUtils.isNullOrEmpty(requestUrl)) {
            throw new Exception("JSON response is null");
        }
        JSONObject jsonObject = new JSONObject(requestUrl);
        Subscription subscription = new Subscription();
        subscription.setSubscriptionId(jsonObject.getInt("id"));
        subscription.setReset(jsonObject.getBoolean("isResetDone"));
        subscription.setExpirationDt(jsonObject.getString("dateExpiration"));
        subscription.setName(jsonObject.getString("courseName"));
        subscription.setActive(jsonObject.getBoolean("active"));
        subscription.setStarted(jsonObject.getBoolean("isStarted"));
        subscription.setSim(jsonObject.getBoolean("isSim"));
        // A formId of 0 leaves the bean's formId at its default; the subscriptionId argument is
        // not used.
        if(jsonObject.getInt("formId")!=0) {
            subscription.setFormId(jsonObject.getInt("formId"));
        }
        subscription.setqBankId(jsonObject.getInt("qbankId"));
        return subscription;
    }

}
