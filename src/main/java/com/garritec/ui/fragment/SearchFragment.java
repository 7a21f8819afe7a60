/*
 * Runs a question search screen. The user types a query, the shared view model runs the search,
 * and matches appear in a recycler list, with a popup to sort them and to narrow them by subject
 * and system. Two maps, one per filter, hold each division name plus a "Select All" entry mapped
 * to whether it is checked. filteredList rebuilds filteredQuestionList from the generated test's
 * full question list, sortByFilters orders it in place, and populateAdapter binds it. State comes
 * back either from the bundle that onSaveInstanceState pushes to RetainedFragment, or from the
 * SearchCriteria that gotoLaunchTestActivity stores on the application before it starts a review.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.SearchCriteria;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.SearchBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.recycleradapters.ReviewTestRecyclerAdapter;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.ui.filter.TestRecordsFilterAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.SearchViewModel;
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
 * Click handling goes through onClick, which switches on each view's tag string. The
 * GoBackInterface is registered with the host in onStart and cleared in onStop, so back presses
 * close the popup's open layers before anything else.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, GoBackInterface {

    /**
     * Set in onCreate by casting the host activity, so this fragment must be hosted by a
     * SubscriptionActivity.
     */
    private SubscriptionActivity subscriptionActivity;
    private QbankEnums.TopLevelProduct topLevelProduct;

    private LayoutInflater layoutInflater;
    View searchView;

    private SearchBinding searchBinding;

    private View searchQuestionHeader;
    private RecyclerView searchQuestionRecyclerView;

    private GeneratedTest generateTest = null;

    private String searchResultText;

    private int SEARCH_RESULT_MSG_ALERT = 1;
    /**
     * Written to the saved bundle under DIALOG_ID.
     */
    private int OPENED_DIALOG_ID;

    /**
     * Index into sortByLabelArr. The same index is used as the view id of each sort row built in
     * initializeSortFilterList.
     */
    private int sortBySelectedPosition = 0;

    /**
     * True while the sort/narrow popup is shown. onResume reopens the popup when this was restored
     * as true.
     */
    private boolean isFilterViewOpened = false;
    /**
     * True while the subject or system checklist is shown inside the popup. goBack and
     * closeFilterView close this inner layer first.
     */
    private boolean isFilterItemListOpened = false;

    /**
     * Sort labels loaded once from a resource array. sortByFilters matches them literally, so the
     * resource entries and the switch cases must agree.
     */
    private List<String> sortByLabelArr;

    private String FILTER_BY_SUBJECT;
    private String FILTER_BY_SYSTEM;
    /**
     * Upper-cased copy of whichever filter name opened the checklist. Every comparison with it is
     * case-insensitive.
     */
    private String CURRENT_LIST_TAG;

    /**
     * Whether the results header, the list and the toolbar filter button are shown. showHideView
     * records it, and it is saved and restored.
     */
    private boolean isHeaderAndFilterVisible;
    private boolean isTablet;

    /**
     * Distinct division names taken from the current results, kept sorted by TreeSet. Questions
     * with an empty system name are filed under "N/A", as in the maps and in filteredList.
     */
    private Set<String> subjectBasedDivisionsSet;
    private Set<String> systemBasedDivisionsSet;

    /**
     * The list the adapter shows: the questions that survive the narrow-by maps, in the chosen
     * sort order. While it is null, populateAdapter binds nothing.
     */
    private List<Question> filteredQuestionList;
    private TestRecordsFilterAdapter listAdapter;
    private QbankApplication qbankApplication;
    private SearchCriteria searchCriteria;
    private String subjectFilterText;
    private String systemFilterText;
    private String selectedSortByString;
    Toolbar toolbar;

    private EditText searchEditText;

    /**
     * Keyed by division name plus "Select All". Maps created here are LinkedHashMaps, so "Select
     * All" stays first in iteration and in the checklist.
     */
    private Map<String, Boolean> subjectsDivisionsMap;
    private Map<String, Boolean> systemsDivisionsMap;

    private SearchViewModel searchViewmodel;
    private View filterPopup;
    private View filterPopupParent;
    private AlertDialog alertDialog;
    public static String TAG = "SearchFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With no application state the user is sent to login and no view is created.
        // onActivityCreated repeats this check and returns early.
        if (null == qbankApplication) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }

        subscriptionActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        subscriptionActivity.getSupportActionBar().setTitle("Search");

        this.layoutInflater = inflater;

        // Inflated without attaching to the container. The fragment manager adds the returned root
        // itself.
        searchBinding = SearchBinding.inflate(inflater, container, false);
        return searchBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the early exit in onCreateView, where no binding was created.
        if (null == qbankApplication) {
            return;
        }

        InputMethodManager imd = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard can only be hidden through a focused view's window token, so nothing
        // happens when no view has focus.
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            imd.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }



        // Keyed by canonical class name in the activity's scope, so a recreated fragment gets the
        // same view model and its pending events.
        searchViewmodel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class.getCanonicalName(), SearchViewModel.class);
        searchBinding.setSearchViewmodel(searchViewmodel);

        // The last search result stored on the application, or null if no search has completed.
        generateTest = qbankApplication.getGeneratedTest();
        searchViewmodel.generatedTest.set(generateTest);


        // Must run before restoring state: it resets the filter texts and sort position to
        // defaults and binds searchEditText and filterPopup, which the code below uses.
        initializeView();

        RetainedFragment dataFragment = RetainedFragment.getInstance(getFragmentManager());
        // The bundle pushed by onSaveInstanceState, if any. When present it takes priority over
        // the SearchCriteria on the application.
        Bundle savedBundle = dataFragment.popData();


        if (savedBundle != null) {
            sortBySelectedPosition = savedBundle.getInt("SORT_BY_SELECTION_POSITION");
           selectedSortByString = savedBundle.getString("SELECTED_SORT_BY_WORD");
            if (savedBundle.getString("SEARCH_RESULTS_TEXT") != null) {
                // onSaveInstanceState stores the search box contents under this key.
                searchResultText = savedBundle.getString("SEARCH_RESULTS_TEXT");
            }
            if (savedBundle.getSerializable("SUBJECTS_HASH_MAP") != null) {
                subjectsDivisionsMap = (LinkedHashMap) savedBundle.getSerializable("SUBJECTS_HASH_MAP");
            }
            if (savedBundle.getSerializable("SYSTEMS_HASH_MAP") != null) {
                systemsDivisionsMap = (LinkedHashMap) savedBundle.getSerializable("SYSTEMS_HASH_MAP");
            }
            if (savedBundle.getSerializable("FILTERED_QUESTION_LIST") != null) {
                filteredQuestionList = (ArrayList<Question>) savedBundle.getSerializable("FILTERED_QUESTION_LIST");
            }
            if (savedBundle.getSerializable("SUBJECT_BASED_DIVISIONS_SET") != null) {
                subjectBasedDivisionsSet = (TreeSet) savedBundle.getSerializable("SUBJECT_BASED_DIVISIONS_SET");
            }
            if (savedBundle.getSerializable("SYSTEM_BASED_DIVISIONS_SET") != null) {
                systemBasedDivisionsSet = (TreeSet) savedBundle.getSerializable("SYSTEM_BASED_DIVISIONS_SET");
            }

            isFilterViewOpened = savedBundle.getBoolean("IS_FILTER_VIEW_OPEN");

            subjectFilterText = savedBundle.getString("SUBJECT_FILTER_TEXT");
            systemFilterText = savedBundle.getString("SYSTEM_FILTER_TEXT");

            CURRENT_LIST_TAG = savedBundle.getString("CURRENT_LIST_TAG");
            // Defaults to false because onSaveInstanceState writes this key only when the
            // checklist was open.
            isFilterItemListOpened = savedBundle.getBoolean("IS_FILTER_ITEM_LIST_OPEN", false);
            isHeaderAndFilterVisible = savedBundle.getBoolean("IS_HEADER_AND_FILTER_VISIBLE", false);

           if(isHeaderAndFilterVisible){
                showHideView(true);
            }

        } else {

            // Restores the state that gotoLaunchTestActivity recorded before launching a review.
            // It is used only when a generated test also survived.
            if(qbankApplication.getSearchCriteria() != null && generateTest != null) {
                subjectsDivisionsMap = qbankApplication.getSearchCriteria().getSubjectMap();
                systemsDivisionsMap = qbankApplication.getSearchCriteria().getSystemMap();
                searchViewmodel.searchQuery.set(qbankApplication.getSearchCriteria().getSearchKey());
                sortBySelectedPosition = qbankApplication.getSearchCriteria().getSortByPosition();
               selectedSortByString = qbankApplication.getSearchCriteria().getSortbyKeyword();
                subjectFilterText = qbankApplication.getSearchCriteria().getSubjectText();
                systemFilterText = qbankApplication.getSearchCriteria().getSystemText();
                // The list that searchPostProcessing or filteredList stored on the generated test.
                filteredQuestionList = generateTest.getFilteredQuestionList();
                isHeaderAndFilterVisible = qbankApplication.getSearchCriteria().isFilterByVisible();
                if(isHeaderAndFilterVisible){
                    showHideView(true);
                }
                // Rebuilds the division sets from the full question list. loadDivisions leaves
                // non-empty maps alone, so the restored check marks are kept.
                populateSubjectAndSystemDivisionsSet();
            }

            // The texts are "All" unless the criteria replaced them, because initializeView ran
            // first.
            if(subjectFilterText.length()>0) {
                (((TextView) searchBinding.filterPopupLayout.findViewById(R.id.subjectText))).setText(subjectFilterText);
            }
            if(systemFilterText.length()>0) {
                (((TextView) searchBinding.filterPopupLayout.findViewById(R.id.systemText))).setText(systemFilterText);
            }
        }

        // The keyboard's search action follows the same path as tapping the search icon.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOnClick();
                    return true;
                }
                return false;
            }
        });

        // Sort rows are built here only when results are visible. Otherwise searchPostProcessing
        // builds them once a search returns matches.
        if (isHeaderAndFilterVisible) {
            initializeSortFilterList();
        }

        setNarrowByFiltersText();
        populateAdapter();

        // Fires when the view model finishes a search. The observer is bound to this fragment's
        // lifecycle.
        searchViewmodel.searchCompletedEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                searchPostProcessing();
            }
        });

        // Go to Launch Test button click
        searchViewmodel.goToLaunchTestEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer selectedRelatedQuestionPosition) {
                try {
                    if (!CommonUtils.isNetworkAvailable(subscriptionActivity)) {
                        CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
                                subscriptionActivity);
                    } else {
                        gotoLaunchTestActivity(generateTest, selectedRelatedQuestionPosition);
                    }
                } catch (Exception e) {
                    CommonUtils.exceptionConditions(e, subscriptionActivity);
                }
            }
        });
        // On a search error, the list is emptied and hidden first. A dialog then appears only if
        // no custom dialog is already showing: user-facing errors show their own message, and
        // technical errors use the generic technical dialog.
        searchViewmodel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException e) {
                if (searchQuestionRecyclerView.getAdapter() != null) {
                    ((ReviewTestRecyclerAdapter) searchQuestionRecyclerView.getAdapter()).setData(null);                }
                showHideView(false);
                if(CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())){
                    return;
                }
                if (e != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();

                    if (!e.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        customDialogFragment.setTitle("Search Results");
                        customDialogFragment.setMessage(e.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }

                    customDialogFragment.show(getActivity());
                }


            }
        });
    }

    /**
     * Resets filter texts and sort choice to defaults, caches the bound views, and wires the
     * tagged controls to onClick. It is also the reason the sort labels load only once per
     * fragment instance.
     */
    private void initializeView(){
        initializeVariables();

        CommonUtils.showHideGone(searchBinding.topicHeading, getResources().getBoolean(R.bool.is_topic_allowed));

        searchBinding.searchImgView.setOnClickListener(this);
        searchView = searchBinding.searchTestLayout;
        // Runs only on the first call in this instance. The heading reads as the combined
        // subject/system header when the test shows systems, and as subject otherwise.
        if (sortByLabelArr == null) {
            sortByLabelArr = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.search_screen_sort_by_array)));
            if (null != generateTest) {
                if (generateTest.showSystems) {
                    TextView subjectSystemHeading;
                    subjectSystemHeading = searchBinding.subjectSystemHeading;
                    if(!CommonUtils.isNull(subjectSystemHeading)){
                        subjectSystemHeading.setText(getResources().getString(R.string.regularSubjectHeader));
                    }

                } else {
                    TextView subjectSystemHeading;
                    subjectSystemHeading = searchBinding.subjectSystemHeading;

                    if(!CommonUtils.isNull(subjectSystemHeading)){
                        subjectSystemHeading.setText(getResources().getString(R.string.subject));
                    }

                }
            }
        }

        FILTER_BY_SUBJECT = subscriptionActivity.getResources().getString(R.string.subjects);
        FILTER_BY_SYSTEM = subscriptionActivity.getResources().getString(R.string.systems);


            filterPopupParent =  searchBinding.filterPopupLayout;

            filterPopup = searchBinding.filterPopupLayout.findViewById(R.id.sortByNarrowByPopupView);


        // The filter button lives in the activity toolbar, not in this binding. onClick reaches it
        // through its "FILTER_BY" tag.
        toolbar = getActivity().findViewById(R.id.toolbar);
        View filterByView = toolbar.findViewById(R.id.filterByBtn);
        filterByView.setOnClickListener(this);

        searchQuestionHeader = searchBinding.searchQuestionHeader;
        searchQuestionRecyclerView = searchBinding.searchQuestionRecyclerView;

        searchEditText = searchBinding.searchEditText;

        // Every view wired here reaches onClick, which calls toString on its tag, so each must
        // carry a tag that matches a case there.
        if (filterPopup != null) {
            View subjectTextHeader = filterPopup.findViewById(R.id.subjectTextHeader);

            CommonUtils.showHideGone(subjectTextHeader, true);

            View doneTV = filterPopup.findViewById(R.id.doneFilterTv);
            View clearTV = filterPopup.findViewById(R.id.clearFilterTv);
            View sortByTV = filterPopup.findViewById(R.id.sortByHeaderTv);
            View narrowByTV = filterPopup.findViewById(R.id.narrowByHeaderTv);
            View filterTV = filterPopup.findViewById(R.id.filterHeaderTv);

            CommonUtils.setClickListner(subjectTextHeader, this);
            CommonUtils.setClickListner(filterPopup.findViewById(R.id.questionModeHeader), this);
            CommonUtils.setClickListner(filterPopup.findViewById(R.id.filterBack), this);
            CommonUtils.setClickListner(doneTV, this);
            CommonUtils.setClickListner(clearTV, this);

            CommonUtils.setClickListner(filterPopup.findViewById(R.id.closeFilterPopup), this);

            // On tablets the popup headings and actions use 18sp text.
            if (isTablet) {
                ((TextView) filterTV).setTextSize(18);
                ((TextView) doneTV).setTextSize(18);
                ((TextView) sortByTV).setTextSize(18);
                ((TextView) narrowByTV).setTextSize(18);
                ((TextView) clearTV).setTextSize(18);
            }
        }
    }

    /**
     * Shows the system filter row when the test has no section name. It then toggles the header,
     * the list and the toolbar filter button together. The flag is recorded even when there is no
     * test and nothing was toggled.
     */
    private void showHideView(Boolean isVisible) {
        if (generateTest != null) {
            if (CommonUtils.isNullOrEmpty(generateTest.getSectionName())) {
                CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), true);
                CommonUtils.setClickListner(filterPopup.findViewById(R.id.systemTextHeader), this);
            }
             CommonUtils.showHideGone(searchQuestionHeader, isVisible);
            CommonUtils.showHideGone(searchQuestionRecyclerView, isVisible);
            CommonUtils.showHideGone(toolbar.findViewById(R.id.filterByBtn), isVisible);
        }
        isHeaderAndFilterVisible= isVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the popup after a restore. Passing false means "currently closed", which opens
        // it.
        if (filterPopup != null && isFilterViewOpened) {
            showHideFilterMenu(false);
        }
    }

    /**
     * FILTER_BY and DONE pass the current open flag, so the same call closes an open popup and
     * opens a closed one.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        switch (tag.toString()) {
            case "SEARCH":
                searchOnClick();
                break;
            case "FILTER_BY":
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "DONE":
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "SHOW_SUBJECT_LIST":
                populateFilterOptionsMap(subjectsDivisionsMap, FILTER_BY_SUBJECT);
                break;
            case "SHOW_SYSTEM_LIST":
                populateFilterOptionsMap(systemsDivisionsMap, FILTER_BY_SYSTEM);
                break;
            case "BACK_FILTER":
                closeItemList();
                break;

            case "CLEAR":
                // Order matters: reset to "All" and position 0, rebuild the radio rows around that
                // position, refresh the labels, then empty both maps. Because the maps are now
                // empty, loadDivisions marks every division checked, and the list is then rebuilt,
                // sorted and rebound.
                initializeVariables();
                initializeSortFilterList();
                setNarrowByFiltersText();
                clearMapValues();
                loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);
                loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
                filteredList();
                populateAdapter();
                break;
            case "SORT_BY_LABEL":
                // The row's id is its index from initializeSortFilterList. For example, tapping
                // the third row gives id 2 and the label at index 2.
                int position = view.getId();
                sortBySelectedPosition = position;
                selectedSortByString = sortByLabelArr.get(position);

                // A view's findViewById matches the view itself when the id equals its own, so
                // this returns the tapped row.
                LinearLayout selectedLayout = view.findViewById(position);
                View parentLayout = (View) view.getParent();

                if (selectedLayout != null) {
                    // Finds each sibling row by its index id under the shared parent and gives
                    // only the chosen one the selected radio drawable.
                    for (int incrementalPosition = 0; incrementalPosition < sortByLabelArr.size(); incrementalPosition++) {
                        View listViewRadioButton = (parentLayout.findViewById(incrementalPosition)).findViewById(R.id.listViewRadioButton);
                        if (incrementalPosition != position) {
                            listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                        } else {
                            listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                        }
                    }
                }
                // Sorts the current filtered list in place, then rebinds so the new order shows.
                if (filteredQuestionList != null) {
                    sortByFilters(filteredQuestionList);
                }
                populateAdapter();
                break;

            default:
                //do nothing
        }
    }

    /**
     * Hides the checklist and re-enables Clear, which populateFilterOptionsMap disables while a
     * list is open. It then recomputes both summary texts from the maps. It always returns true,
     * so closeFilterView goes on to close the popup.
     */
    private boolean closeItemList() {
        isFilterItemListOpened = false;
        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(this);

        ((View) searchBinding.filterPopupLayout.findViewById(R.id.filterItemLayout)).setVisibility(View.GONE);

        if ((null != subjectsDivisionsMap) && subjectsDivisionsMap.size() > 0) {
            subjectFilterText = setSubjectAndSystemFilterText(subjectsDivisionsMap);
        }
        if (systemsDivisionsMap != null && systemsDivisionsMap.size() > 0) {
            systemFilterText = setSubjectAndSystemFilterText(systemsDivisionsMap);
        }

        setNarrowByFiltersText();

        return true;
    }

    /**
     * Gives "All" when "Select All" is checked. Otherwise it counts checked entries: more than one
     * gives "Multiple", exactly one gives that entry's name, and none gives "All". Example:
     * {Select All=false, A=true, B=false} yields "A". The map must hold a "Select All" entry for
     * the first check to unbox.
     */
    private String setSubjectAndSystemFilterText(Map<String, Boolean> divisionsMap) {
        int count = 0;
        String key = "";

        if(divisionsMap.get("Select All")){
            return "All";
        }
        for (Map.Entry<String, Boolean> entry : divisionsMap.entrySet()) {
            if (entry.getValue()) {
                count++;
                key = entry.getKey();
            }
        }
        if (count > 1) {
            return "Multiple";
        } else if (count == 1) {
            return key;
        }
        return "All";
    }

    private void setNarrowByFiltersText() {
        ((TextView) searchBinding.filterPopupLayout.findViewById(R.id.systemText)).setText(systemFilterText);
        (((TextView) searchBinding.filterPopupLayout.findViewById(R.id.subjectText))).setText(subjectFilterText);
    }

    /**
     * Rebuilds the sort radio rows from sortByLabelArr. Each row gets its index as id, the
     * "SORT_BY_LABEL" tag and this fragment as listener, and the row at sortBySelectedPosition
     * starts selected.
     */
    private void initializeSortFilterList() {
        LinearLayout sortByLayout = filterPopup.findViewById(R.id.sortByHeaderLayout);

        sortByLayout.removeAllViews();
        int position = 0;

        for (String text : sortByLabelArr) {
            // Inflated with no parent, so the row's own layout params are not applied until
            // addView.
            View sortByView = layoutInflater.inflate(R.layout.list_view, null);
            sortByView.setId(position);
            sortByView.setTag("SORT_BY_LABEL");

            TextView sortLabelTextView = sortByView.findViewById(R.id.label);
            sortLabelTextView.setText(text);
            sortLabelTextView.setTextSize(14);

            View view = sortByView.findViewById(R.id.listViewRadioButton);
            view.setVisibility(View.VISIBLE);

            if (position == sortBySelectedPosition) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            }

            sortByView.setOnClickListener(this);
            sortByLayout.addView(sortByView);

            position++;

            // The last row gets a white background. It is hidden for the college prep product and
            // otherwise shown only when the test shows systems.
            if (position == sortByLabelArr.size()) {
                sortByView.setBackgroundColor(getResources().getColor(R.color.screen_background_white));
                if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    CommonUtils.showHideGone(sortByView, false);
                } else
                if (null != generateTest) {
                    CommonUtils.showHideGone(sortByView, generateTest.showSystems);
                }
            }
        }
    }

    /**
     * Opens the checklist for one filter map. The adapter is built on the live map, so each tap
     * changes the map that filteredList reads. Clear is disabled while the list is open.
     */
    private void populateFilterOptionsMap(Map<String, Boolean> filtersMap, String menu) {

        isFilterItemListOpened = true;
        CURRENT_LIST_TAG = menu.toUpperCase();

        View itemList = searchBinding.filterPopupLayout.findViewById(R.id.filterItemLayout);
        itemList.setVisibility(View.VISIBLE);

        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(null);

        (((TextView) searchBinding.filterPopupLayout.findViewById(R.id.itemHeader))).setText(CURRENT_LIST_TAG);

        ListView listView = searchBinding.filterPopupLayout.findViewById(R.id.filterItemList);

        listAdapter = new TestRecordsFilterAdapter<String, Boolean>(subscriptionActivity, filtersMap, sortBySelectedPosition);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(

                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View itemView, int position, long id) {
                        View view = itemView.findViewById(R.id.listViewCheckBox);
                        String choice = itemView.findViewById(R.id.label).getTag().toString();
                        String checkTag = "";
                        // The checkbox tag starts with "check" followed by a hyphen when the item
                        // is currently checked. A tap on a checked item unchecks it, and a tap on
                        // any other item checks it.
                        if(view.getTag().toString().contains("-")){
                            String[] splitStr = view.getTag().toString().split("-");
                            checkTag = splitStr[0];
                        }

                        if (checkTag.equals("check")) {
                            // Unchecking "Select All" clears every entry. Unchecking one division
                            // also clears "Select All".
                            if (choice.equalsIgnoreCase("select all")) {
                                for (String c : filtersMap.keySet()) {
                                    filtersMap.put(c, false);
                                }
                            } else {
                                filtersMap.put(choice, false);
                                filtersMap.put("Select All", false);
                            }
                        } else {
                            // Checking "Select All" checks every entry. Checking one division
                            // checks "Select All" only once isAllDivisionsSelected finds no
                            // unchecked division left.
                            if (choice.equalsIgnoreCase("select all")) {
                                for (String c : filtersMap.keySet()) {
                                    filtersMap.put(c, true);
                                }
                            } else {
                                filtersMap.put(choice, true);
                                if (isAllDivisionsSelected(filtersMap, CURRENT_LIST_TAG)) {
                                    filtersMap.put("Select All", true);
                                }
                            }
                        }
                        // Holds the tapped label for now. closeItemList later replaces it with a
                        // summary computed from the map.
                        if (CURRENT_LIST_TAG.equalsIgnoreCase("subject")) {
                            subjectFilterText = choice;
                        } else {
                            systemFilterText = choice;
                        }
                        listAdapter.notifyDataSetChanged();

                        // The tapped row is passed on, and its tag decides whether to sort only or
                        // to re-filter.
                        applyReviewFilters(itemView);
                    }
                });
    }

    /**
     * Defaults used by the first view setup, Clear, each new search and onDestroy.
     */
    public void initializeVariables() {
        systemFilterText = "All";
        subjectFilterText = "All";
        sortBySelectedPosition = 0;
        selectedSortByString = "Question Sequence";
    }

    /**
     * Returns false as soon as a division in the matching set is present in the map and unchecked.
     * Divisions missing from the map are ignored. A null map or an unmatched filter name gives
     * true.
     */
    private boolean isAllDivisionsSelected(Map<String, Boolean> filtersMap, String appliedMap) {
        if (filtersMap != null) {
            if (appliedMap.equalsIgnoreCase(FILTER_BY_SUBJECT)) {
                for (String division : subjectBasedDivisionsSet) {
                    if (filtersMap.containsKey(division) && !filtersMap.get(division)) {
                        return false;
                    }
                }
            } else if (appliedMap.equalsIgnoreCase(FILTER_BY_SYSTEM)) {
                for (String division : systemBasedDivisionsSet) {
                    if (filtersMap.containsKey(division) && !filtersMap.get(division)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True closes the popup. False opens it: hides the keyboard, slides it up over 200 ms, dims
     * the screen behind, and shows the system row only when the test shows systems.
     */
    private void showHideFilterMenu(Boolean isTrue) {

        if (isTrue) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(subscriptionActivity);
            isFilterViewOpened = true;
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slideup);
            int animationDuration = 200;
            bottomUp.setDuration(animationDuration);
            filterPopup.startAnimation(bottomUp);

            // On 10-inch tablets the popup becomes a centered panel sized to 70% of the scaled
            // width and height.
            if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                double fractionWidth = 0.7;
                double fractionHeight = 0.7;
                params.width = CommonUtils.getScaledWidth(fractionWidth, subscriptionActivity);
                params.height = CommonUtils.getScaledHeight(fractionHeight, subscriptionActivity);
                params.gravity = Gravity.CENTER;
                filterPopup.setLayoutParams(params);
                filterPopup.setBackground(getResources().getDrawable(R.drawable.popup_background_white_with_border));
            }

            CommonUtils.dimLayout(searchView);
            CommonUtils.showHideGone(filterPopupParent, isFilterViewOpened);
            if (generateTest !=null && generateTest.showSystems) {
                CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), true);
            } else {
                CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), false);
            }

            // Reopens the checklist that was open before, for example after onResume restores the
            // popup.
            if (isFilterItemListOpened) {
                if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SUBJECT)) {
                    populateFilterOptionsMap(subjectsDivisionsMap, FILTER_BY_SUBJECT);
                } else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SYSTEM)) {
                    populateFilterOptionsMap(systemsDivisionsMap, FILTER_BY_SYSTEM);
                }
            }
        }
    }

    /**
     * Closes an open checklist first, which also refreshes the summaries, then slides the popup
     * down, undims the screen and hides the popup.
     */
    private void closeFilterView() {
        if (isFilterItemListOpened) {
            boolean popBack = closeItemList();
            if (!popBack) {
                return;
            }
        }
        isFilterViewOpened = false;
        Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.slidedown);
        int animationDuration = 200;
        bottomDown.setDuration(animationDuration);
        filterPopup.startAnimation(bottomDown);
        CommonUtils.undimLayout(searchView);
        CommonUtils.showHideGone(filterPopupParent, isFilterViewOpened);

    }

    /**
     * Drops the previous filtered list and resets filters and sort so new results start
     * unfiltered. It then hides the keyboard and starts the search. The results come back through
     * searchCompletedEvent.
     */
    private void searchOnClick() {
        searchViewmodel.searchQuery.set( searchEditText.getText().toString());
        subscriptionActivity.logEvent(SearchFragment.class.getSimpleName(), "search", "search", null);
        filteredQuestionList = null;
        initializeVariables();
        setNarrowByFiltersText();

        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        searchViewmodel.searchQuestionRx(searchViewmodel.searchQuery.get(), topLevelProduct, isTablet);
    }

    /**
     * With matches, it rebuilds the sort rows and heading, shows the count, resets both maps to
     * all checked, rebuilds the sets, and shows every match in returned order. With no matches it
     * hides the results and drops the test. With a null test it shows a technical error. Every
     * case stores the outcome, possibly null, on the application.
     */
    private void searchPostProcessing() {
        generateTest = searchViewmodel.generatedTest.get();

        if (generateTest != null) {
            if (generateTest.getQuestionList() != null && generateTest.getQuestionList().size() > 0) {
                int resultCount = generateTest.getQuestionList().size();
                initializeSortFilterList();

                if (generateTest.showSystems) {
                    TextView subjectSystemHeading;
                    subjectSystemHeading = searchBinding.subjectSystemHeading;
                    if(!CommonUtils.isNull(subjectSystemHeading)){
                        subjectSystemHeading.setText(getResources().getString(R.string.regularSubjectHeader));
                    }
                } else {

                    TextView subjectSystemHeading;
                    subjectSystemHeading = searchBinding.subjectSystemHeading;

                    if(!CommonUtils.isNull(subjectSystemHeading)){
                        subjectSystemHeading.setText(getResources().getString(R.string.subject));
                    }
                }

                // A count equal to the configured maximum is shown as a lower bound. With a
                // maximum of 100, 100 matches reads "100 or more results matched", while 37 reads
                // "37 result(s) matched".
                if ((null != qbankApplication.getDivisionsList()) && resultCount == qbankApplication.getDivisionsList().getMaxQuestions()) {
                    searchResultText = resultCount + " or more results matched";
                } else {
                    searchResultText = resultCount + " result(s) matched";
                }
                showCustomDialog("Search Results", searchResultText);
                // Maps are filled before the sets are built, so loadDivisions finds them non-empty
                // and leaves the all-checked selection as it is.
                populateSubjectAndSystemHashMap();
                populateSubjectAndSystemDivisionsSet();
                initializeFilteredQuestionList();
                filteredQuestionList.addAll(generateTest.getQuestionList());
                generateTest.setFilteredQuestionList(filteredQuestionList);
                showHideView(true);
                populateAdapter();
            } else {

                showHideView(false);
                generateTest =  null;
                searchResultText = "We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test.";
                showCustomDialog("Search Results", searchResultText);
            }
        } else {
            CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@company.example, if the problem persists.",
                    subscriptionActivity);
        }
        qbankApplication.setGeneratedTest(generateTest);
    }

    /**
     * Shows nothing when a custom dialog is already up or the message is null. An empty title is
     * left unset.
     */
    private void showCustomDialog(String title, String message) {
        if(CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())){
            return;
        }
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        if (searchEditText != null) {
            outState.putString("SEARCH_RESULTS_TEXT", searchEditText.getText().toString());
        }

        if (subjectsDivisionsMap != null) {
            outState.putSerializable("SUBJECTS_HASH_MAP", (Serializable) subjectsDivisionsMap);
        }
        if (systemsDivisionsMap != null) {
            outState.putSerializable("SYSTEMS_HASH_MAP", (Serializable) systemsDivisionsMap);
        }

        outState.putInt("SORT_BY_SELECTION_POSITION", sortBySelectedPosition);
        outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        if (filteredQuestionList != null) {
            outState.putSerializable("FILTERED_QUESTION_LIST", (ArrayList) filteredQuestionList);
        }

        outState.putBoolean("IS_HEADER_AND_FILTER_VISIBLE", isHeaderAndFilterVisible);

        outState.putString("SUBJECT_FILTER_TEXT", subjectFilterText);
        outState.putString("SYSTEM_FILTER_TEXT", systemFilterText);

        if (subjectBasedDivisionsSet != null) {
            outState.putSerializable("SUBJECT_BASED_DIVISIONS_SET", (Serializable) subjectBasedDivisionsSet);
        }
        if (systemBasedDivisionsSet != null) {
            outState.putSerializable("SYSTEM_BASED_DIVISIONS_SET", (Serializable) systemBasedDivisionsSet);
        }
        outState.putString("CURRENT_LIST_TAG", CURRENT_LIST_TAG);

        // The texts saved above are the ones from before closeItemList recomputes them. The closed
        // checklist is reopened after a restore because this flag is saved as true.
        if (isFilterItemListOpened) {
            outState.putBoolean("IS_FILTER_ITEM_LIST_OPEN", isFilterItemListOpened);
            closeItemList();
        }

        outState.putString("SELECTED_SORT_BY_WORD", selectedSortByString);

        if(alertDialog !=null){
            alertDialog.dismiss();
        }

        RetainedFragment dataFragment = RetainedFragment.getInstance(getFragmentManager());
        // The clone is taken before outState.clear, so the pushed bundle keeps every value.
        dataFragment.pushData((Bundle) outState.clone(), false);

        outState.clear();
    }

    /**
     * A row tagged "SORT" only re-sorts the current list. Any other tag rebuilds the list from the
     * maps, which also sorts it. Both paths rebind afterwards.
     */
    public void applyReviewFilters(View timeSpentAvgView) {

        if (timeSpentAvgView.getTag().equals("SORT")) {
            sortByFilters(filteredQuestionList);
        } else {
                filteredList();
        }
        populateAdapter();
    }

    /**
     * Binds a new adapter over filteredQuestionList. A non-null list requires a non-null generated
     * test, which supplies the showSystems flag.
     */
    private void populateAdapter() {
        if (filteredQuestionList != null) {
            boolean showSubjectSystem = generateTest.showSystems;
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
            searchQuestionRecyclerView.addItemDecoration(dividerItemDecoration);
            searchQuestionRecyclerView.setAdapter(new ReviewTestRecyclerAdapter(subscriptionActivity, filteredQuestionList, true, searchViewmodel, isTablet, showSubjectSystem));
            searchQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(searchQuestionRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * A question is dropped when the subject map has any checked entry and the question's subject
     * is not checked. The same test applies to the system map, using "N/A" for an empty system. A
     * map with nothing checked filters nothing. Example: subjects {Select All=false, A=true,
     * B=false} keep subject A and drop B.
     */
    private void filteredList() {
        initializeFilteredQuestionList();
        for (Question question : generateTest.getQuestionList()) {

            if (!CommonUtils.isNullOrEmpty(subjectsDivisionsMap) && subjectsDivisionsMap.containsValue(true) && !Boolean.TRUE.equals(subjectsDivisionsMap.get(question.getSuperDivisionName())))
            {
                // excluded by the subject filter
            } else if (!CommonUtils.isNullOrEmpty(systemsDivisionsMap) && systemsDivisionsMap.containsValue(true) &&
                    !Boolean.TRUE.equals(systemsDivisionsMap.get(CommonUtils.isNullOrEmpty(question.getSubDivisionName()) ? "N/A" : question.getSubDivisionName()))) {
                // excluded by the system filter
            } else {
                filteredQuestionList.add(question);
            }
        }

        // The list was just created or cleared, so it is stored on the test and sorted here.
        if(null != filteredQuestionList){
            generateTest.setFilteredQuestionList(filteredQuestionList);
            sortByFilters(filteredQuestionList);
        }
    }

    /**
     * Sorts in place by the label at the selected position. Fixed labels map to their comparators,
     * the localized subject and system labels are checked next, and any other label leaves the
     * order unchanged. A null or empty list is left untouched.
     */
    private void sortByFilters(List<Question> filteredShuffledQuestionList) {
        if (filteredShuffledQuestionList != null && !filteredShuffledQuestionList.isEmpty()) {
            switch (sortByLabelArr.get(sortBySelectedPosition)) {
                case "Question Sequence": {
                    Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.QuestionSequenceComparator());
                    break;
                }
                case "Question ID": {
                    Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.QuestionIndexComparator());
                    break;
                }
                case "% Correct Avg": {
                    Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.CorrectaAvgComparator());
                    break;
                }

                case "Topic": {
                    Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.TitleComparator());
                    break;
                }
                case "Time Spent": {
                    Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.TimeSpentComparator());
                    break;
                }

                default: {
                    if (subscriptionActivity.getResources().getString(R.string.subject).equals(sortByLabelArr.get(sortBySelectedPosition))) {
                        Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.MainDivisionComparator());
                    } else if (subscriptionActivity.getResources().getString(R.string.system).equals(sortByLabelArr.get(sortBySelectedPosition))) {
                        Collections.sort(filteredShuffledQuestionList, new ReviewSortByComparators.SubDivisionComparator());
                    }
                    break;
                }
            }
        }
    }

    private void populateSubjectAndSystemDivisionsSet() {
        // Clears the sets, or creates them on first use, before refilling them from the full
        // question list.
        clearSetValues();

        for (Question question : generateTest.getQuestionList()) {
            subjectBasedDivisionsSet.add(question.getSuperDivisionName());
            if (systemBasedDivisionsSet != null) {
                systemBasedDivisionsSet.add(CommonUtils.isNullOrEmpty(question.getSubDivisionName()) ? "N/A" : question.getSubDivisionName());
            }
        }
        if (subjectBasedDivisionsSet != null) {
            loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);
        }
        if (systemBasedDivisionsSet != null) {
            loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
        }
    }

    private void clearSetValues() {
        if (subjectBasedDivisionsSet == null) {
            subjectBasedDivisionsSet = new TreeSet<>();
        } else {
            subjectBasedDivisionsSet.clear();
        }
        if (systemBasedDivisionsSet == null) {
            systemBasedDivisionsSet = new TreeSet<>();
        } else {
            systemBasedDivisionsSet.clear();
        }
    }

    /**
     * Only an empty map is filled, with "Select All" and every division checked. A map that
     * already has entries keeps its existing keys and values unchanged.
     */
    private void loadDivisions(Set<String> divisionsSet, Map<String, Boolean> divisionsMap) {
        boolean shouldSelectAll = divisionsMap.isEmpty();

        addView(divisionsMap, "Select All", shouldSelectAll);

        List<String> divisionsList = new ArrayList<>(divisionsSet);
        Collections.sort(divisionsList);

        for (String division : divisionsList) {
            addView(divisionsMap, division, shouldSelectAll);
        }
    }

    private void addView(Map<String, Boolean> filtersMap, String text, boolean shouldSelectAll) {
        if (shouldSelectAll) {
            filtersMap.put(text, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        filteredQuestionList = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initializeVariables();
        isFilterViewOpened = false;
        if(null !=searchBinding) {
            CommonUtils.showHideGone(searchBinding.filterPopupLayout.findViewById(R.id.filterItemLayout), false);
        }
    }

    /**
     * Clears both maps, puts "Select All" first, then adds every division from the results as
     * checked. A repeated division just overwrites its own key.
     */
    private void populateSubjectAndSystemHashMap() {

        clearMapValues();
        subjectsDivisionsMap.put("Select All", true);
        if (systemsDivisionsMap != null) {
            systemsDivisionsMap.put("Select All", true);
        }

        for (Question question : generateTest.getQuestionList()) {
            subjectsDivisionsMap.put(question.getSuperDivisionName(), true);
            if (systemsDivisionsMap != null) {
                systemsDivisionsMap.put(CommonUtils.isNullOrEmpty(question.getSubDivisionName()) ? "N/A" : question.getSubDivisionName(), true);
            }
        }
    }

    private void clearMapValues() {
        if (subjectsDivisionsMap == null) {
            subjectsDivisionsMap = new LinkedHashMap<>();
        } else {
            subjectsDivisionsMap.clear();
        }
        if (systemsDivisionsMap == null) {
            systemsDivisionsMap = new LinkedHashMap<>();
        } else {
            systemsDivisionsMap.clear();
        }
    }

    private void initializeFilteredQuestionList() {
        if (filteredQuestionList == null) {
            filteredQuestionList = new ArrayList<>();
        } else {
            filteredQuestionList.clear();
        }
    }

    /**
     * Records the current query, maps, sort and filter texts, and visibility in a SearchCriteria
     * on the application, which onActivityCreated reads on return. It then opens the test screen
     * in review and search mode at the tapped index and finishes the host activity.
     */
    private void gotoLaunchTestActivity(GeneratedTest generatedTest, int reviewQuestionIndex) {

        if(searchCriteria==null){
            searchCriteria = new SearchCriteria();
        }

        Intent intent;
        intent = new Intent(subscriptionActivity, LaunchTestActivity.class);
        intent.putExtra("REVIEW_QUESTION_INDEX", reviewQuestionIndex);
        intent.putExtra("IS_REVIEW_MODE", true);
        intent.putExtra("IS_SEARCH_MODE", true);

        searchCriteria.setSubjectMap(subjectsDivisionsMap);
        searchCriteria.setSystemMap(systemsDivisionsMap);
        searchCriteria.setSortByPosition(sortBySelectedPosition);
        searchCriteria.setSearchKey(searchEditText.getText().toString());
        searchCriteria.setSortbyKeyword(selectedSortByString);
        searchCriteria.setSubjectText(subjectFilterText);
        searchCriteria.setSystemText(systemFilterText);
        searchCriteria.setFilterByVisible(isHeaderAndFilterVisible);

        qbankApplication.setSearchCriteria(searchCriteria);

        startActivity(intent);
        subscriptionActivity.finish();
    }

    @Override
    public void goBack() {
        if (isFilterViewOpened) {
            if (isFilterItemListOpened) {
                closeItemList();
            } else {
                closeFilterView();
            }
        } else {
            if(null!=subscriptionActivity) {
                subscriptionActivity.doLogout(subscriptionActivity.getCurrentFocus());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((ParentActivity) getActivity()).setGoBackInterface(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ParentActivity) getActivity()).setGoBackInterface(this);
    }
}
