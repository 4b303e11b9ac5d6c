/*
 * Binds category entries that show a count instead of an image: the name goes into one text view
 * and a formatted number into another.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class ClassifyNumMineAdapter extends BaseQuickAdapter<MineClass, BaseViewHolder> {
    public ClassifyNumMineAdapter(int layoutResId, @Nullable List<MineClass> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineClass mc) {
        // The icon field is reused here as the numeric value and formatted by MyConfig.numFormatK
        // before display.
        helper.setText(R.id.tv, mc.getName()).setText(R.id.tv_num, MyConfig.numFormatK(mc.getIcon()));
    }
}
