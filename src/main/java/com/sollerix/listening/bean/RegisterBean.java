/*
 * Holds three time values as strings (registerTime, listenTime and freeTime) and a registered
 * flag, all set together by the constructor. The times stay as text, so any parsing or arithmetic
 * on them is left to the code that reads them.
 */
package com.sollerix.listening.bean;

public class RegisterBean {
    private String registerTime;
    private String listenTime;
    private String freeTime;
    /**
     * Because the field name starts with "is", its accessors are isRegister() and
     * setRegister(boolean).
     */
    private boolean isRegister;

    public RegisterBean(String registerTime, String listenTime, String freeTime, boolean isRegister) {
        this.registerTime = registerTime;
        this.listenTime = listenTime;
        this.freeTime = freeTime;
        this.isRegister = isRegister;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getListenTime() {
        return listenTime;
    }

    public void setListenTime(String listenTime) {
        this.listenTime = listenTime;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }
}
