/*
 * Holds one result of per-user listening data: the last book and radio listened to, subscribed
 * books with new sections, followed radios with updates, and the user's counters. Books, sections
 * and radios all reuse WorkBean. Nothing here has a setter, so every value stays as filled.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AreaBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LastListenBookBean lastListenBook;
        private LastListenRadioBean lastListenRadio;
        private List<UserSubscribeUpdateBooksBean> userSubscribeUpdateBooks;
        private List<WorkBean> userFocusUpdateRadios;
        private int gold_coins;
        private int level;
        /**
         * A float, unlike the int counters beside it, so fractional values are kept; the unit is
         * not fixed in this code.
         */
        private float listened_duration;
        private int conch;

        public LastListenBookBean getLastListenBook() {
            return lastListenBook;
        }

        public LastListenRadioBean getLastListenRadio() {
            return lastListenRadio;
        }

        public List<UserSubscribeUpdateBooksBean> getUserSubscribeUpdateBooks() {
            return userSubscribeUpdateBooks;
        }

        public List<WorkBean> getUserFocusUpdateRadios() {
            return userFocusUpdateRadios;
        }

        public int getGold_coins() {
            return gold_coins;
        }

        public int getLevel() {
            return level;
        }

        public float getListened_duration() {
            return listened_duration;
        }

        public int getConch() {
            return conch;
        }

        /**
         * Pairs the book with the specific section, both as WorkBean, together with a progress
         * value and whether the user has subscribed.
         */
        public static class LastListenBookBean {
            private WorkBean book;
            private WorkBean book_section;
            /**
             * Progress is a String, not a number, so any arithmetic on it needs parsing by the
             * caller first.
             */
            private String play_progress;
            private boolean hasSubscribe;

            public WorkBean getBook() {
                return book;
            }

            public WorkBean getBook_section() {
                return book_section;
            }

            public String getPlay_progress() {
                return play_progress;
            }

            public boolean isHasSubscribe() {
                return hasSubscribe;
            }
        }

        public static class LastListenRadioBean {
            /**
             * The radio is a WorkBean like the book above, with its own progress string, so book
             * and radio progress are read the same way.
             */
            private WorkBean radio_info;
            private String play_progress;

            public WorkBean getRadio_info() {
                return radio_info;
            }

            public String getPlay_progress() {
                return play_progress;
            }
        }

        /**
         * One subscribed book with an update: the book, its newest section, and how many sections
         * were added, each read-only.
         */
        public static class UserSubscribeUpdateBooksBean {
            private WorkBean focus_book;
            private WorkBean bookNewSection;
            private int update_section_quantity;

            public WorkBean getFocus_book() {
                return focus_book;
            }

            public WorkBean getBookNewSection() {
                return bookNewSection;
            }

            public int getUpdate_section_quantity() {
                return update_section_quantity;
            }
        }
    }
}
