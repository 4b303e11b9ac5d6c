/*
 * Shows one user's works as three horizontally paged lists in a snapping RecyclerView: slot 0
 * holds category 1 audio, slot 1 category 2 audio and slot 2 albums. A first load runs as a chain:
 * getAudioList fills slot 0 and, from either its success or its error callback, starts getDJList,
 * which in turn starts getBookListenerList, so the three requests go out one after another. The
 * two audio lists page by the id of the last item received, kept in audio_id and dj_audio_id, and
 * every callback posts a finish-load event. Scrolling reports the visible page and resizes the
 * list, and EventBus messages trigger a reload or drop deleted items.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class MineWorksFragment extends BaseFragment {
    @BindView(R.id.rv)
    WrapHeightRecyclerView mRv;
    Unbinder unbinder;
    /**
     * Filled in setData from DataServer.getMineDataList; entries 0, 1 and 2 are read directly as
     * the three pages, so the list must hold at least three entries.
     */
    private List<MineDataListBean> mData;
    private MineItemRvAdapter mAdapter;

    private WrapHeightViewPager mViewPager;
    private int audio_id;//测试录音上一页最后一条id 没有时为0
    private int album_id;//合集上一页最后一条id 没有时为0
    private int dj_audio_id;//测试录音上一页最后一条id 没有时为0
    private String user_id;
    /**
     * Page index reported by scrolling or set by setSelectTab, 0 to 2; loadMore uses it to choose
     * which list to extend.
     */
    private int curSelectedIndex;
    /**
     * When non-zero, setData adds a 78dp bottom margin to the list; the value is also sent with
     * the tab-selected and finish-load events.
     */
    private int type;

    /**
     * Values are stored in plain fields, not in an arguments Bundle; setData and the request
     * methods read them once the view exists.
     */
    public static MineWorksFragment getInstance(WrapHeightViewPager viewPager, String user_id, int type) {
        MineWorksFragment fragment = new MineWorksFragment();
        fragment.mViewPager = viewPager;
        fragment.user_id = user_id;
        fragment.type = type;
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine_works, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Hands the inflated root to the pager as its view for position 0.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(inflate, 0);
        }
        return inflate;
    }


    private CenterLayoutManager layoutManager;

    @Override
    protected void setData(View mView) {
        super.setData(mView);

        // A new ArrayList is used, so removing or adding entries here leaves the list returned by
        // DataServer unchanged, though the entry objects are shared.
        mData = new ArrayList<>();
        mData.addAll(DataServer.getMineDataList());
        // Registered before the first load so refresh and delete events are received;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        if (type != 0) {
            // The cast assumes the list's parent gives it margin-capable layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRv.getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(78));
        }
        // initAdapter has to run first, because upDateUser calls mAdapter.notifyDataSetChanged.
        initAdapter();
        upDateUser(user_id);

    }

    public void upDateUser(String user_id) {
        // Requests still on their way for the previous user would land in this user's lists.
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioList1" + this.user_id);
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioList2" + this.user_id);
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioAlbumList" + this.user_id);
        // Assigned only after the cancels, since the cancel tags are built from the old id.
        this.user_id = user_id;
        curSelectedIndex = 0;
        // Zero paging cursors make the next audio requests ask for the first page.
        audio_id = 0;
        dj_audio_id = 0;
        // Clearing and notifying empties the pages at once, so the old user's items are not shown
        // while the new requests run.
        mData.get(0).getAudioList().clear();
        mData.get(1).getDJList().clear();
        mData.get(2).getBookList().clear();
        mAdapter.notifyDataSetChanged();
        // Passing true starts the full three-request chain.
        getAudioList(true);
    }

    private void initAdapter() {
        // The snap helper makes the horizontal list settle on one item at a time, so it behaves
        // like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRv);
        mAdapter = new MineItemRvAdapter(R.layout.item_rv, mData,mRv);
        mRv.setNestedScrollingEnabled(true);
        mRv.setAdapter(mAdapter);
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 while no item is fully on screen, for example mid-swipe; those scroll
                // steps are ignored.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                LogUtil.e("模拟viewpage------------------firstCompletelyVisibleItemPosition：" + firstCompletelyVisibleItemPosition);
                if (firstCompletelyVisibleItemPosition == -1) return;
                LogUtil.e("个人主页--------切换tag-------1--addOnScrollListener---作品user_id：" + user_id);
                /**
                 * 只有当前页在最前面时才刷新高度
                 */
                if (mViewPager!=null&&mViewPager.getCurrentItem() == 0) {
                    // Sends a string such as "42,1,0" for user 42 on page 1 with type 0, then fits
                    // the list height to that page.
                    curSelectedIndex = firstCompletelyVisibleItemPosition;
                    MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE, EventType.MINE_TAB_SELECTED, user_id + "," + firstCompletelyVisibleItemPosition+","+type);
                    mRv.resetHeight(firstCompletelyVisibleItemPosition);
                }
            }

        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat clicks are logged and dropped.
                boolean fastClick = ClickUtils.isFastDoubleClick();
                if (fastClick) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
            }
        });
    }


    public void getAudioList(boolean isFirst) {
        // Dropping any pending slot-0 request for this user keeps at most one in flight, so two
        // pages cannot arrive out of order.
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioList1" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("category", 1);// 1作品2声书
        params.put("id", audio_id);//上一页最后一条数据id 列表初始值为0
        params.put("user_id",user_id);
        MediaType type = MediaType.parse("application/json");//请求的数据类型
        String s = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(type, s);
        LogUtil.e("有声书-----------------------获取测试数据-getAudioList---参数：" + s);

        // The JSON body looks like {"category":1,"id":0,"user_id":"42"}; on network failure the
        // cached reply is used, keyed by user and cursor, so the first page for user 42 is cached
        // under the getAudioList1 key plus "42_0", while the tag leaves out the cursor so a cancel
        // catches any page.
        OkGo.<String>post("https://api.example/api/v1/audio/getAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getAudioList1" + user_id + "_" + audio_id)
                .tag("https://api.example/api/v1/audio/getAudioList1" + user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AudioDataBean result = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-getAudioList---result.getData().size()：" + result.getData().size());
                            // An empty page leaves the list and cursor unchanged, so repeated
                            // load-more at the end adds nothing.
                            if (result.getData().size() > 0) {
                                if (audio_id == 0) {//第一页  为最后一页刷新数据 进入界面数据获取也在这里 但界面之前已经清空了
                                    mData.get(0).getAudioList().clear();
                                }
                                mData.get(0).getAudioList().addAll(result.getData());
                                mAdapter.notifyItemChanged(0);
                                // The cursor becomes the last item's id: a page with ids 10, 9, 8
                                // sets audio_id to 8, and the next request sends id 8.
                                audio_id = result.getData().get(result.getData().size() - 1).getId();
                            }
                        }
                        // The chain goes on whether this call succeeds or fails, so a failed
                        // slot-0 request does not stop the other two pages from loading.
                        if (isFirst) {
                            getDJList(isFirst);//设置有声书页面个人声音试试
                        }
                        // Each request posts its own finish event; a first load therefore posts
                        // three, one per request.
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-getAudioList---onError：" + response.body());
                        if (isFirst) {
                            getDJList(isFirst);//设置有声书页面个人声音试试
                        }
                        finishLoad();
                    }
                });

    }

    /**
     * 获取DJ列表
     */
    private void getDJList(boolean isFirst) {
        // Same endpoint as getAudioList but with category 2, its own cursor, and a tag and cache
        // key ending in "2", so the two audio requests cancel and cache independently.
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioList2" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("category", 2);// 1作品2声书
        params.put("id", dj_audio_id);//上一页最后一条数据id 列表初始值为0
        params.put("user_id",user_id);
        MediaType type = MediaType.parse("application/json");//请求的数据类型
        String s = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(type, s);
        LogUtil.e("有声书-----------------------获取测试数据-getDJList---参数：" + s);

        OkGo.<String>post("https://api.example/api/v1/audio/getAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getAudioList2" + user_id + "_" + dj_audio_id)
                .tag("https://api.example/api/v1/audio/getAudioList2" + user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AudioDataBean result = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-getDJList---result.getData().size()：" + result.getData().size());
                            //初始化 下一次调用的上一页最后一条数据id
                            if (result.getData().size() > 0) {
                                // A zero cursor means the first page, so the list is emptied
                                // before the new items are appended.
                                if (dj_audio_id == 0) {//第一页  为最后一页刷新数据 进入界面数据获取也在这里 但界面之前已经清空了
                                    mData.get(1).getDJList().clear();
                                }
                                mData.get(1).getDJList().addAll(result.getData());
                                mAdapter.notifyItemChanged(1);
                                // Moves the cursor to the last received id, as in getAudioList.
                                dj_audio_id = result.getData().get(result.getData().size() - 1).getId();
                            }
                        }
                        if (isFirst){
                            getBookListenerList();//设置有声书页面我的书单
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-getDJList---onError：" + response.body());
                        if (isFirst){
                            getBookListenerList();//设置有声书页面我的书单
                        }
                        finishLoad();
                    }
                });

    }


    /**
     * 获取书单列表
     */

    private void getBookListenerList() {
        // The album list is not paged: the request carries only user_id and one cache key per
        // user.
        OkGo.<String>getInstance().cancelTag("https://api.example/api/v1/audio/getAudioAlbumList" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        MediaType type = MediaType.parse("application/json");//请求的数据类型
        String s = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(type, s);
        LogUtil.e("有声书-----------------------获取测试数据-getBookListenerList---参数：" + s);
        OkGo.<String>post("https://api.example/api/v1/audio/getAudioAlbumList")
                .headers("devices", "ANDROID")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getAudioAlbumList" + user_id)
                .tag("https://api.example/api/v1/audio/getAudioAlbumList" + user_id)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AlbumDataBean result = JsonUtil.parse(response.body(), AlbumDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-getBookListenerList---result.getData().size()：" + result.getData().size());
                            // Each success replaces the whole album list, so a reload never
                            // duplicates entries.
                            mData.get(2).getBookList().clear();
                            mData.get(2).getBookList().addAll(result.getData());
                            mAdapter.notifyItemChanged(2);
                            //初始化 下一次调用的上一页最后一条数据id
                            if (result.getData().size() > 0) {
                                album_id = result.getData().get(result.getData().size() - 1).getId();
                            }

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

    private void finishLoad() {
        // The payload carries type, not a page index.
        MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE, EventType.MINE_TAB_FINISH_LOAD, type);
    }


    @Subscribe
    public void eventBus(String s) {
        // Either string message reloads the audio lists and then the album list through the chain.
        if (s.equals("JOIN_ALBUM_SUCCESS") || s.equals("DISCOVER_REFRESH_PUSH")) {
            refresh();//刷新
        }
    }

    @Subscribe
    public void eventBus(EventBusBean data) {
        // Events of any other type are ignored.
        if (data.getType() == EventType.DISCOVER_TYPE) {
            switch (data.getTarget()) {
                case EventType.AUDIO_JOIN_ALBUM_NOTIFY:
                    refresh();
                    break;
                case EventType.ALBUM_DEL:
                    //解散合集
                    int album_id = (int) data.getObject();
                    LogUtil.e("解散合集 更新详情页--------------:" + album_id);
                    // This local list shadows the field, so the field is reached through
                    // this.mData.
                    List<AlbumDataBean.AlbumBean> mData = this.mData.get(2).getBookList();
                    int index = -1;
                    for (int i = 0; i < mData.size(); i++) {
                        if (album_id == mData.get(i).getId()) {
                            index = i;
                            break;
                        }
                    }
                    // An id that is not in the album list ends handling without touching the
                    // adapter.
                    if (index == -1) return;
                    mData.remove(index);
                    LogUtil.e("解散合集 更新详情页--------------remove:" + album_id);
                    mAdapter.notifyItemChanged(2);
                    break;
                case EventType.DELETE_AUDIO_NOTIFY:
                    //删除声音
                    int audio_id = (int) data.getObject();
                    LogUtil.e("详情中删除声波后--------------audio_id:" + audio_id);
                    // index was declared in the ALBUM_DEL case; Java switch scope lets this case
                    // use it, but it must be assigned here first.
                    index = -1;
                    List<AudioDataBean.AudioBean> mData0 = this.mData.get(0).getAudioList();
                    for (int i = 0; i < mData0.size(); i++) {
                        if (audio_id == mData0.get(i).getId()) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        LogUtil.e("详情中删除-------电台-----remove:" + audio_id);
                        mData0.remove(index);
                        mAdapter.notifyItemChanged(0);
                    }

                    // The same id is looked up in both audio lists and removed from each one where
                    // it is found, so one event can update both pages.
                    index = -1;
                    List<AudioDataBean.AudioBean> mData1 = this.mData.get(1).getDJList();
                    for (int i = 0; i < mData1.size(); i++) {
                        if (audio_id == mData1.get(i).getId()) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        LogUtil.e("详情中删除-------电台-------remove:" + audio_id);
                        mData1.remove(index);
                        mAdapter.notifyItemChanged(1);
                    }

                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in setData; without it, events would reach a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        // Releases the ButterKnife binding, which sets mRv to null.
        unbinder.unbind();
    }


    public void setSelectTab(int position) {
        // The check covers calls made before the view is bound or after it is released.
        if (mRv == null) return;
        mRv.scrollToPosition(position);
        curSelectedIndex = position;
        mRv.resetHeight(position);
    }

    public int getCurSelectedIndex() {
        return curSelectedIndex;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Only the audio cursors are reset; the album list is replaced in full by the chained
        // request anyway.
        audio_id = 0;
        dj_audio_id = 0;
        getAudioList(true);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Page 2 has no paging, so it only posts finish-load; an index outside 0 to 2 does nothing
        // and posts no finish event.
        switch (curSelectedIndex) {
            case 0:
                getAudioList(false);
                break;
            case 1:
                getDJList(false);
                break;
            case 2:
                finishLoad();
                break;
        }
    }

}
