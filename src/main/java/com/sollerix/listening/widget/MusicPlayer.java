/*
 * Holds one lazily created player for the whole process. getInstance uses double-checked locking,
 * so concurrent first calls still create only one instance.
 */
package com.sollerix.listening.widget;

import com.ywl5320.wlmedia.WlMedia;

/**
 * 全局唯一的音频播放器（电台/集锦播放用），同一时间只有一个实例在播放。
 */
public class MusicPlayer extends WlMedia {

    /**
     * volatile keeps the unlocked first check from seeing a half-built instance.
     */
    private static volatile MusicPlayer sInstance;

    private MusicPlayer() {
    }

    public static MusicPlayer getInstance() {
        if (sInstance == null) {
            synchronized (MusicPlayer.class) {
                if (sInstance == null) {
                    sInstance = new MusicPlayer();
                }
            }
        }
        return sInstance;
    }
}
