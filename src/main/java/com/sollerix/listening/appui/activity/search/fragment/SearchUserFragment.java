/*
 * Shows user search results in a list, lets the user follow or unfollow a result or open that
 * user's home page, and loads further result pages from the search service. The caller hands over
 * the first result list and the keyword through setData(List, String). Load-more then requests the
 * next batch, using the id of the last listed user as the cursor, and appends it. mDataList is
 * shared by the adapter, the click handlers, the network callbacks and the event subscriber, so
 * row positions index straight into it. EventBus registration runs from view creation to view
 * destruction and keeps follow flags in step with changes made elsewhere.
 */
package com.sollerix.listening.appui.activity.search.fragment;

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

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchUserListAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserListBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    private SearchUserListAdapter mAdapter;
    /**
     * Backing list of the adapter. getInstance and setData replace the reference, and searchUser
     * appends to it in place.
     */
    private List<UserBean.DataBean> mDataList = new ArrayList<>();
    /**
     * Paging cursor sent as "id": the id of the last user in the list when load-more fires, not
     * the logged-in user's id.
     */
    private int user_id;
    /**
     * Set only by setData(List, String), and resent unchanged with every page request.
     */
    private String keyword;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills rv and mSrl from the layout. The Unbinder is kept so onDestroyView can clear those
        // fields again.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Stores the caller's list object itself as the backing list, before any view exists.
     */
    public static SearchUserFragment getInstance(List<UserBean.DataBean> mDataList) {
        SearchUserFragment mFragment = new SearchUserFragment();
        mFragment.mDataList = mDataList;
        return mFragment;
    }

    @Override
    protected void setData(View root) {
        super.setData(root);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter wraps the same list object, so in-place edits to mDataList show up after a
        // notify call.
        mAdapter = new SearchUserListAdapter(R.layout.item_search_user, mDataList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView lets setEmptyView take a layout id, which is
        // shown while the list is empty.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.layout_search_empty_new);
    }

    @Override
    protected void setListener(View root) {
        super.setListener(root);
        if (mSrl != null) {
            // Both gestures start off. Load-more is switched on by setData once there are 20 or
            // more results, or by a page response.
            mSrl.setEnableRefresh(false);
            mSrl.setEnableLoadMore(false);
            // Blocks touches on the list while loading, so clicks cannot land on rows that are
            // being changed.
            mSrl.setDisableContentWhenLoading(true);
            mSrl.setDisableContentWhenRefresh(true);
            mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Skips the request on an empty list, since there is no last id to use as the
                    // cursor.
                    if (mDataList.size() > 0) {
                        // Example: if the last listed user has id 57, the next request sends "id":
                        // 57.
                        user_id = mDataList.get(mDataList.size() - 1).getId();
                        searchUser();
                    }
                }
            });
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                UserBean.DataBean mBean = mDataList.get(position);
                // A has_focus of 1 means already followed, so the request type is "cancelFocus";
                // any other value sends "focus".
                focusUser(mBean.getId(), mBean.getHas_focus() == 1 ? "cancelFocus" : "focus", position);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.SEARH_AUDIO_CLICK_DETAIL, position);
                // Tapping one's own entry posts "to_mine" and closes the hosting activity instead
                // of opening a home page. The id is compared with the user_id saved in SPUtils.
                if (mDataList.get(position).getId() == SPUtils.getInstance().getInt("user_id")) {
                    EventBus.getDefault().post("to_mine");
                    ((BaseActivity)getActivity()).closeSelf();
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("user_id", mDataList.get(position).getId());
                    openActivity(UserHomeActivity.class, mBundle);
                }
            }
        });

    }

    /**
     * Follow changes made elsewhere arrive as a String "id,flag". For example, "57,1" sets
     * has_focus to 1 on the row for user 57 and redraws only that row. Only the first matching row
     * is updated, and events of other types or targets are ignored.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            if (bean.getTarget() == EventType.FOCUS_USER_REFRESH) {
                String s = (String) bean.getObject();
                String[] split = s.split(",");
                int id = Integer.parseInt(split[0]);
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == id) {
                        mDataList.get(i).setHas_focus(Integer.parseInt(split[1]));
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }

    }


    /**
     * Posts {"id": user_id, "keyword": keyword} as JSON with the "devices: ANDROID" header. A
     * successful result is appended to the list.
     */
    private void searchUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", user_id);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        //Content-Type:application/json
        LogUtil.e("搜索-----------------------------搜用户---url：https://api.listenapp.example/api/v1/search/searchUser");
        LogUtil.e("搜索-----------------------------搜用户---参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listenapp.example/api/v1/search/searchUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("搜索-----------------------搜用户---onRequestSuccess:" + response.body());
                        final UserListBean bean = JsonUtil.parse(response.body(), UserListBean.class);
                        if (null != mSrl) {
                            // Load-more is re-enabled once a response arrives, whether or not it
                            // parses as a success.
                            mSrl.setEnableLoadMore(true);
                        }
                        if (isSuccess(getContext(), bean)) {
                            mDataList.addAll(bean.getData());
                            // A page of fewer than 10 users marks the end. For example, 7 results
                            // turns off further loading.
                            if (bean.getData().size() < 10) {
                                if (null != mSrl) {
                                    mSrl.setNoMoreData(true);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        if (null != mSrl) {
                            // The load-more indicator is stopped on every successful response,
                            // including ones that isSuccess rejects.
                            mSrl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (null != mSrl) {
                            // On error only the indicator stops. The list and the cursor stay as
                            // they were, so the next load-more asks for the same page again.
                            mSrl.finishLoadMore();
                        }
                        LogUtil.e("搜索-----------------搜用户---onRequestError:");
                    }
                });
    }

    /**
     * Replaces the displayed results and the keyword used for later page requests. Any exception
     * is printed and swallowed.
     */
    public void setData(List<UserBean.DataBean> mList, String keyWord) {
        try {
            mDataList = mList;
            keyword = keyWord;
            // The size is never negative, so this test is just "fewer than 20". For example, 12
            // results disables paging, while 20 results turns load-more on.
            if (mDataList.size() >= 0 && mDataList.size() < 20) {
                if (mSrl != null) {
                    mSrl.setNoMoreData(true);
                }
            } else {
                if (mSrl != null) {
                    mSrl.setNoMoreData(false);
                    mSrl.setEnableLoadMore(true);
                }
            }
            // The adapter must be pointed at the new list object, because mDataList now refers to
            // a different list.
            mAdapter.setNewData(mDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关注用户
     */
    private void focusUser(int focusUserId, String type, int position) {
        // Without a network connection, a toast is shown and no request is sent.
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("focusUserId", focusUserId);
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("搜索-----------------关注用户---参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.listenapp.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        LogUtil.e("搜索-----------------关注用户---onSuccess:" + response.body());
                        if (isSuccess(getContext(), resultVo)) {
                            // The flag is flipped from its current value in the list. The follow
                            // count elsewhere is then told to change by -1 for an unfollow or by 1
                            // for a follow.
                            if (mDataList.get(position).getHas_focus() == 1) {
                                mDataList.get(position).setHas_focus(0);
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                            } else {
                                mDataList.get(position).setHas_focus(1);
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                            }
                            // Passes the new flag as a payload, so the adapter can refresh just
                            // that row.
                            mAdapter.notifyItemChanged(position, mDataList.get(position).getHas_focus());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("搜索-----------------关注用户---onError:" + response.body());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and stops event delivery once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
