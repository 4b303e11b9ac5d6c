package com.sollerix.listening.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Dialog fragment with a presenter: createPresenter() makes it, and it is attached to this
 * dialog until the dialog is destroyed.
 */
public abstract class BaseMVPDialogFragment<P extends BasePresenter, V extends IBaseView> extends BaseDialogFragment {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
