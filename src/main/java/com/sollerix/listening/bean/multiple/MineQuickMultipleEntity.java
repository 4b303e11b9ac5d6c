/*
 * Models the rows of a user area list in five kinds, MESSAGE through SETTING, coded 0 to 4. Three
 * fields hold single beans and two hold lists, so some rows carry one object rather than a
 * collection. Each row is created with its code and then given data through the setter meant for
 * that kind. Fields left unset stay null, and getItemType tells which field to read.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.bean.NormalBean;
import com.sollerix.listening.bean.SettingBean;
import com.sollerix.listening.bean.UserBean;

import java.util.List;

public class MineQuickMultipleEntity implements MultiItemEntity {
    public static final int MESSAGE = 0;
    public static final int VIP = 1;
    public static final int NORMAL = 2;
    public static final int INITPIC = 3;
    public static final int SETTING = 4;
    private int mItemType;
    /**
     * mUserBean and mVipBean share the UserBean type, so calling the wrong one of their setters
     * still compiles but puts the data in the other field.
     */
    private UserBean mUserBean;
    private UserBean mVipBean;
    private List<NormalBean> mNormalData;
    /**
     * This is a single bean, not a list like the fixed data in the home entity.
     */
    private FixedBean.DataBean mNewBean;
    private List<SettingBean> mSettingData;

    public UserBean getVipBean() {
        return mVipBean;
    }

    public void setVipBean(UserBean vipBean) {
        this.mVipBean = vipBean;
    }

    public List<SettingBean> getSettingData() {
        return mSettingData;
    }

    public void setSettingData(List<SettingBean> settingData) {
        this.mSettingData = settingData;
    }

    public FixedBean.DataBean getNewBean() {
        return mNewBean;
    }

    public void setNewBean(FixedBean.DataBean newBean) {
        this.mNewBean = newBean;
    }

    public MineQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        this.mUserBean = userBean;
    }

    public List<NormalBean> getNormalData() {
        return mNormalData;
    }

    public void setNormalData(List<NormalBean> normalData) {
        this.mNormalData = normalData;
    }



    @Override
    public int getItemType() {
        return mItemType;
    }
}
