/*
 * A dialog that wraps whatever content is passed to setContentView in a CoordinatorLayout bottom
 * sheet driven by ViewPagerBottomSheetBehavior. The sheet's height is the screen height minus the
 * status bar. mCancelable drives three things together: whether the sheet can be dragged away,
 * whether a tap outside it cancels, and the accessibility dismiss action. Dragging the sheet to
 * hidden cancels the dialog through mBottomSheetCallback.
 */
package com.sollerix.listening.widget.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sollerix.listening.R;
import com.sollerix.listening.utils.ScreenUtils;
import com.sollerix.listening.widget.ViewPagerBottomSheetBehavior;

public class ViewPagerBottomSheetDialog extends AppCompatDialog {

    private ViewPagerBottomSheetBehavior<FrameLayout> mBehavior;

    /**
     * Read each time the outside area is tapped or an accessibility dismiss arrives, and copied
     * into the behavior's hideable flag.
     */
    boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    /**
     * False until the close-on-touch-outside value has been either set by the caller or read from
     * the theme, so the theme is read at most once.
     */
    private boolean mCanceledOnTouchOutsideSet;

    private ViewPagerBottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new ViewPagerBottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Reaching STATE_HIDDEN, by drag or otherwise, cancels the dialog; no other sheet
            // state closes it.
            if (newState == ViewPagerBottomSheetBehavior.STATE_HIDDEN) {
                cancel();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public ViewPagerBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        // A theme of 0 is resolved by getThemeResId before the dialog is built.
        super(context, getThemeResId(context, theme));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Unlike the other constructors, this one passes no theme through getThemeResId and records
     * the cancelable flag directly.
     */
    protected ViewPagerBottomSheetDialog(@NonNull Context context, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mCancelable = cancelable;
    }

    public ViewPagerBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // All three setContentView overloads build a new sheet and a new behavior on every call.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The window is stretched to fill the screen in both directions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Before any content is set, mBehavior is null, and wrapInBottomSheet later reads
        // mCancelable when it creates the behavior.
        if (mCancelable != cancelable) {
            mCancelable = cancelable;
            if (mBehavior != null) {
                mBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBehavior != null) {
            // The peek height is set to the full screen height, which is more than the sheet's own
            // height, so the collapsed state still shows the whole sheet.
            mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {

        super.setCanceledOnTouchOutside(cancel);
        // Allowing a tap outside to cancel also forces the dialog to be cancelable.
        if (cancel && !mCancelable) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
        mCanceledOnTouchOutsideSet = true;
    }

    @SuppressLint("WrongConstant")
    private View wrapInBottomSheet(int layoutResId, View view,
                                   ViewGroup.LayoutParams params) {
        final FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.design_view_pager_bottom_sheet_dialog, null);
        final CoordinatorLayout coordinator = (CoordinatorLayout) container
                .findViewById(R.id.coordinator);
        // A resource id is inflated only when no view was given; the View overloads pass 0.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }

        final FrameLayout bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet);

        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // Height example: a screen of 1920 px with a 72 px status bar gives a 1848 px sheet.
        p.height = getHeight() - ScreenUtils.getStatusBarHeight(getContext());       //减去状态栏的高度
        bottomSheet.setLayoutParams(p);
        mBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet);
        mBehavior.setBottomSheetCallback(mBottomSheetCallback);
        mBehavior.setHideable(mCancelable);
        mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setPeekHeight(getHeight());

        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }

        coordinator.findViewById(R.id.touch_outside).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap outside cancels only when the dialog is cancelable, still showing,
                        // and allowed to close on an outside touch.
                        if (mCancelable && isShowing() && shouldWindowCloseOnTouchOutside()) {
                            cancel();
                        }
                    }
                });

        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (mCancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && mCancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //消费touch事件，防止透传至背景
                return true;
            }
        });
        return container;
    }

    /**
     * When the caller never set the value, it is read from the theme's windowCloseOnTouchOutside
     * attribute, defaulting to true, and then cached.
     */
    boolean shouldWindowCloseOnTouchOutside() {
        if (!mCanceledOnTouchOutsideSet) {
            if (Build.VERSION.SDK_INT < 11) {
                mCanceledOnTouchOutside = true;
            } else {
                TypedArray a = getContext().obtainStyledAttributes(
                        new int[]{android.R.attr.windowCloseOnTouchOutside});
                mCanceledOnTouchOutside = a.getBoolean(0, true);
                a.recycle();
            }
            mCanceledOnTouchOutsideSet = true;
        }
        return mCanceledOnTouchOutside;
    }

    private static int getThemeResId(Context context, int themeId) {
        // A theme id of 0 means the context theme's bottomSheetDialogTheme is used, or the light
        // bottom sheet style when that attribute is missing.
        if (themeId == 0) {
            // If the provided theme is 0, then retrieve the dialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(
                    R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                // bottomSheetDialogTheme is not provided; we default to our light theme
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

    /**
     * The value comes from ScreenUtils.getScreenHeight and serves as both the sheet height base
     * and the peek height.
     */
    private int getHeight() {
        if (getContext() != null) {
            final WindowManager window = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (window != null) {
                window.getDefaultDisplay().getSize(point);
            }
        }
        return ScreenUtils.getScreenHeight(getContext());
    }

}
