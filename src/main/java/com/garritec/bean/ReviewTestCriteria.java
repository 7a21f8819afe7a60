/*
 * Keeps the sort and narrow-by choices of the review-test screen, each as a list position paired
 * with a keyword.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * Sort and filter choices of the review-test screen, kept in the application across screens.
 */
public class ReviewTestCriteria implements Serializable {
    /**
     * Each position is stored beside its keyword and nothing here keeps the two consistent; before
     * any setter runs, the ints default to 0 and the keywords to null.
     */
    private int sortByPosition;
    private String sortByKeyword;
    private int narrowByByPosition;
    private String narrowBKeyword;

    public int getSortByPosition() {
        return sortByPosition;
    }

    public void setSortByPosition(int sortByPosition) {
        this.sortByPosition = sortByPosition;
    }

    public String getSortByKeyword() {
        return sortByKeyword;
    }

    public void setSortByKeyword(String sortByKeyword) {
        this.sortByKeyword = sortByKeyword;
    }

    public int getNarrowByByPosition() {
        return narrowByByPosition;
    }

    public void setNarrowByByPosition(int narrowByByPosition) {
        this.narrowByByPosition = narrowByByPosition;
    }

    public String getNarrowBKeyword() {
        return narrowBKeyword;
    }

    public void setNarrowBKeyword(String narrowBKeyword) {
        this.narrowBKeyword = narrowBKeyword;
    }
}
