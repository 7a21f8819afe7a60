/*
 * Gathers the choices for building a test in one serializable object. It holds the test mode,
 * question mode, section, question type and abstract pool type as QbankEnums values, a requested
 * and a possible question count, selected division ids as strings, difficulty levels, and
 * per-division selection counts keyed by integer. Every accessor only reads or stores a field with
 * no checks. Any rule linking these values, such as between noOfQuestions and
 * possibleQuestionCount, is kept by the code that fills the object.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class CreateTestCriteria implements Serializable {

    /**
     * Java serializes enum fields by name, and each of them stays null until it is set.
     */
    private QbankEnums.TestMode testMode;
    private QbankEnums.QuestionMode questionMode;
    private int noOfQuestions;
    /**
     * The selected ids are held as a single string, so its separator and format are fixed by
     * whoever sets it and whoever parses it.
     */
    private String superDivSeletedIds;
    private String subDivSeletedIds;
    private QbankEnums.Section section;
    private boolean autoSelectMaxQuestion;
    /**
     * The field is named isQuickTest, but its accessors are isQuickTest() and setQuickTest(), the
     * JavaBean pattern for a boolean property called quickTest.
     */
    private boolean isQuickTest;
    /**
     * The setter stores the caller's set by reference, so later changes to that set show up here,
     * and serializing this object also writes its elements.
     */
    private Set<String> selectedDifficultyLevel;
    private int possibleQuestionCount;
    /**
     * Both maps are stored and returned by reference. For Java serialization of this object to
     * succeed, the map implementation and every DivisionSelectionCount value in it must be
     * serializable.
     */
    private Map<Integer, DivisionSelectionCount> subjectDivisionSelectionCountMap;
    private Map<Integer, DivisionSelectionCount> systemDivisionSelectionCountMap;
    private QbankEnums.QuestionTypeForCreateTest questionType;
    private String testName;
    private QbankEnums.AbstractPoolTypeIdForCreateTest abstractPoolType;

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

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public String getSuperDivSeletedIds() {
        return superDivSeletedIds;
    }

    public void setSuperDivSeletedIds(String superDivSeletedIds) {
        this.superDivSeletedIds = superDivSeletedIds;
    }

    public String getSubDivSeletedIds() {
        return subDivSeletedIds;
    }

    public void setSubDivSeletedIds(String subDivSeletedIds) {
        this.subDivSeletedIds = subDivSeletedIds;
    }

    public QbankEnums.Section getSection() {
        return section;
    }

    public void setSection(QbankEnums.Section section) {
        this.section = section;
    }

    public boolean isAutoSelectMaxQuestion() {
        return autoSelectMaxQuestion;
    }

    public void setAutoSelectMaxQuestion(boolean autoSelectMaxQuestion) {
        this.autoSelectMaxQuestion = autoSelectMaxQuestion;
    }

    public boolean isQuickTest() {
        return isQuickTest;
    }

    public void setQuickTest(boolean isQuickTest) {
        this.isQuickTest = isQuickTest;
    }

    public Set<String> getSelectedDifficultyLevel() {
        return selectedDifficultyLevel;
    }

    public void setSelectedDifficultyLevel(Set<String> selectedDifficultyLevel) {
        this.selectedDifficultyLevel = selectedDifficultyLevel;
    }

    public int getPossibleQuestionCount() {
        return possibleQuestionCount;
    }

    public void setPossibleQuestionCount(int possibleQuestionCount) {
        this.possibleQuestionCount = possibleQuestionCount;
    }

    public Map<Integer, DivisionSelectionCount> getSubjectDivisionSelectionCountMap() {
        return subjectDivisionSelectionCountMap;
    }

    public void setSubjectDivisionSelectionCountMap(Map<Integer, DivisionSelectionCount> subjectDivisionSelectionCountMap) {
        this.subjectDivisionSelectionCountMap = subjectDivisionSelectionCountMap;
    }

    public Map<Integer, DivisionSelectionCount> getSystemDivisionSelectionCountMap() {
        return systemDivisionSelectionCountMap;
    }

    public void setSystemDivisionSelectionCountMap(Map<Integer, DivisionSelectionCount> systemDivisionSelectionCountMap) {
        this.systemDivisionSelectionCountMap = systemDivisionSelectionCountMap;
    }

    public QbankEnums.QuestionTypeForCreateTest getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QbankEnums.QuestionTypeForCreateTest questionType) {
        this.questionType = questionType;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public QbankEnums.AbstractPoolTypeIdForCreateTest getAbstractPoolType() {
        return abstractPoolType;
    }

    public void setAbstractPoolType(QbankEnums.AbstractPoolTypeIdForCreateTest abstractPoolType) {
        this.abstractPoolType = abstractPoolType;
    }

}
