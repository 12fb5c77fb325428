package com.pelletor.model.recharge;

/**
 * Plain username and password pair. Both stay null until they are set.
 */
public class LoginInfo {
    String username;
    String password;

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
}
