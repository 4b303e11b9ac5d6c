/*
 * Shows one user's albums in a refreshable vertical list and opens the detail screen for a chosen
 * album. The user is passed in directly and also stored as JSON in the fragment arguments, so
 * onCreateView can rebuild it when the field is empty. setData registers for events, builds the
 * adapter and sends the first request, and setListener needs that adapter, so it depends on
 * setData having run first. Responses arrive in onRequestSuccess or onRequestError, which stop the
 * refresh indicators and replace the list. Event bus messages update subscribe state in place or
 * reuse the item-click path, and onDestroyView undoes the registration together with the view
 * bindings.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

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
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineAlbumFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;

    /**
     * Optional pager; when set, onCreateView registers the root view with it as the view for
     * position 1.
     */
    private WrapContentHeightViewPager mViewPager;

    private LinearLayoutManager manager;
    private UserBean userBean;
    private MineAlbumListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; every method clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the current contents.
     */
    private List<AlbumDataBean.AlbumBean> mData = new ArrayList<>();//列表数据

    /**
     * The JSON copy in the arguments lets onCreateView restore userBean when the field is null, as
     * it is after the system recreates the fragment through its no-argument constructor.
     */
    public static MineAlbumFragment getInstance(UserBean userBean) {
        MineAlbumFragment sf = new MineAlbumFragment();
        sf.userBean = userBean;
        Bundle args = new Bundle();
        args.putString("user", JsonUtil.toJsonString(userBean));
        sf.setArguments(args);
        return sf;
    }

    /**
     * The pager is held only in a field, not in the arguments, so a recreated fragment has no
     * pager to register with.
     */
    public static MineAlbumFragment getInstance(WrapContentHeightViewPager viewPager, UserBean userBean) {
        MineAlbumFragment sf = new MineAlbumFragment();
        sf.mViewPager = viewPager;
        sf.userBean = userBean;
        Bundle args = new Bundle();
        args.putString("user", JsonUtil.toJsonString(userBean));
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sound, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Parses the arguments only when no user was handed in directly, so a directly set user
        // takes precedence.
        if (userBean == null && getArguments() != null) {
            userBean = JsonUtil.parse(getArguments().getString("user"), UserBean.class);
        }

        if (mViewPager != null) {
            mViewPager.setViewForPosition(rootView, 1);
        }

        return rootView;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with the unregister call in onDestroyView; the event handlers below read mData
        // and userBean, which this setup prepares.
        EventBus.getDefault().register(this);
        initAdapter();
        getAlbumList();
    }

    /**
     * The chained getters throw NullPointerException when the user or its nested info is missing;
     * catching it stops the refresh and load-more indicators so the list does not stay in a
     * loading state.
     */
    private void getAlbumList() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", userBean.getData().getUser_info().getUser_id());
            // The result comes back in onRequestSuccess, which matches on this exact URL string,
            // so both places must use the same text.
            RequestUtils.requestBy(getActivity(), "https://api.audioapp.example/api/v1/audio/getAudioAlbumList", map, this);
        } catch (NullPointerException e) {
            e.printStackTrace();
            finishRefreshAndLoadMore();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mData.clear();
        mAdapter = new MineAlbumListAdapter(R.layout.item_album_user_home, Utils.getwidthPixels(getActivity().getWindow()), mData);
        mRv.setAdapter(mAdapter);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // BaseQuickAdapter's layout-id form of setEmptyView inflates against the bound
        // RecyclerView, so binding has to come before it.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setOnRefreshLoadMoreListener(this);
        // Taps go through clickItem, the same path used by MINE_ALBUM_ITEM_CLICK events.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                clickItem(position);
            }
        });
    }

    /**
     * item点击事件
     *
     * @param position
     */
    private void clickItem(int position) {
        // The selected album is handed on through shared preferences under "album_bean"; the old
        // entry is removed before the new one is written.
        SPUtils.getInstance().remove("album_bean", true);

        UserBean.DataBean dataBean = userBean.getData();
        // Copies the viewed user's id, avatar and nickname onto the list item itself, so the JSON
        // stored below carries the owner's details.
        RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX = new RecommentBean.DataBean.ListBean.UserInfoBeanX();
        userInfoBeanX.setId(dataBean.getId());
        userInfoBeanX.setAvatar(dataBean.getAvatar());
        userInfoBeanX.setNickname(dataBean.getNickname());
        mData.get(position).setUser_avatar(userInfoBeanX);


        SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(mData.get(position)), true);
        LogUtil.e("进入合集详情-------------------：" + mData.get(position).getIntroduction());
        openActivity(AlbumDetailActivity.class);
    }


    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            switch (eventBusBean.getTarget()) {
                case EventType.NOTIFY_SUBSCRIBE_STATUS:
                    //合集的订阅状态及订阅数
                    String[] split = ((String) eventBusBean.getObject()).split(",");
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
                    // The payload must be an Integer position into mData.
                    clickItem((Integer) eventBusBean.getObject());
                    break;
            }
        }
    }


    /**
     * Also hides the loading dialog; mSrl can be null because unbind clears it once the view is
     * destroyed, while request callbacks may still arrive later.
     */
    private void finishRefreshAndLoadMore() {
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
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getAlbumList();

    }

    /**
     * Only ends the footer, because the list is never paged.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onRequestSuccess(String url, String result) {
        switch (url) {
            case "https://api.audioapp.example/api/v1/audio/getAudioAlbumList":
                finishRefreshAndLoadMore();
                LogUtil.e("合集列表---------------onRequestSuccess：" + result);
                AlbumDataBean albumDataBean = JsonUtil.parse(result, AlbumDataBean.class);
                // The list is cleared before the success check, so a failed response leaves an
                // empty list showing the empty view.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                if (isSuccess(getContext(), albumDataBean)) {
                    if (albumDataBean.getData() != null) {
                        mData.addAll(albumDataBean.getData());
                    }
                    mAdapter.setNewData(mData);
                    // mSrl is null once the view is gone.
                    if (mSrl != null && albumDataBean.getData() != null) {
                        // A page of fewer than 5 albums shows the no-more-data footer; for
                        // example, 3 albums leads to setNoMoreData(true). With 5 or more,
                        // load-more is enabled, and onLoadMore only closes the footer again.
                        if (albumDataBean.getData().size() < 5) {
                            mSrl.setNoMoreData(true);
                        } else {
                            mSrl.setEnableLoadMore(true);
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

    /**
     * 刷新
     */
    public void refresh() {
        mData.clear();
        // refresh can be called from outside before setData has created the adapter, hence the
        // null check.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        showLoading();
        getAlbumList();
    }

    /**
     * Updates the arguments too, so a recreated fragment shows the new user. The catch covers a
     * call made before the adapter exists.
     */
    public void update(UserBean userBean) {
        try {
            this.userBean = userBean;
            if (getArguments() != null) {
                getArguments().putString("user", JsonUtil.toJsonString(userBean));
            }
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getAlbumList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
