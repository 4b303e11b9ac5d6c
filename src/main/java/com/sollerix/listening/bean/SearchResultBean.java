/*
 * Mutable holder grouping a titled list of WorkBean results with a keyword string. All three
 * fields are settable, and the class does not extend ResultVo.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SearchResultBean {
    private String title;
    private String keyword;
    private List<WorkBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<WorkBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is.
     */
    public void setData(List<WorkBean> data) {
        this.data = data;
    }
}
