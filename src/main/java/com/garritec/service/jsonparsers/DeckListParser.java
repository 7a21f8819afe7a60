package com.garritec.service.jsonparsers;

import com.garritec.bean.Deck;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is parser class for parsing deck list's response received from the IP/IdP
 */
public class DeckListParser {

    /**
     * This method parses deck information received from the IP/IdP
     *
     * @param jsonResponse IP/IdP response (in JSON) to be parsed to object
     * @return Deck deck object
     */
    public static Deck parseDeck(String jsonResponse) throws Exception {
        // Returns null for a null or empty response instead of throwing.
        Deck deck = null;
        if(!CommonUtils.isNullOrEmpty(jsonResponse)) {
            deck = parse(new JSONObject(jsonResponse));
        }
        return deck;
    }

    /**
     * This method parses deck list information received from the IP/IdP
     *
     * @param jsonResponse IP/IdP response (in JSON) to be parsed to object
     * @return List<Deck> deck list
     */
    public static List<Deck> parseDeckList(String jsonResponse) throws Exception {
        // Stays null for an empty response or empty array; never an empty list.
        List<Deck> deckList = null;
        if(!CommonUtils.isNullOrEmpty(jsonResponse)) {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            // JSONArray construction throws on invalid input, so the null check always passes.
            if(jsonArray!=null && jsonArray.length()>0) {
                deckList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    deckList.add(parse(jsonArray.getJSONObject(i)));
                }
            }
        }
        return deckList;
    }

    /**
     * This method parses a deck information received from the IP/IdP
     *
     * @param jsonObject IP/IdP response (in JSON) to be parsed to object
     * @return Deck deck object
     * @throws JSONException if JSON parsing failed
     */
    static Deck parse(JSONObject jsonObject) throws JSONException {
        // Every field is required; any missing key throws JSONException and fails the whole deck
        // or list.
        Deck deck = new Deck();
        deck.setDeckId(jsonObject.getInt("deckId"));
        deck.setDeckName(jsonObject.getString("deckName"));
        deck.setDeckColor(jsonObject.getString("deckColor"));
        deck.setDefault(jsonObject.getBoolean("isDefault"));
        deck.setDateCreated(jsonObject.getString("dateCreated"));
        deck.setNoOfFlashcards(jsonObject.getInt("noOfFlashCards"));
        return deck;
    }
}
