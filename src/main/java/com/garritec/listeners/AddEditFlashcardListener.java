package com.garritec.listeners;

import com.garritec.viewmodel.Flashcard;

/**
 *  Interface for the add and edit flash card actions
 */
public interface AddEditFlashcardListener {

    /**
     * Call to swap the values displayed on the front side and the back side of the flash card.
     * @param flashcard Flash card for which the values have to be swap
     */
    void onClickSwapFlashCard(Flashcard flashcard);

    /**
     *  Call to flip the flashcard to see the front or the back side of the flash card.
     * @param flashcard flash card which is to be flipped
     */
    void onClickFlipFlashCard(Flashcard flashcard);

    /**
     *Call to update the original flash card with the new values or save the new flash card to the list
     * @param flashcard Flash card to be added to the list or used for updating the original flash card
     */
    void onClickUpdateOrSaveFlashCard(Flashcard flashcard);
}
