/*
 * Pairs an isNew flag with a picture path, both set by the constructor. Because the field is named
 * isNew, the setter is setNew rather than setIsNew.
 */
package com.sollerix.listening.bean;

public class NewBean {
    private boolean isNew;
    private String picPath;

    public NewBean(boolean isNew, String picPath) {
        this.isNew = isNew;
        this.picPath = picPath;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
