/*
 * Pairs a bg string with a coverId string. Both are given at construction, and each can be
 * replaced later through its own setter.
 */
package com.sollerix.listening.bean;

/**
 * Des:改变背景
 */
public class EventBg {
    private String bg;
    private String coverId;

    public EventBg(String bg, String coverId) {
        this.bg = bg;
        this.coverId = coverId;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
