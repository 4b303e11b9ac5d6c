/*
 * Renders each String item in tv_title, followed by "--" and the holder's adapter position. For
 * example, item "a" at position 2 shows "a--2"; that position also counts any header views.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;

import java.util.List;

public class TestPlayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TestPlayAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title,item+"--"+helper.getAdapterPosition());
    }
}
