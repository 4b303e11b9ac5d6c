package com.sollerix.listening.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Fragment with a presenter: createPresenter() makes it, and it is attached to this fragment
 * until the fragment is destroyed.
 */
public abstract class BaseMVPFragment<P extends BasePresenter, V extends IBaseView> extends BaseFragment {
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
