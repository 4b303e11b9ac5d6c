/*
 * ResultVo subclass carrying a list of entries, each joining an id and vote_count with a
 * UserBean.DataBean user_avatar and a MyWorkBean.MyWorkDataBean user_sound, reusing those types
 * rather than declaring its own.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MatchTakeBean extends ResultVo {
    private List<MatchTakeDataBean> data;

    public List<MatchTakeDataBean> getData() {
        return data;
    }

    public static class MatchTakeDataBean {
        private int id;
        private int vote_count;
        private UserBean.DataBean user_avatar;
        private MyWorkBean.MyWorkDataBean user_sound;

        public int getId() {
            return id;
        }

        public int getVote_count() {
            return vote_count;
        }

        public UserBean.DataBean getUser_avatar() {
            return user_avatar;
        }

        public MyWorkBean.MyWorkDataBean getUser_sound() {
            return user_sound;
        }
    }
}
