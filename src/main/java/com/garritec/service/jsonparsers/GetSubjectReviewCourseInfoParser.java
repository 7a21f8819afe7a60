/*
 * Turns the Subject Review course response, a JSON array of containers, into a tree of TopicBean
 * nodes. parse scans the containers in order and builds its list from the first one whose
 * "chapters" array is non-empty, so later containers are not read. getSubjectReviewBean recurses
 * through each node's "topics" array and adds one to the depth per level. SequenceComparator
 * orders every sibling list by ascending sequenceId. null is returned when the response is empty
 * or no container has chapters.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Subject Review API
 */
public class GetSubjectReviewCourseInfoParser {

	public static List<TopicBean> parse(String response) throws Exception {

		if (!CommonUtils.isNullOrEmpty(response)) {
			JSONArray topLevelContainerArray = new JSONArray(response);
			if (topLevelContainerArray != null && topLevelContainerArray.length() > 0) {
				for (int i = 0; i < topLevelContainerArray.length(); i++) {
					JSONObject topLevelContainerObj = topLevelContainerArray.getJSONObject(i);
					// A container with no "chapters" key, or with JSON null there, is passed over
					// so a later container can supply the chapters.
					if (topLevelContainerObj == null || topLevelContainerObj.isNull("chapters")) {
						continue;
					} else {
						JSONArray chapterArray = topLevelContainerObj.getJSONArray("chapters");
						if (chapterArray != null && chapterArray.length() > 0) {
							List<TopicBean> topicBeanList = new ArrayList<TopicBean>(chapterArray.length());
							for (int j = 0; j < chapterArray.length(); j++) {
								JSONObject chapterObj = chapterArray.getJSONObject(j);
								if(chapterObj!= null){
									topicBeanList.add(getSubjectReviewBean(chapterObj,0));
								}
							}
							Collections.sort(topicBeanList, new SequenceComparator());
							return topicBeanList;
						}
					}
				}
			}
		}

		return null;
	}

	private static TopicBean getSubjectReviewBean(JSONObject obj, int nodeDepth) throws JSONException {
		TopicBean topicBean = new TopicBean();
		topicBean.setId(obj.getInt("id"));
		topicBean.setName(obj.getString("name"));
		topicBean.setSequenceId(obj.getInt("sequenceId"));
		topicBean.setNodeDepth(nodeDepth);
		// Depth starts at 0 for chapters, so a chapter's topics get 1 and their topics get 2. A
		// missing "id", "name" or "sequenceId" above throws JSONException to the caller. Any
		// failure while reading children is only printed, and the node is then returned without
		// children.
		if (!obj.isNull("topics")) {
			try {
				JSONArray topicsArray = obj.getJSONArray("topics");
				if (topicsArray != null && topicsArray.length() > 0) {
					List<TopicBean> topicBeanList = new ArrayList<TopicBean>(topicsArray.length());
					for (int k = 0; k < topicsArray.length(); k++) {
						JSONObject topicsObj = topicsArray.getJSONObject(k);
						topicBeanList.add(getSubjectReviewBean(topicsObj, nodeDepth+1));
					}
					Collections.sort(topicBeanList, new SequenceComparator());
					topicBean.setHasChildren(true);
					topicBean.setChildList(topicBeanList);
				}
			} catch(Exception ex){
				ex.printStackTrace();
			}
		} 
		return topicBean;
	}

	static private class SequenceComparator implements Comparator<TopicBean>{

		@Override
		public int compare(TopicBean lhs, TopicBean rhs) {
			if (lhs.getSequenceId() > rhs.getSequenceId()){
				return 1;
			}else if (lhs.getSequenceId() < rhs.getSequenceId()){
				return -1;
			}
			return 0;
		}

	}
}
