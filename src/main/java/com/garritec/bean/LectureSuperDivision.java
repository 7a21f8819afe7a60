/*
 * Groups the lectures of one chapter under its id, sequence number and name, and exposes an
 * expanded flag that the list item can watch for changes.
 */
package com.garritec.bean;

import android.databinding.ObservableBoolean;

import java.util.List;

/**
 * A chapter (super division) of the lectures list with its lectures. isExpanded is observed by
 * the list item binding, so it is created once and changed in place.
 */
public class LectureSuperDivision {
    private int superDivisionId;
    private int superDivisionSequenceId;
    private String superDivisionName;
    /**
     * The list is stored as given, not copied, so changes made through getLectureList or to the
     * caller's own list are seen by every holder of this object; it is null until set.
     */
    private List<Lecture> lectureList;
    private final ObservableBoolean isExpanded = new ObservableBoolean(false);

    public int getSuperDivisionId() {
        return superDivisionId;
    }

    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }

    public int getSuperDivisionSequenceId() {
        return superDivisionSequenceId;
    }

    public void setSuperDivisionSequenceId(int superDivisionSequenceId) {
        this.superDivisionSequenceId = superDivisionSequenceId;
    }

    public String getSuperDivisionName() {
        return superDivisionName;
    }

    public void setSuperDivisionName(String superDivisionName) {
        this.superDivisionName = superDivisionName;
    }

    public List<Lecture> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<Lecture> lectureList) {
        this.lectureList = lectureList;
    }

    public ObservableBoolean getIsExpanded() {
        return isExpanded;
    }

    /**
     * Goes through set instead of replacing the field, so observers registered on getIsExpanded
     * are notified; setting the value it already holds notifies nobody.
     */
    public void setExpanded(boolean expanded) {
        isExpanded.set(expanded);
    }
}
