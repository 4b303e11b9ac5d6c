// Stand-in for the WlMedia player SDK: what a source is played as.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}
