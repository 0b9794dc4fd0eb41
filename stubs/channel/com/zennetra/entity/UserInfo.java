// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra.entity;

public class UserInfo {
    private String uid;
    private String token;
    private String userName;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
