/*
 * Linear layout manager, vertical by the default of its single-context constructor, that runs each
 * layout pass inside a try block and swallows IndexOutOfBoundsException after logging its message.
 */
package com.sollerix.listening.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.utils.LogUtil;

/**
 * 纵向 LinearLayoutManager：数据在刷新过程中与适配器数量不一致时，RecyclerView 布局会抛
 * IndexOutOfBoundsException（Inconsistency detected），这里记录日志后跳过本次布局，不让应用崩溃。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only this exception type is caught; a caught one ends the current pass early,
            // leaving just a log entry.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("列表布局----数据不一致：" + e.getMessage());
        }
    }
}
