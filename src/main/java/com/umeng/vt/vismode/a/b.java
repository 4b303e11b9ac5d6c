/*
 * A singleton that loads per-activity event-binding configuration and applies it as activities
 * resume and pause. Creating the instance queues a background job that fetches app parameters and
 * downloads the configuration. Calling a(Context) with a non-null context registers lifecycle
 * callbacks and builds field c. On each resume, when the click or exposure flag is 1, the
 * activity's bindings are read into d, built through c, grouped by target, and handed to b_3. Each
 * pause notifies b_3.b, queues an exposure page-disappear call, and drops the handler and the
 * remembered activity. a() posts message h, which re-reads the bindings when d is still empty.
 */
package com.umeng.vt.vismode.a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.vt.constants.AppMetaConstants;
import com.umeng.vt.facade.EventFacade;
import com.umeng.vt.utils.LogUtil;
import com.umeng.vt.vismode.config.ConfigTools;
import com.umeng.vt.vismode.event.c;
import com.umeng.vt.vismode.event.d;
import com.umeng.vt.vismode.event.f;
import com.umeng.vt.vismode.exposure.ExposureEventEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class b implements com.umeng.vt.vismode.a.a {

    /**
     * Created eagerly when the class is initialized, so the constructor's configuration job is
     * queued at that moment; a(Context) always returns this instance.
     */
    private static final b f = new b();
    /**
     * The message code that a() posts and the main-thread handler checks for.
     */
    private static final int h = 0x100;
    private c c;
    private Handler g = null;

    /**
     * Passed as the second argument to c.a for every binding built in b().
     */
    private com.umeng.vt.vismode.event.b a = new com.umeng.vt.vismode.event.b();
    /**
     * Receives the grouped bindings, the activity on resume and pause, and the fallback calls from
     * a(Activity).
     */
    private d b_3 = new d();

    /**
     * Pairs of target_activity name and binding JSON for the activity read last. The list is
     * cleared at the start of each a(Activity), and the handler checks whether it is empty.
     */
    private List<Pair<String, JSONObject>> d = new ArrayList<>();

    /**
     * A single worker thread with at most 10 waiting tasks. When the queue is full, the oldest
     * waiting task is discarded to make room for the new one. The constructor job and the
     * page-disappear calls run on it one at a time, in submission order.
     */
    private ExecutorService e = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(10), new com.umeng.vt.vismode.config.d(
            "bindService"), new ThreadPoolExecutor.DiscardOldestPolicy());

    private b() {
        /**
         *  获取配置信息
         */
        if (e != null && !e.isShutdown()) {
            // On the worker, getAppParam runs before download. a(null) just returns the singleton
            // without registering callbacks. Failures go to EventFacade.monitor instead of being
            // thrown.
            e.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigTools.getInstance().getAppParam();
                        ConfigTools.getInstance().download(a((Context) null));
                    } catch (Exception e) {
                        EventFacade.monitor(null, null, null, "EXCEPTION_GET_APP_PARAM_AND_DOWNLOAD", e);
                    }
                }
            });
        }
    }

    @Override
    public void a() {

        UMRTLog.i("MobclickRT", "--->>> 下载配置完成，通知加载配置。");
        // g exists only between an activity's resume and its pause, so a call outside that window
        // sends nothing.
        if (g != null) {
            Message message = g.obtainMessage();
            message.what = h;
            g.sendMessage(message);
        }
    }


    /**
     * A null context returns the instance unchanged; a non-null context first runs b(Context).
     */
    public static b a(Context context) {
        if (context != null) {
            f.b(context);
        }
        return f;
    }

    @TargetApi(14)
    private void b(Context context) {
        Application application = (Application) context.getApplicationContext();
        a mainLifeCycle = new a();
        application.registerActivityLifecycleCallbacks(mainLifeCycle);
        String packageName = context.getPackageName();
        com.umeng.vt.vismode.ids.c.b idsBuilder = new com.umeng.vt.vismode.ids.c.b(packageName, context);
        this.c = new c(context, idsBuilder);
    }

    public void a(Activity activity) {

        // getCanonicalName returns null for anonymous and local classes. TextUtils.isEmpty treats
        // null as empty, so such activities return here before d is cleared.
        String Acticityname = activity.getClass().getCanonicalName();
        if (TextUtils.isEmpty(Acticityname)) {
            return;
        }

        // Clearing first makes d reflect only this activity's configuration.
        this.d.clear();
        JSONObject jsonObject = ConfigTools.getInstance().getConfig(Acticityname);
        if (jsonObject != null) {
            if (jsonObject.opt("event_bindings") != null) {
                // Only binding objects with a non-empty target_activity are kept. A non-array
                // event_bindings value makes this cast throw, which propagates to the caller;
                // b(Activity) catches it.
                JSONArray event_bindings = (JSONArray) jsonObject.opt("event_bindings");
                if (event_bindings != null) {
                    int length = event_bindings.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject binding = event_bindings.optJSONObject(i);
                        if (binding != null) {
                            if (!TextUtils.isEmpty(binding.optString("target_activity"))) {
                                d.add(new Pair<>(binding.optString("target_activity"), binding));
                            }
                        }
                    }
                } else {
                    LogUtil.i("Binding", "binding json array is null");
                }
            } else {
                LogUtil.i("Binding", "binding json object is null");
            }
        } else {
            LogUtil.i("Binding", "binding json is null");
        }
        // Bindings are built only when at least one was collected; otherwise the b_3 fallback
        // below may run instead.
        if (this.d.size() > 0) {
            b();
        }
        /**
         *   如果 a(Activity) 执行了，但是没有配置文件下来，就会进入此方法
         */
        if (this.d.size() == 0 && this.b_3.a(Acticityname)) {
            b_3.a();
        }
    }

    /**
     * Each pair's JSON goes through c.a with field a; null results and exceptions are skipped
     * silently. The results are then grouped by target name in list order, so (X,j1), (Y,j2),
     * (X,j3) becomes {X:[f1,f3], Y:[f2]}. The map is handed to b_3 only if it is non-empty.
     */
    private void b() {

        List<Pair<String, f>> builtBindings = new ArrayList<>();
        int length = this.d.size();
        for (int i = 0; i < length; i++) {
            Pair<String, JSONObject> nameAndBinding = this.d.get(i);
            try {

                f binding = this.c.a(nameAndBinding.second, this.a);
                if (binding != null) {
                    builtBindings.add(new Pair<String, f>(nameAndBinding.first, binding));
                }
            } catch (Exception exception) {

            }
        }

        Map<String, List<f>> newBindings = new HashMap<String, List<f>>();
        int bindingSize = builtBindings.size();
        for (int i = 0; i < bindingSize; i++) {
            Pair<String, f> nameAndBinding = builtBindings.get(i);
            if (newBindings.containsKey(nameAndBinding.first)) {
                newBindings.get(nameAndBinding.first).add(nameAndBinding.second);
            } else {
                List<f> uiThreadBindings = new ArrayList<f>();
                newBindings.put(nameAndBinding.first, uiThreadBindings);
                uiThreadBindings.add(nameAndBinding.second);
            }
        }
        if (newBindings.size() > 0) {
            this.b_3.a(newBindings);
        }
    }


    private void b(Activity activity) {

        // Activities whose canonical names contain Weex or WebView are skipped, and nothing
        // happens unless the click or exposure flag is 1. a(activity) runs first, so any grouped
        // bindings reach b_3 before b_3.a(activity) is called.
        try {

            String name = activity.getClass().getCanonicalName();
            if (name.contains("Weex") || name.contains("WebView")) {
                return;
            }

            if (AppMetaConstants.isClick == 1 || AppMetaConstants.isExposure == 1) {
                // 加载当前页面的事件配置
                a(activity);
                b_3.a(activity);
            }
        } catch (Exception e) {
            // Any exception here is reported under the activity's class name and not rethrown.
            EventFacade.monitor(null, null, activity.getClass().getName(), "EXCEPTION_BINDING_VIEW", e);
        }

    }

    /**
     * The lifecycle callbacks registered by b(Context). Only resume and pause do work; field a
     * holds the activity from its resume until its pause.
     */
    @TargetApi(14)
    private class a implements Application.ActivityLifecycleCallbacks {

        Activity a;

        public a() {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            a = activity;
            // The handler is created on the main looper at most once per resume-to-pause window,
            // because pause sets g back to null.
            if (g == null) {
                g = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == h) {
                            // The bindings are re-read only if a resumed activity is still held
                            // and d is empty, so an activity that already has bindings is not read
                            // twice.
                            if (a != null && d.size() == 0) {
                                UMRTLog.i("MobclickRT", "--->>>首次启动，补位读取事件配置。");
                                b(a);
                            }
                        }
                    }
                };
            }
            // Bindings are applied on every resume, not only the first.
            b(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityPaused(final Activity activity) {

            try {
                // b_3.b runs right away on the calling thread. The page-disappear call is queued
                // behind earlier worker tasks and is skipped if the executor is shut down.
                b_3.b(activity);
                if (!e.isShutdown()) {
                    e.execute(new Runnable() {
                        @Override
                        public void run() {
                            ExposureEventEngine.getInstance().onPageDisAppear();
                        }
                    });
                }
            } catch (Exception e) {
                EventFacade.monitor(null, null, activity.getClass().getName(), "EXCEPTION_REMOVE_BINDING", e);
            }
            // Clearing g and a means a later a() call posts nothing, and the handler has no
            // activity to re-read until the next resume.
            if (g != null) {
                g = null;
            }
            if (a != null) {
                a = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }

}
