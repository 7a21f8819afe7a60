/*
 * Builds a TopicBean for one Step 2 CS case from a JSON object, mapping contentTypeId to a media
 * type with CommonUtils.getStep2CSMediaType. A null or empty response returns null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

public class Step2CSCaseParser {
	
	private static boolean isTablet;
	
	public static TopicBean parse(String response, boolean isTablet) throws Exception {
		JSONObject caseObj;
		TopicBean caseBean;
		if(!CommonUtils.isNullOrEmpty(response)) {
			// The flag is kept in a static field, so it holds the value from the latest call with
			// a non-empty response and is shared by all callers.
			Step2CSCaseParser.isTablet = isTablet;
			caseObj = new JSONObject(response);
			if (caseObj != null) {
				caseBean = new TopicBean();
				caseBean.setId(caseObj.getInt("caseId"));
				caseBean.setName(caseObj.getString("caseName"));
				caseBean.setContent(caseObj.getString("content"));
				caseBean.setMediaType(CommonUtils.getStep2CSMediaType(caseObj.getInt("contentTypeId")));
				caseBean.setPrintable(caseObj.getBoolean("isPrintable"));
			} else {
				caseBean= null;
			}
		} else {
			caseBean= null;
		}
		return caseBean;
	}

}
