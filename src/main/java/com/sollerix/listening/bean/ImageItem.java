/*
 * Holds an image path with a selection flag; the no-argument constructor leaves path null, and
 * selected always starts false.
 */
package com.sollerix.listening.bean;

public class ImageItem {
    private String path;
    private boolean selected;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
