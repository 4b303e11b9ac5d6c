/*
 * Renders settings menu rows. Each SettingBean supplies a title for the text view and a drawable
 * resource id for the icon. Both are set on every bind, so recycled rows carry no old values.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.SettingBean;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    public SettingAdapter(int layoutResId, @Nullable List<SettingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        helper
                .setText(R.id.tv, item.getTitle())
                .setImageResource(R.id.img, item.getResId());
    }
}
