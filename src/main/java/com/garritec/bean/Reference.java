/*
 * Stores a reference's title, link, string referenceId and integer referenceTypeId as independent
 * fields with plain accessors.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * A reference listed under a question's explanation; lecture references carry the lecture id.
 */
public class Reference implements Serializable {
    private String title;
    private String link;
    /**
     * referenceId is a String, so a caller that needs a numeric lecture id must parse it and
     * handle text that is not a number.
     */
    private String referenceId;
    private int referenceTypeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceTypeId() {
        return referenceTypeId;
    }

    public void setReferenceTypeId(int referenceTypeId) {
        this.referenceTypeId = referenceTypeId;
    }
}
