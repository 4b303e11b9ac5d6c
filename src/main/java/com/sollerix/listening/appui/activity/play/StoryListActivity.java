/*
 * Lists every book category as a tab. It fetches all categories, makes one StoryFragment per
 * category id and opens on the tab whose id matches the "id" extra. Titles and fragments are
 * filled together in one loop so that the pager adapter can read both by position.
 */
package com.sollerix.listening.appui.activity.play;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.StoryFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookTypeBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryListActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.status_bar)
    View mStatusBar;
    /**
     * Built in the same loop as mTitles, so positions line up. Entries are added only in
     * onSuccess.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Category id to open on; 0 when the intent has no "id" extra.
     */
    private int mId = 0;
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mId = getIntent().getIntExtra("id", 0);
        LogUtil.e("播放-----------------mId:" + mId);
        getallbooktypelist();
    }

    private void getallbooktypelist() {
        // Loading is dismissed on every callback path below, including cached replies that go
        // through onSuccess.
        showLoading();
        // Cached under the bare URL because the request sends no parameters. The cache is used
        // only when the network request fails.
        OkGo.<String>post("https://api.server.example/api/v1/user/getAllBookTypeList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.server.example/api/v1/user/getAllBookTypeList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookTypeBean vo = JsonUtil.parse(response.body(), BookTypeBean.class);
                        if (isSuccess(StoryListActivity.this, vo)) {
                            Log.e("storylisttag", "onSuccess111: "+mId);
                            // Starts at the first tab. If no category matches mId it stays 0; if
                            // several match, the last one wins because the loop does not stop.
                            int index = 0;
                            for (int i = 0; i < vo.getData().size(); i++) {
                                Log.e("storylisttag", "onSuccess222: "+vo.getData().get(i).getId());
                                if (mId == vo.getData().get(i).getId()) {
                                    index = i;
                                }
                                mTitles.add(vo.getData().get(i).getName());
                                mFragments.add(StoryFragment.getInstance(vo.getData().get(i).getId()));
                            }
                            DisplayMetrics dm = new DisplayMetrics();
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            wm.getDefaultDisplay().getMetrics(dm);
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mVp.setAdapter(mAdapter);
                            // The large limit keeps every category's fragment in memory instead of
                            // recreating pages as the user swipes.
                            mVp.setOffscreenPageLimit(1000);
                            mStl.setViewPager(mVp);
                            // For categories with ids 5, 8 and 12 and an mId of 8, index is 1 and
                            // the pager opens on the second tab.
                            mStl.setCurrentTab(index);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }

    /**
     * Keeps FragmentPagerAdapter's default item ids, which are the page positions.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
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
}
