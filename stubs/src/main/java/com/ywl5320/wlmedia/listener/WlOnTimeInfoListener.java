// Stand-in for the WlMedia player SDK: told once a second the playing position and the buffered position, in seconds.
package com.ywl5320.wlmedia.listener;

public interface WlOnTimeInfoListener {

    void onTimeInfo(double current, double total);
}
