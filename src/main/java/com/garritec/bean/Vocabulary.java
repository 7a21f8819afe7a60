/*
 * Serializable word and definition pair with a numeric id that is only written here. The word and
 * definition are stored strings, null until set.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * A vocabulary word of an abstract (passage) with its definition.
 */
public class Vocabulary implements Serializable {
    private int id;
    private String word;
    private String definition;

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
