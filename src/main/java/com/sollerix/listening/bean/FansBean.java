/*
 * ResultVo subclass for one page of a list: data holds ListBean entries plus a PaginationBean
 * whose total is a count kept apart from the number of entries on the page. Each entry has an id
 * and two booleans, has_focus and has_focus_on.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class FansBean extends ResultVo {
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
            private int id;
            private boolean has_focus;
            private boolean has_focus_on;

            public int getId() {
                return id;
            }

            public boolean isHas_focus() {
                return has_focus;
            }

            /**
             * has_focus is the only entry field with a setter, so it can be flipped locally while
             * has_focus_on keeps its assigned value.
             */
            public void setHas_focus(boolean has_focus) {
                this.has_focus = has_focus;
            }

            public boolean isHas_focus_on() {
                return has_focus_on;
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
