// Stand-in for the Alibaba Cloud speech (NUI) SDK: its log levels and recognition events.
package com.alibaba.idst.nui;

public class Constants {

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    public enum NuiEvent {
        EVENT_ASR_ERROR
    }
}
