/*
 * Holds one question as a mutable bean: its text, answer choices and the user's chosen answer,
 * per-question counters and timings, subject and division ids and names, and extra fields used
 * only by some question formats. Every accessor reads or writes one field with no validation, so
 * values come back exactly as the caller stored them, and fields never set keep Java defaults (0,
 * false, null). The bean is Serializable so it can be passed whole, and clone gives a shallow
 * copy. The explanation-visibility pair is the exception: it wraps an ObservableBoolean made in
 * the constructor so data-bound views can react.
 */
package com.garritec.bean;

import android.databinding.ObservableBoolean;

import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets the clone override below call Object.clone without it
 * throwing CloneNotSupportedException.
 */
public class Question implements Serializable, Cloneable {

    /**
     * Primitive int fields like this one read 0 until set, so a stored 0 cannot be told apart from
     * a value never supplied.
     */
    private int questionSequence;
    private int questionIndex;
    private String questionText;
    private String explanation;
    private String correctAnswer;
    private int subDivisionId;
    private String subDivisionName;
    /**
     * The setter stores the caller's list reference and the getter hands back that same list, so
     * changes made through either show up here and in any clone.
     */
    private List<Answer> answersList;
    // User chosen answer
    private String userAnswer;
    /**
     * mark, incorrect and omitted are ints rather than booleans; nothing here limits their range,
     * so any int a caller sets is returned unchanged.
     */
    private int mark;
    private int incorrect;
    private int omitted;
    private int peopleTaken;
    /**
     * Kept as a String; no parsing or format check is done here.
     */
    private String lastUpdated;
    private int superDivisionId;
    private String superDivisionName;

    private boolean clientDirtyFlag; // To maintain note local updated or not
    private int parentQuestionId;
    private List<Reference> referencesList;
    /**
     * timeSpent and the daily and review times carry no unit in their names, unlike
     * timePerQuestionInMilliSec; this class does no conversion, so callers must agree on the unit.
     */
    private int timeSpent;
    /**
     * Both enum fields stay null until set, and a switch on a null enum throws
     * NullPointerException, so readers must check before switching.
     */
    private QbankEnums.QuestionType questionType;
    private QbankEnums.QuestionFormatType questionFormatType;

    private boolean questionLocked;
    /**
     * submitted and active are int fields, not booleans, so any int a caller stores comes back
     * unchanged.
     */
    private int submitted;
    private boolean isShowQuestionDetails;
    private int active;
    /**
     * Independent of the int active field: setting one never updates the other, so callers that
     * use both must keep them in step.
     */
    private QbankEnums.QuestionActiveStatus activeStatusId;
    private int correct;
    private int correctPercentile;
    /**
     * abstractId also exists in QuestionExtraInfo; the two are separate fields and nothing copies
     * one into the other.
     */
    private int abstractId;
    /**
     * A single Media, separate from exhibitList; setting one leaves the other as it was.
     */
    private Media media;
    private int previousQuestion;
    private String notes;
    private String hint;

    private boolean allowCalculator;

    private int difficultyLevelId;
    private int confSurveyValue;
    /**
     * Held by reference; a clone shares this same QuestionExtraInfo instance, so edits made to it
     * through one copy are seen by the other.
     */
    private QuestionExtraInfo questionExtraInfo;

    private String gridSelection;
    /**
     * questionSetCount also exists in QuestionExtraInfo, and questionSet is a separate field; none
     * of them is derived from another here.
     */
    private int questionSetCount;
    private int dailyTimeSpent;
    private int dailyTimeSpentReview;
    private int totalTimeSpentReview;
    private String answerHeader;
    /**
     * Setters for these is-prefixed booleans drop the prefix (setHintUsed, setUpdateDateAttempted,
     * setShowQuestionDetails), while the getters keep it.
     */
    private boolean isHintUsed;
    private boolean isUpdateDateAttempted;
    private int questionSet;
    private String title;
    private int timePerQuestionInMilliSec;
    private int sectionId;
    private String section;
    private String additionalText;
    private int questionToAnswerBeforeThis;// NGNext question, answer this question first.
    /**
     * The only long field; the other fields holding times are int.
     */
    private long othersAvgTimeSpent;
    private String mobileExcerpt;
    private String passageExcerpt;
    private int subParentQuestionId; //This is only for NGNext questions
    private String setIndicatorTag;

