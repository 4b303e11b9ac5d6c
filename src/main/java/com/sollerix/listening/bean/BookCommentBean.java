/*
 * Holds one book comment with its author. reply_qty is a String here, not an int as in
 * CommendBean, so counts need parsing.
 */
package com.sollerix.listening.bean;

public class BookCommentBean {
    private int id;
    private int book_id;
    private String content;
    private String reply_qty;
    private UserBean.DataBean user;

    public int getId() {
        return id;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply_qty() {
        return reply_qty;
    }

    public UserBean.DataBean getUser() {
        return user;
    }
}
