/*
 * Lists levels, writing each DataBean's name, level and reward into three text views, with a
 * suffix appended to each number.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ItemLevelBean;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<ItemLevelBean.DataBean, BaseViewHolder> {
    public LevelAdapter(int layoutResId, @Nullable List<ItemLevelBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemLevelBean.DataBean item) {
        // Level 3 with reward 50 shows "3级" and "50海螺"; the leading "" turns each number into a
        // String before the suffix is added.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_level, "" + item.getLevel() + "级")
                .setText(R.id.tv_des, "" + item.getReward() + "海螺");
    }
}
