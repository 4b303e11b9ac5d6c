/*
 * Holds one sound clip with its duration. The constructor sets only duration and sound, and label
 * and tagIndex have setters. id and type have neither, so the constructor leaves them at zero.
 */
package com.sollerix.listening.bean;

public class SoundRayBean {
    private int id;
    private int type;
    private String label;
    private String sound;
    private int duration;
    private int tagIndex;

    public SoundRayBean(int duration, String sound) {
        this.duration = duration;
        this.sound = sound;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSound() {
        return sound;
    }

    public int getDuration() {
        return duration;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }
}
