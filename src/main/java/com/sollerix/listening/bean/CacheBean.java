/*
 * Pairs a path with an index, both fixed at construction since there are no setters.
 */
package com.sollerix.listening.bean;

public class CacheBean {
    private String path;
    private int index;

    public CacheBean(String path, int index) {
        this.path = path;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }
}
