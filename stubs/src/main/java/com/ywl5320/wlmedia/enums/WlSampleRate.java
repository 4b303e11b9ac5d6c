// Stand-in for the WlMedia player SDK: the output sample rate asked for.
package com.ywl5320.wlmedia.enums;

public enum WlSampleRate {
    SAMPLE_RATE_48000
}
