/*
 * Binds a list of named images, each loaded with Glide through a corner transform with a 6 dp
 * radius, and sizes every item to half the screen width minus margins. onBindViewHolder runs the
 * normal binding first and then rewrites the item's layout width.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.widget.CornerTransform;

import java.util.List;

public class FixedyAdapter extends BaseQuickAdapter<FixedBean.DataBean, BaseViewHolder> {


    public FixedyAdapter(int layoutResId, @Nullable List<FixedBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FixedBean.DataBean item) {
        helper.setText(R.id.tv,item.getName());
        ImageView imageView = helper.getView(R.id.img);
        // A new transform is built on every bind, with the radius converted from 6 dp to pixels.
        CornerTransform transformation = new CornerTransform(mContext, DisplayUtils.dip2px(6));
        Glide.with(mContext).load(item.getImage_url()).transform(transformation).into(imageView);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);


        DisplayMetrics dm1 = mContext.getResources().getDisplayMetrics();
        float density = dm1.density;
        // Subtracts three 16 dp gaps from the screen width and halves the rest to get two columns.
        // For example, at density 3 the gaps total 144 px, so on a 1080 px screen each item is
        // (1080 - 144) / 2 = 468 px.
        density = 16 * 3 * density;
        lp.width = (int) ((DisplayUtils.getWidthPx() - density) / 2);

    }
}
