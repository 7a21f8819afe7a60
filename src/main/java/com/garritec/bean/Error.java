/*
 * Serializable error code and message with plain accessors. Inside com.garritec.bean the simple
 * name Error means this class, not java.lang.Error, so code there must write java.lang.Error to
 * reach the latter.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * Error reply of the server (HTTP 409/412), mapped by ExceptionHandler to an error code and message.
 */
public class Error implements Serializable {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
