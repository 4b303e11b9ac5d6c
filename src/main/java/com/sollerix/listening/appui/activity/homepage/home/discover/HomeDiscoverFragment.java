/*
 * Shows a vertical, snapping feed of audio cards, fetches pages of them from the server and plays
 * the card that is snapped into view. setData builds the adapter over mData, the same list the
 * fragment mutates, and requests the first page; getResponse then either replaces or appends to
 * that list. firstVisible is the index of the current card: scroll snaps, item clicks and the
 * first load set it, and notifyPlay, the praise, subscribe and next-audio handlers read it.
 * audio_id of 0 marks a fresh load rather than an append, and isLoading keeps a scroll-triggered
 * load and a load-more from overlapping.
 */
package com.sollerix.listening.appui.activity.homepage.home.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeDiscoverAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDataTimeBean;
import com.sollerix.listening.bean.AudioSingleBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.WrapContentLinearLayoutManager;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;
import com.sollerix.listening.widget.snaphelper.MyPagerSnapHelper;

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
 * Serves as its own pull-to-refresh/load-more listener and as the callback for RequestUtils
 * requests, whose results arrive in onRequestSuccess and onRequestError.
 */
public class HomeDiscoverFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView, after
     * which the bound views must not be touched.
     */
    Unbinder unbinder;
    HomeDiscoverAdapter mAdapter;
    /**
     * Passed by reference to the adapter, so every change here must be followed by a notify call
     * for the list to show it.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    /**
     * Not sent in the list request; getResponse only checks whether it is 0, which means replace
     * the list, and any other value means append.
     */
    int audio_id = 0;
    MyPagerSnapHelper snapHelper;
    /**
     * Set just before a list request and cleared in both of its callbacks; no request is made when
     * the user is not logged in, and then it stays false.
     */
    boolean isLoading;
    WrapContentLinearLayoutManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dj, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the subscriber methods only run while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        llEmpty.setVisibility(View.GONE);
        // The adapter must exist before getAudioList, because getResponse notifies it.
        initAdapter();
        showLoading();
        getAudioList();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setOnRefreshLoadMoreListener(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The adapter position of the view the snap helper settled on; if the
                        // snapped card is the fourth item, fv is 3.
                        int fv = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(manager));
                        // Stop the old card and move firstVisible at once, but start the new card
                        // only 500 ms later, and only if no later snap has moved firstVisible.
                        if (firstVisible != fv) {
                            LogUtil.e("本地声音播放进度---------------pauseAndRelease------停止播放:" + firstVisible);
                            // Stops the card at the old index before the index is moved, since
                            // notifyPlay and the event handlers act on firstVisible.
                            mAdapter.stopPlay(firstVisible);
                            firstVisible = fv;
                            //延迟播放下一个
                            if (mRv != null) {
                                mRv.postDelayed(() -> {
                                    // Example: the user snaps to 3 and then to 4 within 500 ms;
                                    // the first callback sees 4 != 3 and returns, so only card 4
                                    // starts.
                                    if (firstVisible != fv) {
                                        return;
                                    }
                                    LogUtil.e("滚动---------firstVisible---开停-----开始播放：" + firstVisible);
                                    //播放下一个
                                    mAdapter.notifyItemChanged(firstVisible, true);
                                }, 500);
                            }
                        }
                        // Prefetches when the snapped card is within the last two: with 10 items,
                        // fv 8 gives 10-8-1=1<2 and loads, while fv 7 gives 2 and does not.
                        if (!isLoading && (mData.size() - fv - 1 < 2)) {
                            // A non-zero audio_id makes getResponse append the new page instead of
                            // replacing the list.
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
                    case R.id.ll_like:
                        // Cards with id -1 are not sent to the praise endpoints.
                        if (mData.get(position).getId() == -1) {
                            return;
                        }
                        // Toggles the state: a card with isPraised 1 sends 0 (remove), and any
                        // other value sends 1 (add).
                        praiseAction(position, mData.get(position).getIsPraised() == 1 ? 0 : 1);
                        break;
                    default:
                        break;
                    case R.id.ll_transmit:
                        // Decodes the launcher icon to pass to the share dialog along with fixed
                        // share texts.
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        new ShareWXNewDialog(getContext(), DjInfoModel.getInstance(getActivity()), "http://share.listening.example/index.html", "https://pic3.zhimg.com/v2-4c1d26810ba8a85a197f6f283bfa88f6_r.jpg", "倾耳", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", icon).show();
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        // Clears any earlier items so the new adapter starts from an empty list.
        mData.clear();
        snapHelper = new MyPagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        // The adapter receives the item image height computed from the activity window.
        mAdapter = new HomeDiscoverAdapter(R.layout.item_discover, mData, Utils.getBigImgHeight(getActivity().getWindow()));
        manager = new WrapContentLinearLayoutManager(getContext());
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 6, R.color.color_f6f6f6));
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
    }

    final void getAudioList() {
        // When not logged in, the refresh indicators are closed so they don't spin, and no request
        // is made.
        if (!SPUtils.getInstance().getBoolean("logined")) {
            finishRefreshAndLoadMore();
            return;
        }
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        // Both bounds start at 0, so the first request sends the current time for each; after a
        // successful response they hold the server's values, which the next request sends, and
        // onRefresh does not reset them.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("user_id", SPUtils.getInstance().getInt("user_id"));
        //把所有参数转为json类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment-------------------发现作品列表--参数：" + JsonUtil.toJsonString(map));
        String url = "https://api.listening.example/api/v1/audio/getAudio";
        LogUtil.e("发现fragment-------------------发现作品列表--url：" + url);
        // The tag lets onRefresh cancel an in-flight list request through cancelTag.
        OkGo.<String>post(url).headers("devices", "ANDROID").tag(url).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("发现fragment-------------------发现作品列表-----onSuccess：" + response.body());
                // isLoading is cleared only after the response has been applied to mData.
                getResponse(response.body());
                isLoading = false;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("发现fragment-------------------发现作品列表-----onError：" + response.message());
                // On failure the indicators are closed and a toast is shown; mData is left as it
                // was.
                finishRefreshAndLoadMore();
                ToastUtils.makeToast("请求出错");
                isLoading = false;
            }
        });

    }

    private long startTime;
    private long endTime;

    /**
     * @param like_index
     * @param isPraise   1 点赞   0 移除点赞
     */
    public void praiseAction(int like_index, int isPraise) {
        // Sends type 1 and the card id; isPraise picks the add or remove endpoint, and the
        // response is applied to the same index through likeResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", mData.get(like_index).getId());
        //把所有参数转为json类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(map));
        String url = "";
        if (isPraise == 1) {
            url = "https://api.listening.example/api/v1/praise/addPraise";
        } else {
            url = "https://api.listening.example/api/v1/praise/removePraise";
        }
        OkGo.<String>post(url).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("发现fragment------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                likeResponse(response.body(), like_index, isPraise);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("发现fragment------------------------------------------点赞------onError---点赞:" + response.message());
            }
        });
    }

    private void likeResponse(String json, int index, int isPraise) {
        // On success, stores the new state and the server's count, then notifies with the count as
        // a payload and posts refresh_mine_like so the liked list reloads.
        PraiseBean praiseBean = JsonUtil.parse(json, PraiseBean.class);
        if (isSuccess(getContext(), praiseBean)) {
            mData.get(index).setIsPraised(isPraise);
            mData.get(index).setPraise_count(praiseBean.getData());
            mAdapter.notifyItemChanged(index, praiseBean.getData());
            LogUtil.e("点赞---------------index:" + index + "--------------点赞个数：" + praiseBean.getData());
            //同步到我的喜欢
            EventBus.getDefault().post("refresh_mine_like");
        }
    }

    @Subscribe
    public void eventBus(String message) {

        // Dispatches plain string events; the SET_HAS_SHOW and discover_play_complete branches act
        // on the card at firstVisible.
        if (message.equals("discover_play_complete")) {
            Map<String, Object> map = new HashMap<>();
            // Asks the server for the audio that follows the current card; the reply goes through
            // onRequestSuccess to handleNextAudio.
            map.put("id", mData.get(firstVisible).getId());
            RequestUtils.requestBy(getActivity(), "https://api.listening.example/api/v1/audio/getNextAudio", map, this);
        } else if (message.equals("SET_HAS_SHOW")) {
            if (!SPUtils.getInstance().getBoolean("logined")) {
                return;
            }
            //设为已播
            Map<String, Object> map = new HashMap<>();
            // Reports the current card, its album and its owner as played, only when logged in.
            map.put("id", mData.get(firstVisible).getId());
            map.put("album_id", mData.get(firstVisible).getAlbum_id());
            map.put("user_id", mData.get(firstVisible).getUser_id());
            LogUtil.e("发现----播放------------设为已播---------------参数：" + JsonUtil.toJsonString(map));
            RequestUtils.requestBy(getActivity(), "https://api.listening.example/api/v1/audio/showAudio", map, this);
        } else if (message.equals("TOAST_CLOSE_AUTO_PLAY")) {
            // Stores the auto-play flag and stops the current card; the toast only shows while
            // this fragment is not hidden.
            SPUtils.getInstance().put("close_audio_play", false, true);
            notifyPlay(false);
            if (!isHidden()) {
                ToastUtils.makeToast("已关闭自动播放");
            }
        } else if (message.equals("main_book_pause")) {
            ((BaseActivity) getActivity()).getIvStatus().setImageResource(R.mipmap.pic_push_duration_pause);
        } else if (message.equals("sound_prepare_start")) {
            // The loading indicator follows the player's prepare start and stop events.
            showLoading();
        } else if (message.equals("sound_prepare_stop")) {
            dismissLoading();
        } else if (message.equals("DISCOVER_REFRESH")) {
            //刷新
            onRefresh(mSrl);
        } else if (message.equals("PAUSE_PLAY")) {
            // Playback switches are wrapped so an exception from the adapter is only printed.
            try {
                notifyPlay(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.equals("START_PLAY")) {
            try {
                notifyPlay(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void eventBus(EventBusBean message) {
        // Only DISCOVER_TYPE events are handled; a failed cast, parse or index in any branch is
        // caught and logged.
        if (message.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (message.getTarget()) {
                    case EventType.AUDIO_DETAIL_IS_PRAISE:
                        notifyPraise(message);
                        break;
                    case EventType.DISCOVER_PAGE_SELECT_STATUS:
                    case EventType.AUDIO_DETAIL_PLAY_PAUSE:
                        // Both targets carry a Boolean that means play (true) or stop (false) for
                        // the current card.
                        notifyPlay((Boolean) message.getObject());
                        break;
                    case EventType.DISCOVER_AUDIO_CLICK_DETAIL:
                        int position = (Integer) message.getObject();
                        itemClick(position);
                        LogUtil.e("进详情页----------------eventBus接收");
                        break;
                    case EventType.SUBMIT_PLAY_DURATION:
                        //统计播放时长
                        String[] timeIdString = ((String) message.getObject()).split(",");
                        // The object is "seconds,audioId" and is only logged here.
                        LogUtil.e("统计播放时长--------------------已接收到消息---已播时长:" + timeIdString[0] + "s--------audio_id:" + timeIdString[1]);
                        break;
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        // The object is "isSubscribe,albumId,count"; for "1,42,10" and a current
                        // card in album 42, it sets subscribed to 1 and the count to 10, without
                        // notifying the adapter.
                        String[] albumId = ((String) message.getObject()).split(",");
                        //刷新订阅
                        LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + albumId[0] + "--------Album_id:" + albumId[1]);
                        if (mData.get(firstVisible).getAlbum_id() == Integer.parseInt(albumId[1])) {
                            mData.get(firstVisible).getAudioAlbum().setIsSubscribe(Integer.parseInt(albumId[0]));
                            mData.get(firstVisible).getAudioAlbum().setSubscribeCount(Integer.parseInt(albumId[2]));
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    private void notifyPraise(EventBusBean message) {
        //刷新点赞
        String[] arr = ((String) message.getObject()).split(",");
        // The object is "audioId,isPraised,count"; only the first card with that id is updated,
        // and the notify runs through runOnUiThread because EventBus delivers on the posting
        // thread by default.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == Integer.parseInt(arr[0])) {
                mData.get(i).setIsPraised(Integer.parseInt(arr[1]));
                mData.get(i).setPraise_count(Integer.parseInt(arr[2]));
                int index = i;
                getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(index));
                return;
            }
        }
    }

    private void itemClick(int position) {
        // Stops the card that was playing when a different card is opened, then makes the clicked
        // card current.
        if (firstVisible != -1 && firstVisible != position) {
            notifyPlay(false);
        }
        firstVisible = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_discover", true);
        bundle.putInt("from_type", 1);
        LogUtil.e("进详情页----------------eventBus接收----position：" + position);

        // The detail screen gets the audio id, a discover flag and from_type 1.
        bundle.putInt("audio_id", mData.get(position).getId());
        openActivity(NewAudioDetailActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void notifyPlay(boolean play) {
        // No card is current (-1) or the index is past the list end, so nothing is played or
        // stopped.
        if (firstVisible == -1 || firstVisible >= mData.size()) {
            return;
        }
        LogUtil.e("滚动-----mViewPager切换---------------切换" + play);
        if (play) {
            // When the app is in the foreground, the rebind payload starts the card; otherwise the
            // adapter's playBackGround is used instead.
            if (AppManager.isAppOnForeground(getContext())) {
                mAdapter.notifyItemChanged(firstVisible, play);
            } else {
                mAdapter.playBackGround(firstVisible);
            }
        } else {
            mAdapter.stopPlay(firstVisible);
        }
    }

    /**
     * -1 means no card is current; getResponse sets it to 0 on a fresh load.
     */
    private int firstVisible = -1;

    private void finishRefreshAndLoadMore() {
        dismissLoading();
        // mSrl is null once the views are unbound, so the indicators can only be finished before
        // that.
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the ButterKnife views after the EventBus unregister, so no handler runs on
        // released views.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (isLoading) {
            return;
        }
        // Uses the last card's id, so getResponse appends; with an empty list it is 0, and the
        // response is handled as a fresh load.
        audio_id = mData.isEmpty() ? 0 : mData.get(mData.size() - 1).getId();
        getAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新
        LogUtil.e("onRefresh----------------+刷新");
        // Cancels any in-flight list request by its tag so an earlier page is not applied after
        // the reset.
        OkGo.getInstance().cancelTag("https://api.listening.example/api/v1/audio/getAudio");
        audio_id = 0;
        // Stops the current card before the list is replaced.
        if (firstVisible != -1) {
            notifyPlay(false);
        }
        if (mRv != null) {
            // After 500 ms the adapter's shared modelMap is cleared and the first page is
            // requested again.
            mRv.postDelayed(() -> {
                if (mAdapter != null) {
                    HomeDiscoverAdapter.modelMap.clear();
                }
                getAudioList();
            }, 500);
        }
    }

    @Override
    public void onRequestSuccess(String interfaces, String json) {
        switch (interfaces) {
            // Only the next-audio reply is acted on; the played-report reply is just logged.
            case "https://api.listening.example/api/v1/audio/getNextAudio":
                LogUtil.e("发现----播放------------获取下一个声音---------------onSuccess：" + json);
                handleNextAudio(json);
                break;
            case "https://api.listening.example/api/v1/audio/showAudio":
                LogUtil.e("发现----播放------------设为已播---------------onSuccess：" + json);
                break;
            default:
                break;
        }
    }

    private void handleNextAudio(String json) {
        // On success the current card's object is swapped in mData for the returned audio;
        // Collections.replaceAll replaces every element equal to it, not only the one at
        // firstVisible.
        AudioSingleBean audioSingleBean = JsonUtil.parse(json, AudioSingleBean.class);
        if (isSuccess(getActivity(), audioSingleBean)) {
            if (audioSingleBean.getData() != null) {
                //替换
                Collections.replaceAll(mData, mData.get(firstVisible), audioSingleBean.getData());
                if (AppManager.isAppOnForeground(getContext())) {
                    //切换数据
                    mAdapter.notifyItemChanged(firstVisible);
                } else {
                    //切换数据
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Runs 1 s later even if the reply failed: in the foreground it sends payload 1 and then
        // true to rebind and start the card, and in the background it calls playReplace.
        if (mRv != null) {
            mRv.postDelayed(() -> getActivity().runOnUiThread(() -> {
                if (AppManager.isAppOnForeground(getContext())) {
                    mAdapter.notifyItemChanged(firstVisible, 1);
                    mAdapter.notifyItemChanged(firstVisible, true);
                } else {
                    mAdapter.playReplace(firstVisible);
                }
            }), 1000);
        }
    }

    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }


    public void getResponse(String json) {
        // The indicators are closed first, so they also stop when the reply is not a success.
        finishRefreshAndLoadMore();
        AudioDataTimeBean listBean = JsonUtil.parse(json, AudioDataTimeBean.class);
        if (isSuccess(getContext(), listBean)) {
            List<AudioDataBean.AudioBean> list = listBean.getData().getAudioList();
            LogUtil.e("发现fragment-------------------发现作品列表-----获取：" + (list == null ? 0 : list.size()));
            LogUtil.e("发现fragment-------------------发现作品列表-----startTime：" + startTime + "-----endTime:" + endTime);
            // The server's window is kept and sent with the next request.
            startTime = listBean.getData().getStartTime();
            endTime = listBean.getData().getEndTime();

            // A fresh load resets the player's play list; the old cards are cleared only when the
            // new page is non-empty, so an empty refresh keeps what is shown.
            if (audio_id == 0) {
                MyXmPlayerManager.getInstance(getContext()).resetPlayList();
                if (list != null) {
                    if (list.size() != 0) {
                        mData.clear();
                    }
                    mSrl.setEnableLoadMore(true);
                }
                // When the list is empty here (first load, or a refresh that returned items), card
                // 0 is started 1 s after it is filled.
                if (mData.size() == 0) {
                    if (mRv != null) {
                        mRv.postDelayed(() -> {
                            firstVisible = 0;
                            mAdapter.notifyItemChanged(firstVisible, true);
                        }, 1000);
                    }
                }
                mSrl.setEnableRefresh(true);
                // On a fresh load the first card becomes current; on appends firstVisible is
                // unchanged.
                firstVisible = 0;
            }
            if (list != null) {
                mData.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            //把字幕信息存储进去
            for (int i = 0; i < mData.size(); i++) {
                // Subtitles are parsed once per card from its sound_text JSON into sentences, and
                // cards that already have a word list are skipped; a parse failure is logged and
                // leaves that card without subtitles.
                if (mData.get(i).getWordList() == null) {
                    try {
                        FlashResultBean flash = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                        mData.get(i).setWordList(flash.getFlash_result().getSentences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("什么-----------------" + e.getMessage());
                    }
                }
            }
        }
        LogUtil.e("getPageTitle-------------------mData.size()==0=" + (mData.size() == 0));
        // The empty view follows mData, so it also updates after a failed reply.
        llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
