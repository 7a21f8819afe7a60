/*
 * Serializable holder with plain accessors for a subject's or system's id, name, two counts and a
 * selection flag, none derived from another.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * A subject or system offered on the create-test screens, with its available question and
 * passage counts and whether the user selected it.
 */
public class DivisionSelectionCount implements Serializable {
    private int id;
    private String name;
    /**
     * Plain ints, 0 until set; nothing here checks them against each other.
     */
    private int questionCount;
    private int abstractCount;
    /**
     * Defaults to false; as a plain field the selection stays in the object and is serialized with
     * it.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getAbstractCount() {
        return abstractCount;
    }

    public void setAbstractCount(int abstractCount) {
        this.abstractCount = abstractCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
