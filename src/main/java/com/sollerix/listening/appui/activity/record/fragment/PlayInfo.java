/*
 * Holds a preview address and a start-or-stop flag, both set only in the constructor and read
 * through the getters.
 */
package com.sollerix.listening.appui.activity.record.fragment;

/**
 * BGM 试听事件（EventBus 100155）携带的内容：要播放的地址，以及是播放还是停止。
 */
public class PlayInfo {
    private String url;
    private boolean isPlay;

    public PlayInfo(String url, boolean isPlay) {
        this.url = url;
        this.isPlay = isPlay;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlay() {
        return isPlay;
    }
}
