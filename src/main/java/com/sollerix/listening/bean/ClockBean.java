/*
 * Holds one time as text plus a selected flag; the time is fixed at construction, while selected
 * can be changed.
 */
package com.sollerix.listening.bean;

public class ClockBean {
    private String time;
    private boolean selected;

    public ClockBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
