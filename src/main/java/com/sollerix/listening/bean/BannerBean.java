/*
 * Holds the list of banner entries. Each entry has a type string alongside a url, a book id, and
 * album and radio WorkBeans.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class BannerBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerListBean> bannerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        /**
         * One banner. type is a String whose values this code does not list, so choosing between
         * url, book_id, albumInfo and radioInfo is left to the caller. selected has a getter but
         * no setter here, so it stays false unless filled reflectively.
         */
        public static class BannerListBean {
            private int id;
            private String title;
            private String type;
            private String image_url;
            private String url;
            private int book_id;
            private WorkBean albumInfo;
            private WorkBean radioInfo;
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getImage_url() {
                return image_url;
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

            public boolean isSelected() {
                return selected;
            }
        }
    }
}
