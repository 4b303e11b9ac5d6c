/*
 * Infers keyboard show and hide from the height of the decor view's visible frame, read on every
 * global layout. The first reading becomes the baseline. A drop of more than 200 px fires
 * keyBoardShow with the drop, and a rise of more than 200 px fires keyBoardHide with the rise. The
 * baseline moves only when one of those cases fires. setListener keeps one instance per decor
 * view, so repeated calls replace the callback instead of stacking layout listeners.
 */
package com.sollerix.listening.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘弹出/收起监听：窗口可见高度比上次变小超过 200 像素视为键盘弹出，变大超过 200 像素视为收起，
 * 回调的 height 为变化的高度（即键盘高度）。
 */
public class SoftKeyBoardListener {

    /**
     * The threshold is in raw pixels. Changes of 200 or less fire nothing and leave the baseline
     * unchanged.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * Keys are held weakly by WeakHashMap and values through WeakReference, so the map alone keeps
     * neither a decor view nor its listener alive.
     */
    private static final Map<View, WeakReference<SoftKeyBoardListener>> sInstances = new WeakHashMap<>();

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mRootView;
    /**
     * 0 means no baseline yet; the first layout only records the height.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // With a baseline of 2000, a visible height of 1200 fires keyBoardShow(800) and
                // moves the baseline to 1200. A drop of only 150 fires nothing, so a further drop
                // of 100 compares against the old baseline (250 > 200) and fires.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even when no callback is set, so a callback added later
                    // starts from the current state.
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View decorView = activity.getWindow().getDecorView();
        WeakReference<SoftKeyBoardListener> ref = sInstances.get(decorView);
        // The weak value may already be cleared, in which case a new instance is created and
        // registered.
        SoftKeyBoardListener instance = ref != null ? ref.get() : null;
        if (instance == null) {
            instance = new SoftKeyBoardListener(activity);
            sInstances.put(decorView, new WeakReference<>(instance));
        }
        // Passing null clears the callback, but the layout listener stays registered.
        instance.setOnSoftKeyBoardChangeListener(listener);
    }
}
