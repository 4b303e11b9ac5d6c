/*
 * Mutable message object with get/set pairs for type, target, tag, index, a float time and an
 * untyped payload. Every field starts at its default, 0, 0f or null, until set; getObject returns
 * Object, so readers must cast it back to whatever type the sender stored.
 */
package com.sollerix.listening.bean;

public class EventBusBean {
    private int type;
    private int target;
    private Object object;
    private int tag;
    private int index;
    private float time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
