/*
 * Pairs a list of SubjectReviewQuestion items with a single explanation string for the whole list;
 * both are stored by reference and returned as set, with no copying or checks.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectReviewQuestionsAndExp implements Serializable {

	private List<SubjectReviewQuestion> subjectReviewQuestionList;
	private String explanation;

	public List<SubjectReviewQuestion> getSubjectReviewQuestionList() {
		return subjectReviewQuestionList;
	}
	public void setSubjectReviewQuestionList(List<SubjectReviewQuestion> subjectReviewQuestionList) {
		this.subjectReviewQuestionList = subjectReviewQuestionList;
	}
	public String getExplanation() {
		return explanation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
}
