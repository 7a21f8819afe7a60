/*
 * Collects the first choices for a new test (timed or tutor, which questions to draw, and a
 * section where the course has sections) and stores them in the CreateTestCriteria held by
 * QbankApplication before the subjects step replaces this screen. onCreate caches the host
 * activity and the application object. onCreateView restores earlier choices from the stored
 * criteria, then either fetches the divisions through CreateTestAsyncTask or builds the section
 * buttons from the divisions the application already holds. The divisions list and the criteria
 * live in QbankApplication, so they survive leaving and reopening this screen. The next button
 * only moves on once the divisions are present; until then it starts another fetch and stays here.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garritec.R;
import com.garritec.asynctasks.CreateTestAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.Map;

/**
 * First step of the create-test wizard: the test mode, the question mode and, where the course has them, the section. The course's divisions
 * are loaded here (CreateTestAsyncTask) for the subjects and systems steps that follow.
 */
public class CreateTestFragment extends Fragment {

    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private RadioGroup testModeGroup, questionModeGroup, sectionGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a SubscriptionActivity; any other host fails here with a
        // ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        // This may yield null, which onCreateView checks before it touches the application.
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later step reads the application object, so without it the user is sent back to
        // login and no view is made.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        View createTestLayout = inflater.inflate(R.layout.create_test, container, false);
        subscriptionActivity.getSupportActionBar().setTitle("Create Test");
        subscriptionActivity.setCurrentFragment("Create Test");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        testModeGroup = (RadioGroup) createTestLayout.findViewById(R.id.testModeGroup);
        questionModeGroup = (RadioGroup) createTestLayout.findViewById(R.id.questionModeGroup);
        sectionGroup = (RadioGroup) createTestLayout.findViewById(R.id.sectionGroup);
        CreateTestCriteria createTestCriteria = qbankApplication.getCreateTestCriteria();
        // Only TIMED is applied here; for any other saved mode, or no criteria, the group keeps
        // the check the layout inflated with.
        if (createTestCriteria != null && createTestCriteria.getTestMode() == QbankEnums.TestMode.TIMED)
            testModeGroup.check(R.id.timedMode);
        // A null saved mode leaves the question-mode group as inflated.
        if (createTestCriteria != null && createTestCriteria.getQuestionMode() != null)
            questionModeGroup.check(getQuestionModeButton(createTestCriteria.getQuestionMode()));

