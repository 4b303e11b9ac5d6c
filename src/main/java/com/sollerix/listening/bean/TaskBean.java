/*
 * Holds a task string, a callBack string and an isListen flag, all set together by the constructor
 * and each replaceable later. Because the flag is named isListen, its accessors are isListen() and
 * setListen().
 */
package com.sollerix.listening.bean;

public class TaskBean {

    private String task;
    private String callBack;
    private boolean isListen;

    public TaskBean(String task, String callBack, boolean isListen) {
        this.task = task;
        this.callBack = callBack;
        this.isListen = isListen;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }
}
