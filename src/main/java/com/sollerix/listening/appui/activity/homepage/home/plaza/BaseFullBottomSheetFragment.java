/*
 * Base for full-height comment bottom sheets: it inflates the plaza comments layout and then calls
 * initFindView, initData and initEvent in that order, so later hooks can use the views found
 * first. Each time the sheet starts, it stretches the dialog's sheet container to the screen
 * height and opens it fully expanded. Checking results and opening screens are passed to the host
 * when it is a BaseActivity. Otherwise isSuccess returns false and openActivity does nothing.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;

/**
 * 全屏高度的评论底部弹窗基类：加载 layout_dialog_plaza_comments，依次调用 initFindView、initData、
 * initEvent；显示时弹窗撑满屏幕高度并直接展开。
 */
public abstract class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_plaza_comments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFindView(view);
        initData();
        initEvent();
    }

    @Override
    public void onStart() {
        // The resize runs after super.onStart, when the dialog exists. If the dialog or its sheet
        // container is missing, the method returns without changing anything.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // design_bottom_sheet is the container of the Material bottom-sheet dialog itself, not a
        // view from this fragment's layout.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // A MATCH_PARENT height makes the sheet fill the screen. setSkipCollapsed together with
        // STATE_EXPANDED opens it fully, and dragging it down hides it instead of stopping at a
        // half-height collapsed state.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    protected abstract void initFindView(View view);

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Same result check as the host screen's (BaseActivity.isSuccess); false when not attached to
     * one.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isSuccess(context, resultVo);
        }
        return false;
    }

    /**
     * This version carries a Bundle of extras and leaves the launch to BaseActivity.openActivity;
     * it does not apply a transition of its own.
     */
    public void openActivity(Class<?> target, Bundle bundle) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).openActivity(target, bundle);
        }
    }
}
