/*
 * Shows a centered popup that lists the questions of the test held by the application and lets the
 * user jump to one of them. onCreate reads the launch extras, picks a theme and a layout by device
 * type and product, and then initNavigator sizes the panel on tablets and fills either a ListView
 * or, for CPA on tablets, a RecyclerView. A tapped row goes through navigateToQuestion, which can
 * refuse the jump inside a question set, and then closeNavigator returns the chosen index to the
 * caller as the "result" extra. The back key, and a resume while the inherited isActivtyExited is
 * set, also close through closeNavigator with the current index. When the application has no
 * generated test, the activity opens the login screen and finishes instead.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.listeners.ClickListener;
import com.garritec.recycleradapters.CpaQuestionNavigatorAdapter;
import com.garritec.ui.filter.QuestionNoAdapter;
import com.garritec.ui.filter.QuestionNoAdapterForPearsonTablet;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/**
 * NavigatorWindowActivity is popup window for question navigator,
 * it's a pop up window like an sheet on the middle of screen, its not like
 * alert or dialog box.
 */
public class NavigatorWindowActivity extends PopupWindowActivity {

    private LinearLayout parentLayout;
    /**
     * Test taken from the application object; questionList comes from it, so the tags that
     * setQuestionTagForNavigator writes land on this test's Question objects.
     */
    private GeneratedTest generatedTest;
    /**
     * Filtered list when it is non-empty, otherwise the full list; positions in this list are the
     * indexes sent back in the "result" extra.
     */
    private List<Question> questionList;
    /**
     * questionIndex starts from the "questIndex" extra, or 0 if it is absent, and is replaced by
     * the tapped position before closing.
     */
    private int questionIndex, colorMode, qbankId;
    /**
     * isNavigatorActivityClosed is set true by closeNavigator and onUserLeaveHint, false by
     * onPause, and kept across recreation through the saved-state bundle.
     */
    private boolean isEndTest, isSearchMode, isReviewMode, isTablet, isNavigatorActivityClosed;
    private NavigatorWindowActivity navigatorWindowActivity;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Only raised in the college prep branch of initializeQuestionListView, counting questions
     * omitted but not submitted; read afterwards to decide whether to show the end-test prompt.
     */
    private int unansweredCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        navigatorWindowActivity = this;
        isTablet = CommonUtils.isTablet(navigatorWindowActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(navigatorWindowActivity);
        QbankApplication qbankApplication = CommonUtils.getApplicationContext(this);
        // Without an application object or a generated test there is nothing to list, so the else
        // branch sends the user to login.
        if (qbankApplication != null && qbankApplication.getGeneratedTest() != null) {
            qbankId = qbankApplication.getSubscription().getqBankId();
            questionIndex = getIntent().getIntExtra("questIndex", 0);
            colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
            isEndTest = getIntent().getBooleanExtra("isEndTest", false);
            isSearchMode = getIntent().getBooleanExtra("isSearchMode", false);
            isReviewMode = getIntent().getBooleanExtra("isReviewMode", false);
            // The theme is applied before setContentView so the inflated views pick it up; MCAT
            // tablets get a Pearson style only for sepia or black and otherwise keep the default
            // theme.
            if (!isTablet || (topLevelProduct != QbankEnums.TopLevelProduct.MCAT)) {
                CommonUtils.setCustomTheme(navigatorWindowActivity, topLevelProduct, colorMode);
            } else {
                if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    navigatorWindowActivity.setTheme(R.style.PearsonSepia);
                } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    navigatorWindowActivity.setTheme(R.style.PearsonNight);
                }
            }

