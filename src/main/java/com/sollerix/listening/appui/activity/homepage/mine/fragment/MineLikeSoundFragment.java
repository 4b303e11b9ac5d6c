/*
 * Shows a three-column grid of audios a user has liked, paged by the id of the last loaded item.
 * audio_id is the cursor: 0 means the first page and makes the response replace the list, while
 * any other value makes it append. onRefresh and refresh reset the cursor, and onLoadMore moves it
 * to the last item. Each response is parsed into beans, and any item without a word list gets one
 * parsed from its sound_text JSON. String and EventBusBean events drive the loading dialog,
 * refreshes and removal of deleted audios. Registration happens in onViewCreated and is undone in
 * onDestroyView.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineSoundNineAdapter;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineLikeSoundFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;

    private WrapContentHeightViewPager mViewPager;

    /**
     * Set only by the factory or update and not kept in the arguments, so it is null in a fragment
     * the system has recreated.
     */
    private String user_id;//当前查看的用户Id

    private MineSoundNineAdapter mAdapter;
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();//列表数据
    /**
     * Paging cursor sent as "id"; 0 requests the first page.
     */
    private int audio_id = 0;//最后一条获取的Id


    public static MineLikeSoundFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineLikeSoundFragment sf = new MineLikeSoundFragment();
        sf.mViewPager = viewPager;
        sf.user_id = user_id;
        LogUtil.e("切换------------fragment.user_id：" + sf.user_id);
        LogUtil.e("切换------------userId：" + user_id);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sound, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (user_id != null) {
            // The logged-in id is stored as an int and compared as text. For example, user_id "15"
            // with a stored 15 means the user's own page, which is registered at pager position 1;
            // any other user is registered at position 2.
            boolean sameUser = user_id.equals(SPUtils.getInstance().getInt("user_id") + "");
            if (mViewPager != null) {
                mViewPager.setViewForPosition(rootView, sameUser ? 1 : 2);
            }
        }
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here rather than in setData, which differs from the album fragment;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
        getLikeAudioList();
    }

    private void getLikeAudioList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", audio_id);
        map.put("user_id", user_id);
        RequestUtils.requestBy(getActivity(), "https://api.audioapp.example/api/v1/audio/getPraiseAudioList", map, this);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setOnRefreshLoadMoreListener(this);
        // Blocks touches on the grid while a load is running.
        mSrl.setDisableContentWhenLoading(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // An audio that belongs to an album opens the album player, which also receives
                // album_id; any other audio opens the single-audio detail screen.
                bundle.putInt("audio_id", mData.get(position).getId());
                //属于合集的音频进入合集播放页
                if (mData.get(position).getAudioAlbum() != null) {
                    bundle.putInt("album_id", mData.get(position).getAlbum_id());
                    openActivity(AudioPlayAlbumActivity.class, bundle);
                } else {
                    openActivity(NewAudioDetailActivity.class, bundle);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_transmit://转发
                        // The share dialog uses fixed link, image and text values and the launcher
                        // icon, not data from the tapped item.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        ShareWXNewDialog shareWXDialog = new ShareWXNewDialog(getContext(), DjInfoModel.getInstance(getActivity()), "http://share.audioapp.example/index.html", "https://pic3.zhimg.com/v2-4c1d26810ba8a85a197f6f283bfa88f6_r.jpg", "倾耳", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", bitmap);
                        shareWXDialog.show();
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        mData.clear();
        mAdapter = new MineSoundNineAdapter(R.layout.item_mine_sound_new, mData);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 4, R.color.color_white));
        // Three columns, with a divider of 4 in white between the cells.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }


    @Subscribe
    public void eventBus(String key) {
        //暂停书籍播放
        if (key.equals("main_book_pause")) {
            ((BaseActivity) getActivity()).getIvStatus().setImageResource(R.mipmap.pic_push_duration_pause);
        } else if (key.equals("sound_prepare_start")) {
            showLoading();
        } else if (key.equals("sound_prepare_stop")) {
            dismissLoading();
        } else if (key.equals("refresh_mine_like")) {
            refresh();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            switch (eventBusBean.getTarget()) {
                case EventType.DELETE_AUDIO_NOTIFY:
                    // Removes only the first item with the deleted id and notifies just that row,
                    // so the rest of the grid keeps its state.
                    int audio_id = (Integer) eventBusBean.getObject();
                    for (int i = 0; i < mData.size(); i++) {
                        if (audio_id == mData.get(i).getId()) {
                            mData.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    private void finishRefreshAndLoadMore() {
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the id of the last loaded item as the cursor; for example, if the last item has id
        // 87, the next request sends id 87. mData must hold at least one item here.
        audio_id = mData.get(mData.size() - 1).getId();
        getLikeAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        audio_id = 0;
        getLikeAudioList();

    }


    @Override
    public void onRequestSuccess(String url, String result) {
        switch (url) {
            case "https://api.audioapp.example/api/v1/audio/getPraiseAudioList":
                LogUtil.e("个人中心----------------获取点赞过的作品列表---------------onSuccess：" + result);
                getResponse(result);
                break;
            // This response is only logged.
            case "https://api.audioapp.example/api/v1/audio/showAudio":
                LogUtil.e("发现----播放------------设为已播---------------onSuccess：" + result);
                break;
        }

    }

    /**
     * 服务器返回数据
     */
    public void getResponse(String result) {
        // Stops both indicators before parsing, so they close even when the response is not a
        // success.
        dismissLoading();
        finishRefreshAndLoadMore();
        AudioDataBean audioDataBean = JsonUtil.parse(result, AudioDataBean.class);
        if (isSuccess(getContext(), audioDataBean)) {
            List<AudioDataBean.AudioBean> audioBeanList = audioDataBean.getData();
            // A cursor of 0 marks a first page, so the old contents are dropped and
            // pull-to-refresh is enabled again.
            if (audio_id == 0) {
                if (mSrl != null) {
                    mSrl.setEnableRefresh(true);
                }
                mData.clear();
            }
            if (audioBeanList != null) {
                mData.addAll(audioBeanList);
            }

            //设置字幕列表
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getWordList() == null) {
                    try {
                        FlashResultBean flashResultBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                        mData.get(i).setWordList(flashResultBean.getFlash_result().getSentences());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("-----------------" + e.getMessage());
                    }
                }
            }
            if (audioBeanList != null && mSrl != null) {
                // A page of fewer than 3 items shows the no-more-data footer; for example, a page
                // of 2 ends paging. With 3 or more, load-more stays enabled.
                if (audioBeanList.size() < 3) {
                    mSrl.setNoMoreData(true);
                } else {
                    mSrl.setEnableLoadMore(true);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestError() {
        dismissLoading();
        finishRefreshAndLoadMore();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Does not clear the list; the cursor of 0 makes the response replace it.
        audio_id = 0;
        getLikeAudioList();
    }

    /**
     * 获取列表高度
     */
    public int setVisibility() {
        // Returns the grid's height despite the name. It returns 0 once unbind has cleared mRv or
        // before binding.
        if (mRv == null) {
            return 0;
        }
        return mRv.getHeight();
    }


    /**
     * 释放数据
     */
    public void release() {
        // Drops the data and the grid's child views. It needs the adapter and views to exist.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mRv.removeAllViews();
    }

    /**
     * Clears the list first, so the old user's items disappear at once, before the new request
     * returns.
     */
    public void update(String userId) {
        try {
            this.user_id = userId;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
