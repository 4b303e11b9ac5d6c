/*
 * Holds a book detail result: the book in BookInfoBean, its author in AuthorUserBean, and per-user
 * state around it such as subscription, author follow and free exchange duration. Only
 * hasSubscribed has a setter, so it is the one value a screen can update in place. Every other
 * value stays as filled.
 */
package com.sollerix.listening.bean;

public class BookBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BookInfoBean bookInfo;
        /**
         * An int count whose unit is not fixed in this code.
         */
        private int canExchangeFreeDuration;
        private boolean hasSubscribed;
        private boolean hasFocusAuthor;

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public int getCanExchangeFreeDuration() {
            return canExchangeFreeDuration;
        }

        public boolean isHasSubscribed() {
            return hasSubscribed;
        }

        /**
         * Lets the subscription state change without reloading the whole bean.
         */
        public void setHasSubscribed(boolean hasSubscribed) {
            this.hasSubscribed = hasSubscribed;
        }

        public boolean isHasFocusAuthor() {
            return hasFocusAuthor;
        }

        public static class BookInfoBean {
            private int id;
            private String book_name;
            private String cover;
            private String description;
            private String introduction;
            private int subscribe_amount;
            private int section_price;
            private int section_amount;
            private int play_amount;
            /**
             * A String rather than a boolean, so tests against it compare text; the accepted
             * values are not listed here.
             */
            private String is_free;
            /**
             * The linked radio appears twice, as an id and as a full WorkBean in link_radio_info,
             * and nothing here keeps the two in step.
             */
            private int link_radio_id;
            private WorkBean link_radio_info;
            /**
             * Named purchase_notes, unlike AudioBean's purchase_note, so the two are distinct
             * fields and not interchangeable.
             */
            private String purchase_notes;
            private AuthorUserBean authorUser;

            public int getId() {
                return id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getCover() {
                return cover;
            }

            public String getDescription() {
                return description;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getSubscribe_amount() {
                return subscribe_amount;
            }

            public int getSection_price() {
                return section_price;
            }

            public int getSection_amount() {
                return section_amount;
            }

            public int getPlay_amount() {
                return play_amount;
            }

            public String getIs_free() {
                return is_free;
            }

            public int getLink_radio_id() {
                return link_radio_id;
            }

            public WorkBean getLink_radio_info() {
                return link_radio_info;
            }

            public String getPurchase_notes() {
                return purchase_notes;
            }

            public AuthorUserBean getAuthorUser() {
                return authorUser;
            }

            /**
             * The author shown with the book; easemob_id is kept as a String beside the numeric
             * id.
             */
            public static class AuthorUserBean {
                private int id;
                private String avatar;
                private String nickname;
                private String easemob_id;

                public int getId() {
                    return id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getEasemob_id() {
                    return easemob_id;
                }
            }
        }
    }
}
