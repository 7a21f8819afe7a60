package com.garritec.listeners;

/**
 * Flashcard see all listener
 */
public interface FlashcardSeeAllListener {
    /**
     * To show all the flashcards.
     */
    void seeAll();

    /**
     * To update the deck.
     */
    void updateDeck();
}
