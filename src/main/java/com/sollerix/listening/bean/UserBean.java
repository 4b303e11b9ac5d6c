/*
 * Models a user profile response: a ResultVo subclass whose data holds identity, counts, VIP
 * details and three nested objects, the UserInfoBean statistics, a UserUploader pair of flags and
 * a UserGroup. Most fields are getter-only. The few setters (id, avatar, nickname, introduction,
 * cover, has_focus, user_group, and the fan and focus counts inside user_info) allow a loaded
 * profile to be changed in place. The follow state is stored as an int and also read as a boolean
 * through isHas_focus.
 */
package com.sollerix.listening.bean;

public class UserBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Profile payload. A UserGroup can sit both here and inside user_info; they are separate
     * fields, so setting one leaves the other as it was.
     */
    public static class DataBean {
        private int id;
        private String avatar;
        private String nickname;
        private String introduction;
        private String signature;
        private String mobile;
        private String easemob_id;
        /**
         * VIP status is a string rather than a boolean, and nothing here converts it.
         */
        private String is_vip;
        /**
         * Follow state kept as an int; setHas_focus writes it, while getHas_focus and isHas_focus
         * both read it.
         */
        private int has_focus;
        private int audioCount;
        private int fansCount;
        /**
         * Statistics object, which carries its own user_group besides the one on this class.
         */
        private UserInfoBean user_info;
        private String cover;
        private String identity_label;
        private int level;
        private String cover_id;
        private int exp;
        /**
         * Expiry time and price are both strings; nothing here parses them into a date or a
         * number.
         */
        private String vip_expire_at;
        private String vip_price;
        private UserUploader user_uploader_info;
        private UserGroup user_group;

        /**
         * True only when has_focus is exactly 1: a value of 1 gives true, while 0, 2 or -1 all
         * give false.
         */
        public boolean isHas_focus() {
            return has_focus == 1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSignature() {
            return signature;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEasemob_id() {
            return easemob_id;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public int getHas_focus() {
            return has_focus;
        }

        public void setHas_focus(int has_focus) {
            this.has_focus = has_focus;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIdentity_label() {
            return identity_label;
        }

        public int getLevel() {
            return level;
        }

        public String getCover_id() {
            return cover_id;
        }

        public int getExp() {
            return exp;
        }

        public String getVip_expire_at() {
            return vip_expire_at;
        }

        public String getVip_price() {
            return vip_price;
        }

        public UserUploader getUser_uploader_info() {
            return user_uploader_info;
        }

        public UserGroup getUser_group() {
            return user_group;
        }

        public void setUser_group(UserGroup user_group) {
            this.user_group = user_group;
        }

        /**
         * Holds two raw int values, isTop and state; unlike has_focus on the outer class, neither
         * is mapped to a boolean here.
         */
        public static class UserUploader {
            private int isTop;
            private int state;

            public int getIsTop() {
                return isTop;
            }

            public int getState() {
                return state;
            }
        }

        /**
         * Counters for one user: followers and followed, counts of short, radio and book works and
         * of likes on each kind, and play totals. Only fans_num, focus_num and user_group have
         * setters, so just those can be adjusted after loading.
         */
        public static class UserInfoBean {
            private int user_id;
            private int fans_num;
            private int focus_num;
            /**
             * The only non-int number here, a double, so it can carry a fractional part.
             */
            private double listened_duration;
            private UserGroup user_group;
            private int short_count;
            private int radio_count;
            private int book_count;
            private int like_short_count;
            private int like_radio_count;
            private int like_book_count;
            private int audio_play_amount;
            private int audio_finish_count;

            public int getUser_id() {
                return user_id;
            }

            public int getFans_num() {
                return fans_num;
            }

            public void setFans_num(int fans_num) {
                this.fans_num = fans_num;
            }

            public int getFocus_num() {
                return focus_num;
            }

            public void setFocus_num(int focus_num) {
                this.focus_num = focus_num;
            }

            public double getListened_duration() {
                return listened_duration;
            }

            public UserGroup getUser_group() {
                return user_group;
            }

            public void setUser_group(UserGroup user_group) {
                this.user_group = user_group;
            }

            public int getShort_count() {
                return short_count;
            }

            public int getRadio_count() {
                return radio_count;
            }

            public int getBook_count() {
                return book_count;
            }

            public int getLike_short_count() {
                return like_short_count;
            }

            public int getLike_radio_count() {
                return like_radio_count;
            }

            public int getLike_book_count() {
                return like_book_count;
            }

            public int getAudio_play_amount() {
                return audio_play_amount;
            }

            public int getAudio_finish_count() {
                return audio_finish_count;
            }
        }
    }
}
