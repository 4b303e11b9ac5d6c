/*
 * An ImageView whose height is derived from its measured width and a ratio, and that darkens its
 * drawable while it is pressed. The ratio comes from XML in the two-argument constructor or from
 * setRatio.
 */
package com.sollerix.listening.widget.plaza;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sollerix.listening.R;

/**
 * 自定义宽高比的ImageView。
 */

public class RatioImageView extends ImageView {
    /**
     * Width divided by height; 0 turns off the height override, so the normal ImageView measuring
     * is used.
     */
    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // The value is read from the first attribute of the RatioImageView styleable, and defaults
        // to 0 when it is not set.
        mRatio = styledAttributes.getFloat(0, 0f);
        styledAttributes.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The new ratio is applied on the next measure pass.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec's size, whatever its mode. A nonzero ratio then forces
        // an exact height of width / ratio; for example, a width of 300 with a ratio of 1.5 gives
        // a height of 200.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On press the drawable is multiplied by gray, and on up or cancel the filter is cleared.
        // mutate keeps the filter from reaching other views that share the same drawable state.
        // Returning super keeps normal click handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable imgBg = getDrawable();
                if (imgBg != null) {
                    imgBg.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Drawable imgBg2 = getDrawable();
                if (imgBg2 != null) {
                    imgBg2.mutate().clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
