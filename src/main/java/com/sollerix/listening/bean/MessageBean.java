/*
 * ResultVo subclass for one page of messages: data holds ListBean entries, each only a content
 * string, plus a PaginationBean whose total is read apart from the list size.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MessageBean extends ResultVo {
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
            private String content;

            public String getContent() {
                return content;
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
