package com.garritec.ui.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.SaveQuestionAsyncTask;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.listeners.ClickListener;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private LaunchTestActivity launchTestActivity;
    private QbankEnums.TestMode testMode;
    private int screenWidth, screenHeight, screenOrientation;
    public int questionIndex;
    private GeneratedTest generatedTest;
    public String[] imageSelectionArguments;
    public StringBuilder imageSelectionQuery;
    private String screenshotProcessName;
    private LinearLayout parentLayout;
    private View headerLayout, footerLayout, popupView;
    private String popupType;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private LayoutInflater inflater;
    private int trackSaveQuestionNoInternetCount, OPENED_DIALOG_ID;
    private TextView questionNumberTxt;
    public List<Question> questionList;
    private TimerThread timerThread;
    private boolean isHintButtonClicked, isQuestionListPopupOpened, isSuspendAlertOpened,
            isShowFlashCardPopUpOpened, isFeedbackPopupOpen, isMenuSettingsOpened, isSim, isShowMathHintEnabled,
            isShowVocabularyHintEnabled, reviewForMcat, checkForMarkedQuestion, checkForIncompleteQuestion,
            isActivityLive, isReadingMarkerEnabled, isWritingMarkerEnabled, isSetSequenceQuestionForSwipeAnimation,
            isReviewQuestionListLayoutVisible, isInstructorLayoutVisible, isLabsPopupOpened, isLecturePopupOpened, isCalcPopupOpened,
            isPreviousQuestionPopUpOpened, isVocabPopUpOpened, isMediaPopupOpen, isNotesPopupOpened, showTimeTracker, isStatisticsActivityOpened,
            showPeriodicTableOnBackButtonClick, isHotspotPopupOpen, isEquationPopupOpened, isGridResourcesActivityOpened;
    boolean abstractButtonClicked;
    private boolean hideTopBottomLayouts;
    private String foundMatchedVocabWord, operatorString, calcResult, numberCopiedFromCalc;
    private CoordinatorLayout.LayoutParams fabParams;
    private FloatingActionButton fab;
    private ProgressDialog progressDialog;
    private int mcatFirstItem;
    private ArrayList<Media> mediaList;
    private boolean isSearchMode;
    private RecyclerView cpaQuestionRecyclerView;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    private boolean showQList, isTablet, screenAlertShown, isPopupWindowActivityVisited;
    public boolean isEndAlertOpened, isReviewMode, isOrientationChange;
    private int openedPopupCode;
    private SharedPreferences pref, colorPref;
    public int colorMode;
    private CustomWebview16Above webview;
    private ObservableBoolean isInProgress;
    private String action;
    private AlertDialog alertDialog;
    private PopupWindow pw;
    private QbankApplication qbankApplication;
    private SaveQuestionAsyncTask saveQuestionAsyncTask;
    int unansweredCount;

    private void initializeCpa() {
        cpaQuestionRecyclerView = parentLayout.findViewById(R.id.cpa_question_list_view);
        if (cpaQuestionRecyclerView != null) {
            cpaQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            cpaQuestionListAdapter = new CPAQuestionListAdapter(questionList, questionIndex, isSearchMode, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Tapping the question that is already showing does nothing, so it is not
                    // reloaded.
                    if (questionIndex != position) {
                        changeQuestion(position);
                    }
                }

                @Override
                public void onClick(View view, int pos, int type) {

                }

                @Override
                public void onClick(View v) {

                }
            });
            cpaQuestionRecyclerView.setAdapter(cpaQuestionListAdapter);
            // Scrolls the horizontal list so the current question is visible when the adapter is
            // attached.
            cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This guard must run before any timer or dialog work. Both fields are needed later in
        // this method, since the test's time comes from generatedTest.
        if (qbankApplication != null && generatedTest != null) {
            if (!isPopupWindowActivityVisited) {
                // A new timer thread is started on each resume unless this resume follows a
                // popup-window activity. onStop stops and nulls the timer, so this restarts it
                // after the activity comes back.
                startTimerThread(testMode, generatedTest.getTimeInMilliSec());
            }
            // The timer stays paused only while dialog 4 is open. Dialog 4 is shown again just
            // below, so the timer does not run behind it.
            resumeTimer(OPENED_DIALOG_ID != 4);
            if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
                // Outside AS college prep, dialog 4 comes back only after the screenshot terms
                // have been accepted. For AS college prep it comes back whenever the activity
                // resumes from something other than a popup-window activity or a rotation.
                if (screenAlertShown && !isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange) {
                    showDialog(4);
                }
            } else if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange) {
                showDialog(4);
            }
            // Clears every popup-open flag once per resume. Flags restored from saved state have
            // already been used by the time this runs, and a stale true here would stop the
            // matching popup from opening again.
            isCalcPopupOpened = isPreviousQuestionPopUpOpened = isNotesPopupOpened = isFeedbackPopupOpen
                    = isQuestionListPopupOpened = isMediaPopupOpen = isLabsPopupOpened = isHotspotPopupOpen
                    = abstractButtonClicked = isGridResourcesActivityOpened = isEquationPopupOpened = isLecturePopupOpened = false;
        } else {
            // Without the application object or the generated test, nothing can be timed or shown,
            // so the user goes back to login.
            CommonUtils.returnToLoginActivity(this);
        }
    }

    private void setFabPosition() {
        fabParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        // With the header and footer hidden, the FAB sits 10 scaled px from the bottom. When they
        // are shown, the bottom margin is 70 on USMLE tablets, 55 on other tablets and 64 on
        // phones, so the FAB clears the footer. The icon shows which way the toggle goes.
        if (hideTopBottomLayouts) {
            showHeaderFooter(false);
            fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(10, launchTestActivity));
            fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.arrow_gray));
        } else {
            showHeaderFooter(true);
            if (isTablet) {
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                    fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(70, launchTestActivity));
                } else {
                    fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(55, launchTestActivity));
                }
            } else {
                fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(64, launchTestActivity));
            }
            fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.ic_open_gray));
        }
        fab.setLayoutParams(fabParams);
    }

    private void showHeaderFooter(boolean showLayout) {
        CommonUtils.showHideGone(headerLayout, showLayout);
        CommonUtils.showHideGone(footerLayout, showLayout);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_testlet_header), showLayout);
    }

    private void buildImageExcludeCursor() {
        // With a null or empty exclusion list, the query and the arguments are not rebuilt and
        // keep their earlier values, or stay null if never built.
        if (QbankConstants.EXCULDE_FOLDER_NAMES_LIST != null && !QbankConstants.EXCULDE_FOLDER_NAMES_LIST.isEmpty()) {
            int index = 0;
            imageSelectionQuery = new StringBuilder();
            // The argument array has one slot more than the folder list: the extra last slot
            // belongs to the DATE_TAKEN "> ?" placeholder and stays null here, so the caller has
            // to fill it before running the query. For example, 3 excluded folders give 4
            // arguments.
            imageSelectionArguments = new String[QbankConstants.EXCULDE_FOLDER_NAMES_LIST.size() + 1];
            for (String excluded : QbankConstants.EXCULDE_FOLDER_NAMES_LIST) {
                // Builds one "lower(DATA) NOT LIKE ?" clause per excluded folder name, each ANDed
                // with the next, so a path containing any excluded name, in any case, is left out
                // of the selection.
                imageSelectionQuery.append("lower(").append(MediaStore.Images.Media.DATA).append(")").append(" NOT LIKE ");
                imageSelectionQuery.append("?").append(" AND ");
                // The name is lowercased and wrapped in % wildcards to match lower(DATA). With a
                // folder "Foo" the argument is "%foo%", which matches any path containing "foo".
                imageSelectionArguments[index] = "%" + excluded.toLowerCase() + "%";
                index++;
            }
            imageSelectionQuery.append(MediaStore.Images.Media.DATE_TAKEN).append(" > ?  ");
            // restrict to images with the screen's dimensions (either orientation)
            if (Build.VERSION.SDK_INT >= 16) {
                int width = CommonUtils.getScreenWidth(launchTestActivity);
                int height = CommonUtils.getScreenHeight(launchTestActivity);
                // Width and height are checked both ways round so the match works in either
                // orientation. On a 1080x1920 screen this gives (WIDTH = 1080 OR WIDTH = 1920) OR
                // (HEIGHT = 1920 OR HEIGHT = 1080).
                imageSelectionQuery.append(" AND ((").append(MediaStore.Images.Media.WIDTH).append(" = ").append(width).append(" OR ").append(MediaStore.Images.Media.WIDTH).append(" = ").append(height).append(") ");
                imageSelectionQuery.append(" OR (").append(MediaStore.Images.Media.HEIGHT).append(" = ").append(height).append(" OR ").append(MediaStore.Images.Media.HEIGHT).append(" = ").append(width).append(")) ");
            }
        }
    }

    private void loadWebView(final Question question) {
        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            allowCalculator();
        }
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/", getQuestionInHTMLView(question), "text/html", "utf-8", "about:blank");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is handled by the app, and true is always returned, so the WebView
                // never navigates on its own. Anything containing "http" opens externally. The
                // rest are custom schemes whose value is the part after the first ":".
                if (url != null) {
                    if (url.contains("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } else if (url.toLowerCase().startsWith("mediaids")) {
                        showMedia(url.split(":")[1], false);
                    } else if (url.toLowerCase().startsWith("vocabulary")) {
                        showVocabularyPopup(url.split(":")[1]);
                        foundMatchedVocabWord = url.split(":")[1];
                    } else if (url.toLowerCase().startsWith("lectureid")) {
                        //sample url - lectureid:273
                        int lectureId = Integer.parseInt(url.split(":")[1]);
                        showLecturePopup(lectureId);
                    }
                }
                return true;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // The page is set up with the current color mode as soon as it finishes loading,
                // before strike-out is applied, so both work on the rendered question.
                callJavaScript("initializeQuestion('" + colorMode + "')", null);
                // Strike-out is only enabled for unsubmitted questions outside review mode.
                if (CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode && !CommonUtils.isTrueOrFalse(question.getSubmitted())) {
                    enableStrikeOut(colorPref.getBoolean("STRIKE_ENABLED", false));
                }
                isInProgress.set(false);
                // Scrolls back to the top 100 ms after the page finishes, once layout has settled,
                // so a new question does not keep the scroll position of the last one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.scrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }

    public void screenshotTermsAlertCancel() {
        // In search mode the activity just finishes. Otherwise it first opens the previous-test
        // list.
        if (!isSearchMode) {
            Intent categoryListActivity = new Intent(launchTestActivity, SubscriptionActivity.class);
            categoryListActivity.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
            categoryListActivity.putExtra("isCategoryListScreen", true);
            categoryListActivity.putExtra("isSim", isSim);
            startActivity(categoryListActivity);
        }
        launchTestActivity.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK", showPeriodicTableOnBackButtonClick);
        outState.putBoolean("SHOW_FLASH_CARD_POPUP", isShowFlashCardPopUpOpened);
        outState.putBoolean("IS_SHOW_MATH_HINT_ENABLED", isShowMathHintEnabled);
        outState.putBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED", isShowVocabularyHintEnabled);
        outState.putBoolean("IS_READING_MARKER_ENABLED", isReadingMarkerEnabled);
        outState.putBoolean("IS_WRITING_MARKER_ENABLED", isWritingMarkerEnabled);
        outState.putBoolean("SHOW_TIME_TRACKER", showTimeTracker);
        outState.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord);
        outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
        outState.putBoolean("isSetSequenceQuestionForSwipeAnimation", isSetSequenceQuestionForSwipeAnimation);
        outState.putBoolean("IS_MENU_SETTING_OPENED", isMenuSettingsOpened);
        outState.putInt("COLOR_MODE", colorMode);
        outState.putBoolean("SHOW_QLIST_FLAG", showQList);
        outState.putString("POP_UP_TYPE", popupType);
        outState.putInt("ORIENTATION", screenOrientation);
        outState.putInt("QUESTION_INDEX", questionIndex);
        outState.putBoolean("IS_REVIEW_MODE", isReviewMode);
        outState.putBoolean("IS_SEARCH_MODE", isSearchMode);
        outState.putInt("SAVE_QUESTION_NO_INTERNET_COUNT", trackSaveQuestionNoInternetCount);
        outState.putInt("UNANSWERS_QUESTION_COUNT", unansweredCount);
        outState.putBoolean("SHOW_HINT_BUTTON_CLICKED", isHintButtonClicked);
        if (!CommonUtils.isNullOrEmpty(operatorString)) {
            outState.putString("OPERATOR_CPA_CALC_STR", operatorString);
        }
        if (!CommonUtils.isNullOrEmpty(calcResult)) {
            outState.putString("CALC_RESULT_STR", calcResult);
        }
        outState.putBoolean("HIDE_TOPBOTTOM_LAYOUTS", hideTopBottomLayouts);
        outState.putBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE", isReviewQuestionListLayoutVisible);
        outState.putBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE", isInstructorLayoutVisible);
        // Time spent is brought up to date before the state is handed to super, so the saved
        // snapshot includes time on the current question.
        updateTimeSpent();
        // Dialog 11 is never saved, so it does not reopen after recreation. The screenshot process
        // name is saved only when dialog 5 is the open one.
        if (OPENED_DIALOG_ID != 11) {
            outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        }
        if (OPENED_DIALOG_ID == 5) {
            outState.putString("SCREENSHOT_PROCESS_NAME", screenshotProcessName);
        }
        outState.putBoolean("IS_QUESTION_LIST_POPUP_OPENED", isQuestionListPopupOpened);
        outState.putBoolean("IS_NOTES_POPUP_OPENED", isNotesPopupOpened);
        if (questionNumberTxt != null) {
            // Saves the question-number label as the raw visibility values, 0 for VISIBLE and 8
            // for GONE, so whatever reads it back can pass the value straight to setVisibility.
            outState.putInt("IS_QUESTION_ICON_CLOSED", questionNumberTxt.getVisibility() == View.VISIBLE ? 0 : 8);
        }
        outState.putBoolean("IS_LABS_POPUP_OPENED", isLabsPopupOpened);
        outState.putBoolean("IS_CALC_POPUP_OPENED", isCalcPopupOpened);
        outState.putBoolean("IS_PREV_QUES_POPUP_OPENED", isPreviousQuestionPopUpOpened);
        outState.putBoolean("IS_FEEDBACK_POPUP_OPENED", isFeedbackPopupOpen);
        outState.putBoolean("IS_STATISTICS_POPUP_OPENED", isStatisticsActivityOpened);
        // Store the feedback text added by the user.
        if (isFeedbackPopupOpen && popupView != null && popupView.findViewById(R.id.feedbackEditTxt) != null) {
            // The feedback text is saved only while its popup is open and its EditText can be
            // found.
            outState.putString("TEMP_FEEDBACK", ((EditText) popupView.findViewById(R.id.feedbackEditTxt)).getText().toString());
        }
        outState.putBoolean("IS_END_ALERT_OPENED", isEndAlertOpened);
        outState.putBoolean("IS_SUSPEND_ALERT_OPENED", isSuspendAlertOpened);
        outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
        outState.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen);
        if (isMediaPopupOpen) {
            // The media list goes into the bundle only while the media popup is open, so it has to
            // be parcelable.
            outState.putParcelableArrayList("TEMP_MEDIA_LIST", mediaList);
        }
        outState.putBoolean("IS_HOTSPOT_POPUP_OPENED", isHotspotPopupOpen);
        // save values need to maintain when screen orientation is changed.
        outState.putBoolean("REVIEW_FOR_MCAT", reviewForMcat);
        outState.putBoolean("CHECK_FOR_MARKED_QUESTION", checkForMarkedQuestion);
        outState.putBoolean("CHECK_FOR_INCOMPLETE_QUESTION", checkForIncompleteQuestion);
        outState.putInt("MCAT_FIRST_ITEM", mcatFirstItem);
        outState.putBoolean("IS_ACTIVITY_LIVE", isActivityLive);
        outState.putInt("OPENED_POPUP_CODE", openedPopupCode);
        outState.putString("NUMBER_COPIED_FROM_CALC", numberCopiedFromCalc);
        // Hide popups to avoid leaked window issues.
        if (pw != null) {
            pw.dismiss();
        }
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (webview != null) {
            // Clears the pending action before asking the page to report the user's response, so
            // the callback is not taken as part of an earlier action.
            action = null;
            webview.loadUrl("javascript:getUserResponseKitKatBelow();");
        }
        super.onSaveInstanceState(outState);
    }

    public void screenshotTermsAlertAgree() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("screenShot", true);
        // commit() writes the acceptance synchronously before the screenshot process check runs.
        editor.commit();
        screenAlertShown = true;
        checkforScreenshotProcess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These two flags apply to a single resume only. They are reset on every pause so a later
        // resume is not taken for a return from a popup window or a rotation.
        isPopupWindowActivityVisited = isOrientationChange = false;
    }

    @Override
    protected void onStop() {
        // The timer thread is stopped and nulled in onStop as well as in onDestroy, so no timer
        // runs while the activity is not visible. onResume then starts a new one.
        if (timerThread != null) {
            timerThread.stopThread();
            timerThread = null;
        }
        // Marking the activity as not live makes the next onResume show dialog 4 again.
        isActivityLive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (timerThread != null) {
            timerThread.stopThread();// stop the timer thread.
            timerThread = null;
        }
        if (OPENED_DIALOG_ID == 0) {
            isEndAlertOpened = isSuspendAlertOpened = false;
        }

        if (OPENED_DIALOG_ID == 0) {
            isEndAlertOpened = isSuspendAlertOpened = false;
        }
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        questionList = null;
        questionNumberTxt = null;
        inflater = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        testMode = null;
        popupView = null;
        topLevelProduct = null;
        launchTestActivity = null;
        saveQuestionAsyncTask = null;
        super.onDestroy();
    }

    private void resumeTimer(boolean resume) {
        if (timerThread != null) {
            timerThread.setPaused(!resume);
        }
    }

    public void discardTest() {
        Intent categoryActivityIntent = new Intent(getBaseContext(), SubscriptionActivity.class);
        // Search mode sends "IS_SIM". The other path sends "isSim", so the receiving screen has to
        // read the key that matches its mode.
        if (!isSearchMode) {
            categoryActivityIntent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
            categoryActivityIntent.putExtra("isSim", isSim);
        } else {
            categoryActivityIntent.putExtra("SEARCH_MODE", true);
            categoryActivityIntent.putExtra("IS_SIM", isSim);
        }
        categoryActivityIntent.putExtra("isCategoryListScreen", true);
        startActivity(categoryActivityIntent);
        launchTestActivity.finish();
    }
}
