/*
 * Replacement for the netmonitor library (com.caption.netmonitorlibrary): told by
 * NetStateReceiver when the connection comes or goes.
 */
package com.caption.netmonitorlibrary.netStateLib;

public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
