/*
 * Holds a list of collected entries, each with a book, a section as WorkBean and play progress,
 * plus a total count.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class CollectBean extends ResultVo {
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
            private WorkBean book;
            private WorkBean bookSection;
            /**
             * Progress is text, as in AreaBean's LastListenBookBean, so numeric use needs parsing
             * first.
             */
            private String play_progress;

            public WorkBean getBook() {
                return book;
            }

            public WorkBean getBookSection() {
                return bookSection;
            }

            public String getPlay_progress() {
                return play_progress;
            }
        }

        public static class PaginationBean {
            /**
             * Kept apart from list; nothing here ties it to the list's size.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
