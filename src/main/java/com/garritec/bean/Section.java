/*
 * Plain Serializable bean describing one section: its id and name, question counts by status,
 * upper limits for questions and passages, two feature flags and a checked flag for selection.
 * Each accessor stores or returns one field with no validation.
 */
package com.garritec.bean;

import java.io.Serializable;

public class Section implements Serializable {
	private int id;
	private String name;
	/**
	 * Nothing here keeps markCount, unusedCount or incorrectCount at or below questionCount, or
	 * questionCount at or below maxQuestionCount; each value is whatever the caller last set, and
	 * 0 if never set.
	 */
	private int questionCount;
	private int markCount;
	private int unusedCount;
	private int incorrectCount;
	private int maxQuestionCount;
	private int maxPassageCount;
	private boolean showDifficultyLevel;
	private boolean haveCalculatorQuestions;
	/**
	 * checked starts false and changes only through setChecked; its getter is isChecked.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getQuestionCount() {
		return questionCount;
	}
	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}
	public int getMarkCount() {
		return markCount;
	}
	public void setMarkCount(int markCount) {
		this.markCount = markCount;
	}
	public int getUnusedCount() {
		return unusedCount;
	}
	public void setUnusedCount(int unusedCount) {
		this.unusedCount = unusedCount;
	}
	public int getIncorrectCount() {
		return incorrectCount;
	}
	public void setIncorrectCount(int incorrectCount) {
		this.incorrectCount = incorrectCount;
	}
	public int getMaxQuestionCount() {
		return maxQuestionCount;
	}
	public void setMaxQuestionCount(int maxQuestionCount) {
		this.maxQuestionCount = maxQuestionCount;
	}
	public int getMaxPassageCount() {
		return maxPassageCount;
	}
	public void setMaxPassageCount(int maxPassageCount) {
		this.maxPassageCount = maxPassageCount;
	}
	public boolean isShowDifficultyLevel() {
		return showDifficultyLevel;
	}
	public void setShowDifficultyLevel(boolean showDifficultyLevel) {
		this.showDifficultyLevel = showDifficultyLevel;
	}

	public boolean isHaveCalculatorQuestions() {
		return haveCalculatorQuestions;
	}
	public void setHaveCalculatorQuestions(boolean haveCalculatorQuestions) {
		this.haveCalculatorQuestions = haveCalculatorQuestions;
	}

	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
