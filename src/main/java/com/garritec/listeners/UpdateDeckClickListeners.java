package com.garritec.listeners;

import com.garritec.viewmodel.Deck;

/**
 * Deck update callback
 */
public interface UpdateDeckClickListeners {
    /**
     *  Notify the user selected color for the deck
     * @param deck Instance of Deck
     */
    void onClickToSetColor(Deck deck);
}
