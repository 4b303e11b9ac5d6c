/*
 * Replacement for the LikeButton library: a toggle button drawn as a heart, filled red when
 * liked and a grey outline when not. A tap flips the state and tells the OnLikeListener;
 * setLiked only sets the state. Written for this project on android.view.View.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private static final int LIKED_COLOR = Color.parseColor("#FF4D6A");
    private static final int UNLIKED_COLOR = Color.parseColor("#999999");
    private static final int DEFAULT_SIZE_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        mOnLikeListener = likeListener;
    }

    /**
     * 设置点赞状态，不回调监听
     */
    public void setLiked(boolean status) {
        mLiked = status;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        mLiked = !mLiked;
        invalidate();
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * This stub draws one fixed grey or red heart with no animation, and its constructor ignores
     * attrs, unlike the LikeButton library, whose icon, colours and size come from XML attributes
     * and whose like plays a burst animation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - stroke;
        float s = Math.min(w, h);
        if (s <= 0) {
            return;
        }
        float left = getPaddingLeft() + stroke / 2 + (w - s) / 2;
        float top = getPaddingTop() + stroke / 2 + (h - s) / 2;
        // 心形：两段三次贝塞尔曲线，从底尖到顶部凹口
        mHeart.reset();
        mHeart.moveTo(left + s / 2, top + s * 0.95f);
        mHeart.cubicTo(left - s * 0.1f, top + s * 0.5f, left + s * 0.1f, top - s * 0.05f,
                left + s / 2, top + s * 0.25f);
        mHeart.cubicTo(left + s * 0.9f, top - s * 0.05f, left + s * 1.1f, top + s * 0.5f,
                left + s / 2, top + s * 0.95f);
        mHeart.close();
        if (mLiked) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(LIKED_COLOR);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(UNLIKED_COLOR);
        }
        canvas.drawPath(mHeart, mPaint);
    }
}
