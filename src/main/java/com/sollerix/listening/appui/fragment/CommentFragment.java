/*
 * Provides the book-detail comment tab by delegating to PlayBookCommentFragment.getInstance with
 * the book id and DataServer.COMMENT_BOOK_TYPE. The class holds no state.
 */
package com.sollerix.listening.appui.fragment;

import com.sollerix.listening.appui.activity.homepage.home.plaza.PlayBookCommentFragment;
import com.sollerix.listening.constants.DataServer;

/**
 * 书籍详情页的 "评论" tab（appui/activity/StoryInfoActivity）。这个列表就是 PlayBookCommentFragment
 * 的书籍评论（play/StoryInfoActivity 以 getInstance(bookId, 0) 打开同一个 tab）。
 */
public class CommentFragment {

    public static PlayBookCommentFragment getInstance(int bookId) {
        return PlayBookCommentFragment.getInstance(bookId, DataServer.COMMENT_BOOK_TYPE);
    }
}
