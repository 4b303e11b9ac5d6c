/*
 * Builds a three-section album list for the home recommendation tab: adapter position 0 holds
 * recommended albums, 1 holds customized albums and 2 holds a paged "guess you like" list.
 * setListener calls getAlbumData, which fires three cached requests, and onRequestSuccess routes
 * each reply by its URL to a handler that replaces its own adapter slot. recommend_id and like_id
 * carry the id of the last album received and are sent as the cursor for the next request.
 * Pull-to-refresh resets both cursors and reloads everything, while load-more fetches only
 * position 2. EventBus messages re-request the recommended list, patch subscribe flags in
 * positions 1 and 2, or open an album detail.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAlbumMultipleItemQuickAdapter;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.multiple.HomeRecommendAlbumMultiItemEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeAlbumFragment extends BaseHomeRecommendFragment implements IRequestListener, OnRefreshLoadMoreListener {
    /**
     * Public and static, so it can be read without a fragment reference; it holds the window width
     * last written by any instance in initAdapter.
     */
    public static int widthPixels;
    //为你推荐Id
    private int recommend_id;
    //猜你喜欢Id
    private int like_id;

    /**
     * Handlers replace entries by index 0, 1 and 2, and the subscribe update reads entries 1 and
     * 2, so the data must always have at least three entries.
     */
    private HomeAlbumMultipleItemQuickAdapter mAdapter;

    /**
     * Accumulates every "like" page across load-more calls and is cleared only in onRefresh; each
     * new position 2 entity is handed this same list.
     */
    private List<AlbumDataBean.AlbumBean> likeAlbumList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registers both @Subscribe eventBus methods on the default bus.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void initAdapter() {
        // Created before any request is made, because handelLike calls addAll on it.
        likeAlbumList = new ArrayList<>();
        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        // Seeded with placeholder entries from DataServer so positions 0 to 2 exist before any
        // response arrives.
        mAdapter = new HomeAlbumMultipleItemQuickAdapter(DataServer.getHomeAlbumMultiItemEntityData());
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setNestedScrollingEnabled(false);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Starts the first load before the refresh listener is attached.
        getAlbumData();
        // Load-more only pages the "like" section; the other two sections change only on refresh.
        mSrl.setEnableLoadMore(true);
        mSrl.setOnRefreshLoadMoreListener(this);
    }


    @Subscribe
    public void eventBus(String msg) {
        // Re-requests with the current recommend_id, so it fetches the batch after the last album
        // shown.
        if (msg.equals("home_album_recommend_refresh")) {
            //刷新推荐列表
            getRecommendAlbumList();
        }
    }

    /**
     * 更新单个专辑订阅和取消订阅
     */
    @Subscribe
    public void eventBus(EventBusBean event) {
        // Events of any other type are ignored.
        if (event.getType() == EventType.DISCOVER_TYPE) {
            //主页更新订阅
            try {

                switch (event.getTarget()) {

                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        //更新推荐页
                        String msg = (String) event.getObject();
                        // Payload is "flag,albumId", e.g. "1,42" gives mm[0]="1" and mm[1]="42"; a
                        // payload without a comma throws and lands in the catch below.
                        String[] mm = msg.split(",");
                        LogUtil.e("订阅---更新-----推荐页更新订阅---------------已接收到消息---是否订阅:" + mm[0] + "--------Album_id:" + mm[1]);
                        List<AlbumDataBean.AlbumBean> customizeList = mAdapter.getData().get(1).getPrivateAlbumList();
                        List<AlbumDataBean.AlbumBean> likeList = mAdapter.getData().get(2).getLikeAudioList();
                        // The album id (mm[1]) is passed before the flag (mm[0]), matching
                        // updateSubscribe's parameter order.
                        updateSubscribe(customizeList, Integer.parseInt(mm[1]), Integer.parseInt(mm[0]), 1);
                        updateSubscribe(likeList, Integer.parseInt(mm[1]), Integer.parseInt(mm[0]), 2);
                        break;
                    case EventType.CLICK_TO_ALBUM_DETAIL:
                        //获取专辑详情
                        getAlbumDetail((Integer) event.getObject());
                        break;
                }
            } catch (Exception e) {
                // Any cast, split, parse or index failure is logged and swallowed here, so the
                // event does not propagate an exception.
                e.printStackTrace();
                LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
            }
        }
    }

    /**
     * 更新单个专辑订阅和取消订阅
     */
    private void updateSubscribe(List<AlbumDataBean.AlbumBean> mList, int album_id, int is_subscribe, int type) {
        // Stops at the first album with a matching id; if none matches, nothing changes and no
        // redraw happens.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == album_id) {
                mList.get(i).setIsSubscribe(is_subscribe);
                HomeRecommendAlbumMultiItemEntity homeRecommend = new HomeRecommendAlbumMultiItemEntity(type);
                if (type == 1) {
                    homeRecommend.setPrivateAlbumList(mList);
                } else {
                    homeRecommend.setLikeAudioList(mList);
                }
                // The adapter position equals type (1 or 2), and mList is passed as the payload
                // for a partial rebind of that row.
                mAdapter.notifyItemChanged(type,mList);
                break;
            }
        }
    }

    /**
     * 为你推荐
     *
     */
    private void getRecommendAlbumList() {
        Map<String, Object> param = new HashMap<>();
        // 0 on the first load and after a refresh; otherwise it is the last album id from the
        // previous recommended response.
        param.put("id", recommend_id);
        LogUtil.e("首页----推荐----合集---------为你推荐--------参数：" + JsonUtil.toJsonString(param) + "--url=https://api.example/api/v1/audio/getUserLikeAlbum");
        // The reply comes back through onRequestSuccess with this exact URL string, which must
        // match its case label there.
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getUserLikeAlbum", param, HomeAlbumFragment.this);

    }


    private void getAlbumData() {
        // The three requests are sent back to back without waiting, so replies may arrive in any
        // order; each handler writes only its own slot.
        getRecommendAlbumList();
        //私人订制专辑列表
        Map<String, Object> param = new HashMap<>();
        LogUtil.e("首页----推荐----合集---------私人订制--------url=https://api.example/api/v1/audio/getRemarkAlbum");
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getRemarkAlbum", param, HomeAlbumFragment.this);
        getLikeAlbumList();

    }

    /**
     * 猜你喜欢
     */
    private void getLikeAlbumList() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", like_id);
        LogUtil.e("首页----推荐----合集---------猜你喜欢--------参数：" + JsonUtil.toJsonString(param) + "--url=https://api.example/api/v1/audio/getRecommandAlbumList");
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getRecommandAlbumList", param, HomeAlbumFragment.this);
    }


    @Override
    public void onRequestSuccess(String url, String response) {

        switch (url) {
            case "https://api.example/api/v1/audio/getUserLikeAlbum"://为你推荐
                handelRecommend(response);
                break;
            case "https://api.example/api/v1/audio/getRemarkAlbum"://私人订制
                handelCustomize(response);
                break;
            case "https://api.example/api/v1/audio/getRecommandAlbumList"://猜你喜欢
                handelLike(response);
                break;
            default:
                break;
        }
        // Runs after every reply, including unmatched URLs, so the first of the three replies
        // already ends the refresh or load-more state.
        finishRefreshAndLoadMore();
    }

    /**
     * 为你推荐
     */
    private void handelRecommend(String response) {
        AlbumDataBean albumDataBean = JsonUtil.parse(response, AlbumDataBean.class);
        LogUtil.e("首页----推荐----合集---------为你推荐--------response：" + response);
        if (isSuccess(getContext(), albumDataBean)) {
            HomeRecommendAlbumMultiItemEntity homeRecommend = new HomeRecommendAlbumMultiItemEntity(0);
            homeRecommend.setRecommendAlbumList(albumDataBean.getData());
            // Replaces position 0 wholesale with the new batch instead of appending.
            mAdapter.setData(0, homeRecommend);
            if (albumDataBean.getData().size() > 0) {
                // The cursor becomes the id of the last album, e.g. ids [5, 9, 12] give 12; an
                // empty batch leaves the cursor unchanged.
                recommend_id = albumDataBean.getData().get(albumDataBean.getData().size() - 1).getId();
            }
        }
    }

    /**
     * 私人订制
     */
    private void handelCustomize(String response) {
        AlbumDataBean albumDataBean = JsonUtil.parse(response, AlbumDataBean.class);
        LogUtil.e("首页----推荐----合集---------私人订制--------response：" + response);
        if (isSuccess(getContext(), albumDataBean)) {
            HomeRecommendAlbumMultiItemEntity homeRecommend = new HomeRecommendAlbumMultiItemEntity(1);
            homeRecommend.setPrivateAlbumList(albumDataBean.getData());
            // No cursor is kept here, so every refresh asks for the customized list without
            // parameters.
            mAdapter.setData(1, homeRecommend);
        }
    }

    /**
     * 猜你喜欢
     */
    private void handelLike(String response) {
        LogUtil.e("首页----推荐----合集---------猜你喜欢--------response：" + response);
        AlbumDataBean albumDataBean = JsonUtil.parse(response, AlbumDataBean.class);
        if (isSuccess(getContext(), albumDataBean)) {
            HomeRecommendAlbumMultiItemEntity homeRecommend = new HomeRecommendAlbumMultiItemEntity(2);
            // Appends rather than replaces, so after pages of 10 and 10 the row shows all 20
            // albums.
            likeAlbumList.addAll(albumDataBean.getData());
            homeRecommend.setLikeAudioList(likeAlbumList);
            if (albumDataBean.getData().size() > 0) {
                like_id = albumDataBean.getData().get(albumDataBean.getData().size() - 1).getId();
            } else {
                if (mSrl != null) {
                    // An empty page marks the end of paging; like_id stays at its previous value.
                    mSrl.setNoMoreData(true);
                }
            }
            // Slot 2 is re-set even on an empty page, so the row still shows the accumulated list.
            mAdapter.setData(2, homeRecommend);
        }
    }


    @Override
    public void onRequestError() {
        // A failed request changes no data but still ends any refresh or load-more state.
        finishRefreshAndLoadMore();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses like_id, so it requests the page after the last "like" album received.
        getLikeAlbumList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        recommend_id = 0;
        like_id = 0;
        // Must be cleared before reloading because handelLike appends to this list; otherwise the
        // first page would be added after old pages.
        likeAlbumList.clear();
        getAlbumData();

    }


}
