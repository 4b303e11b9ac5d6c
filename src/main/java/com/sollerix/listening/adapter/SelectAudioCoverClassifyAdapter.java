/*
 * Adapter that binds a list of strings to rows of the layout given at construction.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectAudioCoverClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectAudioCoverClassifyAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, String item ) {
        List<String>imgList = new ArrayList<>();
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");
        imgList.add("https://pic2.zhimg.com/v2-bc8f4b3ceda1f5a6e5569a89ad074441_r.jpg?source=1940ef5c");

    }



}
