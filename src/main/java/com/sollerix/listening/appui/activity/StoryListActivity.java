/*
 * Shows the audiobook categories as swipeable tabs. initData reads a category id from the intent
 * and requests the full list of book types. The success callback adds one title and one
 * StoryFragment per type, sizes the tabs, and opens on the tab whose id matches. Titles and
 * fragments are built as parallel lists that MyPagerAdapter reads by position. A loading indicator
 * is shown before the request and dismissed on both success and error.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.StoryFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookTypeBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryListActivity extends BaseActivity {
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Parallel to mTitles: entry i is the StoryFragment for the i-th type in the reply.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * The category to open on; 0 when the intent has no id extra.
     */
    private int mId = 0;
    private List<String> mTitles = new ArrayList<>();
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mId = getIntent().getIntExtra("id", 0);
        getallbooktypelist();
    }


    /**
     * 具体内容页有节目专辑分类接口
     */
    private void getallbooktypelist() {
        // When offline, the method returns before showLoading, so no indicator is left open.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/user/getAllBookTypeList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookTypeBean result = JsonUtil.parse(response.body(), BookTypeBean.class);
                        if (isSuccess(StoryListActivity.this, result)) {
                            // Index stays 0 when no type id equals mId, so the first tab opens. If
                            // several match, the last one wins. For example, mId 7 with ids [3, 7,
                            // 9] gives Index 1.
                            int Index = 0;
                            Log.e("zacrainmanasd", "onSuccess111: " + mId);
                            // Titles and fragments are appended in the same iteration, which keeps
                            // them the same length and order.
                            for (int i = 0; i < result.getData().size(); i++) {
                                Log.e("zacrainmanasd", "onSuccess222: " + result.getData().get(i).getId());
                                if (mId == result.getData().get(i).getId()) {
                                    Index = i;
                                }
                                mTitles.add(result.getData().get(i).getName());
                                mFragments.add(StoryFragment.getInstance(result.getData().get(i).getId()));
                            }
                            DisplayMetrics dm = new DisplayMetrics();
                            WindowManager mWm = (WindowManager) StoryListActivity.this.getSystemService(StoryListActivity.this.WINDOW_SERVICE);
                            mWm.getDefaultDisplay().getMetrics(dm);

                            DisplayMetrics dm2 = StoryListActivity.this.getResources().getDisplayMetrics();

                            // Each tab is one third of the screen width in dp. For example, 1080
                            // px at density 3.0 gives 120 dp per tab.
                            mStl.setTabWidth(DisplayUtils.getWidthPx() / 3 / dm2.density);
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mVp.setAdapter(mAdapter);
                            // A limit of 1000 pages on each side keeps, in practice, every
                            // category fragment alive once created, so swiping never rebuilds one.
                            mVp.setOffscreenPageLimit(1000);
                            mStl.setViewPager(mVp);
                            // Must come after setViewPager so that selecting the tab also moves
                            // the attached pager to the requested category.
                            mStl.setCurrentTab(Index);
                        }
                        // Dismissed after accepted and rejected replies alike; onError below
                        // covers failed requests.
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

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }

    /**
     * Positions index both shared lists, which are filled once, before this adapter is created.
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
