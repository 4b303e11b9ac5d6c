/*
 * Models a paged list of comments on book sections, each tied to a book id and a section id. Each
 * comment also has a support count, a reply count, one nested reply of the same type, and the
 * author as UserBean.DataBean. Only support_num and hasSupport are settable, so support state can
 * be updated on an entry in place.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SectionCommendBean extends ResultVo {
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
            private int book_id;
            private int section_id;
            private String content;
            private String created_at;
            private int support_num;
            /**
             * reply_qty has no setter and is not derived from reply_comments.
             */
            private int reply_qty;
            /**
             * hasSupport and support_num are separate fields: changing one does not change the
             * other, so callers must update both together.
             */
            private boolean hasSupport;
            /**
             * One nested ListBean rather than a list, so replies form a chain, not a collection.
             */
            private ListBean reply_comments;
            private UserBean.DataBean user;

            public int getId() {
                return id;
            }

            public int getBook_id() {
                return book_id;
            }

            public int getSection_id() {
                return section_id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getSupport_num() {
                return support_num;
            }

            public void setSupport_num(int support_num) {
                this.support_num = support_num;
            }

            public int getReply_qty() {
                return reply_qty;
            }

            public boolean isHasSupport() {
                return hasSupport;
            }

            public void setHasSupport(boolean hasSupport) {
                this.hasSupport = hasSupport;
            }

            public ListBean getReply_comments() {
                return reply_comments;
            }

            public UserBean.DataBean getUser() {
                return user;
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
