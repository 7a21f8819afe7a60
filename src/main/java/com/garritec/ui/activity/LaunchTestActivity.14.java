package com.garritec.ui.activity;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritec.R;
import com.garritec.asynctasks.SaveReviewTimesAsyncTask;
import com.garritec.bean.Abstract;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private LaunchTestActivity launchTestActivity;
    private QbankApplication qbankApplication;

    private ArrayList<Media> mediaList;

    private Abstract anAbstract;
    private Question question;
    private GeneratedTest generatedTest;
    public List<Question> questionList;
    public int questionIndex;
    public boolean isReviewMode;

    private QbankEnums.TestMode testMode;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private ObservableBoolean isFirstItem;
    private ObservableBoolean isLastItem;
    private ObservableBoolean isInProgress;
    private String action;
    private int CURRENT_FONTSIZE;
    private String popupType;
    private boolean isTablet;
    private boolean checkForIncompleteQuestion;
    private boolean checkForMarkedQuestion;
    private int mcatFirstItem;
    private TextView currentYear;
    private TextView nextYear;
    public int colorMode;

    boolean abstractButtonClicked;
    private String numberCopiedFromCalc;
    Handler suspendTestHandler;
    Handler endTestHandler;
    private Handler changeQuestionHandler;

    private LinearLayout parentLayout;

    private View prevQuestionView;
    private boolean isSim;
    private boolean isSearchMode;

    private View new_exam_year_tabs;
    private ObservableBoolean showAuthoritativeLiteraure;
    private int openedPopupCode;
    private String tbsResearchConfigJson;
    private boolean isShowVocabularyHintEnabled;

    private void controlNavigationItems() {
        // On a marked or incomplete filter pass, the first item of the filtered set counts as
        // first even when its index is not zero, so the back control is hidden there too.
        if (questionIndex == 0 || ((checkForMarkedQuestion || checkForIncompleteQuestion) && mcatFirstItem == questionIndex)) {
            isFirstItem.set(true);
        } else {
            isFirstItem.set(false);
        }

        // An empty questionList gives size() - 1 of -1, which no index matches, so isLastItem
        // stays false.
        if (questionIndex == questionList.size() - 1) {
            isLastItem.set(true);
        } else {
            isLastItem.set(false);
        }
        // Only MCAT toggles the previous-question view and the periodic table button here; other
        // products read isFirstItem and isLastItem only through their bindings.
        if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
            if (isFirstItem.get()) {
                // The view is made invisible rather than gone so the surrounding navigation keeps
                // its layout.
                CommonUtils.showHideInvisible(prevQuestionView, false);
            } else {
                CommonUtils.showHideInvisible(prevQuestionView, true);
            }
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), showPeriodicTable());
        }
    }

    private void buildSubmitButton(StringBuilder sbQuestion) {
        // The submit button is rendered only in tutor modes, outside review, and only while the
        // question has not been submitted, so a reloaded submitted question shows no button.
        if (!isReviewMode && question.getSubmitted() != 1 &&
                (testMode == QbankEnums.TestMode.TUTOR || testMode == QbankEnums.TestMode.TIMEDTUTOR)) {
            sbQuestion.append("<div id=\"submitBtnDiv\">");
            sbQuestion.append("<input id=\"submitBtn\" type=\"button\"  class=\"submitButton\"");
            if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                sbQuestion.append("value=\"SUBMIT\"");
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                sbQuestion.append("value=\"SHOW CORRECT ANSWER\"");
            } else {
                sbQuestion.append("value=\"Submit\"");
            }
            // The leading space keeps this attribute apart from the value attribute appended just
            // before it, which ends without one.
            sbQuestion.append(" onclick=\"submitButtonOnClick(this);\" />");
            sbQuestion.append("</div>");
        }
    }

    private void displayAnswerStripForCPA(boolean showAnswerStrip) {
        View cpaQuestionNavigateLayout = parentLayout.findViewById(R.id.cpa_question_navigate_layout);
        if (cpaQuestionNavigateLayout != null) {
            // On a tablet the navigate layout keeps its own visibility and only its inner rows are
            // toggled.
            if (!isTablet) {
                CommonUtils.showHideGone(cpaQuestionNavigateLayout, showAnswerStrip);
            }
            CommonUtils.showHideGone(cpaQuestionNavigateLayout.findViewById(R.id.cpa_time_spent_layout), showAnswerStrip);
            if (showAnswerStrip) {
                CommonViewUtils.setTextInTextView((TextView) cpaQuestionNavigateLayout.findViewById(R.id.time_spent), CommonUtils.formatTime(question.getTimeSpent()));
            }
            // Written communication questions get the time-spent row but never the your-answer
            // row.
            boolean showYourAnswerLayout = showAnswerStrip && question.getQuestionFormatType() != QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION;
            CommonUtils.showHideGone(cpaQuestionNavigateLayout.findViewById(R.id.cpa_your_answer_layout), showYourAnswerLayout);
            if (showYourAnswerLayout) {
                TextView yourAnswerIcon = cpaQuestionNavigateLayout.findViewById(R.id.your_answer_icon);
                TextView yourAnswerText = cpaQuestionNavigateLayout.findViewById(R.id.your_answer_text);
                CommonViewUtils.setTextAndIconForUserAnswer(getResources(), question, yourAnswerText, yourAnswerIcon);
            }
        }
    }

    private void setTestId() {
        if (parentLayout != null) {
            TextView textView = parentLayout.findViewById(R.id.testIdTv);
            if (textView != null) {
                if (!isSearchMode) {
                    StringBuilder builder = new StringBuilder();
                    // A named test shows its name; otherwise the header falls back to the
                    // localized label and the numeric test id.
                    if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) {
                        builder.append("Test Name: " + generatedTest.getTestName());
                    } else {
                        builder.append(getResources().getString(R.string.test_id_header_text)).append(" ").append(generatedTest.getTestId());
                    }
                    // The isPearsonFamily resource is checked before the product, so on those
                    // builds the mode suffix is shown even for USMLE simulations and reviews.
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        builder.append(" ").append("(").append(generatedTest.getTestMode().getTestModeDesc()).append(")");
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE && !isSim && !isReviewMode) {
                        builder.append(" ").append("(").append(CommonUtils.getTestModeString(testMode)).append(")");
                    }
                    textView.setText(builder);
                } else {
                    textView.setText("Search Results");
                }
            }
        }
    }

    private boolean isNewExamYearDropdownApplicable(Question question, GeneratedTest generatedTest, boolean profileEnable) {
        // The year tabs need both a populated map of next-year questions on the test and year
        // values on the question; an index of zero or less means no linked question.
        return profileEnable && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap()) && !CommonUtils.isNullOrEmpty(question.getExamYears())
                && question.getNewExamYearQuestionIndex() > 0;
    }

    private void loadNewExamYearTab(Question question) {
        // The tab views are looked up and given click listeners only once, on first use, and kept
        // in fields after that.
        if (new_exam_year_tabs == null) {
            new_exam_year_tabs = parentLayout.findViewById(R.id.new_exam_year_tabs);
            currentYear = new_exam_year_tabs.findViewById(R.id.current_year);
            nextYear = new_exam_year_tabs.findViewById(R.id.next_year);
            CommonViewUtils.setOnclickListener(currentYear, this);
            CommonViewUtils.setOnclickListener(nextYear, this);
        }
        if (new_exam_year_tabs != null) {
            CommonUtils.showHideGone(new_exam_year_tabs, true);
            // Two exam years are read from the list, so getExamYears() must hold at least two
            // entries when the tabs are shown.
            CommonViewUtils.setTextInTextView(currentYear, String.valueOf(question.getExamYears().get(0)));
            CommonViewUtils.setTextInTextView(nextYear, String.valueOf(question.getExamYears().get(1)));
            CommonViewUtils.selectOrDeselectView(currentYear, !question.isViewingNewExamQuestion());
            CommonViewUtils.selectOrDeselectView(nextYear, question.isViewingNewExamQuestion());
        }
    }

    private void switchQuestionYear(View view) {
        // Each branch runs only when the tapped tab differs from what is showing, so tapping the
        // active tab reloads nothing.
        if (view.getId() == R.id.next_year && !question.isViewingNewExamQuestion()) {
            Question nextYearQuestion = getNewExamYearQuestion();
            // If no linked question is found, the flag stays false but the tabs still switch to
            // the next year.
            if (nextYearQuestion != null) {
                question.setViewingNewExamQuestion(true);
                loadWebView(nextYearQuestion);
            }
            CommonViewUtils.selectOrDeselectView(currentYear, false);
            CommonViewUtils.selectOrDeselectView(nextYear, true);
        } else if (view.getId() == R.id.current_year && question.isViewingNewExamQuestion()) {
            question.setViewingNewExamQuestion(false);
            loadWebView(question);
            CommonViewUtils.selectOrDeselectView(currentYear, true);
            CommonViewUtils.selectOrDeselectView(nextYear, false);
        }
    }

    private Question getNewExamYearQuestion() {
        // Returns null when the index is not positive or the map is empty; callers must check for
        // null.
        if (question.getNewExamYearQuestionIndex() > 0 && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap())) {
            return generatedTest.getNewExamYearQuestionMap().get(question.getNewExamYearQuestionIndex());
        }
        return null;
    }

    private boolean isPopupAllowed() {
        // While a next-year question is on screen, popups are refused and a one-button dialog with
        // key 3 explains why; the already-showing check stops a second copy stacking on repeated
        // taps.
        if (question.isViewingNewExamQuestion()) {
            if (!CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager(), 3)) {
                CustomDialogFragment dialogFragment = new CustomDialogFragment();
                dialogFragment.setDialogKey(3);
                dialogFragment.setDisplayNegativeButton(false);
                dialogFragment.setPositiveButtonText("OK");
                dialogFragment.show(this);
            }
            return false;
        }
        return true;
    }

    private void buildPullOverTab(StringBuilder sbQuestion) {
        sbQuestion.append("<div id=\"pullovertab\" >");
        sbQuestion.append("<img id=\"abstracttab\"");
        // The tab image follows the color mode, with the default image for any mode other than
        // black or sepia.
        if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
            sbQuestion.append("src=\"abstracttab_night.svg\"");
        } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
            sbQuestion.append("src=\"abstracttab_sepia.svg\"");
        } else {
            sbQuestion.append("src=\"abstracttab.svg\"");
        }
        sbQuestion.append(" /></div>");
    }

    private void buildWCReview(StringBuilder sbQuestion) {
        sbQuestion.append("<div id=\"wcSelfAssessment\"> </div>");
    }

    private String getTbsResearchConfigJson() {
        // The config is loaded once and cached; an empty result is not cached, so the load is
        // tried again on the next call.
        if (CommonUtils.isNullOrEmpty(tbsResearchConfigJson)) {
            tbsResearchConfigJson = CommonUtils.loadTbsResearchConfig(getApplicationContext());
        }
        return tbsResearchConfigJson;
    }

    private void endTestForSearch() {
        // Time spent is updated before the save task is handed the question, so the saved review
        // time includes the current visit.
        updateTimeSpent();
        new SaveReviewTimesAsyncTask().execute(question);
        Intent intent = new Intent(getBaseContext(), SubscriptionActivity.class);
        intent.putExtra("SEARCH_MODE", true);
        intent.putExtra("isCategoryListScreen", true);
        intent.putExtra("IS_SIM", isSim);
        startActivity(intent);
        // The activity finishes after launching the list screen so back does not return to the
        // ended search.
        finish();
    }

    public void showAuthLiterature(View view) {
        Intent intent = new Intent(launchTestActivity, AuthLiteratureWindowActivity.class);
        // Both popup windows share request code 45, so the result handler cannot tell them apart
        // by code alone.
        startActivityForResult(intent, 45);
    }

    public void showCpaHelp(View view) {
        Intent intent = new Intent(launchTestActivity, CpaHelpWindowActivity.class);
        startActivityForResult(intent, 45);
    }

    public void expandCpaMenu(View view) {
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(this, R.style.CustomPopupTheme);
        PopupMenu popup = new PopupMenu(contextWrapper, view);
        popup.inflate(R.menu.launch_test_menu);
        if (!showAuthoritativeLiteraure.get()) {
            popup.getMenu().removeItem(R.id.auth_literature);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.cpa_help) {
            // The current focus may be null; the handlers called here do not use their view
            // argument.
            showCpaHelp(getCurrentFocus());
        } else if (R.id.auth_literature == menuItem.getItemId()) {
            showAuthLiterature(getCurrentFocus());
        }
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch through this method records its request code, so openedPopupCode always
        // holds the code of the latest started activity.
        openedPopupCode = requestCode;
        super.startActivityForResult(intent, requestCode);
    }

    public ObservableBoolean getIsInProgress() {
        return isInProgress;
    }

    public void setIsInProgress(ObservableBoolean isInProgress) {
        this.isInProgress = isInProgress;
    }

    private void appendCorrectWrongTag(StringBuilder sbQuestion, int index, boolean miniCalc) {
        // The index is appended to the id so each answer choice gets its own correct or wrong
        // icon; it starts hidden and scripts on the page reveal it.
        sbQuestion.append("<i id=\"correctWrongImg").append(index).append("\" class='fa fas' style='display:none;");
        if (miniCalc) {
            sbQuestion.append(" margin-top:3px;");
        }
        sbQuestion.append("'></i>");
    }

    /**
     * Methods marked JavascriptInterface are called from the page on a WebView background thread,
     * not the UI thread, so any view work is posted with runOnUiThread.
     */
    private class LaunchTestInterface {

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(launchTestActivity, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void strickAnswer(String val) {
            question.setClientDirtyFlag(true);
        }

        @JavascriptInterface
        public void showPreviousQuestionPopUp(String text) {
            try {
                Intent intent = new Intent(launchTestActivity, PreviousQuestionActivity.class);
                intent.putExtra("popupType", popupType);
                intent.putExtra("previousQuestionText", text);
                // The previous question is passed as one below the current index; the page asks
                // for it only when such a question exists.
                intent.putExtra("previousQuestion", questionIndex - 1);
                startActivityForResult(intent, 40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void answerRadioBtnOnClick(String value) {
            question.setClientDirtyFlag(true);
            question.setUserAnswer(value);
        }

        @JavascriptInterface
        public void callShowVocabularyPopup(String wordFromDomEvent) {
            if (isShowVocabularyHintEnabled) {
                showVocabularyPopup(wordFromDomEvent);
            }
        }

        @JavascriptInterface
        public void submitButtonOnClick(String userAnswer, int omitted, int incorrect) {
            // Submission is recorded only in tutor modes; calls in any other mode change nothing.
            if (generatedTest.getTestMode() == QbankEnums.TestMode.TUTOR ||
                    generatedTest.getTestMode() == QbankEnums.TestMode.TIMEDTUTOR) {
                question.setSubmitted(1);
                question.setOmitted(omitted);
                question.setIncorrect(incorrect);

                updateTimeSpent();
                updateTimerForQuestion();
                // Timer and answer-strip views are touched on the UI thread, after the time spent
                // has been updated above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callJavaScript("setTimespent('" + CommonUtils.formatTime(question.getTimeSpent()) + "')", null);
                        displayAnswerStripForCPA(true);
                    }
                });
                callReviewDateService();
                question.setClientDirtyFlag(true);
                showTestTopicName(true);
                // Hotspot answers are not overwritten with the page value here.
                if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                        question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(userAnswer);
                }
                // On the med math qbank a submitted question in a set is locked when the next
                // question follows from it, so its answer cannot change after moving on; the bound
                // check keeps the look-ahead inside the list.
                if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId() &&
                        question.getQuestionSet() != 0 && !question.isQuestionLocked() &&
                        questionIndex < (questionList.size() - 1) &&
                        questionList.get(questionIndex + 1).getPreviousQuestion() != 0) {
                    question.setQuestionLocked(true);
                }
            }
        }

        @JavascriptInterface
        public void proceedToNextItem(final View view) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextQuestion(view);
                }
            });
        }

        @JavascriptInterface
        public void showAbstract() {
            // The flag blocks a second abstract window from double taps until it is cleared
            // elsewhere.
            if (abstractButtonClicked) return;

            if (anAbstract != null) {
                abstractButtonClicked = true;
                Intent abstractIntent = new Intent(launchTestActivity, AbstractWindowActivity.class);
                abstractIntent.putExtra("question", question);
                abstractIntent.putExtra("IS_SEARCH_MODE", isSearchMode);
                abstractIntent.putExtra("colorMode", colorMode);
                abstractIntent.putExtra("font_size", CURRENT_FONTSIZE);
                startActivityForResult(abstractIntent, 24);
            }
        }

        @JavascriptInterface
        public void showTbsExhibit(int exhibitIndex) {
            if (!CommonUtils.isNullOrEmpty(question.getExhibitList())) {
                // The list is rebuilt with only the chosen exhibit; an exhibitIndex outside the
                // exhibit list throws.
                mediaList = new ArrayList<>(1);
                mediaList.add(question.getExhibitList().get(exhibitIndex));
                initMediaPopup(true);
            }
        }

        @JavascriptInterface
        public void showMedia(boolean isDrugAd) {
            launchTestActivity.showMedia(String.valueOf(question.getMedia().getMediaId()), isDrugAd);
        }

        @JavascriptInterface
        public void showHotspotImage() throws InterruptedException {
            launchTestActivity.showHotSpot();
        }

        @JavascriptInterface
        public void getUserResponse(int questionIndex, String userAnswer, int incorrect, int omitted, int submitted, int correctToIncorrect, int incorrectToCorrect, int incorrectToIncorrect, boolean updateDateAttempted, String userHighlighting) {
            // The response is applied only when it belongs to the question now shown, so a late
            // reply from a page already left does not overwrite another question.
            if (question.getQuestionIndex() == questionIndex) {
                if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                        question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(userAnswer);
                    question.setIncorrect(incorrect);
                    question.setOmitted(omitted);
                    question.setSubmitted(submitted);
                    generatedTest.setCorrectToIncorrect(correctToIncorrect);
                    generatedTest.setIncorrectToCorrect(incorrectToCorrect);
                    generatedTest.setIncorrectToIncorrect(incorrectToIncorrect);
                }
                // Highlights are saved only when the question has changes made on this device.
                if (question.isClientDirtyFlag()) {
                    setHighlights(userHighlighting);
                }
                question.setUpdateDateAttempted(updateDateAttempted);
            }

            // The pending action runs after the response is stored, whether or not the index
            // matched, so changing, suspending or ending the test always proceeds from the latest
            // page state.
            if (action != null) {
                if (action.equals("CHANGE_QUESTION")) {
                    changeQuestionHandler.sendEmptyMessage(0);
                } else if (action.equals("SUSPEND_TEST")) {
                    suspendTestHandler.sendEmptyMessage(0);
                } else if (action.equals("END_TEST")) {
                    endTestHandler.sendEmptyMessage(0);
                }
            }
        }

        @JavascriptInterface
        public void getAnswerStatisticsForQuestion(View answerStatistics) {
            runOnUiThread(new Runnable() {
                public void run() {
                    launchTestActivity.getQuestionAnswerStatistics(question.getQuestionIndex());
                }
            });
        }

        @JavascriptInterface
        public void showCollegePrepResources() {
            launchTestActivity.showGridResources();
        }

        @JavascriptInterface
        public void getSelectedTextFromSelection(String selectedText) {
            // Empty selections are ignored so no blank flash card is offered.
            if (!CommonUtils.isNullOrEmpty(selectedText)) {
                showAddFlashCardPopup(selectedText, null);
            }
        }

        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String imageSource, String imageId) {
            try {
                // A non-numeric imageId throws here and is caught, so no image card is built.
                buildImageFlashCard(imageSource, Integer.parseInt(imageId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void displayPeriodicTable() {
            openPeriodicTable(getCurrentFocus());
        }

        @JavascriptInterface
        public String getNumberCopiedFromCalc() {
            return numberCopiedFromCalc;
        }
    }
}
