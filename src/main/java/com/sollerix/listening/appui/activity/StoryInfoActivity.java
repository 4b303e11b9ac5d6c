/*
 * Shows one audiobook's detail screen. initData reads the book id from the launching intent and
 * posts it as JSON to the book-info endpoint. The success callback fills the header views, then
 * builds three tabs (description, episode list, comments) in a ViewPager driven by a sliding tab
 * strip. The subscribe button's label is the only record of the subscription state: the click
 * handler reads it to choose the request type, and the subscribe callback, setTopData and incoming
 * EventCollect events all rewrite it. The activity is registered with EventBus from onCreate until
 * onDestroy, and it posts a "refresh_subscribe" string after each subscription change.
 */
package com.sollerix.listening.appui.activity;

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
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.CommentFragment;
import com.sollerix.listening.appui.fragment.DescribeFragment;
import com.sollerix.listening.appui.fragment.StoryListFragment;
import com.sollerix.listening.base.Base2Activity;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.SlidingTabLayout2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryInfoActivity extends Base2Activity {

    @BindView(R.id.stl)
    SlidingTabLayout2 mStl;
    /**
     * Filled together with mTitles in the info success callback, and MyPagerAdapter reads both
     * lists by the same position, so they must keep the same length and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Taken from the intent's is_close extra, false when absent, and only passed on to
     * StoryListFragment.
     */
    private boolean mIsCloseOldActivity = false;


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
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Taken from the book_id extra, -1 when the extra is missing. It is sent in the info request
     * and in every subscribe request.
     */
    private int mBookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_info);
        ButterKnife.bind(this);
        // Lets eventBus(EventCollect) receive events. It is balanced by the unregister in
        // onDestroy; EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mBookId = getIntent().getIntExtra("book_id", -1);
        mIsCloseOldActivity = getIntent().getBooleanExtra("is_close", false);
        // Pushes the back button down by the status bar height so it is not drawn under the status
        // bar. The cast assumes the button's parent is a RelativeLayout.
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
        ps.topMargin = DisplayUtils.getStatusHeight(this);
        // Called only here, which matters because the success callback appends to mTitles and
        // mFragments rather than replacing them.
        getbookinfo();
    }

    /**
     * 获取听书详情接口
     */
    private void getbookinfo() {
        // With no connection the method shows a toast and returns, leaving the header unfilled and
        // the pager with no tabs.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", mBookId);
        // The body is a JSON object with a single id field, e.g. {"id":42} for book 42.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        // The token stored in SPUtils and a fixed device tag are sent as headers, the same as on
        // the subscribe request.
        OkGo.<String>post("https://api.example/api/v1/book/getBookInfo")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookBean result = JsonUtil.parse(response.body(), BookBean.class);
                        // When the inherited isSuccess rejects the parsed reply, nothing is
                        // rendered and only the loading indicator is dismissed.
                        if (isSuccess(StoryInfoActivity.this, result)) {
                            BookBean.DataBean.BookInfoBean bookInfo = result.getData().getBookInfo();
                            setTopData(bookInfo.getCover(),
                                    bookInfo.getBook_name(),
                                    bookInfo.getDescription(),
                                    bookInfo.getSubscribe_amount(),
                                    bookInfo.getSection_price(),
                                    result.getData().getCanExchangeFreeDuration(),
                                    result.getData().isHasSubscribed());
                            // Titles are added in the same order as the three fragments below. The
                            // middle title carries the episode count, e.g. 节目(24) for 24 sections.
                            mTitles.add("简介");
                            mTitles.add("节目(" + bookInfo.getSection_amount() + ")");
                            mTitles.add("评论");
                            BookBean.DataBean.BookInfoBean.AuthorUserBean authorUser = bookInfo.getAuthorUser();
                            mFragments.add(DescribeFragment.getInstance(bookInfo.getAuthorUser().getId(), authorUser.getEasemob_id(),
                                    result.getData().isHasFocusAuthor(),
                                    authorUser.getAvatar(),
                                    authorUser.getNickname(),
                                    result.getData().getBookInfo().getIntroduction(),
                                    bookInfo.getPurchase_notes()));
                            // The episode list receives the whole data object, together with the
                            // close flag taken from the intent.
                            mFragments.add(StoryListFragment.getInstance(result.getData(), 0, false, 0, mIsCloseOldActivity));
                            mFragments.add(CommentFragment.getInstance(result.getData().getBookInfo().getId()));

                            DisplayMetrics dm = new DisplayMetrics();
                            WindowManager mWm = (WindowManager) StoryInfoActivity.this.getSystemService(StoryInfoActivity.this.WINDOW_SERVICE);
                            mWm.getDefaultDisplay().getMetrics(dm);

                            DisplayMetrics dm2 = StoryInfoActivity.this.getResources().getDisplayMetrics();

                            // Each tab is one third of the screen width, converted to dp. For
                            // example, a 1080 px wide screen at density 3.0 gives 1080 / 3 / 3.0 =
                            // 120 dp per tab.
                            mStl.setTabWidth(DisplayUtils.getWidthPx() / 3 / dm2.density);
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mVp.setAdapter(mAdapter);
                            // With only three pages, a limit of 3 keeps every tab's fragment
                            // alive, so switching tabs does not rebuild them.
                            mVp.setOffscreenPageLimit(3);
                            // Attached after the adapter is set, so the strip can take its page
                            // count and titles from MyPagerAdapter.
                            mStl.setViewPager(mVp);
                        }
                        // Runs after both accepted and rejected replies, so the indicator never
                        // stays up once a reply arrives.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request also clears the indicator; the screen is left without
                        // tabs.
                        dismissLoading();
                    }
                });
    }

    /**
     * The same cover URL is used for the full background image and for the thumbnail, which gets
     * rounded corners of radius 6. Numeric values are turned into text, e.g. a sectionPrice of 5
     * shows as 5币.
     */
    private void setTopData(String cover, String bookName, String description, int subscribeAmount, int sectionPrice, int canExchangeFreeDuration, boolean hasSubscribed) {
        GlideUtils.loadNormalImgWithPinkHolder(this, cover, mImgBg);
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, cover, mImgThumb);
        mTvTitle.setText(bookName);
        mTvDes.setText(description);
        mTvNum.setText(sectionPrice + "币");
        mTvFreeTime.setText("去兑换" + canExchangeFreeDuration + "分钟免费时长");
        mTvSubscribeNum.setText(subscribeAmount + "");
        // onViewClicked compares the label against the exact string 订阅本书. These two texts must
        // therefore match the ones used in subscribebook and eventBus.
        if (hasSubscribed) {
            mTvSubscribe.setText("取消订阅");
        } else {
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

    @OnClick({R.id.img_back, R.id.tv_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_subscribe:
                // The action comes from the current label. The text 订阅本书 sends subscribe; any
                // other text sends cancelSubscribe.
                subscribebook(mBookId, mTvSubscribe.getText().toString().equals("订阅本书") ? "subscribe" : "cancelSubscribe");
                break;
        }
    }

    //订阅和取消订阅
    private void subscribebook(int bookid, String type) {
        // When offline, a tap only shows a toast and leaves the label unchanged.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookid);
        // type is either subscribe or cancelSubscribe, as chosen in onViewClicked.
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/userAction/subscribeBook")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo result = JsonUtil.parse(response.body(), ResultVo.class);
                        // The label flips only after the server accepts the change, so a rejected
                        // or failed request leaves the old state showing.
                        if (isSuccess(StoryInfoActivity.this, result)) {
                            if (type.equals("subscribe")) {
                                mTvSubscribe.setText("取消订阅");
                            } else {
                                mTvSubscribe.setText("订阅本书");
                            }
                            Toast.makeText(StoryInfoActivity.this, type.equals("subscribe") ? "订阅成功" : "取消订阅成功", Toast.LENGTH_SHORT).show();
                            // This plain string event lets any String subscriber on EventBus know
                            // that subscription data changed.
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
     * Handles subscription changes made elsewhere. Only events of type subscribe are acted on:
     * isCollect true means subscribed. The refresh string is then re-posted, just as after a local
     * change.
     */
    @Subscribe
    public void eventBus(EventCollect event) {
        if (event.getType().equals("subscribe")) {
            if (event.isCollect()) {
                mTvSubscribe.setText("取消订阅");
            } else {
                mTvSubscribe.setText("订阅本书");
            }
            EventBus.getDefault().post("refresh_subscribe");
        }
    }

    /**
     * Serves pages from the activity's two shared lists. It is created only after both lists are
     * filled, and the shown code never changes them afterwards.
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
            // Uses the same position as getItem, so it relies on mTitles and mFragments being
            // parallel.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from keeping the destroyed activity and calling eventBus on it.
        EventBus.getDefault().unregister(this);
    }
}
