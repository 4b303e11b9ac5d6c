/*
 * Holds a time string and a selected flag, exposed through getters only.
 */
package com.sollerix.listening.bean;

public class TimePickerBean {
    private String time;
    private boolean selected;

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }
}
