/*
 * Holds a resource id and a title, fixed by the constructor, with getters only.
 */
package com.sollerix.listening.bean;

public class SettingBean {
    private int resId;
    private String title;

    public SettingBean(int resId, String title) {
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
