/*
 * Describes one previous test: its block and index, date, subject names, test and question modes,
 * counts, ended flag, percentile, section and test type. Parceling writes every field in
 * declaration order, with the two enums as their constant names or null and the ended flag as an
 * int, and the Parcel constructor reads them back in exactly that order; the Serializable path
 * uses Java's default serialization of the same fields.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritec.util.QbankEnums;

import java.io.Serializable;

/**
 * One test of the user's previous tests list, grouped by section. Serializable for the records
 * map and Parcelable for the record lists kept in saved state.
 */
public class TestRecord implements Serializable, Parcelable {
    private int blockId;
    private String testDate;
    private String subDivName;
    private String superDivName;
    private int testIndex;
    private QbankEnums.TestMode testMode;
    /**
     * started is an int while ended is a boolean, and nothing here ties the two together, so each
     * has to be read on its own.
     */
    private int started;
    private QbankEnums.QuestionMode questionMode;
    private int totalCorrect;
    private int totalQuestions;
    private boolean ended;
    /**
     * percentile is a plain int taken from its setter, and nothing here checks that it lies
     * between 0 and 100.
     */
    private int percentile;
    private int sectionId;
    private String sectionName;
    private String testName;
    private int testTypeId;
    private String testTypeName;
    private int testSLNo;

    /**
     * This must stay a public static field named CREATOR, because Android looks it up when it
     * reads a TestRecord from a Parcel, for example from saved state.
     */
    public static final Creator<TestRecord> CREATOR = new Creator<TestRecord>() {
        @Override
        public TestRecord createFromParcel(Parcel source) {
            return new TestRecord(source);
        }

        @Override
        public TestRecord[] newArray(int size) {
            return new TestRecord[size];
        }
    };

    public TestRecord() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the enums travel as their names.
     */
    protected TestRecord(Parcel in) {
        blockId = in.readInt();
        testDate = in.readString();
        subDivName = in.readString();
        superDivName = in.readString();
        testIndex = in.readInt();
        String testModeName = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no TestMode constant, so
        // renaming a constant breaks the reading of a parcel written before the rename; a null
        // name restores a null mode.
        testMode = testModeName == null ? null : QbankEnums.TestMode.valueOf(testModeName);
        started = in.readInt();
        String questionModeName = in.readString();
        // The same rule as for testMode holds: the QuestionMode name written by writeToParcel must
        // still exist when it is read back.
        questionMode = questionModeName == null ? null : QbankEnums.QuestionMode.valueOf(questionModeName);
        totalCorrect = in.readInt();
        totalQuestions = in.readInt();
        // Any non-zero int reads back as true, while writeToParcel only ever writes 1 or 0.
        ended = in.readInt() != 0;
        percentile = in.readInt();
        sectionId = in.readInt();
        sectionName = in.readString();
        testName = in.readString();
        testTypeId = in.readInt();
        testTypeName = in.readString();
        testSLNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: eighteen values, each read
        // back from the same position. For example, inserting a new int before percentile without
        // inserting its read at the same place would make the constructor read that int as
        // percentile and percentile as sectionId.
        dest.writeInt(blockId);
        dest.writeString(testDate);
        dest.writeString(subDivName);
        dest.writeString(superDivName);
        dest.writeInt(testIndex);
        // A null mode is written as a null string, which the constructor maps back to null rather
        // than passing to valueOf.
        dest.writeString(testMode == null ? null : testMode.name());
        dest.writeInt(started);
        dest.writeString(questionMode == null ? null : questionMode.name());
        dest.writeInt(totalCorrect);
        dest.writeInt(totalQuestions);
        dest.writeInt(ended ? 1 : 0);
        dest.writeInt(percentile);
        dest.writeInt(sectionId);
        dest.writeString(sectionName);
        dest.writeString(testName);
        dest.writeInt(testTypeId);
        dest.writeString(testTypeName);
        dest.writeInt(testSLNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getSubDivName() {
        return subDivName;
    }

    public void setSubDivName(String subDivName) {
        this.subDivName = subDivName;
    }

    public String getSuperDivName() {
        return superDivName;
    }

    public void setSuperDivName(String superDivName) {
        this.superDivName = superDivName;
    }

    public int getTestIndex() {
        return testIndex;
    }

    public void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public QbankEnums.TestMode getTestMode() {
        return testMode;
    }

    public void setTestMode(QbankEnums.TestMode testMode) {
        this.testMode = testMode;
    }

    public int getStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public QbankEnums.QuestionMode getQuestionMode() {
        return questionMode;
    }

    public void setQuestionMode(QbankEnums.QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public void setTotalCorrect(int totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public int getPercentile() {
        return percentile;
    }

    public void setPercentile(int percentile) {
        this.percentile = percentile;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestTypeId(int testTypeId) {
        this.testTypeId = testTypeId;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public int getTestSLNo() {
        return testSLNo;
    }

    public void setTestSLNo(int testSLNo) {
        this.testSLNo = testSLNo;
    }
}
