/*
 * Lists chat groups from the Hyphenate SDK, one text line per group with its name and member
 * count.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.sollerix.listening.R;

import java.util.List;

public class EaseGroupListAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {
    public EaseGroupListAdapter(int layoutResId, @Nullable List<EMGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMGroup item) {
        // Name and count are joined by a fixed run of spaces and the 人 suffix; a group of 12 shows
        // its name, the gap, then 12人.
        helper.setText(R.id.tv, item.getGroupName() + "              " + item.getMemberCount() + "人");
    }
}
