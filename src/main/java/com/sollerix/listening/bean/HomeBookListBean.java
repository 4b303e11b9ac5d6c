/*
 * ResultVo subclass carrying a list of RecommendBean groups, each with an id, a name and its own
 * list of RecommendInnerBean books read through getBooks.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class HomeBookListBean extends ResultVo {
    private List<RecommendBean> data;

    public List<RecommendBean> getData() {
        return data;
    }

    public static class RecommendBean {
        private int id;
        private String name;
        private List<RecommendInnerBean> books;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RecommendInnerBean> getBooks() {
            return books;
        }
    }
}
