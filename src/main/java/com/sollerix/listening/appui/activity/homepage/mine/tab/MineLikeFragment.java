/*
 * Shows a profile's liked content as a horizontal list that snaps one page at a time, with three
 * pages: liked audio (category 1), liked DJ audio (category 2) and subscribed albums. upDateUser
 * or refresh resets the three cursors and starts a chain: getAudioList(true) calls
 * getDJList(true), which calls getBookListenerList, and each step starts the next whether it
 * succeeded or failed. Each response adds to its page in mData, moves that page's cursor to the
 * last item's id and posts a finish-load event carrying type. Requests are tagged with the user
 * id, so switching users cancels the pending ones. loadMore fetches the next page only for the
 * page that is currently selected.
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
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineItemLikeRvAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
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

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 个人主页  有声书、DJ、 喜欢
public class MineLikeFragment extends BaseFragment implements IRequestListener {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder.unbind(), which is why
     * setSelectTab checks it for null.
     */
    @BindView(R.id.rv)
    WrapHeightRecyclerView mRv;
    /**
     * Holds three entries that the code reads by index: 0 is liked audio, 1 is liked DJ audio, 2
     * is subscriptions, so the list needs at least three items.
     */
    private List<MineDataListBean> mData;

    private MineItemLikeRvAdapter mAdapter;

    private CenterLayoutManager layoutManager;
    /**
     * The page being shown, set by the scroll listener or setSelectTab; loadMore uses it to choose
     * which list to fetch.
     */
    private int curSelectedIndex;

    Unbinder unbinder;

    /**
     * Set only by getInstance and not kept in the arguments, so after the framework recreates the
     * fragment it is null and every step that depends on the pager is skipped.
     */
    private WrapHeightViewPager mViewPager;

    /**
     * A nonzero value adds a bottom margin; the value is also sent in the selection and
     * finish-load events.
     */
    private int type;
    // 获取音频列表
    private int audio_id;
    // 获取DJ列表
    private int dj_audio_id;
    // 获取订阅列表
    private int album_id;
    /**
     * Part of every request tag and cache key, so requests and cached pages are kept apart per
     * user.
     */
    private String user_id;

    /**
     * Values go into the fields and also into the arguments, so onCreateView can restore user_id
     * and type if the system recreates the fragment.
     */
    public static MineLikeFragment getInstance(WrapHeightViewPager viewPager, String user_id, int type) {
        MineLikeFragment fragment = new MineLikeFragment();
        fragment.mViewPager = viewPager;
        fragment.user_id = user_id;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_works, container, false);
        unbinder = ButterKnife.bind(this, view);
        // user_id is null only on an instance that the framework built without getInstance, so the
        // arguments are used only then.
        if (user_id == null && getArguments() != null) {
            user_id = getArguments().getString("user_id");
            type = getArguments().getInt("type");
        }
        // 设置索引，viewPager的关键
        if (mViewPager != null) {
            // Position 1 matches the getCurrentItem() == 1 check in the scroll listener.
            mViewPager.setViewForPosition(view, 1);
        }
        return view;
    }

    @Override
    protected void setData(View v) {
        super.setData(v);
        mData = new ArrayList<>();
        mData.addAll(DataServer.getMineDataList());

        // Paired with the unregister in onDestroyView; EventBus needs the @Subscribe methods at
        // the end of the class to accept this registration.
        EventBus.getDefault().register(this);

        if (type != 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRv.getLayoutParams();
            // Leaves 78dp of space below the list.
            lp.setMargins(0, 0, 0, DisplayUtils.dip2px(78.0F));
        }
        // The adapter has to exist before upDateUser, because upDateUser notifies it.
        initAdapter();
        upDateUser(user_id);

    }

    public void upDateUser(String user_id) {
        // Cancels using the old user id before it is replaced, so responses for the previous user
        // cannot land in the lists that are cleared below.
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getPraiseAudioList1" + this.user_id);
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getPraiseAudioList2" + this.user_id);
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getUserSubscribeList3" + this.user_id);
        this.user_id = user_id;
        if (getArguments() != null) {
            // Keeps the arguments current so a recreated fragment shows the most recent user.
            getArguments().putString("user_id", user_id);
        }
        // 获取音频列表
        audio_id = 0;
        // 获取DJ列表
        dj_audio_id = 0;
        // 获取订阅列表
        album_id = 0;
        // Clears all three pages at once so the previous user's items are not shown while the new
        // requests are running.
        mData.get(0).getAudioLikeList().clear();
        mData.get(1).getDJLikeList().clear();
        mData.get(2).getLikeBookList().clear();
        mAdapter.notifyDataSetChanged();

        getAudioList(true);

    }

    private void initAdapter() {

        // Makes each swipe stop on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(mRv);

        mAdapter = new MineItemLikeRvAdapter(R.layout.item_rv, mData, mRv);

        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mAdapter);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(layoutManager);
        // 切换tag
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a fully visible page counts; partway through a swipe no page is fully
                // visible, the call returns -1, and nothing is sent.
                int targetIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (targetIndex != -1) {
                    LogUtil.e("个人主页--------切换tag-------2--addOnScrollListener--喜欢-user_id：" + user_id);
                    if (mViewPager != null) {
                        // Only sends the event while the pager shows this fragment's position, so
                        // a fragment that is not on screen does not change the selected tab.
                        if (mViewPager.getCurrentItem() == 1) {
                            // The payload is user id, page index and type joined by commas: user
                            // "7" on page 1 with type 0 gives "7,1,0".
                            MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE, EventType.MINE_TAB_SELECTED, user_id + "," + targetIndex + "," + type);
                            curSelectedIndex = targetIndex;
                            // Resizes the list to the height of the selected page.
                            mRv.resetHeight(targetIndex);
                        }
                    }
                }
            }
        });

        // 作品
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the fast-click guard runs here; a normal click does nothing more.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

            }
        });


    }

    // 获取音频列表
    public void getAudioList(boolean isRefresh) {
        // Cancels any earlier audio request for this user, so only one is running at a time for
        // each user and category.
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getPraiseAudioList1" + user_id);

        // Cache key with the user id and cursor appended, so each user's page is cached apart; on
        // failure OkGo serves the cached copy of that page.
        String url = "https://api.app.example/api/v1/audio/getPraiseAudioList1" + user_id + "_" + audio_id;

        Map<String, Object> params = new HashMap<>();
        params.put("category", 1);
        // The id is a cursor: 0 asks for the first page, and any other value is the id of the last
        // item already received.
        params.put("id", audio_id);
        params.put("user_id", user_id);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据---喜欢作品-参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/audio/getPraiseAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(url)
                .tag("https://api.app.example/api/v1/audio/getPraiseAudioList1" + user_id)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // isSuccess comes from BaseFragment; when it fails the lists stay as they
                        // are, but the chain and finishLoad still run.
                        PraiseAudioDataBean result = JsonUtil.parse(response.body(), PraiseAudioDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-喜欢作品---result.getData().size()：" + result.getData().size());
                            if(result.getData().size()>0) {
                                // A first page replaces the current items; an empty first page
                                // (nothing liked any more) empties the list below.
                                if (audio_id == 0) {
                                    mData.get(0).getAudioLikeList().clear();
                                }
                                mData.get(0).getAudioLikeList().addAll(result.getData());
                                mAdapter.notifyItemChanged(0);

                                // Moves the cursor forward: if a page comes back with ids 30, 25,
                                // 20, audio_id becomes 20 and the next loadMore sends id 20.
                                audio_id = result.getData().get(result.getData().size() - 1).getId();
                            } else if (audio_id == 0) {
                                mData.get(0).getAudioLikeList().clear();
                                mAdapter.notifyItemChanged(0);
                            }
                        }

                        // Both callbacks continue the chain only for a refresh; loadMore passes
                        // false so only one list is fetched.
                        if (isRefresh) {
                            getDJList(isRefresh);
                        }
                        // Called after every response, so a full refresh sends three finish-load
                        // events, one for each request.
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢作品-onError：" + response.body());
                        if (isRefresh) {
                            getDJList(isRefresh);
                        }
                        finishLoad();
                    }

                });

    }


    // 获取DJ列表
    private void getDJList(boolean isRefresh) {
        // Same cancel-by-tag rule as the audio list, but with the DJ tag.
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getPraiseAudioList2" + user_id);

        String url = "https://api.app.example/api/v1/audio/getPraiseAudioList2" + user_id + "_" + dj_audio_id;

        Map<String, Object> params = new HashMap<>();
        params.put("category", 2);
        params.put("id", dj_audio_id);
        params.put("user_id", user_id);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/audio/getPraiseAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(url)
                .tag("https://api.app.example/api/v1/audio/getPraiseAudioList2" + user_id)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseAudioDataBean result = JsonUtil.parse(response.body(), PraiseAudioDataBean.class);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-onSuccess：" + response.body());
                        if (isSuccess(getContext(), result)) {
                            if(result.getData().size()>0) {
                                if (dj_audio_id == 0) {
                                    mData.get(1).getDJLikeList().clear();
                                }
                                mData.get(1).getDJLikeList().addAll(result.getData());
                                mAdapter.notifyItemChanged(1);

                                // The DJ cursor works like audio_id: the id of the last item
                                // returned.
                                dj_audio_id = result.getData().get(result.getData().size() - 1).getId();
                            } else if (dj_audio_id == 0) {
                                mData.get(1).getDJLikeList().clear();
                                mAdapter.notifyItemChanged(1);
                            }
                        }

                        if (isRefresh) {
                            // The last step of a refresh chain; the subscription request does not
                            // start any further request.
                            getBookListenerList();
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-onError：" + response.body());
                        if (isRefresh) {
                            getBookListenerList();
                        }
                        finishLoad();
                    }

                });

    }

    // 获取订阅列表
    private void getBookListenerList() {
        // Cancels the earlier subscription request for this user before sending a new one.
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getUserSubscribeList3" + user_id );

        Map<String, Object> params = new HashMap<>();
        // album_id is the paging cursor for subscriptions; 0 asks for the first page.
        params.put("id", album_id);
        params.put("user_id", user_id);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据-订阅列表---参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/audio/getUserSubscribeList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.app.example/api/v1/audio/getUserSubscribeList3" + user_id + "_" + album_id)
                .tag("https://api.app.example/api/v1/audio/getUserSubscribeList3" + user_id)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SubscribeDataBean result = JsonUtil.parse(response.body(), SubscribeDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-订阅列表---result.getData().size()：" + result.getData().size());
                            // Unlike the two audio lists, the first page is cleared even when the
                            // response is empty.
                            if (album_id == 0) {
                                mData.get(2).getLikeBookList().clear();
                            }

                            for (int i = 0; i < result.getData().size(); i++) {
                                // Entries without an album are left out of the page but still
                                // count toward the cursor below.
                                if (result.getData().get(i).getAudioAlbum() != null) {
                                    mData.get(2).getLikeBookList().add(result.getData().get(i));
                                }
                            }
                            mAdapter.notifyItemChanged(2);

                            if (result.getData().size() > 0) {
                                // The cursor comes from the last entry returned, even if that
                                // entry was left out because it had no album.
                                album_id = result.getData().get(result.getData().size() - 1).getId();
                            }
                        }

                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-订阅列表---onError：" + response.body());
                        finishLoad();
                    }

                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind mRv is null, so a later setSelectTab does nothing.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void getResponse(String response) {

    }

    @Override
    public void onRequestSuccess(String url, String response) {
        // Dispatches by request url; only the getAudioList url is matched, and every other url
        // falls through without any effect.
        switch (url) {
            case "https://api.app.example/api/v1/audio/getAudioList":
                getResponse(response);
                break;

        }
    }

    @Override
    public void onRequestError() {

    }


    /**
     * Returns early if the view has not been created yet or has already been unbound.
     */
    public void setSelectTab(int select) {
        if(mRv==null){
            return;
        }
        mRv.scrollToPosition(select);
        curSelectedIndex = select;
        // Sets the height to fit the chosen page, just as the scroll listener does.
        mRv.resetHeight(select);

    }

    /**
     * 获取当前index
     */
    public int getCurSelectedIndex() {
        return curSelectedIndex;
    }

    /**
     * Unlike upDateUser, the current items stay on screen until the first-page responses arrive
     * and replace them.
     */
    public void refresh() {
        // 获取音频列表
        audio_id = 0;
        // 获取DJ列表
        dj_audio_id = 0;
        // 获取订阅列表
        album_id = 0;
        getAudioList(true);
    }

    /**
     * Continues from the stored cursor of the selected page only; if the index is anything other
     * than 0, 1 or 2, no request is sent.
     */
    public void loadMore() {
        switch (curSelectedIndex) {
            case 0:
                getAudioList(false);
                break;
            case 1:
                getDJList(false);
                break;
            case 2:
                getBookListenerList();
                break;
            default:
                break;
        }
    }

    private void finishLoad(){
        // Sends type so the receiver can tell which tab has finished loading.
        MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE,EventType.MINE_TAB_FINISH_LOAD,type);
    }

    /**
     * Both subscriber methods have empty bodies; they give EventBus the subscriber methods it
     * needs when register is called.
     */
    @Subscribe
    public void eventBus(EventBusBean event) {
    }

    @Subscribe
    public void eventBus(String event) {
    }


}
