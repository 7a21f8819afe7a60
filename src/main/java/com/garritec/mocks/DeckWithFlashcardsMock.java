/*
 * Builds in-memory sample decks from a JSON array. Each entry becomes a Deck with an id, a name
 * and a card count, and is paired with ten generated Flashcards whose ids run from 1 to 10 and
 * whose front text is the deck name followed by that id. One overload reads the JSON from a named
 * file through CommonUtils; the other takes the JSON text directly. Both print any exception
 * rather than rethrow it, and return the decks built before it occurred.
 */
package com.garritec.mocks;

import android.content.Context;

import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeckWithFlashcardsMock {

    /**
     * File name that the Context overload passes to CommonUtils.readJson.
     */
    public static final String decks_mock_json = "decks_mock.json";

    public static List<DeckWithFlashCards> getDeckWithFlashcardsMock(Context context) {
        List<DeckWithFlashCards> deckWithFlashCards = new ArrayList<>();
        try {

            String decksJsonString = CommonUtils.readJson(decks_mock_json, context);
            JSONArray jsonArray = new JSONArray(decksJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Deck deck = new Deck();
                deck.setDeckId(jsonObject.getInt("deckId"));
                deck.setDeckName(jsonObject.getString("deckName"));
                deck.setNoOfFlashcards(jsonObject.getInt("noOfFlashCards"));

                // The generated cards do not depend on noOfFlashCards; every deck gets exactly
                // ten. For a deck named "Biology", the front texts run "Biology1" through
                // "Biology10".
                List<Flashcard> mockFlashcards = new ArrayList<>(10);
                for (int j = 1; j <= 10; j++) {
                    Flashcard flashcard = new Flashcard();
                    flashcard.setFlashcardId(j);
                    flashcard.setFrontText(deck.getDeckName().get() + j);
                    mockFlashcards.add(flashcard);
                }

                deckWithFlashCards.add(new DeckWithFlashCards(deck, mockFlashcards));
            }

        } catch (Exception e) {
            // A missing key or a malformed entry ends the loop here, so the returned list holds
            // only the decks added before the failure, possibly none.
            e.printStackTrace();
        }
        return deckWithFlashCards;
    }

    /**
     * Same parsing as the Context overload, but from a JSON string. The throws clause covers
     * Thread.sleep, which can raise InterruptedException, because JSON errors are still caught
     * inside.
     */
    public static List<DeckWithFlashCards> getDeckWithFlashcardsMock(String decksJsonString) throws Exception {
        List<DeckWithFlashCards> deckWithFlashCards = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(decksJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Deck deck = new Deck();
                deck.setDeckId(jsonObject.getInt("deckId"));
                deck.setDeckName(jsonObject.getString("deckName"));
                deck.setNoOfFlashcards(jsonObject.getInt("noOfFlashCards"));

                List<Flashcard> mockFlashcards = new ArrayList<>(10);
                for (int j = 1; j <= 10; j++) {
                    Flashcard flashcard = new Flashcard();
                    flashcard.setFlashcardId(j);
                    flashcard.setFrontText(deck.getDeckName().get() + j);
                    mockFlashcards.add(flashcard);
                }

                deckWithFlashCards.add(new DeckWithFlashCards(deck, mockFlashcards));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Thread.sleep(10000);
        return deckWithFlashCards;
    }
}
