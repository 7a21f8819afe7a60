/*
 * Runs the first step of test creation, where the user picks main divisions (subjects) for the
 * chosen section. The application holds a shared criteria object. loadMainDivision either reuses
 * the selection-count map already stored on it or builds a new one from the section's divisions,
 * then renders the map as checkboxes or radio buttons. Clicks on those rows change the same map.
 * The next button joins the checked keys into a comma-separated id string on the criteria, then
 * opens either the systems step or the generate-test step, depending on whether the section allows
 * systems. Back clears those criteria fields and returns to the create test screen, and a retained
 * fragment carries the info-popup flag across recreation.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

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

/** This fragment is used to populate main divisions list */
@SuppressWarnings("all")
public class CreateTestSubjectsFragment extends Fragment implements View.OnClickListener {

    /**
     * createTestLayout is the inflated root of this screen; popupView is the content of the
     * subject info popup and is inflated again on every show.
     */
    private View createTestLayout, popupView;

    /**
     * isSubjectInfoPopupOpen must be true before showSubjectInfoPopup runs, because that method
     * does nothing otherwise. The close button and the dismiss listener reset it to false, and
     * onSaveInstanceState saves it.
     */
    private boolean isSubjectInfoPopupOpen, isTablet;

    private QbankApplication qbankApplication;

    private DivisionsList divisionsList;

    private CreateTestCriteria createTestCriteria;

    /**
     * qbankId stays 0 when there is no subscription, and the popup header then keeps the text from
     * its layout.
     */
    private int selectedSectionId, qbankId;

    private LayoutInflater inflater;

    private Toolbar toolbar;

    /**
     * Same map instance as the one stored on createTestCriteria, so changes made by the click
     * handlers are what gotoSystemsScreen later reads.
     */
    private Map<Integer, DivisionSelectionCount> subjectDivisionSelectionCountMap;

    private PopupWindow popupWindow;

    private QbankEnums.TopLevelProduct topLevelProduct;

    private android.app.AlertDialog alertDialog;

    private SubscriptionActivity subscriptionActivity;

    /**
     * Set to the id of the dialog being shown and reset to 0 when its OK button is pressed.
     */
    private int OPENED_DIALOG_ID;

    /**
     * Dialog id passed to showDialog when nothing is checked; it is a final constant so it can
     * serve as a switch case label.
     */
    private final int NO_MAIN_DIVISIONS_SELECTED = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a SubscriptionActivity; the toolbar, action
        // bar and fragment manager used later all come from it.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
        // A null application context here makes onCreateView send the user to login instead of
        // building any views.
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        if (qbankApplication.getSubscription() != null) {
            qbankId = qbankApplication.getSubscription().getqBankId();
        }

        divisionsList = qbankApplication.getDivisionsList();
        createTestCriteria = qbankApplication.getCreateTestCriteria();

        // Missing criteria or divisions send the user back to the create test screen, and no view
        // is created.
        if (createTestCriteria == null || divisionsList == null) {
            gotoQuestionTestScreen(getView());
            return null;
        }
        this.inflater = inflater;
        createTestLayout = inflater.inflate(R.layout.create_test_subjects, container, false);


        // The title is set in code because the toolbar belongs to the activity and is shared by
        // every step of the flow.
        subscriptionActivity.getSupportActionBar().setTitle("Create Test");

