/*
 * Holds helpers for chat messages; getMessageDigest turns a message into one line of text, which
 * EaseNotifier uses as notification content.
 */
package com.sollerix.listening.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sollerix.listening.easeui.domain.EaseUser;

/**
 * 聊天用的小工具。
 */
public class EaseCommonUtils {

    /**
     * 通讯录按首字母分组时用的首字母。EaseUser没有存放首字母的字段，本应用也没有按字母排列的联系人列表，
     * 所以这里没有可设置的内容。
     */
    public static void setUserInitialLetter(EaseUser user) {
    }

    /**
     * 消息的摘要文字：文本消息为其内容，自定义消息为“[事件名]”。
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Never returns null: a text body without text gives "", a custom body with event "x"
        // gives "[x]" and a missing one gives "[]", and images, voice and every other type give
        // "".
        switch (message.getType()) {
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                return txtBody == null || txtBody.getMessage() == null ? "" : txtBody.getMessage();
            case CUSTOM:
                EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
                return "[" + (customBody == null ? "" : customBody.event()) + "]";
            default:
                return "";
        }
    }
}
