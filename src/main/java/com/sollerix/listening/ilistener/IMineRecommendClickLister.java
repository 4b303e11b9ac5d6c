/*
 * One recommend callback passing a BookLikeBean.LikeDataBean entry and an int status.
 */
package com.sollerix.listening.ilistener;

import com.sollerix.listening.bean.BookLikeBean;

public interface IMineRecommendClickLister {
    void recommend(BookLikeBean.LikeDataBean bean, int status);
}
