/*
 * Bundles the state of a question search and filter: which subjects and systems are ticked, the
 * sort choice, the search key, the filtered question list and related display text. Unlike the
 * other beans here it is not Serializable, and every accessor simply stores or returns a
 * reference.
 */
package com.garritec.bean;

import java.util.List;
import java.util.Map;

public class SearchCriteria {

	/**
	 * Values are boxed Boolean, so a missing key gives null, and unboxing that into a boolean
	 * throws NullPointerException.
	 */
	private Map<String, Boolean> subjectMap;
	private Map<String, Boolean> systemMap;
	private int sortByPosition;
	private List<Question> filteredList;
	private String sortbyKeyword;
	/**
	 * The field name starts with a capital S, so the setter assigns it without this, while the
	 * accessors keep the usual getSubjectText and setSubjectText names.
	 */
	private String SubjectText;
	private String systemText;
	private String searchKey;
	private boolean isFilterByVisible;

	public String getSearchKey() {
		return searchKey;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	public Map<String, Boolean> getSubjectMap() {
		return subjectMap;
	}
	public void setSubjectMap(Map<String, Boolean> subjectMap) {
		this.subjectMap = subjectMap;
	}
	public Map<String, Boolean> getSystemMap() {
		return systemMap;
	}
	public void setSystemMap(Map<String, Boolean> systemMap) {
		this.systemMap = systemMap;
	}
	public int getSortByPosition() {
		return sortByPosition;
	}
	public void setSortByPosition(int sortByPosition) {
		this.sortByPosition = sortByPosition;
	}
	public List<Question> getFilteredList() {
		return filteredList;
	}
	public void setFilteredList(List<Question> filteredList) {
		this.filteredList = filteredList;
	}

	public String getSortbyKeyword() {
		return sortbyKeyword;
	}
	public void setSortbyKeyword(String sortbyKeyword) {
		this.sortbyKeyword = sortbyKeyword;
	}
	public String getSubjectText() {
		return SubjectText;
	}
	public void setSubjectText(String subjectText) {
		SubjectText = subjectText;
	}
	public String getSystemText() {
		return systemText;
	}
	public void setSystemText(String systemText) {
		this.systemText = systemText;
	}
	public boolean isFilterByVisible() {
		return isFilterByVisible;
	}
	public void setFilterByVisible(boolean isFilterByVisible) {
		this.isFilterByVisible = isFilterByVisible;
	}
	
}
