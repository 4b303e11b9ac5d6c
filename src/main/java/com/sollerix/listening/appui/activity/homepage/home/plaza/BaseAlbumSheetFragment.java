/*
 * Base for bottom-sheet dialogs that inflate the album sheet layout and then pass the created view
 * to three subclass hooks in a fixed order. initFindView runs first, then initData, then
 * initEvent, so data loading and listeners can rely on the fields found in the first hook.
 * Checking server results goes through the hosting activity, and starting another screen is done
 * from here with a slide transition.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;

/**
 * 合集底部弹窗的基类：加载 layout_dialog_album_sheet，依次调用 initFindView、initData、initEvent。
 */
public abstract class BaseAlbumSheetFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // container.
        return inflater.inflate(R.layout.layout_dialog_album_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFindView(view);
        initData();
        initEvent();
    }

    protected abstract void initFindView(View view);

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Same result check as the host screen's (BaseActivity.isSuccess); false when not attached to
     * one.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo) {
        // getActivity is null once the sheet is detached, and instanceof is false for null, so an
        // unattached sheet reports every result as failed.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isSuccess(context, resultVo);
        }
        return false;
    }

    public void openActivity(Class<?> target) {
        // The slide-in and slide-out transition is applied to the host right after the start, so
        // it replaces the default animation for this launch; it is skipped when the host is gone.
        startActivity(new Intent(getActivity(), target));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
