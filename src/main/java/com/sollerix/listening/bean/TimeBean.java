/*
 * Mutable holder for three second counts, current, buffered and total, stored as ints.
 */
package com.sollerix.listening.bean;

public class TimeBean {
    /**
     * All three start at zero until set.
     */
    private int currSecs;
    private int bufferSecs;
    private int totalSecs;

    public int getCurrSecs() {
        return currSecs;
    }

    public void setCurrSecs(int currSecs) {
        this.currSecs = currSecs;
    }

    public void setBufferSecs(int bufferSecs) {
        this.bufferSecs = bufferSecs;
    }

    public int getTotalSecs() {
        return totalSecs;
    }

    public void setTotalSecs(int totalSecs) {
        this.totalSecs = totalSecs;
    }
}
