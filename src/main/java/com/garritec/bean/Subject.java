/*
 * Serializable bean for one subject division: its id and name, question counts by status and a
 * checked flag. Accessors store and return values with no checks, so counts are not kept
 * consistent with each other and unset ints read 0.
 */
package com.garritec.bean;

import java.io.Serializable;

public class Subject implements Serializable {

	private int divId;
	private String divName;
	private int questionCount;
	private int markCount;
	private int unusedCount;
	private int incorrectCount;
	/**
	 * The setter's parameter has the same name as this field and shadows it, so the assignment
	 * needs this.
	 */
	private boolean isChecked;

	public int getDivId() {
		return divId;
	}
	public void setDivId(int divId) {
		this.divId = divId;
	}
	public String getDivName() {
		return divName;
	}
	public void setDivName(String divName) {
		this.divName = divName;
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
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	


	

}
