/*
 * Shows a one-item-per-page feed of audio posts from followed users, loaded from the server in
 * pages and played one item at a time. setData builds the list with a PagerSnapHelper and fetches
 * the first page; getResponse either replaces the list (cursor 0) or appends to it. Each time
 * scrolling settles, the scroll listener stops the old item, starts the snapped one after 500 ms,
 * prefetches the next item's audio and asks for more when fewer than two items remain. EventBus
 * subscribers, registered in onViewCreated and unregistered in onDestroyView, keep like, follow,
 * comment, subscribe, delete and playback state in step with other screens. The shared state is
 * the firstVisible play index, the audio_id page cursor and the static isLoading guard.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.like.LikeButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeFocusNewAdapter;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.model.DownloadCacheModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.CacheBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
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
 * Receives pull-refresh and load-more callbacks from the refresh layout and RequestUtils results
 * for the show report; both refresh gestures stay disabled until a first page has been parsed.
 */
public class HomeFocusFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Released in onDestroyView; the views bound here are null after that.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    HomeFocusNewAdapter mAdapter;
    /**
     * Backing list handed to the adapter, so an index into mData is also an adapter position;
     * firstVisible and every index carried by an event depend on this.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    PagerSnapHelper snapHelper;
    LinearLayoutManager manager;

    /**
     * Paging cursor sent as "id": 0 asks for the first page and makes getResponse replace the
     * list, otherwise it holds the id of the last loaded item.
     */
    int audio_id = 0;

    /**
     * Index of the item that is playing or should play; -1 until the first page is laid out, and
     * notifyPlay ignores -1 or any index past the end.
     */
    int firstVisible = -1;
    /**
     * Set by itemClick and cleared in onResume; the delayed check in onPause reads it so that
     * opening the detail page does not stop playback.
     */
    private boolean toAudioDetail;

    /**
     * Compared with HomeContactFragment.curPage so that autoplay after the first load happens only
     * while this tab is showing.
     */
    public static final int HOME_FOCUS = 1;
    /**
     * Downloads an item's audio ahead of time; its result comes back as a CACHE_SUCCESS event
     * carrying the index and local path.
     */
    DownloadCacheModel cacheModel;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_audio, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Must be paired with the unregister in onDestroyView, because the subscribers below touch
        // mRv and mAdapter.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void setData(View view) {


        // Prunes the shared download cache before any new prefetch can write to it.
        clearPlayCache();
        // Created before the first request so the scroll listener and the autoplay runnable in
        // getResponse can prefetch.
        cacheModel = new DownloadCacheModel();
        super.setData(view);
        llEmpty.setVisibility(View.GONE);//请求前先隐藏空视图，请求结束后再决定是否显示
        // Creates mAdapter, snapHelper and manager, which the scroll listener and the click
        // listener read.
        initAdapter();

        // The loading indicator is dismissed by finishRefreshAndLoadMore on every outcome of
        // getAudioList.
        showLoading();
        getAudioList();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Both gestures are switched on in getResponse only after a first page succeeds, so no
        // paging runs against an empty cursor.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshLoadMoreListener(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止、吸附完成后处理

                        try {
                            // The snap view is the page the PagerSnapHelper centred; its adapter
                            // position is the index into mData, and any failure here is caught
                            // below.
                            View snapView = snapHelper.findSnapView(manager);
                            int position = recyclerView.getChildAdapterPosition(snapView);
                            // Prefetches the following item: with 10 items snapped at 3, item 4 is
                            // downloaded; at the last index 9 nothing is fetched.
                            if (position < mData.size() - 1) {
                                LogUtil.e("缓存音频---------------当前position:" + position);
                                cacheModel.downloadCache(mData.get(position + 1), position + 1);
                            }

                            // Acts only when the page really changed: the old item stops at once,
                            // and firstVisible moves to the new index only inside the 500 ms
                            // runnable, which rebinds that row with payload true, the same payload
                            // notifyPlay uses to start playback.
                            if (firstVisible != position) {
                                LogUtil.e("本地声音播放进度---------------pauseAndRelease------停止播放:" + firstVisible);
                                mAdapter.stopPlay(firstVisible);

                                if (mRv != null)
                                    mRv.postDelayed(() -> {

                                        firstVisible = position;
                                        LogUtil.e("滚动---------firstVisible---开停-----开始播放：" + firstVisible);
                                        mAdapter.notifyItemChanged(firstVisible, true);
                                    }, 500);
                            }
                            // Loads ahead when at most one item follows the snapped one: with 10
                            // items snapped at 8, count is 1, so the cursor becomes the id of item
                            // 9 and the next page is requested; isLoading stops a second request
                            // while one is running.
                            if (!isLoading) {
                                int count = mData.size() - position - 1;
                                if (count < 2) {
                                    audio_id = mData.get(mData.size() - 1).getId();
                                    getAudioList();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;

                }
            }


        });

        // Only the forward button is handled, and it opens the edit dialog for the item at
        // firstVisible, not for the clicked position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that ClickUtils reports as a fast double click.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                if (view.getId() == R.id.tv_forward) {
                    if (mData.get(firstVisible) != null) {
                        EditAudioDialog dialog = new EditAudioDialog(getActivity(), mData.get(firstVisible));
                        dialog.show();
                    }


                }
            }
        });
    }

    /**
     * Sends a follow or unfollow for a user; on success it broadcasts FOCUS_USER_REFRESH with
     * "userId,1" for "focus" and "userId,0" for any other type (user 42 followed gives "42,1"),
     * and the EventBusBean subscriber here parses that string.
     */
    public void giveFollow(int user_id, String type, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", type);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/focusUser").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);

                if (isSuccess(getContext(), bean)) {
                    if (type.equals("focus")) {
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 1);
                    } else {
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 0);
                    }

                }
            }

            // Failures only reach the base callback; no state changes, so the follow flag stays as
            // it was.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }


    /**
     * Empties the list before binding so a rebuilt view never shows stale rows; the snap helper
     * turns the vertical list into one item per page.
     */
    private void initAdapter() {
        mData.clear();

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        mAdapter = new HomeFocusNewAdapter(R.layout.item_audio_new, mData);

        manager = new LinearLayoutManager(getContext());

        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        mRv.setAdapter(mAdapter);
    }


    /**
     * Static, so it is shared by every instance: set before a feed request and cleared on success
     * or error, it gates scroll paging, onLoadMore and onRefresh.
     */
    public static boolean isLoading;

    /**
     * A logged-out user gets no request; the UI is just finished, which shows the empty view if
     * nothing is loaded.
     */
    final void getAudioList() {
        boolean logined = SPUtils.getInstance().getBoolean("logined");
        if (!logined) {
            finishRefreshAndLoadMore();
            return;
        }
        isLoading = true;


        Map<String, Object> map = new HashMap<>();
        map.put("id", audio_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("关注fragment-------------------关注作品列表--------------刷新-参数：" + JsonUtil.toJsonString(map));

        // The cache key holds both the cursor and the current user id, so each page is cached per
        // user; REQUEST_FAILED_READ_CACHE tries the network first and serves the stored copy only
        // when the request fails.
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getFocusUserAudioList").headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/audio/getFocusUserAudioList" + audio_id + "_" + MyConfig.getMyUserId())
                .cacheMode( CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("关注fragment-------------------关注作品列表-----onSuccess：" + response.body());

                // getResponse runs while isLoading is still true, so nothing can page in during
                // parsing.
                getResponse(response.body());
                isLoading = false;

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                LogUtil.e("关注fragment-------------------关注作品列表-----onError：" + response.message());
                // On failure the indicators are closed and a toast is shown, then the guard is
                // cleared so paging can be retried.
                finishRefreshAndLoadMore();
                ToastUtils.makeToast("请求出错");
                isLoading = false;

            }
        });
    }


    /**
     * 对声音进行点赞或取消点赞
     */
    public void praiseAction(int like_index, int isPraise) {
        // The server gets type 1 and the item's id; isPraise 1 goes to the add endpoint and any
        // other value goes to the remove endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", mData.get(like_index).getId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(map));

        OkGo.<String>post(isPraise == 1 ? "https://api.listening.example/api/v1/praise/addPraise" : "https://api.listening.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                LogUtil.e("发现fragment------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                // The index is passed through unchanged, so it must still point at the same item
                // when the reply arrives.
                likeResponse(response.body(), like_index, isPraise);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("发现fragment------------------------------------------点赞------onError---点赞:" + response.message());
            }
        });


    }

    /**
     * On success it stores the new liked flag and the server's new count (bean.getData()), posts
     * "refresh_mine_like" for other screens, then updates the row's button and label in place
     * instead of rebinding it; the try covers rows whose views cannot be fetched.
     */
    private void likeResponse(String body, int like_index, int isPraise) {
        PraiseBean bean = JsonUtil.parse(body, PraiseBean.class);
        if (isSuccess(getContext(), bean)) {
            mData.get(like_index).setIsPraised(isPraise);
            mData.get(like_index).setPraise_count(bean.getData());
            LogUtil.e("点赞---------------index:" + like_index + "--------------点赞个数：" + bean.getData());
            EventBus.getDefault().post("refresh_mine_like");

            try {
                LikeButton btn = (LikeButton) mAdapter.getViewByPosition(like_index, R.id.btn_like);
                btn.setLiked(mData.get(like_index)
                        .getIsPraised() == 1);

                TextView tv_like = (TextView) mAdapter.getViewByPosition(like_index, R.id.tv_like);
                // A positive count is shown as the number, zero as the placeholder label.
                tv_like.setText(mData.get(like_index)
                        .getPraise_count() > 0 ? mData.get(like_index)
                        .getPraise_count() + "" : "喜欢");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("点赞---------------Exception:" + e.getMessage());
            }

        }
    }

    /**
     * Set through DISCOVER_COMMENT_DIALOG_IS_SHOW; while true, a finished track does not move on
     * to the next item.
     */
    private boolean isCommentDialogShow;

    @Subscribe
    public void eventBus(String data) {
        // The restart 500 ms later runs in every case, so at the last item or with the comment
        // dialog open the same item is started again.
        if (data.equals("discover_play_complete")) {//自动播放
            if (firstVisible < mData.size() - 1) {//防止越界
                if (!isCommentDialogShow) {

                    // Moves the play index before the scroll so the delayed notifyPlay targets the
                    // new item.
                    firstVisible++;
                    mRv.smoothScrollToPosition(firstVisible);
                }
            }
            mRv.postDelayed(() -> {

                notifyPlay(true);
            }, 500);

        } else if (data.equals("SET_HAS_SHOW")) {

            // Reports the current item's id, album and author to the server; the reply is ignored
            // in onRequestSuccess, and failures only close the loading UI.
            boolean logined = SPUtils.getInstance().getBoolean("logined");
            if (!logined) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", mData.get(firstVisible).getId());
            map.put("album_id", mData.get(firstVisible).getAlbum_id());
            map.put("user_id", mData.get(firstVisible).getUser_id());

            RequestUtils.requestBy(getActivity(), "https://api.listening.example/api/v1/audio/showAudio", map, this);


        } else if (data.equals("DISCOVER_REFRESH")) {
            // Triggers a refresh only while the layout is idle, so a refresh or load already
            // running is not restarted.
            if (mSrl.getState() == RefreshState.None) {
                mSrl.autoRefresh();
            }
        } else if (data.equals("PAUSE_PLAY")) {
            notifyPlay(false);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean data) {
        // Only DISCOVER_TYPE events are handled; all branches share one try, so a malformed
        // payload or a bad index is logged and the event is dropped.
        if (data.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (data.getTarget()) {
                    case EventType.FOCUS_USER_REFRESH://关注

                        // Payload format "userId,flag", as built in giveFollow.
                        String[] split = ((String) data.getObject()).split(",");
                        int user_id = Integer.parseInt(split[0]);
                        int isFocus = Integer.parseInt(split[1]);
                        LogUtil.e("关注------------------------------user_id:" + user_id);

                        // Every item is scanned, because the same author can own several items in
                        // the list.
                        for (int i = 0; i < mData.size(); i++) {
                            LogUtil.e("关注------------------------------mData.get(i).getUser_id():" + mData.get(i).getUser_id() + "---index:" + i);

                            if (mData.get(i).getUser_id() == user_id) {
                                mData.get(i).setIsFocusAuthor(isFocus);
                                // The playing row has only its follow icon toggled; other matching
                                // rows are rebound with notifyItemChanged.
                                if (i == firstVisible) {
                                    mAdapter.getViewByPosition(i, R.id.iv_focus).setSelected(mData.get(i).getIsFocusAuthor() == 1);
                                } else {
                                    mAdapter.notifyItemChanged(i);
                                }
                                LogUtil.e("关注------------------------------User_id() == user_id:" + i);

                            }
                        }

                        break;

                    case EventType.AUDIO_DETAIL_IS_PRAISE:
                        notifyPraise(data);
                        break;

                    // The payload is an index; the action is the inverse of the stored state, so a
                    // praised item (1) sends 0 and goes to the remove endpoint.
                    case EventType.AUDIO_FRIEND_LIKE://点赞
                        int like_index = (int) data.getObject();
                        LogUtil.e("关注-------点赞---------index：" + like_index);

                        int isPraise = mData.get(like_index)
                                .getIsPraised() == 1 ? 0 : 1;
                        praiseAction(like_index, isPraise);

                        break;

                    case EventType.DISCOVER_AUDIO_CLICK_DETAIL://进详情页

                        int click_index = (int) data.getObject();
                        itemClick(click_index);
                        LogUtil.e("进详情页----------------eventBus接收");

                        break;

                    case EventType.AUDIO_FOCUS_PLAY_PAUSE://eventBus接收到音乐播放的广播消息停止播放
                        LogUtil.e("\n当前播放的状态-----------关注页---------pausePlay");
                        MyXmPlayerManager myXmPlayerManager = MyXmPlayerManager.getInstance(getContext());
                        Boolean b = (Boolean) data.getObject();
                        // A start request (true) always goes through, while a stop request (false)
                        // is passed on only when the player's play type is not 0.
                        if (myXmPlayerManager.getPlayType() != 0 || b) {
                            notifyPlay((Boolean) data.getObject());

                        }


                        break;


                    case EventType.NOTIFY_SUBSCRIBE_STATUS://订阅或取消订阅专辑

                        // Payload format "flag,albumId,count"; only the item at firstVisible is
                        // compared and updated, and no row is rebound.
                        String[] s2 = ((String) data.getObject()).split(",");
                        LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + s2[0] + "--------Album_id:" + s2[1]);

                        if (mData.get(firstVisible).getAlbum_id() == Integer.parseInt(s2[1])) {
                            mData.get(firstVisible).getAudioAlbum().setIsSubscribe(Integer.parseInt(s2[0]));
                            mData.get(firstVisible).getAudioAlbum().setSubscribeCount(Integer.parseInt(s2[2]));
                        }


                        break;
                    case EventType.DELETE_AUDIO_NOTIFY://删除声音

                        // Removes the first item with the given id; the return leaves the
                        // subscriber after that removal.
                        int audio_id = (int) data.getObject();
                        for (int i = 0; i < mData.size(); i++) {
                            if (audio_id == mData.get(i).getId()) {
                                mData.remove(i);
                                mAdapter.notifyItemRemoved(i);
                                return;
                            }
                        }
                        break;
                    case EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW:
                        isCommentDialogShow = (boolean) data.getObject();
                        break;
                    // Compares only the item at firstVisible; the stored fields change but the row
                    // is not rebound.
                    case EventType.AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME:


                        String audioUpdate = (String) data.getObject();
                        LogUtil.e("关注-------点赞---------详情页声波点赞  更新首页：" + audioUpdate);

                        // 格式：id,是否点赞,点赞数
                        String[] strings = audioUpdate.split(",");

                        if (mData.get(firstVisible).getId() == Integer.parseInt(strings[0])) {
                            LogUtil.e("关注-------点赞---------详情页声波点赞  更新首页");

                            mData.get(firstVisible).setIsPraised(Integer.parseInt(strings[1]));
                            mData.get(firstVisible).setPraise_count(Integer.parseInt(strings[2]));
                        }
                        break;

                    case EventType.UPDATE_COMMENT_NUM://更新评论数量
                        // Payload format "index,count,audioId"; the id check skips the update if
                        // the item at that index has changed since the event was built.
                        String splitComment = (String) data.getObject();
                        LogUtil.e("更新评论数量------------splitComment：" + splitComment);
                        try {
                            String[] s1 = splitComment.split(",");
                            int i = Integer.parseInt(s1[0]);
                            int num = Integer.parseInt(s1[1]);
                            int audio_id1 = Integer.parseInt(s1[2]);

                            if (mData.get(i).getId() == audio_id1) {
                                LogUtil.e("更新评论数量------------firstVisible：" + firstVisible);
                                LogUtil.e("更新评论数量------------position：" + i);
                                mData.get(i).setComment_count(num);
                                if (i == firstVisible) {
                                    LogUtil.e("更新评论数量------------setText");

                                    TextView textView = (TextView) mAdapter.getViewByPosition(i, R.id.tv_comment);
                                    // Non-zero counts go through numFormatK; zero shows the
                                    // placeholder label.
                                    textView.setText(num > 0 ? MyConfig.numFormatK(num) : "评论");
                                } else {
                                    LogUtil.e("更新评论数量------------notifyItemChanged：" + i);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + e.getMessage());
                        }


                        break;


                    case EventType.CACHE_SUCCESS://音频缓存到本地
                        // The index and path come from a download started by cacheModel; the path
                        // is stored on the item at that index so the adapter can play it locally.
                        CacheBean cacheBean = (CacheBean) data.getObject();
                        LogUtil.e("缓存音频--------------缓存到本地index:" + cacheBean.getIndex());
                        LogUtil.e("缓存音频--------------缓存到本地路径:" + cacheBean.getPath());

                        mData.get(cacheBean.getIndex()).setLocalPath(cacheBean.getPath());
                        break;

                    default:
                        break;
                }
            } catch (Exception ex
            ) {
                ex.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + ex.getMessage());
            }
        }
    }

    private void notifyPraise(EventBusBean data) {
        String[] split = ((String) data.getObject()).split(",");
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == Integer.parseInt(split[0])) {
                mData.get(i).setIsPraised(Integer.parseInt(split[1]));
                mData.get(i).setPraise_count(Integer.parseInt(split[2]));
                int index = i;
                getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(index));

                break;
            }
        }
    }

    /**
     * Marks a move to the detail page so onPause leaves playback running, and makes the clicked
     * item the current one.
     */
    private void itemClick(int click_index) {
        toAudioDetail = true;
        firstVisible = click_index;
    }

    /**
     * true starts the current item, by rebinding it with payload true while the app is in the
     * foreground or through playBackGround otherwise; false stops it. An empty list or an
     * out-of-range index does nothing.
     */
    private void notifyPlay(boolean b) {
        if (mData.size() == 0) {
            return;
        }
        try {
            if (firstVisible == -1 || firstVisible >= mData.size()) {
                return;
            }
            LogUtil.e("滚动-----mViewPager切换---------------切换" + b);
            LogUtil.e("\n当前播放的状态--------------------notifyPlay----b:" + b);

            if (b) {
                boolean avChat = AppManager.isAppOnForeground(BaseApplication.getInstance());

                if (avChat) {
                    LogUtil.e("\n当前播放的状态-------------------notifyItemChanged-----firstVisible:" + firstVisible);
                    mAdapter.notifyItemChanged(firstVisible, b);
                } else {
                    mAdapter.playBackGround(firstVisible);
                }


            } else {
                mAdapter.stopPlay(firstVisible);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The empty view depends only on whether mData has items, so a failed refresh keeps old items
     * visible; both refresh indicators are closed whichever one was active.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        if (mSrl == null)
            return;
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Called after unregistering, so no event handler can reach the unbound views.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the last loaded item's id as the cursor for the next page.
        if (isLoading) //加载中无法使用
            return;
        try {
            audio_id = mData.get(mData.size() - 1).getId();
            getAudioList();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtil.e("发现fragment-------------------发现作品列表--------------刷新----onRefresh");

        if (isLoading) //加载中无法使用
        {
            return;
        }
        // Drops any pending request with that tag, then afterPush(false) resets the cursor and
        // reloads from the first page.
        OkGo.getInstance().cancelTag("https://api.listening.example/api/v1/audio/getAudio");

        afterPush(false);

    }

    /**
     * Static; once the app's external "down_cache" directory holds more than 5 entries (6 files,
     * say), its contents are deleted, while 5 or fewer are kept.
     */
    public static void clearPlayCache() {
        File file = BaseApplication.getInstance().getExternalFilesDir("down_cache");
        int length = file.list().length;
        if (length > 5) {
            LogUtil.e("缓存音频--------清理缓存文件------file.list():" + file.list().length);

            FileUtil.deleteDirectoryFile(file);
        }

    }

    /**
     * Clears the adapter's shared modelMap, and with isClear also empties the list and the player
     * cache; it always resets the player and the cursor to 0, stops the current item and fetches
     * the first page. With isClear false the old items stay until getResponse replaces them.
     */
    private void afterPush(boolean isClear) {
        if (mAdapter != null) {
            HomeFocusNewAdapter.modelMap.clear();
            if (isClear) {
                LogUtil.e("发现fragment-------------------发现作品列表--------------刷新----mData.clear()");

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

    @Override
    public void onRequestSuccess(String tag, String body) {
        // The show report needs no handling of its reply.
        switch (tag) {
            case "https://api.listening.example/api/v1/audio/showAudio":
                break;
        }
    }


    /**
     * Returns the live list the adapter displays, so a caller that changes it changes the feed.
     */
    public List<AudioDataBean.AudioBean> getData() {
        return mData;
    }

    /**
     * Parses one page; when parsing succeeds, cursor 0 means replace and any other cursor means
     * append.
     */
    public void getResponse(String body) {
        AudioDataBean bean = JsonUtil.parse(body, AudioDataBean.class);

        if (isSuccess(getContext(), bean)) {

            List<AudioDataBean.AudioBean> data = bean.getData() != null ? bean.getData() : new ArrayList<>();
            LogUtil.e("关注fragment-------------------关注作品列表个数-----获取：" + data.size());

            if (audio_id == 0) {

                if (data.size() == 0) {
                    // Tells the tab host whether the followed-users feed has any content.
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FEIEND_TAB_TEXT_COLOR, false);
                } else {
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FEIEND_TAB_TEXT_COLOR, true);
                }

                mRv.removeAllViews();
                if (data != null) {
                    // Old items are cleared only if the new first page has items, so an empty
                    // refresh result keeps what was shown.
                    if (data.size() != 0) {
                        mData.clear();
                    }
                    mSrl.setEnableLoadMore(true);
                }


                // mData is empty here when the new page had items (they were just cleared) or when
                // nothing was loaded before. The runnable fires after the addAll below: with 8 new
                // items, after 1 s it sets firstVisible to 0, prefetches item 1 and starts item 0,
                // but only if the home page is at 1 and this tab is current.
                if (mData.size() == 0) {
                    if (mRv != null)
                        mRv.postDelayed(() -> {
                            firstVisible = 0;
                            if (mData.size() > 1) {
                                cacheModel.downloadCache(mData.get(1), 1);

                            }
                            if (MainActivity.curHomeShow == 1) {
                                if (HomeContactFragment.curPage == HOME_FOCUS) {
                                    mAdapter.notifyItemChanged(firstVisible, true);
                                }
                            }
                        }, 1000);
                }
                mSrl.setEnableRefresh(true);
                // The first item becomes current at once, so events that read firstVisible have a
                // valid index.
                firstVisible = 0;
            } else {

                // After the full rebind below, it scrolls back to the current item so the snap
                // stays on it.
                if (mRv != null)
                    mRv.postDelayed(() -> {
                        mRv.smoothScrollToPosition(firstVisible);
                    }, 500);
            }

            mData.addAll(data);
            mAdapter.notifyDataSetChanged();


            for (int i = 0; i < mData.size(); i++) {
                // Every item in this feed is by a followed author, so the follow flag is forced to
                // 1 for the whole list.
                mData.get(i).setIsFocusAuthor(1);//关注列表里的作者都是已关注的

                // Parses the sound_text JSON into sentences once per item; an item whose text
                // fails to parse is logged and left without a word list.
                if (mData.get(i).getWordList() == null) {
                    try {
                        FlashResultBean wordListBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                        mData.get(i).setWordList(wordListBean.getFlash_result().getSentences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("什么-----------------" + e.getMessage());

                    }
                }


            }


        }

        // Runs for both successful and unsuccessful parses, so the loading UI always closes.
        finishRefreshAndLoadMore();

        LogUtil.e("getPageTitle-------------------mData.size()==0=" + (mData.size() == 0));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("onHiddenChanged--------------------isHidden():" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        toAudioDetail = false;

        boolean aBoolean = SPUtils.getInstance().getBoolean("is_play_album_audio", false);
        if (aBoolean) {
            if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
                LogUtil.e("播放条----------------pause--------暂停播放");
                MyXmPlayerManager.getInstance(getContext()).pause();
            }
            notifyPlay(true);
            SPUtils.getInstance().put("is_play_album_audio", false, true);

        }

    }

    @Override
    public void onRequestError() {

        finishRefreshAndLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();


        Handler handler = new Handler();
        SPUtils.getInstance().put("before_stop_index", firstVisible, true);

        handler.postDelayed(() -> {
            boolean avChat = AppManager.isAppOnForeground(getContext());
            LogUtil.e("首页----------前台-----appOnForeground:" + avChat);
            if (avChat && MyXmPlayerManager.getInstance(getContext()).isPlaying()
                    && MyXmPlayerManager.getInstance(getContext()).getPlayType() ==
                    0 && !toAudioDetail) {



                notifyPlay(false);
                LogUtil.e("首页----------前台----HomeAudioFragment-------onStop");

            }
        }, 100);

    }


}
