/*
 * Forwards saving and deleting invitation notifications, and storing the unread notification
 * count, to DemoDBManager.getInstance(). It keeps no state of its own.
 */
package com.sollerix.listening.chat.db;

import android.content.Context;

import com.sollerix.listening.chat.domain.InviteMessage;

/**
 * 群组邀请、入群申请等通知的存取
 */
public class InviteMessgeDao {

    /**
     * The context argument is neither used nor stored.
     */
    public InviteMessgeDao(Context context) {
    }

    /**
     * 保存一条通知，返回它的id
     */
    public Integer saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    /**
     * 删除来自from（用户或群组）的通知
     */
    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }

    /**
     * 保存未读通知数
     */
    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
