/*
 * Shows search results as a paged, snapping list of audio items and keeps one of them, the item at
 * index firstVisible, as the current one for playback. When scrolling stops, the snapped item
 * becomes current: the old one is stopped and the new one is notified with payload true. Likes,
 * paging and the next-audio request go to the server, and each reply updates mData and the
 * adapter. EventBus messages from other screens change subscribe, like, play and delete state in
 * the same list. mData and firstVisible are shared by all of these paths, so any removal or
 * replacement moves what firstVisible points at.
 */
package com.sollerix.listening.appui.activity.homepage.search.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchDiscoverAdapter;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioSingleBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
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
 * 搜索  - 发现
 */
public class SearchDiscoverFragment extends BaseFragment implements OnLoadMoreListener, IRequestListener {

    /**
     * Filled by the ButterKnife binding created in onCreateView and set back to null when
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Holds the binding from onCreateView so that onDestroyView can release the view fields.
     */
    Unbinder unbinder;
    private SearchDiscoverAdapter mAdapter;
    /**
     * This is the list instance the adapter is built with in initAdapter, so the removals, addAll
     * and replaceAll calls below are what the adapter shows after its notify calls. getInstance
     * and setData replace the reference, not the contents.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private MyPagerSnapHelper snapHelper;
    private WrapContentLinearLayoutManager manager;
    /**
     * Set by setData and sent with every load-more request, so later pages match the same search.
     */
    private String keyword;
    //滚动
    private boolean isScrolling;

