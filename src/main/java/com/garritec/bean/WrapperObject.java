/*
 * Serializable holder of a list of PairOfStringString; there is no setter, and getProperties
 * returns the stored list itself, which is null until filled.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of name/value properties, read through WrapperObjectProcessor.
 */
public class WrapperObject implements Serializable {
    private List<PairOfStringString> properties;

    public List<PairOfStringString> getProperties() {
        return properties;
    }
}
