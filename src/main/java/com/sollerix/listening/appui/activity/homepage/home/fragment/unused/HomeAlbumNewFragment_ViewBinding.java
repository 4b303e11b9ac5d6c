/*
 * Binds the fragment's ten views by id onto its fields when the view is created, and nulls them
 * all again in unbind. Each lookup fails immediately, naming the field, if the layout lacks that
 * id or the view has another type.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment.unused;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class HomeAlbumNewFragment_ViewBinding implements Unbinder {
    private HomeAlbumNewFragment target;

    @UiThread
    public HomeAlbumNewFragment_ViewBinding(HomeAlbumNewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is absent or of the wrong class, so a layout
        // change that drops one of these ids breaks binding here.
        target.rcAlbum = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rcAlbum'", RecyclerView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", RoundLinearLayout.class);
        target.rcPrivate = Utils.findRequiredViewAsType(source, R.id.rv_private, "field 'rcPrivate'", RecyclerView.class);
        target.rcLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rcLike'", RecyclerView.class);
        target.mTopLl = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mTopLl'", LinearLayout.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
        target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAlbumNewFragment target = this.target;
        // A second unbind throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the destroyed view tree, which is
        // why the fragment checks mSrl for null before using it.
        target.rcAlbum = null;
        target.ivRefresh = null;
        target.llRefresh = null;
        target.rcPrivate = null;
        target.rcLike = null;
        target.mTopLl = null;
        target.nestedScrollview = null;
        target.mConsTop = null;
        target.mBanner = null;
        target.mSrl = null;
    }
}
