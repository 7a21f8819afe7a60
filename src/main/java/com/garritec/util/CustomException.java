package com.garritec.util;

/**
 * Custom exception to throw for qbank/tutor app exceptions
 */
public class CustomException extends Exception {

    /**
     * Holds 0 unless given; UPGRADE_VERSION_ERROR (10) marks one case callers may check for.
     */
    private int errorCode;

    /**
     * To identify whether the exception is a technical exception
     */
    private boolean isTechnicalError;

    /**
     * The cause got from the server.
     */
    private String statusCause;

    /**
     * The title to display for the application.
     */
    private String title;

    public static final int UPGRADE_VERSION_ERROR = 10;

    /**
     * Every field stays at its default here, so isTechnicalError is false and the title and cause
     * are null.
     */
    public CustomException() {
    }

    public CustomException(boolean isTechnicalError) {
        this.isTechnicalError = isTechnicalError;
    }

    public CustomException(String str) {
        super(str);
    }

    public CustomException(int errorCode, String str) {
        super(str);
        this.errorCode = errorCode;
    }

    public CustomException(String message, String title) {
        super(message);
        this.title = title;
    }

    /**
     * The message comes from the wrapped exception, not from the title.
     */
    public CustomException(Exception ex) {
        super(ex);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * to set the error code of the Exception.
     *
     * @param errorCode
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isTechnicalError() {
        return isTechnicalError;
    }

    public void setTechnicalError(boolean isTechnicalError) {
        this.isTechnicalError = isTechnicalError;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatusCause() {
        return statusCause;
    }

    public void setStatusCause(String statusCause) {
        this.statusCause = statusCause;
    }
}
