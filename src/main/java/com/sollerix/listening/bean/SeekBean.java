/*
 * Write-only holder for a seek: an int position plus two flags, seekingfinished and showTime, each
 * set through its own setter.
 */
package com.sollerix.listening.bean;

public class SeekBean {
    private int position;
    private boolean seekingfinished;
    private boolean showTime;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeekingfinished(boolean seekingfinished) {
        this.seekingfinished = seekingfinished;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
