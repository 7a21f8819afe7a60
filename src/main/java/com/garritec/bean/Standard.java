/*
 * Holds one standard as a header and description string pair plus an integer typeId, with plain
 * accessors.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * An educational standard shown in a question's "Additional Information" table.
 */
public class Standard implements Serializable {
    /**
     * The header and description are plain strings and stay null until set.
     */
    private String header;
    private String description;
    private int typeId;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
