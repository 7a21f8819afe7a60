/*
 * Carries the state of one generated test as a mutable bean. That state covers its id, its mode
 * and type enums, status and review values, timing and answer-change counters, plus the questions,
 * abstracts, decks and flashcards that belong to it. Most fields sit behind a getter and setter
 * with no validation, so the values are only as consistent as the code that fills them. Lists and
 * maps are stored and returned by reference, so callers share and mutate the same instances. The
 * class extends BaseBean and is marked Serializable.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DeckWithFlashCards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneratedTest extends BaseBean implements Serializable {

    private int testId;
    /**
     * testMode, questionMode, testType and allottedTimeType are enum references that start null;
     * no default is chosen here.
     */
    private QbankEnums.TestMode testMode;
    private int qBankId;
    /**
     * incorrectToCorrect, correctToIncorrect and incorrectToIncorrect are separate int counters;
     * nothing here ties them to each other or to questionCount.
     */
    private int incorrectToCorrect;
    private int correctToIncorrect;
    private QbankEnums.QuestionMode questionMode;
    private QbankEnums.CpaTestType testType;
    private QbankEnums.TestAllotedTimeType allottedTimeType;
    /**
     * reviewMode and status are raw ints; this class gives no meaning to particular values and
     * accepts any int.
     */
    private int reviewMode;
    private int status;
    private String testTypeName;
    private int sectionId;
    private String sectionName;
    private int questionCount;
    private int incorrectToIncorrect;
    private int containsMediaQuestions;
    /**
     * Held as a long because an int of milliseconds tops out at 2,147,483,647, about 24.8 days.
     */
    private long timeInMilliSec;
    private int userId;
    /**
     * questionList and filteredQuestionList are independent references; setting one never updates
     * the other, so a filtered result must be stored through setFilteredQuestionList.
     */
    private List<Question> questionList;
    private Map<Integer, Question> newExamYearQuestionMap;
    private List<Question> filteredQuestionList;
    /**
     * Keyed by Integer; which id forms the key is decided by whatever code builds the map.
     */
    private Map<Integer, Abstract> abstractMap;
    private int lastQuestion;
    private int testPercent;
    private boolean isEnded;
    private int formId;
    private int sim;
    private List<Deck> deckList;
    private int totalQuestionCorrect;
    private List<DeckWithFlashCards> deckWithFlashCardsList;
    /**
     * Maps one Integer to another; like the other maps it stays null until set and is never filled
     * by this class.
     */
    private Map<Integer, Integer> startAbstractIdQuestionSequenceId;
    /**
     * Keys FlashCard objects by Integer, so putting a second card under the same key replaces the
     * first.
     */
    private Map<Integer, FlashCard> flashCardMap;
    /**
     * Declared as the concrete ArrayList type, so its setter accepts only an ArrayList, not any
     * List.
     */
    private ArrayList<Integer> possibleQuestionCountsArray;
    private int flashcardCounts;
    private int bLockId;
    /**
     * Public with no accessor pair, so it is read and written directly on the instance.
     */
    public boolean showSystems;
    private String testName;

    /**
     * With no field initialisers, a fresh instance has ints and the long at 0, booleans false, and
     * every enum, string, list and map null, so readers must null-check collections before use.
     */
    public GeneratedTest() {
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public long getTimeInMilliSec() {
        return timeInMilliSec;
    }

    public void setTimeInMilliSec(long timeInMilliSec) {
        this.timeInMilliSec = timeInMilliSec;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this test's
     * questions.
     */
    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    /**
     * @return QbankEnums.TestMode the mode in which test is genearated
     */
    public QbankEnums.TestMode getTestMode() {
        return testMode;
    }

    /**
     * @param testMode QbankEnums.TestMode the mode in which test is genearated
     */
    public void setTestMode(QbankEnums.TestMode testMode) {
        this.testMode = testMode;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getCorrectToIncorrect() {
        return correctToIncorrect;
    }

    public void setCorrectToIncorrect(int correctToIncorrect) {
        this.correctToIncorrect = correctToIncorrect;
    }

    public int getIncorrectToCorrect() {
        return incorrectToCorrect;
    }

    public void setIncorrectToCorrect(int incorrectToCorrect) {
        this.incorrectToCorrect = incorrectToCorrect;
    }

    public int getIncorrectToIncorrect() {
        return incorrectToIncorrect;
    }

    public void setIncorrectToIncorrect(int incorrectToIncorrect) {
        this.incorrectToIncorrect = incorrectToIncorrect;
    }

    public int getLastQuestion() {
        return lastQuestion;
    }

    /**
     * No bound check against questionCount or the list size; any int is stored.
     */
    public void setLastQuestion(int lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public int getTestPercent() {
        return testPercent;
    }

    /**
     * Stored as given with no clamp to the 0–100 range.
     */
    public void setTestPercent(int testPercent) {
        this.testPercent = testPercent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public QbankEnums.QuestionMode getQuestionMode() {
        return questionMode;
    }

    public void setQuestionMode(QbankEnums.QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public int getReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(int reviewMode) {
        this.reviewMode = reviewMode;
    }

    public int getContainsMediaQuestions() {
        return containsMediaQuestions;
    }

    public void setContainsMediaQuestions(int containsMediaQuestions) {
        this.containsMediaQuestions = containsMediaQuestions;
    }

    public int getqBankId() {
        return qBankId;
    }

    public void setqBankId(int qBankId) {
        this.qBankId = qBankId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getSim() {
        return sim;
    }

    public void setSim(int sim) {
        this.sim = sim;
    }

    public List<Question> getFilteredQuestionList() {
        return filteredQuestionList;
    }

    public void setFilteredQuestionList(List<Question> filteredQuestionList) {
        this.filteredQuestionList = filteredQuestionList;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public void setEnded(boolean ended) {
        isEnded = ended;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Map<Integer, Abstract> getAbstractMap() {
        return abstractMap;
    }

    public void setAbstractMap(Map<Integer, Abstract> abstractMap) {
        this.abstractMap = abstractMap;
    }

    public int getbLockId() {
        return bLockId;
    }

    public void setbLockId(int bLockId) {
        this.bLockId = bLockId;
    }

    public List<Deck> getDeckList() {
        return deckList;
    }

    public void setDeckList(List<Deck> deckList) {
        this.deckList = deckList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public Map<Integer, Integer> getStartAbstractIdQuestionSequenceId() {
        return startAbstractIdQuestionSequenceId;
    }

    public void setStartAbstractIdQuestionSequenceId(Map<Integer, Integer> startAbstractIdQuestionSequenceId) {
        this.startAbstractIdQuestionSequenceId = startAbstractIdQuestionSequenceId;
    }

    public Map<Integer, FlashCard> getFlashCardMap() {
        return flashCardMap;
    }

    public void setFlashCardMap(Map<Integer, FlashCard> flashCardMap) {
        this.flashCardMap = flashCardMap;
    }

    public ArrayList<Integer> getPossibleQuestionCountsArray() {
        return possibleQuestionCountsArray;
    }

    public void setPossibleQuestionCountsArray(ArrayList<Integer> possibleQuestionCountsArray) {
        this.possibleQuestionCountsArray = possibleQuestionCountsArray;
    }

    public List<DeckWithFlashCards> getDeckWithFlashCardsList() {
        return deckWithFlashCardsList;
    }

    /**
     * deckList and deckWithFlashCardsList are held apart; neither setter touches the other.
     */
    public void setDeckWithFlashCardsList(List<DeckWithFlashCards> deckWithFlashCardsList) {
        this.deckWithFlashCardsList = deckWithFlashCardsList;
    }

    public int getFlashcardCounts() {
        return flashcardCounts;
    }

    public void setFlashcardCounts(int flashcardCounts) {
        this.flashcardCounts = flashcardCounts;
    }

    /**
     * @return Map<QuestionId, Question>- For New Exam year we have questionId in place of SequenceId
     * Used This Map to add/arrange the questions according to new Exam year Question Ids
     */
    public Map<Integer, Question> getNewExamYearQuestionMap() {
        return newExamYearQuestionMap;
    }

    /**
     * @param newExamYearQuestionMap Map<QuestionId, Question>- For New Exam year we have questionId in place of SequenceId
     *                               Used This Map to add/arrange the questions according to new Exam year Question Ids
     */
    public void setNewExamYearQuestionMap(Map<Integer, Question> newExamYearQuestionMap) {
        this.newExamYearQuestionMap = newExamYearQuestionMap;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public QbankEnums.CpaTestType getTestType() {
        return testType;
    }

    /**
     * Replaces only the enum; testTypeName is held separately and is not derived from it.
     */
    public void setTestType(QbankEnums.CpaTestType testType) {
        this.testType = testType;
    }

    public QbankEnums.TestAllotedTimeType getAllottedTimeType() {
        return allottedTimeType;
    }

    public void setAllottedTimeType(QbankEnums.TestAllotedTimeType allottedTimeType) {
        this.allottedTimeType = allottedTimeType;
    }

    public String getTestName() {
        return testName;
    }

    /**
     * testName is a separate field from testTypeName, so setting one leaves the other unchanged.
     */
    public void setTestName(String testName) {
        this.testName = testName;
    }
}
