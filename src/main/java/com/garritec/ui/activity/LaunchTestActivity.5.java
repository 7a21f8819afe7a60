package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.ObservableBoolean;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.filter.ProcessMonitor;
import com.garritec.ui.filter.QuestionNoAdapterForNbmeTablet;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {
    private String action;
    private DrawerLayout mDrawerLayout;
    private boolean isFeedbackPopupOpen;
    private int screenOrientation;
    private String popupType;
    private QbankEnums.TopLevelProduct topLevelProduct;
    public boolean isReviewMode;
    private TextView questionNumberTxt;
    public int colorMode;
    private int qbankId;
    private int mcatFirstItem;
    private boolean isPreviousQuestionPopUpOpened;
    private boolean isNotesPopupOpened;
    private boolean isLabsPopupOpened;
    private boolean isHotspotPopupOpen;
    private boolean isGridResourcesActivityOpened;
    private boolean isCalcPopupOpened;
    private boolean isStatisticsActivityOpened;
    private boolean isMediaPopupOpen;
    private boolean isQuestionListPopupOpened;
    private boolean isTablet;
    private boolean isCollegeprepOrMcat;
    private ObservableBoolean isFirstItem;
    private ObservableBoolean isInProgress;
    private boolean isSearchMode;
    public int questionIndex;
    private TimerThread timerThread;
    private LinearLayout parentLayout;
    private Question question;
    public List<Question> questionList;
    private ProgressBar timeProgressBar;
    private int progressBarAnimationTime;
    private TextView usrName;
    private TextView userNameTv;
    public TextView timerTxt;
    private GeneratedTest generatedTest;
    private boolean isSetSequenceQuestionForSwipeAnimation;
    private LaunchTestActivity launchTestActivity;
    public QuestionNoAdapterForNbmeTablet adapter;
    private ListView qListViewUSMLE;
    private int CURRENT_FONTSIZE;
    public boolean isOrientationChange=false;
    private boolean reviewForMcat;
    private QbankApplication qbankApplication;
    private boolean checkForMarkedQuestion;
    private boolean checkForIncompleteQuestion;
    private boolean showQList;
    private boolean isLecturePopupOpened;

    /**
     * Clears the "open" flag that matches popupType so the same popup can be opened again. The
     * match ignores case, and a null or unknown popupType changes nothing.
     */
    private void setPopupWindowActivitiesState() {
        if (popupType != null) {
            if (popupType.equalsIgnoreCase("calc")) {
                isCalcPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("notes")) {
                isNotesPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("feedback")) {
                isFeedbackPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("navigator")) {
                isQuestionListPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("media")) {
                isMediaPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("labs")) {
                isLabsPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("hotspot")) {
                isHotspotPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("statistics")) {
                isStatisticsActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("gridresources")) {
                isGridResourcesActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("hints")) {
                isGridResourcesActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("previousquestion")) {
                isPreviousQuestionPopUpOpened = false;
            } else if(popupType != null && popupType.equalsIgnoreCase("lecture")){
                isLecturePopupOpened = false;
            }
        }
    }

    private void checkforScreenshotProcess() {
        ProcessMonitor.getInstance().checkForScreenshotProcess(launchTestActivity);
    }


    public void previousQuestions(View view) {
        if (questionList == null || questionList.isEmpty())
            return;
        if (questionIndex > 0) {

            isFirstItem.set(false);
            int currentItem = questionIndex - 1;
            Question question = questionList.get(questionIndex - 1);
            if (!isReviewMode && !CommonUtils.isAsCollegePrep(topLevelProduct) && question.getParentQuestionId() != 0 && question.getPreviousQuestion() != 0) {
                int parentId = question.getPreviousQuestion();
                // Steps back through the chained questions of a set, one per pass, counting
                // parentId down. It stops and navigates when the count reaches 0 or when the item
                // before the candidate is locked.
                while (parentId >= 0) {
                    if (parentId == 0 || questionList.get(currentItem - 1).isQuestionLocked()) {
                        changeQuestion(currentItem);
                        break;
                    } else {
                        currentItem--;
                        parentId--;
                    }
                }
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                if (checkForMarkedQuestion) {
                    while (currentItem >= 0) {
                        if (questionList.get(currentItem).getMark() == 1) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem--;
                    }
                    // currentItem equals questionIndex only when the loop broke on a marked
                    // question, since questionIndex was set to it. For example, on index 5 with
                    // the nearest mark at 2, both become 2. If no earlier question is marked,
                    // currentItem ends at -1 and nothing changes.
                    if (currentItem == questionIndex
                            )
                        changeQuestion(questionIndex);
                } else if (checkForIncompleteQuestion) {
                    while (currentItem >= 0) {
                        if (CommonUtils.isQuestionIncomplete(questionList.get(currentItem))) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem--;
                    }
                    // Same rule as the marked search: navigation happens only when an incomplete
                    // question was found, otherwise the view stays put.
                    if (currentItem == questionIndex
                            )
                        changeQuestion(questionIndex);
                } else {
                    changeQuestion(currentItem);
                }
            } else {
                changeQuestion(currentItem);
            }
        } else {
            // Already on the first question, so the first-item flag is raised and a dialog is
            // shown instead of moving.
            isFirstItem.set(true);
            showDialog(1);
        }
    }

    public void nextQuestion(View v) {
        if (questionList == null || questionList.isEmpty())
            return;
        if (questionIndex < questionList.size() - 1) {
            int currentItem = questionIndex + 1;
            Question question = questionList.get(questionIndex + 1);

            // Going forward from an unlocked question into the next question of the same set does
            // not navigate. It shows a dialog and records that a swipe-sequence move is pending.
            if (!isReviewMode && this.question.getQuestionSet() != 0
                    && question.getPreviousQuestion() != 0 && !this.question.isQuestionLocked()
                    && this.question.getQuestionSet() == question.getPreviousQuestion()
                    && !CommonUtils.isAsCollegePrep(topLevelProduct)) {
                isSetSequenceQuestionForSwipeAnimation = true;
                showDialog(3);
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                if (checkForMarkedQuestion) {
                    while (currentItem < questionList.size()) {
                        if (questionList.get(currentItem).getMark() == 1) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem++;
                    }
                    // The loop reaches questionList.size() when no later question is marked. In
                    // that case the review list is shown instead of a question.
                    if (currentItem == questionIndex) {
                        // mcatFirstItem moves to the found question only while the item it points
                        // to is unmarked. Once it points to a marked question it keeps that value.
                        if (questionList.get(mcatFirstItem).getMark() == 0) {
                            mcatFirstItem = questionIndex;
                        }
                        changeQuestion(questionIndex);
                    } else {
                        populateReviewList(true);
                    }
                } else if (checkForIncompleteQuestion) {
                    while (currentItem < questionList.size()) {
                        if (CommonUtils.isQuestionIncomplete(questionList.get(currentItem))) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem++;
                    }
                    // When no later incomplete question exists, currentItem equals size and the
                    // review list opens instead.
                    if (currentItem == questionIndex) {
                        changeQuestion(questionIndex);
                    } else {
                        populateReviewList(true);
                    }
                } else {
                    changeQuestion(currentItem);
                }
            } else {
                changeQuestion(currentItem);
            }
        } else {
            // Past the last question: MCAT outside search mode returns to the review list, and
            // every other case ends the test.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                if (isSearchMode) {
                    endTest(findViewById(R.id.endTestImg));
                } else {
                    populateReviewList(true);
                }
            } else {
                endTest(findViewById(R.id.endTestImg));
            }
        }
    }

    /**
     * <p>
     * Hide explanation for evidence based questions which have child questions.
     * Explanation can be shown only after answering child question.
     * </p>
     *
     * @return true when the last of the following child questions is not yet submitted
     */
    private boolean hidExplanationForEvidenceBasedQuestion() {
        {
            // Hide explanation for college prep question having child
            // question(s).
            if (!isReviewMode && (CommonUtils.isAsCollegePrep(topLevelProduct) ||
                    qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
                    && this.question.getQuestionSet() != 0) {
                boolean allowChildQuestions = false;
                boolean hasChildQuestion = true;
                // Scans the run of following questions that have getQuestionToAnswerBeforeThis() >
                // 0. It stops at the first one that does not, or at the end of the list. The
                // result reflects only the last child in that run. For example, children
                // submitted, unsubmitted: true; unsubmitted, submitted: false.
                for (int iCount = 1; hasChildQuestion
                        && questionIndex + iCount <= questionList.size() - 1; ) {
                    Question question = questionList.get(questionIndex + iCount);
                    if (!CommonUtils.isNull(question) && question.getQuestionToAnswerBeforeThis() > 0) {
                        iCount++;
                        if (question.getSubmitted() == 0) {
                            allowChildQuestions = true;
                        } else {
                            allowChildQuestions = false;
                        }
                    } else {
                        hasChildQuestion = false;
                    }
                }
                // Also false when no child follows, because allowChildQuestions starts false.
                return allowChildQuestions;
            }
        }
        return false;
    }

    public void showQListUsmlePortrait(View view) {
        if (null != mDrawerLayout)
            mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeQListUsmleLandscape(View view) {
        // showQList true means the list is currently hidden. Each call flips visibility and the
        // flag together.
        if(!showQList){
            qListViewUSMLE.setVisibility(View.GONE);
            showQList = true;
        } else {
            qListViewUSMLE.setVisibility(View.VISIBLE);
            showQList = false;
        }
    }

    /**
     * <p>
     * Calls the JavaScript event handler to check if the answer is changed
     * before moving to the given question.
     * </p>
     */
    private void changeQuestion(int questionPosition) {
        // The progress flag and action are set before the JavaScript round trip, so the result
        // handler knows this reply is a question change.
        isInProgress.set(true);
        action = "CHANGE_QUESTION";
        setGeneratedTestValueFromJavascript(true, questionPosition);

    }


    // Update time spent on a question based on current mode
    private void updateTimeSpent() {
        // Which counters grow depends on the mode chosen in updateTimerForQuestion. This must run
        // before that method resets the timer's time spent to 0, or the elapsed time is lost.
        if(timerThread != null) {
            if (timerThread.isCalculateTestTime()) {
                question.setTimeSpent(question.getTimeSpent()
                        + timerThread.getTimeSpent());
                question.setDailyTimeSpent(question.getDailyTimeSpent()
                        + timerThread.getTimeSpent());
                // Only test-time changes are flagged dirty; review-time totals are not flagged
                // here.
                question.setClientDirtyFlag(true);
            } else {
                question.setTotalTimeSpentReview(question
                        .getTotalTimeSpentReview() + timerThread.getTimeSpent());
                question.setDailyTimeSpentReview(question.getDailyTimeSpentReview() +
                        timerThread.getTimeSpent());
            }
        }
    }

    // Show calculator button only for math sections and enable it based on the question's calculator flag
    private void allowCalculator() {
        ImageButton calcImgBtn = (ImageButton) findViewById(R.id.calcImg);
        if (calcImgBtn != null) {

            if (question.getSectionId() == QbankEnums.Section.MATH
                    .getSectionId() || question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
                if (calcImgBtn != null) {
                    calcImgBtn.setVisibility(View.VISIBLE);
                    if (question.isAllowCalculator()) {
                        calcImgBtn.setEnabled(true);
                        calcImgBtn.setClickable(true);
                        calcImgBtn.setImageResource(R.drawable.calc_icon);
                    } else {
                        calcImgBtn.setEnabled(false);
                        calcImgBtn.setClickable(false);
                        calcImgBtn.setImageResource(R.drawable.calc_icon_gray);
                    }
                }
            } else {
                calcImgBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param questionIndex update questionNoTxt
     */
    private void changeQuestionNumberLabel(int questionIndex) {
        if (questionNumberTxt != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (isTablet) {
                // In case of USMLE we have to show Item number; so,
                // change questionNumberTxt and append item to it.
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE
                        && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // USMLE tablet in landscape, for example "Item 3 of 40".
                    stringBuilder.append("Item");
                    stringBuilder.append(" ");
                    stringBuilder
                            .append(String.valueOf(questionIndex + 1));
                    stringBuilder
                            .append(" of ");
                    stringBuilder.append(String.valueOf(questionList
                            .size()));
                } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    // In case of college prep question number should be like
                    // 2/10
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append("/");
                    stringBuilder.append(String.valueOf(questionList.size()));
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append(" of ");
                    stringBuilder.append(String.valueOf(questionList.size()));
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                    // CPA shows the question's own sequence number, not its position in the list.
                    stringBuilder.append(String.valueOf(question.getQuestionSequence()));
                }
                else {
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append(" of ");
                    stringBuilder.append(String.valueOf(questionList.size()));
                }
            } else {
                // Phones always use the compact form, for example "3/40", whatever the product.
                stringBuilder.append(String.valueOf(questionIndex + 1));
                stringBuilder.append("/");
                stringBuilder.append(String.valueOf(questionList.size()));
            }
            questionNumberTxt.setText(stringBuilder.toString());
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }


    /**
     * Creates the timer thread if needed and starts it for the current question.
     */
    private void startTimerThread(QbankEnums.TestMode testType, long timeLeft) {
        // The timer is created once and reused. timeLeft and testType take effect only on that
        // first creation.
        if (timerThread == null) {
            timerThread = new TimerThread(this, timeLeft, testType);

        }
        // The counting mode and reset must be in place before the thread starts, so the first tick
        // is counted under the right mode.
        updateTimerForQuestion();
        timerThread.setConditionsCheck(true);
        timerThread.startThread();
        // After an orientation change the time-up state is left as it was, so a test whose time
        // already ran out stays timed out.
        if(!isOrientationChange) {
            timerThread.setIsNotTimeUp(true);
        }

    }

    /**
     * <p>Updates timer according to the question.</p>
     * */
    private void updateTimerForQuestion() {
        if (timerThread != null) {
            // Time counts as test time outside review mode when the question is unsubmitted, or
            // when its explanation is still hidden behind unanswered child questions. Otherwise it
            // counts as review time.
            if (!isReviewMode && (question.getSubmitted() != 1 || hidExplanationForEvidenceBasedQuestion())) {
                timerThread.setCalculateTestTime(true);
            } else {
                timerThread.setCalculateTestTime(false);
            }
            // Resets per-question elapsed time so the next accumulation starts from 0 for this
            // question.
            timerThread.setTimeSpent(0);
        }
    }


    /**
     * <p>Configures time indicator bar for particular question.</p>
     *
     * */
    private void configureProgressBar(boolean isQuestionChanged){
        if(isQuestionChanged) {
            // The bar maximum is in seconds, for example 90000 ms gives 90. It is only
            // recalculated when the question changes.
            progressBarAnimationTime = Math.round(question.getTimePerQuestionInMilliSec()/1000);
            timeProgressBar.setMax(progressBarAnimationTime);
        }
        updateTimeProgressBar(question.getTimeSpent());
    }

    /**
     * <p>Updates time indicator bar.</p>
     *
     * */
    private void updateTimeProgressBar(int timeSpent){
        // Within the allotted time the bar is green and shows time spent. Beyond it the bar turns
        // red and stays pinned at the maximum.
        if(timeSpent <= progressBarAnimationTime) {
            timeProgressBar.getProgressDrawable().setColorFilter(launchTestActivity.getResources().getColor(R.color.time_tracker_green), PorterDuff.Mode.SRC_IN);
            timeProgressBar.setProgress(timeSpent);
        } else {
            timeProgressBar.getProgressDrawable().setColorFilter(launchTestActivity.getResources().getColor(R.color.time_tracker_red), PorterDuff.Mode.SRC_IN);
            timeProgressBar.setProgress(progressBarAnimationTime);
        }
    }

    /**
     * <p>For review mode and to remove navigator and all.</p>
     *
     * */
    private void reviewModeSettings(Question question){
        if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
            if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
                timerTxt.setText(question.getSubDivisionName());
            }
        } else if(!isCollegeprepOrMcat){
            // For products other than USMLE, college prep and MCAT, the user name is hidden and
            // the review header is shown in its place.
            CommonUtils.showHideGone(userNameTv, false);
            CommonUtils.showHideGone(usrName, false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewModeTextLayout), true);
            // The subdivision name is not shown for the NCLEX med math qbank.
            if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName()) && qbankApplication.getSubscription().getqBankId() != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
                TextView tv1 = (TextView) parentLayout.findViewById(R.id.reviewSystemNameTv);
                if (tv1 != null) {
                    // Portrait mode shortens the text through limitTextViewCharacters; landscape
                    // shows it in full.
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        limitTextViewCharacters(tv1, question.getSubDivisionName());
                    } else {
                        tv1.setText(question.getSubDivisionName());
                    }
                }
            }
            TextView tv2 = (TextView) parentLayout.findViewById(R.id.reviewTitleTv);
            if (tv2 != null) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(tv2, question.getTitle());
                } else {
                    tv2.setText(question.getTitle());
                }
            }
        }
    }

    public void showQuestionListPopup(View v) {
        showQuestionList(false);
    }

    public void showQuestionList(boolean isNextClicked) {
        // Ignores repeated taps while the navigator is already open.
        if (isQuestionListPopupOpened) {
            return;
        }
        if(topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
            // MCAT review reloads the current question from the review list rather than opening
            // the navigator.
            if(reviewForMcat) {
                loadWebViewFromReview(questionIndex, false);
            } else {
                if(isTablet) {
                    loadNavigatorPopup(isNextClicked);
                } else {
                    if(!isSearchMode) {
                        populateReviewList(true);
                    } else {
                        loadNavigatorPopup(isNextClicked);
                    }
                }
            }
        } else {
            loadNavigatorPopup(isNextClicked);
        }
    }

    /**
     * Show Notes popup when notes button is pressed on landscape mode or on
     * portrait mode.
     */
    public void showNotesPopup(View v) {
        if (!isPopupAllowed()) {
            return;
        }
        try {
            // The flag is set before launching so a second tap cannot start a duplicate window.
            // setPopupWindowActivitiesState clears it.
            if (!isNotesPopupOpened) {
                if(!isSearchMode) {
                    isNotesPopupOpened = true;
                    Intent intent = new Intent(launchTestActivity,
                            NotesWindowActivity.class);
                    intent.putExtra("existingValue", question.getNotes());
                    intent.putExtra("popupType", popupType);
                    intent.putExtra("colorMode", colorMode);
                    startActivityForResult(intent, 25);
                } else {
                    showDialog(7);
                }
            }
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, 4,
                    "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
        }

    }


    /*
     * Check if notes are present for question
     *
     * */
    private void checkNotesForQuestion(String notes) {
        if (!isTablet) {
            if (!CommonUtils.isNullOrEmpty(notes)) {
                ((ImageButton) findViewById(R.id.noteImg))
                        .setImageResource(R.drawable.note_icon_box);
            } else {
                ((ImageButton) findViewById(R.id.noteImg))
                        .setImageResource(R.drawable.note_icon);
            }
        } else {
            // On tablets the note indicator lives in the USMLE question list or on the CPA note
            // control, not on an image button.
            if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE
                    && adapter != null)
                adapter.notifyDataSetChanged();
            else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA)
                ((CustomTextView)parentLayout.findViewById(R.id.noteImg)).setSelected
                        (!CommonUtils.isNullOrEmpty(notes));
        }
    }

    /**
     * Opens labs popup
     */
    public void showLabsPopup(View v) {
        if (!isLabsPopupOpened) {
            Bundle params= new Bundle();
            params.putInt("question_id",question.getQuestionIndex());
            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","labs",params);
            // Same open-once guard as the notes popup.
            isLabsPopupOpened = true;
            Intent intent = new Intent(launchTestActivity,
                    LabsWindowActivity.class);
            intent.putExtra("font_size", CURRENT_FONTSIZE);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            startActivityForResult(intent, 29);
        }
    }

    public void showFeedbackPopup(View v) {
        if (!isFeedbackPopupOpen) {
            isFeedbackPopupOpen = true;
            Intent intent = new Intent(launchTestActivity,
                    FeedbackWindowActivity.class);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testId", generatedTest.getTestId());
            intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.QUESTION.getcourseContentTypeId());
            // Questions viewed as new-exam questions report their new-exam index as the feedback
            // question id.
            if(question.isViewingNewExamQuestion()){
                intent.putExtra("questionId", question.getNewExamYearQuestionIndex());
            } else {
                intent.putExtra("questionId", question.getQuestionIndex());
            }
            intent.putExtra("forceCloseOnResume", true);

            startActivityForResult(intent, 27);
        }
    }

    public void showLecturePopup(int lectureId) {
        if (!isLecturePopupOpened) {
            isLecturePopupOpened = true;
            Intent intent = new Intent(launchTestActivity,
                    LecturePopupWindowActivity.class);
            intent.putExtra("LECTURE_ID", lectureId);
            intent.putExtra("IS_FROM_TEST_WINDOW", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("forceCloseOnResume", true);
            startActivityForResult(intent, 44);
        }
    }

    // Below method will read answertable.html and return its contents
    private String readAnswerTable() {
        BufferedReader bufferedReader;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    getAssets().open("answertable.html")));
            String strLine;
            // readLine drops line breaks, so the HTML is joined into one line. Any read failure
            // returns whatever was read so far, which may be empty.
            while ((strLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(strLine);
            }
        } catch (Exception e) {
        }

        return stringBuilder.toString();
    }
}
