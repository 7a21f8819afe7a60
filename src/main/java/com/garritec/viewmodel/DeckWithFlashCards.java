/*
 * Pairs one Deck with an observable list of its flashcards for binding, along with a loading flag
 * and a serviceCallRequired flag that callers set and read themselves.
 */
package com.garritec.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import java.util.List;

public class DeckWithFlashCards {

    private ObservableField<Deck> deck = new ObservableField<>();
    private ObservableList<Flashcard> flashcardList = new ObservableArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    private boolean serviceCallRequired;

    public DeckWithFlashCards(Deck deck) {
        this.deck.set(deck);
    }

    public DeckWithFlashCards(Deck deck, List<Flashcard> flashcardList) {
        this.deck.set(deck);
        // Copies the given cards into the existing observable list; a null list would throw here.
        this.flashcardList.addAll(flashcardList);
    }

    public ObservableField<Deck> getDeck() {
        return deck;
    }

    public void setDeck(Deck deck) {
        this.deck.set(deck);
    }

    public ObservableList<Flashcard> getFlashcardList() {
        return flashcardList;
    }

    /**
     * Swaps the list reference; list-change listeners registered on the old list stay on it and do
     * not see the new one.
     */
    public void setFlashcardList(ObservableList<Flashcard> flashcardList) {
        this.flashcardList = flashcardList;
    }

    public boolean isServiceCallRequired() {
        return serviceCallRequired;
    }

    public void setServiceCallRequired(boolean isFlashCardFetchRequired) {
        this.serviceCallRequired = isFlashCardFetchRequired;
    }

}
