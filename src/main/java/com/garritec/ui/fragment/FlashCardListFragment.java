/*
 * Shows flash cards in a grid inside one of two hosts: a management screen with search, a shuffle
 * switch and a slide-up filter panel (deck, mode, section, subject, system), or a test popup that
 * lists the current deck's cards after a leading placeholder card. Cards come from the application
 * object or from asynchronous loads. Their callbacks cache the map and run applyFilters, which
 * rebuilds flashcardsInCurrentDeck; showHideRecyclerView then installs a fresh adapter or shows
 * the empty view. Filter state lives in fields and in the checked flags of the section and
 * division objects. It survives recreation through a bundle that onSaveInstanceState pushes into
 * RetainedFragment and onCreateView pops. onCreate must resolve the application object first,
 * because onCreateView returns no view without it.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.DeleteFlashCardAsyncTask;
import com.garritec.asynctasks.GetFlashCardsAsyncTask;
import com.garritec.asynctasks.SearchFlashCardsAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Deck;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.FlashCard;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.FlashCardPopupActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.FlashCardListAdapter;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.ListAdapter;
import com.garritec.ui.filter.ReviewFilterAdapter;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives two kinds of clicks: adapter item clicks through ItemClickListener.onClick(View, int),
 * and panel, search and button clicks through View.OnClickListener.onClick(View), which dispatches
 * on the view's tag string.
 */
public class FlashCardListFragment extends Fragment implements ItemClickListener, View.OnClickListener {

    /**
     * The question, sequence, subject, system, section and abstract ids come from arguments or
     * retained data and are only forwarded into the create-card bundle and saved state. Zero
     * counts as unset for every one of them except sectionId, which is written unconditionally.
     */
    private int questionIndex;
    private int sequenceId;
    private int subjectId;
    private int systemId;
    private int sectionId;
    private int abstractId;

    /**
     * Deck whose cards are kept when isSelectAll is false. In the popup host onCreateView
     * overwrites it with the application's selected deck id, so the argument value is not used
     * there.
     */
    private int deckId;
    private View flashCardLayout;
    /**
     * Built in onCreateView with a span count chosen by host, device type and orientation, and
     * attached on each setUpRecyclerView call.
     */
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView myRecyclerView;
    private AppCompatActivity activity;
    private LayoutInflater layoutInflater;
    private Button gotoDeckView;
    /**
     * Replaced by a new instance every time setUpRecyclerView runs with a non-empty list.
     */
    public FlashCardListAdapter flashCardListAdapter;
    /**
     * List backing the adapter. applyFilters and fetchFlashCardListForTest clear and refill it in
     * place. In the popup host index 0 holds the placeholder "add" card, so adapter positions
     * there are one ahead of real cards.
     */
    private ArrayList<FlashCard> flashcardsInCurrentDeck;
    /**
     * Position of the card last opened in details. In the popup host it is the adapter position
     * minus one to skip the placeholder.
     */
    private int flashCardPosition;
    private Boolean deletedFlashCard = false;
    private boolean isTablet;
    /**
     * Set by applyFilters when at least one card passed with showFlashCard true; the details
     * screen receives it as IS_FILTERING_FLASHCARDS.
     */
    private boolean isFilteredRecordFound;
    /**
     * Read from the application in onCreate. It picks the host activity type and which of the two
     * setup branches of onCreateView runs.
     */
    private boolean isFlashCardManagementView;
    /**
     * Decks from the application. deckListNamesArr puts "All" first, so the deck at deckList index
     * i sits at name index i + 1.
     */
    private ArrayList<Deck> deckList;
    /**
     * Index into deckListNamesArr; 0 means the "All" entry.
     */
    private int deckListSelectedPosition = 0;

    /**
     * Mode labels indexed by filterByModeSelectedPosition. applyFilters matches the derived
     * keyword case-insensitively against these four words.
     */
    private final List<String> filterByLabelArr = Arrays.asList("All","Correct", "Incorrect", "Marked");
    private int filterByModeSelectedPosition = 0;
    /**
     * Kept in step with filterByModeSelectedPosition through filterByLabelArr; applyFilters reads
     * only this string, not the position.
     */
    private String filterByModeKeyword = "All";

    /**
     * Cleared at the start of every applyFilters run and set whenever a mode other than All, a
     * section, subject or system restriction, or a search term is in effect.
     */
    private boolean anyFilterApplied = false;

    private final String FILTER_BY_MODE = "FILTER_BY_MODE";
    private final String FILTER_BY_SECTION = "SECTION";
    private final String FILTER_BY_SUBJECT = "SUBJECT";
    /**
     * Not final because onCreateView renames it for one product. It serves as the system sub-list
     * tag, that list's header and the label in the filter summary text.
     */
    private String FILTER_BY_SYSTEM = "System";
    /**
     * Upper-cased tag of the open section, subject or system sub-list. It is saved so
     * showHideFilterMenu can reopen the same list after recreation.
     */
    private String CURRENT_LIST_TAG;
    private final String FILTER_BY_DECK = "DECK";

    private ImageView searchFlashCardImgView;
    private EditText searchEditText;
    /**
     * Mirror of the search box text, updated as a side effect of applyFilters and saved so
     * onCreateView can put it back into the box.
     */
    private String searchKeyword;

    //for pop up
    private View filterPopup;
    /**
     * True while the slide-up filter panel is shown; most touches elsewhere close the panel
     * instead of acting.
     */
    private boolean isFilterViewOpened = false;
    /**
     * True while a deck, section, subject or system sub-list covers the panel. deckListOpened
     * tells the deck radio list apart from the checkbox lists.
     */
    private boolean isFilterItemListOpened = false;
    private boolean deckListOpened = false;
    /**
     * Shared application object supplying decks, division names, the cached card map and the
     * generated test.
     */
    private QbankApplication qbankApplication;
    private ListView filterByModeListView;
    /**
     * Adapter of the mode list; resetFilters moves its selection back to 0.
     */
    private ReviewFilterAdapter filterByModeListAdapter;
    /**
     * Replaced whenever a sub-list opens; the item click handlers redraw rows through this field.
     */
    private ListAdapter listAdapter;
    /**
     * "All" followed by the deck names in deckList order, so positions line up with
     * deckListSelectedPosition.
     */
    private List<String> deckListNamesArr;

    /**
     * Delete-confirmation dialog. The No button, a successful delete and setGotoDeckView dismiss
     * it.
     */
    private AlertDialog alertDialog;
    /**
     * True after the deck filter "All" was chosen; applyFilters then keeps cards of every deck and
     * they are loaded by searchFlashCards.
     */
    private boolean isSelectAll = false;
    /**
     * Cards keyed by flash card id; delete removes entries by that id. In the management view the
     * same map object is stored in the application, so applyFilters' iterator removals also change
     * the cached copy. In the popup host it is the generated test's map.
     */
    private LinkedHashMap<Integer, FlashCard> flashCardMapForSelectedDeck;
    private Toolbar toolbar;
    private View listLayout;
    /**
     * Captured once per onCreateView and used only to pick grid span counts.
     */
    private int screenOrientation;

    /**
     * Summary texts are "All", a single name or "Multiple", and applyFilters skips a category
     * whose text is "All". sectionMap is keyed by section id. The subject and system maps are
     * keyed by division id and hold a "Select All" entry under key 0.
     */
    private String sectionFilterText = "All";
    private Map<Integer, Section> sectionMap;
    private String subjectFilterText = "All";
    private String systemFilterText = "All";
    private Map<Integer, Division> subjectMap;
    private Map<Integer, Division> systemMap;
    /**
     * Only stored, mirrored by the toolbar shuffle icon and handed to the details screen.
     */
    private boolean shuffleOn =false;

    /**
     * Restored from retained data; when true onCreateView reloads the deck from the task instead
     * of filtering the cached map.
     */
    private boolean isDeckChanged = false;
    /**
     * Set when a subject row is tapped and cleared by populateSystemMap.
     */
    private boolean reloadSystemMap = false;
    /**
     * Decides whether the system row is shown and what it is called.
     */
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Set only in the management view; the filter panel, back button and deck-list navigation
     * dereference it.
     */
    private SubscriptionActivity subscriptionActivity;
    private View popupView;
    private PopupWindow pw;
    private Button goNewFlashCardList;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; state
     * arrives through arguments or RetainedFragment instead.
     */
    public FlashCardListFragment(){
    }

