/*
 * Public-field holder pairing a title with two int values, resId and event, set together by its
 * constructor.
 */
package com.sollerix.listening.bean;

public class EditAudioViewBean {
    public String title;
    public int resId;
    public int event;

    public EditAudioViewBean(String title, int resId, int event) {
        this.title = title;
        this.resId = resId;
        this.event = event;
    }
}
