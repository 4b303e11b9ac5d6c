/*
 * An AppCompatImageView subclass for showing a large image that adds no behavior; its three
 * constructors pass straight to the parent, so it can be created in code or from layout XML.
 */
package com.sollerix.listening.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 查看大图的图片控件。
 */
public class EasePhotoView extends AppCompatImageView {

    public EasePhotoView(Context context) {
        super(context);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
