/*
 * Holds three strings, dataExists, a message and an oldSubscriptionId, and is serializable so it
 * can be passed along with Java serialization.
 */
package com.garritec.bean;

import java.io.Serializable;

public class ChkDataBeforeActivationProp implements Serializable {

    /**
     * Kept as text rather than a boolean, so callers must compare the string value themselves.
     */
    private String dataExists;
    private String message;
    private String oldSubscriptionId;

    public String getDataExists() {
        return dataExists;
    }

    public void setDataExists(String dataExists) {
        this.dataExists = dataExists;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOldSubscriptionId() {
        return oldSubscriptionId;
    }

    public void setOldSubscriptionId(String oldSubscriptionId) {
        this.oldSubscriptionId = oldSubscriptionId;
    }
    
}
