/*
 * Describes a flashcard deck by its id, name, colour, creation date, default flag and card count.
 * It can travel both through Java serialization and as an Android Parcelable. writeToParcel and
 * readFromParcel must list the fields in the same order: the int id, three strings, the default
 * flag as an int, then the card count.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Deck implements Serializable, Parcelable {

	private int deckId;
	private String deckName;
	private String deckColor;
	private String dateCreated;
	private boolean isDefault;
	private int noOfFlashcards;

	public Deck() {
	}

	/**
	 * Rebuilds a Deck through the Deck(Parcel) constructor, which fills every field by calling
	 * readFromParcel.
	 */
	public static final Creator<Deck> CREATOR = new Creator<Deck>() {

		@Override
		public Deck createFromParcel(Parcel source) {
			return new Deck(source);
		}

		@Override
		public Deck[] newArray(int size) {
			return new Deck[size];
		}
	};

	public Deck(Parcel parcel) {
		readFromParcel(parcel);
	}

	public int getDeckId() {
		return deckId;
	}

	public void setDeckId(int deckId) {
		this.deckId = deckId;
	}

	public String getDeckName() {
		return deckName;
	}

	public void setDeckName(String deckName) {
		this.deckName = deckName;
	}

	public String getDeckColor() {
		return deckColor;
	}

	public void setDeckColor(String deckColor) {
		this.deckColor = deckColor;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	public int getNoOfFlashcards() {
		return noOfFlashcards;
	}

	public void setNoOfFlashcards(int noOfFlashcards) {
		this.noOfFlashcards = noOfFlashcards;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(deckId);
		dest.writeString(deckName);
		dest.writeString(deckColor);
		dest.writeString(dateCreated);
		
		// The flag is stored as an int, 1 for true and 0 for false.
		if (isDefault) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
		
		dest.writeInt(noOfFlashcards);
	}

	private void readFromParcel(Parcel in) {
		deckId = in.readInt();
		deckName = in.readString();
		deckColor = in.readString();
		dateCreated = in.readString();
		
		// Only an exact 1 reads as true; 0 or any other int gives false.
		if (in.readInt() == 1) {
			isDefault = true;
		} else {
			isDefault = false;
		}
		noOfFlashcards = in.readInt();
	}


}
