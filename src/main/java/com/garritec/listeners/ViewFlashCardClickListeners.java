package com.garritec.listeners;

import com.garritec.viewmodel.Flashcard;

/**
 *
 * Listeners to manage the user actions of edit,delete,mark/un mark and other functionality
 */
public interface ViewFlashCardClickListeners {
    /**
     * call this to edit a flash card
     */
    void onClickEditFlashCard();
    /**
     * call this to delete a flash card
     */
    void onClickDeleteFlashCard();
    /**
     * call this to mark or unmark a flash card
     */
    void onClickMarkUnmarkFlashCard();
    /**
     * Call to flip the card from front to back side and vice versa
     */
    void onClickFlipFlashCard();
    /**
     *  Call when the flash card is answered correctly
     * @param flashcard Flashcard with updated correct value
     */
    void onClickCorrectFlashCard(Flashcard flashcard);
    /**
     *  Call when the flash card is answered incorrectly
     * @param flashcard Flashcard with updated incorrect value
     */
    void onClickIncorrectFlashCard(Flashcard flashcard);
}
