/*
 * Carries a light card summary (name, deck colour and id) between Android components as a Parcel.
 * writeToParcel writes the three fields in order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlashCardModel implements Parcelable {

    private String cardName;
    private String deckColor;
    private int flashCardId;

    public FlashCardModel() {
    }

    /**
     * Reads cardName, deckColor, then flashCardId, matching writeToParcel; changing the order in
     * only one of the two places would misread every field.
     */
    protected FlashCardModel(Parcel in) {
        cardName = in.readString();
        deckColor = in.readString();
        flashCardId = in.readInt();
    }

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

    public int getFlashCardId() {
        return flashCardId;
    }

    public void setFlashCardId(int flashCardId) {
        this.flashCardId = flashCardId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardName);
        dest.writeString(deckColor);
        dest.writeInt(flashCardId);
    }

    private void readFromParcel(Parcel reader) {
        cardName = reader.readString();
        deckColor = reader.readString();
        flashCardId = reader.readInt();
    }

    /**
     * The static hook Android uses to rebuild instances from a parcel; newArray returns an array
     * of nulls of the given size.
     */
    public static final Parcelable.Creator<FlashCardModel> CREATOR = new Parcelable.Creator<FlashCardModel>() {
        @Override
        public FlashCardModel createFromParcel(Parcel in) {
            return new FlashCardModel(in);
        }

        @Override
        public FlashCardModel[] newArray(int size) {
            return new FlashCardModel[size];
        }
    };
}
