/*
 * Holds a list of liked entries. Each entry has its own id, name and image, plus book, album and
 * radio objects, with sound_type as an int beside them.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class BookLikeBean extends ResultVo {
    private List<LikeDataBean> data;

    public List<LikeDataBean> getData() {
        return data;
    }

    public static class LikeDataBean {
        private int id;
        private String name;
        private String image_url;
        /**
         * The values of sound_type are not defined here, and this code does not check which of
         * bookInfo, albumInfo and radioInfo is filled.
         */
        private int sound_type;
        private BookInfoBean bookInfo;
        private WorkBean albumInfo;
        private WorkBean radioInfo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getSound_type() {
            return sound_type;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public WorkBean getAlbumInfo() {
            return albumInfo;
        }

        public WorkBean getRadioInfo() {
            return radioInfo;
        }

        /**
         * A slimmer book record than BookBean's BookInfoBean, with only id, name, cover,
         * introduction and play count. The two are separate types and cannot be swapped.
         */
        public static class BookInfoBean {
            private int id;
            private String book_name;
            private String cover;
            private String introduction;
            private int play_amount;

            public int getId() {
                return id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getCover() {
                return cover;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getPlay_amount() {
                return play_amount;
            }
        }
    }
}
