package com.sollerix.listening.base;

import android.os.Bundle;

/**
 * Activity with a presenter: createPresenter() makes it, and it is attached to this screen
 * until the screen is destroyed.
 */
public abstract class BaseMVPActivity<P extends BasePresenter, V extends IBaseView> extends BaseActivity {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
