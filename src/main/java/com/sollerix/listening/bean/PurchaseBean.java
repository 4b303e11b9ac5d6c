/*
 * Models a paged response. Its data wraps a list of purchased entries, each with a book name,
 * description and cover, plus a pagination object holding a total count.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class PurchaseBean extends ResultVo {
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
            private String book_name;
            private String description;
            private String cover;

            public String getBook_name() {
                return book_name;
            }

            public String getDescription() {
                return description;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class PaginationBean {
            /**
             * Kept apart from list, so it can differ from the number of entries in the current
             * page's list.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
