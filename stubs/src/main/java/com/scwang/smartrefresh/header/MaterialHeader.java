// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): a refresh header showing a
// spinning progress circle while the layout is pulled down and refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgressView;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(INVISIBLE);
        int size = SmartUtil.dp2px(36);
        addView(mProgressView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the state shows or hides a plain spinning ProgressBar, unlike the library's header,
        // which draws its own circle that grows and follows the pull distance.
        switch (newState) {
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                mProgressView.setVisibility(INVISIBLE);
                break;
        }
    }
}
