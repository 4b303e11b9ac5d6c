/*
 * Shows radio categories as swipeable tabs, one ClassifyFragment per category. initData sets the
 * title and reads the wanted category id from the "type_id" extra, then getradiotypelist fetches
 * the category list once. On success each category adds a title to mTitles and a fragment to
 * mFragments at the same index. The tab width is then sized to the screen, and the pager and tab
 * strip are connected and moved to the matching category. MyPagerAdapter reads both lists by
 * position.
 */
package com.sollerix.listening.appui.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.ClassifyFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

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
     * Kept in step with mTitles: element i of each list belongs to the same category.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Category to select after loading; 0 when the extra is absent, so the first tab stays
     * selected unless some category has id 0.
     */
    private int mTypeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_list);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mTvTitle.setText("播单");


        mTypeId = getIntent().getIntExtra("type_id",0);
        getradiotypelist();
    }

    /**
     * Sends the request only with a network connection; without one it shows a toast and the tabs
     * stay empty. A loading indicator covers the request and is dismissed on both success and
     * error.
     */
    private void getradiotypelist() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/radio/getRadioTypeList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjTypeBean bean = JsonUtil.parse(response.body(), DjTypeBean.class);
                        if (isSuccess(BroadcastListActivity.this, bean)) {
                            // Index of the tab whose type matches the requested one
                            int duw = 0;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // If several categories match, the last index wins; with no match
                                // duw stays 0.
                                if(mTypeId==bean.getData().get(i).getId()){
                                    duw=i;
                                }
                                mTitles.add(bean.getData().get(i).getName());
                                mFragments.add(ClassifyFragment.getInstance(bean.getData().get(i).getId()));
                            }


                            DisplayMetrics dm = new DisplayMetrics();
                            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

                            // Tabs share the screen width, at most four per screen
                            DisplayMetrics dms = getResources().getDisplayMetrics();
                            // Up to four titles split the screen width, e.g. 1080 px, 3 titles,
                            // density 3 gives 1080 / 3 / 3 = 120 dp each. With more than four,
                            // each tab takes a quarter width (90 dp here), so the strip is wider
                            // than the screen and scrolls. An empty list also takes this branch,
                            // which avoids dividing by zero.
                            if (mTitles.size() > 0 && mTitles.size() <= 4) {
                                mStl.setTabWidth((DisplayUtils.getWidthPx()) / mTitles.size() / dms.density);
                            } else {
                                mStl.setTabWidth((DisplayUtils.getWidthPx()) / 4 / dms.density);
                            }

                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mVp.setAdapter(mAdapter);
                            // Keeps up to 1000 pages on each side of the current one alive, so
                            // fewer categories than that are never torn down when swiping.
                            mVp.setOffscreenPageLimit(1000);
                            // The tab strip takes its titles from the pager's adapter, so the
                            // adapter must be set before this call.
                            mStl.setViewPager(mVp);
                            mStl.setCurrentTab(duw);
                        }
                        // Runs whether or not isSuccess accepted the response.
                        dismissLoading();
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

    /**
     * Serves the fragments already built in getradiotypelist, returning those instances rather
     * than creating new ones.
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
            // Titles and fragments are appended together, so the same position refers to the same
            // category.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }
}
