/*
 * ResultVo subclass whose data groups two WorkBean lists, books and radios. Either list, or data
 * itself, stays null unless assigned, so callers check before iterating.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class CommonCityBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WorkBean> books;
        private List<WorkBean> radios;

        public List<WorkBean> getBooks() {
            return books;
        }

        public List<WorkBean> getRadios() {
            return radios;
        }
    }
}
