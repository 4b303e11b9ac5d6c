/*
 * Registers three layouts for view types 0, 1 and 2, chosen from each entity's item type. convert
 * returns for every type without binding data, so each row shows its layout as inflated.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.multiple.SelfMessageQuickMultipleEntity;

import java.util.List;

public class MyCommentLikeMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<SelfMessageQuickMultipleEntity, BaseViewHolder> {
    public MyCommentLikeMultipleItemQuickAdapter(List<SelfMessageQuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.item_comment_like_work);
        addItemType(1, R.layout.item_comment_like_dynamic);
        addItemType(2, R.layout.item_comment_like_comment);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SelfMessageQuickMultipleEntity items) {
        switch (helper.getItemViewType()) {
            default:
                return;
        }
    }
}
