/*
 * Holds one row of a multi-type list. The constructor fixes the row's type, getItemType reports it
 * so a multi-item adapter can pick the layout, and the setters attach the data that row shows. A
 * row is meant to carry only the data for its type, and fields for the other types stay null
 * unless set.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.RecentBean;
import com.sollerix.listening.bean.RegisterBean;
import com.sollerix.listening.bean.TaskBean;
import com.sollerix.listening.bean.UpdateBean;

import java.util.List;

public class AreaQuickMultipleEntity implements MultiItemEntity {
    /**
     * These are type codes 0 to 3 and must stay distinct, since getItemType is the only thing that
     * tells rows apart.
     */
    public static final int REGISTER = 0;
    public static final int RECENT = 1;
    public static final int UPDATE = 2;
    public static final int TASK = 3;
    /**
     * It is set only in the constructor and has no setter, so a row's type cannot change after it
     * is created.
     */
    private int mItemType;
    private RegisterBean mRegisterBean;
    private List<RecentBean> mRecentBeans;
    private List<UpdateBean> mUpdateBeans;
    private List<TaskBean> mTaskBeans;

    public List<TaskBean> getTaskBeans() {
        return mTaskBeans;
    }

    public void setTaskBeans(List<TaskBean> mTaskBeans) {
        this.mTaskBeans = mTaskBeans;
    }

    public List<UpdateBean> getUpdateBeans() {
        return mUpdateBeans;
    }

    public void setUpdateBeans(List<UpdateBean> updateBeans) {
        this.mUpdateBeans = updateBeans;
    }

    /**
     * Any int is accepted, so callers pass one of the constants above and then call that type's
     * setter.
     */
    public AreaQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public RegisterBean getRegisterBean() {
        return mRegisterBean;
    }

    public void setRegisterBean(RegisterBean registerBean) {
        this.mRegisterBean = registerBean;
    }

    public List<RecentBean> getRecentBeans() {
        return mRecentBeans;
    }

    public void setRecentBeans(List<RecentBean> recentBeans) {
        this.mRecentBeans = recentBeans;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
