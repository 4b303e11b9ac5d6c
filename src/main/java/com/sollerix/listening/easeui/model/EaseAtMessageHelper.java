/*
 * Decides, through the shared instance from get(), whether a group conversation's unread messages
 * mention the current user. It looks only at the unread tail of the loaded messages and scans
 * received text bodies for "@所有人", for "@" plus the nickname saved under "ChatUserNick", or for
 * "@" plus the current user id.
 */
package com.sollerix.listening.easeui.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

/**
 * 群聊里的@消息：判断某个群的未读消息中是否有人@了我（@我的昵称 或 @所有人）。
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    /**
     * Creates the single instance on first use; synchronized so two threads calling at once cannot
     * build two.
     */
    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    private EaseAtMessageHelper() {
    }

    public boolean hasAtMeMsg(String groupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation == null) {
            return false;
        }
        int unread = conversation.getUnreadMsgCount();
        if (unread == 0) {
            return false;
        }
        String myNick = SPUtils.getInstance().getString("ChatUserNick");
        String me = EMClient.getInstance().getCurrentUser();
        // The unread messages are taken to be the last entries of this list: with 10 loaded and 3
        // unread, indices 7 to 9 are checked, and Math.max keeps the start at 0 if unread exceeds
        // what is loaded.
        List<EMMessage> messages = conversation.getAllMessages();
        // 未读的总是最后收到的那几条
        for (int i = Math.max(0, messages.size() - unread); i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            if (message.direct() != EMMessage.Direct.RECEIVE || !(message.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            if (text == null) {
                continue;
            }
            // An empty nickname or user id is skipped, otherwise the test would be a bare "@" that
            // matches any mention.
            if (text.contains("@所有人")
                    || (!TextUtils.isEmpty(myNick) && text.contains("@" + myNick))
                    || (!TextUtils.isEmpty(me) && text.contains("@" + me))) {
                return true;
            }
        }
        return false;
    }
}
