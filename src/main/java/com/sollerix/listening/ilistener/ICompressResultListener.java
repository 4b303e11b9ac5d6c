/*
 * Reports its outcome as a single String through one callback, onResult.
 */
package com.sollerix.listening.ilistener;

/**
 * 压缩结果的监听
 */
public interface ICompressResultListener {

    void onResult(String result);




}
