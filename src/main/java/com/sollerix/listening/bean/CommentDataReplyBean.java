/*
 * Wraps a single PlazaCommentBean.CommentData as the data of a ResultVo.
 */
package com.sollerix.listening.bean;

public class CommentDataReplyBean extends ResultVo {
    private PlazaCommentBean.CommentData data;

    public PlazaCommentBean.CommentData getData() {
        return data;
    }
}