    /**
     * When the application object cannot be resolved it returns early, leaving activity null;
     * onCreateView then returns no view. The host cast throws ClassCastException if the activity
     * is not of the type the view mode expects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(getActivity());

        if (qbankApplication == null)
            return;

        isFlashCardManagementView = qbankApplication.isSatManagementView();
        if (isFlashCardManagementView){
            activity = (SubscriptionActivity) getActivity();

        }
        else
            activity =(FlashCardPopupActivity)getActivity();
        isTablet = CommonUtils.isTablet(activity);
    }

    /**
     * Order matters: inflate, restore state (retained bundle first, otherwise arguments), compute
     * the deck list position from the restored deck, then run either the management or the popup
     * setup. Both setups read fields the restore step fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;
        screenOrientation = getResources().getConfiguration().orientation;
        flashCardLayout = inflater.inflate(R.layout.flashcardlist_layout, container, false);

        // The layout is inflated before this check, but nothing is returned without the
        // application object.
        if (qbankApplication == null)
            return null;

        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        myRecyclerView = (RecyclerView) flashCardLayout.findViewById(R.id.flashcardCardView);
        myRecyclerView.setHasFixedSize(false);
        topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());

        listLayout = flashCardLayout.findViewById(R.id.flashCardListLayout);
        goNewFlashCardList = (Button) flashCardLayout.findViewById(R.id.newFlashCardList);
        goNewFlashCardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNewFlashCardsList();
            }
        });

        // Takes the bundle held by RetainedFragment. onSaveInstanceState here pushes one, so a
        // re-created fragment restores from it in preference to its arguments.
        Bundle retainedData = RetainedFragment.getInstance(getFragmentManager()).popData();

        if (qbankApplication != null)
            deckList = (ArrayList<Deck>)qbankApplication.getDeckList();

        if (retainedData != null) {
            isFilteredRecordFound = retainedData.getBoolean("IS_FILTERED_RECORD_FOUND");
            flashCardPosition = retainedData.getInt("FLASHCARD_POSITION");
            deckId = retainedData.getInt("DECK_ID");
            deletedFlashCard = retainedData.getBoolean("DELETED_FLASHCARD");

            // getInt returns 0 for a missing key, which these checks treat as no value, leaving
            // the field unchanged.
            if(retainedData.getInt("SUBJECT_ID")!=0)
                subjectId = retainedData.getInt("SUBJECT_ID");
            if(retainedData.getInt("QUESTION_INDEX")!=0)
                questionIndex = retainedData.getInt("QUESTION_INDEX");
            if(retainedData.getInt("ABSTRACT_ID")!=0)
                abstractId = retainedData.getInt("ABSTRACT_ID");
            if(retainedData.getInt("SYSTEM_ID")!=0)
                systemId = retainedData.getInt("SYSTEM_ID");
            if(retainedData.getInt("SEQUENCE_ID")!=0)
                sequenceId = retainedData.getInt("SEQUENCE_ID");

            // Read without a zero check, so a retained bundle always sets sectionId, to 0 if the
            // key is absent.
            sectionId = retainedData.getInt("SECTION_ID");

            // Applies to both hosts, but only the management view turns it into a keyword below.
            filterByModeSelectedPosition = retainedData.getInt("FILTER_BY_SELECTED_POSITION");
            if (isFlashCardManagementView) { //this is to load details in flashcard details

                // Derives the keyword from the stored position, e.g. position 2 gives "Incorrect".
                filterByModeKeyword = filterByLabelArr.get(filterByModeSelectedPosition);
                searchKeyword = retainedData.getString("SEARCH_KEYWORD");

                sectionFilterText = retainedData.getString("SECTION_FILTER_TEXT", "All");
                // A saved map keeps the user's section checks. Without one, the map is rebuilt
                // from division names with every section checked.
                if (retainedData.containsKey("SECTION_MAP") && retainedData.getSerializable("SECTION_MAP") != null) {
                    sectionMap = (LinkedHashMap<Integer, Section>) retainedData.getSerializable("SECTION_MAP");
                } else {
                    populateSectionsMap();
                }
                subjectFilterText = retainedData.getString("SUBJECT_FILTER_TEXT", "All");
                if (retainedData.containsKey("SUBJECT_MAP") && retainedData.getSerializable("SUBJECT_MAP") != null) {
                    subjectMap = (LinkedHashMap<Integer, Division>) retainedData.getSerializable("SUBJECT_MAP");
                } else {
                    populateSubjectsMap();
                }
                systemFilterText = retainedData.getString("SYSTEM_FILTER_TEXT", "All");

                if (retainedData.containsKey("SYSTEM_MAP") && retainedData.getSerializable("SYSTEM_MAP") != null) {
                    systemMap = (LinkedHashMap<Integer, Division>) retainedData.getSerializable("SYSTEM_MAP");
                } else {
                    populateSystemMap();
                }
                isFilterViewOpened = retainedData.getBoolean("IS_FILTER_VIEW_OPEN", false);
                shuffleOn = retainedData.getBoolean("SHUFFLE_ON", false);
                isFilterItemListOpened = retainedData.getBoolean("IS_FILTER_ITEM_LIST_OPEN", false);
                deckListOpened = retainedData.getBoolean("IS_DECK_LIST_OPENED", false);
                // Saved only while a sub-list was open, so it is null otherwise.
                CURRENT_LIST_TAG = retainedData.getString("CURRENT_LIST_TAG", null);
                if (retainedData.containsKey("IS_SELECT_ALL"))
                    isSelectAll = retainedData.getBoolean("IS_SELECT_ALL", false);
                if (retainedData.containsKey("IS_DECK_CHANGED"))
                    isDeckChanged = retainedData.getBoolean("IS_DECK_CHANGED", false);

            }

        }
        else if (getArguments() != null) // this is to load details in flashcard popup
        {
            deckId = getArguments().getInt("DECK_ID");
            if(getArguments().containsKey("QUESTION_INDEX"))
                questionIndex =getArguments().getInt("QUESTION_INDEX");
            if(getArguments().containsKey("SEQUENCE_ID"))
                sequenceId =getArguments().getInt("SEQUENCE_ID");
            if(getArguments().containsKey("ABSTRACT_ID"))
                abstractId =getArguments().getInt("ABSTRACT_ID");
            if(getArguments().containsKey("SUBJECT_ID"))
                subjectId =getArguments().getInt("SUBJECT_ID");
            if(getArguments().containsKey("SYSTEM_ID"))
                systemId =getArguments().getInt("SYSTEM_ID");
            if(getArguments().containsKey("SECTION_ID"))
                sectionId = getArguments().getInt("SECTION_ID");
        }
        // Must run after deckId and isSelectAll are restored. Example: decks with ids 7 and 9 and
        // deckId 9 give position 2, the second deck after "All".
        deckListSelectedPosition = setDeckListPosition();

        if (isFlashCardManagementView) {
            // A cached map lets the fragment skip the load at the end of this branch;
            // setGotoDeckView clears it to force a fresh load next time.
            flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication.getFlashCardMapForSelectedDeck();
            subscriptionActivity = (SubscriptionActivity) getActivity();
            subscriptionActivity.getSupportActionBar().setTitle("Flashcards");
            subscriptionActivity.setCurrentFragment("Flashcards");
            CommonUtils.hideAllToolbarOptions(subscriptionActivity);
            // The toolbar belongs to the host activity; its back button is repurposed to return to
            // the deck list.
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.backButton).setBackgroundResource(R.drawable.create_text_back_button_rounded_corners);

            gotoDeckView = (Button) toolbar.findViewById(R.id.backButton);
            gotoDeckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGotoDeckView();
                }
            });

            // Touching the grid closes an open filter panel. Returning false lets the grid still
            // scroll and handle the touch.
            myRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFilterViewOpened)
                        closeFilterView();
                    return false;
                }
            });

            listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFilterViewOpened)
                        closeFilterView();
                }
            });

            // Must run before applyFilters, which reads deckListNamesArr at
            // deckListSelectedPosition for the summary text.
            initialiseDeckListForFilter();
            // Builds the mode list with the restored selection highlighted.
            initializeModeFilterList(FILTER_BY_MODE, filterByLabelArr, filterByModeSelectedPosition);

            searchFlashCardImgView = (ImageView) flashCardLayout.findViewById(R.id.searchFlashCardImgView);
            searchEditText = (EditText) flashCardLayout.findViewById(R.id.searchFlashCardEditText);

            // Routes Back pressed while the search box has focus through goBack. Only ACTION_UP is
            // handled, so one press acts once.
            searchEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return event.getAction() == KeyEvent.ACTION_UP && goBack(keyCode);
                }
            });


            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (isFilterViewOpened)
                        closeFilterView();
                }
            });


            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFilterViewOpened)
                        closeFilterView();

                }
            });

            // The keyboard search action runs the filters, which read the box text directly, hides
            // the keyboard and consumes the event.
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        applyFilters();
                        closeKeyBoard();
                        return true;
                    }
                    return false;
                }
            });

            // The switch and the toolbar icon are set from the restored shuffleOn before the
            // listener is attached, so restoring does not fire it.
            SwitchCompat shuffle = (SwitchCompat) flashCardLayout.findViewById(R.id.shuffleSwitchButton);
            shuffle.setChecked(shuffleOn);
            CommonUtils.showHideGone(toolbar.findViewById(R.id.shuffleIcon), shuffleOn);

            shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    shuffleOn = isChecked;
                    CommonUtils.showHideGone(toolbar.findViewById(R.id.shuffleIcon), shuffleOn);
                }
            });


            // Search is shown only in the management view; the popup branch hides it.
            flashCardLayout.findViewById(R.id.flashcardSearchLayout).setVisibility(View.VISIBLE);
            flashCardLayout.findViewById(R.id.flashcardSearchLayout).setOnClickListener(this);

            filterPopup = flashCardLayout.findViewById(R.id.filterPopupView);

            // Listeners are wired only when the layout contains the panel.
            if (filterPopup != null) {
                filterPopup.findViewById(R.id.deckTextHeader).setOnClickListener(this);
                filterPopup.findViewById(R.id.subjectTextHeader).setOnClickListener(this);
                filterPopup.findViewById(R.id.sectionTextHeader).setOnClickListener(this);
                filterPopup.findViewById(R.id.filterBack).setOnClickListener(this);
                filterPopup.findViewById(R.id.doneFilter).setOnClickListener(this);
                filterPopup.findViewById(R.id.clearFilter).setOnClickListener(this);
                // The close button exists only in some layouts, hence the extra null check.
                if (filterPopup.findViewById(R.id.closeFilterPopup) != null)
                    filterPopup.findViewById(R.id.closeFilterPopup).setOnClickListener(this);

                ((TextView) filterPopup.findViewById(R.id.subjectText)).setText(subjectFilterText);

                // The section row keeps its layout text unless sections exist.
                if (!CommonUtils.isNullOrEmpty(sectionMap))
                    ((TextView) filterPopup.findViewById(R.id.sectionText)).setText(sectionFilterText);
                // When CommonUtils.isAsCollegePrep is true the system row is hidden and never gets
                // a click listener.
                if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    filterPopup.findViewById(R.id.systemTextHeader).setOnClickListener(this);
                    ((TextView) filterPopup.findViewById(R.id.systemText)).setText(systemFilterText);
                    // For this product the system category is relabelled both in the panel and,
                    // through FILTER_BY_SYSTEM, in the summary text and sub-list tag.
                    if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                        FILTER_BY_SYSTEM = "Foundation";
                        ((TextView) filterPopup.findViewById(R.id.subDivisionTV)).setText(FILTER_BY_SYSTEM);
                    }
                } else CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader), false);
            }

            searchFlashCardImgView.setOnClickListener(this);


            // Management grid: tablets use 4 columns in portrait and 5 in landscape; phones use 2
            // in either orientation.
            if (isTablet) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                    layoutManager = new GridLayoutManager(getActivity(), 4);
                else
                    layoutManager = new GridLayoutManager(getActivity(), 5);

            } else
                layoutManager = new GridLayoutManager(getActivity(), 2);


            // The search text must be in the box before applyFilters runs, since filtering reads
            // the box and not searchKeyword.
            if (!CommonUtils.isNullOrEmpty(searchKeyword))
                searchEditText.setText(searchKeyword);
            else
                searchEditText.setText("");
            flashCardLayout.findViewById(R.id.flashcardFilterButton).setOnClickListener(this);

            // Loads from the task when there is no cached map for a single deck, or when the deck
            // changed; otherwise it filters the cached map. With isSelectAll set and no map,
            // applyFilters sees nothing and the empty view shows.
            if ((!isSelectAll && flashCardMapForSelectedDeck == null) || isDeckChanged)
                getFlashCardsInSelectedDeck(deckId);
            else
                applyFilters();
            // Passing false opens the panel again after recreation, including any sub-list that
            // was open.
            if (isFilterViewOpened)
                showHideFilterMenu(false);

        } else {

            // The popup host shows cards from the generated test, marking which belong to the
            // selected deck.
            flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication.getGeneratedTest().getFlashCardMap();
            flashCardLayout.findViewById(R.id.flashcardSearchLayout).setVisibility(View.GONE);
            // The application's selected deck takes precedence over the argument value read above.
            deckId = qbankApplication.getSelectedDeckId();

            // Popup grid: tablets use 3 columns in portrait and 5 in landscape; phones use 2 in
            // portrait and 3 in landscape.
            if (isTablet) {

                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                    layoutManager = new GridLayoutManager(getActivity(), 3);
                else
                    layoutManager = new GridLayoutManager(getActivity(), 5);
            } else {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                    layoutManager = new GridLayoutManager(getActivity(), 2);
                else
                    layoutManager = new GridLayoutManager(getActivity(), 3);
            }

            // Without a test map the grid stays empty until loadSelectedFlashCardList supplies
            // one.
            if(flashCardMapForSelectedDeck!=null)
                fetchFlashCardListForTest();
        }



        return flashCardLayout;
    }

    /**
     * Marks every section checked, so a fresh map means no section restriction. Without section
     * names the section row is hidden, and applyFilters skips the section step because the map
     * stays null.
     */
    private void populateSectionsMap() {
        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSectionMap())) {
            sectionMap = new LinkedHashMap<>();
            for (Section section : divisionNamesList.getSectionMap().values()) {
                section.setChecked(true);
                sectionMap.put(section.getId(), section);
            }
        } else {
            flashCardLayout.findViewById(R.id.sectionTextHeader).setVisibility(View.GONE);
        }
    }

    /**
     * Only the popup host fills the list here. A placeholder card tagged "add" goes first, then
     * the cards of deckId in map order. Each card's view flag records whether it belongs to the
     * deck. Example: cards from decks 3, 5 and 3 with deckId 3 give [add, first, third].
     */
    private void fetchFlashCardListForTest() {
        if (flashcardsInCurrentDeck == null)
            flashcardsInCurrentDeck = new ArrayList<FlashCard>();
        else
            flashcardsInCurrentDeck.clear();

        if (!isFlashCardManagementView) {
            FlashCard defaultFlashCard = new FlashCard();
            defaultFlashCard.setDeckColor("#CCCCCC");
            defaultFlashCard.setTags("add");
            flashcardsInCurrentDeck.add(0,defaultFlashCard);
            for (FlashCard flashCard : flashCardMapForSelectedDeck.values()) {
                if(deckId == flashCard.getDeckId()) {
                    flashCard.setIsViewFlashcard(true);
                    flashcardsInCurrentDeck.add(flashCard);
                }else{
                    flashCard.setIsViewFlashcard(false);
                }
            }

            setUpRecyclerView();
        }
    }

    /**
     * Skipped when the host activity is gone or the list is empty. In the popup host the
     * placeholder keeps the list non-empty, so a new adapter is built each call.
     */
    private void setUpRecyclerView() {
        if(activity==null)return;
        if(flashcardsInCurrentDeck.size() > 0) {
            flashCardListAdapter = new FlashCardListAdapter(activity, flashcardsInCurrentDeck, isFlashCardManagementView);
            if (myRecyclerView != null) {
                myRecyclerView.setAdapter(flashCardListAdapter);
                myRecyclerView.setLayoutManager(layoutManager);
                flashCardListAdapter.setClickListener(this);
            }
        }
    }

    /**
     * Swaps only the layout manager for a new grid with the given span count and keeps the current
     * adapter.
     */
    public void setUpRecyclerView(int spanCount) {

        if(myRecyclerView != null)
        myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    }

    /**
     * Rebuilds the names in place: "All" at index 0, then one name per deck in deckList order.
     */
    private void initialiseDeckListForFilter() {
        if(deckListNamesArr==null)
            deckListNamesArr = new ArrayList<String>();
        else
            deckListNamesArr.clear();

        deckListNamesArr.add(0,"All");

        if (deckList != null && deckList.size() > 0) {

            for (int count=0;count<deckList.size();count++) {
                deckListNamesArr.add(deckList.get(count).getDeckName());
            }

            ((TextView) flashCardLayout.findViewById(R.id.filterDeckName)).setText(deckListNamesArr.get(deckListSelectedPosition));
        }
    }

    /**
     * Any item tap while the filter panel is open only closes the panel. Otherwise the view's tag
     * or id decides between create, delete and open-details; position indexes
     * flashcardsInCurrentDeck.
     */
    @Override
    public void onClick(View view, final int position) {

        if (isFilterViewOpened) {
            closeFilterView();
            return;
        }
        if (view.getTag().equals("CREATE")) {
            createFlashCard();
        }
        else if (view.getTag().equals("DELETE_DECK")){
            alertDeleteFlashCard(flashcardsInCurrentDeck.get(position).getFlashCardId());
        }
        else if(view.getId() == R.id.flashCardItemMiddleLayout || view.getId() == R.id.coverImageView){
            loadFlashCardDetailsFragment(position);
        }
    }

    /**
     * Opens the add/edit fragment for the tapped card. The bundle travels through RetainedFragment
     * rather than fragment arguments: any pending bundle is popped, a clone is pushed, and the
     * local copy is cleared. The management view also passes the whole filter state so details can
     * restore it on return.
     */
    private void loadFlashCardDetailsFragment(int position) {
        try
        {
            if (!activity.isFinishing()) {
                Bundle bundle = new Bundle();
                if(!isFlashCardManagementView) {
                    // Subtracts one for the placeholder card, e.g. the first real card at adapter
                    // position 1 becomes FLASHCARD_POSITION 0, while the id is still read at the
                    // adapter position.
                    bundle.putInt("FLASHCARD_POSITION", (position - 1));
                    bundle.putInt("FLASHCARD_ID", flashcardsInCurrentDeck.get(position).getFlashCardId());
                    flashCardPosition        = position-1;
                }
                else{
                    if(subscriptionActivity != null){
                        subscriptionActivity.setCurrentFragment("Flashcard Details");
                    }
                    bundle.putInt("FLASHCARD_POSITION", position);
                    bundle.putInt("FLASHCARD_ID", flashcardsInCurrentDeck.get(position).getFlashCardId());
                    flashCardPosition = position;
                    bundle.putBoolean("IS_FILTERING_FLASHCARDS", isFilteredRecordFound);
                    bundle.putString("SEARCH_KEYWORD", searchEditText.getText().toString());
                    bundle.putBoolean("IS_SELECT_ALL", isSelectAll);
                    bundle.putInt("FILTER_BY_MODE_SELECTED_POSITION", filterByModeSelectedPosition);
                    bundle.putString("SECTION_FILTER_TEXT", sectionFilterText);
                    bundle.putSerializable("SECTION_MAP", (Serializable) sectionMap);
                    bundle.putString("SUBJECT_FILTER_TEXT", subjectFilterText);
                    bundle.putSerializable("SUBJECT_MAP", (Serializable) subjectMap);
                    bundle.putString("SYSTEM_FILTER_TEXT", systemFilterText);
                    bundle.putSerializable("SYSTEM_MAP", (Serializable) systemMap);
                    bundle.putBoolean("SHUFFLE_ON",shuffleOn);
                }

                bundle.putBoolean("isFlashCardManagementView", isFlashCardManagementView);
                bundle.putBoolean("IS_VIEW_FLASHCARD", true);
                bundle.putInt("DECK_ID", deckId);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                // Reuses a fragment already registered under the "Flashcard Details" tag before
                // creating a new one.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("Flashcard Details");
                if(fragment == null)
                    fragment = new AddOrEditFlashCardFragment();

                RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
                retainedFragment.popData();
                RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) bundle.clone(), false);

                bundle.clear();

                qbankApplication.setDeckDisplayOrder(2);

                // The two hosts use different containers; the popup host also recolours its header
                // before the swap.
                if(isFlashCardManagementView)
                    fragmentManager.beginTransaction().replace(R.id.container_body, fragment, "Flashcard Details").commitAllowingStateLoss();
                else {
                    View view = activity.findViewById(R.id.add_edit_activity_layout_header);
                    view.setBackgroundResource(R.color.set_seq_text_color);
                    fragmentManager.beginTransaction().replace(R.id.add_edit_Fragment, fragment, "Flashcard Details").commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            // Any exception while building or committing the transaction is shown as a
            // technical-error dialog instead of propagating.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@provider.example, if the problem persists.", activity);

        }
    }

    /**
     * Opens the add/edit fragment in create mode at position 0 and passes the deck and the context
     * ids, with zero ids omitted except sectionId. Like the details path, it hands the bundle over
     * through RetainedFragment and reuses a fragment found by tag. It always targets the
     * add_edit_Fragment container.
     */
    private void createFlashCard() {
        if (!activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FLASHCARD_POSITION",0); //to track position of flash card opened in details
            bundle.putBoolean("CREATE_FLASH_CARD", true);
            bundle.putBoolean("IS_VIEW_FLASHCARD", false);
            bundle.putBoolean("isFlashCardManagementView", isFlashCardManagementView);
            bundle.putInt("DECK_ID", deckId);
            if(sequenceId!=0)
                bundle.putInt("SEQUENCE_ID",sequenceId);
            if (abstractId!=0)
                bundle.putInt("ABSTRACT_ID", abstractId);
            if(subjectId!=0)
                bundle.putInt("SUBJECT_ID", subjectId);
            if(systemId!=0)
                bundle.putInt("SYSTEM_ID", systemId);
            if (questionIndex!=0)
                bundle.putInt("QUESTION_INDEX", questionIndex);
            bundle.putInt("SECTION_ID", sectionId);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("Flashcard Details");
            if (fragment == null)
                fragment = new AddOrEditFlashCardFragment();

            RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
            retainedFragment.popData();
            RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) bundle.clone(), false);

            bundle.clear();
            fragmentManager.beginTransaction().replace(R.id.add_edit_Fragment, fragment, "Flashcard Details").commitAllowingStateLoss();
        }
    }

    /**
     * Makes the root view focusable and focused so it receives key events; Back on key-up is
     * passed to goBack.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null)
            return;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && goBack(keyCode);
            }
        });
    }
    /**
     * Lets the popup host switch the shown deck. The application and the test map are taken only
     * if no map is held yet; the list is then rebuilt for the new deck.
     */
    public void loadSelectedFlashCardList(int deckId, QbankApplication qbankApplication){
        this.deckId = deckId;
        if(flashCardMapForSelectedDeck == null) {
            this.qbankApplication = qbankApplication;
            flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication.getGeneratedTest().getFlashCardMap();
        }
        fetchFlashCardListForTest();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The dialog cannot be cancelled by touching outside or pressing Back, so the user must
     * choose. Yes starts the asynchronous delete of the given card id.
     */
    private void alertDeleteFlashCard(final int flashCardIdToDelete){
            AlertDialog.Builder builder = builtAlertdialog();
            builder.setCancelable(false);
            builder.setTitle("Delete Flash card?");
            builder.setMessage(R.string.delete_flashcard);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteSelectedFlashCard(flashCardIdToDelete);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }

        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * On success the first card with the id is removed from the list and from the map, then
     * showHideRecyclerView rebuilds the grid or shows the empty view. A non-zero error code shows
     * an error dialog and leaves the list unchanged.
     */
    private void deleteSelectedFlashCard(final int flashCardIdToDelete) {
        try {
            final DeleteFlashCardAsyncTask deleteFlashCardAsyncTask = new DeleteFlashCardAsyncTask(activity,isTablet);
            deleteFlashCardAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    if(deleteFlashCardAsyncTask.getErrorCode() != 0)
                        CommonUtils.ShowDialog(null, deleteFlashCardAsyncTask.getErrorCode(), "Error in deleting flashcard", deleteFlashCardAsyncTask.getErrorMsg(),activity);
                    else {
                        alertDialog.dismiss();
                        if (flashcardsInCurrentDeck != null){
                            for (int i=0;i< flashcardsInCurrentDeck.size();i++){
                                if (flashCardIdToDelete == flashcardsInCurrentDeck.get(i).getFlashCardId()){
                                    flashcardsInCurrentDeck.remove(i);
                                    break;
                                }
                            }
                        }
                            flashCardMapForSelectedDeck.remove(flashCardIdToDelete);
                        showHideRecyclerView();
                    }
                }
            });
            deleteFlashCardAsyncTask.execute(flashCardIdToDelete);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logExceptionInCrashlytics(e);
        }
    }

    /**
     * Pushes a clone of everything into RetainedFragment and then clears outState, so the
     * framework's saved state carries nothing; onCreateView restores from RetainedFragment. The id
     * fields are written only when non-zero, except sectionId.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DECK_ID", deckId);
        outState.putBoolean("DELETED_FLASHCARD", deletedFlashCard);
        outState.putInt("FLASHCARD_POSITION",flashCardPosition);
        outState.putInt("DECK_LIST_SELECTED_POSITION", deckListSelectedPosition);
        outState.putInt("FILTER_BY_SELECTED_POSITION", filterByModeSelectedPosition);
        outState.putBoolean("IS_FILTERED_RECORD_FOUND", isFilteredRecordFound);
        outState.putInt("DECK_FILTER_POSITION", deckListSelectedPosition);
        outState.putString("SEARCH_KEYWORD", searchKeyword);
        // Saved under SEQUENCE_ID, the key onCreateView reads when restoring.
        if(sequenceId!=0)
            outState.putInt("SEQUENCE_ID",sequenceId);
        if(questionIndex!=0)
            outState.putInt("QUESTION_INDEX",questionIndex);
        if(abstractId!=0)
            outState.putInt("ABSTRACT_ID",abstractId);
        if(subjectId!=0)
            outState.putInt("SUBJECT_ID",subjectId);
        if(systemId!=0)
            outState.putInt("SYSTEM_ID",systemId);
        outState.putInt("SECTION_ID",sectionId);

        if(isFlashCardManagementView) {
            // An open sub-list is recorded so it can be reopened, then closed. Closing it first
            // updates the summary texts, so the values saved below reflect the latest checks.
            if(isFilterItemListOpened) {
                outState.putBoolean("IS_FILTER_ITEM_LIST_OPEN", isFilterItemListOpened);
                outState.putBoolean("IS_DECK_LIST_OPENED", deckListOpened);
                outState.putString("CURRENT_LIST_TAG", CURRENT_LIST_TAG);
                closeItemList();
            }
            outState.putString("SECTION_FILTER_TEXT", sectionFilterText);
            outState.putSerializable("SECTION_MAP", (Serializable) sectionMap);
            outState.putString("SUBJECT_FILTER_TEXT", subjectFilterText);
            outState.putSerializable("SUBJECT_MAP", (Serializable) subjectMap);
            outState.putString("SYSTEM_FILTER_TEXT", systemFilterText);
            outState.putSerializable("SYSTEM_MAP", (Serializable) systemMap);
            outState.putBoolean("SHUFFLE_ON",shuffleOn);
            outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
            outState.putBoolean("IS_SELECT_ALL", isSelectAll);
        }
            RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(),false);
            outState.clear();
    }

    /**
     * On API 21 and later the dialog uses the light Material alert theme; older versions use the
     * default builder theme.
     */
    private AlertDialog.Builder builtAlertdialog(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(activity);
    }

    /**
     * Hides any soft keyboard still attached to the focused view when the fragment is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(activity!=null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null)
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Clears the application's cached card map so the next opening of this fragment loads again,
     * then returns to the deck list, reusing a fragment tagged "Deck List" if present. It relies
     * on subscriptionActivity, so it suits only the management view, the only place it is wired.
     */
    private void setGotoDeckView() {
        qbankApplication.setFlashCardMapForSelectedDeck(null);
        if (!activity.isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            if (subscriptionActivity != null) {
                subscriptionActivity.setCurrentFragment("Deck List");
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(subscriptionActivity.getCurrentFragment());

            if (fragment == null)
                fragment = new DeckListFragment();
            fragmentManager.beginTransaction().replace(R.id.container_body, fragment, subscriptionActivity.getCurrentFragment()).commitAllowingStateLoss();
        }
    }

    //this method is to search flash cards in all decks
    private void searchFlashCards() {
        // The result replaces the map even when it is null or empty. A non-empty map is cached in
        // the application and filtered. An error with no cards shows a dialog and leaves the grid
        // as it was. No cards and no error runs applyFilters, which shows the empty view.
        try {
            final SearchFlashCardsAsyncTask  searchFlashCardsAsyncTask = new SearchFlashCardsAsyncTask(activity,isTablet);
            searchFlashCardsAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>)result;
                    if ( flashCardMapForSelectedDeck != null && !flashCardMapForSelectedDeck.isEmpty()) {
                        qbankApplication.setFlashCardMapForSelectedDeck(flashCardMapForSelectedDeck);
                        applyFilters();
                    }

                    else if(searchFlashCardsAsyncTask.getErrorCode() != 0){
                        CommonUtils.ShowDialog(null,searchFlashCardsAsyncTask.getErrorCode(),"Flashcards not found",searchFlashCardsAsyncTask.getErrorMsg(),activity);
                    }
                    else {
                        applyFilters();
                    }
                }
            });
            searchFlashCardsAsyncTask.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logExceptionInCrashlytics(e);

        }
    }

    /**
     * Whatever the task returns, including null, is cached in the application and filtered;
     * applyFilters treats null as no cards.
     */
    private void getFlashCardsInSelectedDeck( int deckId) {
        try {
            final GetFlashCardsAsyncTask getFlashCardsAsyncTask = new GetFlashCardsAsyncTask(activity, isTablet);
            getFlashCardsAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>)result;
                    qbankApplication.setFlashCardMapForSelectedDeck(flashCardMapForSelectedDeck);
                    applyFilters();
                }
            });
            getFlashCardsAsyncTask.execute(new Integer[]{deckId});
        } catch (Exception e) {
            // A failure to start the task shows the technical-error dialog.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@provider.example, if the problem persists.", activity);
        }
    }
    /**
     * Rebuilds flashcardsInCurrentDeck from flashCardMapForSelectedDeck. The steps run in order:
     * deck, then mode, section, subject, system and search text. A card failing a step is hidden
     * and skipped. Cards of other decks, and cards whose subject or system is missing from its
     * map, are removed from the map itself. The summary text is written and the grid refreshed
     * last.
     */
    public void applyFilters() {
        if(flashcardsInCurrentDeck == null)
            flashcardsInCurrentDeck = new ArrayList<FlashCard>();
        else
            flashcardsInCurrentDeck.clear();

        isFilteredRecordFound = false;
        anyFilterApplied = false; // true if any filter beyond the defaults is applied
        boolean showFlashCard;
        if (flashCardMapForSelectedDeck != null && !flashCardMapForSelectedDeck.isEmpty()) {
            Iterator<FlashCard> flashCardIterator = flashCardMapForSelectedDeck.values().iterator();
            while (flashCardIterator.hasNext()) {
                FlashCard flashCard = flashCardIterator.next();
                showFlashCard = false;
                // Removes cards of other decks from the shared map, not just from the list, when a
                // single deck is shown.
                if(!isSelectAll && deckId != flashCard.getDeckId()){
                        flashCardIterator.remove();
                        continue;
                }
                // "All" passes every card. Correct requires a TRUE flag. Incorrect requires a
                // non-null FALSE flag, so unanswered cards with a null flag fail both. Marked uses
                // isMarked.
                if (!CommonUtils.isNullOrEmpty(filterByModeKeyword) && filterByModeKeyword.equalsIgnoreCase("all" )) {
                    showFlashCard = true;
                } else if (!CommonUtils.isNullOrEmpty(filterByModeKeyword) && filterByModeKeyword.equalsIgnoreCase("correct")) {
                    anyFilterApplied = true;
                    if (Boolean.TRUE.equals(flashCard.getCorrect()))
                        showFlashCard = true;
                    else
                    {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                } else if (!CommonUtils.isNullOrEmpty(filterByModeKeyword) && filterByModeKeyword.equalsIgnoreCase("incorrect")) {
                    anyFilterApplied = true;
                    if (flashCard.getCorrect() != null && Boolean.FALSE.equals(flashCard.getCorrect()))
                        showFlashCard = true;
                    else
                    {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                } else if (!CommonUtils.isNullOrEmpty(filterByModeKeyword) && filterByModeKeyword.equalsIgnoreCase("marked")) {
                    anyFilterApplied = true;
                    if (flashCard.isMarked())
                        showFlashCard = true;
                    else
                    {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                }
                // A section restriction applies only when sections exist and the summary is not
                // "All"; the card's section must be present in the map and checked.
                if (!CommonUtils.isNullOrEmpty(sectionMap) && !"All".equalsIgnoreCase(sectionFilterText)) {//filter by section
                    anyFilterApplied = true;
                    if (sectionMap.get(flashCard.getSectionId()) != null && Boolean.TRUE.equals(sectionMap.get(flashCard.getSectionId()).isChecked()))
                        showFlashCard = true;
                    else {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                }
                // With subjects restricted, an unknown subject id removes the card from the map,
                // while a known but unchecked subject only hides it. Example: subjects 4 (checked)
                // and 8 (unchecked) show subject-4 cards, hide subject-8 cards and drop cards with
                // subject 12.
                if (!CommonUtils.isNullOrEmpty(subjectMap) && !"All".equalsIgnoreCase(subjectFilterText)) {//filter by subject
                    anyFilterApplied = true;
                    if (subjectMap.get(flashCard.getSubjectId()) == null) {
                        flashCardIterator.remove();
                        continue;
                    }
                    else if (Boolean.TRUE.equals(subjectMap.get(flashCard.getSubjectId()).getChecked()))
                        showFlashCard = true;
                    else {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                }
                // Same rule as subjects, applied to the card's system id.
                if (!CommonUtils.isNullOrEmpty(systemMap) && !"All".equalsIgnoreCase(systemFilterText)) {//filter by system
                    anyFilterApplied = true;
                    if (systemMap.get(flashCard.getSystemId()) == null) {
                        flashCardIterator.remove();
                        continue;
                    }
                    if (Boolean.TRUE.equals(systemMap.get(flashCard.getSystemId()).getChecked()))
                        showFlashCard = true;
                    else {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }
                }
                // A non-empty search term matches case-insensitively against tags, front text or
                // back text, in that order. searchKeyword is updated only while cards are being
                // checked, so an empty map leaves it as it was.
                if (!CommonUtils.isNullOrEmpty(searchEditText.getText().toString())) {
                    searchKeyword = searchEditText.getText().toString();
                    if (!CommonUtils.isNullOrEmpty(flashCard.getTags()) && containsIgnoreCase(flashCard.getTags(),  searchEditText.getText().toString()))
                        showFlashCard = true;
                    else if (!CommonUtils.isNullOrEmpty(flashCard.getFrontText()) && containsIgnoreCase(flashCard.getFrontText(),   searchEditText.getText().toString()))
                        showFlashCard = true;
                    else if (!CommonUtils.isNullOrEmpty(flashCard.getBackText()) && containsIgnoreCase(flashCard.getBackText(),  searchEditText.getText().toString()))
                        showFlashCard = true;
                    else
                    {
                        flashCard.setIsViewFlashcard(false);
                        continue;
                    }

                    anyFilterApplied = true;
                } else {
                    searchKeyword = "";
                }

                // A card that reaches here passed every active step. The fallback branch adds
                // cards when no filter is active, which covers a mode keyword outside the four
                // labels.
                if (showFlashCard) {
                    isFilteredRecordFound = true;
                    flashCard.setIsViewFlashcard(true);
                    flashcardsInCurrentDeck.add(flashCard);
                }
                else if(!anyFilterApplied) {   //if any filter is not applied show all the flashcards which belongs to selected deck
                    flashCard.setIsViewFlashcard(true);
                    flashcardsInCurrentDeck.add(flashCard);
                }
                else
                    flashCard.setIsViewFlashcard(false);
            }
        }
        // Relies on initialiseDeckListForFilter having run, since it indexes deckListNamesArr.
        // Example: "Deck: All / Mode: Correct / Subject: Multiple / System: All". Sections are not
        // part of the summary.
        String filterDeckName = deckListNamesArr.get(deckListSelectedPosition);
        String filterModeValue = filterByLabelArr.get(filterByModeSelectedPosition);
        String subjectName = subjectFilterText;
        String systemName = FILTER_BY_SYSTEM;
        String systemType = systemFilterText;
        String text = "Deck: " + filterDeckName + " / Mode: " + filterModeValue + " / Subject: " + subjectName + " / " + systemName + ": " + systemType;
        ((TextView) flashCardLayout.findViewById(R.id.filterText)).setText(text);
        showHideRecyclerView();
    }

    /**
     * Case-insensitive substring test. An empty needle matches. Start positions are scanned from
     * the last possible one down to 0, and a full regionMatches runs only where the first
     * character matches in either case. A needle longer than src gives a negative start, so the
     * loop never runs and the result is false. Example: "Heart" and "ear" match at index 1.
     */
    private static boolean containsIgnoreCase(String src, String what) {
        final int length = what.length();
        if (length == 0)
            return true;
        final char firstLo = Character.toLowerCase(what.charAt(0));
        final char firstUp = Character.toUpperCase(what.charAt(0));

        for (int i = src.length() - length; i >= 0; i--) {
            final char ch = src.charAt(i);
            if (ch != firstLo && ch != firstUp)
                continue;
            if (src.regionMatches(true, i, what, 0, length))
                return true;
        }

        return false;
    }
    @Override
    public void onClick(View view) {
        // Tags come from the layout. SHOW_FILTERS, DONE and CLICK_ON_FILTER toggle the panel,
        // because showHideFilterMenu closes it when passed true and opens it when passed false.
        switch (view.getTag().toString()) {

            case "FLASHCARD_SEARCH":
                if (isFilterViewOpened)
                    closeFilterView();
                else {
                    applyFilters();
                    closeKeyBoard();
                }
                break;

            case "SHOW_FILTERS":
                showHideFilterMenu(isFilterViewOpened);
                break;

            case "SEARCH_LAYOUT":
            case "SHUFFLE":
                if (isFilterViewOpened) {
                    closeFilterView();
                }
                break;
            case "DONE":
                showHideFilterMenu(isFilterViewOpened);
                break;

            case "SHOW_DECK_LIST":
                // The deck list is a radio list; sections, subjects and systems use checkbox lists
                // backed by maps.
                populateFilterOptionsList(deckListNamesArr, FILTER_BY_DECK, deckListSelectedPosition);
                break;

            case "SHOW_SECTION_LIST":
                populateSectionFilterOptionsMap(sectionMap, FILTER_BY_SECTION);
                break;
            case "SHOW_SUBJECT_LIST":
                populateFilterOptionsMap(subjectMap, FILTER_BY_SUBJECT, subjectFilterText);
                break;
            case "SHOW_SYSTEM_LIST":
                populateFilterOptionsMap(systemMap, FILTER_BY_SYSTEM, systemFilterText);
                break;

            case "BACK_FILTER":
               closeItemList();
                break;

            case "CLOSE":
                if (isFilterViewOpened)
                    closeFilterView();
                break;
            case "CLICK_ON_FILTER":
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "CLEAR":
                resetFilters();
                break;

        }
    }
    /**
     * Opens the section checkbox list. When it is freshly opened and the summary is "All", every
     * section is checked first. Reopening after recreation skips this, because
     * isFilterItemListOpened is still true, so unsaved choices are kept. Taps only flip checks;
     * applyFilters runs when the panel closes.
     */
    private void populateSectionFilterOptionsMap(final Map<Integer, Section> map, final String tag) {
        CURRENT_LIST_TAG = tag.toUpperCase();
        flashCardLayout.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        ((TextView) flashCardLayout.findViewById(R.id.itemHeader)).setText(CURRENT_LIST_TAG);
        ListView listView = (ListView) flashCardLayout.findViewById(R.id.filterItemList);

        // when the filter text is All, every section starts checked
        if (!isFilterItemListOpened && !CommonUtils.isNullOrEmpty(map)
                && "All".equalsIgnoreCase(sectionFilterText)) {
            for (Map.Entry<Integer, Section> sectionEntry : map.entrySet()) {
                sectionEntry.getValue().setChecked(true);
            }
        }

        isFilterItemListOpened = true;
        listAdapter = new ListAdapter(subscriptionActivity, map, tag, 1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View radioButton = (View) view.findViewById(R.id.listViewCheckBox);
                // The id of the row's label view serves as the section key; the tag "check" on the
                // checkbox means the row is currently checked.
                Integer selectedPosition = view.findViewById(R.id.label).getId();
                if (radioButton.getTag().equals("check")) {
                    map.get(selectedPosition).setChecked(false);
                } else {
                    map.get(selectedPosition).setChecked(true);
                }
                listAdapter.renderCheckBox(radioButton, map.get(selectedPosition).isChecked());
            }
        });
    }

    /**
     * Builds a fresh subject map: a checked "Select All" entry under key 0, then every subject
     * checked, in the order set by DivisionComaparator, which the LinkedHashMap keeps for display.
     */
    private void populateSubjectsMap() {
        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        subjectMap = new LinkedHashMap<>();
        Division all = new Division();
        all.setDivId(0);
        all.setDivName("Select All");
        all.setChecked(true);
        subjectMap.put(0, all);
        if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSuperDivMap())) {
            List<Division> subjectList = new ArrayList<Division>(divisionNamesList.getSuperDivMap().values());
            Collections.sort(subjectList, new ReviewSortByComparators.DivisionComaparator());
            for (Division subject : subjectList) {
                subject.setChecked(true);
                subjectMap.put(subject.getDivId(), subject);
            }
        }
    }

    /**
     * Same layout as the subject map, built from the sub-division names, but the existing map
     * object is cleared and reused. Clears reloadSystemMap once rebuilt.
     */
    private void populateSystemMap() {

        if (systemMap == null)
            systemMap = new LinkedHashMap<>();
        else
            systemMap.clear();

        Division all = new Division();
        all.setDivId(0);
        all.setDivName("Select All");
        all.setChecked(true);
        systemMap.put(0, all);

        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSubDivMap())) {
            List<Division> systemList = new ArrayList<Division>(divisionNamesList.getSubDivMap().values());
            Collections.sort(systemList, new ReviewSortByComparators.DivisionComaparator());
            for (Division system : systemList) {
                system.setChecked(true);
                systemMap.put(system.getDivId(), system);
            }
        }
        reloadSystemMap = false;
    }

    /**
     * Tapping a mode only moves the highlight and updates the keyword; cards are filtered when the
     * panel closes.
     */
    private void initializeModeFilterList(final String filterBytag, List<String> filterByArr, int selectedPosition) {
        filterByModeListView = (ListView) flashCardLayout.findViewById(R.id.modeList);
        filterByModeListAdapter = new ReviewFilterAdapter(activity, filterByArr, selectedPosition);
        filterByModeListView.setAdapter(filterByModeListAdapter);
        filterByModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterByModeListAdapter.setSelectedPosition(position);
                filterByModeListAdapter.notifyDataSetChanged();
                setFilters(position, filterBytag);
            }
        });
    }

    /**
     * The argument is whether the panel is currently open: true closes it, false opens it. Opening
     * slides the panel up, sizes it to 70% of the screen and centres it on 10-inch tablets, and
     * dims the list. It also reopens whichever sub-list was open before, checking deckListOpened
     * before CURRENT_LIST_TAG.
     */
    private void showHideFilterMenu(Boolean isOpened) {
        if (isOpened) {
            closeFilterView();
        } else {
            subscriptionActivity.logEvent(FlashCardListFragment.class.getSimpleName(), "filter_menu_flashcard", "flashcard_filter", null);
            closeKeyBoard();
            isFilterViewOpened = true;
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
            slideUp.setDuration(200L);
            filterPopup.startAnimation(slideUp);

            if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                parms.width =CommonUtils.getScaledWidth(0.7,subscriptionActivity);
                parms.height = CommonUtils.getScaledHeight(0.7,subscriptionActivity);
                parms.gravity = Gravity.CENTER;
                filterPopup.setLayoutParams(parms);
                filterPopup.setBackground(getResources().getDrawable(R.drawable.popup_background_white_with_border));
            }
            CommonUtils.dimLayout(listLayout);
            CommonUtils.showHideGone(filterPopup, isFilterViewOpened);

            if (isFilterItemListOpened) {
                if (deckListOpened) {
                    populateFilterOptionsList(deckListNamesArr, FILTER_BY_DECK, deckListSelectedPosition);
                } else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SUBJECT))
                    populateFilterOptionsMap(subjectMap, FILTER_BY_SUBJECT, subjectFilterText);
                else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SYSTEM))
                    populateFilterOptionsMap(systemMap, FILTER_BY_SYSTEM, systemFilterText);
                else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_SECTION)) {
                    populateSectionFilterOptionsMap(sectionMap, FILTER_BY_SECTION);
                }
            }
        }
    }

    /**
     * An empty or missing list hides the grid and shows the empty view; otherwise a new adapter is
     * installed.
     */
    private void showHideRecyclerView(){

        if(flashcardsInCurrentDeck == null||flashcardsInCurrentDeck.size() == 0){
            myRecyclerView.setVisibility(View.GONE);
            flashCardLayout.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        else {
            myRecyclerView.setVisibility(View.VISIBLE);
            flashCardLayout.findViewById(R.id.empty_view).setVisibility(View.GONE);
            setUpRecyclerView();
        }
    }
    /**
     * Deck position 0 ("All") sets isSelectAll and searches every deck. Any other position maps to
     * deckList index position − 1, e.g. position 2 loads deckList.get(1). Deck changes reload at
     * once and filter in the task callback. Mode changes only update the keyword.
     */
    private void setFilters(int position, String filterBy) {
        switch (filterBy) {

            case FILTER_BY_DECK:
                deckListSelectedPosition = position;
                String deckSelected = deckListNamesArr.get(deckListSelectedPosition);
                if(deckSelected.equalsIgnoreCase("all")) {
                    isSelectAll = true;
                    searchFlashCards();
                }
                else {
                    deckId = deckList.get(deckListSelectedPosition - 1).getDeckId();
                    isSelectAll = false;
                    getFlashCardsInSelectedDeck(deckId);
                }
                ((TextView) flashCardLayout.findViewById(R.id.filterDeckName)).setText(deckSelected);
                break;
            case FILTER_BY_MODE:
                filterByModeSelectedPosition = position;
                filterByModeKeyword = filterByLabelArr.get(filterByModeSelectedPosition);
                break;
        }
    }

    /**
     * Radio list for decks. Selecting a row clears the radio drawable at selectedPosition among
     * the list's current child rows and marks the tapped one. It then applies the deck through
     * setFilters, which starts a load, and closes the sub-list.
     */
    private void populateFilterOptionsList(final List<String> list, final String tag, final int selectedPosition) {
        isFilterItemListOpened = true;
        deckListOpened = true;
        flashCardLayout.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        ((TextView) flashCardLayout.findViewById(R.id.itemHeader)).setText(tag);
        ListView listView = (ListView) flashCardLayout.findViewById(R.id.filterItemList);
        listAdapter = new ListAdapter(subscriptionActivity, list, tag, isTablet, selectedPosition,0);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getChildAt(selectedPosition) != null)
                    parent.getChildAt(selectedPosition).findViewById(R.id.listViewRadioButton).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.radiobutton_unselected));
                view.findViewById(R.id.listViewRadioButton).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.radiobutton_selected));
                setFilters(position, tag);
                isFilterItemListOpened = false;
                deckListOpened = false;
                flashCardLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a subject or system checkbox list. When freshly opened with summary "All" but "Select
     * All" unchecked, every row is checked first, matching what "All" means. It expects the map to
     * hold the key 0 "Select All" entry that the populate methods insert.
     */
    private void populateFilterOptionsMap(final Map<Integer, Division> map, final String tag, final String filterText) {


        CURRENT_LIST_TAG = tag.toUpperCase();
        flashCardLayout.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        ((TextView) flashCardLayout.findViewById(R.id.itemHeader)).setText(CURRENT_LIST_TAG);
        ListView listView = (ListView) flashCardLayout.findViewById(R.id.filterItemList);

        // when the filter text is All but "Select All" is unchecked, check every division
        if (!isFilterItemListOpened && !CommonUtils.isNullOrEmpty(map)
                && "All".equalsIgnoreCase(filterText)
                && !map.get(0).getChecked()) {
            for (Map.Entry<Integer, Division> divisionEntry : map.entrySet()) {
                divisionEntry.getValue().setChecked(true);
            }
        }

        isFilterItemListOpened = true;
        listAdapter = new ListAdapter(subscriptionActivity, map, tag.toUpperCase(), isTablet, 1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View radioButton = (View) view.findViewById(R.id.listViewCheckBox);
                Integer selectedPosition = view.findViewById(R.id.label).getId();

                // Any change to subjects marks the system map for rebuilding.
                if (FILTER_BY_SUBJECT.equalsIgnoreCase(tag))
                    reloadSystemMap = true;

                // "Select All" (key 0) checks or unchecks every row. Unchecking one row also
                // clears "Select All", and checking one re-checks it once all others are checked.
                // Example with keys 0, 4 and 8 all checked: tapping 4 clears 4 and 0, and tapping
                // 4 again sets 4 and, all being checked, 0.
                if (radioButton.getTag().equals("check")) {
                    if (selectedPosition == 0)
                    {
                        for (Map.Entry<Integer, Division> divisionEntry : map.entrySet()) {
                            divisionEntry.getValue().setChecked(false);
                        }
                    } else {
                        map.get(selectedPosition).setChecked(false);
                        map.get(0).setChecked(false);
                    }
                } else {
                    if (selectedPosition == 0)
                    {
                        for (Map.Entry<Integer, Division> divisionEntry : map.entrySet()) {
                            divisionEntry.getValue().setChecked(true);
                        }
                    } else {
                        map.get(selectedPosition).setChecked(true);
                        if (isAllDivisionsSelected(map))
                            map.get(0).setChecked(true);
                    }
                }

                listAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Skips the entry with division id 0. A null or empty map counts as fully selected.
     */
    private boolean isAllDivisionsSelected(Map<Integer, Division> divisionMap) {
        if (divisionMap != null) {
            for (Division div : divisionMap.values()) {
                if (div.getDivId() != 0 && !div.getChecked())
                    return false;
            }
        }
        return true;
    }

    /**
     * Closes any sub-list first, which refreshes the summary texts, then slides the panel down,
     * undims the list and runs applyFilters, so choices made in the panel take effect here.
     */
    private void closeFilterView() {
            if (isFilterItemListOpened) {
                if (!closeItemList()) {
                    return;
                }
            }
        isFilterViewOpened = false;
        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown);
        slideUp.setDuration(200L);
        filterPopup.startAnimation(slideUp);
        CommonUtils.undimLayout(listLayout);
        CommonUtils.showHideGone(filterPopup, isFilterViewOpened);

        applyFilters();
    }

    /**
     * Recomputes the section, subject and system summary texts from the current checks and shows
     * them. The section text is updated only when sections exist. Returns true, so closeFilterView
     * goes on to close the panel.
     */
    private boolean closeItemList() {
        isFilterItemListOpened = false;
        deckListOpened = false;

        flashCardLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);

        if (!CommonUtils.isNullOrEmpty(sectionMap)) {
            sectionFilterText = setSectionFilterText(sectionMap);
            ((TextView) flashCardLayout.findViewById(R.id.sectionText)).setText(sectionFilterText);
        }

        subjectFilterText = setSubjectAndSystemFilterText(subjectMap);
        ((TextView) flashCardLayout.findViewById(R.id.subjectText)).setText(subjectFilterText);

        systemFilterText = setSubjectAndSystemFilterText(systemMap);
        ((TextView) flashCardLayout.findViewById(R.id.systemText)).setText(systemFilterText);

        return true;
    }

    //This method is used to resolve the filter text to be displayed based on the divisions selected
    private String setSubjectAndSystemFilterText(Map<Integer, Division> divisionMap) {
        // A checked "Select All" gives "All". Otherwise checked entries are counted and the loop
        // stops at the second with "Multiple". Exactly one checked gives its name, e.g. only
        // division 4 gives division 4's name. None checked also gives "All", which applyFilters
        // treats as no restriction.
        if (divisionMap.get(0).getChecked())
            return "All";
        int count = 0;
        Division selectedDivision = null;
        for (Division div : divisionMap.values()) {
            if (div.getChecked()) {
                selectedDivision = div;
                count += 1;
                if (count > 1)
                    return "Multiple";
            }
        }

        if (count == 1 && selectedDivision != null)
            return selectedDivision.getDivName();   //return the name of the division chosen
        // no division selected
        else
            return "All";
    }


    /**
     * Sections have no "Select All" entry, so the count decides. One checked gives its name; more
     * than one but fewer than all gives "Multiple"; all or none gives "All". Example with three
     * sections: two checked gives "Multiple", three or zero give "All".
     */
    private String setSectionFilterText(Map<Integer, Section> sectionMap) {
        int sectionSelectedCount = 0;
        Section sectionSelected = null;
        for (Section section : sectionMap.values()) {
            if (section.isChecked()) {
                sectionSelectedCount++;
                sectionSelected = section;
            }
        }
        if (sectionSelectedCount == 1 && sectionSelected != null) {
            return sectionSelected.getName();
        } else if (sectionSelectedCount > 1 && sectionSelectedCount < sectionMap.size()) {
            return "Multiple";
        } else {
            return "All";
        }
    }
    /**
     * Back first closes an open sub-list, then the panel, and consumes the key. With nothing open
     * it goes to the deck list and consumes the key as well.
     */
    private boolean goBack(int keyCode){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the popup host Back is not consumed here, so the host activity handles it.
            if (isFlashCardManagementView){
                if (isFilterViewOpened) {
                    if (isFilterItemListOpened) {
                        closeItemList();
                    } else {
                        closeFilterView();
                    }
                    return true;
                } else {
                   setGotoDeckView();
                   return true;
                }
            }
        }
        return false;
    }

    /**
     * A failure while hiding the keyboard is only logged.
     */
    private void closeKeyBoard() {
        try {
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView = activity.getCurrentFocus();
                if (focusView != null)
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("Keyboard closing error", e.getMessage());
        }
    }

    /**
     * Returns every filter to its default. Deck goes to "All", which starts a search of all decks.
     * Sections, subjects and systems become fully checked with "All" texts; mode goes to position
     * 0 and shuffle off. applyFilters then runs on the current map, and the search callback runs
     * it again on the full result.
     */
    private void resetFilters() {

        setFilters(0, FILTER_BY_DECK);

        qbankApplication.getDivisionNamesList().getSectionMap();
        if (!CommonUtils.isNullOrEmpty(sectionMap)) {
            for (Section section : sectionMap.values())
                section.setChecked(true);
            sectionFilterText = "All";
            ((TextView) flashCardLayout.findViewById(R.id.sectionText)).setText(sectionFilterText);
        }

        subjectFilterText = "All";
        ((TextView) filterPopup.findViewById(R.id.subjectText)).setText(subjectFilterText);
        // resetting subject map
        if (!CommonUtils.isNullOrEmpty(subjectMap)) {
            for (Map.Entry<Integer, Division> entry : subjectMap.entrySet())
                entry.getValue().setChecked(true);
        }


        // systems are reset only when the product has them
        if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
            if (!CommonUtils.isNullOrEmpty(systemMap)) {
                // resetting system map
                for (Map.Entry<Integer, Division> entry : systemMap.entrySet())
                    entry.getValue().setChecked(true);

                systemFilterText ="All";
                ((TextView) flashCardLayout.findViewById(R.id.systemText)).setText(systemFilterText);
            }
        }

        filterByModeListAdapter.setSelectedPosition(0);
        filterByModeListAdapter.notifyDataSetChanged();
        setFilters(0, FILTER_BY_MODE);
        shuffleOn = false;
        SwitchCompat shuffle = (SwitchCompat) flashCardLayout.findViewById(R.id.shuffleSwitchButton);
        shuffle.setChecked(shuffleOn);
        CommonUtils.showHideGone(toolbar.findViewById(R.id.shuffleIcon), shuffleOn);
        applyFilters();
    }

    /**
     * Returns the index into deckListNamesArr: 0 when all decks are selected, otherwise one more
     * than the matching deck's index in deckList. Example: deck ids [7, 9] and deckId 9 give 2.
     * With no match the previous value is kept.
     */
    private Integer setDeckListPosition() {
        if (Boolean.TRUE.equals(isSelectAll)) {
            deckListSelectedPosition = 0;
            return deckListSelectedPosition;
        }
        if (deckList != null && !deckList.isEmpty()) {
            for (int count = 0; count < deckList.size(); count++) {
                if (deckList.get(count).getDeckId() == deckId) {
                      deckListSelectedPosition = count+1;
                      return deckListSelectedPosition;
                }
            }
        }
        return deckListSelectedPosition;
    }

    /**
     * Replaces the main container with the fragment registered as "Flashcard Details" if one
     * exists, otherwise with a new FlashCardViewFragment, and registers it under "New Flash Card
     * List".
     */
    public void goNewFlashCardsList(){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("Flashcard Details");
        if(fragment == null)
            fragment = new FlashCardViewFragment();

        fragmentManager.beginTransaction().replace(R.id.container_body,fragment, "New Flash Card List").commitAllowingStateLoss();
    }
}
