/*
 * Holds one subject's Smartpath figures as plain fields: the user's score and target score, total
 * and target question counts, questions attempted, a status both as text and as a CpaStatusTypes
 * value, and a recommendation text. No derived value is computed here, so ratios such as progress
 * are left to the caller.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.io.Serializable;

/**
 * Smartpath progress of one subject: the user's score and question counts against the targets.
 */
public class SmartpathStats implements Serializable {
    private int id;
    private String name;
    /**
     * The scores and counts are ints with no range check, so a ratio such as questionsAttempted 30
     * over targetQuestions 120, which gives 25 percent, needs a guard against a zero target and
     * floating-point or widened arithmetic before dividing.
     */
    private int userScore;
    private int targetScore;
    private int totalQuestions;
    private int targetQuestions;
    private int questionsAttempted;
    /**
     * status and statusType are set separately and can disagree; nothing here derives one from the
     * other.
     */
    private String status;
    private QbankEnums.CpaStatusTypes statusType;
    private String recommendation;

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

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTargetQuestions() {
        return targetQuestions;
    }

    public void setTargetQuestions(int targetQuestions) {
        this.targetQuestions = targetQuestions;
    }

    public int getQuestionsAttempted() {
        return questionsAttempted;
    }

    public void setQuestionsAttempted(int questionsAttempted) {
        this.questionsAttempted = questionsAttempted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public QbankEnums.CpaStatusTypes getStatusType() {
        return statusType;
    }

    public void setStatusType(QbankEnums.CpaStatusTypes statusType) {
        this.statusType = statusType;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }
}
