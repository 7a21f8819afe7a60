/*
 * Serializable login result with plain accessors: nothing here ties the error fields to the data
 * fields, so each holds whatever was set.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a login: the user's courses and profile, or an error code and message when it failed.
 */
public class AuthUserSubscription implements Serializable {
    /**
     * 0 until set; the class gives no code a meaning.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * The given list is kept and returned as is, null until set; Subscription and UserInfo must be
     * serializable for this object to serialize.
     */
    private List<Subscription> subscriptionList;
    private UserInfo userInfo;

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

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }

    public void setSubscriptionList(List<Subscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
