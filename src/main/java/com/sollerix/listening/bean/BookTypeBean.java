/*
 * Holds a list of book types, each only an id and a name, with no setters.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class BookTypeBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
