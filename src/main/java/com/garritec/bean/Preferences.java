/*
 * Holds test mode, question mode and font size settings, each starting from a fixed default so a
 * new instance is usable before any setter runs, plus two plain integer values.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Preferences extends BaseBean implements Serializable {
	
	/**
	 * These defaults hold only until a setter runs; no setter checks its argument, so passing null
	 * stores null.
	 */
	private QbankEnums.TestMode testMode = QbankEnums.TestMode.TUTOR;
	private QbankEnums.QuestionMode questionMode = QbankEnums.QuestionMode.UNUSED;
	private QbankEnums.FontSize fontSize = QbankEnums.FontSize.NORMAL;
	
	/**
	 * Starts at 0 until set.
	 */
	private int subscriptionId;
	
	private int defaultValue;
	
	public QbankEnums.TestMode getTestMode() {
		return testMode;
	}
	public void setTestMode(QbankEnums.TestMode testMode) {
		this.testMode = testMode;
	}
	public QbankEnums.QuestionMode getQuestionMode() {
		return questionMode;
	}
	public void setQuestionMode(QbankEnums.QuestionMode questionMode) {
		this.questionMode = questionMode;
	}
	public QbankEnums.FontSize getFontSize() {
		return fontSize;
	}
	public void setFontSize(QbankEnums.FontSize fontSize) {
		this.fontSize = fontSize;
	}
	public int getSubscriptionId() {
		return subscriptionId;
	}
	public void setSubscriptionId(int subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public int getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}
}
