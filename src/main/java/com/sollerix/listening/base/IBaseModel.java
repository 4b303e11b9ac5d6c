package com.sollerix.listening.base;

import com.lzy.okgo.model.Response;

/**
 * Models answer their presenters through OnBaseLoadListener.
 */
public interface IBaseModel {
    interface OnBaseLoadListener {
        void onComplete(Response<String> response);

        void onError(Response<String> response);
    }
}
