/*
 * Holds two index-aligned deck lists for the add/edit flashcard screen: list, which the UI binds
 * to, and deckWithFlashcardsList, which is the caller's own list and is changed in place.
 * intialize must run first; it fills list from that list or, when it is empty, fetches decks from
 * the server and appends them to both. saveFlashCard, updateFlashCard and insertDeck each make one
 * server call on the io scheduler and deliver on the main thread. Each toggles loading and fires a
 * one-shot event on success or exception on failure. All subscriptions go into one
 * CompositeDisposable that onCleared clears.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Decks offered by the add/edit flashcard screen, the deck chosen for the card, and the calls that
 * save a new card, update an existing one and create a deck.
 * <p>
 * The deck list follows the deck list of {@link DeckWithFlashcardsViewModel}, index for index, so
 * a position in {@link #list} is also a position in that list.
 */
public class GetDecksViewModel extends ViewModel {

    /**
     * Every add in this class goes to this list and to deckWithFlashcardsList in the same order,
     * which keeps position i in both lists on the same deck.
     */
    public ObservableArrayList<Deck> list = new ObservableArrayList<>();
    /**
     * Index in {@link #list} of the deck chosen for the card.
     */
    public ObservableInt selectedPosition = new ObservableInt(0);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doneInsertDeckEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doneSaveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doneUpdateEvent = new SingleLiveEvent<>();

    /**
     * After intialize this is the list passed in, not a copy, so decks added and counts changed
     * here are seen by its owner; before intialize it is empty and changeDeckCount finds nothing.
     */
    private List<DeckWithFlashCards> deckWithFlashcardsList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Takes the decks of the flashcards screen; when it holds none, the user's decks are fetched
     * from the server and added to it. For an existing card the card's own deck is selected.
     */
    public void intialize(List<DeckWithFlashCards> deckWithFlashcardsList, Flashcard flashcard, boolean isExistingFlashcard) {
        this.deckWithFlashcardsList = deckWithFlashcardsList;
        // Cleared because a second intialize call would otherwise append the decks again;
        // deckWithFlashcardsList is replaced rather than cleared.
        list.clear();
        for (DeckWithFlashCards deckWithFlashCards : deckWithFlashcardsList) {
            list.add(deckWithFlashCards.getDeck().get());
        }
        // With no decks from the screen, the server is asked instead; selectDeck then runs from
        // onNext, once the fetched decks are in both lists.
        if (list.isEmpty()) {
            getDecksCreated(flashcard, isExistingFlashcard);
        } else {
            selectDeck(flashcard, isExistingFlashcard);
        }
    }

    private void getDecksCreated(final Flashcard flashcard, final boolean isExistingFlashcard) {
        loading.set(true);
        Observable.fromCallable(new Callable<List<Deck>>() {
            @Override
            public List<Deck> call() throws Exception {
                List<Deck> decks = RestQbankService.getDecksCreated();
                // The parser returns null when the user has no deck.
                return decks == null ? new ArrayList<Deck>() : decks;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Deck>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Deck> decks) {
                        for (Deck deck : decks) {
                            // The flashcards of these decks are fetched when a deck is opened.
                            DeckWithFlashCards deckWithFlashCards = new DeckWithFlashCards(deck);
                            deckWithFlashCards.setServiceCallRequired(true);
                            deckWithFlashcardsList.add(deckWithFlashCards);
                            list.add(deck);
                        }
                        // Selection must wait until the decks are added; on an empty list the
                        // search finds nothing and the position falls back to 0.
                        selectDeck(flashcard, isExistingFlashcard);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete never follows onError in RxJava, so loading has to be cleared
                        // here as well.
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                    }
                });
    }

