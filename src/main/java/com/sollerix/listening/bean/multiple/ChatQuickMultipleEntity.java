/*
 * Row model for a multi-type list adapter: getItemType returns the type passed to the constructor,
 * which the adapter uses to tell rows apart; each row also holds a message and a picture path.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatQuickMultipleEntity implements MultiItemEntity {
    private int itemType;
    private String msg;
    private String picPath;
    /**
     * The constructor does not set this, so getCreated_at returns null for objects built with it.
     */
    private String created_at;

    public ChatQuickMultipleEntity(int itemType, String msg, String picPath) {
        this.itemType = itemType;
        this.msg = msg;
        this.picPath = picPath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getCreated_at() {
        return created_at;
    }
}
