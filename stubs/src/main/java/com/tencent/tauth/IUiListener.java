// Stand-in for the Tencent QQ open SDK: listener for the result of a QQ share or sign-in.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
