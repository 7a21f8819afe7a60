/*
 * Shows the user's previous tests, lets them narrow and sort that list, and lets them resume,
 * review or rename a chosen test. onCreateView either restores the lists, filter maps and flags
 * from the bundle kept in RetainedFragment or resets them to defaults. It then loads records,
 * after first fetching division names when none are cached outside sim mode. Records are flattened
 * per section into allTestRecordList, filtered and sorted into filteredTestRecordList, and shown
 * through PreviousTestListAdapter. A tapped row becomes testRecord, which drives the resume,
 * review and rename dialogs; a successful ReviewTestAsyncTask result either launches
 * LaunchTestActivity or swaps in ReviewTestFragment. In sim mode the section tabs, division
 * filters and filter popup are not built.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.GetDivisionsNameAsyncTask;
import com.garritec.asynctasks.PreviousTestAsyncTask;
import com.garritec.asynctasks.ReviewTestAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Section;
import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.PreviousTestListAdapter;
import com.garritec.ui.filter.ReviewFilterAdapter;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.ui.filter.TestRecordsFilterAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.PrevioustTestViewModel;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements View.OnClickListener so that section tabs, sort rows and the filter popup's headers
 * and buttons all route through onClick, which dispatches on each view's string tag.
 */
public class PreviousTestFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "PreviousTestFragment";
    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private ListView previousTestList;
    /**
     * Index into sortByLabelLDPIArr. It doubles as the view id of the chosen sort row, because
     * initializeSortFilterList gives each row an id equal to its index.
     */
    private int sortBySelectedPosition = 0;
    private boolean isTablet = false;
    /**
     * The record that the resume, review and rename actions work on. It is set from a tapped row
     * or from the sim auto-offer, and it is saved and restored with the fragment state.
     */
    private TestRecord testRecord;
    /**
     * Sort labels, loaded on first use by initializeSortFilterList. While this is null,
     * sortByFilters does nothing, so the filter view has to be built before any sort can take
     * effect.
     */
    private String[] sortByLabelLDPIArr = null;
    /**
     * Holds the most recently created AlertDialog, so that resumeTest and loadReviewTest can
     * dismiss it once an action is chosen.
     */
    private android.app.AlertDialog alertDialog;
    private LayoutInflater layoutInflater;
    private int screenOrientation;
    private View listLayout;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private TestRecordsResult testRecordsResult;
    /**
     * Copied from the host activity on every view creation. When true, sections, division filters
     * and the filter popup are skipped and records are always reloaded.
     */
    private boolean isSim;
    /**
     * Server records keyed by section id. Being a LinkedHashMap, it keeps the server's order, and
     * that order decides the order of the merged list when every section is shown.
     */
    private Map<Integer, List<TestRecord>> allTestRecordMap;
    /**
     * Subject name to checked flag, with a "Select All" entry first. The key is named as a set but
     * it holds a map, and it must stay a map when saved and restored.
     */
    private Map<String, Boolean> subjectsDivisionsMap;
    /**
     * Same shape as the subject map, but keyed by sub-division name, with "N/A" for records that
     * have none. It is null whenever showSystems is false.
     */
    private Map<String, Boolean> systemsDivisionsMap;
    /**
     * Distinct subject names gathered from the current record list. These are the candidate keys
     * that isAllDivisionsSelected checks against.
     */
    private Set<String> subjectBasedDivisionsSet;
    private Set<String> systemBasedDivisionsSet;
    /**
     * Section id to Section. It starts with a synthetic "All" entry whose id is 0, followed by the
     * server sections.
     */
    private Map<Integer, Section> sectionListMap;
    private ViewGroup sectionsLayout;
    private SharedPreferences pref = null;
    /**
     * -1 means any question mode. Any other value must equal a record's getQuestionModeId() for
     * that record to pass filteredList.
     */
    private int narrowByQuestionModeKeyword = -1;
    /**
     * Row index of the chosen entry in questionModeArrLabel. It is passed to ReviewFilterAdapter
     * so the list can mark that row.
     */
    private int narrowByQuestionModePosition;
    /**
     * Resource label for the subject list. CURRENT_LIST_TAG stores the upper-cased form of these
     * labels, which is why every comparison against them ignores case.
     */
    private String FILTER_BY_SUBJECT;
    private String FILTER_BY_SYSTEM;
    private String FILTER_BY_QUESTION_TYPE = "Question Type";
    private Map<String, Boolean> questionTypeMap;
    /**
     * True while the sort/filter popup is visible. goBack consumes the back key only while this is
     * set.
     */
    private boolean isFilterViewOpened = false;
    /**
     * True while a second-level list (subjects, systems, question type or question mode) is open
     * inside the popup. It is saved so the open list can be rebuilt after recreation.
     */
    private boolean isFilterItemListOpened = false;
    private String CURRENT_LIST_TAG;
    private String selectedSortByString;
    private TestRecordsFilterAdapter listAdapter;
    /**
     * Order matters: populateQuestionModeFilterList maps position 0 to keyword -1 and each later
     * position p to keyword p-1.
     */
    private List<String> questionModeArrLabel = new ArrayList<>(Arrays
            .asList("Any", "All", "Unused", "Incorrect", "Marked", "Custom"));
    private ListView questionModeListView;
    private View previousTestLayout;
    private View filterPopup;
    private View filterPopupParent;
    private TextView topicHeading;
    /**
     * Id 0 matches the synthetic "All" section, and for that id fetchTestRecordList merges every
     * section's records.
     */
    private int selectedSectionId = 0;//By default All wants be selected.
    private View sortBySystemView;
    /**
     * Number of sort rows. The last index is treated as the system sort row, which is hidden
     * whenever showSystems is false.
     */
    private int sortByArrayLength;
    /**
     * Recomputed by fetchTestRecordList. It is true when any record in the current list has a
     * non-empty sub-division name, and it controls the system filter, the system sort row and the
     * heading text.
     */
    private boolean showSystems = false;
    private LinearLayout sortByHeaderLayout;
    private String subjectFilterText;
    private String systemFilterText;
    private String questionTypeText;
    private String questionModeText;
    private List<TestRecord> allTestRecordList;
    private List<TestRecord> filteredTestRecordList;
    private boolean reloadSystemMap;
    private PrevioustTestViewModel previoustTestViewModel;
    /**
     * Request code given to the start-test dialog through setTargetFragment. onActivityResult
     * matches on it to read the chosen time allotment.
     */
    private final int CREATE_SIM_TEST_EXTENDED_TIME = 1;
    private int qbankId;

    public PreviousTestFragment() { }

    /**
     * Caches the host activity, device type, orientation, product and application object. These
     * are used by every later step, including the async task callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a SubscriptionActivity, otherwise this cast throws a
        // ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        screenOrientation = getResources().getConfiguration().orientation;
        topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    /**
     * Builds the view, restores or resets state, starts loading records and subscribes to the view
     * model's error and rename events. It returns null when the application object is missing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the application object nothing can load, so the user is sent back to login and
        // no view is created.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(subscriptionActivity);
            return null;
        }

        // When there is no subscription, qbankId keeps its default of 0.
        if (qbankApplication.getSubscription() != null) {
            qbankId = qbankApplication.getSubscription().getqBankId();
        }

        layoutInflater = inflater;
        previousTestLayout = inflater.inflate(R.layout.previous_test, container, false);
        previousTestList = previousTestLayout.findViewById(R.id.previousTestList);
        listLayout = previousTestLayout.findViewById(R.id.previousTestMainLayout);

        topicHeading = previousTestLayout.findViewById(R.id.topicHeading);
        // These labels serve both as headers and as tags for the filter lists, so they have to be
        // read before any filter list is opened or restored.
        FILTER_BY_SUBJECT = subscriptionActivity.getResources().getString(R.string.subjects);
        FILTER_BY_SYSTEM = subscriptionActivity.getResources().getString(R.string.systems);

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // Takes the bundle that onSaveInstanceState pushed into RetainedFragment, if there is one.
        // Restoration reads from this bundle rather than from savedInstanceState.
        final Bundle previousTestSavedInstanceStates = RetainedFragment.getInstance(getFragmentManager()).popData();
        // Keyed by canonical class name and scoped to the activity, so the selected record and
        // position outlive recreation of this fragment.
        previoustTestViewModel = ViewModelProviders.of(getActivity()).get(PrevioustTestViewModel.class.getCanonicalName(), PrevioustTestViewModel.class);

        // Defaults are set first, so the restore block below only overwrites values that were
        // actually saved.
        isFilterViewOpened = false;
        sortBySelectedPosition = 0;
        selectedSortByString = "Date";

        /**
         * Retrieve SharedPreferences to get the Section Id of the previously
         * selected Section. And by default set it to First Section from Section map.
         */
        pref = subscriptionActivity.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE);
        isSim = subscriptionActivity.isSim;

        // Each key and cast mirrors what onSaveInstanceState wrote: LinkedHashMap for the maps,
        // TreeSet for the sets, and ArrayList of Parcelable for the lists.
        if (previousTestSavedInstanceStates != null) {
            narrowByQuestionModeKeyword = previousTestSavedInstanceStates.getInt("NARROW_BY_QUESTION_KEYWORD", -1);
            narrowByQuestionModePosition = previousTestSavedInstanceStates.getInt("NARROW_BY_QUESTION_MODE_POSITION", 0);
            if (previousTestSavedInstanceStates.<TestRecord>getParcelableArrayList("FILTERED_LIST") != null) {
                filteredTestRecordList = previousTestSavedInstanceStates.getParcelableArrayList("FILTERED_LIST");
            }
            if (previousTestSavedInstanceStates.<TestRecord>getParcelableArrayList("ALL_TEST_RECORDS_LIST") != null) {
                allTestRecordList = previousTestSavedInstanceStates.getParcelableArrayList("ALL_TEST_RECORDS_LIST");
            }
            if (previousTestSavedInstanceStates.getSerializable("SUBJECTS_DIVISIONS_SET") != null) {
                subjectsDivisionsMap = (LinkedHashMap<String, Boolean>) previousTestSavedInstanceStates.getSerializable("SUBJECTS_DIVISIONS_SET");
            }
            if (previousTestSavedInstanceStates.getSerializable("SYSTEMS_DIVISIONS_SET") != null) {
                systemsDivisionsMap = (LinkedHashMap<String, Boolean>) previousTestSavedInstanceStates.getSerializable("SYSTEMS_DIVISIONS_SET");
            }
            if (previousTestSavedInstanceStates.getSerializable("SUBJECT_BASED_DIVISIONS_SET") != null) {
                subjectBasedDivisionsSet = (TreeSet<String>) previousTestSavedInstanceStates.getSerializable("SUBJECT_BASED_DIVISIONS_SET");
            }
            if (previousTestSavedInstanceStates.getSerializable("SYSTEM_BASED_DIVISIONS_SET") != null) {
                systemBasedDivisionsSet = (TreeSet<String>) previousTestSavedInstanceStates.getSerializable("SYSTEM_BASED_DIVISIONS_SET");
            }
            if (previousTestSavedInstanceStates.getSerializable("ALL_TEST_RECORDS_MAP") != null) {
                allTestRecordMap = (LinkedHashMap<Integer, List<TestRecord>>) previousTestSavedInstanceStates.getSerializable("ALL_TEST_RECORDS_MAP");
            }
            if (previousTestSavedInstanceStates.getSerializable("QUESTION_TYPE_MAP") != null) {
                questionTypeMap = (LinkedHashMap<String, Boolean>) previousTestSavedInstanceStates.getSerializable("QUESTION_TYPE_MAP");
            }
            if (previousTestSavedInstanceStates.getSerializable("TEST_RECORD") != null) {
                testRecord = (TestRecord) previousTestSavedInstanceStates.getSerializable("TEST_RECORD");
            }
            isFilterViewOpened = previousTestSavedInstanceStates.getBoolean("IS_FILTER_VIEW_OPEN");
            subjectFilterText = previousTestSavedInstanceStates.getString("SUBJECT_FILTER_TEXT");
            systemFilterText = previousTestSavedInstanceStates.getString("SYSTEM_FILTER_TEXT");
            questionTypeText = previousTestSavedInstanceStates.getString("QUESTION_TYPE_TEXT");
            CURRENT_LIST_TAG = previousTestSavedInstanceStates.getString("CURRENT_LIST_TAG");
            // CURRENT_LIST_TAG together with this flag lets showHideFilterMenu reopen the same
            // item list once the popup is rebuilt.
            isFilterItemListOpened = previousTestSavedInstanceStates.getBoolean("IS_FILTER_ITEM_LIST_OPEN", false);
            selectedSortByString = previousTestSavedInstanceStates.getString("SELECTED_SORT_BY_WORD");
            sortBySelectedPosition = previousTestSavedInstanceStates.getInt("SORTBY_SELECTED_POSITION");
            showSystems = previousTestSavedInstanceStates.getBoolean("SHOW_SYSTEM");
        } else {
            // A fresh screen gets the defaults: no question-mode filter, every text set to "All"
            // or "Any", and sorting by Date.
            initializeVariables();
        }
        // Called before any records load, so the heading reflects the restored showSystems value,
        // or false on a fresh start.
        setupTopicHeading(topicHeading);
        setPreviousTestListClickListener();
        // Sim mode loads records straight away. Otherwise division names must be present first,
        // because buildSectionCategory reads the section map from them.
        if (isSim) {
            subscriptionActivity.getSupportActionBar().setTitle(getResources()
                    .getString(R.string.nav_item_sim_previous));
            loadTestRecordsData();
        } else {
            subscriptionActivity.getSupportActionBar().setTitle("Previous Tests");
            if (qbankApplication.getDivisionNamesList() != null) {
                loadTestRecordsData();
            } else {
                getDivisionNamesFromServer();
            }
        }

        // Shows one dialog per reported error unless a custom dialog is already showing.
        // Non-technical errors show their own message with a single OK button, and technical
        // errors use the generic technical-error dialog.
        previoustTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException customException) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!(customException.isTechnicalError())) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        customDialogFragment.setMessage(customException.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                }
            }
        });

        // After a successful rename, the new name is written into the view model's record. That
        // record is the same object taken from the displayed list, so its row shows the new name
        // once the adapter is notified.
        previoustTestViewModel.editTestNameSuccessfulEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String editedTestName) {
                if (previoustTestViewModel.testRecord.get() != null) {
                    previoustTestViewModel.testRecord.get().setTestName(editedTestName);

                    // The refresh happens only when a row was actually chosen from the list and an
                    // adapter is attached.
                    if (previoustTestViewModel.selectedPosition != -1 && previousTestList.getAdapter() != null)
                        ((PreviousTestListAdapter) previousTestList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        return previousTestLayout;
    }

    /**
     * Fetches records when in sim mode or when no filtered list was restored. Otherwise it
     * rebuilds the adapter and section tabs from the restored lists without a network call.
     */
    private void loadTestRecordsData() {
        if (isSim || CommonUtils.isNullOrEmpty(filteredTestRecordList)) {
            PreviousTestAsyncTask previousTestAsyncTask = new PreviousTestAsyncTask(subscriptionActivity, isTablet, topLevelProduct, isSim);
            previousTestAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object apiResponse) {
                    testRecordsResult = (TestRecordsResult) apiResponse;

                    if (testRecordsResult != null) {
                        if (!CommonUtils.isNullOrEmpty(testRecordsResult.getTestRecordMap())) {
                            // The existing map object is reused and refilled, so the held map
                            // always matches the latest response.
                            if (allTestRecordMap == null) {
                                allTestRecordMap = new LinkedHashMap<>();
                            } else {
                                allTestRecordMap.clear();
                            }
                            allTestRecordMap.putAll(testRecordsResult.getTestRecordMap());

                            // The section tabs are built first. That sets selectedSectionId from
                            // preferences, and through initializeViewForNonSim it also loads the
                            // sort labels, so that fetchTestRecordList and filteredList below act
                            // on the right section and sort.
                            if (!isSim)
                                buildSectionCategory();

                            // Flattens the chosen section into allTestRecordList and recomputes
                            // showSystems, which the division maps built next depend on.
                            fetchTestRecordList();
                            if (!isSim) {
                                // Rebuilds the division maps with every entry checked, then
                                // filters and sorts. Any earlier subject or system checks are
                                // therefore dropped on each fresh load.
                                populateSubjectAndSystemDivisionsSet();
                                filteredList();
                            }
                            populatePreviousTestListAdapter();
                            /**
                             * After a sim test has ended, offer to start the next unstarted test.
                             */
                            if (isSim) {
                                // The next-test offer is made only outside NCLEX and only when the
                                // activity flagged that a test has just ended.
                                if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX && subscriptionActivity.isEnded) {
                                    // Finds the first record that has not started and whose
                                    // predecessor has ended. For example, with records ended,
                                    // ended, unstarted, unstarted, the loop stops at index 2.
                                    // Index 0 is never chosen.
                                    for (int i = 1; i < allTestRecordList.size(); i++) {
                                        if (allTestRecordList.get(i).getStarted() == 0 && allTestRecordList.get(i - 1).isEnded()) {
                                            testRecord = allTestRecordList.get(i);
                                            previoustTestViewModel.testRecord.set(testRecord);
                                            break;
                                        }
                                    }

                                    if (testRecord != null) {
                                        AlertDialog.Builder builder = builtAlertdialog();

                                        builder.setTitle(getResources().getString(R.string.next_test_start_title));
                                        builder.setMessage(getResources().getString(R.string.next_test_start_message));
                                        builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Both buttons clear the activity flag, so the offer
                                                // is not repeated the next time the list loads.
                                                subscriptionActivity.isEnded = false;
                                                // An ended record opens the action dialog. Any other
                                                // record is resumed with the standard time
                                                // allotment.
                                                if (testRecord.isEnded())
                                                    resumeOrCancelTestAlertDialog();
                                                else
                                                    resumeTest(QbankEnums.TestAllotedTimeType.STANDARD);
                                            }
                                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                subscriptionActivity.isEnded = false;
                                                dialog.dismiss();
                                            }
                                        });

                                        alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                }
                            }
                        } else
                            CommonUtils.ShowDialog(null, testRecordsResult.getErrCode(),
                                    "No Test Records Found", testRecordsResult.getErrText(), subscriptionActivity);
                    } else
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
                }
            });
            previousTestAsyncTask.execute();
        } else {
            // Restored lists are shown directly, and the section tabs and filter popup are rebuilt
            // around them.
            populatePreviousTestListAdapter();
            buildSectionCategory();
        }
    }

    /**
     * Handles row taps. Disabled rows only explain themselves, and for CPA only. Enabled rows
     * select the record and open the action dialog or the start/resume confirmation.
     * showHideFilterMenu removes this listener, and closeFilterView re-installs it.
     */
    private void setPreviousTestListClickListener() {
        previousTestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The adapter decides which rows are disabled. Only CPA shows the explanatory
                // popup, and only when no other custom popup is already showing.
                if (!v.isEnabled()) {
                    if (topLevelProduct == QbankEnums.TopLevelProduct.CPA &&
                            !CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
                        final CustomPopupWindowFragment customDialogFragment = new CustomPopupWindowFragment();
                        customDialogFragment.setDialogKey(CustomPopupWindowFragment.CPA_TBS_DIALOG);
                        customDialogFragment.show(subscriptionActivity.getSupportFragmentManager());

                        customDialogFragment.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.okbtn) {
                                    customDialogFragment.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // The position is stored so the rename observer knows a row was chosen and can
                    // refresh the adapter.
                    previoustTestViewModel.selectedPosition = position;
                    // The position indexes the filtered list whenever it has rows, and the full
                    // list otherwise. This matches populatePreviousTestListAdapter, which shows
                    // the filtered list whenever it is non-null.
                    if (filteredTestRecordList != null && !filteredTestRecordList.isEmpty())
                        testRecord = filteredTestRecordList.get(position);
                    else
                        testRecord = allTestRecordList.get(position);

                    previoustTestViewModel.testRecord.set(testRecord);
                    // Ended tests offer review, resume and rename. Unfinished ones ask for
                    // confirmation to start or resume.
                    if (testRecord.isEnded()) {
                        resumeOrCancelTestAlertDialog();
                    } else {
                        if (!CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
                            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                            // Lets the dialog report its extended-time choice back through
                            // onActivityResult with CREATE_SIM_TEST_EXTENDED_TIME.
                            customDialogFragment.setTargetFragment(PreviousTestFragment.this, CREATE_SIM_TEST_EXTENDED_TIME);
                            customDialogFragment.setNegativeButtonText("NO");
                            customDialogFragment.setPositiveButtonText("YES");

                            // For an unstarted sim test in block 1, the dialog key or title
                            // depends on CommonUtils.isEligibleFpStudent and on whether the
                            // product is NCLEX. Other unstarted blocks get the start title, and
                            // started tests get the resume title.
                            if (isSim) {
                                if (testRecord.getStarted() == 0) {
                                    if (testRecord.getBlockId() == 1) {
                                        if (!CommonUtils.isEligibleFpStudent(qbankApplication, topLevelProduct, isSim)) {
                                            customDialogFragment.setDialogKey(CustomDialogFragment.CREATE_SIM_TEST_ALERT_DIALOG);
                                        } else if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {
                                            customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
                                                    getString(R.string.start).toUpperCase(), getString(R.string.sim_test_title)));
                                        } else {
                                            customDialogFragment.setDialogKey(CustomDialogFragment.CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT);
                                        }
                                    } else {
                                        customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
                                                getString(R.string.start).toUpperCase(), getString(R.string.sim_test_title)));
                                    }
                                } else {
                                    customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
                                            getString(R.string.resume).toUpperCase(), getString(R.string.sim_test_title)));
                                }
                            } else {
                                customDialogFragment.setTitle("Do you want to RESUME this test ?");
                            }

                            customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Takes the activity from the dialog's owner, so resumeTest
                                    // works with the activity that is currently showing the
                                    // dialog. This requires the dialog to be an AlertDialog owned
                                    // by a SubscriptionActivity.
                                    subscriptionActivity = (SubscriptionActivity) ((AlertDialog) dialog).getOwnerActivity();
                                    resumeTest(QbankEnums.TestAllotedTimeType.STANDARD);
                                }
                            });

                            customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            customDialogFragment.show(getActivity());
                        }
                    }
                }

            }
        });
    }

    /**
     * Acts only on RESULT_OK for the sim-start request. It reads the chosen time type id,
     * defaulting to the standard id, and starts the test only if START_SIM_TEST is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CREATE_SIM_TEST_EXTENDED_TIME:
                        int selectedTime = intent.getIntExtra("SELECTED_TIME", QbankEnums.TestAllotedTimeType.STANDARD.getAllotedTimeTypeId());
                        boolean startSimTest = intent.getBooleanExtra("START_SIM_TEST", false);
                        if (startSimTest) {
                            resumeTest(QbankEnums.TestAllotedTimeType.getAllotedTimeTypeById(selectedTime));
                        }
                }
        }
    }


    /**
     * To confirm the action msg alert dialog to resume a test or cancel
     */
    private void resumeOrCancelTestAlertDialog() {
        // Inflates a custom action panel. In sim mode the review button is relabelled "Results",
        // and the resume button is hidden when CommonUtils.isEligibleFpStudent returns true. The
        // analysis button is hidden in both modes.
        View previousTestDialogView = layoutInflater.inflate(R.layout.prev_test_dialog, null);
        AlertDialog.Builder builder = builtAlertdialog();


        if (isSim) {
            ((TextView) previousTestDialogView.findViewById(R.id.prevDialogReviewBtn)).setText("Results");
            previousTestDialogView.findViewById(R.id.analysisBtn).setVisibility(View.GONE);
            View simResumeView = previousTestDialogView.findViewById(R.id.prevDialogResumeBtn);

            if (CommonUtils.isEligibleFpStudent(qbankApplication, topLevelProduct, isSim))
                CommonUtils.showHideGone(simResumeView, false);

        } else {
            ((TextView) previousTestDialogView.findViewById(R.id.prevDialogReviewBtn)).setText("Review");
            previousTestDialogView.findViewById(R.id.analysisBtn).setVisibility(View.GONE);
        }

        TextView alertTitle = (TextView) CommonViewUtils.setDialogHeader(new TextView(qbankApplication.getApplicationContext()),
                qbankApplication.getApplicationContext().getResources().getColor(R.color.panel_border),
                "Select an action", Color.BLACK);

        // The dialog is not cancelable, so it closes only through one of its buttons, and each
        // button either dismisses it or starts an action.
        builder.setCustomTitle(alertTitle);
        builder.setView(previousTestDialogView);
        builder.setCancelable(false);
        // The dialog is stored in the field so that resumeTest and loadReviewTest can dismiss it
        // when their buttons are pressed.
        alertDialog = builder.create();
        alertDialog.show();

        // Listeners are attached after show(). The dialog view already exists at that point, and
        // the button views belong to the inflated panel.
        previousTestDialogView.findViewById(R.id.prevDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        previousTestDialogView.findViewById(R.id.prevDialogResumeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumeTest(QbankEnums.TestAllotedTimeType.STANDARD);
            }
        });
        previousTestDialogView.findViewById(R.id.prevDialogReviewBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadReviewTest();
            }
        });

        // The action dialog is dismissed before the rename popup opens, so the two dialogs never
        // stack.
        previousTestDialogView.findViewById(R.id.editTestNameBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                showEditTestNameDialog();
            }
        });
    }

    /**
     * Opens the rename popup pre-filled with the current name. On OK, an empty name keeps the
     * popup open with an error; an unchanged name just closes it; a new name is HTML-encoded and
     * sent through the view model. Success then comes back through editTestNameSuccessfulEvent.
     */
    private void showEditTestNameDialog() {
        if (!CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();

            Bundle bundle = new Bundle();
            bundle.putString("TEST_NAME", testRecord.getTestName());
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.UPDATE_TEST_NAME);

            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup's buttons are told apart by their string tags "OK" and "CANCEL".
                    // Any other tag does nothing.
                    String viewTag = view.getTag().toString();
                    String curTestName;

                    View v = customPopupWindowFragment.getView();
                    EditText editTestNameET = v.findViewById(R.id.editTestNameET);

                    switch (viewTag) {
                        case "OK":
                            if (editTestNameET != null) {
                                if (validateTestName(editTestNameET)) {

                                    curTestName = editTestNameET.getText().toString().trim();
                                    CommonUtils.closeKeyBoard(customPopupWindowFragment.getActivity(), editTestNameET);
                                    customPopupWindowFragment.dismiss();

                                    // The trimmed input is compared with the stored name, so that
                                    // re-submitting the same name does not trigger a server
                                    // update.
                                    if (!curTestName.equals(testRecord.getTestName())) {
                                        String encodedTestName = CommonUtils.encodeHTML(curTestName);
                                        previoustTestViewModel.updateTestNameRx(testRecord.getTestIndex(), encodedTestName);
                                    }
                                } else {
                                    // The popup stays open, with focus and an error placed on the
                                    // field, until a non-empty name is entered or the user
                                    // cancels.
                                    editTestNameET.requestFocus();
                                    editTestNameET.setError("Test name cannot be empty");
                                }
                            }
                            break;
                        case "CANCEL":
                            CommonUtils.closeKeyBoard(customPopupWindowFragment.getActivity(), editTestNameET);
                            customPopupWindowFragment.dismiss();
                            break;
                    }
                }
            });
            customPopupWindowFragment.show(getActivity());
        }
    }

    //On Back pressed
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return goBack(keyCode);
            }
        });
    }


    /**
     * Calls the web service to resume the review test
     */
    private void resumeTest(QbankEnums.TestAllotedTimeType testAllotedTimeType) {

        if (alertDialog != null)
            alertDialog.dismiss();

        try {
            ReviewTestAsyncTask reviewTestAsyncTask = new ReviewTestAsyncTask(subscriptionActivity, isTablet, false, testAllotedTimeType);
            reviewTestAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object testObj) {
                    GeneratedTest clonedTest = (GeneratedTest) testObj;
                    if (clonedTest != null) {
                        if (clonedTest.getErrCode() != 0) {
                            CommonUtils.ShowDialog(null, clonedTest.getErrCode(), "Error in resuming test", clonedTest.getErrText(), subscriptionActivity);
                        } else {
                            // isAdded() prevents startActivity from running after the fragment has
                            // left its activity while the task was in flight, which the framework
                            // would reject.
                            if (this != null && isAdded()) {
                                qbankApplication.setGeneratedTest(clonedTest);
                                qbankApplication.setReviewTestCriteria(null);
                                Intent intent = new Intent(qbankApplication, LaunchTestActivity.class);
                                intent.putExtra("isSim", isSim);
                                startActivity(intent);
                                subscriptionActivity.finish();
                            }
                        }
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
                    }
                }
            });
            // The task is keyed by testRecord's index, so testRecord must be set before this call.
            // Every caller sets it first.
            reviewTestAsyncTask.execute(testRecord.getTestIndex());
        } catch (Exception exception) {
            CommonUtils.ShowDialog(exception, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Loads the chosen test in review mode and replaces this fragment with the "Review Test"
     * fragment, reusing an existing one found by that tag. alertDialog is dismissed first, because
     * this is only reached from the action dialog that set it.
     */
    private void loadReviewTest() {
        alertDialog.dismiss();

        try {
            ReviewTestAsyncTask reviewTestAsyncTask = new ReviewTestAsyncTask(subscriptionActivity, isTablet, true, QbankEnums.TestAllotedTimeType.STANDARD);
            reviewTestAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object generatedReviewTest) {
                    GeneratedTest clonedTest = (GeneratedTest) generatedReviewTest;

                    if (clonedTest != null) {
                        if (clonedTest.getErrCode() != 0) {
                            CommonUtils.ShowDialog(null, clonedTest.getErrCode(), "Error in fetching previous test", clonedTest.getErrText(), subscriptionActivity);
                        } else {
                            subscriptionActivity.setCurrentFragment("Review Test");
                            qbankApplication.setGeneratedTest(clonedTest);
                            // The application-level NCLEX-ended flag and the review criteria are
                            // reset, so the review screen starts from a clean state.
                            qbankApplication.setNclexSimTestEnded(false);


                            //reset review criteria
                            qbankApplication.setReviewTestCriteria(null);
                            // No fragment transaction is attempted once the activity is finishing.
                            // commitAllowingStateLoss lets the replace happen even if this
                            // callback arrives after state was saved.
                            if (!subscriptionActivity.isFinishing()) {
                                // Discards any bundle held in RetainedFragment before the swap.
                                RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
                                Fragment reviewTestFragment = subscriptionActivity.getSupportFragmentManager()
                                        .findFragmentByTag("Review Test");

                                if (reviewTestFragment == null)
                                    reviewTestFragment = new ReviewTestFragment();

                                subscriptionActivity.getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container_body, reviewTestFragment, "Review Test").commitAllowingStateLoss();
                            }
                        }
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
                    }
                }
            });
            reviewTestAsyncTask.execute(testRecord.getTestIndex());
        } catch (Exception exception) {
            CommonUtils.ShowDialog(exception, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
        }
    }


    /**
     * Writes every list, map, flag and label into the bundle, pushes a clone to RetainedFragment,
     * and then clears the bundle. The framework therefore saves nothing, and onCreateView restores
     * from RetainedFragment instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_SIM", isSim);
        outState.putInt("NARROW_BY_QUESTION_KEYWORD", narrowByQuestionModeKeyword);
        if (filteredTestRecordList != null) {
            // These casts hold because the lists are either created here as ArrayList or restored
            // as ArrayList. The maps and sets are LinkedHashMap and TreeSet, which are
            // Serializable.
            outState.putParcelableArrayList("FILTERED_LIST", (ArrayList<? extends Parcelable>) filteredTestRecordList);
        }
        if (allTestRecordList != null) {
            outState.putParcelableArrayList("ALL_TEST_RECORDS_LIST", (ArrayList<? extends Parcelable>) allTestRecordList);
        }
        if (allTestRecordMap != null)
            outState.putSerializable("ALL_TEST_RECORDS_MAP", (Serializable) allTestRecordMap);
        if (subjectsDivisionsMap != null)
            outState.putSerializable("SUBJECTS_DIVISIONS_SET", (Serializable) subjectsDivisionsMap);
        if (systemsDivisionsMap != null)
            outState.putSerializable("SYSTEMS_DIVISIONS_SET", (Serializable) systemsDivisionsMap);
        if (subjectBasedDivisionsSet != null)
            outState.putSerializable("SUBJECT_BASED_DIVISIONS_SET", (Serializable) subjectBasedDivisionsSet);
        if (systemBasedDivisionsSet != null)
            outState.putSerializable("SYSTEM_BASED_DIVISIONS_SET", (Serializable) systemBasedDivisionsSet);
        if (questionTypeMap != null)
            outState.putSerializable("QUESTION_TYPE_MAP", (Serializable) questionTypeMap);
        outState.putInt("SORTBY_SELECTED_POSITION", sortBySelectedPosition);
        outState.putString("SELECTED_SORT_BY_WORD", selectedSortByString);
        outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        outState.putString("SUBJECT_FILTER_TEXT", subjectFilterText);
        outState.putString("SYSTEM_FILTER_TEXT", systemFilterText);
        outState.putString("QUESTION_TYPE_TEXT", questionTypeText);
        outState.putInt("NARROW_BY_QUESTION_MODE_POSITION", narrowByQuestionModePosition);
        outState.putString("CURRENT_LIST_TAG", CURRENT_LIST_TAG);
        outState.putBoolean("SHOW_SYSTEM", showSystems);
        outState.putSerializable("TEST_RECORD", testRecord);
        // The open-list flag is saved before closeItemList resets it. closeItemList also refreshes
        // the summary texts, so the saved texts match the checkboxes.
        if (isFilterItemListOpened) {
            outState.putBoolean("IS_FILTER_ITEM_LIST_OPEN", isFilterItemListOpened);
            closeItemList();
        }

        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
        outState.clear();
    }

    /**
     * Dispatches by tag string. Views without a tag are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null)
            return;
        switch (v.getTag().toString()) {
            case "section":
                // A section tab's view id is looked up as a section id. Switching section
                // refetches the list, resets the subject and system texts, rebuilds fully checked
                // maps, then filters, redraws and updates the heading.
                QbankEnums.Section selectedSection = QbankEnums.Section.getSectionById(v.getId());
                computeSelectedSectionDetails(selectedSection, false);
                resetSubjectAndSystemFilterText();
                populateSubjectAndSystemDivisionsSet();
                filteredList();
                populatePreviousTestListAdapter();
                setupTopicHeading(topicHeading);
                break;
            case "FILTER_BY":
                // Both FILTER_BY and DONE toggle the popup: it closes when open and opens when
                // closed.
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "DONE":
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "CLOSE": {
                if (isFilterViewOpened) {
                    closeFilterView();
                }
                break;
            }
            case "SHOW_SUBJECT_LIST":
                populateFilterOptionsMap(subjectsDivisionsMap, FILTER_BY_SUBJECT, subjectFilterText);
                break;

            case "SHOW_SYSTEM_LIST":
                populateFilterOptionsMap(systemsDivisionsMap, FILTER_BY_SYSTEM, systemFilterText);
                break;
            case "QUESTION_MODE":
                populateQuestionModeFilterList(questionModeArrLabel);
                break;
            case "QUESTION_TYPE":
                populateFilterOptionsMap(questionTypeMap, FILTER_BY_QUESTION_TYPE, questionTypeText);
                break;
            case "BACK_FILTER":
                closeItemList();
                break;
            case "CLEAR":
                // CLEAR resets the defaults and rebuilds the sort rows with Date selected. It then
                // empties each division map so loadDivisions refills it with every entry checked,
                // refills the question types, and refilters.
                initializeVariables();
                initializeSortFilterList();
                setNarrowByFiltersTextForTextViews();
                if (subjectsDivisionsMap != null)
                    subjectsDivisionsMap.clear();
                if (systemsDivisionsMap != null)
                    systemsDivisionsMap.clear();
                if (subjectBasedDivisionsSet != null)
                    loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);
                if (systemBasedDivisionsSet != null)
                    loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
                if (questionTypeMap != null) {
                    questionTypeMap.clear();
                    generateQuestionTypeValues();
                }
                filteredList();
                populatePreviousTestListAdapter();
                break;
            case "SORT_BY_LABEL": {
                // The row's view id is its index in sortByLabelLDPIArr, as assigned in
                // initializeSortFilterList.
                int pos = v.getId();
                sortBySelectedPosition = pos;
                selectedSortByString = sortByLabelLDPIArr[pos];
                setSortFilters(v, pos);
                break;
            }
        }
    }

    /**
     * Restores the default filter and sort selections. The division maps are left as they are, so
     * callers that need fully checked maps have to rebuild them.
     */
    private void initializeVariables() {
        narrowByQuestionModeKeyword = -1;
        narrowByQuestionModePosition = 0;
        questionTypeText = "All";
        subjectFilterText = "All";
        systemFilterText = "All";
        questionModeText = "Any";
        sortBySelectedPosition = 0;
        selectedSortByString = "Date";
    }

    /**
     * Marks the row at pos and unmarks the others, then resorts the current filtered list without
     * refiltering it. Siblings are found by ids 0 to sortByArrayLength-1 in the parent, so the
     * rows must keep those ids.
     */
    private void setSortFilters(View view, int pos) {
        LinearLayout sortByLl;
        View parentLL;

        View childLayout;
        // The tapped view's own id is pos, so findViewById returns that same view. The null check
        // therefore passes whenever the ids are set as expected.
        sortByLl = view.findViewById(pos);
        parentLL = (View) view.getParent();

        if (sortByLl != null) {
            for (int i = 0; i < sortByArrayLength; i++) {
                childLayout = parentLL.findViewById(i);
                View radioButton = (childLayout).findViewById(R.id.listViewRadioButton);

                if (i != pos) {
                    /**
                     * Set all unselected sort option radio
                     * buttons to unchecked.
                     */
                    radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                } else {
                    radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                }
            }
            sortByFilters();
            populatePreviousTestListAdapter();
        }
    }


    /**
     * Applies the sort by or narrow by filter criteria and refreshes the list
     *
     * @param view click view
     */
    public void applyReviewFilters(View view) {

        if (view.getTag().equals("SORT"))
            sortByFilters();
        else
            filteredList();

        populatePreviousTestListAdapter();
    }

    /**
     * Rebuilds filteredTestRecordList in place from allTestRecordList, then sorts it. With no
     * records, the list ends up empty rather than null, so the adapter shows an empty list.
     */
    private void filteredList() {
        if (filteredTestRecordList == null)
            filteredTestRecordList = new ArrayList<>();
        else
            filteredTestRecordList.clear();

        if (allTestRecordList != null && !allTestRecordList.isEmpty()) {
            for (TestRecord testRecord : allTestRecordList) {

                //apply question mode filter
                if ((narrowByQuestionModeKeyword == -1 || narrowByQuestionModeKeyword == testRecord.getQuestionMode().getQuestionModeId())
                        //apply subject filter
                        && (CommonUtils.isNullOrEmpty(subjectsDivisionsMap) || !subjectsDivisionsMap.containsValue(true) ||
                        (Boolean.TRUE.equals(subjectsDivisionsMap.get(testRecord.getSuperDivName()))))
                        //apply system filter
                        && (CommonUtils.isNullOrEmpty(systemsDivisionsMap) || !systemsDivisionsMap.containsValue(true) ||
                        (Boolean.TRUE.equals(systemsDivisionsMap.get((!CommonUtils.isNullOrEmpty(testRecord.getSubDivName())) ? testRecord.getSubDivName() : "N/A"))))
                        //apply question type filter
                        && (CommonUtils.isNullOrEmpty(questionTypeMap) || !questionTypeMap.containsValue(true) ||
                        (Boolean.TRUE.equals(questionTypeMap.get(testRecord.getTestTypeName()))))
                ) {
                    filteredTestRecordList.add(testRecord);
                }
            }

            sortByFilters();

        }
    }

    /**
     * Picks a comparator from the label at sortBySelectedPosition. The fixed English labels are
     * matched directly, and the subject and system labels are matched against string resources. A
     * label that matches none of these leaves the order unchanged.
     */
    private void sortByFilters() {
        if (!CommonUtils.isNullOrEmpty(filteredTestRecordList) && !CommonUtils.isNull(sortByLabelLDPIArr)) {
            switch (sortByLabelLDPIArr[sortBySelectedPosition]) {
                case "Date":
                    Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestDateComparator());
                    break;
                case "Test Mode":
                    Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestModeComparator());
                    break;
                case "Question Mode":
                    Collections.sort(filteredTestRecordList, new ReviewSortByComparators.QuestionModeComparator());
                    break;
                case "Test Id":
                    Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestIDComparator());
                    break;
                case "Score %":
                    Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestScoreComparator());
                    break;
                default:
                    if (subscriptionActivity.getResources().getString(R.string.subject)
                            .equals(sortByLabelLDPIArr[sortBySelectedPosition]))
                        Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestSubjectComparator());
                    else if (subscriptionActivity.getResources().getString(R.string.system)
                            .equals(sortByLabelLDPIArr[sortBySelectedPosition]))
                        Collections.sort(filteredTestRecordList, new ReviewSortByComparators.TestSystemComparator());
                    break;
            }
        }
    }

    /**
     * Resets the filter defaults, re-attaches this fragment to the clear button, hides the open
     * item list and closes the keyboard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        initializeVariables();

        if (previousTestLayout != null &&
                previousTestLayout.findViewById(R.id.filterItemLayout) != null) {

            if (filterPopup != null) {
                filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(this);
            }

            previousTestLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
        }

        CommonUtils.closeKeyBoard(getActivity());
    }


    /**
     * Hides any soft keyboard left open by a previously focused view once the fragment's activity
     * has been created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InputMethodManager imm;
        imm = (InputMethodManager) subscriptionActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Hide the keyboard if a view has focus
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Uses the Material light alert theme from Lollipop onward, and the activity's default dialog
     * theme on older versions.
     */
    private AlertDialog.Builder builtAlertdialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(subscriptionActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(subscriptionActivity);
        }
        return builder;
    }

    /**
     * Fills the map only when it is empty, with "Select All" first and then every name in sorted
     * order, all set to true. A non-empty map, such as one that was restored, keeps its checks.
     * For example, the set {Renal, Cardio} with an empty map gives {Select All:true, Cardio:true,
     * Renal:true}.
     */
    private void loadDivisions(Set<String> divisionsSet, Map<String, Boolean> divisionMap) {

        boolean resetCheck = divisionMap.isEmpty();
        addView(divisionMap, "Select All", resetCheck);
        List<String> divisionList = new ArrayList<>(divisionsSet);
        Collections.sort(divisionList);

        for (String division : divisionList) {
            addView(divisionMap, division, resetCheck);
        }
    }

    /**
     * The name is added only when resetCheck is true. Otherwise the map is left untouched.
     */
    private void addView(Map<String, Boolean> divisionViewMap, String divisionName, boolean resetCheck) {
        if (resetCheck)
            divisionViewMap.put(divisionName, true);
    }

    private void resetSectionHighlight(int sectionId) {
        if (sectionsLayout != null)
            CommonUtils.unhighlightSection(subscriptionActivity, isTablet, sectionsLayout.findViewById(sectionId));
    }


    /**
     * A new adapter is created on each call. The filtered list is shown whenever it is non-null,
     * even if empty; the full list is used only before any filtering has run.
     */
    private void populatePreviousTestListAdapter() {

        List<TestRecord> filteredList = filteredTestRecordList != null ? filteredTestRecordList : allTestRecordList;

        previousTestList.setAdapter(new PreviousTestListAdapter(subscriptionActivity,
                filteredList, isTablet, showSystems));
    }

    /**
     * Clears or creates the sets and maps, collects each record's subject and sub-division name,
     * with "N/A" for blanks, and refills the maps fully checked. CPA also gets the question-type
     * map.
     */
    private void populateSubjectAndSystemDivisionsSet() {
        clearSubAndSysValues();

        if (!CommonUtils.isNullOrEmpty(allTestRecordList)) {

            for (TestRecord testRecord : allTestRecordList) {
                subjectBasedDivisionsSet.add(testRecord.getSuperDivName());

                // The system set exists only when showSystems is true; otherwise
                // clearSubAndSysValues has set it to null.
                if (systemBasedDivisionsSet != null) {
                    systemBasedDivisionsSet.add((!CommonUtils.isNullOrEmpty(testRecord.getSubDivName())) ?
                            testRecord.getSubDivName() : "N/A");
                }
            }
        }

        if (subjectBasedDivisionsSet != null) {
            loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);
        }
        // The system map is filled only when at least one system name was collected, so an empty
        // set leaves it empty and it does not narrow the list.
        if (systemBasedDivisionsSet != null && !systemBasedDivisionsSet.isEmpty()) {
            loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
        }

        if (topLevelProduct.getTopLevelProductId() == QbankEnums.TopLevelProduct.CPA.getTopLevelProductId()) {
            generateQuestionTypeValues();
        }
    }


    /**
     * Adds "Select All", MCQ and TBS, plus WC for the BEC qbank, all set to true. An existing key
     * keeps its place in the LinkedHashMap and only has its value reset.
     */
    private void generateQuestionTypeValues() {
        if (CommonUtils.isNull(questionTypeMap)) {
            questionTypeMap = new LinkedHashMap<>();
        }
        questionTypeMap.put("Select All", true);
        questionTypeMap.put("MCQ", true);
        questionTypeMap.put("TBS", true);
        if(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.BEC.getQbankId()) {
            questionTypeMap.put("WC", true);
        }
    }


    /**
     * Empties the subject structures. The system structures are emptied when showSystems is true
     * and set to null otherwise; filteredList and populateSubjectAndSystemDivisionsSet both treat
     * null as no system filter.
     */
    private void clearSubAndSysValues() {

        if (subjectBasedDivisionsSet == null) {
            subjectBasedDivisionsSet = new TreeSet<>();
        } else {
            subjectBasedDivisionsSet.clear();
        }
        if (subjectsDivisionsMap == null) {
            subjectsDivisionsMap = new LinkedHashMap<>();
        } else {
            subjectsDivisionsMap.clear();
        }
        if (showSystems) {
            if (systemBasedDivisionsSet == null) {
                systemBasedDivisionsSet = new TreeSet<>();
            } else {
                systemBasedDivisionsSet.clear();
            }
            if (systemsDivisionsMap == null) {
                systemsDivisionsMap = new LinkedHashMap<>();
            } else {
                systemsDivisionsMap.clear();
            }
        } else {
            systemBasedDivisionsSet = null;
            systemsDivisionsMap = null;
        }
    }


    /**
     * Rebuilds allTestRecordList in place. Section 0 merges every section in map order, any other
     * id takes only that section, and an id with no entry gives an empty list. showSystems becomes
     * true as soon as one record has a sub-division name.
     */
    private void fetchTestRecordList() {
        showSystems = false;
        if (allTestRecordList == null) {
            allTestRecordList = new ArrayList<>();
        } else {
            allTestRecordList.clear();
        }
        if (!CommonUtils.isNullOrEmpty(allTestRecordMap)) {
            if (selectedSectionId != 0) {
                if (allTestRecordMap.get(selectedSectionId) != null) {
                    allTestRecordList.addAll(allTestRecordMap.get(selectedSectionId));
                }
            } else {
                for (List<TestRecord> testRecordList : allTestRecordMap.values()) {
                    allTestRecordList.addAll(testRecordList);
                }
            }

            for (TestRecord testRecord : allTestRecordList) {
                if (!CommonUtils.isNullOrEmpty(testRecord.getSubDivName())) {
                    showSystems = true;
                    break;
                }
            }
            setupTopicHeading(topicHeading);
        }
    }

    /**
     * Passing true closes the popup. Passing false opens it, dims the list, shows or hides the
     * system options, and reopens any item list that was open before. The row click listener is
     * removed so taps on the list underneath are ignored; closeFilterView puts it back.
     */
    private void showHideFilterMenu(Boolean isFilterMenuOpen) {
        previousTestList.setOnItemClickListener(null);

        if (isFilterMenuOpen) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(subscriptionActivity);
            isFilterViewOpened = true;
            //PopUp Animation
            if (isTablet) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
                animation.setDuration(200);
                filterPopup.startAnimation(animation);
            }

            // On 10-inch tablets the popup is centred at 70% of the screen width and height, with
            // a bordered white background.
            if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = CommonUtils.getScaledWidth(0.7, subscriptionActivity);
                params.height = CommonUtils.getScaledHeight(0.7, subscriptionActivity);
                params.gravity = Gravity.CENTER;
                filterPopup.setLayoutParams(params);
                filterPopup.setBackground(getResources().getDrawable(R.drawable.popup_background_white_with_border));
            }

            //show the popup
            CommonUtils.dimLayout(listLayout);
            CommonUtils.showHideGone(filterPopupParent, isFilterViewOpened);
            if (sortBySystemView != null && showSystems) {
                CommonUtils.showHideGone(sortBySystemView, true);
            } else {
                CommonUtils.showHideGone(sortBySystemView, false);
                // When the system sort is hidden but selected, its radio is cleared and the first
                // sort row, Date, is shown as selected, so the marks match the reset position
                // below.
                if (sortBySelectedPosition == (sortByArrayLength - 1)) {
                    sortBySystemView.findViewById(R.id.listViewRadioButton)
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                    if (sortByHeaderLayout != null && sortByHeaderLayout.getChildAt(0) != null) {
                        sortByHeaderLayout.getChildAt(0).findViewById(R.id.listViewRadioButton)
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                    }
                }
            }
            if (showSystems) {
                CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), true);
            } else {
                CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), false);
                // A selected system sort is forced back to position 0 while systems are hidden, so
                // sortByFilters never indexes a hidden option.
                if (sortBySelectedPosition == (sortByArrayLength - 1))
                    sortBySelectedPosition = 0;
            }
            // CURRENT_LIST_TAG is stored upper-cased, so it is compared ignoring case against the
            // labels to find which list to rebuild.
            if (isFilterItemListOpened) {
                if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SUBJECT)) {
                    populateFilterOptionsMap(subjectsDivisionsMap, FILTER_BY_SUBJECT, subjectFilterText);
                } else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SYSTEM)) {
                    populateFilterOptionsMap(systemsDivisionsMap, FILTER_BY_SYSTEM, systemFilterText);
                } else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_QUESTION_TYPE)) {
                    populateFilterOptionsMap(questionTypeMap, FILTER_BY_QUESTION_TYPE, questionTypeText);
                } else if (CURRENT_LIST_TAG.equalsIgnoreCase("Question Mode")) {
                    populateQuestionModeFilterList(questionModeArrLabel);
                }
            }
        }
    }

    /**
     * Closes any open item list, then slides the popup down, undims the list and re-enables row
     * taps. closeItemList returns true on every path, so the popup always closes here.
     */
    private void closeFilterView() {
        setPreviousTestListClickListener();
        if (isFilterItemListOpened) {
            if (!closeItemList())
                return;
        }

        isFilterViewOpened = false;
        //list popup hide animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown);
        animation.setDuration(200);
        filterPopup.startAnimation(animation);

        CommonUtils.undimLayout(listLayout);
        CommonUtils.showHideGone(filterPopupParent, isFilterViewOpened);
    }

    /**
     * Recreates one row per sort label. Each row gets its index as id and "SORT_BY_LABEL" as tag,
     * and is marked when its label matches selectedSortByString ignoring case. The last row is
     * kept as sortBySystemView and shown only when showSystems is true, so the system label has to
     * be last in the array.
     */
    private void initializeSortFilterList() {
        // sort list
        sortByHeaderLayout = filterPopup.findViewById(R.id.sortByHeaderLayout);
        if (sortByHeaderLayout.getChildCount() > 0)
            sortByHeaderLayout.removeAllViews();

        if (sortByLabelLDPIArr == null) {
            sortByLabelLDPIArr = subscriptionActivity.getResources().getStringArray(R.array.previous_test_screen_sort_by_array);
        }
        sortByArrayLength = sortByLabelLDPIArr.length;
        View sortByLlInflate;

        for (int i = 0; i < sortByArrayLength; i++) {
            sortByLlInflate = layoutInflater.inflate(R.layout.list_view, null);
            sortByLlInflate.setId(i);
            sortByLlInflate.setTag("SORT_BY_LABEL");

            sortByLlInflate.setContentDescription(sortByLabelLDPIArr[i]);
            TextView tvLabel = sortByLlInflate.findViewById(R.id.label);
            tvLabel.setText(sortByLabelLDPIArr[i]);
            tvLabel.setTextSize(14);
            View radioButton = sortByLlInflate.findViewById(R.id.listViewRadioButton);
            radioButton.setVisibility(View.VISIBLE);

            if (sortByLabelLDPIArr[i].equalsIgnoreCase(selectedSortByString)) {
                radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            }

            sortByLlInflate.setOnClickListener(this);
            sortByHeaderLayout.addView(sortByLlInflate);
            if (i == (sortByArrayLength - 1)) {
                sortByLlInflate.setBackgroundColor(getResources().getColor(
                        R.color.screen_background_white));
                sortBySystemView = sortByLlInflate;
                CommonUtils.showHideGone(sortBySystemView, showSystems);
            }
        }
    }

    /**
     * Deselects all radio buttons in the list.
     */
    private void unSelectAllRadioButtons(final AdapterView<?> filterListView) {
        // An AdapterView's children are only its currently created row views, so only the visible
        // radios are cleared. The adapter is reset right after, so that off-screen rows are drawn
        // correctly too.
        for (int i = 0; i < filterListView.getChildCount(); i++) {
            filterListView.getChildAt(i).findViewById(R.id.listViewRadioButton)
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
        }
    }

    /**
     * Returns true unless some known name is explicitly false. Subjects and systems are checked
     * against their name sets, which never contain "Select All"; question types are checked
     * against the map with "Select All" skipped. A null map or an unrecognised tag gives true.
     */
    private boolean isAllDivisionsSelected(Map<String, Boolean> divisionsMap, String currentMap) {
        boolean isAllDivisionsSelected = true;

        if (divisionsMap != null) {

            if (currentMap.equalsIgnoreCase(FILTER_BY_SUBJECT)) {
                for (String sub : subjectBasedDivisionsSet) {
                    if (divisionsMap.get(sub) != null && !divisionsMap.get(sub)) {
                        isAllDivisionsSelected = false;
                        break;
                    }
                }

            } else if (currentMap.equalsIgnoreCase(FILTER_BY_SYSTEM)) {
                for (String sys : systemBasedDivisionsSet) {
                    if (divisionsMap.get(sys) != null && !divisionsMap.get(sys)) {
                        isAllDivisionsSelected = false;
                        break;
                    }
                }
            } else if (currentMap.equalsIgnoreCase(FILTER_BY_QUESTION_TYPE)) {
                for (Map.Entry<String, Boolean> entry : divisionsMap.entrySet()) {
                    if (!(entry.getKey().equalsIgnoreCase("select all")) && !entry.getValue()) {
                        isAllDivisionsSelected = false;
                        break;
                    }
                }
            }

        }
        return isAllDivisionsSelected;
    }

    /**
     * Returns to the first level of the popup: it hides the item list, re-enables Clear, and
     * recomputes each summary text from its map.
     */
    private boolean closeItemList() {
        isFilterItemListOpened = false;
        previousTestLayout.findViewById(R.id.sort_by_body).setVisibility(View.VISIBLE);
        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(this);
        previousTestLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
        if (!CommonUtils.isNullOrEmpty(subjectsDivisionsMap)) {
            subjectFilterText = setSubjectAndSystemFilterText(subjectsDivisionsMap);
        }
        if (!CommonUtils.isNullOrEmpty(systemsDivisionsMap)) {
            systemFilterText = setSubjectAndSystemFilterText(systemsDivisionsMap);
        }
        if (!CommonUtils.isNullOrEmpty(questionTypeMap)) {
            questionTypeText = setSubjectAndSystemFilterText(questionTypeMap);
        }

        setNarrowByFiltersTextForTextViews();
        return true;
    }

    /**
     * Returns "All" when "Select All" is checked or nothing is checked, "Multiple" when two or
     * more entries are checked, and otherwise the single checked name. For example, {Select
     * All:false, Cardio:true, Renal:false} gives "Cardio". The map must contain "Select All", or
     * the unboxing throws.
     */
    private String setSubjectAndSystemFilterText(Map<String, Boolean> divisionsMap) {

        if (divisionsMap.get("Select All")) {
            return "All";
        }

        String singleSelectedSubject = "";
        int cntSelectedSub = 0;

        for (Map.Entry<String, Boolean> entry : divisionsMap.entrySet()) {
            if (entry.getValue()) {
                cntSelectedSub++;
                singleSelectedSubject = entry.getKey();
            }
        }

        if (cntSelectedSub > 1) {
            return "Multiple";
        } else {
            if (cntSelectedSub == 1) {
                return singleSelectedSubject;
            }
        }
        return "All";
    }

    /**
     * Opens a checkbox list over the given map and disables Clear while it is open. Each tap flips
     * the tapped entry, keeps "Select All" consistent with the others, and refilters straight
     * away.
     */
    private void populateFilterOptionsMap(final Map<String, Boolean> divisionsMap, final String tag,
                                          final String selectedFilterText) {
        isFilterItemListOpened = true;
        CURRENT_LIST_TAG = tag.toUpperCase();
        previousTestLayout.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(null);
        previousTestLayout.findViewById(R.id.sort_by_body).setVisibility(View.VISIBLE);
        ((TextView) previousTestLayout.findViewById(R.id.itemHeader)).setText(CURRENT_LIST_TAG);
        ListView filterItemList = previousTestLayout.findViewById(R.id.filterItemList);
        listAdapter = new TestRecordsFilterAdapter(subscriptionActivity, divisionsMap, sortBySelectedPosition);
        filterItemList.setAdapter(listAdapter);

        filterItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                View checkBox = view.findViewById(R.id.listViewCheckBox);
                String divName = view.findViewById(R.id.label).getTag().toString();

                if (FILTER_BY_SUBJECT.equalsIgnoreCase(tag)) {
                    reloadSystemMap = true;
                }

                String checkTag = checkBox.getTag().toString();
                String checkTagVal = "";

                // A checkbox tag whose prefix before "-" is "check" marks an entry that is
                // currently checked, so the tap unchecks it. A tag without "-" counts as
                // unchecked.
                if (checkTag.contains("-")) {
                    checkTagVal = checkTag.split("-")[0];
                }

                if (checkTagVal.equals("check")) {
                    if (divName.equalsIgnoreCase("select all")) {
                        // Overwriting values for existing keys is not a structural change, so it
                        // does not disturb the keySet iteration.
                        for (String key : divisionsMap.keySet()) { // iterate
                            // over
                            // the
                            // map
                            divisionsMap.put(key, false); // set each value
                            // as false
                        }
                    } else {
                        // Unchecking any single entry also unchecks "Select All", so the summary
                        // text stops reporting "All".
                        divisionsMap.put(divName, false);
                        divisionsMap.put("Select All", false);
                    }
                } else {
                    if (divName.equalsIgnoreCase("select all")) {
                        for (String key : divisionsMap.keySet()) { // iterate
                            // over
                            // the
                            // map
                            divisionsMap.put(key, true); // set each value as
                            // true
                        }
                    } else {
                        divisionsMap.put(divName, true);
                        // "Select All" is checked again only once every other entry is checked.
                        if (isAllDivisionsSelected(divisionsMap, CURRENT_LIST_TAG))
                            divisionsMap.put("Select All", true);

                    }
                }
                listAdapter.notifyDataSetChanged();
                applyReviewFilters(view);
            }
        });
    }

    /**
     * Shows the single-choice question-mode list. A tap sets the keyword from the position, resets
     * the adapter with that position so the mark survives scrolling, and refilters.
     */
    private void populateQuestionModeFilterList(final List<String> questionModeArr) {

        isFilterItemListOpened = true;
        CURRENT_LIST_TAG = "Question Mode".toUpperCase();
        previousTestLayout.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(null);
        ((TextView) previousTestLayout.findViewById(R.id.itemHeader)).setText("Question Mode");
        questionModeListView = previousTestLayout.findViewById(R.id.filterItemList);
        questionModeListView.setAdapter(new ReviewFilterAdapter(subscriptionActivity, questionModeArr, narrowByQuestionModePosition));
        questionModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 ("Any") gives -1, meaning no filter; each later position p gives
                // keyword p-1. For example, "Incorrect" at position 3 gives keyword 2.
                switch (pos) {
                    case 0:
                        narrowByQuestionModeKeyword = -1;
                        break;
                    case 1:
                        narrowByQuestionModeKeyword = 0;
                        break;
                    case 2:
                        narrowByQuestionModeKeyword = 1;
                        break;
                    case 3:
                        narrowByQuestionModeKeyword = 2;
                        break;
                    case 4:
                        narrowByQuestionModeKeyword = 3;
                        break;
                    case 5:
                        narrowByQuestionModeKeyword = 4;
                        break;
                    default:
                        narrowByQuestionModeKeyword = -1;
                }

                narrowByQuestionModePosition = pos;
                unSelectAllRadioButtons(parent);
                view.findViewById(R.id.listViewRadioButton)
                        .setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.radiobutton_selected));

                questionModeListView.setAdapter(new ReviewFilterAdapter(subscriptionActivity, questionModeArr, pos));
                applyReviewFilters(view);
            }
        });
    }

    /**
     * Refreshes the three division summaries, then shows "Any" or the description that
     * CommonUtils.getQuestionMode gives for the current keyword.
     */
    private void setNarrowByFiltersTextForTextViews() {
        setNarrowByFiltersForDivisions();

        if (narrowByQuestionModeKeyword == -1) {
            questionModeText = "Any";
        } else {
            questionModeText = CommonUtils.getQuestionMode(narrowByQuestionModeKeyword).getQuestionModeDesc();
        }

        ((TextView) previousTestLayout.findViewById(R.id.quesionModeText)).setText(questionModeText);

    }

    private void setNarrowByFiltersForDivisions() {
        CommonViewUtils.setTextInTextView((TextView) previousTestLayout.findViewById(R.id.systemText), systemFilterText);
        CommonViewUtils.setTextInTextView((TextView) previousTestLayout.findViewById(R.id.subjectText), subjectFilterText);
        CommonViewUtils.setTextInTextView((TextView) previousTestLayout.findViewById(R.id.questionTypeText), questionTypeText);
    }

    /**
     * Consumes back only while the popup is open. The first press closes an open item list, a
     * later press closes the popup, and with the popup closed the key is passed on.
     */
    private boolean goBack(int keyCode) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isFilterViewOpened) {
                if (isFilterItemListOpened)
                    closeItemList();
                else {
                    closeFilterView();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the division names on the application and then loads records. A failed or error
     * response shows the technical dialog and loads no records.
     */
    private void getDivisionNamesFromServer() {
        try {
            GetDivisionsNameAsyncTask getDivisionsNameAsyncTask = new GetDivisionsNameAsyncTask(subscriptionActivity, isTablet);
            getDivisionsNameAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object apiResponse) {
                    DivisionNamesList divisionNamesList = (DivisionNamesList) apiResponse;
                    if (divisionNamesList != null && divisionNamesList.getErrCode() == 0) {
                        qbankApplication.setDivisionNamesList(divisionNamesList);

                        loadTestRecordsData();
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
                    }
                }
            });
            getDivisionsNameAsyncTask.execute();
        } catch (Exception exception) {
            CommonUtils.ShowDialog(exception, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Finds the popup views, builds the sort rows and wires every header and button to onClick.
     * The question-type header is shown only for CPA. A popup that was open before recreation is
     * reopened, and tapping the dimmed list closes the popup.
     */
    private void initializeFilterView() {
        filterPopupParent = previousTestLayout.findViewById(R.id.sortByNarrowByPopupViewParent);
        filterPopup = previousTestLayout.findViewById(R.id.sortByNarrowByPopupView);
        if (filterPopup != null) {
            View subjectFilterHeader = filterPopup.findViewById(R.id.subjectTextHeader);
            View questionModeHeader = filterPopup.findViewById(R.id.questionModeHeader);
            View backFilter = filterPopup.findViewById(R.id.filterBack);
            View doneFilter = filterPopup.findViewById(R.id.doneFilterTv);
            View clearFilter = filterPopup.findViewById(R.id.clearFilterTv);
            View closeFilter = filterPopup.findViewById(R.id.closeFilterPopup);
            View sortByFilterHeader = filterPopup.findViewById(R.id.sortByHeaderTv);
            View narrowByFilterHeader = filterPopup.findViewById(R.id.narrowByHeaderTv);
            View filterByFilterHeader = filterPopup.findViewById(R.id.filterHeaderTv);

            //init sort by filters
            initializeSortFilterList();

            CommonUtils.showHideGone(subjectFilterHeader, true);
            CommonUtils.showHideGone(questionModeHeader, true);

            View questionTypeHeader = filterPopup.findViewById(R.id.questionTypeHeader);
            if (topLevelProduct.getTopLevelProductId() == QbankEnums.TopLevelProduct.CPA.getTopLevelProductId()) {
                CommonUtils.showHideGone(questionTypeHeader, true);
                CommonUtils.setClickListner(questionTypeHeader, this);
            }

            CommonUtils.setClickListner(subjectFilterHeader, this);
            CommonUtils.setClickListner(filterPopup.findViewById(R.id.systemTextHeader), this);
            CommonUtils.setClickListner(questionModeHeader, this);
            CommonUtils.setClickListner(questionTypeHeader, this);
            CommonUtils.setClickListner(backFilter, this);
            CommonUtils.setClickListner(doneFilter, this);
            CommonUtils.setClickListner(clearFilter, this);
            CommonUtils.setClickListner(closeFilter, this);

            if (isTablet) {
                ((TextView) filterByFilterHeader).setTextSize(18f);
                ((TextView) doneFilter).setTextSize(18f);
                ((TextView) sortByFilterHeader).setTextSize(18f);
                ((TextView) narrowByFilterHeader).setTextSize(18f);
                ((TextView) clearFilter).setTextSize(18f);
            }

            if (isFilterViewOpened) {
                // Passing false opens the popup, restoring the state saved while it was visible.
                showHideFilterMenu(false);
            }

            //set narrow by view(subject,system,question mode text field)
            setNarrowByFiltersTextForTextViews();

            CommonUtils.setClickListner(listLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFilterViewOpened)
                        closeFilterView();
                }
            });
        }
    }

    /**
     * Shows the list header, and the question-type column only for CPA. It then wires the toolbar
     * filter button and builds the filter popup, but only while the activity is alive.
     */
    private void initializeViewForNonSim() {
        CommonUtils.showHideGone(previousTestLayout.findViewById(R.id.previousTestHeader), true);
        CommonUtils.showHideGone(previousTestLayout.findViewById(R.id.question_type_header), topLevelProduct == QbankEnums.TopLevelProduct.CPA);

        if (getActivity() != null && !getActivity().isFinishing()) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

            CommonUtils.showHideGone(toolbar.findViewById(R.id.filterByBtn), true);
            CommonUtils.setClickListner(toolbar.findViewById(R.id.filterByBtn), this);

            initializeFilterView();
        }
    }

    /**
     * Builds the section tabs with "All" (id 0) first, then selects the section saved in
     * preferences, or the first section when none is saved. The filter view is built whether or
     * not sections exist.
     */
    private void buildSectionCategory() {
        if (qbankApplication.getDivisionNamesList() != null) {
            if (!CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap())) {
                if (sectionListMap == null) {
                    sectionListMap = new LinkedHashMap<>();
                }
                Section All = new Section();
                All.setId(0);
                All.setName("All");

                sectionListMap.put(All.getId(), All);
                sectionListMap.putAll(qbankApplication.getDivisionNamesList().getSectionMap());

                sectionsLayout = CommonViewUtils.buildSectionsTabList(layoutInflater, previousTestLayout, sectionListMap.values(), this);

                /**
                 * To fetch the User's previous selected section.
                 * By default, set Section to First Section.
                 */
                Section firstSection = sectionListMap.entrySet().iterator().next().getValue();
                // The default is the first map entry, which is the synthetic "All" section when
                // the map is first built here.
                int doCacheSectionId = (pref != null) ? pref.getInt("SECTION_ID", firstSection.getId()) : firstSection.getId();
                QbankEnums.Section doCacheSection = QbankEnums.Section.getSectionById(doCacheSectionId);
                // isOnLoadSection forces the highlight and the list reload even when the saved id
                // equals the current one. An id that getSectionById does not recognise selects
                // nothing.
                computeSelectedSectionDetails(doCacheSection, true);

            }
        }
        initializeViewForNonSim();
    }

    /**
     * Does nothing when the section is null, or unchanged outside the initial load. Otherwise it
     * moves the highlight, saves the id to preferences, and reloads allTestRecordList for the new
     * section.
     */
    private void computeSelectedSectionDetails(QbankEnums.Section selectedSection, boolean isOnLoadSection) {
        if (selectedSection != null) {
            if (isOnLoadSection || selectedSection.getSectionId() != selectedSectionId) {
                if (!isOnLoadSection) {
                    resetSectionHighlight(selectedSectionId);
                }

                if (sectionsLayout != null)
                    CommonUtils.highlightSection(subscriptionActivity, isTablet, sectionsLayout.findViewById(selectedSection.getSectionId()));

                // apply() writes the preference asynchronously, and the in-memory id is updated
                // right after, so the next screen opens on this section.
                pref.edit().putInt("SECTION_ID", selectedSection.getSectionId()).apply();
                selectedSectionId = selectedSection.getSectionId();

                if (allTestRecordMap != null)
                    fetchTestRecordList();
            }
        }
    }

    /**
     * The heading reflects whether system data exists for the current records.
     */
    private void setupTopicHeading(TextView topicHeading) {
        if (topicHeading != null) {
            if (showSystems)
                topicHeading.setText(getResources().getString(R.string.regularSubjectHeader));
            else
                topicHeading.setText(getResources().getString(R.string.subjects));
        }
    }

    /**
     * Only the subject and system texts reset here. Question type and question mode keep their
     * selections across a section change.
     */
    private void resetSubjectAndSystemFilterText() {
        subjectFilterText = "All";
        systemFilterText = "All";
        setNarrowByFiltersForDivisions();
    }

    private void showCustomDialog(String title, String message) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);

        if (title != null && !title.isEmpty())
            customDialogFragment.setTitle(title);

        customDialogFragment.setMessage(message);
        customDialogFragment.setDisplayNegativeButton(false);
        customDialogFragment.show(getActivity());
    }

    /**
     * Checks that the HTML-encoded input is non-empty. Trimming happens later, in the OK handler.
     */
    private boolean validateTestName(EditText startTestName) {
        return !CommonUtils.isNullOrEmpty(CommonUtils.encodeHTML(startTestName.getText().toString()));
    }
}
