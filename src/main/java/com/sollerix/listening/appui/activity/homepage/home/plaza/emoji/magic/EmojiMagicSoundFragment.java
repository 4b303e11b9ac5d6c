/*
 * Magic-sound page: the base sound list loaded with database type 0.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic;

import android.view.View;

/**
 * 魔性音
 */
public class EmojiMagicSoundFragment extends BaseEmojiMagicFragment {


    @Override
    protected void initView(View view) {
        super.initView(view);
        // 初始化展示魔性音
        initVEData(0);
    }


    
}
