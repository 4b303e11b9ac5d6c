/*
 * Base response with an int code and three strings, msg, message and url, which many beans in this
 * package extend.
 */
package com.sollerix.listening.bean;

public class ResultVo {
    private int code;
    private String msg;
    private String message;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
