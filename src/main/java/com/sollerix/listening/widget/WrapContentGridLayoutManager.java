/*
 * Grid layout manager that runs the normal grid layout but catches an IndexOutOfBoundsException
 * thrown during it, logs the message and ends that layout pass without crashing.
 */
package com.sollerix.listening.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.utils.LogUtil;

/**
 * 网格版的 WrapContentLinearLayoutManager：数据与适配器数量不一致导致布局抛 IndexOutOfBoundsException 时，
 * 记录日志后跳过本次布局。
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("网格布局----数据不一致：" + e.getMessage());
        }
    }
}
