/*
 * The outer class declares nothing but the nested RecommendNewBean, a mutable group holding a
 * title and two lists of BookLikeBean.LikeDataBean, likes and books. It does not extend ResultVo,
 * and its setters let callers assemble groups by hand.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class HomeRecommendNewListBean {
    public static class RecommendNewBean {
        private String title;
        private List<BookLikeBean.LikeDataBean> likes;
        private List<BookLikeBean.LikeDataBean> books;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BookLikeBean.LikeDataBean> getLikes() {
            return likes;
        }

        public void setLikes(List<BookLikeBean.LikeDataBean> likes) {
            this.likes = likes;
        }

        public List<BookLikeBean.LikeDataBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookLikeBean.LikeDataBean> books) {
            this.books = books;
        }
    }
}
