/*
 * Turns JSON text into deck view models that carry their parsed flashcards, and can also parse
 * single decks and cards on their own. The string entry points build a JSONArray, then read each
 * element as a deck whose "flashcardList" array is handed card by card to parseFlashcard, with the
 * same Deck instance given to every card of that deck. Required keys use the org.json getters,
 * which throw JSONException when a key is missing or has the wrong type, so one malformed card
 * fails the whole call. Null or empty text yields null rather than an empty list.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckWithFlashcardParser {

    /**
     * Passing Integer.MAX_VALUE as the threshold means the service-call flag is never set, because
     * the deck count is read with getInt and so cannot exceed it.
     */
    public static List<DeckWithFlashCards> parse(String jsonStr) throws Exception {
        List<DeckWithFlashCards> deckWithFlashcardsList = null;
        if (!CommonUtils.isNullOrEmpty(jsonStr)) {
            deckWithFlashcardsList = parseDeckWithFlashcardsList(new JSONArray(jsonStr), Integer.MAX_VALUE);
        }
        return deckWithFlashcardsList;
    }

    /**
     * Works like the one-argument form, but flags decks whose declared card count exceeds
     * threshold; with threshold 0, every deck that reports at least one card is flagged.
     */
    public static List<DeckWithFlashCards> parse(String jsonStr, int threshold) throws Exception {
        List<DeckWithFlashCards> deckWithFlashcardsList = null;
        if (!CommonUtils.isNullOrEmpty(jsonStr)) {
            deckWithFlashcardsList = parseDeckWithFlashcardsList(new JSONArray(jsonStr), threshold);
        }
        return deckWithFlashcardsList;
    }

    private static List<DeckWithFlashCards> parseDeckWithFlashcardsList(JSONArray deckWithFlashcardsListArray, int threshold) throws Exception {
        List<DeckWithFlashCards> deckWithFlashcardsList = null;
        // An empty array "[]" returns null, not an empty list, so callers must handle null both
        // for empty text and for no decks.
        if (deckWithFlashcardsListArray.length() > 0) {
            deckWithFlashcardsList = new ArrayList<>(deckWithFlashcardsListArray.length());

            for (int i = 0; i < deckWithFlashcardsListArray.length(); i++) {
                JSONObject deckWithFlashcardsJosn = deckWithFlashcardsListArray.getJSONObject(i);
                Deck deck = parse(deckWithFlashcardsJosn);
                // "flashcardList" is required on every deck element; getJSONArray throws if it is
                // absent or is not an array.
                List<Flashcard> flashcardList = parseFlashcardList(deckWithFlashcardsJosn.getJSONArray("flashcardList"), deck);
                // The flag below compares the deck's declared noOfFlashCards, not the size of the
                // parsed list: a deck reporting 120 cards with threshold 50 is flagged even if
                // only 50 cards came in the array.
                DeckWithFlashCards deckWithFlashcards = new DeckWithFlashCards(deck, flashcardList);
                // Decks with more cards than the threshold need a further service call
                if (deck.getNoOfFlashcards().get() > threshold) deckWithFlashcards.setServiceCallRequired(true);
                deckWithFlashcardsList.add(deckWithFlashcards);
            }
        }
        return deckWithFlashcardsList;
    }

    /**
     * Reads all six deck keys as required; if any one is missing or mistyped, JSONException is
     * thrown before a deck is returned.
     */
    public static Deck parse(JSONObject deckJson) throws JSONException {
        Deck deck = new Deck();
        deck.setDeckId(deckJson.getInt("deckId"));
        deck.setDeckName(deckJson.getString("deckName"));
        deck.setDeckColor(deckJson.getString("deckColor"));
        deck.setNoOfFlashcards(deckJson.getInt("noOfFlashCards"));
        deck.setDefault(deckJson.getBoolean("isDefault"));
        deck.setDateCreated(deckJson.getString("dateCreated"));
        return deck;
    }

    public static List<Flashcard> parseFlashcardList(String jsonStr, Deck deck) throws Exception {
        List<Flashcard> flashcardList = null;
        // Unlike the deck-list path, text "[]" gives an empty list here; only null or empty text
        // gives null.
        if (!CommonUtils.isNullOrEmpty(jsonStr)) {
            flashcardList = parseFlashcardList(new JSONArray(jsonStr), deck);
        }
        return flashcardList;
    }

    private static List<Flashcard> parseFlashcardList(JSONArray flashcardListArray, Deck deck) throws Exception {
        List<Flashcard> flashcardList = new ArrayList<>(flashcardListArray.length());

        Flashcard flashcard;
        for (int i = 0; i < flashcardListArray.length(); i++) {
            flashcard = parseFlashcard(flashcardListArray.getJSONObject(i), deck);
            flashcardList.add(flashcard);
        }
        return flashcardList;
    }

    /**
     * Keys checked with isNull are optional, because isNull is true both for a missing key and for
     * a JSON null; when such a key is absent its setter is skipped and the Flashcard keeps its own
     * default, while every other key is required.
     */
    public static Flashcard parseFlashcard(JSONObject flashcardObj, Deck deck) throws Exception {
        final Flashcard flashcard = new Flashcard();

        flashcard.setFlashcardId(flashcardObj.getInt("flashCardId"));
        flashcard.setFrontText(flashcardObj.getString("frontText"));

        if (!flashcardObj.isNull("frontMedia")) {
            JSONObject frontMediaJson = flashcardObj.getJSONObject("frontMedia");
            FrontBackFlashcardMedia frontMedia = new FrontBackFlashcardMedia();
            frontMedia.setMediaId(frontMediaJson.getInt("mediaId"));
            frontMedia.setFilePath(frontMediaJson.getString("filePath"));
            frontMedia.setTypeId(frontMediaJson.getInt("typeId"));
            flashcard.setFrontMedia(frontMedia);
        }

        flashcard.setBackText(flashcardObj.getString("backText"));

        if (!flashcardObj.isNull("backMedia")) {
            JSONObject backMediaJson = flashcardObj.getJSONObject("backMedia");
            FrontBackFlashcardMedia backMedia = new FrontBackFlashcardMedia();
            backMedia.setMediaId(backMediaJson.getInt("mediaId"));
            backMedia.setFilePath(backMediaJson.getString("filePath"));
            backMedia.setTypeId(backMediaJson.getInt("typeId"));
            flashcard.setBackMedia(backMedia);
        }

        if (!flashcardObj.isNull("tags"))
            flashcard.setTags(flashcardObj.getString("tags"));

        flashcard.setQuestionIndex(flashcardObj.getInt("questionIndex"));
        flashcard.setAbstractId(flashcardObj.getInt("abstractId"));
        flashcard.setSubjectId(flashcardObj.getInt("subjectId"));
        flashcard.setSubject(flashcardObj.getString("subject"));
        flashcard.setSystemId(flashcardObj.getInt("systemId"));
        flashcard.setSystem(flashcardObj.getString("system"));
        flashcard.setSectionId(flashcardObj.getInt("sectionId"));
        flashcard.setSection(flashcardObj.getString("section"));
        flashcard.setSequenceId(flashcardObj.getInt("sequenceId"));

        if (!flashcardObj.isNull("isCorrect"))
            flashcard.setIsCorrect(flashcardObj.getBoolean("isCorrect"));

        flashcard.setIsMarked(flashcardObj.getBoolean("isMarked"));
        flashcard.setDateCreated(flashcardObj.getString("dateCreated"));

        // With no deck supplied, a partial Deck is built from deckId, deckName and deckColor on
        // the card object itself, leaving its card count, default flag and creation date unset;
        // reassigning the parameter does not change the caller's variable.
        if (deck == null) {
            deck = new Deck();
            deck.setDeckId(flashcardObj.getInt("deckId"));
            deck.setDeckName(flashcardObj.getString("deckName"));
            deck.setDeckColor(flashcardObj.getString("deckColor"));
            flashcard.setDeck(deck);
        } else {
            flashcard.setDeck(deck);
        }

        if (!flashcardObj.isNull("isLocked"))
            flashcard.setLocked(flashcardObj.getBoolean("isLocked"));

        return flashcard;
    }
}
