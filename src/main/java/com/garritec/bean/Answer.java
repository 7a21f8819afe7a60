/*
 * Serializable holder of an answer choice's id, text and a count, with plain accessors and no
 * logic.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * One answer choice of a question, with how many people chose it correctly.
 */
public class Answer implements Serializable {
    private int answerId;
    private String answerText;
    /**
     * A plain int, 0 until set; the class neither counts nor checks it.
     */
    private int correctTaken;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getCorrectTaken() {
        return correctTaken;
    }

    public void setCorrectTaken(int correctTaken) {
        this.correctTaken = correctTaken;
    }
}
