/*
 * Mutable wrapper around a list of LocalPlayBean records, each fixing book_title, book_id, title,
 * id and progress at construction. Neither class declares a getter, so the list and record fields
 * can be read only by reflection.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class LocalData {
    private List<LocalPlayBean> list;

    public void setList(List<LocalPlayBean> list) {
        this.list = list;
    }

    public static class LocalPlayBean {
        private String book_title;
        private int book_id;
        private String title;
        private int id;
        private int progress;

        public LocalPlayBean(String book_title, int book_id, String title, int id, int progress) {
            this.book_title = book_title;
            this.book_id = book_id;
            this.title = title;
            this.id = id;
            this.progress = progress;
        }
    }
}
