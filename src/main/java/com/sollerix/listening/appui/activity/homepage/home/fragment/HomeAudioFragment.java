/*
 * Shows a vertical, page-snapping feed of audio items: the item the user settles on is re-bound to
 * play, the next item's audio is prefetched, and more items are requested as the end nears.
 * setData runs the startup order: prune old cache files, fetch match state, build the adapter,
 * then request the first page through getAudioList, whose reply getResponse merges into the shared
 * mData list. The index firstVisible marks the current item; scroll-idle callbacks, EventBus
 * messages and lifecycle hooks move it and call notifyPlay or the adapter's stop and pause
 * methods. Other screens keep rows in sync by posting string and EventBusBean events, and the
 * static isLoading flag stops list requests from overlapping.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.like.LikeButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAudioNewAdapter;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.hd.GuoFengActivity;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.model.DownloadCacheModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDataTimeBean;
import com.sollerix.listening.bean.CacheBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.dialog.EditAudioDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh and load-more listener for mSrl, and as the IRequestListener that
 * receives replies to the mark-as-shown requests sent through RequestUtils.
 */
public class HomeAudioFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.img_match)
    ImageView ivJoinMatch;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Backing list handed to HomeAudioNewAdapter at construction; it is changed in place (clear,
     * addAll, remove) and the adapter is then notified, so this same instance must stay bound to
     * the adapter.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    HomeAudioNewAdapter mAdapter;
    /**
     * Paging marker holding the id of the last loaded item. 0 means the next reply replaces the
     * list, any other value means it is appended. It is not sent in the request body; it only
     * drives that choice in getResponse and forms part of the request's cache key.
     */
    int audio_id = 0;
    LinearLayoutManager manager;
    PagerSnapHelper snapHelper;
    DownloadCacheModel cacheModel;
    /**
     * Set by itemClick and cleared in onResume; while it is true, the delayed check in onPause
     * leaves playback running.
     */
    private boolean toAudioDetail;
    /**
     * 判断是否正在加载数据
     */
    public static boolean isLoading = false;
    /**
     * Time window sent with each list request. Both start at 0, are set to the current time on the
     * first request, and after that are replaced by the window returned in each successful reply.
     */
    private long startTime, endTime;
    /**
     * While true, a play-complete event does not advance to the next item.
     */
    private boolean isCommentDialogShow;
    /**
     * Index in mData of the current item. It is -1 until the first page is shown, and notifyPlay
     * ignores it while it is -1 or past the end of the list.
     */
    int firstVisible = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // ButterKnife fills the @BindView fields here. onDestroyView releases them, after which
        // they are null, so the async callbacks below check mSrl, mRv or llEmpty before using
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so both eventBus handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View root) {
        // Runs before anything else loads, so the prefetch directory is pruned before new
        // downloads can add files to it.
        clearPlayCache();
        cacheModel = new DownloadCacheModel();
        super.setData(root);
        llEmpty.setVisibility(View.GONE);
        // The match request runs on its own and does not depend on the list; its reply only
        // toggles the join button.
        getCurrentMatch();
        // initAdapter must come before getAudioList so that getResponse has an adapter to notify.
        // showLoading is undone by finishRefreshAndLoadMore when the reply or error arrives.
        initAdapter();
        showLoading();
        getAudioList();
    }

    @OnClick({R.id.img_match})
    public void onViewClicked(View view) {
        // 防止双击过快
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_match:
                // Stops the current item before the match screen opens, so the feed's audio does
                // not keep playing behind it.
                notifyPlay(false);
                openActivity(GuoFengActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener(View root) {
        super.setListener(root);
        // Refresh and load-more both start disabled; getResponse turns them on once the first page
        // has arrived.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshLoadMoreListener(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滑动停止
                        try {
                            //滑动停止获取当前位置
                            View view = snapHelper.findSnapView(manager);
                            int position = recyclerView.getChildAdapterPosition(view);
                            // Prefetches only when a next item exists. With 10 items, position 8
                            // caches item 9, and position 9 caches nothing.
                            if (position < mData.size() - 1) {
                                LogUtil.e("缓存音频---------------" + "当前position:" + position);
                                cacheModel.downloadCache(mData.get(position + 1), position + 1);
                            }
                            // On a page change the old item stops at once. firstVisible keeps the
                            // old index for 500 ms, so events that arrive in between still refer
                            // to the old item. After the delay the new position is adopted and
                            // re-bound with a true payload.
                            if (firstVisible != position) {
                                LogUtil.e("本地声音播放进度---------------" + "pauseAndRelease------" + "停止播放:" + firstVisible);
                                mAdapter.stopPlay(firstVisible);
                                if (mRv != null) {
                                    mRv.postDelayed(() -> {
                                        firstVisible = position;
                                        LogUtil.e("滚动---------" + "firstVisible---" + "开停-----" + "开始播放：" + firstVisible);
                                        mAdapter.notifyItemChanged(firstVisible, true);
                                    }, 500);
                                }
                            }
                            //数据快到底部了，加载下一页
                            if (!isLoading && mData.size() - position - 1 < 2) {
                                audio_id = mData.get(mData.size() - 1).getId();
                                getAudioList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑行
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //防止双击过快
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_focus:
                        // Sends focus or cancelFocus depending on the item's current follow flag.
                        // The flag itself changes later, when giveFollow's success posts
                        // FOCUS_USER_REFRESH, which is handled below.
                        giveFollow(mData.get(position).getUser_id(), mData.get(position).getIsFocusAuthor() == 1 ? "cancelFocus" : "focus", position);
                        break;
                    case R.id.tv_forward:
                        // The forward dialog is built from the current item firstVisible rather
                        // than from the clicked position.
                        if (mData.get(firstVisible) != null) {
                            new EditAudioDialog(getActivity(), mData.get(firstVisible)).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param user_id
     * @param cancelFocus
     */
    public void giveFollow(int user_id, String cancelFocus, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", cancelFocus);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseBean mBean = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getContext(), mBean)) {
                            if (cancelFocus.equals("focus")) {
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",1");
                            } else {
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",0");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Clears mData, attaches a PagerSnapHelper so each fling settles on one item, and binds the
     * adapter. The snap helper and layout manager are kept in fields because the scroll listener
     * needs them to find the settled page. This runs once per view, because attaching a second
     * PagerSnapHelper to a RecyclerView that already has a fling listener throws.
     */
    private void initAdapter() {
        mData.clear();
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        mAdapter = new HomeAudioNewAdapter(R.layout.item_audio_new, mData);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        mRv.setAdapter(mAdapter);
    }

    /**
     * 接收广播
     *
     * @param msg
     */
    @Subscribe
    public void eventBus(String msg) {
        // When the current item finishes, firstVisible moves to the next item unless this is the
        // last one or a comment dialog is open. Because firstVisible changes before the scroll,
        // the idle handler sees no page change and skips its stop-and-restart. After 500 ms the
        // item at firstVisible is played; on the last item the index does not change, so that same
        // item is notified again.
        if (msg.equals("discover_play_complete")) {
            //滚动位置改变
            if (firstVisible < mData.size() - 1 && !isCommentDialogShow) {
                firstVisible = firstVisible + 1;
                //滚动到下一条
                mRv.smoothScrollToPosition(firstVisible);
            }
            //播放当前条目
            mRv.postDelayed(() -> notifyPlay(true), 500);
        } else if (msg.equals("SET_HAS_SHOW")) {
            // Marks the current item as shown only for logged-in users. The reply arrives in
            // onRequestSuccess.
            if (!SPUtils.getInstance().getBoolean("logined")) {
                return;
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("id", mData.get(firstVisible).getId());
                map.put("album_id", mData.get(firstVisible).getAlbum_id());
                map.put("user_id", mData.get(firstVisible).getUser_id());
                RequestUtils.requestBy(getActivity(), "https://api.listening.example/api/v1/audio/showAudio", map, this);
            }
        } else if (msg.equals("DISCOVER_REFRESH")) {
            // 自动刷新，加载更多该方法无用
            if (mSrl.getState() == RefreshState.None) {
                mSrl.autoRefresh();
            }
        } else if (msg.equals("DISCOVER_REFRESH_PUSH")) {
            // 清空列表并重新加载
            afterPush(true);
        } else if (msg.equals("APP_RESTART")) {
            // Ignored unless the audio tab is the page being shown. If the index saved in onPause
            // differs from the current one, that row is re-bound first, and playback resumes after
            // one second.
            if (HomeFragment.curShowPage != HomeFragment.AUDIO_POSITION) {
                return;
            }
            if (SPUtils.getInstance().getInt("before_stop_index", -1) != firstVisible) {
                mAdapter.notifyItemChanged(firstVisible);
            }
            mRv.postDelayed(() -> notifyPlay(true), 1000);
        } else if (msg.equals("PAUSE_PLAY")) {
            notifyPlay(false);
        }
    }

    /**
     * 接收广播
     *
     * @param msg
     */
    @Subscribe
    public void eventBus(EventBusBean msg) {
        if (msg.getType() == EventType.DISCOVER_TYPE) {
            try {
                // 防止数组越界
                switch (msg.getTarget()) {
                    case EventType.FOCUS_USER_REFRESH:
                        // Object is "userId,flag"; for example "42,1" marks every item by user 42
                        // as followed. The current row's focus view is toggled in place instead of
                        // re-binding that row, and other rows are re-bound.
                        String[] array = ((String) msg.getObject()).split(",");
                        int index = Integer.parseInt(array[0]);
                        int is_focus = Integer.parseInt(array[1]);
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getUser_id() == index) {
                                mData.get(i).setIsFocusAuthor(is_focus);
                                if (i == firstVisible) {
                                    mAdapter.getViewByPosition(i, R.id.iv_focus).setSelected(mData.get(i).getIsFocusAuthor() == 1);
                                } else {
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        break;
                    case EventType.UPDATE_COMMENT_NUM:
                        //新增评论后的刷新item
                        String res = (String) msg.getObject();
                        try {
                            String[] temp = res.split(",");
                            int position = Integer.parseInt(temp[0]);
                            int comment_count = Integer.parseInt(temp[1]);
                            // This local shadows the audio_id field, so the paging marker is not
                            // touched here.
                            int audio_id = Integer.parseInt(temp[2]);
                            if (mData.get(position).getId() == audio_id) {
                                mData.get(position).setComment_count(comment_count);
                                if (position != firstVisible) {
                                    mAdapter.notifyItemChanged(position);
                                } else {
                                    TextView tv = (TextView) mAdapter.getViewByPosition(position, R.id.tv_comment);
                                    tv.setText(comment_count > 0 ? MyConfig.numFormatK(comment_count) : "评论");
                                }
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + e.getMessage());
                        }
                        break;
                    case EventType.DELETE_AUDIO_NOTIFY:
                        //删除作品后刷新作品列表
                        int audio_id = (int) msg.getObject();
                        for (int i = 0; i < mData.size(); i++) {
                            if (audio_id == mData.get(i).getId()) {
                                mData.remove(i);
                                mAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        break;
                    case EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW:
                        // Stores whether a comment dialog is open; the play-complete handling
                        // reads this.
                        isCommentDialogShow = (boolean) msg.getObject();
                        break;
                    case EventType.AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME:
                        //详情页点赞后更新当前条目的点赞
                        String praise = (String) msg.getObject();
                        LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页：" + praise);
                        String[] likes = praise.split(",");
                        if (mData.get(firstVisible).getId() == Integer.parseInt(likes[0])) {
                            LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页");
                            mData.get(firstVisible).setIsPraised(Integer.parseInt(likes[1]));
                            mData.get(firstVisible).setPraise_count(Integer.parseInt(likes[2]));
                        }
                        break;

                    case EventType.AUDIO_DETAIL_IS_PRAISE:
                        // 点赞
                        notifyPraise(msg);
                        break;
                    case EventType.DISCOVER_AUDIO_CLICK_DETAIL:
                        //跳转详情播放
                        itemClick((int) msg.getObject());
                        LogUtil.e("进详情页----------------eventBus接收");
                        break;
                    case EventType.AUDIO_CLICK_LIKE:
                        // 点赞
                        int j = (int) msg.getObject();
                        LogUtil.e("发现-------点赞---------index：" + j);
                        // Toggles the praise: a current flag of 1 sends state 0 (remove), and
                        // anything else sends 1 (add).
                        int state = mData.get(j).getIsPraised() == 1 ? 0 : 1;
                        praiseAction(j, state);
                        break;
                    case EventType.CACHE_SUCCESS:
                        //缓存音频
                        CacheBean mCache = (CacheBean) msg.getObject();
                        LogUtil.e("缓存音频--------------缓存到本地index:" + mCache.getIndex());
                        LogUtil.e("缓存音频--------------缓存到本地路径:" + mCache.getPath());
                        // Stores the path of the prefetched file on the item whose index was
                        // passed to downloadCache, so that item can use the local copy.
                        mData.get(mCache.getIndex()).setLocalPath(mCache.getPath());
                        break;
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        //订阅---更新列表
                        String[] mSubscribe = ((String) msg.getObject()).split(",");
                        LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + mSubscribe[0] + "--------Album_id:" + mSubscribe[1]);
                        if (mData.get(firstVisible).getAlbum_id() == Integer.parseInt(mSubscribe[1])) {
                            mData.get(firstVisible).getAudioAlbum().setIsSubscribe(Integer.parseInt(mSubscribe[0]));
                            mData.get(firstVisible).getAudioAlbum().setSubscribeCount(Integer.parseInt(mSubscribe[2]));
                        }
                        break;
                    case EventType.AUDIO_DETAIL_PLAY_PAUSE:
                        //音频播放与暂停
                        boolean isDiscoverPlay = (boolean) msg.getObject();
                        MyXmPlayerManager mXmPlayerManager = MyXmPlayerManager.getInstance(getContext());
                        LogUtil.e("\n当前播放的状态-----------" + "发现页" + "-------notifyPlay--isPlay：" + isDiscoverPlay);
                        LogUtil.e("\n当前播放的状态-----------" + "发现页" + "-------notifyPlay--getPlayType：" + mXmPlayerManager.getPlayType());

                        // A pause request is ignored while the player reports a non-zero play
                        // type. This return leaves the whole handler, not just the case.
                        if (mXmPlayerManager.getPlayType() != 0 && !isDiscoverPlay) {
                            return;
                        }

                        if (isDiscoverPlay) {
                            notifyPlay(isDiscoverPlay);
                        } else {
                            LogUtil.e("\n当前播放的状态-----------" + "发现页" + "---------pausePlay");
                            mAdapter.pausePlay(firstVisible);
                        }
                        break;
                    case EventType.AUDIO_SET_HAS_SHOW:
                        //声波设为已播
                        if (!SPUtils.getInstance().getBoolean("logined")) {
                            return;
                        }
                        // Object is an int array of item id, album id and user id, sent in that
                        // order as the mark-as-shown parameters.
                        int[] audioInfo = (int[]) msg.getObject();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", audioInfo[0]);
                        map.put("album_id", audioInfo[1]);
                        map.put("user_id", audioInfo[2]);
                        LogUtil.e("声波设为已播---------------参数：" + JsonUtil.toJsonString(map));
                        RequestUtils.requestBy(getActivity(), "https://api.listening.example/api/v1/audio/showAudio", map, this);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    /**
     * Object is "id,praised,count". Only the first matching item is updated, and its re-bind is
     * posted to the UI thread, because this subscriber sets no thread mode and EventBus then
     * delivers on the posting thread.
     */
    private void notifyPraise(EventBusBean msg) {
        //同步点赞状态
        String[] likes = ((String) msg.getObject()).split(",");
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == Integer.parseInt(likes[0])) {
                mData.get(i).setIsPraised(Integer.parseInt(likes[1]));
                mData.get(i).setPraise_count(Integer.parseInt(likes[2]));
                //主线程
                int finalI = i;
                getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(finalI));
                break;
            }
        }
    }

    /**
     * 进入音频详情页面
     *
     * @param index
     */
    private void itemClick(int index) {
        toAudioDetail = true;
        firstVisible = index;
    }

    /**
     * 判断播放状态刷新界面
     *
     * @param b
     */
    private void notifyPlay(boolean b) {
        try {
            if (firstVisible != -1 && firstVisible < mData.size()) {
                LogUtil.e("滚动-----mViewPager切换---------------" + "切换" + b);
                LogUtil.e("\n当前播放的状态--------------------" + "notifyPlay" + "----b:" + b);
                if (b) {
                    if (AppManager.isAppOnForeground(BaseApplication.getInstance())) {
                        LogUtil.e("\n当前播放的状态-------------------" + "notifyItemChanged" + "-----firstVisible:" + firstVisible);
                        mAdapter.notifyItemChanged(firstVisible, b);
                    } else {
                        mAdapter.playBackGround(firstVisible);
                    }
                } else {
                    mAdapter.stopPlay(firstVisible);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the loading indicator and both SmartRefreshLayout animations. dismissLoading runs even
     * after the views are unbound, but the layout calls are skipped then.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, so no event can arrive while the bound views are already
        // null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Uses the last item's id as the paging marker. With an empty list the lookup throws
     * IndexOutOfBoundsException, which is caught so the load-more animation still ends.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (isLoading) {
            return;
        }
        try {
            audio_id = mData.get(mData.size() - 1).getId();
            getAudioList();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            finishRefreshAndLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!isLoading) {
            // Cancels OkGo requests tagged with the list endpoint, then reloads from the start
            // without clearing mData. The old items stay until a non-empty reply replaces them.
            OkGo.getInstance().cancelTag("https://api.listening.example/api/v1/audio/getAudio");
            afterPush(false);
        }

    }

    /**
     * Static, so it can be called without an instance. It deletes the whole prefetch directory
     * once it holds more than five entries: six files are all removed, five are kept.
     */
    public static void clearPlayCache() {
        File file = BaseApplication.getInstance().getExternalFilesDir("down_cache");
        if (file.list().length > 5) {
            LogUtil.e("缓存音频--------" + "清理缓存文件------" + "file.list():" + file.list().length);
            FileUtil.deleteDirectoryFile(file);
        }
    }

    /**
     * Resets paging and reloads. isPush=true also empties mData and the player's cache right away,
     * while false keeps the old items until getResponse replaces them. In both cases the adapter's
     * model map is cleared and the player is reset. The current item is stopped before the new
     * request if one is set.
     */
    private void afterPush(boolean isPush) {
        if (mAdapter != null) {
            mAdapter.getModelMap().clear();
            if (isPush) {
                LogUtil.e("发现fragment-------------------" + "发现作品列表" + "--------------" + "刷新" + "----mData.clear()");
                mData.clear();
                MyXmPlayerManager.getInstance(getContext()).clearPlayCache();
                mAdapter.notifyDataSetChanged();
            }
        }
        MyXmPlayerManager.getInstance(getContext()).resetPlayer();
        audio_id = 0;
        if (mRv != null) {
            if (firstVisible != -1) {
                notifyPlay(false);
            }
            getAudioList();
        }

    }

    /**
     * Only mark-as-shown replies come through here, and they are only logged.
     */
    @Override
    public void onRequestSuccess(String url, String response) {
        switch (url) {
            case "https://api.listening.example/api/v1/audio/showAudio":
                LogUtil.e("声波设为已播--------------" + "onSuccess：" + response);
                break;
        }
    }

    /**
     * For logged-in users, fetches the current match and stores in SPUtils: the user's entry id
     * under a key that ends with the user id (-1 when there is no entry), the opening flag as a
     * string, and the match id and name. checkMatchStatus then reads the flag back. Server
     * failures, parse errors and network errors are reported through submitMatchError.
     */
    private void getCurrentMatch() {
        LogUtil.e("获取当前赛季的数据---------------");
        if (!SPUtils.getInstance().getBoolean("logined")) {
            return;
        }
        LogUtil.e("获取当前赛季的数据---------------" + "getCurrentMatch");
        // 获取赛事状态
        OkGo.<String>post("https://api.listening.example/api/v1/match/getMatch").headers("devices", "ANDROID")
                .tag(getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("获取当前赛季的数据---------------" + response.body());
                        try {
                            MatchDataBean baseData = JsonUtil.parse(response.body(), MatchDataBean.class);
                            if (isSuccess(getContext(), baseData)) {
                                MatchDataBean.MatchAudioBean data = baseData.getData();
                                MatchDataBean.MatchBean mMatch = data.getMatch();
                                AudioDataBean.AudioBean audio = data.getMatch_audio();
                                LogUtil.e("获取当前赛季的数据---------------" + "data.getId：" + mMatch.getId());
                                if (audio != null) {
                                    LogUtil.e("获取当前赛季的数据---------------" + "参赛作品ID：" + audio.getId());
                                    SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), audio.getId(), true);
                                } else {
                                    SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1, true);
                                }
                                LogUtil.e("获取当前赛季的数据----参赛-------------------" + "更新赛季数据----------" + "data.getOpening()：" + mMatch.getOpening());
                                SPUtils.getInstance().put("match_is_opening", mMatch.getOpening() + "", true);
                                SPUtils.getInstance().put("match_id", (mMatch.getId()), true);
                                SPUtils.getInstance().put("match_name", (mMatch.getName()), true);
                                checkMatchStatus();
                            } else {
                                MyConfig.submitMatchError("1056", "首页赛季获取失败", baseData.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyConfig.submitMatchError("1056", "首页赛季获取失败--数据异常", e.getMessage());
                            LogUtil.e("获取当前赛季的数据----参赛-------------------" + "更新赛季数据-------数据异常--e：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        MyConfig.submitMatchError("1056", "首页赛季获取失败", response.message());
                        LogUtil.e("获取当前赛季的数据---------------" + response.message());
                    }
                });
    }

    //判断当前是否进入赛事状态
    private void checkMatchStatus() {
        // The button is hidden only when the stored flag is "0", which is also the default when
        // nothing has been stored. Any other value, such as "1", shows it.
        String isOpenMatch = SPUtils.getInstance().getString("match_is_opening", "0");
        LogUtil.e("参赛-----------------isOpening：" + isOpenMatch);
        ivJoinMatch.setVisibility(isOpenMatch.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载发现作品列表数据
     */
    final void getAudioList() {
        if (!SPUtils.getInstance().getBoolean("logined")) {
            return;
        }
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("user_id", SPUtils.getInstance().getInt("user_id"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment-------------------" + "发现作品列表" + "--------------" + "刷新" + "-参数：" + JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment-------------------" + "发现作品列表" + "--url：" + "https://api.listening.example/api/v1/audio/getAudio");
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAudio").headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/audio/getAudio" + audio_id + "_" + MyConfig.getMyUserId()) // 缓存 key：地址+audio_id+用户id
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) // 请求失败读缓存
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现fragment-------------------" + "发现作品列表" + "-----" + "onSuccess：" + response.body());
                        getResponse(response.body());
                        isLoading = false;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现fragment-------------------" + "发现作品列表" + "-----" + "onError：" + response.message());
                        finishRefreshAndLoadMore();
                        if (llEmpty != null) {
                            llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                        ToastUtils.makeToast("请求出错");
                        isLoading = false;
                    }
                });
    }

    /**
     * Ends the indicators and stops if the views are already unbound. On success the server's
     * window becomes the next startTime and endTime. With audio_id 0 (first page or reload) the
     * list is replaced and firstVisible resets to 0. The new items are then appended, and each
     * item still missing a word list gets one parsed from its sound_text JSON. On failure an
     * analytics event records the server message.
     */
    public void getResponse(String string) {
        finishRefreshAndLoadMore();
        // The views are unbound once onDestroyView has run.
        if (mSrl == null) {
            return;
        }
        AudioDataTimeBean mBean = JsonUtil.parse(string, AudioDataTimeBean.class);
        if (isSuccess(getContext(), mBean)) {
            List<AudioDataBean.AudioBean> list = mBean.getData().getAudioList();
            LogUtil.e("发现fragment-------------------" + "发现作品列表个数" + "-----" + "获取：" + list.size());
            startTime = mBean.getData().getStartTime();
            endTime = mBean.getData().getEndTime();
            if (audio_id == 0) {
                if (mRv != null) {
                    mRv.removeAllViews();
                }
                if (list != null) {
                    // mData is cleared only for a non-empty reply, so an empty reload keeps the
                    // items already shown.
                    if (list.size() != 0) {
                        mData.clear();
                    }
                    mSrl.setEnableLoadMore(true);
                }
                // The delayed task runs after the addAll below. One second later it therefore sees
                // the new items: it selects item 0, prefetches item 1 when present, and starts
                // item 0 only if the stored selected tab is the audio tab.
                if (mData.size() == 0) {
                    //默认加载首条数据
                    if (mRv != null) {
                        mRv.postDelayed(() -> {
                            firstVisible = 0;
                            if (mData.size() > 1) {
                                cacheModel.downloadCache(mData.get(1), 1);
                            }
                            if (SPUtils.getInstance().getInt("home_selected_index", 0) == HomeFragment.AUDIO_POSITION) {
                                mAdapter.notifyItemChanged(firstVisible, true);
                            }
                        }, 1000);
                    }

                }
                mSrl.setEnableRefresh(true);
                //刷新置为0
                firstVisible = 0;
            }
            mData.addAll(list);

            mAdapter.notifyDataSetChanged();
            // Walks the whole list after each page, but skips items whose word list is already
            // set, so earlier pages are not parsed again. A parse failure leaves that item's list
            // null, and it is retried on the next page.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getWordList() == null) {
                    try {
                        FlashResultBean mWord = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                        mData.get(i).setWordList(mWord.getFlash_result().getSentences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("什么-----------------" + e.getMessage());
                    }

                }
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("event_id", "1066");
            map.put("event_name", "发现列表获取失败");
            map.put("error_message", mBean.getMessage());
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1066", JsonUtil.toJsonString(map));
        }
        LogUtil.e("getPageTitle-------------------" + "mData.size()==0=" + (mData.size() == 0));
        llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends an add request for state 1 and a remove request for any other state, with the item's
     * id and a fixed type in the body. The reply is passed to likeResponse with the same index and
     * state.
     */
    public void praiseAction(int i, int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", mData.get(i).getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment------------------------------------------" + "点赞---------" + "参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post(state == 1 ? "https://api.listening.example/api/v1/praise/addPraise" : "https://api.listening.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现fragment------------------------------------------" + "点赞------" + "onSuccess-----" + "JSON:" + response.body());
                        likeResponse(response.body(), i, state);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现fragment------------------------------------------" + "点赞------" + "onError---" + "点赞:" + response.message());
                    }
                });
    }

    /**
     * On success, stores the new state and the count returned in data, and posts
     * refresh_mine_like. It then sets the row's like button and counter in place, showing the
     * default label when the count is 0. If the row has no view, the lookup yields nothing and the
     * resulting exception is caught.
     */
    private void likeResponse(String string, int i, int state) {
        PraiseBean mBean = JsonUtil.parse(string, PraiseBean.class);
        if (!isSuccess(getContext(), mBean)) {
            return;
        }
        mData.get(i).setIsPraised(state);
        mData.get(i).setPraise_count(mBean.getData());
        LogUtil.e("点赞---------------" + "index:" + i + "--------------" + "点赞个数：" + mBean.getData());
        EventBus.getDefault().post("refresh_mine_like");
        try {
            LikeButton like = (LikeButton) mAdapter.getViewByPosition(i, R.id.btn_like);
            like.setLiked(mData.get(i).getIsPraised() == 1);
            TextView likeCount = (TextView) mAdapter.getViewByPosition(i, R.id.tv_like);
            likeCount.setText(mData.get(i).getPraise_count() > 0 ? mData.get(i).getPraise_count() + "" : "喜欢");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the detail flag, so a later pause can stop feed playback again.
        toAudioDetail = false;
    }

    @Override
    public void onRequestError() {
        // Also ends the indicators when a RequestUtils call fails.
        finishRefreshAndLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppManager.hasActivity(MainActivity.class);
        Handler handler = new Handler();
        // Saves the current index; the APP_RESTART branch compares against it to decide whether to
        // re-bind the row.
        SPUtils.getInstance().put("before_stop_index", firstVisible, true);
        MyXmPlayerManager mXmPlayerManager = MyXmPlayerManager.getInstance(getContext());
        // Unless the player is playing with play type 1, waits 100 ms. It then stops the current
        // item only if the app is still in the foreground, the player is still playing with play
        // type 0, and the detail screen is not opening.
        if (!mXmPlayerManager.isPlaying() || mXmPlayerManager.getPlayType() != 1) {
            handler.postDelayed(() -> {
                boolean isAppOnForeground = AppManager.isAppOnForeground(getContext());
                LogUtil.e("首页----------" + "前台-----" + "appOnForeground:" + isAppOnForeground);

                if (isAppOnForeground && MyXmPlayerManager.getInstance(getContext()).isPlaying()
                        && MyXmPlayerManager.getInstance(getContext()).getPlayType() == 0 && !toAudioDetail) {
                    LogUtil.e("首页----------" + "前台----" + "HomeAudioFragment" + "-------" + "onStop");
                    notifyPlay(false);
                }
            }, 100);
        } else {
            LogUtil.e("首页----------" + "前台----" + "HomeAudioFragment" + "-------" + "getPlayType== 1");
        }
    }

}
