/*
 * ResultVo subclass carrying a single String as data, null until assigned.
 */
package com.sollerix.listening.bean;

public class CommonStringBean extends ResultVo {
    private String data;

    public String getData() {
        return data;
    }
}
