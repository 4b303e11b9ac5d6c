/*
 * Stand-in for the Ximalaya open SDK: IDataCallBack, the result of an API request, called on the
 * main thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {

    void onSuccess(T object);

    /**
     * @param code the HTTP status, or -1 when no answer came
     */
    void onError(int code, String message);
}
