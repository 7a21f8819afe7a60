/*
 * Holds a question media file's id, file name, type id, enum media type, title, sequence and
 * update stamp; on the Parcel path the fields are written and read in one fixed order, with the
 * enum turned into its constant name and back.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritec.util.QbankEnums;

import java.io.Serializable;

/**
 * A media file (image, audio, video, exhibit) of a question. Serializable because it travels
 * inside Question, Parcelable because media lists are put in Intents and saved state.
 */
public class Media implements Serializable, Parcelable {
    private int mediaId;
    private String fileName;
    /**
     * typeId and mediaType are set separately, and nothing in this class keeps the two in step.
     */
    private int typeId;
    private QbankEnums.MediaType mediaType;
    private String title;
    private int sequenceId;
    private String updatedBy;
    private String updatedDate;

    /**
     * Parcel readers such as Intent extras use this to rebuild a Media; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public Media() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the media type travels as its
     * enum name, null as a null string.
     */
    protected Media(Parcel in) {
        mediaId = in.readInt();
        fileName = in.readString();
        typeId = in.readInt();
        String type = in.readString();
        // valueOf throws IllegalArgumentException when the name matches no MediaType constant, so
        // renaming or removing a constant breaks the reading of any parcel written under the old
        // name; a null name maps back to a null type.
        mediaType = type == null ? null : QbankEnums.MediaType.valueOf(type);
        title = in.readString();
        sequenceId = in.readInt();
        updatedBy = in.readString();
        updatedDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read, because a Parcel keeps
        // no field names; for example, swapping fileName and title here without doing the same
        // there would silently exchange their values.
        dest.writeInt(mediaId);
        dest.writeString(fileName);
        dest.writeInt(typeId);
        dest.writeString(mediaType == null ? null : mediaType.name());
        dest.writeString(title);
        dest.writeInt(sequenceId);
        dest.writeString(updatedBy);
        dest.writeString(updatedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public QbankEnums.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(QbankEnums.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
