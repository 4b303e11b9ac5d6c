/*
 * Loads one user's albums in a single request, keyed by the user id inside a UserBean, and shows
 * them in a vertical list. setData registers for EventBus, builds the adapter and sends the
 * request; onRequestSuccess clears and refills mData. Pull-to-refresh, refresh and update each
 * send that same request again. A tap, or a MINE_ALBUM_ITEM_CLICK event, copies the user's id,
 * avatar and nickname onto the album and opens BookDetailActivity with its id.
 * finishRefreshAndLoadMore ends the loading state after a response, a network error or a missing
 * user id.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineAlbumListAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab page listing a user's albums. The whole list arrives in one request, pull-to-refresh repeats
 * that request, and load-more only ends its footer.
 */
public class MineAlbumFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private MineAlbumListAdapter mAdapter;
    private UserBean userBean;
    /**
     * Cleared in initAdapter, onRequestSuccess, refresh and update; the adapter receives this list
     * at construction and again through setNewData.
     */
    private List<AlbumDataBean.AlbumBean> mData = new ArrayList<>();
    private LinearLayoutManager manager;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Set only by the two-argument getInstance, and null otherwise.
     */
    private WrapContentHeightViewPager mViewPager;

    /**
     * With no pager given, onCreateView skips setViewForPosition. The pager lives only in a field;
     * the user is also kept in the arguments Bundle so a recreated instance can restore it.
     */
    public static MineAlbumFragment getInstance(UserBean bean) {
        MineAlbumFragment fragment = new MineAlbumFragment();
        fragment.userBean = bean;
        Bundle args = new Bundle();
        args.putString("user", JsonUtil.toJsonString(bean));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, except that onCreateView also hands this fragment's view to
     * the pager at index 1.
     */
    public static MineAlbumFragment getInstance(WrapContentHeightViewPager viewPager, UserBean bean) {
        MineAlbumFragment fragment = new MineAlbumFragment();
        fragment.mViewPager = viewPager;
        fragment.userBean = bean;
        Bundle args = new Bundle();
        args.putString("user", JsonUtil.toJsonString(bean));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        unbinder = ButterKnife.bind(this, view);   //返回Unbinder值,进行解绑，注意解绑的时机
        // When a recreated instance has no user in the field, the user is rebuilt from the JSON
        // stored in the arguments.
        if (userBean == null && getArguments() != null) {
            userBean = JsonUtil.parse(getArguments().getString("user"), UserBean.class);
        }
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 1);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        EventBus.getDefault().register(this);
        initAdapter();
        getAlbumList();
    }

    private void getAlbumList() {
        try {
            Map<String, Object> map = new HashMap<>();
            // A null userBean, data or user_info throws NullPointerException here. The catch ends
            // the loading state, and no request is sent.
            map.put("user_id", userBean.getData().getUser_info().getUser_id());
            RequestUtils.requestBy(getActivity(), "https://api.app.example/api/v1/audio/getAudioAlbumList", map, this);
        } catch (NullPointerException e) {
            e.printStackTrace();
            finishRefreshAndLoadMore();
        }
    }

    private void initAdapter() {
        // Clearing first makes a rebuilt adapter start empty even if mData still holds items from
        // an earlier view.
        mData.clear();
        // The adapter receives the screen width in pixels, read from the activity window, so
        // getActivity() must be non-null here.
        mAdapter = new MineAlbumListAdapter(R.layout.item_album_user_home, Utils.getwidthPixels(getActivity().getWindow()), mData);
        mRv.setAdapter(mAdapter);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // Bound before setEmptyView, whose layout-id form inflates the empty view against the
        // bound RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                clickItem(position);
            }
        });
    }

    private void clickItem(int position) {
        // The profile owner from userBean supplies the id, avatar and nickname stored on the
        // tapped album. position must be a valid index into mData, or get throws
        // IndexOutOfBoundsException.
        UserBean.DataBean data = userBean.getData();
        //合集用户信息
        RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX = new RecommentBean.DataBean.ListBean.UserInfoBeanX();
        userInfoBeanX.setId(data.getId());
        userInfoBeanX.setAvatar(data.getAvatar());
        userInfoBeanX.setNickname(data.getNickname());
        mData.get(position).setUser_avatar(userInfoBeanX);
        LogUtil.e("进入合集详情-------------------：" + mData.get(position).getIntroduction());
        Bundle bundle = new Bundle();
        // Only the album id is passed to BookDetailActivity.
        bundle.putInt("album_id", mData.get(position).getId());
        openActivity(BookDetailActivity.class, bundle);
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            switch (bean.getTarget()) {
                case EventType.NOTIFY_SUBSCRIBE_STATUS://合集订阅状态更新
                    // The object is "isSubscribe,albumId,subscribeCount". For "1,12,30", album 12
                    // gets isSubscribe 1 and subscribe count 30, and the loop stops at the first
                    // match.
                    String str = (String) bean.getObject();
                    String[] split = str.split(",");
                    LogUtil.e("订阅---更新列表--------------------已接收到消息---是否订阅:" + split[0] + "--------Album_id:" + split[1]);
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getId() == Integer.parseInt(split[1])) {
                            mData.get(i).setIsSubscribe(Integer.parseInt(split[0]));
                            mData.get(i).setSubscribeCount(Integer.parseInt(split[2]));
                            break;
                        }
                    }
                    break;
                case EventType.MINE_ALBUM_ITEM_CLICK:
                    // The object must be an Integer position in mData.
                    int postion = (int) bean.getObject();
                    clickItem(postion);
                    break;
            }
        }
    }

    /**
     * 结束刷新和加载更多
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        // mSrl is null once the view binding is cleared, for example when a response arrives after
        // onDestroyView. dismissLoading has already run by then.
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
        unbinder.unbind();//解绑，防止内存泄漏
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the full list, since there is no page cursor.
        getAlbumList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRequestSuccess(String url, String responseBody) {
        switch (url) {
            case "https://api.app.example/api/v1/audio/getAudioAlbumList":
                // Loading ends before parsing, so a response that fails isSuccess still stops the
                // refresh spinner.
                finishRefreshAndLoadMore();
                LogUtil.e("合集列表---------------onRequestSuccess：" + responseBody);
                AlbumDataBean bean = JsonUtil.parse(responseBody, AlbumDataBean.class);
                // The list is emptied before the success check, so a failed response leaves it
                // empty and the empty view takes its place.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                if (isSuccess(getContext(), bean)) {
                    // When data is null the list stays empty, and the load-more state is left
                    // unchanged.
                    if (bean.getData() != null) {
                        mData.addAll(bean.getData());
                    }
                    mAdapter.setNewData(mData);
                    if (mSrl != null) {
                        if (bean.getData() != null) {
                            // Fewer than 5 albums marks no more data. Five or more re-enables load
                            // more, which onLoadMore only finishes.
                            if (bean.getData().size() < 5) {
                                mSrl.setNoMoreData(true);
                            } else {
                                mSrl.setEnableLoadMore(true);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }

    public void refresh() {
        mData.clear();
        // The null check stops this call from throwing when initAdapter has not run yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        showLoading();
        getAlbumList();
    }


    /**
     * Unlike MineSoundFragment.update, this sends the new request right away. If mAdapter is still
     * null, the NullPointerException is caught after userBean, the arguments and mData are
     * updated, and no request is sent.
     */
    public void update(UserBean bean) {
        try {
            userBean = bean;
            if (getArguments() != null) {
                getArguments().putString("user", JsonUtil.toJsonString(bean));
            }
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getAlbumList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
