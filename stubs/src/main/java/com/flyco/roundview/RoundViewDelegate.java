// Replacement for FlycoRoundView (com.flyco.roundview): builds the rounded, filled and stroked
// background (GradientDrawable, with a pressed color when one is set) of a Round* view from the
// rv_* XML attributes and the setters the app calls.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads just six rv_* attributes, looked up by name in the app's resources, and sets the
 * background only once one of them is present or a setter is called, so a view without them keeps
 * its own background; FlycoRoundView reads further attributes such as rv_textPressColor and
 * rv_isRippleEnable and sets the background on each layout of the view.
 */
public class RoundViewDelegate {

    private static final int UNSET = Integer.MAX_VALUE;

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor = UNSET;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;
    private boolean attributesSet;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) {
            return;
        }
        backgroundColor = readColor(context, attrs, "rv_backgroundColor", backgroundColor);
        backgroundPressColor = readColor(context, attrs, "rv_backgroundPressColor", backgroundPressColor);
        cornerRadius = readDimension(context, attrs, "rv_cornerRadius", cornerRadius);
        strokeWidth = readDimension(context, attrs, "rv_strokeWidth", strokeWidth);
        strokeColor = readColor(context, attrs, "rv_strokeColor", strokeColor);
        int id = attrId(context, "rv_isRadiusHalfHeight");
        if (id != 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
            if (ta.hasValue(0)) {
                isRadiusHalfHeight = ta.getBoolean(0, false);
                attributesSet = true;
            }
            ta.recycle();
        }
        if (attributesSet) {
            setBgSelector();
        }
    }

    // The app's attribute id, looked up by name so this class does not depend on the app's R.
    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private int readColor(Context context, AttributeSet attrs, String name, int defValue) {
        int id = attrId(context, name);
        if (id == 0) {
            return defValue;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = defValue;
        if (ta.hasValue(0)) {
            value = ta.getColor(0, defValue);
            attributesSet = true;
        }
        ta.recycle();
        return value;
    }

    private int readDimension(Context context, AttributeSet attrs, String name, int defValue) {
        int id = attrId(context, name);
        if (id == 0) {
            return defValue;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = defValue;
        if (ta.hasValue(0)) {
            value = ta.getDimensionPixelSize(0, defValue);
            attributesSet = true;
        }
        ta.recycle();
        return value;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /**
     * Called by the view when its size changes: a half-height radius follows the new height.
     */
    void onSizeChanged() {
        if (isRadiusHalfHeight) {
            setBgSelector();
        }
    }

    private GradientDrawable newDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Sets the view's background from the current colors, radius and stroke.
     */
    private void setBgSelector() {
        if (backgroundPressColor == UNSET) {
            view.setBackground(newDrawable(backgroundColor));
            return;
        }
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, newDrawable(backgroundPressColor));
        selector.addState(new int[]{}, newDrawable(backgroundColor));
        view.setBackground(selector);
    }
}
