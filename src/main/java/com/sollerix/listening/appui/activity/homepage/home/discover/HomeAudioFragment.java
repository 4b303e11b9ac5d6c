/*
 * Shows a vertically paged feed of audio posts, one item per screen, loaded from a server page by
 * page and played as the user snaps between pages. getAudioList sends the request, and its
 * callback hands the reply to getResponse, which fills mData, the list shared by reference with
 * HomeAudioAdapter. Scroll, refresh and EventBus handlers then change that list and ask the
 * adapter to start or stop playback at firstVisible, the shared cursor for the current item.
 * setListener uses mAdapter, so initAdapter must have run before it. The EventBus registration in
 * onViewCreated is paired with the unregister in onDestroyView.
 */
package com.sollerix.listening.appui.activity.homepage.home.discover;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAudioAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.activity.homepage.recommend.RecommendFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDataTimeBean;
import com.sollerix.listening.bean.AudioSingleBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own refresh and load-more listener for the SmartRefreshLayout, and as the
 * IRequestListener that RequestUtils calls back through onRequestSuccess and onRequestError.
 */
public class HomeAudioFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    /**
     * Backing list handed to the adapter in initAdapter; every change made here is followed by a
     * notify call so the RecyclerView stays in step with it.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    HomeAudioAdapter mAdapter;
    LinearLayoutManager manager;
    PagerSnapHelper snapHelper;
    /**
     * True while a getAudioList request is pending; the scroll listener and onLoadMore check it
     * before starting another page, but refresh paths call getAudioList regardless.
     */
    boolean isLoading;
    /**
     * Paging cursor holding the id of the last loaded item; it is not sent in the request body, it
     * only varies the cache key and tells getResponse that 0 means a first page that replaces the
     * list.
     */
    int audio_id = 0;
    /**
     * Adapter position of the current item; -1 until the first page arrives, and notifyPlay
     * ignores it while it is -1 or past the end of mData.
     */
    int firstVisible = -1;
    /**
     * Time window sent with each list request; both start at 0, are seeded with the current time
     * on the first call and are then replaced by the bounds the server returns.
     */
    private long startTime, endTime;
    /**
     * Set from DISCOVER_COMMENT_DIALOG_IS_SHOW events; while true, a finished item does not
     * advance the feed to the next one.
     */
    private boolean isCommentDialogShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // Kept so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events arrive only between here and onDestroyView, the span in which mRv and mAdapter
        // exist for the handlers to use.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View view) {
        StatusBarUtils.setStatusBarTextColorLight(getActivity());
        super.setData(view);
        // The empty placeholder stays hidden until getResponse decides from the list size whether
        // to show it.
        llEmpty.setVisibility(View.GONE);
        // The adapter must exist before getAudioList, because getResponse notifies it.
        initAdapter();
        showLoading();
        getAudioList();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Pull-to-refresh and load-more call back into onRefresh and onLoadMore below.
        mSrl.setOnRefreshLoadMoreListener(this);
        //监听滚动事件
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://静止，没有滚动
                        // With a PagerSnapHelper, findSnapView returns the child snapped into
                        // place, so its adapter position is the page now on screen.
                        int currentPage = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(manager));

                        // Example: a swipe from page 3 to page 4 stops playback at 3 at once, then
                        // after 500 ms sets firstVisible to 4 and notifies it with the payload
                        // true, the same payload notifyPlay(true) uses to start an item.
                        if (firstVisible != currentPage) {
                            LogUtil.e("本地声音播放进度---------------pauseAndRelease------停止播放:" + firstVisible);

                            mAdapter.stopPlay(firstVisible);
                            if (mRv != null) {
                                // During the 500 ms delay firstVisible still points at the
                                // previous page, so any event handled in that window acts on the
                                // old item.
                                mRv.postDelayed(() -> {
                                    firstVisible = currentPage;

                                    LogUtil.e("滚动---------firstVisible---开停-----开始播放：" + firstVisible);

                                    mAdapter.notifyItemChanged(firstVisible, true);
                                }, 500);
                            }
                        }

                        // 接近列表末尾时加载更多
                        if (!isLoading && !mData.isEmpty() && mData.size() - currentPage - 1 < 2) {
                            // Fetches more when fewer than two items remain after the current one:
                            // with 10 items and currentPage 8, 10 - 8 - 1 = 1 < 2, so the last
                            // item's id becomes the cursor and the next page is requested.
                            audio_id = mData.get(mData.size() - 1).getId();
                            getAudioList();
                        }
                        break;
                }
            }

        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_focus:
                        // Only the follow button is handled; isFocusAuthor 1 means the author is
                        // already followed, so the tap sends cancelFocus, otherwise focus.
                        giveFollow(mData.get(position).getUser_id(), mData.get(position).getIsFocusAuthor() == 1 ? "cancelFocus" : "focus", position);
                        break;
                }
            }
        });

    }

    /**
     * Posts the target user and the action string as JSON; on success it flips isFocusAuthor on
     * the tapped row and sends "userId,flag" through MyConfig.sendEventBusBean, the same form the
     * FOCUS_USER_REFRESH case below parses.
     */
    public void giveFollow( int user_id, String cancelFocus, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("focusUserId", user_id);
        params.put("type", cancelFocus);
        String jsonStr = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        OkGo.<String>post("https://api.service.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();

                        PraiseBean bean = JsonUtil.parse(json, PraiseBean.class);

                        // When isSuccess rejects the parsed reply the row is left untouched.
                        if (!isSuccess(getContext(), bean)) return;
                        if (cancelFocus.equals("focus")) {
                            mData.get(position).setIsFocusAuthor(1);
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id+","+1);

                        } else {
                            mData.get(position).setIsFocusAuthor(0);
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id+","+0);

                        }
                        // Three partial updates are sent for the row, with the action string, the
                        // literal "cancelFocus" and 1 as payloads; the adapter receives each as a
                        // separate rebind payload.
                        mAdapter.notifyItemChanged(position,cancelFocus);
                        mAdapter.notifyItemChanged(position,"cancelFocus");
                        mAdapter.notifyItemChanged(position,1);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Clears mData, then wires the snap helper, layout manager and adapter to mRv; snapHelper and
     * manager are read later by the scroll listener to find the snapped page.
     */
    private void initAdapter() {
        mData.clear();
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);

        mAdapter = new HomeAudioAdapter(R.layout.item_audio, mData);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // Binding the adapter to the RecyclerView is what lets getViewByPosition find item views,
        // which the UPDATE_COMMENT_NUM case relies on.
        mAdapter.bindToRecyclerView(mRv);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Static, so it is shared across instances; afterPush sets it and either outcome of the list
     * request clears it.
     */
    public static boolean isRefresh;

    final void getAudioList() {
        // Without a login no request is sent and the refresh and load-more indicators are just
        // closed.
        if (!SPUtils.getInstance().getBoolean("logined")) {
            finishRefreshAndLoadMore();
            return;
        }

        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        // Only the first call seeds the window with now; later calls send back the bounds stored
        // from the previous reply in getResponse.
        if (startTime == 0)
            startTime = System.currentTimeMillis();
        if (endTime == 0)
            endTime = System.currentTimeMillis();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("user_id", SPUtils.getInstance().getInt("user_id"));
        String jsonStr = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        LogUtil.e("发现fragment-------------------发现作品列表--" + "参数：" + JsonUtil.toJsonString(params));

        LogUtil.e("发现fragment-------------------发现作品列表--url：" + "https://api.service.example/api/v1/audio/getAudio");
        OkGo.<String>post("https://api.service.example/api/v1/audio/getAudio")
                .headers("devices", "ANDROID")
                .tag("https://api.service.example/api/v1/audio/getAudio")
                .cacheKey("https://api.service.example/api/v1/audio/getAudio" + audio_id + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现fragment-------------------发现作品列表-----onSuccess：" + response.body());
                        isRefresh = false;

                        getResponse(response.body());
                        // Cleared only after getResponse has added the page, so the scroll
                        // listener cannot request the next page on a stale list size.
                        isLoading = false;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        isRefresh = false;
                        LogUtil.e("发现fragment-------------------发现作品列表-----onError：" + response.message());

                        // Closing the indicators and clearing isLoading lets the user or the
                        // scroll listener retry.
                        finishRefreshAndLoadMore();
                        ToastUtils.makeToast("请求出错");
                        isLoading = false;
                    }
                });
    }

    /**
     * like_index is the row position and isPraised the state wanted: 1 posts to the add endpoint,
     * 0 to the remove endpoint, both with type 1 and the item id; likeResponse applies the reply
     * with the same index and state.
     */
    public void praiseAction(int like_index, int isPraised) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("id", mData.get(like_index).getId());
        String jsonStr = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(params));

        OkGo.<String>post(isPraised == 1 ? "https://api.service.example/api/v1/praise/addPraise" : "https://api.service.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现fragment------------------------------------------点赞------onSuccess-----JSON:" + response.body());

                        likeResponse(response.body(), like_index, isPraised);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现fragment------------------------------------------点赞------onError---点赞:" + response.message());

                    }
                });
    }

    /**
     * The server's data field is the new praise count; it is stored with the new state and sent as
     * the row's rebind payload.
     */
    private void likeResponse(String json, int index, int isPraised) {
        PraiseBean bean = JsonUtil.parse(json, PraiseBean.class);

        if (!isSuccess(getContext(), bean)) return;
        mData.get(index).setIsPraised(isPraised);
        mData.get(index).setPraise_count(bean.getData());
        mAdapter.notifyItemChanged(index, bean.getData());
        LogUtil.e("点赞---------------index:" + index + "--------------点赞个数：" + bean.getData());
        // This fragment's own string handler has no branch for this code, so only other
        // subscribers act on it.
        EventBus.getDefault().post("refresh_mine_like");
    }

    /**
     * Dispatches plain string events by their code; an unknown code does nothing.
     */
    @Subscribe
    public void eventBus(String eventCode) {
        if (eventCode.equals("discover_play_complete")) {
            // At the last item, or while the comment dialog is open, firstVisible stays put, yet
            // notifyPlay(true) is still issued after 500 ms for that same position; e.g. with 5
            // items and firstVisible 4 the feed does not move.
            if (firstVisible < mData.size() - 1 && !isCommentDialogShow) {
                firstVisible++;
                mRv.smoothScrollToPosition(firstVisible);

            }
            mRv.postDelayed(() -> notifyPlay(true), 500);

        } else if (eventCode.equals("SET_HAS_SHOW")) {
            if (!SPUtils.getInstance().getBoolean("logined")) return;

            Map<String, Object> params = new HashMap<>();
            // SET_HAS_SHOW reports the current item as shown; the reply comes back through
            // onRequestSuccess, which only logs it.
            params.put("id", mData.get(firstVisible).getId());
            params.put("album_id", mData.get(firstVisible).getAlbum_id());
            params.put("user_id", mData.get(firstVisible).getUser_id());
            LogUtil.e("发现----播放--------发现作品列表--" + "推荐" + "----设为已播---------------参数：" + JsonUtil.toJsonString(params));
            RequestUtils.requestBy(getActivity(), "https://api.service.example/api/v1/audio/showAudio", params, this);

        } else if (eventCode.equals("TOAST_CLOSE_AUTO_PLAY")) {
            // Stores false under close_audio_play, stops the current item, and shows the toast
            // only while this fragment is visible.
            SPUtils.getInstance().put("close_audio_play", false, true);

            notifyPlay(false);
            if (!isHidden())
                ToastUtils.makeToast("已关闭自动播放");
        } else if (eventCode.equals("main_book_pause")) {
            ((BaseActivity) getActivity()).getIvStatus().setImageResource(R.mipmap.pic_push_duration_pause);
        } else if (eventCode.equals("sound_prepare_start")) {
            showLoading();
        } else if (eventCode.equals("sound_prepare_stop")) {
            dismissLoading();
        } else if (eventCode.equals("DISCOVER_REFRESH")) {
            // DISCOVER_REFRESH acts like a pull-to-refresh; DISCOVER_REFRESH_PUSH goes straight to
            // afterPush(true), which also empties the list and the player cache first.
            onRefresh(mSrl);
        } else if (eventCode.equals("DISCOVER_REFRESH_PUSH")) {
            afterPush(true);
        } else if (eventCode.equals("APP_RESTART")) {
            // before_stop_index is saved in onPause; when the current item differs from it the row
            // is fully rebound before playback is resumed after one second.
            if (SPUtils.getInstance().getInt("before_stop_index", -1) != firstVisible)
                mAdapter.notifyItemChanged(firstVisible);
            mRv.postDelayed(() -> notifyPlay(true), 1000);
        }else if (eventCode.equals("PAUSE_PLAY")) {
            // Failures while pausing or starting are only printed, so these two events never throw
            // back to EventBus.
            try { notifyPlay(false);
            } catch (Exception e) { e.printStackTrace();}
        }else if (eventCode.equals("START_PLAY")) {
            try {   notifyPlay(true);
            } catch (Exception e) { e.printStackTrace();}
        }
    }

    /**
     * Handles only DISCOVER_TYPE beans; most payloads are comma-joined strings parsed by position,
     * and any exception in the switch is caught and logged, so a malformed payload or bad index
     * just drops that event.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (bean.getTarget()) {
                    case EventType.FOCUS_USER_REFRESH:
                        String follow =(String) bean.getObject();
                        int user_id = Integer.parseInt(follow.split(",")[0]);
                        // While RecommendFragment.curShowPage is 2 the update is skipped;
                        // otherwise only the first row by that author changes, e.g. "42,1" marks
                        // the first row with user_id 42 as followed.
                        if(RecommendFragment.curShowPage==2)//关注页不处理
                            return;
                        int isFollow  = Integer.parseInt(follow.split(",")[1]);
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getUser_id() == user_id) {
                                mData.get(i).setIsFocusAuthor(isFollow);
                                mAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        break;
                    case EventType.SUBMIT_PLAY_DURATION:
                        String detailData = (String) bean.getObject();
                        LogUtil.e("统计播放时长--------------------已接收到消息---已播时长:" + detailData.split(",")[0] + "s--------audio_id:" + detailData.split(",")[1]);
                        break;
                    case EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW:
                        // The comment dialog state arrives as a boolean payload.
                        isCommentDialogShow = (boolean) bean.getObject();
                        break;
                    case EventType.UPDATE_COMMENT_NUM:
                        String splitComment = (String) bean.getObject();
                        LogUtil.e("更新评论数量------------splitComment：" + splitComment);
                        try {
                            // Payload is "position,count,audioId"; it is applied only if the row
                            // at that position still has that id, so a list that changed in the
                            // meantime is left alone.
                            int curPosition = Integer.parseInt(splitComment.split(",")[0]);
                            int comment_count = Integer.parseInt(splitComment.split(",")[1]);
                            int audio_id = Integer.parseInt(splitComment.split(",")[2]);
                            if (mData.get(curPosition).getId() == audio_id) {
                                LogUtil.e("更新评论数量------------firstVisible：" + firstVisible);
                                LogUtil.e("更新评论数量------------position：" + curPosition);
                                mData.get(curPosition).setComment_count(comment_count);
                                // Other rows are rebound, while the current item has its comment
                                // TextView set in place; a count of 0 shows the label instead of a
                                // number.
                                if (curPosition != firstVisible) {
                                    LogUtil.e("更新评论数量------------notifyItemChanged：" + curPosition);
                                    mAdapter.notifyItemChanged(curPosition);
                                } else {
                                    LogUtil.e("更新评论数量------------setText");
                                    ((TextView) mAdapter.getViewByPosition(curPosition, R.id.tv_comment)).setText(comment_count > 0 ? MyConfig.numFormatK(comment_count) : "评论");
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + e.getMessage());

                        }

                        break;
                    case EventType.AUDIO_CLICK_LIKE:
                        // Asks for the opposite of the row's current praise state, so a tap
                        // toggles it.
                        int position = (int) bean.getObject();
                        LogUtil.e("发现-------点赞---------index：" + position);
                        praiseAction(position, mData.get(position).getIsPraised() == 1 ? 0 : 1);
                        break;
                    case EventType.DELETE_AUDIO_NOTIFY:
                        // Removes only the first row whose id matches and animates that removal.
                        int audio_id = (int) bean.getObject();
                        for (int i = 0; i < mData.size(); i++) {
                            if (audio_id == mData.get(i).getId()) {
                                mData.remove(i);
                                mAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        break;
                    case EventType.AUDIO_DETAIL_PLAY_PAUSE:
                        notifyPlay((boolean) bean.getObject());
                        break;
                    case EventType.DISCOVER_AUDIO_CLICK_DETAIL:
                        itemClick((int)bean.getObject());
                        LogUtil.e("进详情页----------------eventBus接收");
                        break;
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        // Payload is "isSubscribe,albumId,count", applied only when the current
                        // item belongs to that album; no notify is sent, so the row shows it on
                        // its next bind.
                        String[] split = ((String) bean.getObject()).split(",");
                        LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + split[0] + "--------Album_id:" + split[1]);
                        if (mData.get(firstVisible).getAlbum_id() == Integer.parseInt(split[1])) {
                            mData.get(firstVisible).getAudioAlbum().setIsSubscribe(Integer.parseInt(split[0]));
                            mData.get(firstVisible).getAudioAlbum().setSubscribeCount(Integer.parseInt(split[2]));
                        }
                        break;
                    case EventType.AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME:
                        String object = (String) bean.getObject();
                        LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页："+object);

                        // Payload is "id,isPraised,count", applied to the current item only;
                        // onResume later rebinds that row with its praise count as the payload.
                        String[] split1 = object.split(",");
                        if (mData.get(firstVisible).getId() == Integer.parseInt(split1[0])) {
                            LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页");

                            mData.get(firstVisible).setIsPraised(Integer.parseInt(split1[1]));
                            mData.get(firstVisible).setPraise_count(Integer.parseInt(split1[2]));
                        }
                        break;
                    case EventType.AUDIO_DETAIL_IS_PRAISE:
                        notifyPraise(bean);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    /**
     * Same "id,isPraised,count" format, but it searches every row and posts the rebind to the UI
     * thread through runOnUiThread.
     */
    private void notifyPraise(EventBusBean bean) {
        String object = (String) bean.getObject();
        String[] split = object.split(",");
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("显示------------------------hidden:" + hidden);

    }


    /**
     * Marks navigation to the detail screen so the delayed check in onPause does not stop
     * playback, makes the clicked row current, and opens the album player when the item has an
     * album, otherwise the plain detail screen.
     */
    private void itemClick(int position) {
        toAudioDetail=true;
        firstVisible=position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_audio_fragment" , true);
        LogUtil.e("进详情页----------------eventBus接收----position："+position);
        bundle.putInt("audio_id", mData.get(position).getId());
        bundle.putInt("album_id", mData.get(position).getAlbum_id());
        openActivity(mData.get(position).getAudioAlbum() == null ? NewAudioDetailActivity.class : AudioPlayAlbumActivity.class, bundle);
    }

    /**
     * With true, a foreground app rebinds the current row with the payload true while a background
     * app calls playBackGround; with false the item is stopped.
     */
    private void notifyPlay(boolean toNotify) {
        if (firstVisible != -1 && firstVisible < mData.size()) {
            LogUtil.e("滚动-----mViewPager切换---------------切换" + toNotify);
            if (toNotify) {
                if (AppManager.isAppOnForeground(getContext()))
                    mAdapter.notifyItemChanged(firstVisible, toNotify);
                else mAdapter.playBackGround(firstVisible);
            } else {
                mAdapter.stopPlay(firstVisible);
            }
        }
    }


    /**
     * The loading dialog is dismissed even when the refresh layout is already gone.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl == null) return;
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the bindings taken in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (isLoading) return;
        // An empty list keeps the previous cursor.
        if (!mData.isEmpty()) audio_id = mData.get(mData.size() - 1).getId();
        getAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtil.e("onRefresh----------------+刷新");
        // Cancels any pending list request by the tag set in getAudioList before a fresh first
        // page is requested.
        OkGo.getInstance().cancelTag("https://api.service.example/api/v1/audio/getAudio");
        afterPush(false);
    }

    /**
     * Starts a first-page reload: the cursor goes back to 0, the player is reset, and the current
     * item is stopped; with toClear false the old rows stay visible until getResponse replaces
     * them.
     */
    private void afterPush(boolean toClear) {
        isRefresh = true;
        if (mAdapter != null) {
            // modelMap is cleared on every reload, whether or not the rows are cleared.
            mAdapter.modelMap.clear();
            if (toClear) {
                mData.clear();
                MyXmPlayerManager.getInstance(getContext()).clearPlayCache();
                mAdapter.notifyDataSetChanged();
            }
        }
        MyXmPlayerManager.getInstance(getContext()).resetPlayer();
        audio_id = 0;
        if (mRv != null) {
            if (firstVisible != -1)
                notifyPlay(false);
            // Nothing is requested once the view is gone, when mRv is null.
            getAudioList();
        }
    }

    @Override
    public void onRequestSuccess(String requestUrl, String json) {
        // Replies from RequestUtils are routed by the URL they were sent to; the showAudio reply
        // is only logged.
        switch (requestUrl) {
            case "https://api.service.example/api/v1/audio/showAudio":
                LogUtil.e("发现----播放----发现作品列表--" + "推荐" + "---设为已播---------------onSuccess：" + json);

                break;
            case "https://api.service.example/api/v1/audio/getNextAudio":
                LogUtil.e("发现----播放------------获取下一个声音---------------onSuccess：" + json);

                handleNextAudio(json);
                break;
        }
    }

    /**
     * Collections.replaceAll swaps every element equal to the current item for the item in the
     * reply, then the current row is rebound; the delayed restart below runs one second later
     * whether or not the reply succeeded.
     */
    private void handleNextAudio(String json) {
        AudioSingleBean bean = JsonUtil.parse(json, AudioSingleBean.class);
        if (isSuccess(getActivity(), bean) && bean.getData() != null) {
            Collections.replaceAll(mData, mData.get(firstVisible), bean.getData());
            if (AppManager.isAppOnForeground(getContext()))
                mAdapter.notifyItemChanged(firstVisible);
            else mAdapter.notifyDataSetChanged();
        }
        if (mRv != null) {
            mRv.postDelayed(() -> getActivity().runOnUiThread(() -> {
                if (AppManager.isAppOnForeground(getContext())) {
                    // In the foreground two partial updates follow, with payload 1 and then true;
                    // in the background the adapter's playReplace is used instead.
                    mAdapter.notifyItemChanged(firstVisible, 1);
                    mAdapter.notifyItemChanged(firstVisible, true);
                } else {
                    mAdapter.playReplace(firstVisible);
                }
            }), 1000);
        }

    }

    /**
     * Closes the indicators, stores the returned time window, and for a first page (cursor 0)
     * resets the play list and makes item 0 current before appending the rows, rebinding all of
     * them and showing the empty placeholder when nothing is left.
     */
    public void getResponse(String body) {
        finishRefreshAndLoadMore();
        AudioDataTimeBean bean = JsonUtil.parse(body, AudioDataTimeBean.class);
        if (isSuccess(getContext(), bean)) {
            List<AudioDataBean.AudioBean> audioList = bean.getData().getAudioList();
            LogUtil.e("发现fragment-------------------发现作品列表个数-----获取：" + (audioList == null ? 0 : audioList.size()));
            LogUtil.e("发现fragment-------------------发现作品列表-----startTime：" + startTime + "-----endTime:" + endTime);

            startTime = bean.getData().getStartTime();
            endTime = bean.getData().getEndTime();
            if (audio_id == 0) {
                MyXmPlayerManager.getInstance(getContext()).resetPlayList();

                if (audioList != null) {
                    // Old rows are dropped only when the reply has items: a refresh that returns 0
                    // items keeps the previous list, while one that returns 8 clears it so the 8
                    // replace it.
                    if (audioList.size() != 0) mData.clear();
                    mSrl.setEnableLoadMore(true);
                }
                // Checked before the new rows are added, so it is true when the list was just
                // cleared or was already empty; item 0 is then started a second after the rows are
                // added.
                if (mData.size() == 0 && mRv != null) {

                    mRv.postDelayed(() -> {
                        firstVisible = 0;
                        mAdapter.notifyItemChanged(firstVisible, true);
                    }, 1000);
                }
                mSrl.setEnableRefresh(true);
                firstVisible = 0;
            }
            if (audioList != null) mData.addAll(audioList);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < mData.size(); i++) {
                // Each response walks the whole list, parsing sound_text into a word list only for
                // rows that lack one; a row whose parse fails keeps a null list and is tried again
                // on the next response.
                if (mData.get(i).getWordList() == null) {
                    try {
                        FlashResultBean resultBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                        mData.get(i).setWordList(resultBean.getFlash_result().getSentences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("什么-----------------"+e.getMessage());
                    }
                }
            }
        }

        LogUtil.e("getPageTitle-------------------mData.size()==0=" + (mData.size() == 0));

        llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * True from itemClick until the next onResume.
     */
    private boolean toAudioDetail;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here means a later onPause is again allowed to stop playback.
        toAudioDetail= false;
        try {
            // Rebinds the current row with its praise count so a change made on the detail screen
            // shows; the exception when firstVisible is -1 or the list is empty is caught.
            mAdapter.notifyItemChanged(firstVisible, mData.get(firstVisible).getPraise_count());

        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("发现-------点赞---------详情页声波点赞  更新首页----onResume  e："+e.getMessage());

        }

        LogUtil.e("显示------------------------onResume");
        boolean play_album_audio = SPUtils.getInstance().getBoolean("is_play_album_audio", false);
        LogUtil.e("\n获取当前播放的类型--------------------type:"+ MyConfig.getCurPlayType());
        // When the album-audio flag is set, the player is paused if it is playing, the current
        // feed item is resumed, and the flag is reset to false.
        if(play_album_audio){
            if(MyXmPlayerManager.getInstance(getContext()).isPlaying())
                MyXmPlayerManager.getInstance(getContext()).pause();
            notifyPlay(true);
            SPUtils.getInstance().put("is_play_album_audio",false,true);
        }
    }

    /**
     * A failed RequestUtils call only closes the indicators.
     */
    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppManager.hasActivity(MainActivity.class);
        Handler handler = new Handler();
        // Saved so the APP_RESTART event can tell whether the current item changed while the
        // fragment was paused.
        SPUtils.getInstance().put("before_stop_index", firstVisible, true);
        // After 100 ms, if the app is still in the foreground, the player is playing and the pause
        // did not come from itemClick, the current item is stopped; when the app went to the
        // background playback keeps going.
        handler.postDelayed(() -> {
            boolean appOnForeground = AppManager.isAppOnForeground(getContext());
            LogUtil.e("首页----------前台-----appOnForeground:" + appOnForeground);
            if (appOnForeground) {
                if (MyXmPlayerManager.getInstance(getContext()).isPlaying()&& !toAudioDetail) {
                    notifyPlay(false);
                    LogUtil.e("首页----------前台----HomeAudioFragment-------onStop");
                }
            }
        }, 100);
    }

}
