/*
 * Displays history in two tabbed pages, one fragment for books and one for radio, plus a
 * recommendation image loaded from a server. initData builds the pager and picks the starting tab
 * from the isBook intent extra. It also sends a POST request whose success handler shows the first
 * recommended item's image and stores that item in mJumpBean. A tap on the image reads mJumpBean's
 * type and opens a web page, a book page, an album list or a radio page. The back image closes the
 * activity.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.appui.fragment.HistoryBookFragment;
import com.sollerix.listening.appui.fragment.HistoryRadioFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.CornerTransform;
import com.sollerix.listening.widget.SlidingTabLayout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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
     * Pages in tab order: index 0 is the book fragment and index 1 the radio fragment, matching
     * mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaseFragment mFragment1;
    private BaseFragment mFragment2;


    /**
     * Tab labels looked up by page index, so this array needs at least as many entries as
     * mFragments.
     */
    private String[] mTitles = {
            "听书",  "电台"
    };

    private MyPagerAdapter mAdapter;
    /**
     * Defaults to true, so the book tab is shown when the intent has no isBook extra.
     */
    private boolean mIsBook = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Fills the @BindView fields from the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mTvTitle.setText("历史记录");
        // The request is asynchronous, so the recommendation image is updated later from its
        // callback, after the pager set-up below has run.
        getrecommendlist();
        mIsBook = getIntent().getBooleanExtra("isBook", true);
        mFragment1 = HistoryBookFragment.getInstance();
        mFragment2 = HistoryRadioFragment.getInstance();
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        // The adapter reads mFragments, so both fragments are added before the adapter is created.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Links the tab strip to the pager so taps and swipes stay in step. This needs the adapter
        // to be set first.
        mTl.setViewPager(mViewPager);
        // A limit far above the two pages keeps both fragments alive, so neither is rebuilt when
        // the user swipes away from it.
        mViewPager.setOffscreenPageLimit(100);
        // Sets both the pager position and the highlighted tab: 0 for books, 1 for radio.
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

    /**
     * Serves pages straight from mFragments, with its count and titles following mFragments and
     * mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds the first recommended item from the latest successful response. It stays null until
     * one arrives.
     */
    private FixedBean.DataBean mJumpBean;


    //获取推荐列表
    private void getrecommendlist() {
        // With no network, a toast is shown and no request is made, so the recommendation image
        // keeps its layout state.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", 3);
        //请求body
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));

        // The token header comes from stored preferences, and the body is the params map converted
        // to JSON and sent as application/json.
        PostRequest mRequest = (PostRequest) ((PostRequest) ((PostRequest) OkGo.<String>post("https://api.audiobook.example/api/v1/bannerAndRecommend/getRecommendList")
                .headers("token", SPUtils.getInstance().getString("token")))
                .headers("devices", "ANDROID"))
                .upRequestBody(requestbody);
        mRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FixedBean recommendListBean = JsonUtil.parse(response.body(), FixedBean.class);
                // isSuccess comes from the base class and decides whether the parsed response
                // counts. If it does not, nothing on screen changes.
                if (isSuccess(HistoryActivity.this, recommendListBean)) {
                    // An empty list hides the image. Otherwise only the first item is used, both
                    // for the picture and as the click target.
                    if (recommendListBean.getData().size() == 0) {
                        mImgRecommend.setVisibility(View.GONE);
                    } else {
                        mImgRecommend.setVisibility(View.VISIBLE);
                        // Rounds the image's corners with a 6 dp radius converted to pixels.
                        CornerTransform transformation = new CornerTransform(HistoryActivity.this, DisplayUtils.dip2px(6));
                        Glide.with(HistoryActivity.this)
                                .load(recommendListBean.getData().get(0).getImage_url())
                                .transform(transformation).into(mImgRecommend);
                        mJumpBean = recommendListBean.getData().get(0);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request leaves the image and mJumpBean as they were.
                super.onError(response);

            }
        });
    }


    @OnClick({R.id.img_back, R.id.img_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_recommend:
                Bundle bundleRecommend = new Bundle();

                // If the type is empty or is not one of the four handled below, the tap does
                // nothing.
                if (!TextUtils.isEmpty(mJumpBean.getType())) {
                    if (mJumpBean.getType().equals("TO_H5")) {
                        bundleRecommend.putString("url", mJumpBean.getUrl());
                        bundleRecommend.putString("title", mJumpBean.getName());
                        openActivity(WebviewActivity.class, bundleRecommend);
                    } else if (mJumpBean.getType().equals("TO_BOOK")) {
                        bundleRecommend.putInt("book_id", mJumpBean.getBook_id());
                        openActivity(StoryInfoActivity.class, bundleRecommend);
                    } else if (mJumpBean.getType().equals("TO_ALBUM")) {

                        // The album page receives its item serialized to JSON under the json key,
                        // as the radio page does below.
                        bundleRecommend.putString("json", JsonUtil.toJsonString(mJumpBean.getAlbumInfo()));
                        openActivity(AlbumListActivity.class, bundleRecommend);
                    } else if (mJumpBean.getType().equals("TO_RADIO")) {
                        WorkBean workBeanRadio = mJumpBean.getRadioInfo();
                        List<WorkBean> mWorkBeansR = new ArrayList<WorkBean>();
                        mWorkBeansR.clear();
                        mWorkBeansR.add(workBeanRadio);
                        // The event carries a one-item list with the radio entry at index 0. It is
                        // passed along with the bundle to openActivityLimit.
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setType(1001);
                        eventBusBean.setTarget(1003);
                        eventBusBean.setTag(102);
                        eventBusBean.setIndex(0);
                        eventBusBean.setObject(mWorkBeansR);
                        bundleRecommend.putString("json", JsonUtil.toJsonString(workBeanRadio));
                        openActivityLimit(DjInfoActivity.class, bundleRecommend, eventBusBean, false);
                    }
                }
                break;


        }
    }
}
