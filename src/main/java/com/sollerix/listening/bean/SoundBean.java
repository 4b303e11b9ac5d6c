/*
 * Selectable tag entry holding a display name, a selected flag and an optional SoundRayBean, with
 * constructors for none, one or both of the name and the bean.
 */
package com.sollerix.listening.bean;

public class SoundBean {

    public SoundBean() {
    }

    /**
     * Leaves soundRayBean null and isSelected false.
     */
    public SoundBean(String tagName) {
        this.tagName = tagName;
    }

    public SoundBean(String tagName, SoundRayBean soundRayBean) {
        this.tagName = tagName;
        this.soundRayBean = soundRayBean;
    }

    /**
     * isSelected : true
     * tagName : 听人声音
     */

    private boolean isSelected;
    private String tagName;
    private SoundRayBean soundRayBean;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected and the field isSelected, so the assignment needs no this
     * qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public SoundRayBean getSoundRayBean() {
        return soundRayBean;
    }

    public void setSoundRayBean(SoundRayBean soundRayBean) {
        this.soundRayBean = soundRayBean;
    }
}
