package com.sollerix.listening.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The stack of open activities (BaseActivity adds itself in setContentView and leaves in
 * onDestroy), plus a count of activity instances still in memory: addMemory counts one up when a
 * screen is built, finalize counts it down when the garbage collector frees it, so a count that
 * keeps growing points at a leaked screen.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final Map<String, Integer> memoryCount = new HashMap<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        synchronized (activityStack) {
            if (!activityStack.contains(activity)) {
                activityStack.add(activity);
            }
        }
    }

    public void addMemory(Activity activity) {
        String name = activity.getClass().getSimpleName();
        synchronized (memoryCount) {
            Integer count = memoryCount.get(name);
            count = count == null ? 1 : count + 1;
            memoryCount.put(name, count);
            LogUtil.e("内存--------创建：" + name + "----存活实例数：" + count);
        }
    }

    /**
     * Called from an activity's finalize(), i.e. when the instance has been garbage-collected.
     */
    public void finalize(Activity activity) {
        String name = activity.getClass().getSimpleName();
        synchronized (memoryCount) {
            Integer count = memoryCount.get(name);
            count = count == null || count <= 1 ? 0 : count - 1;
            if (count == 0) {
                memoryCount.remove(name);
            } else {
                memoryCount.put(name, count);
            }
            LogUtil.e("内存--------回收：" + name + "----存活实例数：" + count);
        }
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing or gone.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
        synchronized (activityStack) {
            activityStack.clear();
        }
    }

    /**
     * Whether an activity of this class is open.
     */
    public static boolean hasActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private static List<Activity> snapshot() {
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }
}
