/*
 * Subclass of the com.youth.banner Banner with no behavior of its own: its three constructors pass
 * straight to the library, so layouts can use this class name with the same data and adapter type
 * parameters.
 */
package com.sollerix.listening.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * 页面里用的轮播图，即 com.youth.banner 的 Banner（自动轮播、循环、setIntercept 处理与外层滑动的冲突），
 * 在布局里以本类名出现。
 */
public class MyBanner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
