/*
 * ResultVo subclass whose data holds only an int reply count; getData returns null until data is
 * assigned.
 */
package com.sollerix.listening.bean;

public class CommentReplyBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int commentReplyCount;

        public int getCommentReplyCount() {
            return commentReplyCount;
        }
    }
}
