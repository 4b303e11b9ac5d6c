/*
 * ResultVo subclass carrying a list of comment entries, each tied to a radio_id and to an author
 * given as a UserBean.DataBean. Each entry holds its text, a created_at string, a support count, a
 * reply count and a has_support flag.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class DjCommentBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int radio_id;
        private String content;
        private String created_at;
        private int support_num;
        private int reply_qty;
        private boolean has_support;
        private UserBean.DataBean user_info;

        public int getId() {
            return id;
        }

        public int getRadio_id() {
            return radio_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getSupport_num() {
            return support_num;
        }

        /**
         * support_num and has_support are the only entry fields with setters, so these two can be
         * changed in place while the rest keep their assigned values.
         */
        public void setSupport_num(int support_num) {
            this.support_num = support_num;
        }

        public int getReply_qty() {
            return reply_qty;
        }

        public boolean isHas_support() {
            return has_support;
        }

        public void setHas_support(boolean has_support) {
            this.has_support = has_support;
        }

        public UserBean.DataBean getUser_info() {
            return user_info;
        }
    }
}
