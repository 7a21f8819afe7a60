/*
 * Holds one lecture file's id, storage type id, length, saved playback position and path, and
 * carries them between Android components as a Parcel; the CREATOR and the Parcel constructor
 * rebuild exactly what writeToParcel wrote.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a lecture (video, audio, document), keyed by its storage type id; the playback
 * position is saved back to the server with the lecture.
 */
public class LectureFileDetails implements Parcelable {
    private int id;
    private int typeId;
    private double totalLength;
    /**
     * currentPosition and totalLength are doubles with no unit fixed here, so a resume position
     * only makes sense when both use the same unit, and nothing in this class keeps
     * currentPosition within totalLength.
     */
    private double currentPosition;
    private String path;

    /**
     * Android looks up this public static CREATOR field when it reads a LectureFileDetails from a
     * Parcel, so the field must keep this name and these modifiers.
     */
    public static final Creator<LectureFileDetails> CREATOR = new Creator<LectureFileDetails>() {
        @Override
        public LectureFileDetails createFromParcel(Parcel source) {
            return new LectureFileDetails(source);
        }

        @Override
        public LectureFileDetails[] newArray(int size) {
            return new LectureFileDetails[size];
        }
    };

    public LectureFileDetails() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LectureFileDetails(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        totalLength = in.readDouble();
        currentPosition = in.readDouble();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values have positions, not names: a field added, removed or moved here must
        // change the same way in the Parcel constructor, or every later read gets another field's
        // bytes.
        dest.writeInt(id);
        dest.writeInt(typeId);
        dest.writeDouble(totalLength);
        dest.writeDouble(currentPosition);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public double getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(double totalLength) {
        this.totalLength = totalLength;
    }

    public double getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(double currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
