/*
 * Female voice-emoji page: the base sound list loaded with database type 1.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic;

import android.view.View;

/**
 * 语音表情女
 */
public class EmojiMagicWomanSoundFragment extends BaseEmojiMagicFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 初始化展示语音表情女
        initVEData(1);
    }


}
