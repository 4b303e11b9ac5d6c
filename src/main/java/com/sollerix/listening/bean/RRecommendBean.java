/*
 * Models a paged recommendation response whose list entries each carry a type and a title plus two
 * WorkBean slots named book and radio. Only type and title are settable on an entry, so callers
 * can relabel an item without touching its works.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RRecommendBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PaginationBean pagination;

        public List<ListBean> getList() {
            return list;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class ListBean {
            /**
             * Read and written as a plain string; no fixed set of values is enforced here, so any
             * string can be stored.
             */
            private String type;
            private String title;
            private WorkBean book;
            private WorkBean radio;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public WorkBean getBook() {
                return book;
            }

            public WorkBean getRadio() {
                return radio;
            }
        }

        public static class PaginationBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