    // Step2 CS
    private String questionHeader; // Step2 CS question header
    /**
     * standards, like the other list fields, is null until its setter runs.
     */
    private List<Standard> standards;

    // Step 2CK and Kp
    private String highlights;
    private String abstractHighlight;
    private int newExamYearQuestionIndex; // Question index with respect to new exam years filter. Example: Actual question index (1..n), new exam years questions index (x...y), if question has 1912 exam year then new exam year question index (1...z)
    /**
     * May be null until set; no copy is made on set or get.
     */
    private List<Integer> examYears; // Exam years.
    private boolean isViewingNewExamQuestion; // If user is drilling down from 'NewExamYear Questions' screen, then this field helps to navigate to new exam year questions.
    private List<Media> exhibitList; // List of Exhibits related to the question which is returned from  NEW_EXAM_YEAR questions API.
    /**
     * The only field given a value in the constructor; the setter below writes into this same
     * object instead of replacing it, so bindings that observe it keep receiving changes.
     */
    private ObservableBoolean isExplanationVisible;
    private String weightScored;
    /**
     * Creates the ObservableBoolean starting at false so isExplanationVisible() does not return
     * null on a newly built Question and setExplanationVisible can call set on it directly.
     */
    public Question() {
        isExplanationVisible = new ObservableBoolean(false);
    }

    public boolean isHintUsed() {
        return isHintUsed;
    }
    public void setHintUsed(boolean isHintUsed) {
        this.isHintUsed = isHintUsed;
    }
    public int getDailyTimeSpent() {
        return dailyTimeSpent;
    }
    public void setDailyTimeSpent(int dailyTimeSpent) {
        this.dailyTimeSpent = dailyTimeSpent;
    }
    public int getDailyTimeSpentReview() {
        return dailyTimeSpentReview;
    }
    public void setDailyTimeSpentReview(int dailyTimeSpentReview) {
        this.dailyTimeSpentReview = dailyTimeSpentReview;
    }
    public int getTotalTimeSpentReview() {
        return totalTimeSpentReview;
    }
    public void setTotalTimeSpentReview(int totalTimeSpentReview) {
        this.totalTimeSpentReview = totalTimeSpentReview;
    }

