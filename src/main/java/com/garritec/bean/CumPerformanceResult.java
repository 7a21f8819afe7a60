/*
 * Serializable data holder for a section's performance: every value comes in through a setter and
 * is stored as given, so no count, percent or rank here is computed from another, and they agree
 * only if whoever fills the object makes them agree. It extends BaseBean and also implements
 * Serializable, and it holds PerformanceDiv lists and a SimScore, so those types must be
 * serializable too for the whole result to serialize.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cumulative (or one test's) performance of a section: counts and percents of correct, incorrect
 * and omitted answers, answer changes, percentile ranks, per-subject and per-system rows and sim
 * scores.
 */
public class CumPerformanceResult extends BaseBean implements Serializable {
    private int qBankId;
    private boolean sim;
    /**
     * 0 until set, which the class does not tell apart from a real id of 0.
     */
    private int blockId;
    private int correctCount;
    private int omittedCount;
    private int incorrectCount;
    /**
     * As ints these hold whole percents only, and the class does not compute them from the counts
     * above.
     */
    private int correctPercent;
    private int inCorrectPercent;
    private int omittedPercent;
    /**
     * Counts of answer changes by outcome before and after the change, as the names give them;
     * ints, 0 until set.
     */
    private int correcttoincorrect;
    private int incorrecttocorrect;
    private int incorrecttoincorrect;
    private int totalTestsCreated;
    private int totalTestsCompleted;
    private int totalTestsSuspended;
    /**
     * sectionId and sectionName are set separately, and nothing checks that they match.
     */
    private int sectionId;
    private String sectionName;
    /**
     * Despite its name this is a list of PerformanceDiv rows, not a number of seconds; the single
     * int average is avgTimeSpent.
     */
    private List<PerformanceDiv> avgTimeSpentInSeconds;
    private int avgTimeSpent;
    /**
     * The average score and rank are plain ints with setters only here, stored exactly as given.
     */
    private int avgPercentileScore;
    private int avgPercentileRank;
    /**
     * The rank's trailing letters are a String separate from the int rank, and nothing here builds
     * one from the other.
     */
    private String avgPercentileRankTrailingLetters;
    /**
     * The overall score and rank are ints with paired accessors, 0 until set.
     */
    private int overallPercentileScore;
    private int overallPercentileRank;
    /**
     * Kept apart from overallPercentileRank in the same way; setting one does not change the
     * other.
     */
    private String overallPercentileRankTrailingLetters;
    /**
     * The setter keeps the given list and the getter returns it, so edits through either reference
     * change this result; null until set.
     */
    private List<PerformanceDiv> superDivList;
    /**
     * Same rules as superDivList: stored as given and null until set.
     */
    private List<PerformanceDiv> divList;
    /**
     * A single SimScore object, null until set, stored and returned by reference.
     */
    private SimScore simScores;

    public void setqBankId(int qBankId) {
        this.qBankId = qBankId;
    }

    public void setSim(boolean sim) {
        this.sim = sim;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getOmittedCount() {
        return omittedCount;
    }

    public void setOmittedCount(int omittedCount) {
        this.omittedCount = omittedCount;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public int getCorrectPercent() {
        return correctPercent;
    }

    public void setCorrectPercent(int correctPercent) {
        this.correctPercent = correctPercent;
    }

    public int getInCorrectPercent() {
        return inCorrectPercent;
    }

    public void setInCorrectPercent(int inCorrectPercent) {
        this.inCorrectPercent = inCorrectPercent;
    }

    public int getOmittedPercent() {
        return omittedPercent;
    }

    public void setOmittedPercent(int omittedPercent) {
        this.omittedPercent = omittedPercent;
    }

    public int getCorrecttoincorrect() {
        return correcttoincorrect;
    }

    public void setCorrecttoincorrect(int correcttoincorrect) {
        this.correcttoincorrect = correcttoincorrect;
    }

    public int getIncorrecttocorrect() {
        return incorrecttocorrect;
    }

    public void setIncorrecttocorrect(int incorrecttocorrect) {
        this.incorrecttocorrect = incorrecttocorrect;
    }

    public int getIncorrecttoincorrect() {
        return incorrecttoincorrect;
    }

    public void setIncorrecttoincorrect(int incorrecttoincorrect) {
        this.incorrecttoincorrect = incorrecttoincorrect;
    }

    public void setTotalTestsCreated(int totalTestsCreated) {
        this.totalTestsCreated = totalTestsCreated;
    }

    public void setTotalTestsCompleted(int totalTestsCompleted) {
        this.totalTestsCompleted = totalTestsCompleted;
    }

    public void setTotalTestsSuspended(int totalTestsSuspended) {
        this.totalTestsSuspended = totalTestsSuspended;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<PerformanceDiv> getAvgTimeSpentInSeconds() {
        return avgTimeSpentInSeconds;
    }

    public void setAvgTimeSpentInSeconds(List<PerformanceDiv> avgTimeSpentInSeconds) {
        this.avgTimeSpentInSeconds = avgTimeSpentInSeconds;
    }

    public void setAvgTimeSpent(int avgTimeSpent) {
        this.avgTimeSpent = avgTimeSpent;
    }

    public void setAvgPercentileScore(int avgPercentileScore) {
        this.avgPercentileScore = avgPercentileScore;
    }

    public void setAvgPercentileRank(int avgPercentileRank) {
        this.avgPercentileRank = avgPercentileRank;
    }

    public void setAvgPercentileRankTrailingLetters(String avgPercentileRankTrailingLetters) {
        this.avgPercentileRankTrailingLetters = avgPercentileRankTrailingLetters;
    }

    public int getOverallPercentileScore() {
        return overallPercentileScore;
    }

    public void setOverallPercentileScore(int overallPercentileScore) {
        this.overallPercentileScore = overallPercentileScore;
    }

    public int getOverallPercentileRank() {
        return overallPercentileRank;
    }

    public void setOverallPercentileRank(int overallPercentileRank) {
        this.overallPercentileRank = overallPercentileRank;
    }

    public String getOverallPercentileRankTrailingLetters() {
        return overallPercentileRankTrailingLetters;
    }

    public void setOverallPercentileRankTrailingLetters(String overallPercentileRankTrailingLetters) {
        this.overallPercentileRankTrailingLetters = overallPercentileRankTrailingLetters;
    }

    public List<PerformanceDiv> getSuperDivList() {
        return superDivList;
    }

    public void setSuperDivList(List<PerformanceDiv> superDivList) {
        this.superDivList = superDivList;
    }

    public List<PerformanceDiv> getDivList() {
        return divList;
    }

    public void setDivList(List<PerformanceDiv> divList) {
        this.divList = divList;
    }

    public SimScore getSimScores() {
        return simScores;
    }

    public void setSimScores(SimScore simScores) {
        this.simScores = simScores;
    }
}
