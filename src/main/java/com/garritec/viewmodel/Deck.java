/*
 * Represents a flashcard deck whose id, name, card count and color are data-binding observables,
 * with a default flag and a creation date kept as plain fields. It can be passed between Android
 * components as a Parcelable, where the Parcel constructor reads values in the same order
 * writeToParcel writes them. clone produces a separate copy with fresh observables.
 */
package com.garritec.viewmodel;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Parcel;
import android.os.Parcelable;

public class Deck implements Parcelable {

    private ObservableInt deckId = new ObservableInt();
    private ObservableField<String> deckName = new ObservableField<>();
    private ObservableInt noOfFlashcards = new ObservableInt();
    private ObservableField<String> deckColor = new ObservableField<>();
    private boolean isDefault;
    private String dateCreated;

    public Deck() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, count, color; the id and
     * count arrive as whole ObservableInt objects that replace the field initialisers, while name
     * and color are set into the existing fields.
     */
    protected Deck(final Parcel in) {
        deckId = in.readParcelable(ObservableInt.class.getClassLoader());
        deckName.set(in.readString());
        noOfFlashcards = in.readParcelable(ObservableInt.class.getClassLoader());
        deckColor.set(in.readString());
    }

    public static final Creator<Deck> CREATOR = new Creator<Deck>() {
        @Override
        public Deck createFromParcel(final Parcel in) {
            return new Deck(in);
        }

        @Override
        public Deck[] newArray(final int size) {
            return new Deck[size];
        }
    };

    /**
     * Sets name, id and count in one call; the color, default flag and date keep their current
     * values.
     */
    public void init(int deckId, String deckName, int noOfFlashcards) {
        setDeckName(deckName);
        setDeckId(deckId);
        setNoOfFlashcards(noOfFlashcards);
    }

    /**
     * Returns the live observable, so callers can bind to it or set it directly.
     */
    public ObservableField<String> getDeckName() {
        return deckName;
    }

    public void setDeckName(String deckName) {
        this.deckName.set(deckName);
    }

    public ObservableInt getDeckId() {
        return deckId;
    }

    public void setDeckId(int deckId) {
        this.deckId.set(deckId);
    }

    public ObservableInt getNoOfFlashcards() {
        return noOfFlashcards;
    }

    public void setNoOfFlashcards(int noOfFlashcards) {
        this.noOfFlashcards.set(noOfFlashcards);
    }

    public ObservableField<String> getDeckColor() {
        return deckColor;
    }

    public void setDeckColor(String deckColor) {
        this.deckColor.set(deckColor);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeParcelable(deckId, i);
        parcel.writeString(deckName.get());
        parcel.writeParcelable(noOfFlashcards, i);
        parcel.writeString(deckColor.get());
    }

    /**
     * Copies values rather than observable references, so changing the clone's fields leaves this
     * deck and anything bound to it unchanged.
     */
    @Override
    public Deck clone(){
        Deck clone = new Deck();
        clone.setDeckId(deckId.get());
        clone.setDeckColor(deckColor.get());
        clone.setDeckName(deckName.get());
        clone.setDefault(isDefault());
        clone.setDateCreated(getDateCreated());
        clone.setNoOfFlashcards(getNoOfFlashcards().get());
        return clone;
    }
}
