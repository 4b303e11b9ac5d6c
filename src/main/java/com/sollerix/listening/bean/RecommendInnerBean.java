/*
 * Holds one read-only recommended work: an id, name, cover, description, a play count and a list
 * of tag strings, with getters only.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RecommendInnerBean {
    private int id;
    private String book_name;
    private String cover;
    private String description;
    private int play_amount;
    /**
     * getTags hands back this list itself, so callers who change it change this object; it is null
     * if never set.
     */
    private List<String> tags;

    public int getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getPlay_amount() {
        return play_amount;
    }

    public List<String> getTags() {
        return tags;
    }
}
