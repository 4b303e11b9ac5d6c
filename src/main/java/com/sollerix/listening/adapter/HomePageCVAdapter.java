/*
 * Adapter for a horizontal row of cards whose size, not content, is set here: onBindViewHolder
 * runs the base binding, then scales the item view to 124 by 170 units of a 375-unit width.
 */
package com.sollerix.listening.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.appui.activity.homepage.home.unused.HomePageFragment;

import java.util.List;

public class HomePageCVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private double ratio;

    public HomePageCVAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        ratio = HomePageFragment.widthPixels / 375.0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // At ratio 2.0 (widthPixels 750) the card becomes 248 px wide and 340 px tall.
        params.height = (int) (170*ratio);
        params.width = (int) (124*ratio);
    }
}