        createTestLayout.findViewById(R.id.loadSubjectsFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSubjectsScreen();
            }
        });

        // The divisions are fetched at most until one answer succeeds; after that every visit
        // reuses the cached list.
        if (qbankApplication.getDivisionsList() == null)
            loadDivisions();
        else
            showSections(qbankApplication.getDivisionsList());
        return createTestLayout;
    }

    private void loadDivisions() {
        CreateTestAsyncTask createTestAsyncTask = new CreateTestAsyncTask(subscriptionActivity, CommonUtils.isTablet(subscriptionActivity));
        createTestAsyncTask.setDelegate(new TaskDelegate() {
            @Override
            public void taskComplete(Object response) {
                // The answer can arrive after the user has moved to another screen; showSections
                // needs getActivity() and the views of an attached fragment, so a detached
                // fragment drops the answer.
                if (!isAdded())
                    return;
                DivisionsList divisionsList = (DivisionsList) response;
                // A null answer shows nothing and caches nothing, so the next click on the next
                // button starts the fetch again.
                if (divisionsList == null)
                    return;
                // An error answer is only reported; the list is not cached, so a later visit or
                // the next button fetches again.
                if (divisionsList.getErrCode() != 0) {
                    CommonUtils.ShowDialog(null, divisionsList.getErrCode(), "Error in fetching subjects", divisionsList.getErrText(), subscriptionActivity);
                } else {
                    // Caching first lets onCreateView and gotoSubjectsScreen skip the fetch from
                    // now on.
                    qbankApplication.setDivisionsList(divisionsList);
                    showSections(divisionsList);
                }
            }
        });
        createTestAsyncTask.execute();
    }

    /**
     * A course whose questions are split in sections (e.g. Math, Reading) asks for one; the subjects step then
     * lists that section's subjects.
     */
    private void showSections(DivisionsList divisionsList) {
        // The group may already hold buttons from an earlier call, so they are cleared to avoid
        // duplicates.
        sectionGroup.removeAllViews();
        Map<Integer, Section> sectionMap = divisionsList.getSectionMap();
        // The section block (the group's parent) is hidden with GONE when the course has no
        // sections, and the criteria then get a null section.
        CommonUtils.showHideGone((View) sectionGroup.getParent(), !CommonUtils.isNullOrEmpty(sectionMap));
        if (CommonUtils.isNullOrEmpty(sectionMap))
            return;
        CreateTestCriteria createTestCriteria = qbankApplication.getCreateTestCriteria();
        // 0 stands for no saved section, so with no saved choice the first button gets checked.
        int selectedSectionId = createTestCriteria != null && createTestCriteria.getSection() != null
                ? createTestCriteria.getSection().getSectionId() : 0;
        for (Section section : sectionMap.values()) {
            RadioButton sectionButton = new RadioButton(getActivity());
            sectionButton.setId(section.getId());
            sectionButton.setText(section.getName());
            sectionGroup.addView(sectionButton);
            // The first button is checked while nothing is checked, and a later button whose id
            // matches the saved section takes the check over. For sections with ids 5 and 7 and a
            // saved id of 7, button 5 is checked first, then 7; with a saved id of 9, button 5
            // stays checked.
            if (section.getId() == selectedSectionId || sectionGroup.getCheckedRadioButtonId() == View.NO_ID)
                sectionGroup.check(section.getId());
        }
    }

    /**
     * Maps a question mode to its radio button; getSelectedQuestionMode does the reverse, so a new
     * mode needs a case in both. UNUSED and any mode without a case fall to the unused button.
     */
    private int getQuestionModeButton(QbankEnums.QuestionMode questionMode) {
        switch (questionMode) {
            case INCORRECT:
                return R.id.incorrectQuestions;
            case MARKED:
                return R.id.markedQuestions;
            case OMITTED:
                return R.id.omittedQuestions;
            case ALL:
                return R.id.allQuestions;
            default:
                return R.id.unusedQuestions;
        }
    }

    private QbankEnums.QuestionMode getSelectedQuestionMode() {
        // With nothing checked the id matches none of the buttons, and the result is UNUSED.
        int checkedId = questionModeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.incorrectQuestions)
            return QbankEnums.QuestionMode.INCORRECT;
        if (checkedId == R.id.markedQuestions)
            return QbankEnums.QuestionMode.MARKED;
        if (checkedId == R.id.omittedQuestions)
            return QbankEnums.QuestionMode.OMITTED;
        if (checkedId == R.id.allQuestions)
            return QbankEnums.QuestionMode.ALL;
        return QbankEnums.QuestionMode.UNUSED;
    }

    /**
     * Stores the chosen modes in the create-test criteria and opens the subjects step; the subjects
     * step sends the user back here while the divisions are not loaded.
     */
    private void gotoSubjectsScreen() {
        // Without divisions the subjects step cannot be built, so a fetch starts and the user has
        // to click again once it answers.
        if (qbankApplication.getDivisionsList() == null) {
            loadDivisions();
            return;
        }
        CreateTestCriteria createTestCriteria = qbankApplication.getCreateTestCriteria();
        // On the first pass no criteria exist yet; the new object is stored in the application
        // further down.
        if (createTestCriteria == null)
            createTestCriteria = new CreateTestCriteria();
        // No question-type step here: all types (TYPE_0); generateNewTest reads the type for college prep.
        if (createTestCriteria.getQuestionType() == null)
            createTestCriteria.setQuestionType(QbankEnums.QuestionTypeForCreateTest.TYPE_0);
        // The chosen modes are compared with the saved ones before they are overwritten below.
        QbankEnums.QuestionMode questionMode = getSelectedQuestionMode();
        // Other question modes count other questions.
        QbankEnums.Section section = sectionGroup.getCheckedRadioButtonId() == View.NO_ID ? null
                : QbankEnums.Section.getSectionById(sectionGroup.getCheckedRadioButtonId(), qbankApplication.getSubscription().getqBankId());
        // Another section has other subjects, so the subject counts are built anew.
        if (questionMode != createTestCriteria.getQuestionMode() || section != createTestCriteria.getSection()) {
            // On a first pass the saved question mode is null, so the comparison always differs
            // and these maps are reset, though they are empty already.
            createTestCriteria.setSubjectDivisionSelectionCountMap(null);
            createTestCriteria.setSystemDivisionSelectionCountMap(null);
        }
        createTestCriteria.setSection(section);
        createTestCriteria.setQuestionMode(questionMode);
        // Any checked id other than the timed button, including none, yields TUTOR.
        createTestCriteria.setTestMode(testModeGroup.getCheckedRadioButtonId() == R.id.timedMode
                ? QbankEnums.TestMode.TIMED : QbankEnums.TestMode.TUTOR);
        // Storing the object back makes a criteria object created above the shared one that the
        // next steps read.
        qbankApplication.setCreateTestCriteria(createTestCriteria);
        // commitAllowingStateLoss keeps the replace from throwing when the activity's state has
        // already been saved; a finishing activity gets no transaction at all.
        if (!subscriptionActivity.isFinishing()) {
            subscriptionActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new CreateTestSubjectsFragment(), "Create Test - Subjects")
                    .commitAllowingStateLoss();
        }
    }
}
