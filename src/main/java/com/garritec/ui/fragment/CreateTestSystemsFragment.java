/*
 * Runs the second step of test creation, where the user picks systems (sub-divisions) after
 * choosing subjects. loadSubDivision reuses the system selection-count map stored on the shared
 * criteria, or builds one from the divisions list's systems. When it builds one, it passes the
 * subject selection map alongside, then renders rows whose clicks change that map. The next button
 * writes the checked keys as a comma-separated string to the criteria and opens the generate-test
 * step. Back clears the system map and ids and returns to the subjects step, whose own map stays
 * on the criteria.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.DivisionsList;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.util.List;
import java.util.Map;

/**
 * This fragment is used to populate subdivisions/systems list
 **/
@SuppressWarnings("all")
public class CreateTestSystemsFragment extends Fragment implements View.OnClickListener {

    private View createTestLayout;

    private QbankApplication qbankApplication;

    private DivisionsList divisionsList;

    private CreateTestCriteria createTestCriteria;

    private int selectedSectionId;

    private LayoutInflater inflater;

    /**
     * Same instance as the one stored on createTestCriteria, so row clicks change what
     * gotoGenerateTest reads.
     */
    private Map<Integer, DivisionSelectionCount> systemDivisionSelectionCountMap;

    private SubscriptionActivity subscriptionActivity;

    private QbankEnums.TopLevelProduct topLevelProduct;

    /**
     * Kept so onPause can dismiss the no-selection dialog.
     */
    private AlertDialog alertDialog;

    private int OPENED_DIALOG_ID;

    /**
     * Dialog id used when nothing is checked; it is final so it can act as a switch label.
     */
    private final int NO_SUB_DIVISIONS_SELECTED = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        // A null result makes onCreateView redirect to login and return no view.
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        this.inflater = inflater;
        createTestLayout = inflater.inflate(R.layout.create_test_systems, container, false);

        subscriptionActivity.getSupportActionBar().setTitle("Create Test");

