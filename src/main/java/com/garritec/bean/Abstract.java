/*
 * Serializable data holder for a passage with no logic: every value goes in through a setter and
 * nothing is derived, so ints stay 0 and references null until set.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A passage (abstract) shared by several questions of a test, with its vocabulary and the
 * user's highlights.
 */
public class Abstract implements Serializable {
    /**
     * A plain int id; the class defines no equals or hashCode, so two instances with the same id
     * are still different objects to collections.
     */
    private int id;
    private int abstractSequence;
    private String title;
    private String abstractHeader;
    private String text;
    private int difficultyLevelId;
    private int poolTypeId;
    private String abstractAdoptedFrom;
    private int categoryTypeId;
    private String source;
    /**
     * The setter keeps the list it is given and the getter returns that same list, so changes made
     * through either reference show up here. Java serialization of an Abstract also writes these
     * Vocabulary objects, so they must themselves be serializable for it to succeed.
     */
    private List<Vocabulary> vocabularyList;
    /**
     * The highlights are kept as one String, which the class never parses.
     */
    private String highlight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAbstractSequence(int abstractSequence) {
        this.abstractSequence = abstractSequence;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstractHeader() {
        return abstractHeader;
    }

    public void setAbstractHeader(String abstractHeader) {
        this.abstractHeader = abstractHeader;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDifficultyLevelId(int difficultyLevelId) {
        this.difficultyLevelId = difficultyLevelId;
    }

    public void setPoolTypeId(int poolTypeId) {
        this.poolTypeId = poolTypeId;
    }

    public String getAbstractAdoptedFrom() {
        return abstractAdoptedFrom;
    }

    public void setAbstractAdoptedFrom(String abstractAdoptedFrom) {
        this.abstractAdoptedFrom = abstractAdoptedFrom;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Vocabulary> getVocabularyList() {
        return vocabularyList;
    }

    public void setVocabularyList(List<Vocabulary> vocabularyList) {
        this.vocabularyList = vocabularyList;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }
}
