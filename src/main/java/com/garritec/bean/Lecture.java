/*
 * Describes one lecture in three forms that must be kept in step. Room stores every field not
 * marked @Ignore as a column of a table keyed by both the lecture id and the subscription id, and
 * it builds rows with the public no-arg constructor because the Parcel constructor is @Ignore.
 * writeToParcel and the Parcel constructor move all fields, including the ignored ones and the
 * download flag, and must handle them in exactly the same order. The ObservableBoolean lets a
 * bound layout update when download progress changes.
 */
package com.garritec.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.databinding.ObservableBoolean;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A lecture of a course. It is also the Room entity of the downloaded lectures table, keyed by
 * (lectureId, subscriptionId); the fields marked @Ignore are not stored there. Parcelable so a
 * lecture can be handed to the lecture screen in a Bundle.
 */
@Entity(primaryKeys = {"lectureId", "subscriptionId"})
public class Lecture implements Parcelable {
    // With the key on both ids, the same lectureId can be stored once for each subscription.
    private int lectureId;
    private int sectionId;
    private String sectionName;
    private int superDivisionId;
    private String superDivisionName;
    private int superDivisionSequenceId;
    private int subDivisionId;
    private String subDivisionName;
    // A long, so it must stay paired with writeLong and readLong in the parcel code.
    private long totalTimeSpentInSeconds;
    private boolean isCramCourseLecture;
    private int sequenceId;
    private int subscriptionId;
    private boolean isDownLoaded;
    private boolean isLocked;

    // Ignored by Room but still parcelled, so userNotes, versionNo and dateLastViewed survive a
    // Bundle but are not saved in the table.
    @Ignore
    private String userNotes;
    @Ignore
    private int versionNo;
    @Ignore
    private String dateLastViewed;
    /** Files of the lecture keyed by their storage type id. */
    @Ignore
    private Map<Integer, LectureFileDetails> lectureFileDetailsMap;
    /** True while the lecture's files are being downloaded; observed by the list item binding. */
    @Ignore
    public final ObservableBoolean isLectureDownloadInProgress = new ObservableBoolean(false);

    // Parcel readers call this to rebuild a Lecture through the protected Parcel constructor.
    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        @Override
        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };

    // Used by Room, since the other constructor is marked @Ignore.
    public Lecture() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @Ignore
    protected Lecture(Parcel in) {
        lectureId = in.readInt();
        sectionId = in.readInt();
        sectionName = in.readString();
        superDivisionId = in.readInt();
        superDivisionName = in.readString();
        superDivisionSequenceId = in.readInt();
        subDivisionId = in.readInt();
        subDivisionName = in.readString();
        totalTimeSpentInSeconds = in.readLong();
        // Booleans travel as ints, so any nonzero value reads back as true.
        isCramCourseLecture = in.readInt() != 0;
        sequenceId = in.readInt();
        subscriptionId = in.readInt();
        isDownLoaded = in.readInt() != 0;
        isLocked = in.readInt() != 0;
        userNotes = in.readString();
        versionNo = in.readInt();
        dateLastViewed = in.readString();
        // -1 stands for a null map.
        int size = in.readInt();
        // A size of 0 gives an empty map, not null, so null and empty stay distinct across the
        // round trip. Example: a map {2: d} is read as size 1, key 2, then d.
        if (size >= 0) {
            lectureFileDetailsMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                int key = in.readInt();
                // The LectureFileDetails class loader lets the Parcel find that class when
                // rebuilding each value; a null value written for a key comes back as null.
                lectureFileDetailsMap.put(key, in.<LectureFileDetails>readParcelable(LectureFileDetails.class.getClassLoader()));
            }
        }
        // Read last because writeToParcel writes it last.
        isLectureDownloadInProgress.set(in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must match a read in the Parcel constructor, in the same place and of
        // the same type; a new field has to be added to both at the same point.
        dest.writeInt(lectureId);
        dest.writeInt(sectionId);
        dest.writeString(sectionName);
        dest.writeInt(superDivisionId);
        dest.writeString(superDivisionName);
        dest.writeInt(superDivisionSequenceId);
        dest.writeInt(subDivisionId);
        dest.writeString(subDivisionName);
        dest.writeLong(totalTimeSpentInSeconds);
        dest.writeInt(isCramCourseLecture ? 1 : 0);
        dest.writeInt(sequenceId);
        dest.writeInt(subscriptionId);
        dest.writeInt(isDownLoaded ? 1 : 0);
        dest.writeInt(isLocked ? 1 : 0);
        dest.writeString(userNotes);
        dest.writeInt(versionNo);
        dest.writeString(dateLastViewed);
        if (lectureFileDetailsMap == null) {
            // Written instead of a size so the reader leaves the map null.
            dest.writeInt(-1);
        } else {
            dest.writeInt(lectureFileDetailsMap.size());
            // HashMap iteration order does not matter here, because each value is written right
            // after its own key and read back the same way.
            for (Map.Entry<Integer, LectureFileDetails> entry : lectureFileDetailsMap.entrySet()) {
                dest.writeInt(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        // The download flag's current value is parcelled as 1 or 0, after everything else.
        dest.writeInt(isLectureDownloadInProgress.get() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the parcel is a file descriptor.
        return 0;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSuperDivisionId() {
        return superDivisionId;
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

    public int getSuperDivisionSequenceId() {
        return superDivisionSequenceId;
    }

    public void setSuperDivisionSequenceId(int superDivisionSequenceId) {
        this.superDivisionSequenceId = superDivisionSequenceId;
    }

    public int getSubDivisionId() {
        return subDivisionId;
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

    public long getTotalTimeSpentInSeconds() {
        return totalTimeSpentInSeconds;
    }

    public void setTotalTimeSpentInSeconds(long totalTimeSpentInSeconds) {
        this.totalTimeSpentInSeconds = totalTimeSpentInSeconds;
    }

    public boolean isCramCourseLecture() {
        return isCramCourseLecture;
    }

    public void setCramCourseLecture(boolean cramCourseLecture) {
        isCramCourseLecture = cramCourseLecture;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isDownLoaded() {
        return isDownLoaded;
    }

    public void setDownLoaded(boolean downLoaded) {
        isDownLoaded = downLoaded;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public void setDateLastViewed(String dateLastViewed) {
        this.dateLastViewed = dateLastViewed;
    }

    // Returns the stored map itself, so changes made through it change this lecture.
    public Map<Integer, LectureFileDetails> getLectureFileDetailsMap() {
        return lectureFileDetailsMap;
    }

    // Keeps the given map, not a copy; null is allowed and is parcelled as -1.
    public void setLectureFileDetailsMap(Map<Integer, LectureFileDetails> lectureFileDetailsMap) {
        this.lectureFileDetailsMap = lectureFileDetailsMap;
    }
}
