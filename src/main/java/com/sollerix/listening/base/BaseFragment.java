/*
 * Gives fragments a shared way to judge server replies and to reach their host activity. isSuccess
 * accepts codes 1000, 2000 and 2005. For code 1005 it ends the session: it cancels all OkGo
 * requests, pauses playback, clears the stored login and token, finishes all activities and opens
 * MainActivity, then LoginActivity. The loading, screen-opening and playback helpers forward to
 * the host activity. Some of them first check that the host is a BaseActivity; openActivityLimit
 * and playSound cast without checking.
 */
package com.sollerix.listening.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base for the app's fragments: once the view exists, setData(view) and then setListener(view)
 * run. Loading, screen changes and playing go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs before setListener, so listeners can rely on whatever setData prepared on
        // the view.
        setData(view);
        setListener(view);
    }

    protected void setData(View view) {
    }

    protected void setListener(View view) {
    }

    /**
     * Returns true only for codes 1000, 2000 and 2005; a null reply or any other code returns
     * false. For example, code 1005 returns false after forcing a re-login, while any other
     * failing code, such as 500, is only logged.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo) {
        Url.updateImgUrl(resultVo);
        if (null == resultVo) {
            return false;
        }
        int code = resultVo.getCode();
        if (code == 1000 || code == 2000 || code == 2005) {
            return true;
        } else if (code == 1005) {
            LogUtil.e("api---BaseFragment----resultVo=" + resultVo.toString());
            MobclickAgentUtil.report1039(resultVo.getMessage(), getContext());
            // Stops every in-flight OkGo request in the app, not just this fragment's, so nothing
            // from the ended session keeps running.
            OkGo.getInstance().cancelAll();
            if (MyXmPlayerManager.getInstance(context).isPlaying()) {
                MyXmPlayerManager.getInstance(context).pause();
            }
            reLogin();
        } else {
            LogUtil.e("api---BaseFragment----resultVo=" + resultVo.toString());
        }
        return false;
    }

    /**
     * The login flag and token are cleared before any screen opens. MainActivity is started before
     * LoginActivity, so the login screen sits on top of the main screen.
     */
    private void reLogin() {
        LogUtil.e("api------------BaseFragment------------reLogin");
        SPUtils.getInstance().put("logined", false);
        // The token is removed from stored preferences only; a header that was already built from
        // it is not changed by this line.
        SPUtils.getInstance().remove("token", true);
        AppManager.getAppManager().finishAllActivity();
        EventBus.getDefault().post("logout_success");
        openActivity(MainActivity.class);
        openActivity(LoginActivity.class);
    }

    public void showLoading() {
        // Does nothing when the host is missing or is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading();
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).dismissLoading();
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    /**
     * With no attached activity this returns without doing anything; a null bundle means the
     * intent carries no extras.
     */
    public void openActivity(Class<?> target, Bundle bundle) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Every screen opened through this helper uses the right-to-left slide transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The host must be a BaseActivity: there is no instanceof check here, so any other host throws
     * ClassCastException.
     */
    public void openActivityLimit(Class<?> target, Bundle bundle, EventBusBean eventBusBean, boolean isFinish) {
        ((BaseActivity) getActivity()).openActivityLimit(target, bundle, eventBusBean, isFinish);
    }

    public void playSound(List<AudioDataBean.AudioBean> audioBeanList, int pos) {
        ((BaseActivity) getActivity()).playSound(audioBeanList, pos);
    }

    // 隐藏软键盘
    protected void hideSoftInput() {
        // Returns early once the view or the activity is gone, for example after onDestroyView.
        View view = getView();
        if (view == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 判断是否为wifi状态下
    public static boolean isWifi(Context mContext) {
        return BaseActivity.isWifi(mContext);
    }

    public void addStatusBar(View view) {
        // The view must already have layout params, such as a view inflated inside a parent; its
        // height is then set to the status bar height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusHeight(getContext());
        view.setLayoutParams(layoutParams);
    }
}
