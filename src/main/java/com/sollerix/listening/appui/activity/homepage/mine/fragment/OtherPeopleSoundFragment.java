/*
 * Lists one user's audio items in a RecyclerView and keeps that list in step with the server.
 * getAudioList sends the user id and a cursor id to the list endpoint through RequestUtils. The
 * reply comes back to onRequestSuccess, and getResponse either replaces mData (cursor 0) or
 * appends to it before the adapter redraws. Refresh, load-more and the DISCOVER_REFRESH event all
 * work by setting the cursor album_id and calling getAudioList. EventBus string and EventBusBean
 * messages drive the loading dialog, the auto-play setting and likes; likes are posted with OkGo
 * and their count is written back into the matching item.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineSoundAdapter;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.model.TransformModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is both the refresh/load-more listener and the IRequestListener for list replies,
 * so the same instance asks for each page and consumes it.
 */
public class OtherPeopleSoundFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Passed to the adapter when it is built; after each change here the code calls a notify
     * method so the rows on screen match.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private MineSoundAdapter mAdapter;
    private LinearLayoutManager manager;
    private boolean isLoading;
    Unbinder unbinder;
    private int eventTypeId;
    /**
     * Paging cursor sent as "id": 0 asks for a first page, otherwise it holds the id of the last
     * item already loaded. getResponse reads it to choose between replacing and appending, so it
     * should stay unchanged while a request is pending.
     */
    private int album_id = 0;//分页
    private WrapContentHeightViewPager mViewPager;
    /**
     * Adapter position of the row opened last; onRefresh and the auto-play event redraw that row
     * with a false payload, and a new first page resets it to 0.
     */
    private int firstVisible = 0;
    private String user_id;

    /**
     * The pager and target user id go straight into fields rather than into arguments, so both are
     * set only on an instance built through this factory.
     */
    public static OtherPeopleSoundFragment getInstance(WrapContentHeightViewPager mViewPager, String userId) {
        OtherPeopleSoundFragment mFragment = new OtherPeopleSoundFragment();
        mFragment.mViewPager = mViewPager;
        mFragment.user_id = userId;
        LogUtil.e("切换------------fragment.user_id：" + mFragment.user_id);
        LogUtil.e("切换------------userId：" + userId);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this page's root view with the height-wrapping pager at slot 0; skipped when
        // no pager was given.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // The adapter is built before the request goes out because getResponse notifies it when
        // the reply arrives, and setListener also uses it.
        initAdapter();
        getAudioList();
    }

    private void getAudioList() {
        Map<String, Object> params = new HashMap<>();
        // album_id goes out as the "id" cursor and user_id selects whose audio is listed.
        params.put("id", album_id);
        params.put("user_id", user_id);
        LogUtil.e("个人主页---------------获取某人声波列表---------------参数：" + JsonUtil.toJsonString(params));
        // The reply is delivered to onRequestSuccess or onRequestError on this fragment; the URL
        // must match the case label there, or the reply is ignored.
        RequestUtils.requestBy(getActivity(), "https://api.service.example/api/v1/audio/getAudioList", params, this);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Relies on setData having already created mAdapter.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    //播放上个，隐藏之
                    if (firstVisible != -1 && firstVisible != position) {
                        mAdapter.notifyItemChanged(firstVisible, false);
                    }
                    firstVisible = position;
                    Bundle bundle = new Bundle();
                    // The detail screen gets only the item's id under "audio_id"; a position past
                    // the end of mData lands in the catch, and nothing opens.
                    bundle.putInt("audio_id", mData.get(position).getId());
                    openActivity(NewAudioDetailActivity.class, bundle);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initAdapter() {
        mData.clear();
        // Seeds the list with DataServer's home discover data so rows show before the first reply;
        // a first-page reply (cursor 0) clears them.
        mData.addAll(DataServer.getHomeDiscoverData());
        // Row image height is derived from the activity window, so getActivity() must be non-null
        // when this runs.
        mAdapter = new MineSoundAdapter(R.layout.item_discover_mine, mData, Utils.getBigImgHeight(getActivity().getWindow()));
        mRv.setAdapter(mAdapter);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        // The adapter shows this layout when mData is empty, for example right after refresh()
        // clears the list.
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * Handles plain string messages on the default EventBus; strings with no matching case have no
     * effect.
     */
    @Subscribe
    public void eventBus(String msg) {
        switch (msg) {
            case "discover_play_complete":
                break;
            case "TOAST_CLOSE_AUTO_PLAY":
                // Stores false under close_audio_play and redraws the last opened row; the toast
                // appears only while this fragment is not hidden.
                SPUtils.getInstance().put("close_audio_play", false, true);
                mAdapter.notifyItemChanged(firstVisible, false);
                if (!isHidden()) {
                    ToastUtils.makeToast("已关闭自动播放");
                }
                break;
            case "main_book_pause":
                ((BaseActivity) getActivity()).getIvStatus().setImageResource(R.mipmap.pic_push_duration_pause);
                break;
            case "sound_prepare_start":
                showLoading();
                break;
            case "sound_prepare_stop":
                dismissLoading();
                break;
            case "DISCOVER_REFRESH":
                //刷新
                album_id = 0;
                getAudioList();
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("声波列表----我的--------------------------" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("声波列表----我的--------------------------onPause");
    }

    @Subscribe
    public void eventBus(EventBusBean event) {
        // Only DISCOVER_TYPE events with target MINE_PAGE_LIKE act here, and their object carries
        // the list position of the liked item as an Integer.
        switch (event.getType()) {
            default:
                break;
            case EventType.DISCOVER_TYPE:
                switch (event.getTarget()) {
                    default:
                        break;
                    case EventType.MINE_PAGE_LIKE:
                        int like_index = (int) event.getObject();
                        giveALike(like_index);
                        break;
                }
                break;
        }
    }

    private void delAudio(int del_index) {
        Map<String, Object> params = new HashMap();
        params.put("id", mData.get(del_index).getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("发现fragment------------------------------------------删除 声波---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.service.example/api/v1/audio/deleteAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        int index = del_index;
                        DemoDBManager.getInstance().delProgressByAudioId(mData.get(index).getId());
                        LogUtil.e("发现fragment------------------------------------------删除 声波------onSuccess-----JSON:" + response.body());
                        ResultVo result = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getContext(), result)) {
                            TransformModel.getInstance(BaseApplication.getInstance()).delAudio("" + mData.get(index).getId());
                            mData.remove(index);
                            mAdapter.notifyItemRemoved(index);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现fragment------------------------------------------删除 声波------onError---:" + response.message());
                        ToastUtils.makeToast("删除失败");
                        dismissLoading();
                    }
                });

    }

    public void giveALike(int like_index) {
        Map<String, Object> params = new HashMap();
        params.put("type", 1);
        // The item itself is captured, not just its position, because the list can be refreshed or
        // shifted before the reply arrives.
        final AudioDataBean.AudioBean likeItem = mData.get(like_index);
        params.put("id", likeItem.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.service.example/api/v1/praise/addPraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现fragment------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                        // Looks the captured item up again after the reply; if a refresh replaced
                        // the list, indexOf returns -1 and the reply is dropped instead of
                        // updating a different row.
                        int index = mData.indexOf(likeItem);
                        if (index >= 0) {
                            likeResponse(response.body(), index);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现fragment------------------------------------------点赞------onError---点赞:" + response.message());
                    }
                });
    }

    private void likeResponse(String body, int index) {
        PraiseBean praiseBean = JsonUtil.parse(body, PraiseBean.class);
        if (isSuccess(getContext(), praiseBean)) {
            // The reply's data field becomes the item's praise count and is also passed as the
            // payload of the row change.
            mData.get(index).setPraise_count(praiseBean.getData());
            mAdapter.notifyItemChanged(index, praiseBean.getData());
        }

    }


    /**
     * Called after both a parsed reply and a failed request, so the dialog opened by refresh()
     * closes whichever way the request ends.
     */
    private void finishRefreshAndLoadMore() {
        isLoading = false;
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering comes first, so no event handler can reach the views after they are
        // unbound.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cursor becomes the id of the last loaded item; for example, with ids 40, 38, 35
        // loaded, the next request sends id 35.
        album_id = mData.get(mData.size() - 1).getId();
        getAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        album_id = 0;
        if (firstVisible != -1) {
            mAdapter.notifyItemChanged(firstVisible, false);
        }
        // Waits 500 ms, then clears MineSoundAdapter.modelMap (a static map reached through the
        // class, so shared by every adapter instance) and reloads the first page.
        mRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    MineSoundAdapter.modelMap.clear();
                }
                getAudioList();
            }
        }, 500);
    }

    @Override
    public void onRequestSuccess(String url, String json) {
        // Only the audio list URL is handled; replies for any other URL are ignored.
        switch (url) {
            default:
                break;
            case "https://api.service.example/api/v1/audio/getAudioList":
                LogUtil.e("个人主页---------------获取某人声波列表---------------onSuccess：" + json);
                getResponse(json);
                break;
        }
    }

    public void getResponse(String body) {
        AudioDataBean audioDataBean = JsonUtil.parse(body, AudioDataBean.class);
        if (isSuccess(getContext(), audioDataBean)) {
            List<AudioDataBean.AudioBean> data = audioDataBean.getData();
            // Cursor 0 means a first page, so old rows, including the DataServer seed rows, are
            // dropped and the opened-row marker resets to 0. Otherwise the page is appended: 10
            // loaded rows plus a 10-row page gives 20.
            if (album_id == 0) {
                mData.clear();
                firstVisible = 0;
            }
            mData.addAll(data);
            setWords();
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when isSuccess rejects the reply, so the loading flag and dialog are still
        // cleared.
        finishRefreshAndLoadMore();
    }

    /**
     * Parses each item's sound_text JSON into its sentence list; rows that already hold a word
     * list are skipped, so after an append, rows parsed earlier are not parsed again.
     */
    private void setWords() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getWordList() == null) {
                try {
                    FlashResultBean flashResultBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                    mData.get(i).setWordList(flashResultBean.getFlash_result().getSentences());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("什么-----------------" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }

    /**
     * Public reload that shows the loading dialog, empties the list on screen at once and requests
     * the first page; finishRefreshAndLoadMore closes the dialog.
     */
    public void refresh() {
        showLoading();
        album_id = 0;
        mData.clear();
        // mAdapter is null until setData has run, so an early call only clears the data and sends
        // the request.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getAudioList();
    }

    /**
     * Despite its name, returns the list's current pixel height, or 0 while mRv is not bound.
     */
    public int setVisibility() {
        if (mRv == null) {
            return 0;
        } else {
            return mRv.getHeight();
        }
    }

}
