/*
 * Holds one name/value string pair; only getters exist, so the shown code never changes a pair
 * once it is filled.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * A name/value property of a WrapperObject.
 */
public class PairOfStringString implements Serializable {
    private String propertyName;
    private String propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
