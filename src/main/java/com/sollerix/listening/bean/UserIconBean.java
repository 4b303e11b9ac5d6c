/*
 * ResultVo response whose data is a single plain string.
 */
package com.sollerix.listening.bean;

public class UserIconBean extends ResultVo {
    private String data;

    public String getData() {
        return data;
    }
}
