package com.sollerix.listening.base;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters: holds its view weakly, so a closed screen is not kept alive by a
 * request still running.
 */
public class BasePresenter<T extends IBaseView> {
    protected WeakReference<T> iView;

    public void attachView(T view) {
        iView = new WeakReference<>(view);
    }

    /**
     * Whether the network is up.
     */
    public static boolean checkNet() {
        return NetUtils.isNetworkConnected(BaseApplication.getInstance());
    }

    public void detachView() {
        if (iView != null) {
            iView.clear();
            iView = null;
        }
    }
}
