/*
 * Wraps one row of a book detail list, which is either the book's info or its section list, tagged
 * with a type code for a multi-item adapter. The constructor sets the type, and the matching
 * setter then fills the data while the other field stays null.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BookBean;

import java.util.List;

public class BookInfoMultipleEntity implements MultiItemEntity {
    /**
     * Which getter holds this row's data follows from the code passed to the constructor.
     */
    public static final int BOOK_INFO = 0;
    public static final int BOOK_SECTION = 1;

    private int mItemType;
    private BookBean.DataBean.BookInfoBean mBookInfoBean;
    private List<String> mBookSectionList;

    public BookBean.DataBean.BookInfoBean getBookInfoBean() {
        return mBookInfoBean;
    }

    public void setBookInfoBean(BookBean.DataBean.BookInfoBean bookInfoBean) {
        this.mBookInfoBean = bookInfoBean;
    }

    public List<String> getBookSectionList() {
        return mBookSectionList;
    }

    public void setBookSectionList(List<String> bookSectionList) {
        this.mBookSectionList = bookSectionList;
    }

    public BookInfoMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
