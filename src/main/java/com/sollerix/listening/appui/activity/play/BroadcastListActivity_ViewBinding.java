/*
 * Binds the broadcast list screen's views onto BroadcastListActivity fields and sends clicks on
 * the back image to the activity's no-argument onViewClicked(). The constructor requires each view
 * to exist under the root and to have the expected type. unbind() clears the fields and the one
 * listener, and may be called only once.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollerix.listening.R;

public class BroadcastListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a second unbind() then throws instead of clearing again.
     */
    private BroadcastListActivity target;

    /**
     * The only view that gets a listener here, so it is the only one unbind() needs to detach.
     */
    private View imgBackView;

    @UiThread
    public BroadcastListActivity_ViewBinding(BroadcastListActivity target) {
        // Uses the decor view as the lookup root, which requires setContentView to have run
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcastListActivity_ViewBinding(final BroadcastListActivity target, View source) {
        this.target = target;

        View view;
        // The message text appears only in the exception raised when the back image id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores further taps until the current one is handled, so close
        // is not requested twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The activity's handler takes no view, since the back image is the only view
                // wired to it.
                target.onViewClicked();
            }
        });
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        // No cast is needed here because the activity field is a plain View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled before the view fields are released.
        BroadcastListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgBack = null;
        target.mStl = null;
        target.mVp = null;
        target.mStatusBar = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mImgMore = null;
        target.mImgSearch = null;
        target.mRlTab = null;

        // Detaching the listener lets the back view stop referencing the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
