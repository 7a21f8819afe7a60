/*
 * Backs a flashcard deck screen. It loads decks and their flashcards from RestQbankService on an
 * I/O thread, publishes them into observable lists on the main thread, and signals the view
 * through one-shot SingleLiveEvent fields. A deck's full card list is fetched lazily by
 * loadFlashcards, which then dispatches the requested event through loadEvent. applyFilters builds
 * filterFlashcardList from either the selected deck or the latest search results, using criteria
 * from a FlashcardFilterViewModel attached with setFlashcardFilterViewModel. selectedDeckPosition,
 * searchQuery and fetchData are shared across these paths, so the order of calls decides which
 * deck and which source list each step reads.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;

import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class DeckWithFlashcardsViewModel extends AndroidViewModel {

    /**
     * Holds the Disposable of whichever request subscribed last; every request overwrites it, and
     * onCleared disposes only what it holds at that moment.
     */
    private Disposable disposable;
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Gates both initialize overloads: true means the deck list must be loaded. It turns false
     * after a successful load from initialize or after a test-mode initialize, and turns true
     * again via setFetchData or removeFlashcardFromOriginalList outside test mode.
     */
    private boolean fetchData = true;
    public ObservableArrayList<DeckWithFlashCards> deckWithFlashcardsList = new ObservableArrayList<>();
    /**
     * The list the view shows. applyFilters, the FILTER_FLASHCARD fallback and
     * shuffleFlashcardList rewrite it in place, so observers keep the same instance throughout.
     */
    public ObservableList<Flashcard> filterFlashcardList = new ObservableArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Decides which card set every service call asks for. getDecksWithFlashcardsRx flips it only
     * after a tab-switch load completes, so a failed load leaves the previous tab selected.
     */
    public ObservableBoolean isCustomSelected = new ObservableBoolean(true);
    public int current_selected_tab_position;   // 0: Custom, 1: UWorld
    public SingleLiveEvent<Void> seeAllEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> viewFlashcardEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> openFilterEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Flashcard> addFlashcardEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> updateDeckEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> deleteDeckEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> resetTabChangedEvent = new SingleLiveEvent<>();

    public int selectedDeckPosition = 0; // Deck Position
    /**
     * Index into filterFlashcardList, not into the deck's own list; shuffleFlashcardList resets it
     * to 0 after moving the selected card there.
     */
    public int selectedFlashcardPosition = 0; // Flashcard Position in filter list
    /**
     * Size of the current source list after deleted cards are dropped, not the number that passed
     * the filters; searchFlashcards zeroes it while a search runs.
     */
    public ObservableInt totalFlashcardCounts = new ObservableInt();
    public ObservableBoolean isTestMode = new ObservableBoolean(false); // Set when initialized with a given deck list.
    public ObservableField<String> searchQuery = new ObservableField<>();
    public ObservableBoolean showSearch = new ObservableBoolean(false);
    private FlashcardFilterViewModel flashcardFilterViewModel;
    /**
     * Results of the last successful searchFlashcards call, or null when no search is active or
     * the last one failed; applyFilters reads it instead of the deck's cards whenever searchQuery
     * is non-empty.
     */
    private List<Flashcard> searchFlashcardList;

    public FlashcardFilterViewModel getFlashcardFilterViewModel() {
        return flashcardFilterViewModel;
    }

    public void setFlashcardFilterViewModel(FlashcardFilterViewModel flashcardFilterViewModel) {
        this.flashcardFilterViewModel = flashcardFilterViewModel;
    }

    public DeckWithFlashcardsViewModel(Application application) {
        super(application);
    }

    /**
     * Maps isCustomSelected to tab 0 or 1 and loads that tab's decks only while fetchData is true.
     * Search state is cleared on every call, even when no reload happens.
     */
    public void initialize(final int topFlashcardsCount) {
        current_selected_tab_position = isCustomSelected.get() ? 0 : 1;
        if (fetchData) {
            getDecksWithFlashcardsRx(topFlashcardsCount, true, current_selected_tab_position);
        }
        resetSearch();
    }

    /**
     * Fetches decks for the given tab and replaces deckWithFlashcardsList with the result. The
     * service's boolean argument is true only when tabPosition matches the custom flashcard tab.
     * For a tab switch (not from initialize), success also records the new tab, toggles
     * isCustomSelected and fires RESET_TAB_CHANGED; toggling rather than assigning relies on the
     * call moving to the other of the two tabs.
     */
    public void getDecksWithFlashcardsRx(final int topFlashcardsCount, final boolean isCalledFromInitialize, final int tabPosition) {

        loading.set(true);
        Observable.fromCallable(new Callable<List<DeckWithFlashCards>>() {
            @Override
            public List<DeckWithFlashCards> call() throws Exception {
                return RestQbankService.getDecksWithFlashcards(topFlashcardsCount, tabPosition == QbankEnums.FlashcardTypes.Custom_Flashcard.getTabPosition());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DeckWithFlashCards>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<DeckWithFlashCards> flashcardsWithDeckList) {
                        // Clearing before addAll replaces rather than appends, so reloading the
                        // same tab does not duplicate decks.
                        deckWithFlashcardsList.clear();
                        deckWithFlashcardsList.addAll(flashcardsWithDeckList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting loading here matters because onComplete never runs after an
                        // error.
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // From initialize only the fetchData gate closes; the tab flag already
                        // matched the request when it started.
                        if (isCalledFromInitialize)
                            fetchData = false;
                        else {
                            current_selected_tab_position = tabPosition;
                            isCustomSelected.set(!isCustomSelected.get());
                            loadEvent(QbankEnums.FlashcardEvent.RESET_TAB_CHANGED);
                        }
                    }
                });
    }

    /**
     * Test-mode setup with a deck list supplied by the caller instead of the service. It applies
     * only once, while fetchData is still true, and appends to whatever list is already held.
     * selectedPosition becomes the deck that later lookups such as getSelectedDeckFlashcards read.
     */
    public void initialize(List<DeckWithFlashCards> flashcardsWithDeckList, int selectedPosition, int totalFlashcard) {
        if (fetchData) {
            deckWithFlashcardsList.addAll(flashcardsWithDeckList);
            fetchData = false;
            isTestMode.set(true);
            selectedDeckPosition = selectedPosition;
            totalFlashcardCounts.set(totalFlashcard);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels only the request whose Disposable is currently stored; requests whose Disposable
        // was overwritten are not cancelled here.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * Load the flashcards for selected position
     *
     * @param selectedPosition position of the deck to load.
     * @param event            event to load once the flashcards are available.
     */
    public void loadFlashcards(int selectedPosition, final QbankEnums.FlashcardEvent event) {
        // An empty list or an out-of-range position makes the call a silent no-op: no request and
        // no event.
        if (!CommonUtils.isNullOrEmpty(deckWithFlashcardsList) && selectedPosition >= 0 && selectedPosition < deckWithFlashcardsList.size()) {
            final DeckWithFlashCards deckWithFlashCards = deckWithFlashcardsList.get(selectedPosition);
            selectedDeckPosition = selectedPosition;
            // Cards are fetched once per deck. The flag is cleared only on success, so a failed
            // fetch is retried on the next call.
            if (deckWithFlashCards.isServiceCallRequired()) {
                loading.set(true);
                Observable.fromCallable(new Callable<List<Flashcard>>() {
                    @Override
                    public List<Flashcard> call() throws Exception {
                        // isCustomSelected is read on the I/O thread when the request runs, so it
                        // reflects the tab selected at that moment.
                        return RestQbankService.getFlashcardsForDeck(deckWithFlashCards.getDeck().get(), isCustomSelected.get());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Flashcard>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(List<Flashcard> flashcardList) {
                                // Refills the deck's list in place, so anyone holding that
                                // ObservableList, such as callers of getSelectedDeckFlashcards,
                                // sees the new cards.
                                deckWithFlashCards.getFlashcardList().clear();
                                deckWithFlashCards.getFlashcardList().addAll(flashcardList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                loading.set(false);
                                exception.setValue(ExceptionHandler.handleException(e));
                                // On failure the requested event is not fired; RESET_TAB_CHANGED
                                // is sent instead.
                                loadEvent(QbankEnums.FlashcardEvent.RESET_TAB_CHANGED);
                            }

                            @Override
                            public void onComplete() {
                                loading.set(false);
                                deckWithFlashCards.setServiceCallRequired(false);
                                // After successful execution of service then load the corresponding event
                                if (event != null)
                                    loadEvent(event);
                            }
                        });
            } else {
                // Cards already loaded, so the event fires synchronously within this call.
                if (event != null)
                    loadEvent(event);
            }
        }
    }

    /**
     * Loads the deck's cards if needed, then fires seeAllEvent; nothing fires when position is out
     * of range.
     */
    public void seeAllEventClicked(int position) {
        loadFlashcards(position, QbankEnums.FlashcardEvent.SEE_ALL);
    }

    /**
     * In test mode the incoming position is shifted down by one, e.g. 3 becomes filter index 2.
     * When a load is needed, selectedDeckPosition is first corrected by a linear scan for the
     * flashcard's deck id if it is out of range or points at another deck. If no deck matches, the
     * old position stays and loadFlashcards may then do nothing.
     */
    public void viewFlashEventClicked(Flashcard flashcard, int position, boolean shouldCallServiceToCLoadDeck) {
        selectedFlashcardPosition = isTestMode.get() ? position - 1 : position;
        if (shouldCallServiceToCLoadDeck) {
            int flashcardDeckId = flashcard.getDeck().get().getDeckId().get();
            if (selectedDeckPosition < 0 || selectedDeckPosition >= deckWithFlashcardsList.size()
                    || flashcardDeckId != deckWithFlashcardsList.get(selectedDeckPosition).getDeck().get().getDeckId().get()) { // reset selectedDeckPosition to opened flashcard position
                for (int i = 0; i < deckWithFlashcardsList.size(); i++) {
                    if (flashcard.getDeck().get().getDeckId().get() == deckWithFlashcardsList.get(i).getDeck().get().getDeckId().get()) {
                        selectedDeckPosition = i;
                        // The break keeps the first deck with a matching id.
                        break;
                    }
                }
            }
            loadFlashcards(selectedDeckPosition, QbankEnums.FlashcardEvent.VIEW_FLASHCARD);
        } else {
            // Without a load, the event fires against whatever filterFlashcardList already holds.
            loadEvent(QbankEnums.FlashcardEvent.VIEW_FLASHCARD);
        }
    }

    public void addFlashcardEventClicked(Flashcard flashcard) {
        addFlashcardEvent.setValue(flashcard);
    }

    /**
     * Dispatches an event once its data is ready; a null event is ignored, so loadFlashcards can
     * be used just to load cards.
     */
    private void loadEvent(QbankEnums.FlashcardEvent event) {
        if (event != null) {
            switch (event) {
                case SEE_ALL:
                    seeAllEvent.call();
                    break;
                case VIEW_FLASHCARD:
                    // Shuffling happens before the view is notified, so the viewer opens on the
                    // reordered list with the chosen card first.
                    if (flashcardFilterViewModel != null && flashcardFilterViewModel.isShuffleOn()) {
                        shuffleFlashcardList();
                    }
                    viewFlashcardEvent.call();
                    break;
                case FILTER_FLASHCARD:
                    if (flashcardFilterViewModel != null) {
                        applyFilters();
                    } else {
                        // Without a filter view model there are no criteria, so the selected
                        // deck's cards are copied unfiltered.
                        filterFlashcardList.clear();
                        filterFlashcardList.addAll(getSelectedDeckFlashcards());
                    }
                    break;
                case SEARCH_FLASHCARD:
                    // Calls applyFilters directly, which reads flashcardFilterViewModel fields for
                    // every non-deleted card, so that view model must be attached before a
                    // non-empty search result arrives.
                    applyFilters();
                    break;
                case RESET_TAB_CHANGED:
                    resetTabChangedEvent.call();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Randomizes filterFlashcardList while keeping the selected card at index 0: after
     * Collections.shuffle, that card swaps places with whatever landed first. Example: [A,B,C]
     * with B selected shuffles to [C,B,A]; B at index 1 swaps with C, giving [B,C,A] and
     * selectedFlashcardPosition 0. Lists of zero or one card are left alone.
     */
    private void shuffleFlashcardList() {
        if (filterFlashcardList.size() > 1) {
            Flashcard selected_flashcard = filterFlashcardList.get(selectedFlashcardPosition);
            Collections.shuffle(filterFlashcardList);
            // indexOf matches by equals, finding the selected card wherever the shuffle moved it.
            int selected_flashcard_position = filterFlashcardList.indexOf(selected_flashcard);
            Flashcard old_flashcard = filterFlashcardList.get(0);
            filterFlashcardList.set(selected_flashcard_position, old_flashcard);
            filterFlashcardList.set(0, selected_flashcard);
            selectedFlashcardPosition = 0; // This selected fashcard will be moved at 0th position so set selectedFlashcardPosition to 0th position.
        }
    }

    /**
     * Returns the selected deck's live list, not a copy, with no bounds check, so an out-of-range
     * selectedDeckPosition throws IndexOutOfBoundsException.
     */
    public ObservableList<Flashcard> getSelectedDeckFlashcards() {
        return deckWithFlashcardsList.get(selectedDeckPosition).getFlashcardList();
    }

    /**
     * @param position position of the deck whose flashcards are filtered.
     * @return filterFlashcardList, the filtered flashcards of the deck.
     */
    public List<Flashcard> getFilteredFlashcards(int position) {
        // Returns the shared filterFlashcardList at once. If the deck still needs fetching, the
        // list comes back before it is filled and is populated later on the main thread when the
        // request completes.
        loadFlashcards(position, QbankEnums.FlashcardEvent.FILTER_FLASHCARD);
        return filterFlashcardList;
    }

    public void setFetchData(boolean fetchData) {
        this.fetchData = fetchData;
    }

    public void openFilter() {
        openFilterEvent.call();
    }

    /**
     * Drops deleted flashcards and fills filterFlashcardList with the flashcards that pass the mode, section, subject and system filters.
     */
    public void applyFilters() {
        // A non-empty searchQuery switches the source to the search results. While that search is
        // still running, or after it failed, searchFlashcardList is null and the else branch just
        // zeroes the count.
        List<Flashcard> list = !CommonUtils.isNullOrEmpty(searchQuery.get()) ? searchFlashcardList : getSelectedDeckFlashcards();
        filterFlashcardList.clear();
        // Check enable disable and do the apply the filter logic
        if (!CommonUtils.isNullOrEmpty(list)) {
            int i = 0;
            // Deleted cards are removed from the source list itself, the deck's or the search
            // list, not merely skipped. i advances only when nothing was removed, so the element
            // shifted into slot i is still checked.
            while (i < list.size()) {
                Flashcard flashcard = list.get(i);
                if (flashcard.flashcardEvent == QbankEnums.FlashcardEvent.FLASHCARD_DELETED) {
                    list.remove(i);
                    continue;
                }
                i++;
                // Position 0 means no mode filter. The label at the selected position picks the
                // test: "correct" needs isCorrect TRUE, "incorrect" needs a non-null false so
                // unanswered cards fail both, and "marked" needs isMarked; any other label lets
                // the card through.
                if (flashcardFilterViewModel.filterByModeSelectedPosition != 0) {
                    boolean isModeSatisfied = true;
                    switch (flashcardFilterViewModel.filterByLabelArr.get(flashcardFilterViewModel.filterByModeSelectedPosition).toLowerCase()) {
                        case "correct":
                            isModeSatisfied = Boolean.TRUE.equals(flashcard.getIsCorrect().get());
                            break;
                        case "incorrect":
                            isModeSatisfied = flashcard.getIsCorrect().get() != null && !flashcard.getIsCorrect().get();
                            break;
                        case "marked":
                            isModeSatisfied = flashcard.getIsMarked().get();
                            break;
                        default:
                            break;
                    }
                    if (!isModeSatisfied)
                        continue;
                }
                // The section filter is strict: with a non-empty map and a filter text other than
                // "All", a card is dropped when its section is absent from the map or not checked.
                if ((!CommonUtils.isNullOrEmpty(flashcardFilterViewModel.sectionMap) && !"All".equalsIgnoreCase(flashcardFilterViewModel.sectionFilterText)) &&
                        (flashcardFilterViewModel.sectionMap.get(flashcard.getSectionId()) == null || !Boolean.TRUE.equals(flashcardFilterViewModel.sectionMap.get(flashcard.getSectionId()).isChecked()))) {
                    continue;
                }
                // Subject and system filters are lenient by contrast: a card is dropped only when
                // its id is in the map and unchecked, so ids missing from the map pass.
                if ((!CommonUtils.isNullOrEmpty(flashcardFilterViewModel.subjectMap) && !"All".equalsIgnoreCase(flashcardFilterViewModel.subjectFilterText)) &&
                        (flashcardFilterViewModel.subjectMap.get(flashcard.getSubjectId()) != null && !Boolean.TRUE.equals(flashcardFilterViewModel.subjectMap.get(flashcard.getSubjectId()).getChecked()))) {
                    continue;
                }
                if ((!CommonUtils.isNullOrEmpty(flashcardFilterViewModel.systemMap) && !"All".equalsIgnoreCase(flashcardFilterViewModel.systemFilterText)) &&
                        (flashcardFilterViewModel.systemMap.get(flashcard.getSystemId()) != null && !Boolean.TRUE.equals(flashcardFilterViewModel.systemMap.get(flashcard.getSystemId()).getChecked()))) {
                    continue;
                }
                filterFlashcardList.add(flashcard);
            }
            // Counts the source list after deletions, not filterFlashcardList; e.g. 5 cards with 1
            // deleted and 2 passing gives a shown list of 2 and a total of 4.
            totalFlashcardCounts.set(list.size()); /* Update Flashcard total counts*/
        } else {
            totalFlashcardCounts.set(0); /* Update Flashcard total counts*/
        }
    }

    public int getFlashcardCounts() {
        return totalFlashcardCounts.get();
    }

    public void setTotalFlashcardCounts(int count) {
        totalFlashcardCounts.set(count);
    }

    /**
     * searchFlashcards api call on search
     *
     * @param query is searched term by user.
     */
    public void searchFlashcards(final String query) {
        // Blank or null queries clear the search instead of calling the service. A trimmed query
        // equal to the current searchQuery is ignored, so repeating a search does nothing until
        // the query changes or is reset.
        if (query != null && !query.trim().isEmpty()) {
            // If old and new search queries are not same then execute search
            if (!query.trim().equals(searchQuery.get())) {
                loading.set(true);
                // Old results, count and filters are cleared before the request, so the view shows
                // an empty list with a zero count while loading.
                filterFlashcardList.clear();
                totalFlashcardCounts.set(0);
                searchQuery.set(query.trim());
                if (flashcardFilterViewModel != null)
                    flashcardFilterViewModel.resetFilters();
                Observable.fromCallable(new Callable<List<Flashcard>>() {
                    @Override
                    public List<Flashcard> call() throws Exception {
                        return RestQbankService.searchFlashcard(query.trim(), isCustomSelected.get());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Flashcard>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(List<Flashcard> flashcardList) {
                                // Each result is swapped for the matching card object already held
                                // in a loaded deck, when one exists, so changes made through
                                // either list land on the same instance.
                                searchFlashcardList = new ArrayList<>(flashcardList.size());
                                if (!CommonUtils.isNullOrEmpty(flashcardList)) {
                                    for (Flashcard flashcard : flashcardList) {
                                        Flashcard existFlashcard = findIfFlashcardExist(flashcard.getDeck().get().getDeckId().get(), flashcard.getFlashcardId().get());
                                        if (existFlashcard != null)
                                            searchFlashcardList.add(existFlashcard);
                                        else
                                            searchFlashcardList.add(flashcard);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                loading.set(false);
                                exception.setValue(ExceptionHandler.handleException(e));
                                // Only technical errors clear searchQuery, which lets the same
                                // query be retried; after other errors the query stays, and
                                // resubmitting it is ignored by the equality check above.
                                if (exception.getValue().isTechnicalError()) // Reset search query to null
                                    searchQuery.set(null);
                                searchFlashcardList = null;
                            }

                            @Override
                            public void onComplete() {
                                loading.set(false);
                                // Filters are applied only after onNext has stored the results.
                                loadEvent(QbankEnums.FlashcardEvent.SEARCH_FLASHCARD);
                            }
                        });
            }
        } else {
            clearSearch(null);
        }
    }


    /**
     * Deletes on the server first and removes the deck at position from the list only after
     * success. The position is fixed when the call starts, so the list must not shift before the
     * request completes.
     */
    public void deleteDeck(final Deck deck, final int position) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                try {
                    RestQbankService.deleteDeck(deck.getDeckId().get());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        deckWithFlashcardsList.remove(position);
                    }
                });
    }

    /**
     * Sends an update only when the name or the color differs from the deck stored at position.
     * After success the stored deck takes the new name and color, so the local copy changes only
     * once the server has accepted them. Both comparisons call equals on the incoming deck's
     * values, which must be non-null.
     */
    public void updateCurrentDeck(final Deck deck, final int position) {
        if (!deck.getDeckName().get().equals(deckWithFlashcardsList.get(position).getDeck().get().getDeckName().get()) ||
                !deck.getDeckColor().get().equals(deckWithFlashcardsList.get(position).getDeck().get().getDeckColor().get())) {
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                    try {
                        RestQbankService.updateDeck(deck);
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.set(false);
                            exception.setValue(ExceptionHandler.handleException(e));
                        }

                        @Override
                        public void onComplete() {
                            deckWithFlashcardsList.get(position).getDeck().get().setDeckName(deck.getDeckName().get());
                            deckWithFlashcardsList.get(position).getDeck().get().setDeckColor(deck.getDeckColor().get());
                        }
                    });
        }
    }

    /**
     * In test mode the card at that index is removed directly from the selected deck's list.
     * Otherwise fetchData is set so the next initialize reloads from the service.
     */
    public void removeFlashcardFromOriginalList(int filterListPosition) {
        if (isTestMode.get()) {
            deckWithFlashcardsList.get(selectedDeckPosition).getFlashcardList().remove(filterListPosition);
        } else {
            fetchData = true;
        }
    }

    /**
     * Acts only for a null or empty query, dropping the search and rebuilding filterFlashcardList
     * from the selected deck; a non-empty query changes nothing.
     */
    public void clearSearch(String query) {
        if (CommonUtils.isNullOrEmpty(query)) {
            resetSearch();
            applyFilters();
        }
    }

    /**
     * Filter criteria are reset together with the query, so a new or cleared search starts
     * unfiltered.
     */
    private void resetSearch() {
        searchQuery.set(null);
        searchFlashcardList = null;
        showSearch.set(false);
        if (flashcardFilterViewModel != null)
            flashcardFilterViewModel.resetFilters();
    }

    /**
     * Looks for a card in the already-loaded decks. The scan stops at the first deck whose id
     * matches and returns null if that deck lacks the card, even when a later deck shares the id.
     */
    private Flashcard findIfFlashcardExist(int deckId, int flashcardId) {
        for (int i = 0; i < deckWithFlashcardsList.size(); i++) {
            if (deckWithFlashcardsList.get(i).getDeck().get().getDeckId().get() == deckId) {
                if (!deckWithFlashcardsList.get(i).getFlashcardList().isEmpty()) {
                    for (Flashcard flashcard : deckWithFlashcardsList.get(i).getFlashcardList()) {
                        if (flashcard.getFlashcardId().get() == flashcardId) {
                            return flashcard;
                        }
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Only forwards the position to the view through a one-shot event; no service call happens
     * here.
     */
    public void updateDeckEvent(int position) {
        updateDeckEvent.setValue(position);
    }

    /**
     * Only forwards the position to the view; the server deletion runs later in deleteDeck.
     */
    public void deleteDeckEvent(int position) {
        deleteDeckEvent.setValue(position);
    }

    /**
     * Adjusts the total by a signed delta, e.g. -1 after a card is removed, without rerunning
     * applyFilters.
     */
    public void changeFlashcardCount(int change) {
        totalFlashcardCounts.set(getFlashcardCounts() + change);
    }
}
