/*
 * Looks up the five views of BaseHomeRecommendFragment by id in a root view, assigns them to the
 * fragment's fields, and sets those fields back to null on unbind. findRequiredViewAsType fails
 * when an id is missing or the view has another type, so the layout must contain all five views
 * with the declared classes.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class BaseHomeRecommendFragment_ViewBinding implements Unbinder {
    private BaseHomeRecommendFragment target;

    @UiThread
    public BaseHomeRecommendFragment_ViewBinding(BaseHomeRecommendFragment target, View source) {
        this.target = target;

        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseHomeRecommendFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScrollview = null;
        target.mRv = null;
        target.mConsTop = null;
        target.mBanner = null;
        target.mSrl = null;
    }
}