        subscriptionActivity.setCurrentFragment("Create Test - Subjects");

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // The back and next buttons sit on the shared activity toolbar, so their listeners are
        // rebound here to point at this fragment's navigation methods.
        toolbar = (Toolbar) subscriptionActivity.findViewById(R.id.toolbar);
        View backButton = toolbar.findViewById(R.id.backButton);
        if (backButton != null) {
            CommonUtils.showHideGone(backButton, true);
            backButton.setBackgroundResource(R.drawable.create_test_back_button);
            CommonUtils.setTransformation(backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoQuestionTestScreen(v);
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
                    gotoSystemsScreen(v);
                }
            });
        }
        // Click Listeners
        createTestLayout.findViewById(R.id.loadSystemsFragment).setOnClickListener(this);

        // popData returns the bundle pushed by onSaveInstanceState, if there is one. That lets a
        // recreated fragment reopen the info popup it had showing.
        Bundle retainedData = RetainedFragment.getInstance(getFragmentManager()).popData();

        if (retainedData != null) {
            isSubjectInfoPopupOpen = retainedData.getBoolean("IS_SUBJECT_INFO_POPUP_OPEN");
            if (isSubjectInfoPopupOpen) {
                showSubjectInfoPopup();
            }
        }
        // The section id falls back to 0 when the criteria have no section. It keys the divisions
        // map in loadMainDivision and the systems-allowed check, so it must be set before
        // loadMainDivision runs.
        selectedSectionId = (createTestCriteria != null && createTestCriteria.getSection() != null) ? createTestCriteria.getSection().getSectionId() : 0;

        // Populate Main Divisions
        loadMainDivision();
        createTestLayout.setFocusableInTouchMode(true);
        createTestLayout.requestFocus();
        // The back key is consumed on both down and up, but navigation runs only on ACTION_UP, so
        // one press navigates exactly once.
        createTestLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        gotoQuestionTestScreen(v);
                    }
                    return true;
                }
                return false;
            }
        });

        // The info button is shown and wired only when this resource flag is true; otherwise it
        // keeps its layout visibility.
        if (getResources().getBoolean(R.bool.showSubjectInfo)) {
            View subjectsInfoView = createTestLayout.findViewById(R.id.subjectsInfo);
            CommonUtils.showHideGone(subjectsInfoView, true);
            CommonUtils.setClickListner(subjectsInfoView, this);
        }

        return createTestLayout;
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by tag string, and untagged views are ignored. Division rows carry the
        // tag "division" in any case, and their content description picks the checkbox or the
        // radio handler; both handlers update subjectDivisionSelectionCountMap.
        if (v.getTag() != null) {
            if (v.getTag().equals("LOAD_SYSTEMS_FRAGMENT")) {
                gotoSystemsScreen(v);
            } else if (v.getTag().equals("SUBJECTINFO")) {
                isSubjectInfoPopupOpen = true;
                showSubjectInfoPopup();
            } else if (v.getTag().equals("CLOSE_INFO")) {
                isSubjectInfoPopupOpen = false;
                // The close button exists only inside popupView, which is created together with
                // popupWindow, so popupWindow is set whenever this branch runs.
                popupWindow.dismiss();
            } else if ("division".equalsIgnoreCase(v.getTag().toString())
                    && v.getContentDescription() != null
                    && "checkbox".equalsIgnoreCase(v.getContentDescription().toString())) {
                CommonViewUtils.performClickForCheckBoxOnDivision(v, subjectDivisionSelectionCountMap, getResources());
            } else if ("division".equalsIgnoreCase(v.getTag().toString())
                    && v.getContentDescription() != null
                    && "radio".equalsIgnoreCase(v.getContentDescription().toString())) {
                CommonViewUtils.performClickForRadioOnDivision(v, subjectDivisionSelectionCountMap, getResources());
            }
        }

    }

    /**Handles subject info popup window operations*/
    private void showSubjectInfoPopup() {
        if (isSubjectInfoPopupOpen) {
            if (!isTablet) {
                // On phones the popup fills the screen, so the toolbar is recoloured here and
                // reset by the dismiss listener.
                CommonUtils.changeToolbarColor(toolbar, getResources());

            }
            inflater = (LayoutInflater) subscriptionActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.subjects_info_popup, null);
            // A known qbank id puts its enum name in upper case into the header; an unknown id
            // uses the generic subjects text.
            if (qbankId > 0) {
                QbankEnums.QBANK_ID id = QbankEnums.QBANK_ID.getQbankById(qbankId);
                TextView headerTv = (TextView) popupView.findViewById(R.id.subjects_header_tv);
                if (id != null) {
                    headerTv.setText(getString(R.string.subjectInfoTextWithQbank, id.name().toUpperCase(), subscriptionActivity.getResources().getString(R.string.subjects)));
                } else {
                    headerTv.setText(getString(R.string.subjectInfoText, subscriptionActivity.getResources().getString(R.string.subjects)));
                }
            }
            if (isTablet) {
                // On tablets the popup is 550 scaled units wide with wrapped height, and on phones
                // it matches the parent in both directions. The final true makes the popup
                // focusable.
                popupWindow = new PopupWindow(popupView, CommonUtils.getScaledPixelValue(550, subscriptionActivity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            }

            CommonUtils.setClickListner(popupView.findViewById(R.id.close_info), this);
            // The show call is posted to the layout's view so it runs after the view is attached
            // to a window. This matters when the popup is restored from onCreateView, before the
            // view is attached.
            createTestLayout.findViewById(R.id.create_test_subjects).post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            // The dimming here is undone by the dismiss listener, so every dismissal path restores
            // the background.
            CommonUtils.dimLayout(subscriptionActivity);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Resetting the flag here covers dismissals that do not go through the close
                    // button.
                    isSubjectInfoPopupOpen = false;
                    CommonUtils.undimLayout(subscriptionActivity);
                    if (!isTablet) {
                        CommonUtils.resetToolbar(toolbar, getResources());
                    }
                }
            });
        }
    }

    /** This method is used to populate main divisions */
    @SuppressWarnings("unchecked")
    private void loadMainDivision() {
        // This resource flag selects checkbox or radio rendering and is also passed to the map
        // builder.
        boolean isCheck = getResources().getBoolean(R.bool.isCheckboxTypeForSubjectScreen);
        // A non-empty map already on the criteria is reused, so the user's earlier subject choices
        // survive a round trip to the systems step, whose back path clears only its own map.
        if (!CommonUtils.isNullOrEmpty(createTestCriteria.getSubjectDivisionSelectionCountMap())) {
            subjectDivisionSelectionCountMap = createTestCriteria.getSubjectDivisionSelectionCountMap();
        } else {
            // For the writing section, the section's divisions are filtered by the abstract pool
            // type's question type id. This path relies on getAbstractPoolType returning a value.
            List<Division> mainDivisionList = (selectedSectionId == QbankEnums.Section.WRITING.getSectionId()) ?
                    CommonUtils.getAbstractPoolTypeDivisionList(createTestCriteria.getAbstractPoolType().getQuestionTypeId(),
                            divisionsList.getSubjectDivisionsMap().get(selectedSectionId)) : divisionsList.getSubjectDivisionsMap().get(selectedSectionId);

            // The null third argument means there is no parent selection map; the systems step
            // passes the subject map in that position instead.
            subjectDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria, mainDivisionList, null, isCheck);
            // Storing the new map on the criteria lets later visits to this screen and the systems
            // step read the same selections.
            createTestCriteria.setSubjectDivisionSelectionCountMap(subjectDivisionSelectionCountMap);
        }
        CommonViewUtils.populateViewsForDivisionList(inflater, subjectDivisionSelectionCountMap,
                (ViewGroup) createTestLayout.findViewById(R.id.mainDivLayout), isCheck, this, getResources());

    }

    /**
     * Clearing the subject map and the selected ids makes the next visit rebuild the map from the
     * divisions list. An existing "Create Test" fragment is reused if the manager still has one,
     * and the transaction is skipped if the activity is finishing.
     */
    public void gotoQuestionTestScreen(View v) {
        FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
        if(createTestCriteria != null){
            createTestCriteria.setSubjectDivisionSelectionCountMap(null);
            createTestCriteria.setSuperDivSeletedIds(null);
        }
        // Discarding any retained bundle keeps the next screen from popping this screen's popup
        // flag.
        RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
        Fragment createTestFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test");
        if (createTestFragment == null) {
            createTestFragment = new CreateTestFragment();
        }
        if (!subscriptionActivity.isFinishing()) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container_body, createTestFragment, "Create Test")
                    .commitAllowingStateLoss();
        }
    }

    /**This method is used to update session data with selected main Division ids*/
    public void gotoSystemsScreen(View v) {
        // Example: with keys 3 and 7 checked and key 5 unchecked, the result is "3,7". The order
        // follows the map's iteration order.
        StringBuilder superDivSeletedIds = new StringBuilder();
        for (Map.Entry<Integer, DivisionSelectionCount> entry : subjectDivisionSelectionCountMap.entrySet()) {
            if (entry.getValue().isChecked()) {
                if (superDivSeletedIds.length() != 0) {
                    superDivSeletedIds.append(",");
                }
                superDivSeletedIds.append(entry.getKey());
            }
        }
        // The id string is stored even when empty, before the no-selection dialog is shown.
        createTestCriteria.setSuperDivSeletedIds(superDivSeletedIds.toString());
        if (superDivSeletedIds.length() == 0) {
            showDialog(NO_MAIN_DIVISIONS_SELECTED);
        } else {
            // The check takes the section id, the per-section systems-allowed map and the question
            // type id, which is 0 when there is no abstract pool type. A false result skips the
            // systems step and goes straight to generate test.
            if (qbankApplication.getDivisionsList() != null &&
                    CommonUtils.isSystemsAllowed(selectedSectionId, qbankApplication.getDivisionsList().getSystemAllowedForSectionMap(),
                            (createTestCriteria.getAbstractPoolType() != null) ? createTestCriteria.getAbstractPoolType().getQuestionTypeId() : 0)) {
                gotoSystemsFragment();
            } else {
                if (!subscriptionActivity.isFinishing()) {
                    FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
                    RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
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
    }



    /**
     * Replaces the container with the systems fragment, reusing one already registered under its
     * tag. It does nothing if the activity is finishing.
     */
    private void gotoSystemsFragment () {
        if ( !subscriptionActivity.isFinishing()) {
            RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
            FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
            Fragment createTestSystemsFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Systems");
            if (createTestSystemsFragment == null) {
                createTestSystemsFragment = new CreateTestSystemsFragment();
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.container_body, createTestSystemsFragment, "Create Test - Systems")
                    .commitAllowingStateLoss();
        }
    }

    /* Dismiss dialog while rotating device */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_SUBJECT_INFO_POPUP_OPEN", isSubjectInfoPopupOpen);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The state is copied and outState is cleared, so the popup flag reaches the next instance
        // only through the retained fragment that onCreateView reads.
        Bundle newBundle = (Bundle) outState.clone();
        outState.clear();
        RetainedFragment.getInstance(getFragmentManager()).pushData(newBundle, false);
    }

    private void showDialog(int whichDialog) {
        OPENED_DIALOG_ID = whichDialog;
        switch (whichDialog) {

            case NO_MAIN_DIVISIONS_SELECTED:
                // The dialog is not cancelable, so only its OK button closes it. The title and
                // message fill their format strings with the subjects and subject words.
                alertDialog = new AlertDialog.Builder(subscriptionActivity).create();
                alertDialog.setTitle(getString(R.string.no_subjects_selected, getResources().getString(R.string.subjects)));
                alertDialog.setMessage(getString(R.string.no_subjects_selected_message, getResources().getString(R.string.subject)));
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
     * Dismissing on pause means the no-selection dialog never outlives the screen; the user
     * presses next again to see it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
