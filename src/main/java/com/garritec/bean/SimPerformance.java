/*
 * Collects one user's simulated exam result: a usmleScore and an assessmentScore with their rank
 * suffix and description, an error text, and two lists of SimPerformanceDiv rows, one for super
 * divisions and one for divisions, all held as plain fields.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Score report of a simulated exam: predicted score, assessment score and per-division scores.
 */
public class SimPerformance extends BaseBean implements Serializable {
    private int userId;
    private int usmleScore;
    private int assessmentScore;
    private String description;
    private String rankTrailingLetters;
    /**
     * errTxt sits beside the scores rather than replacing them, so a report can carry both an
     * error text and default zero scores, and the caller decides which to show.
     */
    private String errTxt;
    /**
     * Both lists are stored by reference and are null until set.
     */
    private List<SimPerformanceDiv> superDivList;
    private List<SimPerformanceDiv> divList;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUsmleScore() {
        return usmleScore;
    }

    public void setUsmleScore(int usmleScore) {
        this.usmleScore = usmleScore;
    }

    public int getAssessmentScore() {
        return assessmentScore;
    }

    public void setAssessmentScore(int assessmentScore) {
        this.assessmentScore = assessmentScore;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRankTrailingLetters() {
        return rankTrailingLetters;
    }

    public void setRankTrailingLetters(String rankTrailingLetters) {
        this.rankTrailingLetters = rankTrailingLetters;
    }

    public String getErrTxt() {
        return errTxt;
    }

    public void setErrTxt(String errTxt) {
        this.errTxt = errTxt;
    }

    public List<SimPerformanceDiv> getSuperDivList() {
        return superDivList;
    }

    public void setSuperDivList(List<SimPerformanceDiv> superDivList) {
        this.superDivList = superDivList;
    }

    public List<SimPerformanceDiv> getDivList() {
        return divList;
    }

    public void setDivList(List<SimPerformanceDiv> divList) {
        this.divList = divList;
    }
}
