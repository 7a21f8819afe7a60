/*
 * Serializable holder of a support message's subject and body, both null until set, with plain
 * accessors and no checks.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * An e-mail sent to support through the sendEmail service.
 */
public class Email implements Serializable {
    private String subject;
    private String emailBody;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }
}
