/*
 * Holds a deck id, card name, deck colour and flashcard count as plain fields with getters and
 * setters.
 */
package com.garritec.bean;

public class DeckModel {

	/**
	 * These three fields have package access, so other classes in com.garritec.bean can change
	 * them without going through the setters.
	 */
	int deckId;
	String cardName;
	String deckColor;
	private int noOfFlashCards;

	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getDeckColor() {
		return deckColor;
	}
	public void setDeckColor(String deckColor) {
		this.deckColor = deckColor;
	}
	public int getDeckId() {
		return deckId;
	}
	public void setDeckId(int deckId) {
		this.deckId = deckId;
	}

	public int getNoOfFlashCards() {
		return noOfFlashCards;
	}

	public void setNoOfFlashCards(int noOfFlashCards) {
		this.noOfFlashCards = noOfFlashCards;
	}

}
