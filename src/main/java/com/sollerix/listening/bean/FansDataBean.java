/*
 * ResultVo subclass carrying a plain list of its own nested FansBean entries, a type distinct from
 * the top-level FansBean class. Each entry links user_id to focus_user_id, holds focus_user as a
 * UserBean.DataBean, and stores hasFocus and hasFocusOn as ints rather than booleans.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class FansDataBean extends ResultVo {
    private List<FansBean> data;

    public List<FansBean> getData() {
        return data;
    }

    public static class FansBean {
        private int id;
        private int user_id;
        private int focus_user_id;
        private int hasFocus;
        private int hasFocusOn;
        private UserBean.DataBean focus_user;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getFocus_user_id() {
            return focus_user_id;
        }

        public int getHasFocus() {
            return hasFocus;
        }

        /**
         * Only hasFocus can be reassigned after the entry is populated.
         */
        public void setHasFocus(int hasFocus) {
            this.hasFocus = hasFocus;
        }

        public int getHasFocusOn() {
            return hasFocusOn;
        }

        public UserBean.DataBean getFocus_user() {
            return focus_user;
        }
    }
}
