/*
 * Represents a chat user keyed by a username fixed in the constructor; avatar and nickname are
 * optional and stay null until their setters are called.
 */
package com.sollerix.listening.easeui.domain;

public class EaseUser {
    private String username;
    private String avatar;
    private String nickname;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
