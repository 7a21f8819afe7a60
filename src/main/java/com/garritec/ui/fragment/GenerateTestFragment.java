/*
 * Serves as the last step of test creation, where the user enters how many questions or passages
 * the test should have and starts it. The criteria and divisions list come from the application
 * object, and from them the code works out how many questions are available and the largest count
 * allowed, then limits the entry field to that range. Pressing generate either asks for
 * confirmation (only while fewer than two tests have been created) or starts an async task. That
 * task either opens the test activity or returns other possible counts, which are offered in a
 * list dialog or, if the remember checkbox is set, the nearest one is chosen automatically.
 * Counts, flags and the alternative list are pushed to RetainedFragment in onSaveInstanceState and
 * popped in onCreateView so dialogs reopen after the fragment is recreated.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.GenerateTestAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.GeneratedTest;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.CreateTestPossibleQuestionCountAdapter;
import com.garritec.ui.filter.InputFilterMinMax;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;
import java.util.Map;

/**
 * CreateTest Generate Test Page
 * <p/>
 * This class used to renders Generate CreateTest page
 */
public class GenerateTestFragment extends Fragment implements View.OnClickListener {
    /**
     * Application-wide holder of the subscription, divisions list, criteria and generated test;
     * when it is null the screen cannot be built and the user is sent back to login.
     */
    private QbankApplication qbankApplication;
    private View createTestLayout, popupView;
    private EditText noOfQuestions;
    private DivisionsList divisionsList;
    private CreateTestCriteria createTestCriteria;
    private LayoutInflater inflater;
    private boolean isTablet;
    private SubscriptionActivity subscriptionActivity;
    /**
     * Ids passed to showDialog; OPENED_DIALOG_ID holds the id of the dialog now showing, and 0
     * means none.
     */
    private final int NO_NETWORK_DIALOG = 6, NO_OF_QUESTION_REQUIRED = 7,TEST_CREATION_ALERT=8;
    private int OPENED_DIALOG_ID;
    private AlertDialog alertDialog;
    private CheckBox remeberMeCheckBox;
    /**
     * Flags saved in onSaveInstanceState so the info popup and the alternative-counts alert can be
     * shown again after recreation.
     */
    private boolean isShowQuestionCountInfo,isPossibleQuestionCountsAlertOpened;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * testCreationCount mirrors the stored number of successful creations; totalQuestions is the
     * last requested count, saved across recreation and used as the target when choosing the
     * nearest alternative.
     */
    private int qbankId,testCreationCount,totalQuestions;
    private PopupWindow popupWindow;
    /**
     * Loaded from preferences in onCreateView; when true, a failed generation that returns
     * alternative counts retries with the nearest one instead of asking the user.
     */
    private Boolean rememberCreateTestCheckBoxSelected;
    /**
     * pref is reused for two preference files in turn, so read it only right after it is assigned;
     * noOfQuestionsSharedPref keeps the last entered count, one key per mode.
     */
    private SharedPreferences pref = null,noOfQuestionsSharedPref;
    /**
     * Alternative counts from the server, kept so the alert can be rebuilt after recreation.
     */
    private ArrayList<Integer> possibleQuestionCounts;
    private Toolbar toolbar;

