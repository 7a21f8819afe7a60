package com.garritec.service.jsonparsers;

import com.garritec.bean.FlashCard;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for parsing Flash cards related data.
 * 
 */
public class FlashCardListParser {

	/**
	 * This method is used to parse a single FlashCard object received from server.
	 * 
	 * @param response
	 *            JSON response from the server.
	 * @return FlashCard
	 * @throws Exception
	 *             on error.
	 */
	public static FlashCard parseFlashCard(String response) throws Exception {
		if (CommonUtils.isNullOrEmpty(response)) {
			throw new Exception("Unexpected error! Please contact support@company.example, if the problem persists.");
		}
		JSONObject jsonObject = new JSONObject(response);
		return parse(jsonObject);
	}

	/**
	 * This method is used to parse list of FlashCard object received from server.
	 * 
	 * @param response
	 *            JSON response from the server.
	 * @return Map
	 * @throws Exception
	 *             on error.
	 */
	public static Map<Integer, FlashCard> parseFlashCardList(String response) throws Exception {
		if (CommonUtils.isNullOrEmpty(response)) {
			throw new Exception("Unexpected error! Please contact support@company.example, if the problem persists.");
		}
		JSONArray jsonArray = new JSONArray(response);
		// An empty array returns null, not an empty map. Duplicate flashCardIds keep the last card
		// but stay at the first card's position in the order.
		Map<Integer, FlashCard> flashCardMap = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			flashCardMap = new LinkedHashMap<Integer, FlashCard>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FlashCard flashCard = parse(jsonObject);
				flashCardMap.put(flashCard.getFlashCardId(), flashCard);
			}
		}
		return flashCardMap;
	}

	/**
	 * This method is used to parse data received from server for a given JSONObject of Flash card.
	 * 
	 * @param jsonObject
	 *            the data received from the server.
	 * @return FlashCard
	 * @throws Exception
	 *             on error.
	 */
	static FlashCard parse(JSONObject jsonObject) throws Exception {
		FlashCard flashcard = new FlashCard();
		flashcard.setFlashCardId(jsonObject.getInt("flashCardId"));
		flashcard.setDeckId(jsonObject.getInt("deckId"));
		flashcard.setDeckName(jsonObject.getString("deckName"));
		flashcard.setDeckColor(jsonObject.getString("deckColor"));
		flashcard.setQuestionIndex(jsonObject.getInt("questionIndex"));
		flashcard.setAbstractId(jsonObject.getInt("abstractId"));

		if (!jsonObject.isNull("frontText")) {
			flashcard.setFrontText(jsonObject.getString("frontText"));
		}

		// Getting frontMedia data
		if (!jsonObject.isNull("frontMedia")) {

			JSONObject frontMediaObject = jsonObject.getJSONObject("frontMedia");

			FrontBackFlashcardMedia frontMedia = new FrontBackFlashcardMedia();

			frontMedia.setMediaId(frontMediaObject.getInt("mediaId"));
			frontMedia.setFilePath(frontMediaObject.getString("filePath"));
			frontMedia.setTypeId(frontMediaObject.getInt("typeId"));

			flashcard.setFrontMedia(frontMedia);
		}

		if (!jsonObject.isNull("backText")) {
			flashcard.setBackText(jsonObject.getString("backText"));
		}

		// Getting backMedia data
		if (!jsonObject.isNull("backMedia")) {
			JSONObject backMediaObject = jsonObject.getJSONObject("backMedia");

			FrontBackFlashcardMedia backMedia = new FrontBackFlashcardMedia();

			backMedia.setMediaId(backMediaObject.getInt("mediaId"));
			backMedia.setFilePath(backMediaObject.getString("filePath"));
			backMedia.setTypeId(backMediaObject.getInt("typeId"));

			flashcard.setBackMedia(backMedia);
		}

		// Tags default to an empty string, so callers never receive null here.
		if (!jsonObject.isNull("tags")) {
			flashcard.setTags(jsonObject.getString("tags"));
		} else {
			flashcard.setTags("");
		}

		// A null or missing sectionId leaves the bean's default value. The subject and system
		// fields below are required.
		if (!jsonObject.isNull("sectionId")) {
			flashcard.setSectionId(jsonObject.getInt("sectionId"));
		}

		flashcard.setSubjectId(jsonObject.getInt("subjectId"));
		flashcard.setSubject(jsonObject.getString("subject"));
		flashcard.setSystemId(jsonObject.getInt("systemId"));
		flashcard.setSystem(jsonObject.getString("system"));
		flashcard.setSequenceId(jsonObject.getInt("sequenceId"));
		flashcard.setDateCreated(jsonObject.getString("dateCreated"));
		flashcard.setMarked(jsonObject.getBoolean("isMarked"));

		// When "isCorrect" is absent or null, the card keeps the bean's default value.
		if (!jsonObject.isNull("isCorrect")) {
			flashcard.setCorrect(jsonObject.getBoolean("isCorrect"));
		}

		return flashcard;
	}
}
