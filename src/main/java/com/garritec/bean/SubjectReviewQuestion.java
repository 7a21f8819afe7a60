/*
 * Holds one subject-review question, with its id, sequence, text, a list of Answer choices and two
 * answer ids, so grading is a comparison of userAnswerId with correctAnswerId.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A subject-review question with its answer choices, the correct answer and the user's answer
 * (0 while unanswered).
 */
public class SubjectReviewQuestion implements Serializable {
    private int questionId;
    private int sequenceId;
    private String questionText;
    private int correctAnswerId;
    /**
     * Because 0 stands for no answer, a correctness check needs userAnswerId to be non-zero as
     * well as equal to correctAnswerId.
     */
    private int userAnswerId;
    /**
     * The list is kept by reference and is null until set; its order is whatever the setter
     * received, with no sorting by sequence.
     */
    private List<Answer> answersList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public int getCorrectAnswerId() {
        return correctAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        this.correctAnswerId = correctAnswerId;
    }

    public int getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(int userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public List<Answer> getAnswersList() {
        return answersList;
    }

    public void setAnswersList(List<Answer> answersList) {
        this.answersList = answersList;
    }
}
