/*
 * One class serves two shapes: a leaf note tied to a question index, a test record and subject
 * ids, and a group node whose notesList holds child Notes. Parceling writes the scalar fields,
 * then the child list recursively through the same CREATOR, then the three flags as ints, and the
 * Parcel constructor reads them back in that same order.
 */
package com.garritec.bean;

import android.databinding.ObservableBoolean;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user note on a question, or (with notesList set) the group of notes of one subject. The two
 * ObservableBooleans are observed by the notes list bindings, so they are created once and
 * changed in place. Parcelable so a selected note can be handed to the edit dialog.
 */
public class Notes implements Parcelable {
    private int notesId;
    private int questionIndex;
    private int testRecordId;
    private String notes;
    private int superDivisionId;
    private String superDivisionName;
    private int subDivisionId;
    private String subDivisionName;
    /**
     * Null for a single note; for a group it holds the children, and each child is parceled with
     * its own notesList, so the nesting depth is limited only by the data.
     */
    private List<Notes> notesList;
    /**
     * showFullNotes is a plain boolean, unlike the two observable flags below, so changing it
     * notifies no binding and a view that depends on it has to be rebound.
     */
    private boolean showFullNotes;
    private final ObservableBoolean isExpanded = new ObservableBoolean(false);
    private final ObservableBoolean isQuestionIdVisible = new ObservableBoolean(false);

    public static final Creator<Notes> CREATOR = new Creator<Notes>() {
        @Override
        public Notes createFromParcel(Parcel source) {
            return new Notes(source);
        }

        @Override
        public Notes[] newArray(int size) {
            return new Notes[size];
        }
    };

    public Notes() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Notes(Parcel in) {
        notesId = in.readInt();
        questionIndex = in.readInt();
        testRecordId = in.readInt();
        notes = in.readString();
        superDivisionId = in.readInt();
        superDivisionName = in.readString();
        subDivisionId = in.readInt();
        subDivisionName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a leaf note's
        // notesList comes back null rather than empty.
        notesList = in.createTypedArrayList(CREATOR);
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        showFullNotes = in.readInt() != 0;
        // The observable flags are final, so their restored values are set into the existing
        // instances instead of being assigned.
        isExpanded.set(in.readInt() != 0);
        isQuestionIdVisible.set(in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notesId);
        dest.writeInt(questionIndex);
        dest.writeInt(testRecordId);
        dest.writeString(notes);
        dest.writeInt(superDivisionId);
        dest.writeString(superDivisionName);
        dest.writeInt(subDivisionId);
        dest.writeString(subDivisionName);
        // Writes the list length and then each child through its own writeToParcel, or -1 for a
        // null list; it must stay in this position to match the createTypedArrayList read.
        dest.writeTypedList(notesList);
        dest.writeInt(showFullNotes ? 1 : 0);
        dest.writeInt(isExpanded.get() ? 1 : 0);
        dest.writeInt(isQuestionIdVisible.get() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNotesId() {
        return notesId;
    }

    public void setNotesId(int notesId) {
        this.notesId = notesId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getTestRecordId() {
        return testRecordId;
    }

    public void setTestRecordId(int testRecordId) {
        this.testRecordId = testRecordId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }

    public String getSuperDivisionName() {
        return superDivisionName;
    }

    public void setSuperDivisionName(String superDivisionName) {
        this.superDivisionName = superDivisionName;
    }

    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    public List<Notes> getNotesList() {
        return notesList;
    }

    public void setNotesList(List<Notes> notesList) {
        this.notesList = notesList;
    }

    public boolean isShowFullNotes() {
        return showFullNotes;
    }

    public void setShowFullNotes(boolean showFullNotes) {
        this.showFullNotes = showFullNotes;
    }

    public ObservableBoolean getIsExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded.set(expanded);
    }

    public ObservableBoolean getIsQuestionIdVisible() {
        return isQuestionIdVisible;
    }

    /**
     * Observers of getIsQuestionIdVisible are notified only when the value actually changes.
     */
    public void setIsQuestionIdVisible(boolean questionIdVisible) {
        isQuestionIdVisible.set(questionIdVisible);
    }
}
