/*
 * Wraps one WorkBean, given at construction and replaceable through setBean. getBean returns the
 * same reference.
 */
package com.sollerix.listening.bean;

public class EventBusDialog {
    private WorkBean mBean;

    public EventBusDialog(WorkBean bean) {
        mBean = bean;
    }

    public WorkBean getBean() {
        return mBean;
    }

    public void setBean(WorkBean bean) {
        mBean = bean;
    }
}
