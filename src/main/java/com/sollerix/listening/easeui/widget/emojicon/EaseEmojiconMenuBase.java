/*
 * Base layout for emoji panels: holds one EaseEmojiconMenuListener that subclasses such as
 * EaseEmojiconMenu call when a cell is tapped.
 */
package com.sollerix.listening.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sollerix.listening.easeui.domain.EaseEmojicon;

/**
 * 表情面板的基类：点击表情或删除键时通知监听者。
 */
public abstract class EaseEmojiconMenuBase extends LinearLayout {

    /**
     * Protected so subclasses can call it directly; it is null until setEmojiconMenuListener runs,
     * so subclasses must check it first.
     */
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        /**
         * 点击了一个表情
         */
        void onExpressionClicked(EaseEmojicon emojicon);

        /**
         * 点击了删除键
         */
        void onDeleteImageClicked();
    }
}
