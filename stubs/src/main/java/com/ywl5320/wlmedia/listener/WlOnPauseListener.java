// Stand-in for the WlMedia player SDK: told when playback pauses (true) or resumes (false).
package com.ywl5320.wlmedia.listener;

public interface WlOnPauseListener {

    void onPause(boolean pause);
}
