/*
 * Holds a list of book comments with a total count. Each comment carries its author, its counts
 * and one nested reply of the same type.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class CommendBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BookCommentsListBean> bookCommentsList;
        private PaginationBean pagination;

        public List<BookCommentsListBean> getBookCommentsList() {
            return bookCommentsList;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class BookCommentsListBean {
            private int id;
            private String content;
            private String created_at;
            private int score;
            private int support_num;
            /**
             * An int here, while BookCommentBean keeps reply_qty as a String, so the two cannot be
             * copied directly.
             */
            private int reply_qty;
            /**
             * Whether the user supported this comment; neither it nor support_num has a setter, so
             * they cannot be changed together in place.
             */
            private boolean hasSupport;
            /**
             * The same type as its owner, so a reply can carry its own reply. Code walking the
             * chain has to stop on null, because nothing here bounds its depth.
             */
            private BookCommentsListBean reply_comments;
            private UserBean.DataBean user;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getScore() {
                return score;
            }

            public int getSupport_num() {
                return support_num;
            }

            public int getReply_qty() {
                return reply_qty;
            }

            public boolean isHasSupport() {
                return hasSupport;
            }

            public BookCommentsListBean getReply_comments() {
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
