/*
 * Serializable holder for four int values that a Question carries as its extra info, each behind a
 * plain getter and setter with no checks; fields never set read 0.
 */
package com.garritec.bean;

import java.io.Serializable;

public class QuestionExtraInfo implements Serializable {
	private int abstractId;
	private int startSequenceId; // Set Scenario Start sequence id
	/**
	 * Separate from Question's own questionSetCount; neither copies the other.
	 */
	private int questionSetCount;
	private int passageSequenceCount;

	public int getAbstractId() {
		return abstractId;
	}
	public void setAbstractId(int abstractId) {
		this.abstractId = abstractId;
	}
	public int getStartSequenceId() {
		return startSequenceId;
	}
	public void setStartSequenceId(int startSequenceId) {
		this.startSequenceId = startSequenceId;
	}
	public int getQuestionSetCount() {
		return questionSetCount;
	}
	public void setQuestionSetCount(int questionSetCount) {
		this.questionSetCount = questionSetCount;
	}

	public int getPassageSequenceCount() {
		return passageSequenceCount;
	}

	public void setPassageSequenceCount(int passageSequenceCount) {
		this.passageSequenceCount = passageSequenceCount;
	}
}
