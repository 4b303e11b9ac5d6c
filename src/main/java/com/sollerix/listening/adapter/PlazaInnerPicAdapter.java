/*
 * Adapter over a list of Integer values, with one row per value inflated from layoutResId. convert
 * looks up the img_pic view and sets nothing on it.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;

import java.util.List;

public class PlazaInnerPicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PlazaInnerPicAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.img_pic);

    }
}
