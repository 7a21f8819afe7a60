/*
 * Parses the deck-with-flashcards JSON array into one DeckFlashcard that holds two lookups keyed
 * by deck id: the decks themselves and, for each deck, its cards keyed by flashcard id. Each array
 * element is read as a deck, its id becomes the key in both maps, and its "flashcardList" is read
 * by parseFlashcardMap. Cards get no Deck reference here; a card's deck is found through the outer
 * map key. Null or empty text, or an empty array, yields null.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckFlashcard;
import com.garritec.viewmodel.Flashcard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckWithFlashcardParserNew {

    public static DeckFlashcard parse(String jsonStr, int threshold) throws Exception {
        DeckFlashcard DeckFlashcard = null;
        if (!CommonUtils.isNullOrEmpty(jsonStr)) {
            DeckFlashcard = parseDeckWithFlashcardsList(new JSONArray(jsonStr), threshold);
        }
        return DeckFlashcard;
    }

    private static DeckFlashcard parseDeckWithFlashcardsList(JSONArray deckWithFlashcardsListArray, int threshold) throws Exception {
        DeckFlashcard deckWithFlashcards = null;
        if (deckWithFlashcardsListArray.length() > 0) {
            deckWithFlashcards= new DeckFlashcard();

            for (int i = 0; i < deckWithFlashcardsListArray.length(); i++) {
                JSONObject deckWithFlashcardsJosn = deckWithFlashcardsListArray.getJSONObject(i);
                Deck deck = parse(deckWithFlashcardsJosn);

                // Both maps receive an entry for a deck in the same iteration, so in the returned
                // object each deck key also has a card map, which is empty when "flashcardList" is
                // "[]".
                deckWithFlashcards.getDeckMap().put(deck.getDeckId().get(), deck);

                Map<Integer, Flashcard> flashcardList = parseFlashcardMap(deckWithFlashcardsJosn.getJSONArray("flashcardList"));
                deckWithFlashcards.getFlashcarsdGetByDeckIdMap().put(deck.getDeckId().get(), flashcardList);
            }
        }
        return deckWithFlashcards;
    }

    /**
     * Reads the same six required deck keys as the other deck readers; a JSONException from a
     * missing key aborts the whole parse.
     */
    private static Deck parse(JSONObject deckJson) throws JSONException {
        Deck deck = new Deck();
        deck.setDeckId(deckJson.getInt("deckId"));
        deck.setDeckName(deckJson.getString("deckName"));
        deck.setDeckColor(deckJson.getString("deckColor"));
        deck.setNoOfFlashcards(deckJson.getInt("noOfFlashCards"));
        deck.setDefault(deckJson.getBoolean("isDefault"));
        deck.setDateCreated(deckJson.getString("dateCreated"));
        return deck;
    }

    /**
     * LinkedHashMap iterates cards in array order; a repeated flashCardId replaces the earlier
     * card but keeps the key at its first position, so the map can hold fewer cards than the
     * array.
     */
    private static Map<Integer, Flashcard> parseFlashcardMap(JSONArray flashcardListArray) throws Exception {
        final Map<Integer, Flashcard> flashcardList = new LinkedHashMap<>(flashcardListArray.length());
        for (int i = 0; i < flashcardListArray.length(); i++) {
            JSONObject flashcardObj = flashcardListArray.getJSONObject(i);
            final Flashcard flashcard = new Flashcard();

            flashcard.setFlashcardId(flashcardObj.getInt("flashCardId"));
            flashcard.setFrontText(flashcardObj.getString("frontText"));

            // Media, tags and isCorrect are optional: isNull is true for a missing key or a JSON
            // null, and in that case the setter is skipped.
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
            // Unlike DeckWithFlashcardParser.parseFlashcard, this method reads no "isLocked" or
            // deck keys, and every card parsed here is marked locked.
            flashcard.setLocked(true);
            // The key is read back from the card after setFlashcardId, so it matches the stored
            // "flashCardId" value.
            flashcardList.put(flashcard.getFlashcardId().get(),flashcard);
        }
        return flashcardList;
    }

}
