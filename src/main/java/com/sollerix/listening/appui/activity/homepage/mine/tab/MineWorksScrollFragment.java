/*
 * Shows one user's works as a horizontal RecyclerView that pages like a ViewPager, with three
 * pages: 0 is the category 1 audio list, 1 is the category 2 (DJ) list, and 2 is the album list.
 * The three lists live inside the shared entries of mData, so the adapter, the request callbacks
 * and the EventBus handler all read and change the same objects. setData must run first: it builds
 * mData and mAdapter, then upDateUser clears all three lists and starts the three requests.
 * Afterwards, curSelectedIndex (set by the scroll listener or setSelectTab) decides which list
 * onRefresh, onLoadMore and loadMore fetch.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineItemRvAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.CenterLayoutManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.WrapHeightRecyclerView;
import com.sollerix.listening.widget.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人主页内一个fragment里有3类型的recycleView
 */
public class MineWorksScrollFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Set by ButterKnife in onCreateView and set back to null by unbinder.unbind() in
     * onDestroyView; resetHeight is called on it whenever the shown page changes.
     */
    @BindView(R.id.rv)
    WrapHeightRecyclerView mRv;

    /**
     * Page index 0..2 of the page now shown; the refresh and load-more switches read it to choose
     * a request.
     */
    private int curSelectedIndex;
    /**
     * Holds the entries returned by DataServer.getMineDataList(); the code reads indexes 0, 1 and
     * 2, so that list needs at least three entries.
     */
    private List<MineDataListBean> mData;
    private MineItemRvAdapter mAdapter;
    Unbinder unbinder;
    private CenterLayoutManager layoutManager;
    /**
     * Paging cursor: 0 asks for the first page, and after each non-empty response it holds the id
     * of the last item received.
     */
    private int audio_id;   //有声书
    private int dj_audio_id; //广播剧
    /**
     * Updated to the id of the last album after each non-empty album response.
     */
    private int album_id; //专辑
    private String user_id;
    private WrapHeightViewPager mViewPager;
    private int type;

    /**
     * Stores the pager, user id and type directly on the new instance; a non-zero type gives the
     * list a bottom margin in setData.
     */
    public static MineWorksScrollFragment getInstance(WrapHeightViewPager mViewPager, String user_id, int type) {
        MineWorksScrollFragment mineWorksFragment = new MineWorksScrollFragment();
        mineWorksFragment.mViewPager = mViewPager;
        mineWorksFragment.user_id = user_id;
        mineWorksFragment.type = type;
        return mineWorksFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_works_scroll, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this root view with the pager at position 0, but only when a pager was passed
        // to getInstance.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 0);
        }
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        // Builds a new list each time the view is set up, so entries from an earlier view are not
        // reused.
        mData = new ArrayList<>();
        mData.addAll(DataServer.getMineDataList());
        // Registers before any request starts, so refresh and delete events can reach this
        // fragment; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        if (type != 0) {
            // Adds a 78dp bottom margin for any non-zero type; the cast requires the parent to
            // give MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRv.getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(78));
        }
        // Must come before upDateUser, which calls mAdapter.notifyDataSetChanged and would fail on
        // a null adapter.
        initAdapter();
        upDateUser(user_id);
    }

    /**
     * 切换个人主页的数据集
     */
    public void upDateUser(String user_id) {
        // The tags contain the user id, so the old requests are cancelled with the previous
        // this.user_id before it is replaced; otherwise a late response for the old user could be
        // added to the new user's lists.
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioList1" + this.user_id);
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioList2" + this.user_id);
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioAlbumList" + this.user_id);
        this.user_id = user_id;
        // All cursors go back to 0, so each of the three requests below starts from the first
        // page.
        curSelectedIndex = 0;
        audio_id = 0;
        dj_audio_id = 0;
        album_id = 0;
        //切换数据集，先清空以前的
        mData.get(0).getAudioList().clear();
        mData.get(1).getDJList().clear();
        mData.get(2).getBookList().clear();
        mAdapter.notifyDataSetChanged();

        //重新获取各频道recycleView的数据
        getAudioList();
        getDJList();
        getBookListenerList();
    }

    private void initAdapter() {
        // Snaps the horizontal list one full item at a time, so each item behaves as one page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRv);
        mAdapter = new MineItemRvAdapter(R.layout.item_rv, mData, mRv);
        mRv.setNestedScrollingEnabled(true);
        mRv.setAdapter(mAdapter);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is -1 while no item is fully visible, for example in the middle of a swipe,
                // so the index only changes once a page is fully shown.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                LogUtil.e("模拟viewpage------------------firstCompletelyVisibleItemPosition：" + firstCompletelyVisibleItemPosition);
                if (firstCompletelyVisibleItemPosition != -1) {
                    curSelectedIndex = firstCompletelyVisibleItemPosition;
                    LogUtil.e("个人主页--------切换tag-------1--addOnScrollListener---user_id：" + user_id);
                    //通知切换tag：用户id，选中的tab位置，类型
                    MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE, EventType.MINE_TAB_SELECTED, user_id + "," + firstCompletelyVisibleItemPosition + "," + type);
                    mRv.resetHeight(firstCompletelyVisibleItemPosition);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores taps that come inside the fast double-click window.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
            }
        });
    }

    /**
     * getAudioList(1 有声书 2 广播剧)
     */
    public void getAudioList() {
        // Cancels a category 1 request still running for this user, so two pages cannot arrive out
        // of order and move the cursor wrongly.
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioList1" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("category", 1);
        params.put("id", audio_id);
        params.put("user_id", user_id);
        // The body is JSON such as {"category":1,"id":0,"user_id":...}, where id is the current
        // cursor.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据-getAudioList---参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/audio/getAudioList")//
                .headers("devices", "ANDROID")//
                .upRequestBody(body)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.audiobook.example/api/v1/audio/getAudioList1" + user_id + "_" + audio_id)
                .tag("https://api.audiobook.example/api/v1/audio/getAudioList1" + user_id)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        AudioDataBean result = JsonUtil.parse(response.body(), AudioDataBean.class);
                        // If isSuccess rejects the result, the list and the cursor are left
                        // unchanged.
                        if (!isSuccess(getContext(), result)) {
                            finishLoad();
                            return;
                        }
                        LogUtil.e("有声书-----------------------获取测试数据-getAudioList---result.getData().size()：" + result.getData().size());

                        //拿到最后一个id上拉加载
                        if (result.getData().size() > 0) {
                            // Cursor 0 means this is a first page, so it replaces the old items;
                            // later pages are appended. Example: the first page has ids 31, 27,
                            // 20, so the cursor becomes 20, and the next call sends id 20 and
                            // appends its results.
                            if (audio_id == 0) {
                                mData.get(0).getAudioList().clear();
                            }
                            mData.get(0).getAudioList().addAll(result.getData());
                            // Rebinds only page 0 and leaves the other two pages untouched.
                            mAdapter.notifyItemChanged(0);
                            audio_id = result.getData().get(result.getData().size() - 1).getId();
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-getAudioList---onError：" + response.body());
                        finishLoad();
                    }

                });
    }


    /**
     * getDJList
     */
    private void getDJList() {
        // Same flow as getAudioList, but for category 2, using dj_audio_id as the cursor, page 1
        // and its own tag and cache key.
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioList2" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("category", 2);
        params.put("id", dj_audio_id);
        params.put("user_id", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据-getDJList---参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/audio/getAudioList")//
                .headers("devices", "ANDROID")//
                .upRequestBody(body)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.audiobook.example/api/v1/audio/getAudioList2" + user_id + "_" + dj_audio_id)
                .tag("https://api.audiobook.example/api/v1/audio/getAudioList2" + user_id)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        AudioDataBean result = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (!isSuccess(getContext(), result)) {
                            finishLoad();
                            return;
                        }
                        LogUtil.e("有声书-----------------------获取测试数据-getDJList---result.getData().size()：" + result.getData().size());
                        if (result.getData().size() > 0) {
                            if (dj_audio_id == 0) {
                                mData.get(1).getDJList().clear();
                            }
                            mData.get(1).getDJList().addAll(result.getData());
                            mAdapter.notifyItemChanged(1);
                            dj_audio_id = result.getData().get(result.getData().size() - 1).getId();
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-getDJList---onError：" + response.body());
                        finishLoad();
                    }

                });
    }


    /**
     * getBookListenerList
     */
    private void getBookListenerList() {
        OkGo.getInstance().cancelTag("https://api.audiobook.example/api/v1/audio/getAudioAlbumList" + user_id);
        Map<String, Object> params = new HashMap<>();
        // Sends only user_id and no cursor, so each call asks for the same whole album list.
        params.put("user_id", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据-getBookListenerList---参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/audio/getAudioAlbumList")//
                .headers("devices", "ANDROID")//
                .cacheKey("https://api.audiobook.example/api/v1/audio/getAudioAlbumList" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag("https://api.audiobook.example/api/v1/audio/getAudioAlbumList" + user_id)
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        AlbumDataBean result = JsonUtil.parse(response.body(), AlbumDataBean.class);
                        if (!isSuccess(getContext(), result)) {
                            finishLoad();
                            return;
                        }
                        LogUtil.e("有声书-----------------------获取测试数据-getBookListenerList---result.getData().size()：" + result.getData().size());
                        // Replaces the list instead of appending, so fetching again on page 2
                        // reloads it rather than growing it.
                        mData.get(2).getBookList().clear();
                        mData.get(2).getBookList().addAll(result.getData());
                        mAdapter.notifyItemChanged(2);
                        //续接id
                        if (result.getData().size() > 0) {
                            album_id = result.getData().get(result.getData().size() - 1).getId();
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-getBookListenerList---onError：" + response.body());
                        finishLoad();
                    }

                });
    }


    @Subscribe
    public void eventBus(String bus) {

    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        // Events of any other type are ignored.
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            switch (bean.getTarget()) {
                case EventType.AUDIO_JOIN_ALBUM_NOTIFY:  //刷新
                    refresh();
                    break;
                case EventType.DELETE_AUDIO_NOTIFY://删除
                    // The event object must be an Integer holding an audio id; any other object
                    // makes this cast throw.
                    int audio = (int) bean.getObject();
                    List<AudioDataBean.AudioBean> data = mData.get(0).getAudioList();
                    // Searches only the page 0 list and removes only the first item with a
                    // matching id, then returns; if no id matches, nothing changes.
                    for (int i = 0; i < data.size(); i++) {
                        if (audio == data.get(i).getId()) {
                            data.remove(i);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setData; unbind also sets mRv to null, which is why
        // setSelectTab checks it.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void setSelectTab(int index) {
        // mRv is null before onCreateView and after onDestroyView, so a call made at those times
        // does nothing.
        if (mRv == null) {
            return;
        }
        // Sets the index directly instead of waiting for the scroll listener to report the new
        // position.
        mRv.scrollToPosition(index);
        curSelectedIndex = index;
        mRv.resetHeight(index);
    }

    public int getCurSelectedIndex() {
        return curSelectedIndex;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pages 0 and 1 reset their cursor so that the first page replaces the list; page 2 has no
        // cursor and always replaces its list.
        switch (curSelectedIndex) {
            case 0:
                audio_id = 0;
                getAudioList();
                break;
            case 1:
                dj_audio_id = 0;
                getDJList();
                break;
            case 2:
                getBookListenerList();
                break;

        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Pages 0 and 1 continue from their stored cursor; page 2 reloads the whole album list.
        switch (curSelectedIndex) {
            case 0:
                getAudioList();
                break;
            case 1:
                getDJList();
                break;
            case 2:
                getBookListenerList();
                break;

        }
    }

    public void refresh() {
        // Clears and refills the same list object the adapter was given, so the adapter sees the
        // new entries without being rebuilt.
        mData.clear();
        mData.addAll(DataServer.getMineDataList());
        mAdapter.notifyDataSetChanged();
        // Both cursors are reset, but only the page 0 list is fetched again here.
        audio_id = 0;
        dj_audio_id = 0;
        getAudioList();
    }

    /**
     * Same as onLoadMore for pages 0 and 1; page 2 starts no request.
     */
    public void loadMore() {
        switch (curSelectedIndex) {
            case 0:
                getAudioList();
                break;
            case 1:
                getDJList();
                break;
            case 2:
                finishLoad();
                break;

        }
    }

    private void finishLoad() {

    }
}
