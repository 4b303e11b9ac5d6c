/*
 * Success passes a message and the response, while errors pass only errorMsg.
 */
package com.sollerix.listening.ilistener;

/**
 * 带返回错误提示信息的接口监听
 */
public interface IRequestErrorListener {

    void onRequestSuccess(String msg, String response);

    void onRequestError(String errorMsg);

}