    public boolean isUpdateDateAttempted() {
        return isUpdateDateAttempted;
    }
    public void setUpdateDateAttempted(boolean isUpdateDateAttempted) {
        this.isUpdateDateAttempted = isUpdateDateAttempted;
    }
    public int getQuestionSequence() {
        return questionSequence;
    }
    public void setQuestionSequence(int questionSequence) {
        this.questionSequence = questionSequence;
    }
    public int getQuestionIndex() {
        return questionIndex;
    }
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
    public String getQuestionText() {
        return questionText;
    }
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
    public String getExplanation() {
        return explanation;
    }
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
    public String getCorrectAnswer() {
        return correctAnswer;
    }
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getSubDivisionId() {
        return subDivisionId;
    }

    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public List<Answer> getAnswersList() {
        return answersList;
    }
    public void setAnswersList(List<Answer> answersList) {
        this.answersList = answersList;
    }
    public String getUserAnswer() {
        return userAnswer;
    }
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
    public String getSubDivisionName() {
        return subDivisionName;
    }
    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }
    public String getSuperDivisionName() {
        return superDivisionName;
    }
    public void setSuperDivisionName(String superDivisionName) {
        this.superDivisionName = superDivisionName;
    }

    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public int getMark() {
        return mark;
    }
    public void setMark(int mark) {
        this.mark = mark;
    }
    public int getIncorrect() {
        return incorrect;
    }
    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }
    public int getOmitted() {
        return omitted;
    }
    public void setOmitted(int omitted) {
        this.omitted = omitted;
    }
    public int getPeopleTaken() {
        return peopleTaken;
    }
    public void setPeopleTaken(int peopleTaken) {
        this.peopleTaken = peopleTaken;
    }
    public String getLastUpdated() {
        return lastUpdated;
    }
    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getSuperDivisionId() {
        return superDivisionId;
    }
    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }
    public boolean isClientDirtyFlag() {
        return clientDirtyFlag;
    }
    public void setClientDirtyFlag(boolean clientDirtyFlag) {
        this.clientDirtyFlag = clientDirtyFlag;
    }
    public int getParentQuestionId() {
        return parentQuestionId;
    }
    public void setParentQuestionId(int parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }
    public int getQuestionSet() {
        return questionSet;
    }
    public void setQuestionSet(int questionSet) {
        this.questionSet = questionSet;
    }
    public int getQuestionSetCount() {
        return questionSetCount;
    }
    public void setQuestionSetCount(int questionSetCount) {
        this.questionSetCount = questionSetCount;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getPreviousQuestion() {
        return previousQuestion;
    }
    public void setPreviousQuestion(int previousQuestion) {
        this.previousQuestion = previousQuestion;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public List<Reference> getReferencesList() {
        return referencesList;
    }
    public void setReferencesList(List<Reference> referencesList) {
        this.referencesList = referencesList;
    }
    public int getTimeSpent() {
        return timeSpent;
    }
    public void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }
    public QbankEnums.QuestionType getQuestionType() {
        return questionType;
    }
    public void setQuestionType(QbankEnums.QuestionType questionType) {
        this.questionType = questionType;
    }

    public QbankEnums.QuestionFormatType getQuestionFormatType() {
        return questionFormatType;
    }

    public void setQuestionFormatType(QbankEnums.QuestionFormatType questionFormatType) {
        this.questionFormatType = questionFormatType;
    }

    public boolean isQuestionLocked() {
        return questionLocked;
    }
    public void setQuestionLocked(boolean questionLocked) {
        this.questionLocked = questionLocked;
    }
    public int getSubmitted() {
        return submitted;
    }
    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    public boolean isShowQuestionDetails() {
        return isShowQuestionDetails;
    }

    public void setShowQuestionDetails(boolean isShowQuestionDetails) {
        this.isShowQuestionDetails = isShowQuestionDetails;
    }

    /**
     * Object.clone copies each field value, so the copy shares every list, the Media, the
     * QuestionExtraInfo and the ObservableBoolean with this object; calling setExplanationVisible
     * on either changes both, and list edits are shared too. Reassigning a field on the copy
     * leaves the original alone, but mutating a shared object does not.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public QbankEnums.QuestionActiveStatus getActiveStatusId() {
        return activeStatusId;
    }
    public void setActiveStatusId(QbankEnums.QuestionActiveStatus activeStatusId) {
        this.activeStatusId = activeStatusId;
    }
    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getCorrectPercentile() {
        return correctPercentile;
    }

    public void setCorrectPercentile(int correctPercentile) {
        this.correctPercentile = correctPercentile;
    }

    public int getAbstractId() {
        return abstractId;
    }

    public void setAbstractId(int abstractId) {
        this.abstractId = abstractId;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getMobileExcerpt() {
        return mobileExcerpt;
    }

    public void setMobileExcerpt(String mobileExcerpt) {
        this.mobileExcerpt = mobileExcerpt;
    }

    public String getPassageExcerpt() {
        return passageExcerpt;
    }

    public void setPassageExcerpt(String passageExcerpt) {
        this.passageExcerpt = passageExcerpt;
    }

    public boolean isAllowCalculator() {
        return allowCalculator;
    }

    public void setAllowCalculator(boolean allowCalculator) {
        this.allowCalculator = allowCalculator;
    }

    public int getDifficultyLevelId() {
        return difficultyLevelId;
    }

    public void setDifficultyLevelId(int difficultyLevelId) {
        this.difficultyLevelId = difficultyLevelId;
    }

    public int getConfSurveyValue() {
        return confSurveyValue;
    }

    public void setConfSurveyValue(int confSurveyValue) {
        this.confSurveyValue = confSurveyValue;
    }

    public QuestionExtraInfo getQuestionExtraInfo() {
        return questionExtraInfo;
    }

    public void setQuestionExtraInfo(QuestionExtraInfo questionExtraInfo) {
        this.questionExtraInfo = questionExtraInfo;
    }

    public String getGridSelection() {
        return gridSelection;
    }

    public void setGridSelection(String gridSelection) {
        this.gridSelection = gridSelection;
    }

    public String getAnswerHeader() {
        return answerHeader;
    }

    public void setAnswerHeader(String answerHeader) {
        this.answerHeader = answerHeader;
    }

    public int getTimePerQuestionInMilliSec() {
        return timePerQuestionInMilliSec;
    }

    public void setTimePerQuestionInMilliSec(int timePerQuestionInMilliSec) {
        this.timePerQuestionInMilliSec = timePerQuestionInMilliSec;
    }

    public int getQuestionToAnswerBeforeThis() {
        return questionToAnswerBeforeThis;
    }

    public void setQuestionToAnswerBeforeThis(int questionToAnswerBeforeThis) {
        this.questionToAnswerBeforeThis = questionToAnswerBeforeThis;
    }

    public long getOthersAvgTimeSpent() {
        return othersAvgTimeSpent;
    }

    public void setOthersAvgTimeSpent(long othersAvgTimeSpent) {
        this.othersAvgTimeSpent = othersAvgTimeSpent;
    }

    public int getSubParentQuestionId() {
        return subParentQuestionId;
    }

    public void setSubParentQuestionId(int subParentQuestionId) {
        this.subParentQuestionId = subParentQuestionId;
    }

    public String getSetIndicatorTag() {
        return setIndicatorTag;
    }

    public void setSetIndicatorTag(String setIndicatorTag) {
        this.setIndicatorTag = setIndicatorTag;
    }

    public String getQuestionHeader() {
        return questionHeader;
    }

    public void setQuestionHeader(String questionHeader) {
        this.questionHeader = questionHeader;
    }

    public List<Standard> getStandards() {
        return standards;
    }

    public void setStandards(List<Standard> standards) {
        this.standards = standards;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getAbstractHighlight() {
        return abstractHighlight;
    }

    public void setAbstractHighlight(String abstractHighlight) {
        this.abstractHighlight = abstractHighlight;
    }

    /**
     * Stored apart from questionIndex, which it never updates.
     */
    public int getNewExamYearQuestionIndex() {
        return newExamYearQuestionIndex;
    }

    public void setNewExamYearQuestionIndex(int newExamYearQuestionIndex) {
        this.newExamYearQuestionIndex = newExamYearQuestionIndex;
    }

    public List<Integer> getExamYears() {
        return examYears;
    }

    public void setExamYears(List<Integer> examYears) {
        this.examYears = examYears;
    }

    public boolean isViewingNewExamQuestion() {
        return isViewingNewExamQuestion;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setViewingNewExamQuestion(boolean viewingNewExamQuestion) {
        isViewingNewExamQuestion = viewingNewExamQuestion;
    }

    public List<Media> getExhibitList() {
        return exhibitList;
    }

    public void setExhibitList(List<Media> exhibitList) {
        this.exhibitList = exhibitList;
    }

    /**
     * Returns the observable wrapper rather than a boolean so data binding can subscribe to it;
     * call get() on it for the current value.
     */
    public ObservableBoolean isExplanationVisible() {
        return isExplanationVisible;
    }

    /**
     * Sets the wrapped value, which notifies observers of the existing ObservableBoolean; e.g.
     * after setExplanationVisible(true), isExplanationVisible().get() returns true.
     */
    public void setExplanationVisible(boolean explanationVisible) {
        isExplanationVisible.set(explanationVisible);
    }
    /**
     * Kept as a String, so no numeric parsing happens here.
     */
    public String getWeightScored() {
        return weightScored;
    }

    public void setWeightScored(String weightScored) {
        this.weightScored = weightScored;
    }
}
