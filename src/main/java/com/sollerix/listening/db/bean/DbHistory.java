/*
 * Mutable holder for one search history row. id is the table row id that HelperHistory fills in;
 * content is the stored text.
 */
package com.sollerix.listening.db.bean;

public class DbHistory {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
