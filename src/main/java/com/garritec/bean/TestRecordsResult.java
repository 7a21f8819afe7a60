/*
 * Wraps a map from Integer keys to lists of TestRecord on top of BaseBean; the setter stores the
 * caller's map as given.
 */
package com.garritec.bean;

import java.util.List;
import java.util.Map;

public class TestRecordsResult extends BaseBean {

	private Map<Integer, List<TestRecord>> testRecordMap;

	public void setTestRecordMap(Map<Integer, List<TestRecord>> testRecordMap) {
		this.testRecordMap = testRecordMap;
	}

	public Map<Integer, List<TestRecord>> getTestRecordMap() {
		return testRecordMap;
	}
}
