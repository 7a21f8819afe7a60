/*
 * Forms a topic tree in which each node has an id, a name, an opened flag and a map of child
 * topics keyed by Integer.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A subject-review topic of the navigation drawer with its sub topics; opened while expanded.
 */
public class SubjectReviewTopic implements Serializable {
    private int id;
    private String name;
    private boolean opened;
    /**
     * There is no setter for id, name or this map, so in the shown code only opened can change
     * after the object is built.
     */
    private Map<Integer, SubjectReviewTopic> topicsMap;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public Map<Integer, SubjectReviewTopic> getTopicsMap() {
        return topicsMap;
    }
}
