/*
 * Holds one flashcard's content and question metadata for data binding and moves it across a
 * Parcel. Text, media, deck and state flags sit in observable wrappers, so bound views update when
 * a setter changes them; the metadata ids and names are plain fields. Setters unwrap to the
 * observable's set, while getters hand out the wrapper itself. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because the Parcel carries no field names.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.QbankEnums;

import java.io.Serializable;

/**
 * ViewModel for Flashcard
 */
public class Flashcard extends ViewModel implements Parcelable, Serializable {

    /**
     * Observable wrappers are Parcelable themselves, so the id, media, deck and boolean flags
     * travel as whole objects and are swapped in on read, while the text fields are unwrapped to
     * plain strings.
     */
    private ObservableInt flashcardId = new ObservableInt();
    private ObservableField<String> frontText = new ObservableField<>();
    private ObservableParcelable<FrontBackFlashcardMedia> frontMedia = new ObservableParcelable<>();
    private ObservableField<String> backText = new ObservableField<>();
    private ObservableParcelable<FrontBackFlashcardMedia> backMedia = new ObservableParcelable<>();
    private ObservableField<String> tags = new ObservableField<>();
    private ObservableParcelable<Deck> deck = new ObservableParcelable<>();

    private int questionIndex;

    /**
     * Abstract Id of the question related to the flashcard
     */
    private int abstractId;

    /**
     * Subject id of the question related to the flashcard
     */
    private int subjectId;

    /**
     * Subject of the question related to the flashcard
     */
    private String subject;

    /**
     * System id of the question related to the flashcard
     */
    private int systemId;

    /**
     * System of the question related to the flashcard
     */
    private String system;

    /**
     * Section id of the question related to the flashcard
     */
    private int sectionId;

    /**
     * Section of the question related to the flashcard
     */
    private String section;

    /**
     * Sequence id of the question related to the flashcard
     */
    private int sequenceId;

    private String dateCreated;
    /**
     * Null when not set
     */
    private ObservableField<Boolean> isCorrect = new ObservableField<>();
    private ObservableBoolean isMarked = new ObservableBoolean();

    /**
     * Starts false and changes only through setFlipped; views bound to it react to each change.
     */
    private ObservableBoolean flipped = new ObservableBoolean();

    /**
     * Public and nullable; the Parcel constructor leaves it null when a null was written.
     */
    public QbankEnums.FlashcardEvent flashcardEvent;

    /**
     * Starts false for a card built with the no-argument constructor; the Parcel constructor
     * replaces the instance.
     */
    private ObservableBoolean isLocked = new ObservableBoolean(false);

    /**
     * Parcelable needs this; createFromParcel delegates to the protected constructor, and newArray
     * returns an array whose entries are all null.
     */
    public static final Creator<Flashcard> CREATOR = new Creator<Flashcard>() {
        @Override
        public Flashcard createFromParcel(Parcel in) {
            return new Flashcard(in);
        }

        @Override
        public Flashcard[] newArray(int size) {
            return new Flashcard[size];
        }
    };


    /**
     * Leaves the flashcard id at 0, the text and media fields empty, isCorrect null and every
     * boolean flag false.
     */
    public Flashcard() {
    }

    /**
     * Reads must match writeToParcel step for step, since one read out of order shifts every later
     * value. For example, swapping the subjectId and subject reads would load the subject string's
     * bytes as an int.
     */
    protected Flashcard(Parcel in) {
        flashcardId = in.readParcelable(ObservableInt.class.getClassLoader());
        // The string goes into the existing ObservableField rather than a new wrapper, so a null
        // string leaves the field holding null.
        frontText.set(in.readString());
        frontMedia = in.readParcelable(FrontBackFlashcardMedia.class.getClassLoader());
        backText.set(in.readString());
        backMedia = in.readParcelable(FrontBackFlashcardMedia.class.getClassLoader());
        tags.set(in.readString());
        questionIndex = in.readInt();
        abstractId = in.readInt();
        subjectId = in.readInt();
        subject = in.readString();
        systemId = in.readInt();
        system = in.readString();
        sectionId = in.readInt();
        section = in.readString();
        sequenceId = in.readInt();
        // readValue returns null when writeToParcel wrote a null Boolean; in that case isCorrect
        // is left unset, keeping the not-set meaning.
        Object object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            isCorrect.set((Boolean) object);
        }
        isMarked = in.readParcelable(ObservableBoolean.class.getClassLoader());
        flipped = in.readParcelable(ObservableBoolean.class.getClassLoader());
        dateCreated = in.readString();
        deck = in.readParcelable(ObservableParcelable.class.getClassLoader());
        // The same local is reused for the event; a null read leaves flashcardEvent null.
        object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            flashcardEvent = (QbankEnums.FlashcardEvent) object;
        }

        isLocked = in.readParcelable(ObservableBoolean.class.getClassLoader());
    }

    public ObservableInt getFlashcardId() {
        return flashcardId;
    }

    public void setFlashcardId(int flashcardId) {
        this.flashcardId.set(flashcardId);
    }

    public ObservableField<String> getFrontText() {
        return frontText;
    }

    public void setFrontText(String frontText) {
        this.frontText.set(frontText);
    }

    public ObservableField<FrontBackFlashcardMedia> getFrontMedia() {
        return frontMedia;
    }

    public void setFrontMedia(FrontBackFlashcardMedia frontMedia) {
        this.frontMedia.set(frontMedia);
    }

    public ObservableField<String> getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText.set(backText);
    }

    public ObservableField<FrontBackFlashcardMedia> getBackMedia() {
        return backMedia;
    }

    public void setBackMedia(FrontBackFlashcardMedia backMedia) {
        this.backMedia.set(backMedia);
    }

    public ObservableField<String> getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags.set(tags);
    }

    public ObservableField<Deck> getDeck() {
        return deck;
    }

    public void setDeck(Deck deck) {
        this.deck.set(deck);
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

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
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

    /**
     * Can hold null, but setIsCorrect takes a primitive, so the setter cannot put it back to the
     * not-set state.
     */
    public ObservableField<Boolean> getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect.set(isCorrect);
    }

    public ObservableBoolean getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(boolean isMarked) {
        this.isMarked.set(isMarked);
    }

    public ObservableBoolean getFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped.set(flipped);
    }

    /**
     * Returns the observable wrapper, not its value, so callers read the flag with get().
     */
    public ObservableBoolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked.set(locked);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Fields are written in the order the Parcel constructor reads them; a field added here must
     * be read back at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(flashcardId, flags);
        dest.writeString(frontText.get());
        dest.writeParcelable(frontMedia, flags);
        dest.writeString(backText.get());
        dest.writeParcelable(backMedia, flags);
        dest.writeString(tags.get());
        dest.writeInt(questionIndex);
        dest.writeInt(abstractId);
        dest.writeInt(subjectId);
        dest.writeString(subject);
        dest.writeInt(systemId);
        dest.writeString(system);
        dest.writeInt(sectionId);
        dest.writeString(section);
        dest.writeInt(sequenceId);
        // writeValue is used instead of writeInt or writeByte so that a null Boolean survives the
        // round trip.
        dest.writeValue(isCorrect.get());
        dest.writeParcelable(isMarked, flags);
        dest.writeParcelable(flipped, flags);
        dest.writeString(dateCreated);
        dest.writeParcelable(deck, flags);
        // Also goes through writeValue, which accepts null, so a card with no event can still be
        // written.
        dest.writeValue(flashcardEvent);
        dest.writeParcelable(isLocked, flags);
    }
}
