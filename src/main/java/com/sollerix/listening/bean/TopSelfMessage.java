/*
 * Header data for a user profile: background, icon, name, description, a subscription count and a
 * fan count. Every field is a String.
 */
package com.sollerix.listening.bean;

public class TopSelfMessage {
    private String bg;
    private String userIcon;
    private String userName;
    private String userDes;
    /**
     * Both counts are kept as Strings, so any number formatting happens before they are set, and
     * this class does no arithmetic on them.
     */
    private String subscribeNum;//关注数
    private  String fansNum;

    /**
     * Leaves all six fields null.
     */
    public TopSelfMessage() {
    }

    /**
     * All six parameters are Strings, so passing two of them in swapped order still compiles. Keep
     * the order bg, userIcon, userName, userDes, subscribeNum, fansNum.
     */
    public TopSelfMessage(String bg, String userIcon, String userName, String userDes, String subscribeNum, String fansNum) {
        this.bg = bg;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userDes = userDes;
        this.subscribeNum = subscribeNum;
        this.fansNum = fansNum;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }
}
