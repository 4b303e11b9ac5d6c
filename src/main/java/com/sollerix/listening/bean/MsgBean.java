/*
 * Holds one row with a time string and either the plain fields type, unReadNum, name and content,
 * or an EMConversation, chosen by the constructor. Whatever a constructor skips keeps its default:
 * the EMConversation form gives 0 from getUnReadNum and null from getName and getContent, while
 * the plain form gives null from getEMBean.
 */
package com.sollerix.listening.bean;

import com.hyphenate.chat.EMConversation;

public class MsgBean {
    private int type;
    private int unReadNum;
    private String name;
    private String content;
    private String time;
    private EMConversation EMBean;

    public MsgBean(int type, int unReadNum, String name, String content, String time) {
        this.type = type;
        this.unReadNum = unReadNum;
        this.name = name;
        this.content = content;
        this.time = time;
    }

    public MsgBean(String time, EMConversation EMBean) {
        this.time = time;
        this.EMBean = EMBean;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public EMConversation getEMBean() {
        return EMBean;
    }
}
