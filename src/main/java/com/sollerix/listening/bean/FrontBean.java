/*
 * ResultVo subclass for one page of image entries: data holds ListBean items, each with an id
 * string, an image_url and a front flag, plus a PaginationBean total.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class FrontBean extends ResultVo {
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
            private String id;
            private String image_url;
            private boolean front;

            public String getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public boolean isFront() {
                return front;
            }

            /**
             * front is the only entry field that can change once populated, so an entry can be
             * marked or unmarked in place without touching id or image_url.
             */
            public void setFront(boolean front) {
                this.front = front;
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
