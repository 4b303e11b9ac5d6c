/*
 * Replacement for the netmonitor library (com.caption.netmonitorlibrary): a BroadcastReceiver
 * on CONNECTIVITY_ACTION that tells the registered observers (on the main thread) when the
 * connection comes or goes.
 */
package com.caption.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final NetStateReceiver RECEIVER = new NetStateReceiver();
    private static final Map<Context, Boolean> REGISTERED_ON =
            Collections.synchronizedMap(new WeakHashMap<Context, Boolean>());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getNetType(context);
        for (NetChangeObserver observer : OBSERVERS) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    /** Starts listening for connectivity changes on this context (e.g. the Application). */
    public static void registerNetworkStateReceiver(Context context) {
        if (REGISTERED_ON.containsKey(context)) {
            return;
        }
        context.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        REGISTERED_ON.put(context, Boolean.TRUE);
    }

    /** Stops listening on this context; nothing happens if it was not registered there. */
    public static void unRegisterNetworkStateReceiver(Context context) {
        if (REGISTERED_ON.remove(context) != null) {
            context.unregisterReceiver(RECEIVER);
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        OBSERVERS.remove(observer);
    }
}