    /**
     * Life cycle method for CreateTest page to initiate the CreateTest data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a SubscriptionActivity; any other host throws
        // ClassCastException here.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
    }

    /**
     * Life cycle method for CreateTest page to initiate the UI actions
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        createTestLayout = inflater.inflate(R.layout.create_test_generate_test, container, false);

        // The layout is inflated first, but null is returned so nothing is shown while the app
        // navigates to login.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        subscriptionActivity.getSupportActionBar().setTitle("Create Test");
        subscriptionActivity.setCurrentFragment("Create Test - Generate Test");

        // Used in showQuestionCountInfo to switch the info text for the ACT bank.
        qbankId= qbankApplication.getSubscription().getqBankId();
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        toolbar = (Toolbar) subscriptionActivity.findViewById(R.id.toolbar);
        View backNavigation = toolbar.findViewById(R.id.backButton);

        // The back button is optional in the toolbar layout, so it is only set up when found.
        if(backNavigation != null) {
            CommonUtils.showHideGone(backNavigation, true);
            backNavigation.setBackgroundResource(R.drawable.create_text_back_button_rounded_corners);
            CommonUtils.setTransformation(backNavigation);
            backNavigation.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    goBack();

                }
            });
        }

        noOfQuestions = (EditText) createTestLayout
                .findViewById(R.id.noOfQuestions);
        divisionsList = qbankApplication.getDivisionsList();
        createTestCriteria = qbankApplication.getCreateTestCriteria();

        // Without divisions or criteria neither the counts nor the limits can be computed, so the
        // user goes back to the selection step; goBack replaces this fragment.
        if(divisionsList == null || createTestCriteria == null){
            goBack();
            return createTestLayout;
        }

        // The stored remember flag is copied into the criteria so it goes to the generate task
        // with the rest of the request.
        pref = subscriptionActivity.getSharedPreferences("GENERATE_TEST_ CHECKBOX_SELECTED", Context.MODE_PRIVATE);
        noOfQuestionsSharedPref = subscriptionActivity.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE);
        rememberCreateTestCheckBoxSelected = pref.getBoolean("CHECBOX_SELECTED", false);
        createTestCriteria.setAutoSelectMaxQuestion(rememberCreateTestCheckBoxSelected);

        // popData returns the bundle pushed in onSaveInstanceState, or null on a fresh visit;
        // popping it means it is used once.
        Bundle objects = RetainedFragment.getInstance(getFragmentManager()).popData();

        if (objects != null) {
            totalQuestions =  objects.getInt("NO_OF_QUESTIONS");
            // Restores the count typed before recreation; loadQuestionCount below may replace it
            // with the stored count when that is nonzero.
            noOfQuestions.setText(String.valueOf(totalQuestions));
            isPossibleQuestionCountsAlertOpened = objects.getBoolean("IS_POSSIBLE_QUESTION_COUNT_ALERT_OPENED");
            possibleQuestionCounts = objects.getIntegerArrayList("POSSIBLE_QUESTION_COUNTS");
            isShowQuestionCountInfo = objects.getBoolean("IS_SHOW_QUESTION_COUNT_INFO");
            if(isShowQuestionCountInfo){
                showQuestionCountInfo();
            }
        }

        // Must run after the null checks above, because it reads both the criteria and the
        // divisions list.
        loadQuestionCount();
        CommonUtils.setTransformation(createTestLayout.findViewById(R.id.generateTestBtn));
        CommonUtils.setClickListner(createTestLayout.findViewById(R.id.generateTestBtn), this);
        // From here pref points to the creation counter, which decides in generateTest whether the
        // confirmation dialog is shown.
        pref = subscriptionActivity.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE);
        testCreationCount = pref.getInt("TEST_CREATION_COUNT", 0);
        noOfQuestions.requestFocus();
        //Show keyboard for the question count field
        CommonUtils.showKeyboard(subscriptionActivity);
        // The back key is consumed on both key-down and key-up so the activity does not also
        // handle it; goBack runs only on key-up, giving one navigation per press.
        noOfQuestions.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        goBack();
                    }
                    return true;
                }
                return false;
            }
        });

        // Rebuilds the alternatives alert from the restored list if it was open when the fragment
        // was recreated.
        if (isPossibleQuestionCountsAlertOpened) {
            showPossibleQuestionCountsAlert(possibleQuestionCounts);
        }

        // The question count info icon is shown and made clickable only for the college prep
        // product.
        if (CommonUtils.isAsCollegePrep(topLevelProduct)){
            View questionCountInfo = createTestLayout.findViewById(R.id.questionCountInfo);
            CommonUtils.showHideGone(questionCountInfo, true);
            CommonUtils.setClickListner(questionCountInfo, this);
        }
        return createTestLayout;
    }

    /**
     * Chooses the action from the string tag on the clicked view: generate, open the info popup,
     * or close it.
     */
    public void onClick(View v) {

        if (v.getTag().equals("GENERATE_TEST")) {
            generateTest(v);
        } else if (v.getTag().equals("QUESTIONCOUNTINFO")) {
            isShowQuestionCountInfo = true;
            showQuestionCountInfo();
        } else if (v.getTag().equals("CLOSE_INFO")) {
            isShowQuestionCountInfo = false;
            // Dismissing fires the popup's dismiss listener, which also undims the layout and
            // resets the toolbar.
            popupWindow.dismiss();
        }
    }

