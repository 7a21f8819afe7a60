/*
 * Reads a news-and-promotions response into a NewsAndPromotion bean, copying the deviceSpecific
 * and web texts from both the news object and the promotions object.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.NewsAndPromotion;

import org.json.JSONObject;

public class getNewsAndPromotionsParser {
	
	public static NewsAndPromotion parse(String resultText) throws Exception {

		JSONObject jsonObject = new JSONObject(resultText);
		
		if (jsonObject == null) {
			throw new Exception("JSON response is null");
		}
		
		NewsAndPromotion newsAndPromotion = new NewsAndPromotion();
		
		// Both news and promotions are required objects, since getJSONObject throws JSONException
		// when either key is missing; inside each, every text is optional and left unset when
		// absent or null.
		JSONObject newsJsonObject = jsonObject.getJSONObject("news");
		if (newsJsonObject!= null) {
			if (!newsJsonObject.isNull("deviceSpecific")) {
				newsAndPromotion.setDeviceSpecificNews(newsJsonObject.getString("deviceSpecific"));
			}
			if (!newsJsonObject.isNull("web")) {
				newsAndPromotion.setWebNews(newsJsonObject.getString("web"));
			}
		}
		
		JSONObject promotionsJsonObject = jsonObject.getJSONObject("promotions");
		if (promotionsJsonObject != null) {
			if (!promotionsJsonObject.isNull("deviceSpecific")) {
				newsAndPromotion.setDeviceSpecificPromotions(promotionsJsonObject.getString("deviceSpecific"));
			}
			if (!promotionsJsonObject.isNull("web")) {
				newsAndPromotion.setWebPromotions(promotionsJsonObject.getString("web"));
			}
		}

		return newsAndPromotion;
	}

}
