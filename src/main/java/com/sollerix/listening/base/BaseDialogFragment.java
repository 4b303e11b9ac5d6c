/*
 * Base for dialog fragments: onCreateView removes the title, makes the window background
 * transparent, takes the view from getDialogView and then runs initFindView, initData and
 * initEvent in that order, dismissing the dialog if any of them throws. isSuccess checks server
 * codes and, on 1005, cancels all requests, pauses playback and logs the user out through reLogin.
 * showAllowingStateLoss adds the dialog through a transaction that tolerates an already saved
 * state.
 */
package com.sollerix.listening.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lzy.okgo.OkGo;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Builds the dialog's content; the returned view is passed to initFindView.
     */
    protected abstract View getDialogView(LayoutInflater inflater, ViewGroup container);

    protected OnCancelListener mOnCancelListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        View view = getDialogView(LayoutInflater.from(getActivity()), container);
        // Any exception in the three hooks dismisses the dialog, but the view is still returned.
        try {
            initFindView(view);
            initData();
            initEvent();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
        return view;
    }

    /**
     * 初始化View
     */
    protected void initFindView(View view) {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化事件
     */
    protected void initEvent() {
    }
    /**
     * Codes 1000, 2000 and 2005 count as success; 1005 reports, cancels all requests, pauses
     * playback if playing and logs out through reLogin in both branches; any other code is only
     * logged.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo){
        Url.updateImgUrl(resultVo);
        if (null==resultVo){
            return false;
        }
        if (resultVo.getCode()==1000){

            return true;
        }else if (resultVo.getCode()==2000){

            return true;
        }else if (resultVo.getCode()==2005){

            return true;
        }else if (resultVo.getCode()==1005){
            LogUtil.e("api---BaseFragment----resultVo="+resultVo.toString());
            MobclickAgentUtil.report1039(resultVo.getMessage(),getContext());
            OkGo.getInstance().cancelAll();
            if (MyXmPlayerManager.getInstance(this.getContext()).isPlaying()) {
                LogUtil.e("播放条----------------pause--------暂停播放");
                MyXmPlayerManager.getInstance(this.getContext()).pause();
                reLogin();
            }else {
                reLogin();
            }
        }else{
            LogUtil.e("api---BaseFragment----resultVo="+resultVo.toString());
        }
        return false;
    }
    private void reLogin() {
        LogUtil.e("api------------BaseFragment------------reLogin");
        // Location is read before clear wipes all preferences and written back after, so it
        // survives logout while everything else is reset.
        String lat=SPUtils.getInstance().getString("lat");
        String lon=SPUtils.getInstance().getString("lon");
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("lat",lat);
        SPUtils.getInstance().put("lon",lon);
        SPUtils.getInstance().remove("token", true);
        OkGo.getInstance().cancelAll();
        //销毁所有Activity
        AppManager.getAppManager().finishAllActivity();
        EventBus.getDefault().post("logout_success");
        // MainActivity is started before LoginActivity so the login screen sits on top of a fresh
        // main screen.
        openActivity(MainActivity.class);
        openActivity(LoginActivity.class);
    }
    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target,
                             Bundle bundle) {
        // Requires the fragment to be attached: getActivity supplies the Intent's context, and the
        // transition below casts getContext to Activity.
        Intent intent = new Intent(getActivity(), target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 设置监听
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        // Only stored here; subclasses decide when cancel is called.
        mOnCancelListener = onCancelListener;
    }

    public interface OnCancelListener {
        void cancel();//取消
    }

    /**
     * Sets the two private flags DialogFragment.show would set (not dismissed, shown by this
     * fragment), then commits with commitAllowingStateLoss so showing after the host saved its
     * state does not throw.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // If a field is missing or inaccessible, the error is only logged and the dialog is
            // still added below.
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
}
