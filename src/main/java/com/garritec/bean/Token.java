/*
 * Serializable holder for the three strings of a token response, with plain accessors; nothing
 * here checks them or joins them into a header value.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * OAuth token pair returned by the token service; sent as "Authorization: tokenType accessToken".
 */
public class Token implements Serializable {
    private String accessToken;
    private String tokenType;
    /**
     * Null until setRefreshToken is called, so a response without a refresh token simply leaves it
     * unset.
     */
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
