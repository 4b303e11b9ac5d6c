// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): the footer a SmartRefreshLayout
// shows below its content while it is pulled up and loading: an arrow, a spinner and a line of
// text that follow the layout's state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Lays out an arrow, a spinner and a text line, and switches between them in onStateChanged or
 * setNoMoreData. Unlike the library's ClassicsFooter, it is a plain LinearLayout that implements
 * no RefreshFooter interface, so the owner has to pass it each state itself, and setNoMoreData
 * returns nothing rather than a boolean.
 */
public class ClassicsFooter extends LinearLayout {

    /**
     * Id of the arrow image, for findViewById.
     */
    public static final int ID_IMAGE_ARROW = 0x00fa0001;

    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NOTHING = "没有更多数据了";

    private final ImageView mArrowView;
    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = SmartUtil.dp2px(20);

        mArrowView = new ImageView(context);
        mArrowView.setId(ID_IMAGE_ARROW);
        mArrowView.setImageResource(android.R.drawable.arrow_up_float);
        addView(mArrowView, new LayoutParams(size, size));

        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(size, size));

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(TEXT_PULLING);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SmartUtil.dp2px(10);
        addView(mTitleText, textParams);
    }

    /**
     * With no more data the footer only says so; otherwise it follows the pull and load states.
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mTitleText.setText(TEXT_NOTHING);
            mArrowView.setVisibility(GONE);
            mProgressView.setVisibility(GONE);
        } else {
            mTitleText.setText(TEXT_PULLING);
            mArrowView.setVisibility(VISIBLE);
        }
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(TEXT_PULLING);
                mArrowView.setVisibility(VISIBLE);
                mArrowView.animate().rotation(0);
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                mTitleText.setText(TEXT_RELEASE);
                mArrowView.animate().rotation(180);
                break;
            case Loading:
                mTitleText.setText(TEXT_LOADING);
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
