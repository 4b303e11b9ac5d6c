/*
 * Passes every contact read and write straight to DemoDBManager.getInstance() and holds no state
 * of its own.
 */
package com.sollerix.listening.chat.db;

import android.content.Context;

import com.sollerix.listening.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 聊天联系人（头像、昵称）的存取
 */
public class UserDao {

    /**
     * The context argument is neither used nor stored.
     */
    public UserDao(Context context) {
    }

    /**
     * 用这份列表替换保存的全部联系人
     */
    public void saveContactList(List<EaseUser> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    /**
     * Writes a single contact through the same manager, next to the whole-list save above.
     */
    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }
}