            // initNavigator repeats the CPA-on-tablet test and casts R.id.qlistView to
            // RecyclerView in that case and to ListView otherwise, so this layout choice and that
            // test must stay in step.
            if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                setContentView(R.layout.qlist_popup_sat);
            } else if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.CPA)) {
                setContentView(R.layout.question_navigator_popup_cpa);
            } else {
                setContentView(R.layout.qlist_popup);
            }
            parentLayout = (LinearLayout) findViewById(R.id.navigatorPopupHeader);
            generatedTest = qbankApplication.getGeneratedTest();
            if (generatedTest != null) {
                if (!CommonUtils.isNullOrEmpty(generatedTest.getFilteredQuestionList())){
                    questionList = generatedTest.getFilteredQuestionList();
                } else {
                    questionList = generatedTest.getQuestionList();
                }
            }
            // Restores the closed flag when the activity is recreated after being killed.
            if (savedInstanceState != null){
                isNavigatorActivityClosed = savedInstanceState.getBoolean("IS_NAVIGATOR_ACTIVITY_CLOSED");
            }

            initNavigator(parentLayout);
        } else {
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task, and
            // finish removes this popup.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The view argument is not read; sizing works on the parentLayout field.
     */
    private void initNavigator(View view){
        if (isTablet) {
            int winWidth;
            int winHeight;
            // Fractions passed to the scaling helpers: portrait uses 0.7 of the width and 0.6 of
            // the height, landscape 0.5 and 0.7, so the panel is wider than tall only in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                winWidth = CommonUtils.getScaledWidth(0.7, navigatorWindowActivity);
                winHeight = CommonUtils.getScaledHeight(0.6, navigatorWindowActivity);
            } else {
                winWidth = CommonUtils.getScaledWidth(0.5, navigatorWindowActivity);
                winHeight = CommonUtils.getScaledHeight(0.7, navigatorWindowActivity);
            }

            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = winWidth;
            layoutParams.height = winHeight;
            parentLayout.setLayoutParams(layoutParams);
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();

            if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.MCAT)) {
                View prodTv = parentLayout.findViewById(R.id.notesListTv);
                CommonUtils.showHideGone(prodTv, false);
            }
        }

        // The window itself fills the screen; on tablets the visible panel size comes from
        // parentLayout's layout params set above.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.CPA)) {
            initializeQuestionRecyclerViewForCpa();
        } else {
            initializeQuestionListView();
        }
    }

    /**
     * Phones outside college prep get a titled list through QuestionNoAdapter; tablets and college
     * prep get the count header and QuestionNoAdapterForPearsonTablet.
     */
    private void initializeQuestionListView() {
        ListView qlistView = (ListView) findViewById(R.id.qlistView);
        if (!isTablet && !CommonUtils.isAsCollegePrep(topLevelProduct)) {
            TextView questionListTv = (TextView) findViewById(R.id.questionListTv);
            // In search mode the header keeps whatever text the layout gives it.
            if (questionListTv != null && !isSearchMode) {
                if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) {
                    // For example a test named "Cardio" shows "Qs for Test: Cardio", and an
                    // unnamed test with id 42 shows "Qs for Test# 42".
                    questionListTv.setText("Qs for Test: ");
                    questionListTv.append("" + generatedTest.getTestName());
                } else {
                    questionListTv.setText("Qs for Test# ");
                    questionListTv.append("" + generatedTest.getTestId());
                }
            }
            setQuestionTagForNavigator();
            QuestionNoAdapter questNoAdapter = new QuestionNoAdapter(navigatorWindowActivity, questionList,
                    isReviewMode, questionIndex, colorMode, isSearchMode, qbankId);
            qlistView.setAdapter(questNoAdapter);
        } else {
            TextView questionNumberInfo = (TextView) findViewById(R.id.questionNumberInfo);
            TextView testIdInfo = (TextView) findViewById(R.id.testIdInfo);

            if (testIdInfo != null) {
                if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) {
                    testIdInfo.setText("Test Name: " + generatedTest.getTestName());
                } else {
                    testIdInfo.setText("Test ID: " + generatedTest.getTestId());
                }
            }

            int unseenCount = 0;
            if (questionNumberInfo != null) {
                questionNumberInfo.setText(String.valueOf(questionList.size()));
                questionNumberInfo.append(" Questions");

                // A question counts as unseen when its time spent is 0, and outside review mode
                // the current question is never counted; e.g. times [0,12,0,0,3] with
                // questionIndex 2 give 2 unseen (indexes 0 and 3), or 3 in review mode.
                for (int index = 0; index < questionList.size(); index++) {
                    if (questionList.get(index).getTimeSpent() == 0
                            && (isReviewMode || (!isReviewMode && questionIndex != index))) {
                        unseenCount++;
                    }
                }
                if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    //adding unseen count only when not in college prep.
                    questionNumberInfo.append(",");
                    questionNumberInfo.append(" ");
                    questionNumberInfo.append(String.valueOf(unseenCount));
                    questionNumberInfo.append(" Unseen");
                } else {
                    //counting unanswered questions for college prep.
                    for (Question question : questionList) {
                        if ((question.getOmitted() == 1) && (question.getSubmitted() == 0)) {
                            unansweredCount++;
                        }
                    }
                }
            }

            // Tags are filled in before the adapter is built so the adapter sees them for every
            // row.
            setQuestionTagForNavigator();
            QuestionNoAdapterForPearsonTablet questNoAdapter = new QuestionNoAdapterForPearsonTablet(
                    navigatorWindowActivity, questionList, isReviewMode, isSearchMode,
                    questionIndex, colorMode, isEndTest);
            qlistView.setAdapter(questNoAdapter);
        }

        // The end-test prompt appears only for college prep on a tablet, when ending a test
        // outside review, and only if at least one question is unanswered; e.g. 3 unanswered gives
        // "You have 3 unanswered questions...".
        if (CommonUtils.isAsCollegePrep(topLevelProduct) && isEndTest && (!isReviewMode) && isTablet
                && unansweredCount > 0) {
            View unansweredTvLinearLayout = parentLayout.findViewById(R.id.unansweredTvLinearLayout);
            CommonUtils.showHideGone(unansweredTvLinearLayout, true);

            TextView unansweredTv = (TextView) parentLayout.findViewById(R.id.unansweredTv);
            unansweredTv.setText("You have " + unansweredCount
                    + " unanswered questions (highlighted in yellow), " + "do you still want to end this test?");
        }

        qlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                navigateToQuestion(position);
            }
        });

        // Scrolls the list so the current question's row is in view when the popup opens.
        qlistView.setSelection(questionIndex);
    }

    private void initializeQuestionRecyclerViewForCpa(){
        // Looked up through parentLayout, which in the CPA tablet layout holds the RecyclerView.
        RecyclerView qlistView = (RecyclerView) parentLayout.findViewById(R.id.qlistView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        qlistView.setLayoutManager(layoutManager);
        CpaQuestionNavigatorAdapter cpaQueNavAdapter = new CpaQuestionNavigatorAdapter
                (questionList, questionIndex, isSearchMode, isReviewMode, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                      navigateToQuestion(position);
                    }

                    @Override
                    public void onClick(View view, int position, int type) {

                    }

                    @Override
                    public void onClick(View view) {

                    }
                });
        qlistView.setAdapter(cpaQueNavAdapter);
    }

    private void navigateToQuestion(int position){
        Question question = questionList.get(position);
        // Outside college prep and review, a question whose getPreviousQuestion is nonzero can be
        // opened only if the row before it is locked; position 0 has no previous row and always
        // passes.
        if (!CommonUtils.isAsCollegePrep(topLevelProduct) && (!isReviewMode) && (question.getPreviousQuestion() != 0)) {
            // The first question in the list has no question before it, so it is not checked.
            Question previousQuestion = (position > 0) ? questionList.get(position - 1) : null;
            if (previousQuestion != null && !previousQuestion.isQuestionLocked()) {
                // The dialog leaves the popup open and questionIndex unchanged; e.g. tapping
                // position 3 while question 2 is unlocked stays on the list.
                CommonUtils.ShowDialog(null, 0, null,
                        "You must first answer the previous questions(s) or if already answered, you must lock the previous question(s) in this question set",
                        navigatorWindowActivity);
                return;
            }
        }

        // Set only after the check passes, because closeNavigator returns this field as the
        // "result".
        questionIndex = position;
        closeNavigator(getCurrentFocus());
    }

    //on click of "YES" of unansweredTv layout call method.
    public void onClickYes(View v) {
        Intent intent = new Intent();
        intent.putExtra("endTestFlag", true);
        intent.putExtra("Activity_Paused", false);
        // Yes and No put the same extras and differ only in result code, RESULT_OK versus
        // RESULT_FIRST_USER, which is how the caller tells them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    //on click of "No" of unansweredTv layout call method
    public void onClickNo(View v) {
        Intent intent = new Intent();
        intent.putExtra("endTestFlag", true);
        intent.putExtra("Activity_Paused", false);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    public void closeNavigator(@SuppressWarnings("UnusedParameters") View view) {
        // Set before it is put into the intent so the caller receives true.
        isNavigatorActivityClosed = true;
        Intent intent = new Intent();
        intent.putExtra("Activity_Paused", false);
        intent.putExtra("result", questionIndex);

        //tells the caller whether the navigator was closed by the user.
        intent.putExtra("isPopupWindowActivityClosed", isNavigatorActivityClosed);
        // isActivtyExited is inherited from PopupWindowActivity and passed through unchanged.
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI when activity is killed.
        outState.putBoolean("IS_NAVIGATOR_ACTIVITY_CLOSED", isNavigatorActivityClosed);
    }

    @Override
    protected void onPause() {
        // Cleared on every pause, before the superclass handles the pause.
        isNavigatorActivityClosed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the inherited exit flag is set on resume, the popup closes at once and returns the
        // current index.
        if (isActivtyExited) {
            closeNavigator(getCurrentFocus());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        isNavigatorActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current index through closeNavigator instead of the default cancel, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeNavigator(getCurrentFocus());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For Creating TAGS for Navigator
     */
    private void setQuestionTagForNavigator(){
        // Tags are filled in list order, and only for questions without one: the first gets
        // REGULAR, a question with the same parent as the previous one copies its tag, and a
        // change of parent flips the tag, with a blank previous tag treated as REGULAR. E.g.
        // untagged parents [7,7,9,9,4] become REGULAR, REGULAR, CUSTOMIZED, CUSTOMIZED, REGULAR.
        if (!CommonUtils.isNullOrEmpty(questionList)) {
            for (int index = 0; index < questionList.size(); index++) {
                Question question = questionList.get(index);
                if (question.getSetIndicatorTag() == null || question.getSetIndicatorTag().isEmpty()) {
                    if (index == 0) {
                        // If first question, just make it first. No need to compare previous question tag.
                        question.setSetIndicatorTag("REGULAR");
                    } else {
                        Question previousQuestion = questionList.get(index-1);
                        if (previousQuestion.getParentQuestionId() != question.getParentQuestionId()) {
                            // toUpperCase makes the REGULAR comparison case-insensitive, so a
                            // previous tag of "regular" also yields CUSTOMIZED.
                            if (((previousQuestion.getSetIndicatorTag() != null && !previousQuestion.getSetIndicatorTag().isEmpty()) ?
                                    previousQuestion.getSetIndicatorTag() : "REGULAR").toUpperCase().equals("REGULAR")) {
                                question.setSetIndicatorTag("CUSTOMIZED");
                            } else {
                                question.setSetIndicatorTag("REGULAR");
                            }
                        } else {
                            // Questions that already had a tag keep it, and later entries compare
                            // against that existing tag.
                            question.setSetIndicatorTag(previousQuestion.getSetIndicatorTag());
                        }
                    }
                }
            }
        }
    }
}
