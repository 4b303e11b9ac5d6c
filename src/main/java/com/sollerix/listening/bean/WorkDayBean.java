/*
 * Groups a time string with a list of WorkBean entries. No constructor is declared, so both stay
 * null until their setters run.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class WorkDayBean {
    private String time;
    private List<WorkBean> workBeanList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<WorkBean> getWorkBeanList() {
        return workBeanList;
    }

    public void setWorkBeanList(List<WorkBean> workBeanList) {
        this.workBeanList = workBeanList;
    }
}
