/*
 * Two-type row model for a profile list. TOP_MESSAGE rows carry a TopSelfMessage header, and
 * BOTTOM_WORK rows carry a list of RecommendInnerBean items. The type comes from the constructor,
 * and getItemType returns it for the adapter library. Nothing links the type to the field that was
 * set.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.RecommendInnerBean;
import com.sollerix.listening.bean.TopSelfMessage;

import java.util.List;

public class SelfMessageQuickMultipleEntity  implements MultiItemEntity {

    public static final int TOP_MESSAGE=0;
    public static final int BOTTOM_WORK=1;

    private int mItemType;
    /**
     * Null unless setSelfMessage is called, which a TOP_MESSAGE row needs.
     */
    private TopSelfMessage mSelfMessage;
    /**
     * Null unless setInnerBeans is called, which a BOTTOM_WORK row needs. The list reference is
     * stored as given.
     */
    private List<RecommendInnerBean> mInnerBeans;

    public SelfMessageQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<RecommendInnerBean> getInnerBeans() {
        return mInnerBeans;
    }

    public void setInnerBeans(List<RecommendInnerBean> mInnerBeans) {
        this.mInnerBeans = mInnerBeans;
    }

    public TopSelfMessage getSelfMessage() {
        return mSelfMessage;
    }

    public void setSelfMessage(TopSelfMessage mSelfMessage) {
        this.mSelfMessage = mSelfMessage;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
