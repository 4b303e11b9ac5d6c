/*
 * Shows a two-page history screen: a ViewPager holding a HistoryBookFragment page and a
 * HistoryRadioFragment page, with a SlidingTabLayout4 tab strip attached to it. The caller picks
 * the opening page through the boolean "isBook" intent extra. onCreate binds the views, and
 * initData configures them, so initData depends on that binding already being done. Clicks on the
 * back and recommend images go to onViewClicked. The recommend image opens a web, book, album or
 * radio screen, chosen by the type string of mJumpBean.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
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
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.appui.fragment.HistoryBookFragment;
import com.sollerix.listening.appui.fragment.HistoryRadioFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingTabLayout4;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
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
    @BindView(R.id.img_recommend)
    ImageView mImgRecommend;
    @BindView(R.id.tl)
    SlidingTabLayout4 mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * The same two instances are put into mFragments, which the adapter serves, so these fields
     * and the pager refer to the same fragments.
     */
    private BaseFragment mFragment1, mFragment2;
    private MyPagerAdapter mAdapter;
    private boolean mIsBook = true;

    /**
     * Tab titles are indexed by page position, so this array needs at least as many entries as
     * mFragments; getPageTitle reads positions up to getCount() - 1.
     */
    private String[] mTitles = {"听书", "发现"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FixedBean.DataBean mJumpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this,1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("历史记录");
        mImgRecommend.setVisibility(View.GONE);
        // A missing extra defaults to true, so the book page opens first unless the caller passes
        // false.
        mIsBook = getIntent().getBooleanExtra("isBook", true);
        mFragment1 = HistoryBookFragment.getInstance();
        mFragment2 = HistoryRadioFragment.getInstance();
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        // The adapter reads mFragments on demand, so both fragments are added above before it is
        // attached.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTl.setViewPager(mViewPager);
        // A limit of 100 is far above the two pages, so both fragments stay alive while switching
        // tabs and their views are not torn down.
        mViewPager.setOffscreenPageLimit(100);
        // isBook true selects tab 0, the book page; false selects tab 1, the radio page.
        if (mIsBook) {
            mTl.setCurrentTab(0);
            mTl.updateTabSelection(0);
        } else {
            mTl.setCurrentTab(1);
            mTl.updateTabSelection(1);
        }

    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * One handler serves both bound images, and the view id tells them apart.
     */
    @OnClick({R.id.img_back, R.id.img_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_recommend:
                //跳转
                Bundle bundle = new Bundle();
                // A null or empty type ends the click without opening anything. A type that
                // matches none of the branches below also opens nothing.
                if (TextUtils.isEmpty(mJumpBean.getType())) {
                    return;
                }
                if (mJumpBean.getType().equals("TO_H5")) {
                    bundle.putString("url", mJumpBean.getUrl());
                    bundle.putString("title", mJumpBean.getName());
                    openActivity(WebviewActivity.class, bundle);
                } else if (mJumpBean.getType().equals("TO_BOOK")) {
                    bundle.putInt("book_id", mJumpBean.getBook_id());
                    openActivity(StoryInfoActivity.class, bundle);
                } else if (mJumpBean.getType().equals("TO_ALBUM")) {
                    // The album info travels as a JSON string under "json", while the web branch
                    // sends plain url and title strings and the book branch sends an int book_id.
                    bundle.putString("json", JsonUtil.toJsonString(mJumpBean.getAlbumInfo()));
                    openActivity(AlbumListActivity.class, bundle);
                } else if (mJumpBean.getType().equals("TO_RADIO")) {
                    //跳转到详情
                    WorkBean item = mJumpBean.getRadioInfo();
                    // The radio item is wrapped in a one-element list, so index 0 in both the
                    // bundle and the event points at it.
                    List<WorkBean> list = new ArrayList<>();
                    list.clear();
                    list.add(item);
                    EventBusBean bean = new EventBusBean();
                    bean.setType(EventType.MUSIC_TYPE_DJ);
                    bean.setTarget(EventType.MUSIC_INIT_DATA);
                    bean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                    bean.setIndex(0);
                    bean.setObject(list);
                    bundle.putInt("index", 0);
                    // list was created as an ArrayList, so this cast holds at runtime.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                    openActivityLimit(DjInfoNewActivity.class, bundle, bean, false);
                }

                break;
        }
    }

    /**
     * Serves the fragments in mFragments by position, with the title from mTitles at the same
     * index.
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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
