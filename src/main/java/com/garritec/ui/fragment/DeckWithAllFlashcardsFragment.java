/*
 * Shows the flashcards of each deck as a grid under one tab per deck, with a search box, a filter
 * screen and navigation to viewing or adding flashcards. State lives in activity-scoped view
 * models fetched by canonical class name, so the deck list, selected positions, search query and
 * filtered list outlive this fragment and are shared with the screens it opens. onActivityCreated
 * does the wiring: it loads cards for the selected deck, builds the tabs, and observes view-model
 * events that replace the container with another fragment on the back stack. The options menu
 * reads the view model, so it relies on onActivityCreated having assigned it.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager;
import com.garritec.databinding.DeckWithAllFlashcardsFragmentBinding;
import com.garritec.recycleradapters.FlashcardRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomFlashcardFilterFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.FlashcardFilterViewModel;
import com.garritec.viewmodel.ViewFlashCardViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeckWithAllFlashcardsFragment extends Fragment {

    /**
     * Passed to ParentActivity.setCurrentFragment and logEvent to identify this screen.
     */
    public static final String TAG = "DeckWithAllFlashcardsFragment";
    /**
     * Activity-scoped, so it holds deck list, selected deck and flashcard positions, and search
     * state across fragment recreation.
     */
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    private FlashcardRecyclerAdapter flashcardRecyclerAdapter;
    private TabLayout decksTabLayout;
    /**
     * Stays null in test mode because setupSearch is only reached through setupFilterViewModel,
     * hence the null checks in onPause and onOptionsItemSelected.
     */
    private SearchView searchView;
    /**
     * Kept so the search icon click can make the action_search item visible again after it was
     * hidden.
     */
    private Menu menu;
    private DeckWithAllFlashcardsFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned root itself, so the view is not attached to
        // the container here.
        binding = DeckWithAllFlashcardsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below needs a live activity, both for the ParentActivity cast and for the
        // activity-scoped view models.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            //NOTE :- Use getCanonicalName method to show ViewModel to available to other fragments
            deckWithFlashcardsViewModel = ViewModelProviders.of(getActivity()).get(DeckWithFlashcardsViewModel.class.getCanonicalName(),
                    DeckWithFlashcardsViewModel.class);
            // In test mode the filter view model, search setup and the title change are all
            // skipped.
            if(!deckWithFlashcardsViewModel.isTestMode.get()) {
                setupFilterViewModel();
                ((ParentActivity) getActivity()).getSupportActionBar().setTitle("Flashcards");
            }
            // Business errors show their own message with only an OK button; technical errors show
            // the generic technical dialog. Nothing is shown for a null value or while another
            // custom dialog is already on screen.
            deckWithFlashcardsViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(@Nullable CustomException exception) {
                    //Display error message if any exception occurs
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        if (!exception.isTechnicalError()) {
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            customDialogFragment.setMessage(exception.getMessage());
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        customDialogFragment.show(getActivity());
                    }
                }
            });
            // Gives the layout's binding expressions access to the view model.
            binding.setDeckWithFlashcardViewModel(deckWithFlashcardsViewModel);
            //flashcardRecyclerAdapter initialization with empty flashCard list
            flashcardRecyclerAdapter = new FlashcardRecyclerAdapter(new ArrayList<Flashcard>(0),deckWithFlashcardsViewModel);
            binding.flashcardRecyclerView.setAdapter(flashcardRecyclerAdapter);
            binding.flashcardRecyclerView.setLayoutManager(new AutoFitGridLayoutManager(binding.flashcardRecyclerView.getContext(), 1, true));
            // A non-null query, even an empty one, skips this load, leaving the list to whatever
            // the search path last produced.
            if(deckWithFlashcardsViewModel.searchQuery.get() == null) {
                deckWithFlashcardsViewModel.getFilteredFlashcards(deckWithFlashcardsViewModel.selectedDeckPosition);
            }
            decksTabLayout = binding.decksTabLayout;
            // Tabs are rebuilt and the saved deck position is re-selected on every call of this
            // method.
            populateTabs(deckWithFlashcardsViewModel.deckWithFlashcardsList,deckWithFlashcardsViewModel.selectedDeckPosition);
            //set the tab layout to scroll to the selected deck position
            decksTabLayout.setScrollPosition(deckWithFlashcardsViewModel.selectedDeckPosition, 0f, false);
            // Registered after populateTabs, so the tab selection that populateTabs posts can
            // reach this listener. For position 0 the first tab is already selected by addTab, so
            // that select() counts as a reselect and only populateTabs sets the indicator colour.
            decksTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    //change the corresponding color on changing tab
                    if(deckWithFlashcardsViewModel.searchQuery.get() == null) {
                        // While a search query is set, switching tabs does not reload the list;
                        // only the indicator colour changes.
                        deckWithFlashcardsViewModel.getFilteredFlashcards(tab.getPosition());
                    }
                    // Color.parseColor throws IllegalArgumentException if the deck colour string
                    // is not a valid colour.
                    decksTabLayout.setSelectedTabIndicatorColor(Color.parseColor(deckWithFlashcardsViewModel.deckWithFlashcardsList.get(tab.getPosition()).getDeck().get().getDeckColor().get()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Opens the single-card view for the card at selectedFlashcardPosition, reusing an
            // existing fragment found by tag.
            deckWithFlashcardsViewModel.viewFlashcardEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void command) {
                    if(!getActivity().isFinishing()) {
                        //To show front of flashCard we will mark as flipped false;
                        deckWithFlashcardsViewModel.filterFlashcardList.get(deckWithFlashcardsViewModel.selectedFlashcardPosition).setFlipped(false);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FlashCardViewFragment flashCardViewFragment = (FlashCardViewFragment) fragmentManager.findFragmentByTag(FlashCardViewFragment.TAG);
                        if (flashCardViewFragment == null) {
                            flashCardViewFragment = new FlashCardViewFragment();
                        }
                        // Pass filterFlashcardList to Swipe View Fragment for swiping.
                        ViewFlashCardViewModel viewFlashCardViewModel = ViewModelProviders.of(getActivity()).get(ViewFlashCardViewModel.class.getCanonicalName(), ViewFlashCardViewModel.class);
                        // The same list reference is assigned, so the card view swipes through
                        // exactly the cards currently shown here.
                        viewFlashCardViewModel.flashCardList = deckWithFlashcardsViewModel.filterFlashcardList;
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Enter, exit, pop-enter and pop-exit animations; the back stack entry
                        // makes Back return to this grid, and the state-loss commit still goes
                        // through after the activity has saved its state.
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                .replace(R.id.container_body, flashCardViewFragment, FlashCardViewFragment.TAG)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            });
            // The Flashcard payload is not read; the new screen is configured only through this
            // fragment's arguments.
            deckWithFlashcardsViewModel.addFlashcardEvent.observe(this, new Observer<Flashcard>() {
                @Override
                public void onChanged(@Nullable Flashcard command) {
                    if(!getActivity().isFinishing()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        Fragment fragment = fragmentManager.findFragmentByTag(AddOrEditFlashCardFragment.TAG);
                        if (fragment == null) {
                            fragment = new AddOrEditFlashCardFragment();
                        }
                        // The copy is written back into this fragment's own Bundle, so a second
                        // add event copies it again and still gets the same six fields with id 0.
                        // Fields not listed here keep their default values.
                        if(getArguments() != null &&  getArguments().containsKey("FLASHCARD")) {
                            //If flashcard contains in Arguments then clone flashcard object for fields to be copied and setFlashcardId to zero.
                            Flashcard mainFlashcard = (Flashcard) getArguments().getSerializable("FLASHCARD");
                            if(mainFlashcard != null) {
                                Flashcard flashcard = new Flashcard();
                                flashcard.setFlashcardId(0);
                                flashcard.setSequenceId(mainFlashcard.getSequenceId());
                                flashcard.setSectionId(mainFlashcard.getSectionId());
                                flashcard.setQuestionIndex(mainFlashcard.getQuestionIndex());
                                flashcard.setAbstractId(mainFlashcard.getAbstractId());
                                flashcard.setSubjectId(mainFlashcard.getSubjectId());
                                flashcard.setSystemId(mainFlashcard.getSystemId());
                                getArguments().putSerializable("FLASHCARD",flashcard);
                            }
                        }
                        // The same Bundle object is shared with the add or edit fragment rather
                        // than a copy.
                        fragment.setArguments(getArguments());
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,
                                android.R.anim.fade_out)
                                .replace(R.id.container_body, fragment, AddOrEditFlashCardFragment.TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Clear the focus on searchView if focused
        if(searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * To populate tab header for each deck.
     *
     * @param deckList all deck.
     * @param position current selected deck
     */
    private void populateTabs(List<DeckWithFlashCards> deckList,int position) {
        // Clearing first means a repeated call rebuilds the tabs instead of appending duplicates.
        decksTabLayout.removeAllTabs();
        // With a null or empty deck list no tabs are created and nothing is selected.
        if (!CommonUtils.isNullOrEmpty(deckList)) {
            for (int index = 0, size = deckList.size(); index < size; index++) {
                decksTabLayout.addTab(decksTabLayout.newTab().setText(deckList.get(index).getDeck().get().getDeckName().get()));
            }
            // Selection is deferred until after the tabs have been laid out. position is expected
            // to be in 0..size-1; with three decks and position 2 the third tab is selected and
            // given its deck's colour.
            decksTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    decksTabLayout.getTabAt(position).select();
                    decksTabLayout.setSelectedTabIndicatorColor(Color.parseColor(deckWithFlashcardsViewModel.deckWithFlashcardsList.get(position).getDeck().get().getDeckColor().get()));
                }
            });
        }
    }

    /**
     * Connects the activity-scoped filter view model to the deck view model, opens the filter
     * screen on each openFilterEvent, then prepares search; it only runs outside test mode.
     */
    private void setupFilterViewModel() {
        deckWithFlashcardsViewModel.setFlashcardFilterViewModel(ViewModelProviders.of(getActivity())
                .get(FlashcardFilterViewModel.class.getCanonicalName(), FlashcardFilterViewModel.class));
        deckWithFlashcardsViewModel.openFilterEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void command) {
                ((ParentActivity) getActivity()).logEvent(
                        TAG,
                        "filter_menu_flashcard",
                        "flashcard_filter",
                        null);
                // Reuses an existing filter fragment found by tag instead of creating a new one.
                Fragment flashcardFilterFragment = getActivity().getSupportFragmentManager().findFragmentByTag(CustomFlashcardFilterFragment.TAG);
                if (flashcardFilterFragment == null) {
                    flashcardFilterFragment = new CustomFlashcardFilterFragment();
                }
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom)
                        .replace(R.id.container_body, flashcardFilterFragment, CustomFlashcardFilterFragment.TAG)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        // Search is set up only through this path, so in test mode no query is restored and no
        // search listeners exist.
        setupSearch();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // showSearch true means the search bar is already open, so the toolbar action that opens
        // it is hidden.
        if(deckWithFlashcardsViewModel.showSearch.get()) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Toggles showSearch, which the layout uses, and hides the action so it cannot be
            // tapped twice.
            deckWithFlashcardsViewModel.showSearch.set(!deckWithFlashcardsViewModel.showSearch.get());
            item.setVisible(false);
            if (searchView != null) {
                searchView.requestFocus(View.FOCUS_RIGHT);
            }
        }
        // Every item counts as handled, including ones this method does not recognise.
        return true;
    }

    /**
     * Function to set up search if filter is having query params set, if any
     */
    private void setupSearch() {
        searchView = binding.searchFlashcardView;
        if (searchView != null) {
            // A saved query is restored without submitting, the bar is shown, and filters are
            // reapplied so the list matches the query again.
            if (!CommonUtils.isNullOrEmpty(deckWithFlashcardsViewModel.searchQuery.get())) {
                searchView.setQuery(deckWithFlashcardsViewModel.searchQuery.get(), false);
                deckWithFlashcardsViewModel.showSearch.set(true);
                deckWithFlashcardsViewModel.applyFilters();
            }

            // Sets the icon for the restored or empty text before any typing happens.
            updateSearchCloseIcon(searchView.getQuery().toString());


            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Returning false lets SearchView carry out its default close behaviour after
                    // the view model clears the search.
                    deckWithFlashcardsViewModel.clearSearch(searchView.getQuery().toString());
                    return false;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String searchQuery) {
                    // Returning true marks the submit as handled, so SearchView does no default
                    // submit action.
                    deckWithFlashcardsViewModel.searchFlashcards(searchQuery);
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String searchQuery) {
                    // Typing only swaps the icon; the list changes only on submit or an icon tap.
                    updateSearchCloseIcon(searchQuery);
                    return true;
                }
            });

            // With empty text the icon shows a cross; tapping it re-shows the toolbar search
            // action and runs a search with the empty string.
            binding.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(searchView.getQuery().toString().isEmpty() && menu != null) {
                        menu.findItem(R.id.action_search).setVisible(true);
                    }
                    deckWithFlashcardsViewModel.searchFlashcards(searchView.getQuery().toString());
                    searchView.clearFocus();
                }
            });
        }
    }

    /**
     * Update search close icon based on searchedQuery
     *
     * @param searchQuery user input of current search query
     */
    private void updateSearchCloseIcon(String searchQuery) {
        // For example, typing "a" switches the cross to the search glyph, and deleting it switches
        // back.
        if (searchQuery.isEmpty()) {
            binding.searchIcon.setText(R.string.fa_cross);
        } else {
            binding.searchIcon.setText(R.string.fa_search);
        }
    }
}
