/*
 * Binds each MineClass tab into one TextView showing its name and icon joined by a middle dot. The
 * item's selected flag is copied onto the view's selected state, so each rebind makes the active
 * tab's look follow the data.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MineClass;

import java.util.List;

public class MineFragmentTabAdapter extends BaseQuickAdapter<MineClass,BaseViewHolder> {

    public MineFragmentTabAdapter(int layoutResId,@Nullable List<MineClass> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineClass mc) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(mc.getName()+"·"+mc.getIcon());
        tv.setSelected(mc.isSelected());
    }
}
