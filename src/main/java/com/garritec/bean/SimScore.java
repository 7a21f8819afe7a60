/*
 * Holds a section's simulated exam result as a double assessmentScore, an int usmleScore and a
 * rank suffix string.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * Simulated exam score of a section: scaled score, assessment score and its rank suffix.
 */
public class SimScore implements Serializable {
    /**
     * assessmentScore is a double here while SimPerformance holds it as an int, so copying it from
     * one to the other needs a cast or rounding.
     */
    private double assessmentScore;
    private int usmleScore;
    private String rankTrailingLetters;

    public double getAssessmentScore() {
        return assessmentScore;
    }

    public void setAssessmentScore(double assessmentScore) {
        this.assessmentScore = assessmentScore;
    }

    public int getUsmleScore() {
        return usmleScore;
    }

    public void setUsmleScore(int usmleScore) {
        this.usmleScore = usmleScore;
    }

    public void setRankTrailingLetters(String rankTrailingLetters) {
        this.rankTrailingLetters = rankTrailingLetters;
    }
}
