/*
 * Parses deck JSON without cards, either one object through parseDeck or an array through
 * parseDeckList, and both use the package-private parse for the fields. Null or empty text yields
 * null from either entry point.
 */
package com.garritec.service.jsonparsers;

import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecksListParser {

    public static Deck parseDeck(String jsonStr) throws Exception {
        Deck deck = null;
        if (!CommonUtils.isNullOrEmpty(jsonStr)) {
            deck = parse(new JSONObject(jsonStr));
        }
        return deck;
    }

    public static List<Deck> parseDeckList(String deckListStr) throws Exception {
        List<Deck> deckList = null;
        if (!CommonUtils.isNullOrEmpty(deckListStr)) {
            JSONArray deckListArray = new JSONArray(deckListStr);
            // An empty array gives null, not an empty list.
            if (deckListArray != null && deckListArray.length() > 0) {
                deckList = new ArrayList<>();
                for (int i = 0; i < deckListArray.length(); i++) {
                    deckList.add(parse(deckListArray.getJSONObject(i)));
                }
            }
        }
        return deckList;
    }

    /**
     * Package-private, so any class in this package can call it; it reads the same six required
     * keys as the other deck readers in a different order and throws JSONException on the first
     * missing one.
     */
    static Deck parse(JSONObject deckJson) throws JSONException {
        Deck deck = new Deck();
        deck.setDeckId(deckJson.getInt("deckId"));
        deck.setDeckName(deckJson.getString("deckName"));
        deck.setDeckColor(deckJson.getString("deckColor"));
        deck.setDefault(deckJson.getBoolean("isDefault"));
        deck.setDateCreated(deckJson.getString("dateCreated"));
        deck.setNoOfFlashcards(deckJson.getInt("noOfFlashCards"));
        return deck;
    }
}
