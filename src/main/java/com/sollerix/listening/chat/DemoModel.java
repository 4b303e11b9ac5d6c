/*
 * Thin layer over UserDao for chat contacts: each model creates its own UserDao and forwards
 * contact reads and saves to it.
 */
package com.sollerix.listening.chat;

import android.content.Context;

import com.sollerix.listening.chat.db.UserDao;
import com.sollerix.listening.chat.domain.RobotUser;
import com.sollerix.listening.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * 聊天数据：联系人的读取与保存
 */
public class DemoModel {

    private final UserDao userDao;

    public DemoModel(Context context) {
        userDao = new UserDao(context);
    }

    public Map<String, EaseUser> getContactList() {
        return userDao.getContactList();
    }

    public void saveContact(EaseUser user) {
        userDao.saveContact(user);
    }

    /**
     * 机器人用户。本应用不保存任何机器人，列表为空。
     */
    public Map<String, RobotUser> getRobotList() {
        // Returns a new empty Hashtable on each call, so entries put into the returned map are not
        // kept.
        return new Hashtable<>();
    }
}