        subscriptionActivity.setCurrentFragment("Create Test - Systems");

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // The toolbar belongs to the activity and is shared across steps, so back and next are
        // rebound here to this fragment's navigation.
        Toolbar toolbar = (Toolbar) subscriptionActivity.findViewById(R.id.toolbar);
        View backButton = toolbar.findViewById(R.id.backButton);
        if (backButton != null) {
            CommonUtils.showHideGone(backButton, true);
            backButton.setBackgroundResource(R.drawable.create_test_back_button);
            CommonUtils.setTransformation(backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoCreateTestSubjects(v);
                }
            });
        }
        View nextButton = toolbar.findViewById(R.id.nextButton);
        if (nextButton != null) {
            CommonUtils.showHideGone(nextButton, true);
            nextButton.setBackgroundResource(R.drawable.create_test_next_button);
            CommonUtils.setTransformation(nextButton);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGenerateTest(v);
                }
            });
        }

        // Click Listeners
        createTestLayout.findViewById(R.id.loadQuestionCountFragment).setOnClickListener(this);

        divisionsList = qbankApplication.getDivisionsList();
        createTestCriteria = qbankApplication.getCreateTestCriteria();

        // Missing data sends the user back to the subjects screen and skips loadSubDivision,
        // which dereferences both values.
        if (createTestCriteria == null || divisionsList == null) {
            gotoCreateTestSubjects(getView());
            return createTestLayout;
        }

        // The section id falls back to 0 without a section. It is read by loadSubDivision to
        // decide whether the writing filter applies.
        selectedSectionId = (createTestCriteria != null && createTestCriteria.getSection() != null) ? createTestCriteria.getSection().getSectionId() : 0;
        // Populate Sub Division
        loadSubDivision();

        createTestLayout.setFocusableInTouchMode(true);
        createTestLayout.requestFocus();
        // The back key is consumed on down and up, but navigation happens only on ACTION_UP,
        // giving one navigation per press.
        createTestLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        gotoCreateTestSubjects(v);
                    }
                    return true;
                }
                return false;
            }
        });
        return createTestLayout;
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by tag. Division rows use the tag "division" in any case, and their
        // content description chooses the checkbox or radio handler, both of which update
        // systemDivisionSelectionCountMap.
        if (v.getTag().equals("LOAD_QUESTION_COUNT_FRAGMENT")) {
            gotoGenerateTest(v);
        } else if ("division".equalsIgnoreCase(v.getTag().toString())
                && v.getContentDescription() != null
                && "checkbox".equalsIgnoreCase(v.getContentDescription().toString())) {
            CommonViewUtils.performClickForCheckBoxOnDivision(v, systemDivisionSelectionCountMap, getResources());
        } else if ("division".equalsIgnoreCase(v.getTag().toString())
                && v.getContentDescription() != null
                && "radio".equalsIgnoreCase(v.getContentDescription().toString())) {
            CommonViewUtils.performClickForRadioOnDivision(v, systemDivisionSelectionCountMap, getResources());
        }

    }

    /**
     * This method is used to populate sub divisions.It reads objects from session and populates accordingly
     */
    @SuppressWarnings("unchecked")
    private void loadSubDivision() {
        // This resource flag picks checkbox or radio rows and is passed to the map builder.
        boolean isCheck = getResources().getBoolean(R.bool.isCheckboxTypeForSystemScreen);
        // A non-empty map left on the criteria is reused, because only the back path clears it, so
        // selections survive moving on to generate test and returning.
        if (!CommonUtils.isNullOrEmpty(createTestCriteria.getSystemDivisionSelectionCountMap())) {
            systemDivisionSelectionCountMap = createTestCriteria.getSystemDivisionSelectionCountMap();
        } else {
            // For the writing section, systems are filtered by the abstract pool type's question
            // type id, which requires the criteria to have a pool type.
            List<Division> systemsList = (selectedSectionId == QbankEnums.Section.WRITING.getSectionId()) ?
                    CommonUtils.getAbstractPoolTypeDivisionList(createTestCriteria.getAbstractPoolType().getQuestionTypeId(), divisionsList.getSystemsList()) :
                    divisionsList.getSystemsList();

            // Unlike the subjects step, the subject selection map is passed as the third argument,
            // so the builder gets the user's subject choices along with the systems list.
            systemDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria, systemsList, createTestCriteria.getSubjectDivisionSelectionCountMap(), isCheck);
            createTestCriteria.setSystemDivisionSelectionCountMap(systemDivisionSelectionCountMap);
        }

        CommonViewUtils.populateViewsForDivisionList(inflater, systemDivisionSelectionCountMap,
                (ViewGroup) createTestLayout.findViewById(R.id.subDivLayout), isCheck, this, getResources());

    }

    /**
     * Clearing the system map and sub-division ids makes the next visit rebuild the systems from
     * the current subject choices. The subjects fragment is reused by tag when the manager still
     * holds it.
     */
    public void gotoCreateTestSubjects(View v) {
        if (createTestCriteria != null) {
            createTestCriteria.setSystemDivisionSelectionCountMap(null);
            createTestCriteria.setSubDivSeletedIds(null);
        }
        // Drops any retained bundle so the subjects screen does not pop stale data.
        RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
        FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
        Fragment createTestSubjectsFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Subjects");
        if (createTestSubjectsFragment == null) {
            createTestSubjectsFragment = new CreateTestSubjectsFragment();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.container_body, createTestSubjectsFragment, "Create Test - Subjects")
                .commitAllowingStateLoss();
    }

    /**
     * This method is used to update session data with selected system Ids
     */
    public void gotoGenerateTest(View v) {
        // Example: checked keys 12 and 15 give "12,15", in map iteration order, with no trailing
        // comma.
        StringBuilder subDivSeletedIds = new StringBuilder();
        for (Map.Entry<Integer, DivisionSelectionCount> entry : systemDivisionSelectionCountMap.entrySet()) {
            if (entry.getValue().isChecked()) {
                if (subDivSeletedIds.length() != 0) {
                    subDivSeletedIds.append(",");
                }
                subDivSeletedIds.append(entry.getKey());
            }
        }
        // The string is saved even when empty, before the dialog is shown.
        createTestCriteria.setSubDivSeletedIds(subDivSeletedIds.toString());
        if (subDivSeletedIds.length() == 0) {
            showDialog(NO_SUB_DIVISIONS_SELECTED);
        } else {
            // The transaction is skipped while the activity is finishing, and an existing
            // generate-test fragment is reused by tag.
            if (!subscriptionActivity.isFinishing()) {
                RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
                FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
                Fragment generateTestFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Generate Test");
                if (generateTestFragment == null) {
                    generateTestFragment = new GenerateTestFragment();
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.container_body, generateTestFragment, "Create Test - Generate Test")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only the default state is saved; unlike the subjects step, nothing is pushed to the retained
     * fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void showDialog(int whichDialog) {
        OPENED_DIALOG_ID = whichDialog;
        switch (whichDialog) {
            case NO_SUB_DIVISIONS_SELECTED:
                alertDialog = new AlertDialog.Builder(subscriptionActivity).create();
                // The wording depends on the top-level product, calling the items Foundations for
                // the product named here and Systems for any other.
                if (topLevelProduct != QbankEnums.TopLevelProduct.MCAT) {
                    alertDialog.setTitle("No Systems Selected");
                    alertDialog.setMessage("You must select at least one System");
                } else {
                    alertDialog.setTitle("No Foundations Selected");
                    alertDialog.setMessage("You must select at least one Foundation");
                }
                // The dialog is not cancelable, so only OK closes it, which resets
                // OPENED_DIALOG_ID to 0.
                alertDialog.setCancelable(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OPENED_DIALOG_ID = 0;
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
        }
    }

    /**
     * Dismissing on pause keeps the dialog from outliving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
