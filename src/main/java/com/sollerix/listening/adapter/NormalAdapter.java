/*
 * Shows icon and title entries taken from NormalBean resource ids and titles. onBindViewHolder
 * then sets each item's width to a quarter of the screen width, less 32dp, so four items fit
 * across.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.NormalBean;
import com.sollerix.listening.utils.DisplayUtils;

import java.util.List;

public class NormalAdapter extends BaseQuickAdapter<NormalBean, BaseViewHolder> {
    public NormalAdapter(int layoutResId, @Nullable List<NormalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalBean item) {
        helper.setImageResource(R.id.img,item.getResId())
                .setText(R.id.tv,item.getTitle());
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The width is set after super so it replaces whatever the bound layout requested.
        super.onBindViewHolder(holder, position);
        //获取holder里面的view
        View root = holder.itemView;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels2 = DisplayUtils.getWidthPx();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // The margin of 32dp is turned into pixels with density. At 1080px wide and density 3 this
        // gives (1080 - 96) / 4 = 246px per item.
        int width =(int) ((widthPixels2-density*32)/4);
        layoutParams.width=width;
    }
}
