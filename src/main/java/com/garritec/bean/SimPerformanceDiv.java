/*
 * Represents one row of the score report: a division name, a list of integer scores, and two flags
 * telling whether the row is a section heading and whether it is a super division.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One subject or system row of the simulated exam score report, with its scores.
 */
public class SimPerformanceDiv implements Serializable {
    private int divId;
    private String divName;
    /**
     * The scores are boxed Integers, so the list can hold null entries, and unboxing such an entry
     * throws NullPointerException.
     */
    private List<Integer> scores;
    private boolean sectionHeading;
    private boolean superDivision;

    public void setDivId(int divId) {
        this.divId = divId;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public List<Integer> getScores() {
        return scores;
    }

    public void setScores(List<Integer> scores) {
        this.scores = scores;
    }

    public boolean isSectionHeading() {
        return sectionHeading;
    }

    public void setSectionHeading(boolean sectionHeading) {
        this.sectionHeading = sectionHeading;
    }

    public boolean isSuperDivision() {
        return superDivision;
    }

    public void setSuperDivision(boolean superDivision) {
        this.superDivision = superDivision;
    }
}
