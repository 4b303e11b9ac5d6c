/*
 * Album detail screen. It reads the book id from the intent, sizes the header views from the
 * screen width, and fetches the book info. A successful response, from the network or from cache
 * after a failed request, fills the cover, title and subscribe button. It also renames the second
 * tab with the section count and builds a details fragment and a section-list fragment, both from
 * the same BookBean.DataBean. initFragment creates the two fragments only once. An app bar
 * listener hides the title while the bar is completely off screen.
 */
package com.sollerix.listening.appui.activity.album;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BookAlbumDetailActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_slide)
    RelativeLayout mSlideView;

    @BindView(R.id.tl)
    SlidingTabLayoutRedPoint mTl;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    /**
     * The second title is replaced with the section count before the tab adapter is built. For
     * example, 24 sections give "选集 24".
     */
    private String[] mTitles = {"详情", "合集"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;
    @BindView(R.id.appbar_view)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subscribe)
    RoundTextView tvSubscribe;
    /**
     * mAlbumWorkListFragment and mAlbumDetailFragment are assigned together in initFragment, so
     * they are either both set or both null.
     */
    private AlbumWorkListFragment mAlbumWorkListFragment;//作品列表

    private int mBookId;
    private AlbumInfoFragment mAlbumDetailFragment;//专辑详情
    private boolean mIsCloseOldActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideBackHome(true);
        initTaskBundle();
        // Without a "book_id" extra this is -1, and that value is still sent as the id.
        mBookId = getIntent().getIntExtra("book_id", -1);
        mIsCloseOldActivity = getIntent().getBooleanExtra("is_close", false);
        // The header is sized before the request so its dimensions are fixed before the cover
        // loads.
        initImgHeight();
        LogUtil.e("播放-----------------mBookId:" + mBookId);
        getbookinfo();


    }

    @Override
    protected void setListener() {
        super.setListener();
        // The app bar's global visible rect has bottom 0 once the bar has scrolled fully off
        // screen. The title is then hidden, and it is shown again otherwise. The visibility checks
        // skip redundant updates.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Rect rect = new Rect();
                mAppBarLayout.getGlobalVisibleRect(rect);
                if (rect.bottom == 0){
                    if (tvTitle.getVisibility() ==View.VISIBLE){

                        tvTitle.setVisibility(View.GONE);
                    }
                }else {
                    if (tvTitle.getVisibility() ==View.GONE){

                        tvTitle.setVisibility(View.VISIBLE);
                    }
                }
                LogUtil.e("滑动布局-----------------i:" + i + "---" + rect.top + "---" + rect.bottom);
            }
        });
    }

    private void initImgHeight() {
        int widthPixels = Utils.getwidthPixels(getWindow());
        LogUtil.e("设置高度-----------------widthPixels:" + widthPixels);

        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The header image height equals the screen width, which makes it square.
        layoutParams.height = widthPixels;


        ivBg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = mSlideView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps precision under integer math. For example, a width of
        // 1080 gives 1080 * 247 / 375 = 711, with the fraction dropped.
        params.height = (widthPixels * 247 / 375);

        mSlideView.setLayoutParams(params);
    }

    private void getbookinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mBookId);//  专辑id
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/book/getBookInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.example/api/v1/book/getBookInfo" + mBookId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookBean bookBean = JsonUtil.parse(response.body(), BookBean.class);
                        if (isSuccess(BookAlbumDetailActivity.this, bookBean)) {
                            BookBean.DataBean.BookInfoBean bookInfo = bookBean.getData().getBookInfo();
                            setView(bookInfo, bookBean.getData().getCanExchangeFreeDuration(), bookBean.getData().isHasSubscribed());
                            // The title must be set before initFragment, because the tab adapter
                            // is built from mTitles.
                            mTitles[1] = "选集 " + bookInfo.getSection_amount();
                            initFragment(bookBean.getData());
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached bodies take the same path as live ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        dismissLoading();

                    }
                });
    }


    /**
     * Loads the cover into the header and sets the title. The subscribe button is then set to
     * either a subscribed label with no icon, or a subscribe label with an icon on the left and
     * dp_3 padding.
     */
    private void setView(BookBean.DataBean.BookInfoBean bookInfo, int canExchangeFreeDuration, boolean hasSubscribed) {
        GlideUtils.loadNormalImgWithPinkHolder(BookAlbumDetailActivity.this, bookInfo.getCover(), ivBg);

        tvTitle.setText(bookInfo.getBook_name());


        if (hasSubscribed) {
            // Passing null for every position removes any icon added earlier.
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setText("已订阅");
        } else {
            Drawable rightDrawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.pic_album_subscription);
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
            tvSubscribe.setCompoundDrawablePadding((int) getApplicationContext().getResources().getDimension(R.dimen.dp_3));
            tvSubscribe.setText("订阅本书");
        }

    }

    private void initFragment(BookBean.DataBean bookBean) {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        // Once both fragments exist, later calls only reapply the current tab selection. The
        // existing fragments and their book data are left as they are.
        if (null != mAlbumWorkListFragment && null != mAlbumDetailFragment) {
            int currentTab = mTl.getCurrentTab();


            mTl.setCurrentTab(currentTab);
            mTl.updateTabSelection(currentTab);
            return;
        }
        // The first call builds both fragments from the same data object. The details fragment
        // goes first, so it becomes tab 0 and the section list becomes tab 1.
        if (null == mAlbumDetailFragment && null == mAlbumWorkListFragment) {
            mAlbumDetailFragment = AlbumInfoFragment.getInstance(bookBean);
            mAlbumWorkListFragment = AlbumWorkListFragment.getInstance(bookBean);


            mFragments.add(mAlbumDetailFragment);
            mFragments.add(mAlbumWorkListFragment);

            mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
            mViewPager.setAdapter(mAdapter);

            mTl.setViewPager(mViewPager);

            mTl.setCurrentTab(0);
            mTl.updateTabSelection(0);
            mTl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    LogUtil.e("滚动-----mViewPager切换------onTabSelect:" + position);
                }

                @Override
                public void onTabReselect(int position) {


                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


}
