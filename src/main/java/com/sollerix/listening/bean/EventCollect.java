/*
 * Mutable record of a collect flag together with a String type and an int position; the three
 * start as null, false and 0 until set.
 */
package com.sollerix.listening.bean;

public class EventCollect {
    private String type;
    private boolean collect;
    private int position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
