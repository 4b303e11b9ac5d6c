/*
 * Holds an integer resource id and a title, both fixed by the constructor, with getters only.
 */
package com.sollerix.listening.bean;

public class NormalBean {
    private int resId;
    private String title;

    public NormalBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
