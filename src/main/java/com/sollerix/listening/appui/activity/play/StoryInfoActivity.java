/*
 * Shows one book's detail page. It requests the book's info by the id from the launching intent,
 * fills the header with cover, title, description, price, free-time offer, subscriber count and
 * subscribe label, and builds three pager tabs for the description, the section list and comments.
 * A successful subscribe or unsubscribe call fetches the info again, so the whole page is rebuilt,
 * and posts a "refresh_subscribe" string on EventBus. Subscribe events received from EventBus
 * update the label and re-post that string. The fragment list, titles and adapter are rebuilt on
 * every successful fetch, and a generation counter keeps the new fragments apart from the old
 * ones.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlayBookCommentFragment;
import com.sollerix.listening.appui.fragment.DescribeFragment;
import com.sollerix.listening.appui.fragment.StoryListFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.SlidingTabLayout2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryInfoActivity extends BaseActivity {


    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_subscribe_num)
    TextView mTvSubscribeNum;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_free_time)
    TextView mTvFreeTime;
    @BindView(R.id.stl)
    SlidingTabLayout2 mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Book to show and to subscribe to. It is -1 when the intent carries no "book_id", and that
     * value is still sent to the server.
     */
    private int mBookId;
    //是否关闭上级页面
    private boolean mIsCloseOldActivity = false;
    /**
     * Parallel to mTitles: index i of each list is the same tab. The adapter reads both by
     * position, so they must be filled in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    // Bumped on every tab rebuild so each adapter's fragment tags differ from the previous set.
    private int mPagerGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_info);
        ButterKnife.bind(this);
        // Registering lets eventBus receive EventCollect posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Runs before the intent extras are read. The task values later passed to
        // StoryListFragment (mTaskId, mHasTask, mTaskDuration) are used only once the book info
        // arrives.
        initTaskBundle();
        mBookId = getIntent().getIntExtra("book_id", -1);
        mIsCloseOldActivity = getIntent().getBooleanExtra("is_close", false);
        LogUtil.e("播放-----------------mBookId:" + mBookId);
        // The cast assumes the back button sits in a RelativeLayout. Raising its top margin by the
        // status-bar height places it below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.getStatusHeight(this);

        getbookinfo();
    }

    /**
     * Posts {"id": mBookId} as JSON. On a valid BookBean it fills the header and rebuilds all
     * three tabs. It is called from initData and again after each subscribe change.
     */
    private void getbookinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mBookId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The cache key appends the book id, so each book keeps its own saved reply. With
        // REQUEST_FAILED_READ_CACHE the cache is read only when the network request fails.
        OkGo.<String>post("https://api.server.example/api/v1/book/getBookInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.server.example/api/v1/book/getBookInfo" + mBookId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookBean vo = JsonUtil.parse(response.body(), BookBean.class);
                        // Header and tabs change only when isSuccess accepts the reply; loading is
                        // dismissed either way.
                        if (isSuccess(StoryInfoActivity.this, vo)) {
                            BookBean.DataBean.BookInfoBean bookInfo = vo.getData().getBookInfo();
                            setTopData(bookInfo.getCover(), bookInfo.getBook_name(), bookInfo.getDescription(), bookInfo.getSubscribe_amount(), bookInfo.getSection_price(), vo.getData().getCanExchangeFreeDuration(),vo.getData().isHasSubscribed());
                            // Titles and fragments are cleared before refilling, so a refetch
                            // after subscribing replaces the tabs rather than appending three
                            // more.
                            mTitles.clear();
                            mTitles.add("简介");
                            // The middle tab's title carries the book's section count.
                            mTitles.add("节目(" + bookInfo.getSection_amount() + ")");
                            mTitles.add("评论");
                            mFragments.clear();
                            mVp.removeAllViews();
                            BookBean.DataBean.BookInfoBean.AuthorUserBean authorUser = bookInfo.getAuthorUser();
                            mFragments.add(DescribeFragment.getInstance(bookInfo.getAuthorUser().getId(), bookInfo.getAuthorUser().getEasemob_id(), vo.getData().isHasFocusAuthor(), authorUser.getAvatar(), authorUser.getNickname(), vo.getData().getBookInfo().getIntroduction(), bookInfo.getPurchase_notes()));
                            // The section list gets the whole data object, the task values and the
                            // mIsCloseOldActivity flag taken from the intent.
                            mFragments.add(StoryListFragment.getInstance(vo.getData(), mTaskId, mHasTask, mTaskDuration, mIsCloseOldActivity));
                            mFragments.add(PlayBookCommentFragment.getInstance(vo.getData().getBookInfo().getId(), 0));
                            DisplayMetrics dm = new DisplayMetrics();
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            wm.getDefaultDisplay().getMetrics(dm);
                            DisplayMetrics dm2 = getResources().getDisplayMetrics();
                            // Each of the three tabs gets a third of the screen width, turned from
                            // pixels into dp by the density. A 1080 px screen at density 3.0 gives
                            // 360 px, or 120 dp per tab.
                            mStl.setTabWidth((DisplayUtils.getWidthPx() / 3) / dm2.density);
                            // This must be bumped before the new adapter is set so that getItemId
                            // yields ids the FragmentManager has not seen. Otherwise
                            // FragmentPagerAdapter would find the previous fetch's fragments by
                            // their tags and show them instead of the new ones.
                            mPagerGeneration++;
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mVp.setAdapter(mAdapter);
                            // A limit of 3 with three pages keeps every tab's fragment alive while
                            // swiping.
                            mVp.setOffscreenPageLimit(3);
                            mStl.setViewPager(mVp);
                            // Opens on the section list, the second tab.
                            mStl.setCurrentTab(1);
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

    /**
     * Fills the header from one BookBean. num is the per-section price and freeTime the
     * exchangeable free minutes; each is shown inside fixed text. The subscribe label set here is
     * what onViewClicked later compares to choose subscribe or cancel.
     */
    private void setTopData(String cover, String chineseBookName, String description, int subscribeNum, int num, int freeTime,boolean isSubscribe) {
        GlideUtils.loadNormalImgWithPinkHolder(this, cover, mImgBg);
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, cover, mImgThumb);
        mTvTitle.setText(chineseBookName);
        mTvDes.setText(description);
        mTvNum.setText(num + "币");
        mTvFreeTime.setText("去兑换" + freeTime + "分钟免费时长");
        // Concatenating with an empty string turns the int into text. Passing the int alone to
        // setText would treat it as a string resource id.
        mTvSubscribeNum.setText("" + subscribeNum);
        if (isSubscribe){
            mTvSubscribe.setText("已订阅");
        }else {
            mTvSubscribe.setText("订阅本书");
        }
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

    @OnClick({R.id.img_back, R.id.tv_back_home,R.id.tv_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_back_home:
                openActivity(MainActivity.class);
                break;
            case R.id.tv_subscribe:
                // The action follows the current label. If the label equals the not-yet-subscribed
                // text, the request subscribes; any other text cancels. The label must therefore
                // stay in step with the server state.
                subscribebook(mBookId, mTvSubscribe.getText().toString().equals("订阅本书") ? "subscribe" : "cancelSubscribe");
                break;
        }
    }

    /**
     * Shows a toast and stops when offline. Otherwise it posts {"bookId", "type"} and shows
     * loading until the reply arrives.
     */
    private void subscribebook(int bookId, String type) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        showLoading();
        OkGo.<String>post("https://api.server.example/api/v1/userAction/subscribeBook")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(StoryInfoActivity.this, vo)) {
                            // The label is set at once, then getbookinfo refreshes the header,
                            // including the subscriber count, and rebuilds the tabs.
                            if (type.equals("subscribe")) {
                                mTvSubscribe.setText("已订阅");
                            } else {
                                mTvSubscribe.setText("订阅本书");
                            }
                            getbookinfo();
                            Toast.makeText(StoryInfoActivity.this, type.equals("subscribe") ? "订阅成功" : "取消订阅成功", Toast.LENGTH_SHORT).show();
                            // Lets other subscribers to this string refresh their subscription
                            // data.
                            EventBus.getDefault().post("refresh_subscribe");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    /**
     * Only events whose type is "subscribe" change the label; the same refresh string is then
     * re-posted.
     */
    @Subscribe
    public void eventBus(EventCollect eventCollect) {
        if (eventCollect.getType().equals("subscribe")) {
            if (eventCollect.isCollect()) {
                mTvSubscribe.setText("已订阅");
            } else {
                mTvSubscribe.setText("订阅本书");
            }
            EventBus.getDefault().post("refresh_subscribe");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the shared mFragments and mTitles lists by position; each fetch makes a new instance.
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

        @Override
        public long getItemId(int position) {
            // With three tabs, the first build (generation 1) gives ids 3, 4 and 5, and the second
            // gives 6, 7 and 8. Ids never repeat across rebuilds as long as the count stays three.
            return (long) mPagerGeneration * getCount() + position;
        }
    }
}
