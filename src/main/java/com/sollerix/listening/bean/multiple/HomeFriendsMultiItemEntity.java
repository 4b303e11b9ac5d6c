/*
 * One row of a list that is either a friends block or a contacts block, tagged HOME_FRIENDS or
 * HOME_CONTACTS. The type is set once in the constructor, the list for that type is set
 * afterwards, and the other list stays null.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.ContactsBean;
import com.sollerix.listening.bean.UserBean;

import java.util.List;

public class HomeFriendsMultiItemEntity implements MultiItemEntity {
    public static final int HOME_FRIENDS = 0;
    public static final int HOME_CONTACTS = 1;

    private int mItemType;
    /**
     * Friends are held as user data beans, while contacts use their own bean type.
     */
    private List<UserBean.DataBean> friendList;
    private List<ContactsBean> contactsList;

    public List<UserBean.DataBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<UserBean.DataBean> friendList) {
        this.friendList = friendList;
    }

    public List<ContactsBean> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<ContactsBean> contactsList) {
        this.contactsList = contactsList;
    }

    public HomeFriendsMultiItemEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