    /**
     * show question count info window
     */
    public void showQuestionCountInfo() {
        // Guards the restore path, so a saved flag of false shows nothing.
        if (isShowQuestionCountInfo) {
            if (!isTablet) {
                CommonUtils.changeToolbarColor(toolbar, getResources());
            }

            // Replaces the inflater kept from onCreateView with one from the activity's system
            // service.
            inflater = (LayoutInflater) subscriptionActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.question_count_info_popup, null);
            if (qbankId == QbankEnums.QBANK_ID.ACT.getQbankId()) {
                TextView questInfoTv = (TextView) popupView.findViewById(R.id.questInfoTv);
                questInfoTv.setText(getResources().getString(R.string.actQuestionCountInfoText));
            }

            // On tablets the popup is a fixed width of 550 scaled to pixels; on phones it fills
            // the screen. Both are focusable.
            if (isTablet) {
                popupWindow = new PopupWindow(popupView, CommonUtils.getScaledPixelValue(550, subscriptionActivity), LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            }
            CommonUtils.setClickListner(popupView.findViewById(R.id.close_info), this);
            // Showing is posted to the layout's queue so it runs after the view is attached and
            // has a window token, which showAtLocation needs, as on the restore path from
            // onCreateView.
            createTestLayout.findViewById(R.id.create_test_generate_test).post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                }
            });
            // The dim is undone in the dismiss listener, whatever way the popup closes.
            CommonUtils.dimLayout(subscriptionActivity);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    isShowQuestionCountInfo = false;
                    CommonUtils.undimLayout(subscriptionActivity);
                    if(!isTablet) {
                        CommonUtils.resetToolbar(toolbar, getResources());
                    }
                }
            });
        }
    }


    /**
     * go back to the previous screen
     */
    public void goBack() {
        // Skips the fragment transaction when the activity is already finishing.
        if (!subscriptionActivity.isFinishing()) {
            FragmentManager fm = subscriptionActivity
                    .getSupportFragmentManager();
            // Discards any retained state so a later visit to this page starts fresh.
            RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
            Fragment createTestSubjectsFragmentTransaction = null;

            // Picks the page to return to. The section defaults to ALL when unset and the question
            // type id to 0 when no pool type is set; if systems are allowed for that pair the
            // Systems page is shown, otherwise the Subjects page. An existing fragment with the
            // same tag is reused, and commitAllowingStateLoss lets the replace go through even
            // when called during onCreateView.
            if (qbankApplication.getDivisionsList() != null && CommonUtils.isSystemsAllowed((createTestCriteria.getSection() != null ? createTestCriteria.getSection() : QbankEnums.Section.ALL).getSectionId(), qbankApplication.getDivisionsList().getSystemAllowedForSectionMap(), (createTestCriteria.getAbstractPoolType() != null ? createTestCriteria.getAbstractPoolType().getQuestionTypeId() : 0))) {
                createTestSubjectsFragmentTransaction = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Systems");
                createTestSubjectsFragmentTransaction = (createTestSubjectsFragmentTransaction == null ? new CreateTestSystemsFragment() : createTestSubjectsFragmentTransaction);
                fm.beginTransaction().replace(R.id.container_body, createTestSubjectsFragmentTransaction, "Create Test - Systems").commitAllowingStateLoss();
            } else {
                createTestSubjectsFragmentTransaction = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Subjects");
                createTestSubjectsFragmentTransaction = (createTestSubjectsFragmentTransaction == null ? new CreateTestSubjectsFragment() : createTestSubjectsFragmentTransaction);
                fm.beginTransaction().replace(R.id.container_body, createTestSubjectsFragmentTransaction, "Create Test - Subjects").commitAllowingStateLoss();
            }
        }
    }

    /**
     * count the available questions for selected systems or subjects
     */
    private int getAvailableCounts(Map<Integer, DivisionSelectionCount> selectionCountMap, boolean isPassage) {
        // The entry under key 0 acts as an all entry: if it is checked, its count is the total.
        // Otherwise the checked entries are summed, e.g. key 3 checked with 40 and key 5 checked
        // with 25 gives 65. In passage mode abstract counts are used instead of question counts. A
        // null or empty map gives 0.
        int availablecount = 0;
        if (!CommonUtils.isNullOrEmpty(selectionCountMap)) {
            if (selectionCountMap.get(0) != null && selectionCountMap.get(0).isChecked()) {

                availablecount = isPassage ? selectionCountMap.get(0).getAbstractCount() : selectionCountMap.get(0).getQuestionCount();

            } else {
                for (DivisionSelectionCount divisionSelectionCount : selectionCountMap.values()) {
                    if (divisionSelectionCount.isChecked()) {
                        if (isPassage) {
                            availablecount += divisionSelectionCount.getAbstractCount();
                        } else {
                            availablecount += divisionSelectionCount.getQuestionCount();
                        }
                    }
                }
            }
        }
        return availablecount;
    }

    /**
     * load minimum and maximum question count and current string in question count textview
     */
    private void loadQuestionCount() {

        int totalAvailableQuestionPassageCount , maxQuestionCount;
        boolean isPassage = isPassage();

        // Passage mode relabels the field and its caption, since the count then means passages.
        if (isPassage) {
            TextView questionCountText = (TextView)createTestLayout.findViewById(R.id.questionCountTextTv);
            TextView questionCountTv = (TextView)createTestLayout.findViewById(R.id.questionCountTV);
            questionCountText.setText(getResources().getString(R.string.noOfPassagesText));
            questionCountTv.setText(getResources().getString(R.string.passageCountText));
        }

        // The systems selection takes precedence; the subjects selection is used only when no
        // systems map is present.
        if(!CommonUtils.isNullOrEmpty(createTestCriteria.getSystemDivisionSelectionCountMap())){
            totalAvailableQuestionPassageCount = getAvailableCounts(createTestCriteria.getSystemDivisionSelectionCountMap(), isPassage);
        }else{
            totalAvailableQuestionPassageCount = getAvailableCounts(createTestCriteria.getSubjectDivisionSelectionCountMap(), isPassage);
        }

        // A checked CARS subject sets the CARS maximum whatever the section; otherwise the
        // section's limit is used when a section is set and the section map exists, and the
        // bank-wide limit when not.
        if(createTestCriteria.getSubjectDivisionSelectionCountMap().get(QbankEnums.MCAT_SUBJECTS.CARS.getSubjectId()) != null
                && createTestCriteria.getSubjectDivisionSelectionCountMap().get(QbankEnums.MCAT_SUBJECTS.CARS.getSubjectId()).isChecked()){
            maxQuestionCount = divisionsList.getMaxQuestionsForCars();
        }
        else if (!CommonUtils.isNullOrEmpty(divisionsList.getSectionMap()) && createTestCriteria.getSection() != null) {
            if (isPassage) {
                maxQuestionCount = divisionsList.getSectionMap().get(createTestCriteria.getSection().getSectionId()).getMaxPassageCount();
            } else {
                maxQuestionCount = divisionsList.getSectionMap().get(createTestCriteria.getSection().getSectionId()).getMaxQuestionCount();
            }

        } else {
            if (isPassage) {
                maxQuestionCount = divisionsList.getMaxPassages();
            } else {
                maxQuestionCount = divisionsList.getMaxQuestions();
            }

        }
        TextView availableQuestionTxtView = (TextView)createTestLayout.findViewById(R.id.availableQuestionsTxtView);

        // The allowed maximum is never above what is available: 65 available with a limit of 40
        // keeps 40, and 30 available with a limit of 40 gives 30.
        if(totalAvailableQuestionPassageCount < maxQuestionCount){
            maxQuestionCount = totalAvailableQuestionPassageCount;
        }
        // The input filter keeps typed values within 1 and the computed maximum.
        noOfQuestions.setFilters(new InputFilter[]{new InputFilterMinMax(1,maxQuestionCount)});

        // Builds text such as "65 Available ... [Max 40]", with the word Passages added only for
        // passage mode on tablets.
        StringBuilder noOfQuestionsString = new StringBuilder()
                .append(totalAvailableQuestionPassageCount).append(" Available ");
        if (isPassage && isTablet) {
            noOfQuestionsString.append("Passages");
        }
        noOfQuestionsString.append(" [Max ").append(maxQuestionCount).append("]");

        availableQuestionTxtView.setText(Html.fromHtml(noOfQuestionsString.toString()));

        // Prefills the field with the last count used in this mode, capped at the current maximum:
        // a stored 80 with a maximum of 40 shows 40. A stored 0 means nothing was saved, and the
        // field is left as is.
        if(noOfQuestionsSharedPref != null){
            int userEnteredQuestionPassageCount = 0;
            if(isPassage){
                userEnteredQuestionPassageCount = noOfQuestionsSharedPref.getInt("USER_PASSAGES_COUNT",0);
            }else{
                userEnteredQuestionPassageCount = noOfQuestionsSharedPref.getInt("USER_QUESTIONS_COUNT",0);
            }
            if(userEnteredQuestionPassageCount > maxQuestionCount){
                userEnteredQuestionPassageCount = maxQuestionCount;
            }
            if(userEnteredQuestionPassageCount != 0){
                noOfQuestions.setText(String.valueOf(userEnteredQuestionPassageCount));
            }

        }

    }

    /**
     * Determine whether the mode is passage or not
     */
    private Boolean isPassage() {
        // Passage mode needs the question mode to be ALL or UNUSED, a non-empty subject map, and a
        // first entry from the map's iterator with an abstract count above zero.
        if ((QbankEnums.QuestionMode.ALL.equals(createTestCriteria.getQuestionMode()) ||
                QbankEnums.QuestionMode.UNUSED.equals(createTestCriteria.getQuestionMode())) &&
                (!CommonUtils.isNullOrEmpty(createTestCriteria.getSubjectDivisionSelectionCountMap())) &&
                (createTestCriteria.getSubjectDivisionSelectionCountMap().entrySet().iterator().next().getValue().getAbstractCount() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * generate test with selected filters
     */
    private void generateTest(View v) {
        // The button is disabled while the click is handled and enabled again in finally. Because
        // the task runs asynchronously, it is re-enabled as soon as the task starts, not when it
        // finishes.
        Button generateTestBtn = (Button) v;
        try {
            generateTestBtn.setEnabled(false);

            CommonUtils.hideKeyboard(subscriptionActivity);
            if (!CommonUtils.isNullOrEmpty(noOfQuestions.getText()
                    .toString())) {
                // A value that cannot be parsed throws, and the catch block below shows the
                // technical issue dialog.
                createTestCriteria.setNoOfQuestions(Integer.parseInt(noOfQuestions.getText().toString()));
                // The test name is trimmed and HTML-encoded before it is put in the criteria.
                createTestCriteria.setTestName(CommonUtils.encodeHTML(((EditText) createTestLayout.findViewById(R.id.testNameEditText)).getText().toString().trim()));
                // The count is stored under the key for the current mode, and loadQuestionCount
                // reads it back on the next visit.
                final String QUESTION_PASSAGE_KEY = isPassage() ? "USER_PASSAGES_COUNT" :
                        "USER_QUESTIONS_COUNT";
                if (noOfQuestionsSharedPref != null) {
                    noOfQuestionsSharedPref.edit().putInt(QUESTION_PASSAGE_KEY, Integer.parseInt(noOfQuestions.getText().toString())).apply();
                }
                pref = subscriptionActivity.getSharedPreferences(
                        "TEST_CREATION_COUNT", Context.MODE_PRIVATE);
                // While fewer than two tests have been created successfully, the confirmation
                // dialog comes first; the counter goes up only on success in the task delegate.
                if (pref.getInt("TEST_CREATION_COUNT", 0) < 2) {
                    totalQuestions=Integer.parseInt(noOfQuestions.getText().toString());
                    showDialog(TEST_CREATION_ALERT);
                } else {
                    totalQuestions=Integer.parseInt(noOfQuestions.getText().toString());
                    generateTestTask();
                }

            } else {
                // An empty field stops generation and reports that a count is required.
                showDialog(NO_OF_QUESTION_REQUIRED);
            }
        }
        catch (Exception exception){
            CommonUtils.ShowDialog(exception,
                    4, "Technical Issue",
                    "Unexpected error! Please contact support@qbank-help.example, if the problem persists.",subscriptionActivity);
        }
        finally {
            generateTestBtn.setEnabled(true);
        }
    }

    /**
     * Show the alert dialog for various actions
     */
    private void showDialog(int dialogId) {
        // The id is recorded so onSaveInstanceState can save it; every dismissal sets it back to
        // 0.
        OPENED_DIALOG_ID = dialogId;
        if (OPENED_DIALOG_ID == NO_NETWORK_DIALOG) {
            alertDialog = new AlertDialog.Builder(subscriptionActivity)
                    .create();
            alertDialog
                    .setTitle("Unable to reach webserver");
            alertDialog.setMessage("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (OPENED_DIALOG_ID == NO_OF_QUESTION_REQUIRED) {
            // Built by CommonUtils and kept in alertDialog so the dismiss listener below and
            // onSaveInstanceState can reach it.
            alertDialog = CommonUtils
                    .alertDialog("Invalid input",
                            "No of questions is required", subscriptionActivity);

        }else if (OPENED_DIALOG_ID == TEST_CREATION_ALERT){
            AlertDialog.Builder dialog = builtAlertdialog();
            dialog.setTitle("Information".toUpperCase());
            // Not cancelable, so the user must answer with YES, which starts generation, or NO.
            dialog.setCancelable(false);
            dialog.setMessage("Once test is created it can not be deleted. If you accidentally end a test, you can always resume it from the list of previous tests.\n\nDo you want to continue?");
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    generateTestTask();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });

            alertDialog = dialog.create();
            alertDialog.show();
        }
        // The listener is attached to whichever dialog was last stored in alertDialog, so closing
        // by button, back key or code all clear the id.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OPENED_DIALOG_ID = 0;
            }
        });
    }

    private AlertDialog.Builder builtAlertdialog() {
        AlertDialog.Builder dialog;
        // Uses the Material light alert theme on Lollipop and above and the default theme on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(subscriptionActivity,android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(subscriptionActivity);
        }
        return  dialog;
    }


    /**
     * Method to save the current state of this Fragment
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The criteria are written back to the application so they survive recreation of this
        // fragment.
        super.onSaveInstanceState(outState);
        if (qbankApplication != null) {
            qbankApplication.setCreateTestCriteria(createTestCriteria);
        }
        outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        outState.putBoolean("IS_SHOW_QUESTION_COUNT_INFO", isShowQuestionCountInfo);
        outState.putInt("NO_OF_QUESTIONS",totalQuestions);
        outState.putBoolean("IS_POSSIBLE_QUESTION_COUNT_ALERT_OPENED", isPossibleQuestionCountsAlertOpened);
        outState.putIntegerArrayList("POSSIBLE_QUESTION_COUNTS", possibleQuestionCounts);

        // Dismissed after the id is saved, so the listener resetting it to 0 does not change the
        // saved value, and the dialog window is not left attached to a destroyed activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // A clone is pushed because outState is cleared next. State therefore travels through
        // RetainedFragment, not the framework bundle, and onCreateView pops it.
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
        outState.clear();
    }

    /**
     * Async call to generate a test with selected filters
     */
    private void generateTestTask() {
        // The delegate runs when the task completes and receives a GeneratedTest, or null.
        final GenerateTestAsyncTask generateTestAsyncTask = new GenerateTestAsyncTask(subscriptionActivity, isTablet);
        generateTestAsyncTask
                .setDelegate(new TaskDelegate() {
                    @Override
                    public void taskComplete(Object object) {
                        GeneratedTest generatedTest = (GeneratedTest) object;
                        // Result cases: null shows a technical error; error code 0 is success; a
                        // nonzero code with test id 0 and a non-empty list of alternatives offers
                        // them; any other error shows the server's error text.
                        if (generatedTest != null) {
                            if (generatedTest.getErrCode() != 0) {
                                if(generatedTest.getTestId() == 0) {

                                    if(generatedTest.getPossibleQuestionCountsArray() != null && generatedTest.getPossibleQuestionCountsArray().size() >0) {
                                        // Without the remember flag the user picks from a list;
                                        // with it, the nearest count is chosen and the request is
                                        // sent again at once.
                                        if(!rememberCreateTestCheckBoxSelected){
                                            showPossibleQuestionCountsAlert(generatedTest.getPossibleQuestionCountsArray());
                                        }
                                        else{
                                            computeQuestionCountAndCreateTest(generatedTest.getPossibleQuestionCountsArray());
                                        }

                                    }
                                    else {
                                        CommonUtils.ShowDialog(null, generatedTest.getErrCode(), "Error in creating test", generatedTest.getErrText(), subscriptionActivity);
                                    }
                                }
                                else {
                                    CommonUtils.ShowDialog(null, generatedTest.getErrCode(), "Error in creating test", generatedTest.getErrText(), subscriptionActivity);
                                }
                            } else {
                                // On success the creation counter is persisted, the test is handed
                                // over through the application object, the test activity starts
                                // outside review and search modes, and the host finishes. Both
                                // criteria are then cleared so the next creation starts empty.
                                testCreationCount++;
                                pref = subscriptionActivity.getSharedPreferences(
                                        "TEST_CREATION_COUNT", Context.MODE_PRIVATE);
                                pref.edit().putInt("TEST_CREATION_COUNT", testCreationCount).apply();

                                qbankApplication.setGeneratedTest(generatedTest);
                                Intent launchTest = new Intent(subscriptionActivity, LaunchTestActivity.class);
                                launchTest.putExtra("IS_REVIEW_MODE", false);
                                launchTest.putExtra("IS_SEARCH_MODE", false);
                                startActivity(launchTest);
                                subscriptionActivity.finish();
                                qbankApplication.setCreateTestCriteria(null);
                                qbankApplication.setReviewTestCriteria(null);
                            }
                        } else {
                            CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", subscriptionActivity);
                        }

                    }
                });
        // Quick test is always turned off for the college prep product before the request is sent.
        if(CommonUtils.isAsCollegePrep(topLevelProduct)) {
            createTestCriteria.setQuickTest(false);
        }
        generateTestAsyncTask.execute(createTestCriteria);
    }

    /**
     * Show the possible question count alert
     */
    private void showPossibleQuestionCountsAlert (ArrayList<Integer> possibleQuestionCount) {
        // The flag and the list are kept in fields so onSaveInstanceState saves them and
        // onCreateView can reopen this alert.
        isPossibleQuestionCountsAlertOpened = true;
        possibleQuestionCounts = possibleQuestionCount;
        View possibleQuestionCountsView = inflater.inflate(R.layout.possible_question_counts, null);
        Button cancelButton = (Button) possibleQuestionCountsView.findViewById(R.id.cancelBtn);
        remeberMeCheckBox = (CheckBox) possibleQuestionCountsView.findViewById(R.id.remCreateTestUserSelection);
        AlertDialog.Builder dialog = builtAlertdialog();
        dialog.setCustomTitle((TextView)setDialogHeader(new TextView(subscriptionActivity)));
        dialog.setView(possibleQuestionCountsView);
        dialog.setCancelable(false);
        // Not cancelable, so only the cancel button or choosing a row closes it.
        alertDialog = dialog.create();
        alertDialog.show();

        CreateTestPossibleQuestionCountAdapter createTestPossibleQuestionCountAdapter = new CreateTestPossibleQuestionCountAdapter(subscriptionActivity, possibleQuestionCount);
        ListView possibleQuestionCountListView = (ListView) possibleQuestionCountsView.findViewById(R.id.questionCountListView);
        possibleQuestionCountListView.setAdapter(createTestPossibleQuestionCountAdapter);
        possibleQuestionCountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copies the chosen row's count into the field and sends it as the criteria's
                // possible question count, leaving the no-of-questions value set earlier as it
                // was; a new request then starts and the alert closes.
                noOfQuestions.setText(((TextView)view.findViewById(R.id.countTv)).getText());
                createTestCriteria.setPossibleQuestionCount(Integer.parseInt(noOfQuestions.getText().toString()));
                generateTestTask();
                closeAlertDialog();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAlertDialog();
            }
        });

        // The checkbox starts from the stored preference so it matches the field that
        // rememberCreateTestCheckBoxOnClick toggles.
        if (rememberCreateTestCheckBoxSelected) {
            remeberMeCheckBox.setChecked(true);
        } else {
            remeberMeCheckBox.setChecked(false);
        }
        remeberMeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rememberCreateTestCheckBoxOnClick(view);
            }
        });
    }

    /**
     * Initialize the possible question count alert header
     */
    private View setDialogHeader(TextView title) {
        // Custom title for the alternatives alert: black 18-point text with padding on the panel
        // border color.
        title.setText("Other Possible Options");
        title.setPadding(20, 20, 20, 20);
        title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.panel_border));
        return title;
    }

    /**
     * Method to hide the possible question count alert
     */
    private void closeAlertDialog() {
        // The open flag is cleared only when a showing dialog is actually dismissed.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
            isPossibleQuestionCountsAlertOpened = false;
        }

    }

    /**
     * Check Box on click event
     */
    public void rememberCreateTestCheckBoxOnClick(View view) {
        pref = subscriptionActivity.getSharedPreferences("GENERATE_TEST_ CHECKBOX_SELECTED", Context.MODE_PRIVATE);
        // Flips the field and sets the checkbox from it, so the box and the field stay the same
        // after the click. The new value then goes into the criteria and is persisted for later
        // visits.
        rememberCreateTestCheckBoxSelected = !rememberCreateTestCheckBoxSelected;
        remeberMeCheckBox.setChecked(rememberCreateTestCheckBoxSelected);
        createTestCriteria.setAutoSelectMaxQuestion(rememberCreateTestCheckBoxSelected);
        pref.edit().putBoolean("CHECBOX_SELECTED" , rememberCreateTestCheckBoxSelected).apply();
    }

    /**
     * Method to compute nearest possible question count
     */
    private void computeQuestionCountAndCreateTest (ArrayList<Integer> questionCount) {
        // Picks the alternative closest to totalQuestions, with the first element as the starting
        // point and ties keeping the earlier value: a target of 37 with 30, 40 and 45 gives
        // distances 7, 3 and 8, so 40 is chosen. An empty list keeps the target.
        int result = 0, nearestPossibleCount = totalQuestions;
        for (Integer questionNumber : questionCount) {
            if(result == 0){
                result = Math.abs(totalQuestions - questionNumber);
                nearestPossibleCount= questionNumber;
            }
            else if (Math.abs(totalQuestions - questionNumber) < result){
                result =Math.abs(totalQuestions - questionNumber);
                nearestPossibleCount = questionNumber;
            }

        }
        totalQuestions = nearestPossibleCount;
        noOfQuestions.setText(String.valueOf(totalQuestions));
        // The criteria count is taken from the field just set, and generation is retried without
        // asking the user.
        createTestCriteria.setNoOfQuestions(Integer.parseInt(noOfQuestions.getText().toString()));
        generateTestTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed so its window does not outlive the fragment, and the
        // keyboard opened in onCreateView is hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        CommonUtils.hideKeyboard(subscriptionActivity);
    }
}
