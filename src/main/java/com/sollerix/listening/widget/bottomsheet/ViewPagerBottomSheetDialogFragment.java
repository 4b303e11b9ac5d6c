/*
 * Base bottom-sheet dialog fragment that builds a ViewPagerBottomSheetDialog in place of the
 * default dialog and inflates the layout a subclass gives through setLayoutId. Once the view
 * exists it calls the initView, initData and setListener hooks in that order. In onStart it finds
 * the sheet container, sizes it to getPeekHeight, opens it expanded, and sends key-up events to
 * onKeyDown. The behavior found there is kept in a field, so onPageChange can later make it find
 * the new scrolling child after a ViewPager page switch. It also offers helpers for opening
 * activities with a slide transition, judging ResultVo responses, and showing the dialog with
 * state loss allowed.
 */
package com.sollerix.listening.widget.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lzy.okgo.OkGo;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.ViewPagerBottomSheetBehavior;

import java.lang.reflect.Field;

/**
 * 使用ViewPagerBottomSheetBehavior的BottomSheetDialogFragment
 *
 */
public abstract class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {


    /**
     * Set in onAttach by casting the context, so the host context must be an Activity or the cast
     * throws ClassCastException.
     */
    protected Activity mActivity;
    protected View mRootView;
    /**
     * Holds the design_bottom_sheet container, looked up again on every onStart; it is null until
     * the first onStart.
     */
    public FrameLayout bottomSheet;
    /**
     * Assigned in onStart and read by onPageChange; while it is null, onPageChange does nothing.
     */
    private ViewPagerBottomSheetBehavior<FrameLayout> behavior;

    /**
     * 重写默认的Dialog
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onStart casts getDialog() to ViewPagerBottomSheetDialog, so an override that returns
        // another dialog type would make onStart throw.
        return new ViewPagerBottomSheetDialog(getContext(), R.style.basedialog_anim_style);
    }

    /**
     * 设置是否可以拖动
     *
     * @param cancel
     */
    public void setCanDrag(boolean cancel) {
        // Only changes whether the dialog can be cancelled, for example by the back key; the
        // behavior's drag setting is untouched. getDialog() is null before the dialog is created,
        // so this must be called after that point.
        getDialog().setCancelable(cancel);
    }

    /**
     * 获取activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * 设置布局文件id
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    protected abstract int setLayoutId();

    /**
     * 界面加载完成
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hooks run in this order, so initData and setListener can rely on views that initView
        // has already found.
        initView();
        initData();
        setListener();


    }


    @Override
    public void onStart() {
        // super.onStart shows the dialog first, and only then are the sheet and its behavior
        // looked up below.
        super.onStart();
        // the content view
        bottomSheet = ((ViewPagerBottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);

        // behavior and set peek height
        behavior = ViewPagerBottomSheetBehavior.from(bottomSheet);

        /**
         * change the height and peek height
         */
        if (bottomSheet != null) {
            // The sheet height is set to the same value as the peek height, so the collapsed and
            // expanded sheets are equally tall. For example, a 1920 px screen gives 1280 px for
            // both.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            ViewPagerBottomSheetBehavior viewPagerBottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet);
            viewPagerBottomSheetBehavior.setPeekHeight(getPeekHeight());
            // Expanding here makes the sheet open at its full height instead of sliding up from
            // the peek position.
            viewPagerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-up events reach onKeyDown, and returning true there consumes the key,
                // so a subclass can intercept keys such as back. Key-down events return false and
                // go through normal dialog handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return ViewPagerBottomSheetDialogFragment.this.onKeyDown(dialog, keyCode, event);
                } else {
                    return false;
                }
            }
        };
        getDialog().setOnKeyListener(keyListener);
    }


    /**
     * 获取高度
     *
     * @return
     */
    protected int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        // Uses integer division, so the result is two thirds of the screen height, rounded up. For
        // example, 1920 gives 1920 - 640 = 1280, and 2000 gives 2000 - 666 = 1334.
        return peekHeight - peekHeight / 3;
    }

    /**
     * 在使用ViewPager必须调用这个方法来关联ViewPager
     */
    public void onPageChange(ViewPager viewRoot) {
        // Must be called after onStart has set behavior, otherwise the call is silently ignored.
        if (viewRoot != null && behavior != null) {
            // Posting delays the update to a later turn of the message loop, after the page switch
            // in progress has been applied, so the behavior looks at the new page's scrolling
            // child.
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    behavior.updateScrollingChild();
                }
            });
        }
    }

    /**
     * 初始化页面
     */
    protected void initView() {

    }

    /**
     * 加载数据
     */
    protected void initData() {

    }

    /**
     * 设置监听
     */
    protected void setListener() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开指定界面
     *
     * @param activity
     */
    public void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    public void openActivity(Class<?> activity, Bundle bundle) {
        // Extras are copied only when a bundle is given; the one-argument overload passes null.
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The slide transition is applied to the host right after startActivity, and casting
        // getContext() requires that context to be an Activity.
        startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Url.updateImgUrl receives resultVo before the null check, so it also gets null. Codes 1000,
     * 2005 and 2000 return true, and a null result returns false. Code 1005 also logs the result,
     * reports its message, cancels requests and pauses playback before returning false. Any other
     * code is logged and returns false.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo) {
        Url.updateImgUrl(resultVo);
        if (resultVo == null) {
            return false;
        } else if (resultVo.getCode() == 1000 || resultVo.getCode() == 2005 || resultVo.getCode() == 2000) {
            return true;
        } else if (resultVo.getCode() == 1005) {
            LogUtil.e("api---BaseFragment----resultVo=" + resultVo.toString());
            //接口请求失败统计事件
            MobclickAgentUtil.report1039(resultVo.getMessage(), getContext());
            // cancelAll stops every pending OkGo request in the app, not only those started by
            // this fragment.
            OkGo.getInstance().cancelAll();
            if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
                LogUtil.e("播放条----------------pause--------暂停播放");
                MyXmPlayerManager.getInstance(getContext()).pause();
            }
            return false;
        } else {
            LogUtil.e("api---BaseFragment----resultVo=" + resultVo.toString());
            return false;
        }
    }

    /**
     * 修改DialogFragment mDismissed和mShownByMe状态的修改来做显示的
     *
     * @param manager
     * @param tag
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Uses reflection to set DialogFragment's private mDismissed to false and mShownByMe to
        // true, then adds the fragment with commitAllowingStateLoss. This lets it run after the
        // state has been saved without the commit throwing. If a field cannot be found or set, the
        // exception is only logged and the add still goes ahead.
        try {
            //利用反射将这两个变量值改变,这是主要的
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtil.e("弹窗-------NoSuchFieldException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.e("弹窗-------IllegalAccessException:" + e.getMessage());
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtil.e("弹窗-------NoSuchFieldException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.e("弹窗-------IllegalAccessException:" + e.getMessage());
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * Despite its name, this hook receives only key-up events from the listener set in onStart.
     * The default false leaves every key unconsumed.
     */
    protected boolean onKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        //handling keyEvent
        return false;
    }
}
