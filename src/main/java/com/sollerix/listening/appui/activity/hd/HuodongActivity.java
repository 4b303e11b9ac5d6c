/*
 * Shows a contest's entries in a two-column grid, where a logged-in user can vote for an entry or
 * share it, and whose buttons open the login, upload, rules, award and user-home screens. initData
 * reads the current match from shared preferences and closes the screen if none is found. onResume
 * then posts the match id and sound_id to the list endpoint, rebuilds mDataList from the entries
 * that carry a user sound, and refreshes the adapter. The adapter, the vote tap and the share
 * callback all read that same mDataList by position, so a position always refers to the list as
 * last loaded. A successful vote updates that item's count in place, shows a reward dialog and
 * reloads the list.
 */
package com.sollerix.listening.appui.activity.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HDVoteAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.HDVoteDataBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.MatchTakeBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IHDVoteClickListener;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.ilistener.OnAdapterItemClickListener;
import com.sollerix.listening.test.fragment.base.ToolUtil;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.WidgetUtil;
import com.sollerix.listening.widget.dialog.DialogHongBao;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;
import com.sollerix.listening.widget.dialog.UploadWorkDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HuodongActivity extends BaseActivity {

    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_rules)
    TextView tvRules;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled here, never
     * reassigned.
     */
    private List<WorkBean> mDataList = new ArrayList<>();
    private HDVoteAdapter adapter;
    /**
     * Width in pixels of one grid cell: the screen width minus 62 dp of margins, split over two
     * columns.
     */
    private int itemW;
    @BindView(R.id.frame_layout_show)
    FrameLayout frame_layout_show;
    @BindView(R.id.nsv)
    NestedScrollView mMyNestedScrollView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * Current match parsed in initData; every list and vote request sends its id, and a null value
     * ends the screen before any request is made.
     */
    private MatchDataBean.MatchBean matchBean;
    /**
     * Kept so the scroll listener can ask which item is last on screen.
     */
    private GridLayoutManager manager4;
    /**
     * Null until the join button creates it; kept so onActivityResult can forward picker results
     * to the open dialog.
     */
    private UploadWorkDialog uploadWorkDialog;
    // 0 requests the list from the start
    private int sound_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        LogUtil.e("活动----获取参赛作品列表----initData----getHuodongData：");
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);

        tvRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线


        // For example, on a 1080 px wide screen where 62 dp is 186 px, each cell is (1080 - 186) /
        // 2 = 447 px.
        itemW = (getScreenWidthPixels(this) - ToolUtil.dp2px(this, 62)) / 2;
        // Must run after itemW is set, because the adapter takes the cell width when it is
        // created.
        initVoteAdapter();

        // The match is stored as JSON; if parsing yields null the screen finishes before anything
        // is loaded.
        String match_data = SPUtils.getInstance().getString("match_data");
        matchBean = JsonUtil.parse(match_data, MatchDataBean.MatchBean.class);
        if (matchBean == null) {
            finish();
            return;
        }

        // scroll the page down to the works list
        frame_layout_show.postDelayed(new Runnable() {
            @Override
            public void run() {
                float y = frame_layout_show.getY();
                LogUtil.e("滚动-------------------------活动：" + y);
                WidgetUtil.scrollToPosition(0, (int) y, mMyNestedScrollView);
            }
        }, 500);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("活动----获取参赛作品列表----onResume----getHuodongData：");
        // The list reloads every time the screen comes back to the front, not only on first start;
        // a screen that initData closed for want of a match loads nothing.
        if (matchBean != null) {
            getHuodongData();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh and load-more are both off, so the list reloads only through onResume,
        // the refresh button and a successful vote.
        srf.setEnableLoadMore(false);
        srf.setEnableRefresh(false);

        rvHot.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The refresh button shows once the last visible index passes 6, that is, from the
                // eighth item (the fourth row of two) onward, and hides again when scrolling back
                // up.
                int pos = manager4.findLastVisibleItemPosition();
                if (pos > 6) {
                    ivRefresh.setVisibility(View.VISIBLE);
                } else {
                    ivRefresh.setVisibility(View.GONE);
                }
            }
        });
    }

    public void finishRefreshAndLoadMore() {
        srf.finishLoadMore();
        srf.finishRefresh();
    }

    /**
     * Callbacks from grid items; each position indexes mDataList as currently loaded.
     */
    private IHDVoteClickListener voteClickListener = new IHDVoteClickListener() {


        //分享
        @Override
        public void oneKeyShare(int position) {
            WorkBean workBean = mDataList.get(position);

            // The cache file name is the part of the cover URL after its last slash, so a cover
            // ending in /img/a1.jpg is cached as a1.jpg, and covers with the same name on
            // different paths share one cache file.
            String picName = workBean.getCover().substring(workBean.getCover().lastIndexOf("/") + 1);
            LogUtil.e("活动----参赛作品分享-------加载图片-------文件名------------" + picName);
            String filePath = getExternalFilesDir("pic_cache") + File.separator + picName;
            File file = new File(filePath);
            // The cached copy is used only when the file exists and decodes to a bitmap; otherwise
            // the cover is downloaded.
            Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(filePath) : null;
            if (bitmap != null) {
                LogUtil.e("活动----参赛作品分享-------加载图片-------本地已存在图片------------");
                share(bitmap, workBean);

            } else {
                OkGo.get(workBean.getCover())
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Response<Bitmap> response) {
                                super.onError(response);
                                LogUtil.e("活动----参赛作品分享---------加载图片:onError");
                                ToastUtils.makeToast("图片获取失败，分享失败！");
                            }

                            @Override
                            public void onSuccess(Response<Bitmap> response) {
                                LogUtil.e("活动----参赛作品分享----------加载图片:onSuccess");
                                // Shares first, then writes the bitmap to the cache, so the next
                                // share of this cover skips the download.
                                share(response.body(), workBean);
                                FileUtil.saveBitmap(response.body(), getExternalFilesDir("pic_cache") + File.separator + picName);
                            }
                        });
            }
        }

        @Override
        public void oneMore(int position) {
            ToastUtils.makeToast("再来一张" + position);
        }
    };


    //初始化投票的适配器
    private void initVoteAdapter() {
        adapter = new HDVoteAdapter(R.layout.item_hd_show_work, mDataList, itemW, voteClickListener);
        rvHot.setAdapter(adapter);

        rvHot.addItemDecoration(DataServer.getDivider(this, 6, R.color.color_white));
        manager4 = new GridLayoutManager(this, 2);
        rvHot.setLayoutManager(manager4);
        // A tap votes when the user is logged in; otherwise a flag is stored for the login flow
        // and this screen closes.
        adapter.setItemClickListener(new OnAdapterItemClickListener() {
            @Override
            public void itemClick(int position) {
                if (SPUtils.getInstance().getBoolean("logined")) {
                    // Passes the position as well, so the vote reply can update that one row.
                    addVote(mDataList.get(position).getId(), position);
                } else {
                    SPUtils.getInstance().put("isHuodongLogin", true, true);
                    openActivity(LoginNewActivity.class);
                    closeSelf();
                }
            }
        });

    }


    private void share(Bitmap bitmap, WorkBean workBean) {
        // The share link carries the entry's sound id, the stored user id and a fixed type of 1.
        String url = "https://api.example/share?id=" + workBean.getSound_id() + "&uId=" + SPUtils.getInstance().getInt("user_id") + "&type=1";
        LogUtil.e("活动-------分享-OkGo---:url=" + url);
        ShareWXNewDialog dialog = new ShareWXNewDialog(HuodongActivity.this, com.sollerix.listening.appui.model.WeChatModel.getInstance(HuodongActivity.this),
                url, workBean.getCover(), workBean.getName(), "我正在参加先声夺人比赛，快来为我投票！", bitmap);

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when they are OK and the join button has already created the
        // dialog; any other result is dropped.
        if (resultCode == RESULT_OK && uploadWorkDialog != null) {
            uploadWorkDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One handler for all nine bound buttons; the binding class routes each of their clicks here.
     */
    @OnClick({R.id.tv_rules, R.id.iv_go_join_game, R.id.iv_copy, R.id.iv_more_award, R.id.iv_refresh,
            R.id.img_back, R.id.iv_first, R.id.iv_second, R.id.iv_third})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.iv_copy:
                UploadWorkDialog.copyText("http://web.example/#/dashboard", getApplicationContext());
                break;
            // The three top-place images open user homes for fixed ids.
            case R.id.iv_first:
                openUserHone(527);
                break;
            // Joining needs a login: a logged-in user gets an upload dialog that closes this
            // screen after a successful submission, and anyone else takes the same login path as
            // voting.
            case R.id.iv_go_join_game:
                if (SPUtils.getInstance().getBoolean("logined")) {
                    uploadWorkDialog = new UploadWorkDialog(this, new ISubmitHistoryListener() {
                        @Override
                        public void submitPlayHistorySuccess() {
                            closeSelf();
                        }
                    });
                    uploadWorkDialog.show();
                } else {
                    SPUtils.getInstance().put("isHuodongLogin", true, true);
                    openActivity(LoginNewActivity.class);
                    closeSelf();
                }
                break;
            case R.id.iv_more_award:
                openActivity(MoreHDAwardActivity.class);
                break;
            case R.id.iv_refresh:
                // Refresh resets sound_id to 0 so the list is fetched from the start; the loading
                // indicator it shows is dismissed by the list request on both success and error.
                showLoading();
                sound_id = 0;
                getHuodongData();
                break;
            case R.id.iv_second:
                openUserHone(486);
                break;
            case R.id.iv_third:
                openUserHone(505);
                break;
            case R.id.tv_rules:
                openActivity(UserPushRuleActivity.class);
                break;
            default:
                break;
        }
    }

    private void openUserHone(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        openActivity(UserHomeActivity.class, bundle);
    }

    //获取参赛作品列表
    private void getHuodongData() {
        LogUtil.e("活动----获取参赛作品列表--------getHuodongData：");
        // Posts sound_id and the match id as JSON. The cache key joins both values, so each pair
        // is cached separately, and with REQUEST_FAILED_READ_CACHE a stored reply arrives through
        // onCacheSuccess only after the network request fails.
        Map<String, Object> map = new HashMap<>();
        map.put("sound_id", sound_id);
        map.put("match_id", matchBean.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/match/getMatchSoundList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.example/api/v1/match/getMatchSoundList" + sound_id + "_" + matchBean.getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动----获取参赛作品列表--------onSuccess：");
                        MatchTakeBean bean = JsonUtil.parse(response.body(), MatchTakeBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            // On a successful reply the list is rebuilt from scratch, and entries
                            // without a user sound are skipped, so the grid can hold fewer items
                            // than the reply.
                            mDataList.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                MatchTakeBean.MatchTakeDataBean item = bean.getData().get(i);
                                if (item.getUser_sound() != null) {
                                    WorkBean work = new WorkBean(item.getId(), item.getUser_sound().getTitle(),
                                            item.getUser_sound().getContent(), item.getUser_sound().getImage(),
                                            item.getUser_sound().getSound(), item.getUser_sound().getDuration(),
                                            item.getUser_sound().getCreated_at(), item.getUser_sound().getCommentReplyCount(),
                                            item.getUser_sound().getPraise());
                                    // Author, vote count and sound id are set after construction;
                                    // the share link later reads this sound id.
                                    work.setAuthor_info(item.getUser_avatar());
                                    work.setVote_count(item.getVote_count());
                                    work.setSound_id(item.getUser_sound().getId());
                                    mDataList.add(work);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Returns to the top after each reload, including the reload that
                            // follows a vote.
                            rvHot.scrollToPosition(0);
                        }
                        // The loading indicator is dismissed whether or not the reply counted as a
                        // success.
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("活动----获取参赛作品列表--------onCacheSuccess：");
                        // A cached reply goes through the same parsing and rebuild as a live one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("活动----获取参赛作品列表--------onError：" + response.body());
                        dismissLoading();
                    }
                });
    }

    //给参赛作品投票
    private void addVote(int soundId, int position) {
        // Posts the item's id and the match id as JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("sound_id", soundId);
        map.put("match_id", matchBean.getId());
        MediaType type = MediaType.parse("application/json");
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(type, json);
        LogUtil.e("活动----给参赛作品投票--------参数：" + json);
        OkGo.<String>post("https://api.example/api/v1/match/addMatchSoundVote")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动----给参赛作品投票--------onSuccess：" + response.body());
                        HDVoteDataBean bean = JsonUtil.parse(response.body(), HDVoteDataBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            // The server's new count replaces the stored count, and only that row
                            // is rebound, with the count passed as the payload.
                            mDataList.get(position).setVote_count(bean.getData().getCount());
                            adapter.notifyItemChanged(position, bean.getData().getCount());
                            // Shows the reward dialog with the money amount from the reply.
                            new DialogHongBao(bean.getData().getMoneyPacket(), HuodongActivity.this).show();
                            // The reload's reply arrives later, so the event fields below still
                            // read the item at position as it was before the reload.
                            getHuodongData();
                            // analytics event for the vote
                            Map<String, String> event = new HashMap<>();
                            event.put("event_id", "1027");
                            event.put("event_name", "投票");
                            event.put("user_id", "" + SPUtils.getInstance().getInt("user_id"));
                            event.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                            event.put("event_name", "投票");
                            event.put("被投票人", mDataList.get(position).getAuthor_info().getNickname());
                            event.put("被投票人id", "" + mDataList.get(position).getAuthor_info().getId());
                            event.put("作品名", mDataList.get(position).getName());
                            event.put("作品名ID", "" + mDataList.get(position).getId());
                            event.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                            MobclickAgent.onEvent(getApplicationContext(), "1027", JsonUtil.toJsonString(event));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("活动----给参赛作品投票--------onError：" + response.body());
                    }
                });
    }

    /**
     * Reads the default display's width in pixels; initData uses it for the grid cell width.
     */
    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