    private void selectDeck(Flashcard flashcard, boolean isExistingFlashcard) {
        // For a new card, or a card with no deck, selectedPosition keeps its earlier value and
        // only the range check below applies.
        if (isExistingFlashcard && flashcard != null && flashcard.getDeck().get() != null) {
            // Decks are matched by id because the card's deck need not be the same object as any
            // deck in list.
            int deckId = flashcard.getDeck().get().getDeckId().get();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDeckId().get() == deckId) {
                    selectedPosition.set(i);
                    break;
                }
            }
        }
        // An earlier selection beyond the current list is reset, e.g. position 5 with 3 decks
        // becomes 0; with an empty list the position is also set to 0 though no deck is there.
        if (selectedPosition.get() < 0 || selectedPosition.get() >= list.size()) {
            selectedPosition.set(0);
        }
    }

    /**
     * Inserts a new card into the deck it holds; doneSaveEvent fires once the server has stored it.
     */
    public void saveFlashCard(final Flashcard flashcard) {
        loading.set(true);
        Observable.fromCallable(new Callable<Flashcard>() {
            @Override
            public Flashcard call() throws Exception {
                return RestQbankService.insertFlashCardViewModel(flashcard);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Flashcard>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Flashcard savedFlashcard) {
                        // The count goes to the deck the server reports the saved card in, found
                        // by id; doneSaveEvent waits for onComplete, which follows this.
                        changeDeckCount(savedFlashcard.getDeck().get().getDeckId().get(), 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // Fired after onNext has changed the count, so observers of the event see
                        // the new count.
                        doneSaveEvent.call();
                    }
                });
    }

    /**
     * Updates an existing card. previousDeckId is the deck the card left, or -1 when its deck did
     * not change; doneUpdateEvent fires once the server has stored the card.
     */
    public void updateFlashCard(final Flashcard flashcard, final int previousDeckId) {
        loading.set(true);
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // An edit keeps the card's creation date.
                RestQbankService.updateFlashCardViewModel(flashcard, false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // With -1 the card stayed in its deck and no count changes; otherwise one
                        // card moves, e.g. from deck 7 to deck 9, deck 7 loses one and deck 9
                        // gains one.
                        if (previousDeckId != -1) {
                            changeDeckCount(previousDeckId, -1);
                            changeDeckCount(flashcard.getDeck().get().getDeckId().get(), 1);
                        }
                        loading.set(false);
                        doneUpdateEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }
                });
    }

    /**
     * Creates a deck on the server and adds it at the end of the deck lists; doneInsertDeckEvent
     * fires once it is there.
     */
    public void insertDeck(final Deck deck) {
        loading.set(true);
        Observable.fromCallable(new Callable<Deck>() {
            @Override
            public Deck call() throws Exception {
                return RestQbankService.insertNewDeck(deck);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Deck>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Deck insertedDeck) {
                        // A new deck has no flashcards, so there is nothing to fetch for it.
                        deckWithFlashcardsList.add(new DeckWithFlashCards(insertedDeck));
                        // Both lists are appended at the end so they stay aligned; the new deck is
                        // at list.size() - 1, but selectedPosition is not moved to it.
                        list.add(insertedDeck);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        doneInsertDeckEvent.call();
                    }
                });
    }

    /**
     * Changes the card count of a deck, and has its flashcards fetched again when it is next
     * opened, since the cards it holds have changed.
     */
    private void changeDeckCount(int deckId, int change) {
        // Only the first deck with a matching id is changed; an id found in no deck leaves every
        // count as it is.
        for (DeckWithFlashCards deckWithFlashCards : deckWithFlashcardsList) {
            Deck deck = deckWithFlashCards.getDeck().get();
            if (deck != null && deck.getDeckId().get() == deckId) {
                deck.setNoOfFlashcards(deck.getNoOfFlashcards().get() + change);
                // Also set on decks fetched by getDecksCreated, so every changed or server-loaded
                // deck reloads its flashcards on opening.
                deckWithFlashCards.setServiceCallRequired(true);
                break;
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every pending call so no callback touches this view model after the
        // screen is gone, and the container stays usable.
        disposables.clear();
    }
}
