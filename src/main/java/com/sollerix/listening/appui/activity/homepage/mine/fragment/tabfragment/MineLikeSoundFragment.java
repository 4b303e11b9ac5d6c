/*
 * Shows the audio items a given user has praised, in a two-column staggered grid, loading them one
 * page at a time with the id of the last received item as the cursor. setData builds the adapter
 * over the shared mData list and sends the first request. RequestUtils reports back through
 * onRequestSuccess, which hands the body to getResponse to fill the list. EventBus messages can
 * restart loading from the first page or remove a deleted item. Whatever the result, a
 * "finish_refresh_and_loadmore" string is posted when a request ends.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineSoundFallsNewAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineLikeSoundFragment extends BaseFragment implements IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private MineSoundFallsNewAdapter mAdapter;
    /**
     * The adapter renders this same list object, so every change to it must be followed by an
     * adapter notify call.
     */
    private List<PraiseAudioDataBean.PraiseAudioBean> mData = new ArrayList<>();
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the id of the last item of the
     * previous page.
     */
    private int audio_id = 0;
    private WrapContentHeightViewPager mViewPager;
    private String user_id;

    /**
     * The pager and user id are written straight into the new instance's fields. A null userId
     * makes onCreateView skip handing its view to the pager.
     */
    public static MineLikeSoundFragment getInstance(WrapContentHeightViewPager mViewPager, String userId) {
        MineLikeSoundFragment fragment = new MineLikeSoundFragment();
        fragment.mViewPager = mViewPager;
        fragment.user_id = userId;
        LogUtil.e("切换------------fragment.user_id：" + fragment.user_id);
        LogUtil.e("切换------------userId：" + userId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rv_padding_4, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The inflated view is given to the pager as its page 1, and only when a user id was
        // supplied.
        if (user_id != null) {
            if (mViewPager != null) {
                mViewPager.setViewForPosition(v, 1);
            }
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // subscribes once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View v) {
        super.setData(v);
        initAdapter();
        getLikeAudioList();
    }

    /**
     * Sends the current cursor and user id. Because this fragment is passed as the listener, the
     * reply comes back through onRequestSuccess or onRequestError.
     */
    public void getLikeAudioList() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", audio_id);
        params.put("user_id", user_id);

        LogUtil.e("个人中心----------------获取点赞过的作品列表----参数=" + JsonUtil.toJsonString
                (params));
        RequestUtils.requestBy(getActivity(), "https://api.app.example/api/v1/audio/getPraiseAudioList", params, this);

    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Rapid repeat taps are dropped by ClickUtils. The list passed to playSound is built from
        // mData in the same order, so the adapter position indexes the tapped item directly.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (ClickUtils.isFastDoubleClick()) {
                LogUtil.e("按钮点击------------------不能连点哦");
                return;
            }
            List<AudioDataBean.AudioBean> audioBeans = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                audioBeans.add(mData.get(i).getAudio());
            }
            playSound(audioBeans, position);
        });
    }


    private void initAdapter() {
        mData.clear();
        mAdapter = new MineSoundFallsNewAdapter(R.layout.item_mine_sound_falls, mData);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        // The empty view shows while mData has no items, including between a clear and the next
        // response.
        mAdapter.setEmptyView(R.layout.empty_view);
    }


    @Subscribe
    public void eventBus(String string) {
        if (string.equals("refresh_mine_like")) {
            refresh();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only delete notifications from the discover type are handled. The posted object is
        // compared with item ids, the first matching row is removed and the loop stops there.
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE && eventBusBean.getTarget() == EventType.DELETE_AUDIO_NOTIFY) {
            int position = (int) eventBusBean.getObject();
            for (int i = 0; i < mData.size(); i++) {
                if (position == mData.get(i).getId()) {
                    mData.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRequestSuccess(String requestUrl, String result) {
        final String requestUrl1 = requestUrl;
        switch (requestUrl1) {
            case "https://api.app.example/api/v1/audio/getPraiseAudioList":
                LogUtil.e("个人中心----------------获取点赞过的作品列表---------------onSuccess：" + result);
                getResponse(result);
                break;
            default:
                break;
        }
    }

    public void getResponse(String result) {
        // The loading indicator is dismissed before parsing, so it goes away even when the reply
        // is not a success.
        dismissLoading();
        PraiseAudioDataBean data = JsonUtil.parse(result, PraiseAudioDataBean.class);
        if (isSuccess(getContext(), data)) {
            List<PraiseAudioDataBean.PraiseAudioBean> arrayList = data.getData();

            // The cursor is still 0 only for a first-page request, so that reply replaces the list
            // instead of appending to it.
            if (audio_id == 0) {
                mData.clear();
            }
            // The cursor comes from the last returned entry even if that entry is dropped below
            // for having no audio. For example, ids 50, 48 and 45 set the cursor to 45 for the
            // next request. An empty page leaves the cursor unchanged.
            if (arrayList.size() > 0) {
                audio_id = arrayList.get(arrayList.size() - 1).getId();
            }
            for (PraiseAudioDataBean.PraiseAudioBean bean :
                    arrayList) {
                // Entries without audio are not added, so every row in mData has a non-null
                // getAudio for the click handler.
                if (bean.getAudio() != null) {
                    mData.add(bean);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        LogUtil.e("喜欢列表-----------------当前" + mData.size() + "个");
        // Posted on every completed reply, successful or not, so whatever listens can stop its
        // refresh or load-more animation.
        EventBus.getDefault().post("finish_refresh_and_loadmore");
    }

    @Override
    public void onRequestError() {
        EventBus.getDefault().post("finish_refresh_and_loadmore");
        dismissLoading();
    }

    /**
     * Resetting the cursor makes getResponse clear the old rows once the reply arrives.
     */
    public void refresh() {
        audio_id = 0;
        getLikeAudioList();
    }

    /**
     * Returns the list's current height in pixels, or 0 when no view is bound.
     */
    public int setVisibility() {
        if (mRv == null) {
            return 0;
        }
        return mRv.getHeight();
    }

    public void release() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mRv.removeAllViews();

    }

    /**
     * Switches to another user: the old rows are cleared at once and the first page is requested
     * for the new id. Any exception, for example from an adapter not yet built, is only printed.
     */
    public void update(String mUserId) {
        try {
            this.user_id = mUserId;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
