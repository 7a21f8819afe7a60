/*
 * Holds one flashcard's data behind plain getters and setters: deck id, name and colour, front and
 * back text with optional media, tags, subject, system and section ids, creation date and three
 * flags. It lets Android move the card between components as a Parcel. writeToParcel flattens
 * every field in a fixed order. The Parcel constructor, through readFromParcel, reads them back in
 * that same order, and CREATOR is the hook Android calls to reach that constructor. The nested
 * front and back media go through writeValue/readValue rather than typed writes. The class is also
 * marked Serializable for Java object serialization.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FlashCard implements Serializable, Parcelable {

    private int flashCardId;
    private int deckId;
    private String deckName;
    private String deckColor;
    private int questionIndex;
    private int abstractId;
    private String frontText;
    private FrontBackFlashcardMedia frontMedia;
    private String backText;
    private FrontBackFlashcardMedia backMedia;
    private String tags;
    /**
     * Declared among the other ids but written and read last in the parcel; the order inside
     * writeToParcel and readFromParcel, not the order of declaration here, fixes the wire format.
     */
    private int sectionId;
    private int subjectId;
    private String subject;
    private int systemId;
    private String system;
    private int sequenceId;
    private String dateCreated;
    private boolean isMarked;
    /**
     * isMarked is a primitive that defaults to false, while isCorrect and isViewFlashcard are
     * Boolean objects that start null, so they can hold an unset state besides true and false.
     */
    private Boolean isCorrect;
    private Boolean isViewFlashcard;

    /**
     * Leaves every int at 0 and every reference, including both media and the two Boolean flags,
     * null until setters run.
     */
    public FlashCard() {
    }

    /**
     * Rebuilds a card from a parcel written by writeToParcel; the parcel's read position must sit
     * at the start of this card's data.
     */
    public FlashCard(Parcel in) {
        readFromParcel(in);
    }

    public int getFlashCardId() {
        return flashCardId;
    }

    public void setFlashCardId(int flashCardId) {
        this.flashCardId = flashCardId;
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

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getAbstractId() {
        return abstractId;
    }

    public void setAbstractId(int abstractId) {
        this.abstractId = abstractId;
    }

    public String getFrontText() {
        return frontText;
    }

    public void setFrontText(String frontText) {
        this.frontText = frontText;
    }

    public FrontBackFlashcardMedia getFrontMedia() {
        return frontMedia;
    }

    public void setFrontMedia(FrontBackFlashcardMedia frontMedia) {
        this.frontMedia = frontMedia;
    }

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public FrontBackFlashcardMedia getBackMedia() {
        return backMedia;
    }

    public void setBackMedia(FrontBackFlashcardMedia backMedia) {
        this.backMedia = backMedia;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it straight into a boolean gets a
     * NullPointerException while it is still unset.
     */
    public Boolean getCorrect() {
        return isCorrect;
    }

    public void setCorrect(Boolean correct) {
        isCorrect = correct;
    }

    /**
     * Returns null until setIsViewFlashcard has been given a value, so the same unboxing care
     * applies as for getCorrect.
     */
    public Boolean isViewFlashcard() {
        return isViewFlashcard;
    }

    public void setIsViewFlashcard(Boolean viewFlashcard) {
        isViewFlashcard = viewFlashcard;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the flattened contents carry no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: readFromParcel must read the same types in the same
        // order, so adding, removing or moving a field needs the same change in both methods. For
        // example, swapping the subjectId and systemId writes without swapping the reads would
        // silently exchange their values.
        dest.writeInt(flashCardId);
        dest.writeInt(deckId);
        dest.writeString(deckName);
        dest.writeString(deckColor);
        dest.writeInt(questionIndex);
        dest.writeInt(abstractId);
        dest.writeString(frontText);
        // writeValue is used instead of a typed write because the media may be null; it stores a
        // type marker before the data, and readValue uses that marker to rebuild the value.
        dest.writeValue(frontMedia);
        dest.writeString(backText);
        dest.writeValue(backMedia);
        dest.writeString(tags);
        dest.writeInt(subjectId);
        dest.writeString(subject);
        dest.writeInt(systemId);
        dest.writeString(system);
        dest.writeInt(sequenceId);
        dest.writeString(dateCreated);
        // The primitive isMarked is boxed to Boolean here so it uses the same writeValue encoding
        // as the two nullable flags; the boxed value is never null.
        dest.writeValue(isMarked);
        dest.writeValue(isCorrect);
        dest.writeValue(isViewFlashcard);
        dest.writeInt(sectionId);
    }

    /**
     * Mirror of writeToParcel, private so it is reached only through the Parcel constructor.
     */
    private void readFromParcel(Parcel reader) {
        flashCardId = reader.readInt();
        deckId = reader.readInt();
        deckName = reader.readString();
        deckColor = reader.readString();
        questionIndex = reader.readInt();
        abstractId = reader.readInt();
        frontText = reader.readString();
        // readValue returns Object, hence the cast; a null written on the other side comes back as
        // null.
        frontMedia = (FrontBackFlashcardMedia) reader.readValue(null);
        backText = reader.readString();
        backMedia = (FrontBackFlashcardMedia) reader.readValue(null);
        tags = reader.readString();
        subjectId = reader.readInt();
        subject = reader.readString();
        systemId = reader.readInt();
        system = reader.readString();
        sequenceId = reader.readInt();
        dateCreated = reader.readString();
        // The Boolean read here is unboxed into the primitive field; it is non-null because
        // writeToParcel boxed a primitive.
        isMarked = (Boolean) reader.readValue(null);
        isCorrect = (Boolean) reader.readValue(null);
        isViewFlashcard = (Boolean) reader.readValue(null);
        sectionId = reader.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel a FlashCard.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<FlashCard> CREATOR = new Creator<FlashCard>() {
        @Override
        public FlashCard createFromParcel(Parcel in) {
            return new FlashCard(in);
        }

        @Override
        public FlashCard[] newArray(int size) {
            return new FlashCard[size];
        }
    };
}
