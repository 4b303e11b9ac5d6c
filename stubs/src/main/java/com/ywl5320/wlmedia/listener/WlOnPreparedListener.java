// Stand-in for the WlMedia player SDK: told when a source is loaded and ready to start.
package com.ywl5320.wlmedia.listener;

public interface WlOnPreparedListener {

    void onPrepared();
}
