/*
 * Holds two read-only flags about an author: whether the user follows them and whether they have a
 * book.
 */
package com.sollerix.listening.bean;

public class AuthorResult extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasFocus;
        private boolean hasBook;

        public boolean isHasFocus() {
            return hasFocus;
        }

        public boolean isHasBook() {
            return hasBook;
        }
    }
}
