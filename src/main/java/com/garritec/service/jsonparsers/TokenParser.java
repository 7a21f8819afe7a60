/*
 * Turns authentication and account JSON responses into Token, UserInfo and Subscription beans
 * using org.json. parseToken and parseUserInfo create a new bean and return null when the response
 * is null or empty. parseSubscription instead fills and returns the caller's Subscription, leaving
 * it untouched for empty input. Required keys throw JSONException when missing, while optional
 * ones are guarded with isNull.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.bean.Token;
import com.garritec.bean.UserInfo;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse Token response
 * 
 */
public class TokenParser {

	/**
	 * Parses the token
	 * 
	 * @param jsonResponse
	 *            JSON String
	 * @return Token
	 */
	public static Token parseToken(String jsonResponse) throws JSONException {

		JSONObject jsonObject;
		Token tokenObject = null;

		// All three token fields are required; any missing key throws JSONException and no Token
		// is returned.
		if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
			jsonObject = new JSONObject(jsonResponse);
			tokenObject = new Token();
			tokenObject.setAccessToken(jsonObject.getString("access_token"));
			tokenObject.setTokenType(jsonObject.getString("token_type"));
			tokenObject.setRefreshToken(jsonObject.getString("refresh_token"));
		}
		return tokenObject;
	}
	
	/**
	 * Parses the authorization user
	 * 
	 * @param jsonResponse
	 *            JSON String
	 * @return UserInfo
	 */
	public static UserInfo parseUserInfo(String jsonResponse)
			throws JSONException {

		JSONObject jsonObject;
		UserInfo userInfoObject = null;

		if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
			userInfoObject = new UserInfo();
			jsonObject = new JSONObject(jsonResponse);
			

			userInfoObject.setFirstName(jsonObject.getString("first_name"));
			userInfoObject.setLastName(jsonObject.getString("last_name"));
			// An absent or null email_id becomes an empty string, so the email is never null after
			// a successful parse; the names and user_id remain required.
			userInfoObject.setEmail(jsonObject.isNull("email_id") ? ""
					: jsonObject.getString("email_id"));
			userInfoObject.setUserId(jsonObject.getInt("user_id"));

			
		}
		return userInfoObject;
	}
	
	/**
	 * Parses the subscription model.
	 * 
	 * @param jsonResponse
	 *            JSON String
	 * @param subscription
	 *            subscription to fill
	 * @return Subscription
	 */
	public static Subscription parseSubscription(String jsonResponse,
			Subscription subscription) throws JSONException {
		JSONObject jsonObject;
		if (!CommonUtils.isNullOrEmpty(jsonResponse)) {

			jsonObject = new JSONObject(jsonResponse);
			// The first five fields are required, and a missing key throws partway through, so the
			// caller's subscription may already hold some updated fields when the exception
			// arrives.
			subscription.setSubscriptionId(jsonObject.getInt("subscription_id"));
			subscription.setReset(jsonObject.getBoolean("is_reset_done"));
			subscription.setExpirationDt(jsonObject.getString("sub_expire"));
			subscription.setName(jsonObject.getString("course_name"));
			subscription.setSim(jsonObject.getBoolean("is_sim"));
			// labs_json_version must be present because getString throws otherwise, but only a
			// non-empty value replaces the existing labs version.
			if (!CommonUtils.isNullOrEmpty(jsonObject
					.getString("labs_json_version"))) {
				subscription.setLabsVersion(jsonObject.getString("labs_json_version"));
			}
			if(!jsonObject.isNull("latest_version")){
				subscription.setLatestVersion(jsonObject.getString("latest_version"));
			}

			if(!jsonObject.isNull("is_eligible_to_rate")){
				subscription.setEligibleToRate(jsonObject.getBoolean("is_eligible_to_rate"));
			}
			if(!jsonObject.isNull("is_fp_student")){
				subscription.setFpStudent(jsonObject.getBoolean("is_fp_student"));
			}
			if(!jsonObject.isNull("is_elite")){
				subscription.setElite(jsonObject.getBoolean("is_elite"));
			}
			if(!jsonObject.isNull("features")){
				// The features value is JSON text stored inside a string, so it is parsed a second
				// time into its own object.
				String featureJson = jsonObject.getString("features");
				if(!CommonUtils.isNullOrEmpty(featureJson)){
					JSONObject featuresJSONObject = new JSONObject(featureJson);
					@SuppressWarnings("unchecked")
					Iterator<String> iterator = featuresJSONObject.keys();
					// Keys with no matching FeaturesMapping are skipped, so the map can end up
					// smaller than the key count used for its initial capacity; the finished map
					// then replaces the subscription's previous one.
					Map<QbankEnums.FeaturesMapping, Boolean> featuresMap = new HashMap<>(featuresJSONObject.length());
					while(iterator.hasNext()){
						String key=iterator.next();
						QbankEnums.FeaturesMapping feature = QbankEnums.FeaturesMapping.getFeatureByFeatureDescription(key);
						if(feature!=null)
							featuresMap.put(feature, featuresJSONObject.getBoolean(key));
					}
					subscription.setFeaturesMap(featuresMap);
				}
			}
			if(!jsonObject.isNull("test_date")){
				subscription.setTestDate(jsonObject.getString("test_date"));
			}
		}
		
		return subscription;
	}
}
