/*
 * Shows the question list of one finished test, lets the user narrow it by answer outcome and
 * reorder it, and leads from it to test analysis, question review or the previous-tests screen.
 * onActivityCreated takes the test from the application object and sets up the option labels,
 * header, score and LiveData observers. onResume then filters, sorts and binds the list to a
 * RecyclerView adapter. The chosen options live in the position and label fields, are written to
 * the application's ReviewTestCriteria before leaving and read back in onResume. Across
 * recreation, onSaveInstanceState moves the state into RetainedFragment and onActivityCreated pops
 * it back.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.ReviewTestCriteria;
import com.garritec.bean.SimPerformance;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarForSim;
import com.garritec.databinding.ReviewTestBinding;
import com.garritec.recycleradapters.ReviewTestRecyclerAdapter;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReviewTestViewmodel;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Clicks from the toolbar buttons, the filter popup's actions and every option row all come
 * through onClick; getActivity() is cast to SubscriptionActivity, so that must be the host.
 */
public class ReviewTestFragment extends Fragment implements View.OnClickListener {
    private GeneratedTest generatedTest;
    /**
     * Narrowed and sorted questions the adapter shows; onStop sets it to null so the next onResume
     * rebuilds it, and filteredList refills it in place when it already exists.
     */
    private List<Question> filteredQuestionList;
    private ReviewTestCriteria reviewTestCriteria;
    /**
     * Option labels for the two filter groups; sortBySelectedPosition and narrowBySelectedPosition
     * index into these, so each position must stay below its list's size (three narrow options for
     * written communication tests, five otherwise).
     */
    private List<String> sortByLabelArr = null;
    private List<String> narrowByLabelArr = null;
    private int qbankId;
    private boolean isTablet;
    private int blockId;
    private QbankApplication qbankApplication;
    /**
     * isFilterViewOpened records whether the filter popup is showing and decides what the
     * FILTER_BY click and the back key do.
     */
    private boolean isSim, isFilterViewOpened, isNclexSimTestEnded;
    /**
     * Selected option texts; the option rows mark their radio button by matching these
     * case-insensitively, not by position.
     */
    private String selectedSortByString, selectedNarrowByString;
    private int sortBySelectedPosition, narrowBySelectedPosition;
    private View filterViewParent, filterView, reviewTest;
    private RecyclerView reviewTesRecyclerView;
    private LayoutInflater inflater;
    /**
     * The chance-of-passing dialog, kept so onSaveInstanceState can dismiss it before the fragment
     * goes away.
     */
    private AlertDialog alertDialog;
    private SimPerformance nclexSimPerformance;
    private SubscriptionActivity subscriptionActivity;
    private int screenOrientation;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private ReviewTestBinding reviewTestBinding;
    private ReviewTestViewmodel reviewTestViewModel;
    /**
     * True when the test shows systems; it adds a System sort option and is passed to every
     * adapter built here.
     */
    boolean isSystemAllowed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later method uses this cast host as its context, resources source and fragment
        // manager.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        // Without an application or subscription the user is sent to login; onCreate carries on
        // after that call, and onActivityCreated repeats the check and stops there.
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
        screenOrientation = getResources().getConfiguration().orientation; //1 portrait, 2 landscape
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subscriptionActivity.getSupportActionBar().setTitle("Review Test");
        // The inflater is kept for building option rows and the score dialog later, after this
        // method has returned.
        this.inflater = inflater;
        reviewTestBinding = ReviewTestBinding.inflate(inflater, container, false);
        return reviewTestBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hide the soft keyboard if a view currently has focus
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // returnToLoginActivity does not return from this method, so the method returns right
        // after it when the application or subscription is missing.
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return;
        }
        isSim = qbankApplication.getSubscription().isSim();
        qbankId = qbankApplication.getSubscription().getqBankId();
        // The ViewModel is keyed by its class name on the activity, so any other fragment of this
        // activity asking with that key gets the same instance, and it survives this fragment's
        // recreation.
        reviewTestViewModel = ViewModelProviders.of(getActivity()).get(ReviewTestViewmodel.class.getCanonicalName(), ReviewTestViewmodel.class);
        generatedTest = qbankApplication.getGeneratedTest();
        reviewTestViewModel.generatedTest.set(qbankApplication.getGeneratedTest());
        reviewTestBinding.setReviewTestViewmodel(reviewTestViewModel);
        reviewTest = reviewTestBinding.reviewTestLayout;
        // Written communication tests get no Correct or Incorrect narrowing; filteredList switches
        // on these texts, so they must match its case labels exactly.
        if (QbankEnums.CpaTestType.WRITTEN_COMMUNICATION == generatedTest.getTestType()) {
            narrowByLabelArr = new ArrayList<>(Arrays.asList("All", "Omitted", "Marked"));
        } else {
            narrowByLabelArr = new ArrayList<>(Arrays.asList("All", "Correct", "Incorrect", "Omitted", "Marked"));
        }
        // Sort labels come from a string array resource; sortFilteredList matches them against
        // literal case labels and the subject and system string resources, so a label matching
        // none of these leaves the order unchanged.
        sortByLabelArr = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.review_test_screen_sort_by_array)));
        isSystemAllowed = generatedTest.showSystems;
        // When systems are not shown, tablets rename the column heading to Subjects instead.
        if (isSystemAllowed) {
            sortByLabelArr.add(getResources().getString(R.string.system));
        } else if (isTablet) {
            reviewTestBinding.subjectSystemHeading.setText(getResources().getString(R.string.subjects));
        }
        // Hide all toolbar options.
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // The criteria object is made once per fragment instance and reused by every
        // setReviewTestCriteria call.
        if (reviewTestCriteria == null) {
            reviewTestCriteria = new ReviewTestCriteria();
        }
        // initializeView resets the selection fields to their defaults, so it must run before the
        // restored values below overwrite them.
        initializeView();
        // popData hands back what onSaveInstanceState pushed; a null bundle means a fresh start,
        // so the sim-ended flag is read from the application instead.
        RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
        Bundle bundle = retainedFragment.popData();
        if (bundle == null) {
            isNclexSimTestEnded = qbankApplication.isNclexSimTestEnded();
        } else {
            // The restore bundle comes from RetainedFragment, which onSaveInstanceState fills with
            // a copy of its outState; the list was written there with putSerializable, so it is
            // read back the same way, and a missing list leaves the field unchanged.
            if (bundle.getSerializable("FILTERED_LIST") != null) {
                filteredQuestionList = (ArrayList<Question>) bundle.getSerializable("FILTERED_LIST");
            }
            sortBySelectedPosition = bundle.getInt("SORT_BY_POSITION");
            narrowBySelectedPosition = bundle.getInt("NARROW_BY_POSITION");
            isNclexSimTestEnded = bundle.getBoolean("IS_SIM_TEST_ENDED");
            isFilterViewOpened = bundle.getBoolean("IS_FILTER_VIEW_OPEN");
            selectedSortByString = bundle.getString("SELECTED_SORT_BY_WORD");
            selectedNarrowByString = bundle.getString("SELECTED_NARROW_BY_WORD");
        }
        // blockId stays 0 unless the subscription is a sim and the test has a non-zero block ID;
        // it is the ID showScoreAlert requests scores for.
        if (isSim && generatedTest.getbLockId() != 0)
            blockId = generatedTest.getbLockId();
        // Because this flag is saved and restored, the score dialog appears again after each
        // recreation until its close button clears the flag.
        if (isNclexSimTestEnded)
            showScoreAlert(inflater);
        TextView testTypeTV = reviewTestBinding.reviewtestIndex;
        // The header shows the test name when there is one, otherwise the test ID.
        if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) {
            String reviewTestHeader = "Test Name: " + generatedTest.getTestName();
            testTypeTV.setText(reviewTestHeader);
        } else {
            String reviewTestHeader = "Test ID: " + generatedTest.getTestId();
            testTypeTV.setText(reviewTestHeader);
        }
        // A question counts as correct only when it is neither incorrect nor omitted; with three
        // questions of which one is incorrect and one omitted, correctCount is 1. The Correct
        // filter in filteredList uses the same rule.
        int correctCount = 0;
        for(Question question: generatedTest.getQuestionList()){
            if(question.getIncorrect() == 0 && question.getOmitted() == 0){
                correctCount++;
            }
        }
        TextView scoreTV = reviewTestBinding.scoreTV;
        // The score is computed from the test's question count and the correct count, not from the
        // size of the question list.
        Long score = CommonUtils.getPercent(generatedTest.getQuestionCount(), correctCount);
        String reviewTestScore = " / Score: "+ score +"%";
        scoreTV.setText(reviewTestScore);
        // On phones a header longer than 25 characters gets layout weight 1, so it takes the width
        // left beside the score text.
        if (!isTablet && testTypeTV.getText().toString().length() > 25){
            testTypeTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        // The rating popup needs all three: the subscription is eligible, the score reaches the
        // product's rating threshold, and the application's rating flag is on.
        // markUserRatingErrorFoundPostProcessing turns the eligibility and the flag off, so after
        // it runs this check fails until something sets them again.
        boolean showPopupForEligibleUser = ((qbankApplication.getSubscription().isEligibleToRate()
                && score >= CommonUtils.getTopLevelProductRatingPercent(subscriptionActivity))
                && qbankApplication.isAppRatingFlagEnabled());

        if (showPopupForEligibleUser) {
            showAlertForAppRating();
        }

        // Observes exceptions raised in the ViewModel and shows an error dialog for them
        reviewTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException customException) {
                // For cross checking no custom dialog is already open
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (customException != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();

                        // Non-technical errors show their own message with a single OK button;
                        // technical ones show the generic technical-error dialog. Nothing is shown
                        // while another custom dialog is up or when the value is null.
                        if (!customException.isTechnicalError()) {
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            customDialogFragment.setMessage(customException.getMessage());
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        customDialogFragment.show(getActivity());
                    }
                }
            }
        });

        // This success event follows the request made by showAlertForAppRating and opens the
        // rating popup.
        reviewTestViewModel.markUserRatingRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                markUserRatingErrorFoundPostProcessing();
            }
        });

        // The ViewModel sends the index of a question to review. Without a network connection a
        // dialog is shown instead of leaving for LaunchTestActivity, and any exception goes to the
        // common handler.
        reviewTestViewModel.goToLaunchTestEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer questionIndex) {
                try {
                    if (!CommonUtils.isNetworkAvailable(subscriptionActivity)) {
                        showCustomDialog("Unable to reach webserver",
                                "Software is unable to establish the connection. Either the connection is lost or is too slow " +
                                        "to respond. Please verify you have an internet connection and try again");
                    } else {
                        loadLaunchTestActivity(questionIndex);
                    }
                } catch (Exception e) {
                    CommonUtils.exceptionConditions(e, subscriptionActivity);
                }
            }
        });

        // Key listener for BACK button click
        reviewTestBinding.getRoot().requestFocus();
        // Key events only reach this listener while the root has focus, which is why focus is
        // requested first.
        reviewTestBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both key-down and key-up, so the activity's own back
                // handling never runs here. Only the up event acts: it closes the filter popup if
                // it is open, otherwise it returns to previous tests.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (isFilterViewOpened) {
                            // close the filter view
                            closeFilterView();
                        } else {
                            gotoPreviousTestScreen();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Resets the selection to Question Sequence and All, shows the toolbar filter button and,
     * except for written communication tests, the analysis button, and wires the popup's done and
     * clear views. onClick routes each click by the view's tag, so every view wired to this
     * fragment needs a tag it switches on.
     */
    private void initializeView() {
        sortBySelectedPosition = 0; //initialize
        narrowBySelectedPosition = 0; //initialize
        isFilterViewOpened = false;
        selectedSortByString = "Question Sequence";
        selectedNarrowByString = "All";

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        View mFilterByBtn = toolbar.findViewById(R.id.filterByBtn);
        CommonUtils.showHideGone(mFilterByBtn, true);
        CommonUtils.setClickListner(mFilterByBtn, this);

        if (QbankEnums.CpaTestType.WRITTEN_COMMUNICATION != generatedTest.getTestType()) {
            View analysisBtn = toolbar.findViewById(R.id.analysisBtn);
            CommonUtils.showHideGone(analysisBtn, true);
            CommonUtils.setClickListner(analysisBtn, this);
        }

        filterViewParent = reviewTestBinding.filterPopupLayout;
        filterView = reviewTestBinding.filterPopupLayout.findViewById(R.id.sortByNarrowByPopupView);
        reviewTesRecyclerView = reviewTestBinding.reviewTesRecyclerView;

        if (filterView != null) {
            filterView.findViewById(R.id.doneFilterTv).setOnClickListener(this);
            filterView.findViewById(R.id.clearFilterTv).setOnClickListener(this);
        }
        // The topic heading's visibility comes from a boolean resource.
        CommonUtils.showHideGone(reviewTestBinding.topicHeading, getResources().getBoolean(R.bool.is_topic_allowed));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing was set up when onActivityCreated sent the user back to login.
        if (filterView == null)
            return;
        // Criteria saved before leaving the screen take precedence over the defaults and over
        // restored bundle values, because onResume runs after onActivityCreated.
        if(qbankApplication != null && qbankApplication.getReviewTestCriteria() != null) {
            sortBySelectedPosition = qbankApplication.getReviewTestCriteria().getSortByPosition();
            selectedSortByString = qbankApplication.getReviewTestCriteria().getSortByKeyword();
            narrowBySelectedPosition = qbankApplication.getReviewTestCriteria().getNarrowByByPosition();
            selectedNarrowByString = qbankApplication.getReviewTestCriteria().getNarrowBKeyword();
        }
        // The option rows are rebuilt on each resume so their radio buttons match the current
        // selection.
        reviewSortBy();
        reviewNarrowBy();
        // With the default selection, an existing list, such as one restored from the bundle, is
        // shown as it is. Only a null list is rebuilt from the test in its original order. Any
        // other selection goes through filteredList, which narrows and sorts.
        if (sortBySelectedPosition == 0 && narrowBySelectedPosition == 0) { //All and Question Sequence
            if (filteredQuestionList == null) {
                filteredQuestionList = new ArrayList<>();
                filteredQuestionList.addAll(generatedTest.getQuestionList());
                generatedTest.setFilteredQuestionList(filteredQuestionList);
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
            reviewTesRecyclerView.addItemDecoration(dividerItemDecoration);
            reviewTesRecyclerView.setAdapter(
                    new ReviewTestRecyclerAdapter(subscriptionActivity, filteredQuestionList, false, reviewTestViewModel, isTablet, isSystemAllowed));
            reviewTesRecyclerView.setLayoutManager(new LinearLayoutManager(reviewTesRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            filteredList();
        }
        // A popup that was open before recreation is reopened; passing false makes
        // showHideFilterMenu take its opening branch.
        if (filterView != null && isFilterViewOpened) {
            showHideFilterMenu(false); //reopen the filter view
        }
    }

    /**
     * Returns to the previous-tests screen, reusing the fragment already registered under that tag
     * or creating one. setCurrentFragment runs first, and nothing is replaced while the activity
     * is finishing.
     */
    private void gotoPreviousTestScreen() {
        try {
            subscriptionActivity.setCurrentFragment("Previous Tests");
            if (!subscriptionActivity.isFinishing()) {
                // Remove all the data stored in RetainedFragment before switching to another screen
                RetainedFragment mRetainedFragment = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
                // Popping the retained bundle discards it, so the next review screen does not
                // restore this one's state.
                mRetainedFragment.popData();

                FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
                Fragment previousTestFragment;
                Fragment previousTestFrag = subscriptionActivity.getSupportFragmentManager().
                        findFragmentByTag("Previous Tests");

                if (previousTestFrag != null) {
                    previousTestFragment = previousTestFrag;
                } else {
                    previousTestFragment = new PreviousTestFragment();
                }
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state was saved, at the cost that the transaction is not kept if the activity is
                // later restored.
                fragmentManager.beginTransaction().replace(R.id.container_body, previousTestFragment, "Previous Tests").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception ends in a technical-issue dialog instead of propagating.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Public entry that re-narrows and re-sorts from the current selection.
     */
    public void applyReviewFilters() {
        filteredList();
    }

    /**
     * Rebuilds the sort option rows from sortByLabelArr. Each row's ID is its index and its tag is
     * SORT_BY_LABEL, which is how onClick finds the chosen label and its sibling rows. For five
     * labels, position reaches 5 after the fifth row, so only that last row gets the white
     * background.
     */
    public void reviewSortBy() {
        View listViewRadioButton;
        LinearLayout sortByHeaderLayout = (LinearLayout) filterView.findViewById(R.id.sortByHeaderLayout);
        // Clearing first stops rows piling up, since this runs on every resume and every clear.
        sortByHeaderLayout.removeAllViews();
        int position = 0;

        for (String label : sortByLabelArr) {
            View listView = inflater.inflate(R.layout.list_view, null);
            listView.setId(position);
            listView.setTag("SORT_BY_LABEL");
            TextView sortByOption = (TextView) listView.findViewById(R.id.label);
            sortByOption.setText(label);
            sortByOption.setTextSize(14.0f);
            listViewRadioButton = listView.findViewById(R.id.listViewRadioButton);
            listViewRadioButton.setVisibility(View.VISIBLE);
            if (label.equalsIgnoreCase(selectedSortByString)) {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            }
            listView.setOnClickListener(this);
            sortByHeaderLayout.addView(listView);
            position++;
            if (position == sortByLabelArr.size()) {
                listView.setBackgroundColor(getResources().getColor(R.color.screen_background_white));
            }
        }
    }

    /**
     * Refills filteredQuestionList from the test's full question list by the narrow label at
     * narrowBySelectedPosition, then sorts it. Incorrect, Omitted and Marked match only a field
     * value of exactly 1, while Correct needs both incorrect and omitted to be 0. For example, a
     * question with incorrect 0, omitted 1 and mark 1 appears under All, Omitted and Marked but
     * not Correct.
     */
    private void filteredList() {
        if (filteredQuestionList == null) {
            filteredQuestionList = new ArrayList<>();
        } else {
            filteredQuestionList.clear();
        }
        switch (narrowByLabelArr.get(narrowBySelectedPosition)) {
            case "All":
                filteredQuestionList.addAll(generatedTest.getQuestionList());
                break;
            case "Correct":
                for (Question question : generatedTest.getQuestionList()) {
                    if (question.getIncorrect() == 0 && question.getOmitted() == 0) {
                        filteredQuestionList.add(question);
                    }
                }
                break;
            case "Incorrect":
                for (Question question : generatedTest.getQuestionList()) {
                    if (question.getIncorrect() == 1) {
                        filteredQuestionList.add(question);
                    }
                }
                break;
            case "Omitted":
                for (Question question : generatedTest.getQuestionList()) {
                    if (question.getOmitted() == 1) {
                        filteredQuestionList.add(question);
                    }
                }
                break;
            case "Marked":
                for (Question question : generatedTest.getQuestionList()) {
                    if (question.getMark() == 1) {
                        filteredQuestionList.add(question);
                    }
                }
                break;
            default:
                filteredQuestionList.addAll(generatedTest.getQuestionList());
        }
        // The test keeps a reference to this same list, so the sorting that follows reorders what
        // the test holds too.
        generatedTest.setFilteredQuestionList(filteredQuestionList);
        sortFilteredList();
    }

    /**
     * Sorts the list in place by the label at sortBySelectedPosition, then binds a new adapter to
     * it. Subject and system labels come from string resources, so they are compared after the
     * switch; a label matching no case and neither resource keeps the filtered order.
     */
    private void sortFilteredList() {
        String selectedSortBy = sortByLabelArr.get(sortBySelectedPosition);

        // Collections.sort is stable, so questions that compare equal keep the order the narrowing
        // step gave them, which follows the test's question list.
        switch (selectedSortBy) {
            case "Question Sequence":
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.QuestionSequenceComparator());
                break;
            case "Question ID":
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.QuestionIndexComparator());
                break;
            case "% Correct Avg":
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.CorrectaAvgComparator());
                break;
            case "Time Spent":
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.TimeSpentComparator());
                break;
            case "Topic":
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.TitleComparator());
                break;
        }
        if (subscriptionActivity.getResources().getString(R.string.subject).equals(selectedSortBy)) {
            Collections.sort(filteredQuestionList, new ReviewSortByComparators.MainDivisionComparator());
        } else if (subscriptionActivity.getResources().getString(R.string.system).equals(selectedSortBy)) {
            Collections.sort(filteredQuestionList, new ReviewSortByComparators.SubDivisionComparator());
        }
        // A new adapter over the same list object is set on every call.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
        reviewTesRecyclerView.addItemDecoration(dividerItemDecoration);
        reviewTesRecyclerView.setAdapter(new ReviewTestRecyclerAdapter(subscriptionActivity, filteredQuestionList,
                false, reviewTestViewModel, isTablet, isSystemAllowed));
        reviewTesRecyclerView.setLayoutManager(new LinearLayoutManager(reviewTesRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Built the same way as reviewSortBy but for narrow options tagged NARROW_BY_LABEL. The IDs
     * again run from 0; this does not clash with the sort rows because onClick looks them up only
     * within the clicked row's parent.
     */
    public void reviewNarrowBy() {
        View listViewRadioButton;
        LinearLayout narrowByHeaderLayout = (LinearLayout) filterView.findViewById(R.id.narrowByHeaderLayout);
        narrowByHeaderLayout.removeAllViews();
        int position = 0;

        for (String label : narrowByLabelArr) {
            View listView = inflater.inflate(R.layout.list_view, null);
            listView.setId(position);
            listView.setTag("NARROW_BY_LABEL");
            TextView narrowByOption = (TextView) listView.findViewById(R.id.label);
            narrowByOption.setText(label);
            narrowByOption.setTextSize(14.0f);
            listViewRadioButton = listView.findViewById(R.id.listViewRadioButton);
            listViewRadioButton.setVisibility(View.VISIBLE);
            if (label.equalsIgnoreCase(selectedNarrowByString)) {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            }
            listView.setOnClickListener(this);
            narrowByHeaderLayout.addView(listView);
            position++;
            if (position == narrowByLabelArr.size()) {
                listView.setBackgroundColor(getResources().getColor(R.color.screen_background_white));
            }
        }
    }

    /**
     * Opens test analysis for this test, passing its ID as TEST_ID, and reuses a fragment found by
     * tag when one exists.
     */
    public void loadTestAnalysisActivity(View v) {
        subscriptionActivity.setCurrentFragment("Test Analysis");

        if (!subscriptionActivity.isFinishing()) {
            // Remove all the data stored in RetainedFragment before switching to another screen
            RetainedFragment mRetainedFragment = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
            // The retained bundle is discarded for the same reason as in gotoPreviousTestScreen.
            mRetainedFragment.popData();

            Fragment testAnalysisFragment = subscriptionActivity.getSupportFragmentManager().
                    findFragmentByTag("Test Analysis");
            if (testAnalysisFragment == null) {
                testAnalysisFragment = new TestAnalysisFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("TEST_ID", generatedTest.getTestId());
            testAnalysisFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = subscriptionActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, testAnalysisFragment, "Test Analysis");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SORT_BY_POSITION", sortBySelectedPosition);
        outState.putInt("NARROW_BY_POSITION", narrowBySelectedPosition);
        outState.putBoolean("IS_SIM", isSim);
        outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        outState.putString("SELECTED_SORT_BY_WORD", selectedSortByString);
        outState.putString("SELECTED_NARROW_BY_WORD", selectedNarrowByString);
        // The list is written only when it exists; onActivityCreated leaves the field as it is
        // when the key is missing.
        if (filteredQuestionList != null) {
            outState.putSerializable("FILTERED_LIST", (Serializable) filteredQuestionList);
        }
        outState.putBoolean("IS_SIM_TEST_ENDED", isNclexSimTestEnded);
        // The score dialog is dismissed so its window does not outlive the activity; the saved
        // IS_SIM_TEST_ENDED flag brings it back after recreation.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
        retainedFragment.pushData((Bundle) outState.clone(), false);
        outState.clear();
    }

    /**
     * Single click handler for the toolbar buttons, the popup's done and clear views and every
     * option row, dispatched by the view's tag string; each view wired to it must have a tag.
     */
    @Override
    public void onClick(View v) {
        int position;
        String tag = v.getTag().toString();
        switch (tag) {
            case "TEST_ANALYSIS":
                // The criteria are saved before leaving, so onResume can restore the selection on
                // return.
                setReviewTestCriteria();
                loadTestAnalysisActivity(v);
                break;
            case "FILTER_BY":
                // Passing the current open state makes this call a toggle.
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "DONE":
                // Done stores the selection on the application and closes the popup; the list was
                // already updated when each option was clicked.
                setReviewTestCriteria();
                closeFilterView();
                break;
            case "CLEAR":
                // Clear resets to the defaults, redraws both option groups and refilters, but
                // saves no criteria and leaves the popup open.
                selectedSortByString = "Question Sequence";
                selectedNarrowByString = "All";
                sortBySelectedPosition = 0;
                narrowBySelectedPosition = 0;
                reviewSortBy();
                reviewNarrowBy();
                filteredList();
                break;
            case "SORT_BY_LABEL":
                // The row's ID is its index into sortByLabelArr. v.findViewById with its own ID
                // returns v itself, so the null check passes for any clicked row; the loop then
                // finds each sibling by index within the parent and sets its radio button.
                position = v.getId();
                sortBySelectedPosition = position;
                selectedSortByString = sortByLabelArr.get(position);
                LinearLayout sortByListLayout = (LinearLayout) v.findViewById(position);
                View sortByHeaderLayout = (View) v.getParent();
                View sortByListRadioBn;

                if (sortByListLayout != null) {
                    for (int radioButtonIndex = 0; radioButtonIndex < sortByLabelArr.size(); radioButtonIndex++) {
                        sortByListLayout = (LinearLayout) sortByHeaderLayout.findViewById(radioButtonIndex);
                        sortByListRadioBn = sortByListLayout.findViewById(R.id.listViewRadioButton);
                        if (radioButtonIndex != position) {
                            sortByListRadioBn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                        } else {
                            sortByListRadioBn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                        }
                    }
                }
                // A sort change only reorders the current narrowed list.
                sortFilteredList();
                break;
            case "NARROW_BY_LABEL":
                // A narrow change refills from the full question list and then applies the current
                // sort as well.
                position = v.getId();
                narrowBySelectedPosition = position;
                selectedNarrowByString = narrowByLabelArr.get(position);
                LinearLayout narrowByListLayout = (LinearLayout) v.findViewById(position);
                View narrowByHeaderLayout = (View) v.getParent();
                View narrowByListRadioBn;
                if (narrowByListLayout != null) {
                    for (int radioButtonIndex = 0; radioButtonIndex < narrowByLabelArr.size(); radioButtonIndex++) {
                        narrowByListLayout = (LinearLayout) narrowByHeaderLayout.findViewById(radioButtonIndex);
                        narrowByListRadioBn = narrowByListLayout.findViewById(R.id.listViewRadioButton);
                        if (radioButtonIndex != position) {
                            narrowByListRadioBn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                        } else {
                            narrowByListRadioBn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                        }
                    }
                }
                applyReviewFilters();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter is the open state to toggle from and shadows the field, so the opening branch
     * sets the field through this. On 10-inch tablets the popup is resized to 70 percent of the
     * scaled screen width and height, centered, with a bordered background, and the main layout is
     * dimmed behind it. The slide animation lasts 200 ms.
     */
    private void showHideFilterMenu(Boolean isFilterViewOpened) {

        if (isFilterViewOpened) {
            // close the filter view
            closeFilterView();
        } else {

            // Hide the keyboard untill and unless explicitly opened
            CommonUtils.closeKeyBoard(subscriptionActivity);
            // Open the filter view
            this.isFilterViewOpened = true;
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slideup);
            bottomUp.setDuration(200);
            filterView.startAnimation(bottomUp);

            if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = CommonUtils.getScaledWidth(0.7d, subscriptionActivity);
                params.height = CommonUtils.getScaledHeight(0.7d, subscriptionActivity);
                params.gravity = Gravity.CENTER;
                filterView.setLayoutParams(params);
                filterView.setBackground(getResources().getDrawable(R.drawable.popup_background_white_with_border));
            }

            CommonUtils.dimLayout(reviewTest);

            CommonUtils.showHideGone(filterViewParent, this.isFilterViewOpened);
        }
    }

    /**
     * Reverses showHideFilterMenu: it clears the flag, slides the popup down over 200 ms, undims
     * the layout and hides the popup's parent.
     */
    private void closeFilterView() {
        isFilterViewOpened = false;
        Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.slidedown);
        bottomDown.setDuration(200);
        filterView.startAnimation(bottomDown);

        CommonUtils.undimLayout(reviewTest);

        CommonUtils.showHideGone(filterViewParent, isFilterViewOpened);
    }
    /**
     * On Lollipop and newer the builder uses the platform Material light alert theme; older
     * versions get the default dialog theme.
     */
    private AlertDialog.Builder builtAlertdialog(){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(subscriptionActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(subscriptionActivity);
        }
        return builder;
    }
    /**
     * Styles the given TextView as the dialog's custom title and returns it.
     */
    private View setDialogHeader(TextView title){
        title.setText("Chance of Passing");
        title.setPadding(20, 20, 20, 20);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.chnacesOfPassing));
        return title;
    }
    /**
     * Requests the sim scores for the given ID and draws them into the dialog view when the
     * success event fires; the observer is tied to this fragment's lifecycle.
     */
    private void getNclexScoreReport(final View nclexReportView,int testId){
        reviewTestViewModel.getNclexSimScoresRx(testId);
        reviewTestViewModel.nclexSimScoreRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // nclexSimPerformance is set only here, so drawNclexSimBarGraph may run only after
                // this event.
                nclexSimPerformance=reviewTestViewModel.nclexSimPerformance.get();
                drawNclexSimBarGraph(nclexReportView);
            }
        });

    }
    private void drawNclexSimBarGraph(View nclexReportView){
        // The color code is put into the font color attribute of the HTML that Html.fromHtml
        // renders.
        int colorCode = CommonUtils.getNclexSimColorCode(subscriptionActivity, nclexSimPerformance.getDescription());
        String resultPrediction = "<big><font color=" + colorCode + ">" + nclexSimPerformance.getDescription() + "</font></big>";
        TextView chancesofPassingTv = (TextView)nclexReportView.findViewById(R.id.chancesofPassingTv);
        chancesofPassingTv.setText(Html.fromHtml(resultPrediction));

        PerformanceBarForSim simPerformanceBar = (PerformanceBarForSim) nclexReportView.findViewById(R.id.alertSimPerformanceBar);
        simPerformanceBar.setMinimumWidth(10);
        //this method will set bar animation time in ms(milli-sec)
        simPerformanceBar.setAnimDuration(1000);
        simPerformanceBar.showValue(isTablet, nclexSimPerformance.getAssessmentScore(),
                nclexSimPerformance.getUsmleScore(), nclexSimPerformance.getDescription(), true, true);

        // The percentile line is optional and is written only in layouts that contain its view. It
        // shows the bold assessment score, the rank suffix in superscript, then the word
        // Percentile, with the first two in the description's color.
        if (nclexReportView.findViewById(R.id.alertNclexSimPercentileValue) != null) {
            String percentileValue = "<font color=" + colorCode + "><b>" + String.valueOf(nclexSimPerformance.getAssessmentScore()) + "</b></font>";
            String percentileSuffix = "<sup><font color=" + colorCode + "><b>" + nclexSimPerformance.getRankTrailingLetters() + "</b></font></sup>";
            String details = percentileValue + percentileSuffix + " <b>Percentile </b>";
            TextView nclexSimPercentileValueTv = (TextView) nclexReportView.findViewById(R.id.alertNclexSimPercentileValue);
            nclexSimPercentileValueTv.setText(Html.fromHtml(details));
        }
    }
    /**
     * Builds and shows the chance-of-passing dialog, which cannot be cancelled by back or an
     * outside touch, only by its close button. Scores are requested before it is shown, and the
     * view fills in when they arrive. The window is a share of the scaled screen: tablets get 95
     * by 35 percent in portrait and 80 by 55 in landscape, phones get 100 by 55, and a tablet
     * orientation other than 1 or 2 leaves both sizes at 0.
     */
    private void showScoreAlert(LayoutInflater inflater) {
        View nclexReportView = inflater.inflate(R.layout.alert_chances_of_passing, null);
        AlertDialog.Builder scoreAlert = builtAlertdialog();
        TextView customtitle = new TextView(subscriptionActivity);
        scoreAlert.setCustomTitle(setDialogHeader(customtitle));
        scoreAlert.setView(nclexReportView);
        scoreAlert.setCancelable(false);

        getNclexScoreReport(nclexReportView,blockId);
        int width=0;
        int height=0;
        if (isTablet) {
            if (screenOrientation == 1) {
                width = CommonUtils.getScaledWidth(0.95d, subscriptionActivity);
                height = CommonUtils.getScaledHeight(0.35d, subscriptionActivity);
            } else if (screenOrientation == 2) {
                width = CommonUtils.getScaledWidth(0.8d, subscriptionActivity);
                height = CommonUtils.getScaledHeight(0.55d, subscriptionActivity);
            }
        } else {
            width = CommonUtils.getScaledWidth(1.0d, subscriptionActivity);
            height = CommonUtils.getScaledHeight(0.55d, subscriptionActivity);
        }
        alertDialog = scoreAlert.create();
        alertDialog.show();
        // The size is set after show, once the dialog window exists.
        alertDialog.getWindow().setLayout(width, height);
        Button closeAlert = (Button) nclexReportView.findViewById(R.id.closeAlert);
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both the application flag and the field stops the dialog from coming
                // back on the next onActivityCreated, whether that reads the flag from the
                // application or from the restored bundle.
                qbankApplication.setNclexSimTestEnded(false);
                isNclexSimTestEnded = false;
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Saves the criteria, opens LaunchTestActivity in review mode at the given question index, and
     * finishes the hosting activity, so this screen is left entirely.
     */
    private void loadLaunchTestActivity(int questionIndex) {
        setReviewTestCriteria();
        Intent intent = new Intent(subscriptionActivity, LaunchTestActivity.class);
        intent.putExtra("REVIEW_QUESTION_INDEX", questionIndex);
        intent.putExtra("IS_REVIEW_MODE", true);
        intent.putExtra("IS_SEARCH_MODE", false);
        intent.putExtra("isSim", isSim);
        startActivity(intent);
        subscriptionActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sortBySelectedPosition = 0;
        selectedSortByString = "Question Sequence";

        narrowBySelectedPosition = 0;
        selectedNarrowByString = "All";

        if(reviewTestBinding != null){
            if (reviewTestBinding.filterPopupLayout.findViewById(R.id.filterItemLayout) != null)
                reviewTestBinding.filterPopupLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Dropping the list makes the next onResume rebuild it from the test.
        super.onStop();
        filteredQuestionList = null;
    }
    /**
     * Copies the four selection values into the criteria object and stores it on the application,
     * where onResume reads it back.
     */
    private void setReviewTestCriteria() {
        this.reviewTestCriteria.setNarrowBKeyword(this.selectedNarrowByString);
        this.reviewTestCriteria.setNarrowByByPosition(this.narrowBySelectedPosition);
        this.reviewTestCriteria.setSortByPosition(this.sortBySelectedPosition);
        this.reviewTestCriteria.setSortByKeyword(this.selectedSortByString);
        qbankApplication.setReviewTestCriteria(this.reviewTestCriteria);
    }

    /**
     * Requests the rating status; the rating popup is shown once it succeeds
     */
    private void showAlertForAppRating() {
        // The result arrives through markUserRatingRxSuccessEvent, which onActivityCreated
        // observes.
        reviewTestViewModel.markUserRatingStatusRx();
    }

    /**
     * Marks the user as no longer eligible to rate and shows the app rating popup.
     */
    private void markUserRatingErrorFoundPostProcessing() {
        // The subscription's eligibility and the application flag are both turned off before the
        // popup shows, so the check in onActivityCreated fails on later visits.
        qbankApplication.getSubscription().setEligibleToRate(false);
        qbankApplication.setAppRatingFlagEnabled(false);

        // Nothing is shown while another custom popup is already up.
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            // Loading the custom dialog for app rating
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setShowsDialog(false);
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.APP_RATING);

            Bundle bundle = new Bundle();
            bundle.putString("appName", CommonUtils.getAppName(subscriptionActivity));
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.show(subscriptionActivity.getSupportFragmentManager());

            // The listener is set after show and dispatches by the lower-cased tag of the clicked
            // view; a null view is ignored.
            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@Nullable View v) {

                    if (v != null) {
                        switch (v.getTag().toString().toLowerCase()) {
                            case "rate_app" : {
                                // Open the app's store page
                                if (customPopupWindowFragment.getContext().getPackageManager() != null) {
                                    Intent goToPlayStore = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + customPopupWindowFragment.getContext().getPackageName()));
                                    goToPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    goToPlayStore.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    goToPlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    customPopupWindowFragment.getContext().startActivity(goToPlayStore);
                                } else {
                                    Toast.makeText(customPopupWindowFragment.getContext(),
                                            "No play store or browser app", Toast.LENGTH_LONG).show();
                                }
                                customPopupWindowFragment.dismiss();
                                break;
                            }
                            case "rate_feedback" : {
                                // Swaps the rating buttons for the feedback form inside the same
                                // popup.
                                customPopupWindowFragment.getView().findViewById(R.id.ratingLayout).setVisibility(View.GONE);
                                customPopupWindowFragment.getView().findViewById(R.id.userFeedbackParentLayout).setVisibility(View.VISIBLE);
                                break;
                            }
                            case "rate_usr_feedback" : {
                                // Reads the typed feedback, submits it and closes the popup.
                                String userFeedbackComment = ((EditText) customPopupWindowFragment.getView()
                                        .findViewById(R.id.userFeedbackEditTxt))
                                        .getText().toString();
                                submitUserFeedback(userFeedbackComment);
                                customPopupWindowFragment.dismiss();
                                break;
                            }

                            case "cancel_usr_feedback" :
                            case "cancel_rate" : {
                                customPopupWindowFragment.dismiss();
                                break;
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Sending user feedback to tech support
     * @param userFeedbackComment for submit to tech support
     */
    private void submitUserFeedback(String userFeedbackComment) {

        // The comment text and both user fields are HTML-encoded before being sent with the ticket
        // request, together with a string resource and the product's ID. The thank-you dialog is
        // shown right away, without waiting for the request's result.
        String userComment = CommonUtils.encodeHTML(userFeedbackComment);
        String userFirstName = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getFirstName());
        String userName = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getUsername());

        // Submitting feedback
        reviewTestViewModel.createTicketRx(userFirstName, userName, "",
                getResources().getString(R.string.usr_review_feedback_text), userComment, topLevelProduct.getTopLevelProductId());
        CommonUtils.ShowDialog(null, 0, "", "Thank you for your valuable feedback.\n" +
                "We will work on your suggestions in future releases!", subscriptionActivity);
    }

    /**
     * Shows a one-button dialog with the message, adding the title only when it is non-empty; it
     * does nothing when the message is null or another custom dialog is showing.
     */
    private void showCustomDialog(String title, String message) {
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            if (message != null) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);

                if (title != null && !title.isEmpty()) {
                    customDialogFragment.setTitle(title);
                }
                customDialogFragment.setMessage(message);
                customDialogFragment.setDisplayNegativeButton(false);
                customDialogFragment.show(getActivity());
            }
        }
    }
}
