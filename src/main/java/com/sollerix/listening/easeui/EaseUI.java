/*
 * Process-wide singleton that starts the chat SDK once and holds shared chat settings: a profile
 * provider that callers set, a notifier built during init, and the avatar options. init also
 * registers a lifecycle counter on the Application. hasForegroundActivies uses that counter to
 * tell whether any activity is between onStart and onStop. Before init the counter is not
 * registered, and that method returns false.
 */
package com.sollerix.listening.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.sollerix.listening.easeui.domain.EaseAvatarOptions;
import com.sollerix.listening.easeui.domain.EaseUser;
import com.sollerix.listening.easeui.model.EaseNotifier;
import com.sollerix.listening.utils.LogUtil;

/**
 * 聊天界面的入口：初始化聊天SDK，保存头像昵称的提供者、通知器，并记录前台是否有界面。
 */
public class EaseUI {

    /**
     * Created lazily in the synchronized getInstance.
     */
    private static EaseUI instance;

    /**
     * Guards init so the SDK and the counter are set up only once. A second registration would
     * count every start and stop twice.
     */
    private boolean sdkInited;
    /**
     * Null until setUserProfileProvider is called, so getUserProfileProvider can return null.
     */
    private EaseUserProfileProvider userProvider;
    /**
     * Null until init has run.
     */
    private EaseNotifier notifier;
    /** 头像样式；不设置时为null，各列表保持头像控件自身的样式 */
    private EaseAvatarOptions avatarOptions;
    /** 已启动且未停止的界面数 */
    private int startedActivities;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * 第一次调用时初始化聊天SDK并开始记录前台界面，返回true；之后的调用不再做任何事，返回false。
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return false;
        }
        // The application context is kept, so neither the SDK nor the notifier holds an activity.
        Context appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, options);
        notifier = new EaseNotifier(appContext);
        // Only an Application can register lifecycle callbacks. With any other context, the
        // foreground count stays at 0.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ForegroundCounter());
        }
        // Set only after the SDK init, so if that init throws, a later call tries again.
        sdkInited = true;
        LogUtil.e("聊天----------EaseUI初始化完成");
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }

    /**
     * 是否有界面在前台（已onStart且未onStop）
     */
    public boolean hasForegroundActivies() {
        return startedActivities > 0;
    }

    /**
     * 按用户名提供头像和昵称
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /**
     * Only onStart and onStop matter: a start adds one and a stop subtracts one. Example: A starts
     * (1), B starts over it (2), A stops (1), so the app still counts as in the foreground.
     */
    private class ForegroundCounter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The floor at zero stops the count going negative on a stop with no matching start,
            // such as an activity that started before init registered this counter.
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
