package com.garritec.listeners;

import com.garritec.viewmodel.Flashcard;

/**
 * Listener for the flashcard list items: open a flashcard, or add a new one.
 */
public interface ViewFlashcardClickListener {

    /**
     * Called when a flashcard item is clicked to view it.
     */
    void viewFlashcard(Flashcard flashcard);

    /**
     * Called when the "add flashcard" item is clicked.
     */
    void addNewFlashcard(Flashcard flashcard);
}
