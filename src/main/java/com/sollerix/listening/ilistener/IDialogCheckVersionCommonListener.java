/*
 * Pairs a confirm callback, sure, with dismiss; neither passes any data.
 */
package com.sollerix.listening.ilistener;

public interface IDialogCheckVersionCommonListener {
    void sure();

    //不更新
    void dismiss();
}
