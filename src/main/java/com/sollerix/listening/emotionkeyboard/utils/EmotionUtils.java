package com.sollerix.listening.emotionkeyboard.utils;

import androidx.collection.ArrayMap;

/**
 * The built-in sound emoji, by name ("[name]", the text a comment carries). Each value is
 * {raw sound resource, length in seconds, picture resource}: getSoundMap entries use the first
 * two, getVoiceSoundMap entries all three. The tree names no such resources, so both maps start
 * empty; the newer emoji panels load their sounds from the server instead.
 */
public class EmotionUtils {
    private static final ArrayMap<String, int[]> SOUND_MAP = new ArrayMap<>();
    private static final ArrayMap<String, int[]> VOICE_SOUND_MAP = new ArrayMap<>();

    /**
     * 魔性音：名字 → {声音资源, 秒数}
     */
    public static ArrayMap<String, int[]> getSoundMap() {
        return SOUND_MAP;
    }

    /**
     * 语音表情：名字 → {声音资源, 秒数, 图片资源}
     */
    public static ArrayMap<String, int[]> getVoiceSoundMap() {
        return VOICE_SOUND_MAP;
    }
}
