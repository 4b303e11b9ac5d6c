// Stand-in for the Hyphenate (Easemob) chat SDK: callback of an asynchronous chat call without a value.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
