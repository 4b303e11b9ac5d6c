/*
 * Models a paged list of subscriptions, each pairing a followed work with a count of updated
 * sections.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SubscribeBean extends ResultVo {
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
             * Typed as WorkBean, so entries expose the work through its fields, and it may be
             * null.
             */
            private WorkBean focus_book;
            private int update_section_quantity;

            public WorkBean getFocus_book() {
                return focus_book;
            }

            /**
             * Int count that reads zero when unset; it has a getter only.
             */
            public int getUpdate_section_quantity() {
                return update_section_quantity;
            }
        }

        public static class PaginationBean {
            /**
             * Total across all pages, separate from the list's size.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
