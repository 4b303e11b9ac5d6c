/*
 * Models a search response whose data groups results into four lists, users, books, radios and
 * albums, all typed as WorkBean.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SearchBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Even the user list holds WorkBean, so user hits are read through WorkBean's fields; any
         * of the four lists may be null if absent.
         */
        private List<WorkBean> userList;
        private List<WorkBean> bookList;
        private List<WorkBean> radioList;
        private List<WorkBean> albumList;

        public List<WorkBean> getUserList() {
            return userList;
        }

        public List<WorkBean> getBookList() {
            return bookList;
        }

        public List<WorkBean> getRadioList() {
            return radioList;
        }

        public List<WorkBean> getAlbumList() {
            return albumList;
        }
    }
}
