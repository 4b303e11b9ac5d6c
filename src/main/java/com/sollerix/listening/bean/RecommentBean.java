/*
 * Models a paged comment response in which each entry holds text, a creation time, one nested
 * reply entry of the same type and the author's user info. The nested UserInfoBeanX is the user
 * type that other response classes in this package reuse for avatars, so its shape matters beyond
 * this file. Only id, avatar and nickname on the user info can be changed after construction.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RecommentBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PaginationBean pagination;

        public List<ListBean> getList() {
            return list;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class ListBean {
            private int id;
            private String content;
            private String created_at;
            /**
             * A single ListBean, not a list, so each comment links to at most one reply, and
             * further replies chain through that reply's own field.
             */
            private ListBean reply_comments;
            private UserInfoBeanX user_info;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public ListBean getReply_comments() {
                return reply_comments;
            }

            public UserInfoBeanX getUser_info() {
                return user_info;
            }

            public static class UserInfoBeanX {
                private int id;
                private String avatar;
                private String nickname;
                /**
                 * is_vip is a String, not a boolean, so callers compare its text rather than test
                 * a flag.
                 */
                private String is_vip;
                private String identity_label;
                /**
                 * Plain int level, zero when unset.
                 */
                private int level;
                /**
                 * Defaults to false when unset and is read through isHas_focus.
                 */
                private boolean has_focus;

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

                public String getIs_vip() {
                    return is_vip;
                }

                public String getIdentity_label() {
                    return identity_label;
                }

                public int getLevel() {
                    return level;
                }

                public boolean isHas_focus() {
                    return has_focus;
                }
            }
        }

        public static class PaginationBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
