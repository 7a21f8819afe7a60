/*
 * Groups decks and their flashcards in two insertion-ordered maps: one from an integer key to a
 * Deck, and one from an integer key to an inner map of integer keys to Flashcard. The getters
 * return the maps themselves, so callers edit them in place.
 */
package com.garritec.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeckFlashcard {

    private Map<Integer, Deck> deckMap = new LinkedHashMap<>();
    private Map<Integer, Map<Integer, Flashcard>> flashcarsdGetByDeckIdMap = new LinkedHashMap<>();

    public Map<Integer, Deck> getDeckMap() {
        return deckMap;
    }

    public void setDeckMap(Map<Integer, Deck> deckMap) {
        this.deckMap = deckMap;
    }

    public Map<Integer, Map<Integer, Flashcard>> getFlashcarsdGetByDeckIdMap() {
        return flashcarsdGetByDeckIdMap;
    }

    public void setFlashcarsdGetByDeckIdMap(Map<Integer, Map<Integer, Flashcard>> flashcarsdGetByDeckIdMap) {
        this.flashcarsdGetByDeckIdMap = flashcarsdGetByDeckIdMap;
    }
}
