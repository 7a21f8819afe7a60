/*
 * Serializable holder of a lab page's name and HTML content, both null until set; only the content
 * has a getter.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * One lab-values page: its name and the HTML content shown in the labs window.
 */
public class Labs implements Serializable {
    private String name;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