    //加载更多时列表最后一个作品的id
    private int audio_id = 0;
    /**
     * Index into mData of the current item. notifyPlay checks it against -1 and the list size, but
     * itemClick and the scroll listener overwrite it with plain adapter positions.
     */
    private int firstVisible = 0; //第一个可见数据的下标

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds mRv and mSrl. Both stay null until this has run.
        View view = inflater.inflate(R.layout.fragment_rv_padding_4_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets the starting list before the view exists. initAdapter later hands this same list to the
     * adapter.
     */
    public static SearchDiscoverFragment getInstance(List<AudioDataBean.AudioBean> mData) {
        SearchDiscoverFragment mFragment = new SearchDiscoverFragment();
        mFragment.mData = mData;
        return mFragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Pull-to-refresh stays off. Load-more stays off until setData receives a full page of 20.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableLoadMore(false);
        // Blocks touches on the list while a request is running, so positions cannot change under
        // an ongoing load.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnLoadMoreListener(this);
        //停止和滚动时触发
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change counts as scrolling. Only the idle branch below clears the
                // flag.
                isScrolling = true;

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //当前的列表滚动停止


                        // The snap helper returns the view centred after the fling. Its adapter
                        // position is the candidate for the new current item.
                        final View view = snapHelper.findSnapView(manager);

                        isScrolling = false;

                        final int position = recyclerView.getChildAdapterPosition(view);

                        //开始播放：播放当前视图
                        if (firstVisible != position) {
                            //当前播放的与新的不同，才切换
                            notifyPlay(false); //停止之前的播放和后台播放


                            // After a 300 ms delay the new position becomes current and receives
                            // payload true, the same payload notifyPlay(true) uses. Example: with
                            // item 0 playing, a swipe to item 1 stops item 0 at once, and about
                            // 300 ms later firstVisible becomes 1 and item 1 is notified.
                            mRv.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    firstVisible = position;
                                    LogUtil.e("滚动---------firstVisible---开停-----开始播放：" + firstVisible);
                                    mAdapter.notifyItemChanged(firstVisible, true);
                                }
                            }, 300);
                        }
                        break;
                }

                LogUtil.e("滚动---------firstVisible---开停-----isScrolling：" + isScrolling);

            }
        });

        // Relies on mAdapter already being built by initAdapter.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_like: //喜欢
                        // Items whose id is -1 never send a like request.
                        if (mData.get(position).getId() == -1) return;
                        // Sends the opposite of the current state: isPraised 1 sends 0 (remove),
                        // and any other value sends 1 (add).
                        praiseAction(position, mData.get(position).getIsPraised() == 1 ? 0 : 1);
                        break;
                    case R.id.ll_transmit:
                        // The share dialog always receives the same fixed link, image, title and
                        // text, whichever item was tapped.
                        Bitmap shareLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        new ShareWXNewDialog(getContext(), DjInfoModel.getInstance(getActivity()), "http://app.example/index.html", "https://pic3.zhimg.com/v2-4c1d26810ba8a85a197f6f283bfa88f6_r.jpg", "倾耳", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", shareLogo).show();

                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted DISCOVER_TYPE event also reaches this fragment's own subscriber. Its
                // target has no case in that switch, so it changes nothing here.
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setType(EventType.DISCOVER_TYPE);
                mEventBusBean.setTarget(EventType.SEARH_AUDIO_CLICK_DETAIL);
                mEventBusBean.setObject(position);
                EventBus.getDefault().post(mEventBusBean);
                itemClick(position);
            }
        });
    }

    /**
     * The pager snap helper makes each scroll settle on a single item. The adapter receives mData
     * and an image height computed from the window.
     */
    private void initAdapter() {
        snapHelper = new MyPagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        mAdapter = new SearchDiscoverAdapter(R.layout.item_discover, mData, Utils.getBigImgHeight(getActivity().getWindow()));
        manager = new WrapContentLinearLayoutManager(getContext());
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 6, R.color.color_f6f6f6));
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so the binding
        // has to come first.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.layout_search_empty_new);
    }



    //点赞/取消点赞
    public void praiseAction(int like_index, int isPraise) {
        // Sends JSON type 1 and the item id. The endpoint is chosen by isPraise, and only a
        // successful reply reaches likeResponse, which applies the change.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("id", mData.get(like_index).getId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        String url = isPraise == 1 ? "https://api.example/api/v1/praise/addPraise" : "https://api.example/api/v1/praise/removePraise";
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(params));

        OkGo.<String>post(url).headers("devices", "ANDROID")
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("发现fragment------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                likeResponse(response.body(), like_index, isPraise);
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request is only logged, so the item keeps its earlier like state.
                super.onError(response);
                LogUtil.e("发现fragment------------------------------------------点赞------onError---点赞:" + response.message());
            }
        });
    }

    //点赞 回调返回
    private void likeResponse(String json, int like_index, int isPraise) {
        // Changes the item only when the reply reports success. The count shown is the server's
        // value in result.getData(), which is also passed as the notify payload.
        PraiseBean result = JsonUtil.parse(json, PraiseBean.class);
        if (isSuccess(getContext(), result)) {
            mData.get(like_index).setIsPraised(isPraise);
            mData.get(like_index).setPraise_count(result.getData());
            mAdapter.notifyItemChanged(like_index, result.getData());
        }
    }


    //EventBus事件传递
    @Subscribe
    public void eventBus(String callMsg) {
        // Handles three plain-string messages. "discover_play_complete" asks for the audio that
        // follows the current item, and onRequestSuccess handles the reply.
        if (callMsg.equals("discover_play_complete")) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mData.get(firstVisible).getId());
            RequestUtils.requestBy(getActivity(), "https://api.example/api/v1/audio/getNextAudio", map, this);
            return;
        }
        // Runs only when the stored "logined" flag is true. It reports the current item's id,
        // album and user to the server.
        if (callMsg.equals("SET_HAS_SHOW")) {
            if (!SPUtils.getInstance().getBoolean("logined")) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", mData.get(firstVisible).getId());
            map.put("album_id", mData.get(firstVisible).getAlbum_id());
            map.put("user_id", mData.get(firstVisible).getUser_id());
            LogUtil.e("发现----播放------------设为已播---------------参数：" + JsonUtil.toJsonString(map));
            RequestUtils.requestBy(getActivity(), "https://api.example/api/v1/audio/showAudio", map, this);
        }

        // Stores false under "close_audio_play" and stops the current item. The toast appears only
        // while this fragment is not hidden.
        if (callMsg.equals("TOAST_CLOSE_AUTO_PLAY")) {
            SPUtils.getInstance().put("close_audio_play", false, true); //自动播放已关闭
            notifyPlay(false);
            if (!isHidden()) { //非隐藏，当前在播放界面
                ToastUtils.makeToast("已关闭自动播放");
            }
        }

    }


    /**
     * 处理订阅、点赞、播放和删除的事件
     */
    @Subscribe
    public void eventBus(EventBusBean messageBean) {
        // Reacts only to DISCOVER_TYPE events. A payload of the wrong type or format raises an
        // exception inside the try, which is logged instead of propagated.
        if (messageBean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (messageBean.getTarget()) {
                    case EventType.NOTIFY_SUBSCRIBE_STATUS://订阅状态变化
                        // The object is expected as "subscribeState,albumId,subscribeCount". Every
                        // item of that album is updated.
                        String isSubscribe = (String) messageBean.getObject();
                        // Example payload "1,42,10": every item with album 42 gets isSubscribe 1
                        // and subscribeCount 10. The adapter is not notified here.
                        String[] arr = isSubscribe.split(",");
                        LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + arr[0] + "--------Album_id:" + arr[1]);
                        for (AudioDataBean.AudioBean temp : mData
                        ) {
                            if (temp.getAlbum_id() == Integer.parseInt(arr[1])) {
                                temp.getAudioAlbum().setIsSubscribe(Integer.parseInt(arr[0]));
                                temp.getAudioAlbum().setSubscribeCount(Integer.parseInt(arr[2]));
                            }
                        }
                        break;
                    case EventType.AUDIO_DETAIL_IS_PRAISE: //点赞/取消点赞
                        notifyPraiseDis(messageBean);
                        break;
                    // Both targets carry a Boolean: true starts the current item and false stops
                    // it.
                    case EventType.DISCOVER_PAGE_SELECT_STATUS: //播放/暂停
                    case EventType.AUDIO_DETAIL_PLAY_PAUSE:
                        notifyPlay((boolean) messageBean.getObject());
                        break;
                    case EventType.DELETE_AUDIO_NOTIFY: //删除作品
                        // Removes only the first item with that id and notifies the adapter at its
                        // index. This local variable hides the audio_id field.
                        int audio_id = (int) messageBean.getObject();
                        for (int i = 0; i < mData.size(); i++) {
                            if (audio_id == mData.get(i).getId()) {
                                mData.remove(i);
                                mAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------搜索列表删除出错---:" + e.getMessage());
            }


        }
    }

    private void notifyPraiseDis(EventBusBean messageBean) {
        String isPraise = (String) messageBean.getObject();
        String[] arr = isPraise.split(",");
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == Integer.parseInt(arr[0])) {
                mData.get(i).setIsPraised(Integer.parseInt(arr[1]));
                mData.get(i).setPraise_count(Integer.parseInt(arr[2]));
                int index = i;
                getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(index));
                break;
            }
        }
    }

    private void notifyDelAudio(EventBusBean messageBean) {
        // The payload is {entry type, audio id}. Only type 3, the from_type that itemClick sends,
        // removes anything, and it does so after a 700 ms delay.
        int[] arr = (int[]) messageBean.getObject();
        LogUtil.e("在详情页删除--------------------搜索列表删除---进详情页类型:" + arr[0] + "--------audio_id:" + arr[1]);
        if (arr[0] == 3) {
            LogUtil.e("在详情页删除--------------------搜索列表删除---来自搜索列表");
            mRv.postDelayed(() -> {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getId() == arr[1]) {
                        mData.remove(i);
                        mAdapter.notifyItemRemoved(i);
                        LogUtil.e("在详情页删除--------------------搜索列表删除---列表找到");
                        break;
                    }
                }
            }, 700);
        }
    }

    /**
     * 列表跳转
     *
     * @param position
     */
    private void itemClick(int position) {
        // Stops the old item only when another item was tapped. The tapped item then becomes
        // current, and the detail screen opens with its id and from_type 3.
        if (firstVisible != -1 && firstVisible != position) {
            notifyPlay(false);
        }
        firstVisible = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_discover", true);
        bundle.putInt("from_type", 3);
        bundle.putInt("audio_id", mData.get(position).getId());
        openActivity(NewAudioDetailActivity.class, bundle);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the current item. onResume starts it again.
        notifyPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyPlay(true);
    }

    /**
     * Replaces the list and the keyword and resets the paging cursor to 0. Because mAdapter is
     * used directly, initAdapter must already have run.
     */
    public void setData(List<AudioDataBean.AudioBean> audioList, String keyword) {
        this.mData = audioList;
        this.keyword = keyword;
        audio_id = 0;
        if (mSrl != null) {
            // The size check is always at least 0, so only the upper bound matters. For example,
            // 12 results set no-more-data, while 20 results turn load-more on.
            if (audioList.size() >= 0 && audioList.size() < 20) {
                mSrl.setNoMoreData(true);
            } else {
                mSrl.setNoMoreData(false);
                mSrl.setEnableLoadMore(true);
            }
        }

        setWordLit();
        mAdapter.setNewData(audioList);
    }

    //切换    firstVisible
    private void notifyPlay(boolean isAction) {
        // Does nothing unless firstVisible is not -1 and is below mData.size().
        if (firstVisible != -1 && firstVisible < mData.size()) { //firstVisible可用
            LogUtil.e("滚动-----mViewPager切换---------------切换" + isAction);
            if (isAction) { //firstVisible是存在的，所以开始播放
                // In the foreground, payload true makes the adapter rebind the item to play. In
                // the background, the adapter's playBackGround is called directly instead.
                if (AppManager.isAppOnForeground(getContext())) { //在前台---展示视图
                    LogUtil.e("后台播放----------切换----------------获取下一个声音---notifyItemChanged方式播放下一个");
                    mAdapter.notifyItemChanged(firstVisible, isAction);
                } else { //应用在后台——直接播放
                    LogUtil.e("后台播放----------切换----------------获取下一个声音---应用在后台----调方法播放下一个");
                    mAdapter.playBackGround(firstVisible);
                }
            } else {
                mAdapter.stopPlay(firstVisible);
            }
        }
    }

    /**
     * mSrl may already be null after unbinding, hence the check before finishing load-more.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl != null) {
            mSrl.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped first, while the adapter and the list are still present.
        notifyPlay(false);
        // Clears and nulls the adapter's static searchModelMap, which is shared beyond this
        // fragment's instance.
        SearchDiscoverAdapter.searchModelMap.clear();
        SearchDiscoverAdapter.searchModelMap = null;
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        try {
            // The id of the last item is the cursor for the next page. On an empty list the get
            // throws and is caught, so no request is sent and the load-more indicator is not
            // finished.
            audio_id = mData.get(mData.size() - 1).getId();
            getAudioList();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSuccess(String url, String json) {
        // Receives replies to the RequestUtils calls made in eventBus(String). The showAudio reply
        // is only logged.
        switch (url) {
            case "https://api.example/api/v1/audio/showAudio":
                LogUtil.e("发现----播放------------设为已播---------------onSuccess：" + json);
                break;
            case "https://api.example/api/v1/audio/getNextAudio":
                LogUtil.e("发现----播放------------获取下一个声音---------------onSuccess：" + json);
                AudioSingleBean response = JsonUtil.parse(json, AudioSingleBean.class);
                if (isSuccess(getActivity(), response)) {
                    if (response.getData() != null) {
                        // replaceAll swaps every element equal to the current item for the
                        // returned audio. Whether or not data comes back, playback restarts on the
                        // current item after 500 ms.
                        Collections.replaceAll(mData, mData.get(firstVisible), response.getData());
                        mAdapter.notifyItemChanged(firstVisible);
                        mRv.postDelayed(() -> notifyPlay(true), 500);
                    } else {
                        mRv.postDelayed(() -> notifyPlay(true), 500);
                    }
                } else {
                    mRv.postDelayed(() -> notifyPlay(true), 500);
                }
                break;
        }
    }

    /**
     * Posts the cursor id and keyword as JSON. Success goes to getResponse, and failure only
     * clears the loading indicators.
     */
    private void getAudioList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", audio_id);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("搜索-------------------发现作品列表--参数：" + JsonUtil.toJsonString(map));
        LogUtil.e("搜索-------------------发现作品列表--url：https://api.example/api/v1/search/searchAudio");
        OkGo.<String>post("https://api.example/api/v1/search/searchAudio").headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("搜索-------------------发现作品列表-----onSuccess：" + response.body());
                        getResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("搜索-------------------发现作品列表-----onError：" + response.body());
                        finishRefreshAndLoadMore();
                    }
                });
    }

//发现 上拉加载更多
    public void getResponse(String json) {
        // The indicators are finished before parsing, so they stop even when the reply reports
        // failure.
        finishRefreshAndLoadMore();
        AudioDataBean response = JsonUtil.parse(json, AudioDataBean.class);
        if (isSuccess(getContext(), response)) {
            List<AudioDataBean.AudioBean> list = response.getData();
            LogUtil.e("搜索-------------------发现作品列表-----获取：" + list.size());
            mData.addAll(list);
            // A short page ends paging. For example, with 20 items already shown and 8 returned,
            // items 20 to 27 are inserted and no-more-data is set.
            if (list.size() < 20 && mSrl != null) {
                mSrl.setNoMoreData(true);
            }
            for (int i = 0; i < list.size(); i++) { //插入
                mAdapter.notifyItemInserted(mData.indexOf(list.get(i)));
            }
            setWordLit();
        }
    }

    /**
     * Fills in wordList for each item that has none by parsing its sound_text JSON into sentences.
     */
    private void setWordLit() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getWordList() == null) {
                try {
                    FlashResultBean flashResultBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                    mData.get(i).setWordList(flashResultBean.getFlash_result().getSentences());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("什么-----------------" + e.getMessage());
                }

            }
        }
    }


    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }
}
