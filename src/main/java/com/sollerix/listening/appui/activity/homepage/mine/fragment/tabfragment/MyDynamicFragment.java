/*
 * Lists a user's posts in a vertical list backed by PlazaAdapter and pages through them with the
 * id of the last loaded post as the post_id cursor. setData registers with EventBus, builds the
 * adapter and asks for the first page. Every list reply, whether from the network, the cache or an
 * error, goes through handleResponse. handleResponse replaces the list when the cursor is 0,
 * appends otherwise, and sets the refresh layout's no-more-data state. Praise and delete taps from
 * the adapter send their own requests and patch the same mDataList in place. The
 * SmartRefreshLayout only allows load-more once a first page has arrived.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDynamicFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    /**
     * Shared with the adapter, which renders this list object; created in setData, so it is null
     * before that runs.
     */
    private List<PlazaBean.PlazaDataBean> mDataList;
    private PlazaAdapter adapter;
    private LinearLayoutManager manager1;
    /**
     * 0 means the first page; otherwise it holds the id of the last post already shown.
     */
    private int post_id = 0;
    private boolean isLoading;
    private WrapContentHeightViewPager mViewPager;
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_dynamic, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The view becomes page 1 of the pager when the id matches the stored logged-in user and
        // page 2 otherwise. For example, a stored 17 and a user_id of "17" give page 1. Nothing is
        // registered when user_id is null.
        if (user_id != null) {
            boolean isMine = false;
            if (user_id.equals(SPUtils.getInstance().getInt("user_id") + "")) {
                isMine = true;
            }
            if (mViewPager != null) {
                mViewPager.setViewForPosition(v, isMine ? 1 : 2);
            }
        }
        return v;
    }

    public static MyDynamicFragment getInstance(WrapContentHeightViewPager mViewPager, String userId) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        fragment.mViewPager = mViewPager;
        fragment.user_id = userId;
        LogUtil.e("切换------------fragment---user_id：" + fragment.user_id);
        LogUtil.e("切换------------userId：" + userId);
        return fragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Registered here and unregistered in onDestroyView, so the two must stay paired across
        // view recreation.
        EventBus.getDefault().register(this);
        mDataList = new ArrayList<>();
        LogUtil.e("切换------------setData" + user_id);
        initAdapter();
        getPlazaList();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Pull-to-refresh stays off. Load-more also starts off and is enabled only in
        // handleResponse after a successful reply, so it cannot fire before any cursor exists.
        mSrl.setEnableRefresh(false);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setEnableLoadMore(false);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Takes the cursor from the last loaded post. With no post loaded (a refresh or
                // user switch cleared the list) the cursor is 0, so the first page is fetched.
                post_id = mDataList.isEmpty() ? 0 : mDataList.get(mDataList.size() - 1).getId();
                getPlazaList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                post_id = 0;
                getPlazaList();
            }
        });


        // The adapter is created in setData, so this relies on setData having run first.
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int userId, boolean isMine) {
                // Ids of zero or below are ignored and no profile is opened.
                if (userId <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", userId);
                openActivity(UserHomeActivity.class, bundle);
            }

            @Override
            public void follow(int position, String action) {

            }

            @Override
            public void giveLike(int postId, int position, int isPraise, boolean isReply,
                                 int innerPosition) {
                giveALike(postId, position, isPraise);
            }

            @Override
            public void delPost(int postId, int position) {
                delPostD(postId, position);
            }
        });

    }

    private void delPostD(int postId, int position) {
        Map<String, Object> map = new HashMap<>();
        // The body is the post id as JSON, sent with the same "devices" header as the other
        // requests here.
        map.put("post_id", postId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));

        LogUtil.e("广场fragment------------------------------------------" +
                "我的动态" +
                "-----PlazaModelImp----" +
                "删除动态--JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.app.example/api/v1/post/deletePost")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A failed delete is only logged; the list is left as it was.
                        LogUtil.e("广场fragment------------------------------------------------------------" +
                                "onSuccess---删除动态:" + response.body());
                        PraiseBean data = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getContext(), data)) {
                            // Removes the row whose id matches postId, since positions may have
                            // shifted since delete was tapped.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getId() == postId) {
                                    mDataList.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("广场fragment------------------------------------------------------------" +
                                "onError---删除动态:" + response.message());
                    }
                });
    }

    private void giveALike(int postId, int position, int isPraise) {
        Map<String, Object> map = new HashMap<>();
        // Type 2 is sent with the post id. isPraise 1 selects the add endpoint, and any other
        // value selects the remove endpoint.
        map.put("type", 2);
        map.put("id", postId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------" +
                "评论弹窗" +
                "-----PlazaModelImp----" +
                "点赞--JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post(isPraise == 1 ? "https://api.app.example/api/v1/praise/addPraise"
                : "https://api.app.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("广场fragment------------------------------------------------------------" +
                                "onSuccess---拉取帖子:" + response.body());
                        PraiseBean data = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getContext(), data)) {
                            // On success the row at the tapped position takes the count returned
                            // in data and the new praised flag. Three partial notifies with
                            // payloads then redraw the like icon, the count and the row.
                            mDataList.get(position).setPraise(data.getData());
                            mDataList.get(position).setIsPraised(isPraise);
                            adapter.notifyItemChanged(position, R.id.iv_like);
                            adapter.notifyItemChanged(position, R.id.tv_like_num);
                            adapter.notifyItemChanged(position, mDataList.get(position));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("广场fragment------------------------------------------------------------" +
                                "onError---拉取帖子:" + response.message());
                    }
                });
    }


    private void initAdapter() {
        adapter = new PlazaAdapter(R.layout.item_plaza, mDataList, getChildFragmentManager(),
                false);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);
        adapter.bindToRecyclerView(rv);
        adapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * Sends the cursor and user id as a JSON body. The cache key includes the user id, so each
     * user keeps their own cached first page.
     */
    public void getPlazaList() {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", post_id);
        params.put("user_id", user_id);

        LogUtil.e("切换--------getPlazaList----userId：" + user_id);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));

        LogUtil.e("个人中心-------------我的动态------获取我的动态参数：" + JsonUtil.toJsonString(params));

        OkGo.<String>post("https://api.app.example/api/v1/post/getPostListByUser")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/post/getPostListByUser byuser " + user_id)
                .cacheMode(post_id == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人中心-------------我的动态------获取我的动态" +
                                "---onError---拉取帖子:" + response.message());
                        // Errors also go through handleResponse, so the refresh and load-more
                        // animations and the loading dialog are always finished.
                        handleResponse(response.body());
                    }
                });
    }

    private void handleResponse(String result) {
        // Runs before parsing, so a failed or unparsable reply still ends any running refresh or
        // load-more.
        finishRefreshAndLoadMore();
        PlazaBean data = JsonUtil.parse(result, PlazaBean.class);
        if (isSuccess(getContext(), data)) {
            List<PlazaBean.PlazaDataBean> list = data.getData();
            // A cursor of 0 means a first-page request, so the reply replaces everything shown.
            if (post_id == 0) {
                mDataList.clear();
                mDataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page shows a toast and marks no more data. The method then
                // returns, leaving the load-more flag as it was.
                if (list.size() == 0) {
                    ToastUtils.makeToast("没有了");
                    if (mSrl != null) {
                        mSrl.setNoMoreData(true);
                    }
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    PlazaBean.PlazaDataBean bean = list.get(i);
                    // Only posts with an id greater than the cursor are appended, each with its
                    // own insert notify. For example, with cursor 120, a post with id 130 is added
                    // and one with id 118 is skipped.
                    if (bean.getId() > post_id) {
                        mDataList.add(bean);
                        adapter.notifyItemInserted(mDataList.size() - 1);
                    }
                }
            }
            // mSrl is nulled by unbind, so this reply may have arrived after the view was
            // destroyed.
            if (mSrl == null) {
                return;
            }
            if (list != null) {
                // A page with fewer than 10 posts is taken as the last one. For example, 7 posts
                // mark no more data, and 10 keep load-more available.
                if (list.size() < 10) {
                    mSrl.setNoMoreData(true);
                } else {
                    mSrl.setNoMoreData(false);
                }
            }
            mSrl.setEnableLoadMore(true);

        }


    }


    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Any event targeting UPDATE_PLAZA_LIST reloads from the first page, whatever its type.
        if (eventBusBean.getTarget() == EventType.UPDATE_PLAZA_LIST) {
            refresh();
        }
    }

    private void finishRefreshAndLoadMore() {
        // Clears the isLoading flag and dismisses the loading dialog opened by refresh.
        isLoading = false;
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
        LogUtil.e("切换------------onDestroyView");
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void refresh() {
        // The dialog shown here is dismissed in finishRefreshAndLoadMore once any reply arrives.
        showLoading();
        post_id = 0;
        // The list is cleared and the adapter notified before the request is sent.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        getPlazaList();
    }


    /**
     * Empties the list and detaches all row views from the RecyclerView. The adapter remains bound
     * and can be filled again by refresh or update.
     */
    public void release() {
        mDataList.clear();
        adapter.notifyDataSetChanged();
        rv.removeAllViews();

    }

    /**
     * Switches to another user: the rows are cleared and the first page for the new id is
     * requested, which also selects that user's cache key. Any exception is only printed.
     */
    public void update(String mUserId) {

        try {
            this.user_id = mUserId;
            mDataList.clear();
            adapter.notifyDataSetChanged();
            post_id = 0;
            getPlazaList();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
