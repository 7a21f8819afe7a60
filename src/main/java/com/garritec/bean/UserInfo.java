/*
 * Serializable holder of a user's login credentials and profile fields, extending BaseBean. The
 * accessors only store and return values, so the callers fill it from the login form and from the
 * token response.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * Holds the signed-in user: the credentials typed at login and the profile the token call returns.
 */
public class UserInfo extends BaseBean implements Serializable {
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * A primitive int, so it reads 0 rather than null until setUserId is called; a missing id
     * cannot be told apart from an id of 0.
     */
    private int userId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
