/*
 * Male voice-emoji page: the base sound list loaded with database type 2.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic;

import android.view.View;

/**
 * 语音表情男
 */
public class EmojiMagicManSoundFragment extends BaseEmojiMagicFragment {


    @Override
    protected void initView(View view) {
        super.initView(view);
        // 初始化展示语音表情男
        initVEData(2);
    }

}
