/*
 * ResultVo subclass carrying a list of entries, each with an image_url, name, type string, url and
 * book_id. An entry may also carry albumInfo and radioInfo as WorkBean objects; either stays null
 * unless assigned, so readers check for null before use.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class FixedBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;
        private String name;
        private String type;
        private String url;
        private int book_id;
        private WorkBean albumInfo;
        private WorkBean radioInfo;

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getBook_id() {
            return book_id;
        }

        public WorkBean getAlbumInfo() {
            return albumInfo;
        }

        public WorkBean getRadioInfo() {
            return radioInfo;
        }
    }
}
