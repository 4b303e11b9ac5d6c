/*
 * Shows one tab and one page for each radio type returned by a single POST request, and opens on
 * the type whose id arrived in the intent. initData() sets up the status bar and title, reads the
 * requested type id, then starts the request. On success, each type adds a name to mTitles and a
 * ClassifyFragment to mFragments at the same index. The tab strip and pager are then wired
 * together. The inner pager adapter reads both lists, so they must stay index-aligned and be
 * filled before the adapter is attached.
 */
package com.sollerix.listening.appui.activity.play;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.ClassifyFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    /**
     * Index i here and index i in mTitles describe the same radio type; the adapter relies on this
     * pairing.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Id of the type to select first; it is 0 when the intent carries no "type_id".
     */
    private int mTypeId = 0;
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_broadcast_list);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // The second argument is passed unchanged to the status bar helper; its meaning depends on
        // that helper.
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("播单");
        // This must be read before the request starts, because the success callback compares each
        // type's id against it.
        mTypeId = getIntent().getIntExtra("type_id", 0);
        getradiotypelist();
    }

    private void getradiotypelist() {
        // The loading indicator is closed in both onSuccess and onError, so it does not stay on
        // screen when the request fails.
        showLoading();
        OkGo.<String>post("https://api.backend.example/api/v1/radio/getRadioTypeList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.backend.example/api/v1/radio/getRadioTypeList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjTypeBean bean = JsonUtil.parse(response.body(), DjTypeBean.class);
                        // When the check fails, no tabs are built, but the loading indicator is
                        // still dismissed below.
                        if (isSuccess(BroadcastListActivity.this, bean)) {
                            // Stays 0 when no type matches mTypeId, so the first tab is selected.
                            // When several types match, the last matching index wins.
                            int id = 0;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (mTypeId == bean.getData().get(i).getId()) {
                                    id = i;
                                }
                                mTitles.add(bean.getData().get(i).getName());
                                mFragments.add(ClassifyFragment.getInstance(bean.getData().get(i).getId()));
                            }
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                            DisplayMetrics displayMetrics1 = getResources().getDisplayMetrics();
                            // Tab width is the screen width split into at most four parts, then
                            // turned into dp by dividing by density. Example: 1080 px, 3 titles,
                            // density 3.0 gives 1080/3/3.0 = 120 dp. With 6 titles it is
                            // 1080/4/3.0 = 90 dp, so four tabs fill the screen and the rest
                            // scroll. An empty list takes the else branch, which avoids dividing
                            // by zero.
                            if (mTitles.size() > 0 && mTitles.size() <= 4) {
                                mStl.setTabWidth((DisplayUtils.getWidthPx() / mTitles.size()) / displayMetrics1.density);
                            } else {
                                mStl.setTabWidth((DisplayUtils.getWidthPx() / 4) / displayMetrics1.density);
                            }
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            // The adapter is attached only after both lists are filled, so
                            // getCount() sees the final size.
                            mVp.setAdapter(mAdapter);
                            // A limit this large keeps every type's fragment alive once it has
                            // been created, so switching tabs does not rebuild pages.
                            mVp.setOffscreenPageLimit(1000);
                            mStl.setViewPager(mVp);
                            // The tab layout must already be bound to the pager for this selection
                            // to move the pager as well.
                            mStl.setCurrentTab(id);
                        }
                        dismissLoading();
                    }
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same parsing and tab-building path as a
                        // live response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // No tabs are built on error; only the loading indicator is closed.
                        dismissLoading();
                    }
                });
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * 适配器
     */

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragment manager is that of this activity, so the pages belong to the activity's
         * lifecycle.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Both lists are read directly at call time, so their contents must not change after
            // the pager has its adapter.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Bound through ButterKnife to the back image; no other view triggers this handler.
        closeSelf();
    }
}
