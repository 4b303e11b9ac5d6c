/*
 * Holds one tag's type and name and three int values, bg, selectBg and icon, all fixed by the
 * constructor. num is the only field that can change afterwards, through setNum, so a tag's count
 * can be updated without rebuilding it.
 */
package com.sollerix.listening.bean;

public class MessageTagBean {
    private int type;
    private String name;
    private int bg;
    private int selectBg;
    private int icon;
    private int num;

    public MessageTagBean(int type, String name, int bg, int selectBg, int icon, int num) {
        this.type = type;
        this.name = name;
        this.bg = bg;
        this.selectBg = selectBg;
        this.icon = icon;
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getBg() {
        return bg;
    }

    public int getSelectBg() {
        return selectBg;
    }

    public int getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
