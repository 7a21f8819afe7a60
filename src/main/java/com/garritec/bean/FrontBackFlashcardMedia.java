/*
 * Describes one media item attached to a card face, made of an id, a file path and a type id. It
 * flattens those three values to a Parcel so it can travel inside FlashCard's parcel.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FrontBackFlashcardMedia implements Parcelable {

    private int mediaId;
    private String filePath;
    private int typeId;

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is mediaId, filePath, typeId; the Parcel constructor below must read in
        // exactly this order.
        dest.writeInt(mediaId);
        dest.writeString(filePath);
        dest.writeInt(typeId);
    }

    public FrontBackFlashcardMedia() {
    }

    /**
     * Reached through CREATOR.createFromParcel; filePath comes back null when null was written.
     */
    protected FrontBackFlashcardMedia(Parcel in) {
        mediaId = in.readInt();
        filePath = in.readString();
        typeId = in.readInt();
    }

    public static final Parcelable.Creator<FrontBackFlashcardMedia> CREATOR = new Parcelable.Creator<FrontBackFlashcardMedia>() {
        @Override
        public FrontBackFlashcardMedia createFromParcel(Parcel in) {
            return new FrontBackFlashcardMedia(in);
        }

        @Override
        public FrontBackFlashcardMedia[] newArray(int size) {
            return new FrontBackFlashcardMedia[size];
        }
    };
}
