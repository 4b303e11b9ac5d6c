/*
 * Keeps the inherited CircleIndicator's dot count and selected dot in step with a ViewPager2.
 * setViewPager registers a page-change callback and, if an adapter is already set, a data
 * observer, then syncs once. update reports the real item count and position when the adapter is a
 * BannerAdapter, whose extra loop pages must not become dots. For any other adapter it uses the
 * raw count and position. Set the pager's adapter before calling setViewPager, or data changes
 * will not reach the dots.
 */
package com.sollerix.listening.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

/**
 * 放在轮播图外面的圆点指示器：绑定轮播图的 ViewPager2，圆点个数为真实数据个数（不含循环用的首尾页），
 * 选中点跟随当前页。
 */
public class CircleIndicatorBanner extends CircleIndicator {

    public CircleIndicatorBanner(Context context) {
        this(context, null);
    }

    public CircleIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(final ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                update(viewPager, position);
            }
        });
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Only onChanged is overridden, so notifyDataSetChanged refreshes the dots but range
            // notifications such as notifyItemInserted do not.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    update(viewPager, viewPager.getCurrentItem());
                }
            });
        }
        // Initial sync, so the dots are right before the first page change.
        update(viewPager, viewPager.getCurrentItem());
    }

    private void update(ViewPager2 viewPager, int position) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter instanceof BannerAdapter) {
            BannerAdapter<?, ?> bannerAdapter = (BannerAdapter<?, ?>) adapter;
            // getRealPosition maps a pager position, including the loop pages, onto an index into
            // the real items, so the dot count stays equal to getRealCount.
            onPageChanged(bannerAdapter.getRealCount(), bannerAdapter.getRealPosition(position));
        } else {
            onPageChanged(adapter.getItemCount(), position);
        }
        // Redraws so the new count and selection show at once.
        invalidate();
    }
}
