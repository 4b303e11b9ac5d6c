package com.sollerix.listening.appui.activity.homepage.mine.presenter;

import android.content.Context;

import com.sollerix.listening.appui.activity.homepage.mine.view.ApproveView;
import com.sollerix.listening.base.BasePresenter;

/**
 * Presenter for the approve screen. It only keeps the Context passed in.
 */
public class ApproveImp <T extends ApproveView> extends BasePresenter{
    private Context context ;
    public ApproveImp(Context context) {
        this.context = context;
    }

    public void ApproveV() {

    }
}
