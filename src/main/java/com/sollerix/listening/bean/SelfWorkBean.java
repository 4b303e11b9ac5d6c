/*
 * Models a paged response whose data is a list of WorkBean items, with a pagination object holding
 * a total count kept separate from the list.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SelfWorkBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WorkBean> list;
        private PaginationBean pagination;

        public List<WorkBean> getList() {
            return list;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class PaginationBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
