/*
 * Shows a three-column grid of cover images fetched from the server, page by page. The id of the
 * last loaded cover is the cursor for the next page. Pull-to-refresh clears the list and starts
 * again from id 0. Load-more asks for the page after the last item. Tapping a cover posts an
 * EventBus event carrying its URL and closes the screen. The screen also closes when it receives a
 * crop-complete event, so it registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.sollerix.listening.appui.activity.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAGridDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SelectModelPhotoAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.bean.MusicDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectClassifyCoverActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Paging cursor sent as "id": 0 asks for the first page, and any other value is the id of the
     * last cover already shown.
     */
    private int coverId = 0;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    private SelectModelPhotoAdapter mPicAdapter;
    private List<MusicBean> mCoverList;
    private int classifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_classify_cover);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this, 1);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the plain String "PAUSE_PLAY" on every resume, so it reaches only subscribers
        // whose handlers accept a String.
        EventBus.getDefault().post("PAUSE_PLAY");
    }

    @Override
    protected void initData() {
        mCoverList = new ArrayList<>();
        mPicAdapter = new SelectModelPhotoAdapter(R.layout.item_select_cover, mCoverList);
        rv.setAdapter(mPicAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(BGAGridDivider.newInstanceWithSpaceRes(R.dimen.dp_2));
        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                LogUtil.e("选择图片-----------------inner" + position);
                // The per-user "isRecording" preference, false when unset, picks the event target:
                // true gives RECORD_AUDIO_CORP_COMPLETE, otherwise
                // UPLOAD_LOCAL_AUDIO_CORP_COMPLETE.
                int type = SPUtils.getInstance().getBoolean("isRecording" + MyConfig.getMyUserId(), false) ? EventType.RECORD_AUDIO_CORP_COMPLETE : EventType.UPLOAD_LOCAL_AUDIO_CORP_COMPLETE;
                MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE, type, mCoverList.get(position).getUrl());
                finish();
            }
        });
        getCoverList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        srf.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Posts {"id": coverId} as JSON and hands the body to handleCoverResponse on success. On error
     * it only stops the refresh and load-more spinners.
     */
    private void getCoverList() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", coverId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("音频录制-------------获取背景图列表----参数：" + JsonUtil.toJsonString(map));

        // REQUEST_FAILED_READ_CACHE makes OkGo fall back to the cached response for this key when
        // the network request fails. Both the cache key and the tag include coverId, so each page
        // is cached and tagged separately.
        OkGo.<String>post("https://api.app.example/api/v1/common/getAudioBackgroundList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.app.example/api/v1/audio/getAudioInfo" + coverId)
                .tag("https://api.app.example/api/v1/common/getAudioBackgroundList" + coverId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.e("音频录制-------------获取背景图列表----onSuccess：" + response.body());
                        handleCoverResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("音频录制-------------获取背景图列表----onError：" + response.message());
                        // Without this, a failed request would leave the refresh or load-more
                        // indicator spinning.
                        finishRefreshAndLoadMore();
                    }
                });
    }

    private void handleCoverResponse(String body) {

        MusicDataBean bean = JsonUtil.parse(body, MusicDataBean.class);
        // Spinners stop before the result check, so they also stop when the server reports
        // failure.
        finishRefreshAndLoadMore();
        // Only a successful result appends its page. A refresh has already emptied the list, so
        // after a refresh the appended page becomes the whole list.
        if (isSuccess(getApplicationContext(), bean)) {
            mCoverList.addAll(bean.getData());
            mPicAdapter.notifyDataSetChanged();
        }
    }

    private void finishRefreshAndLoadMore() {
        srf.finishRefresh();
        srf.finishLoadMore();
    }

    @OnClick({R.id.ll_back, R.id.tv_to_local})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        // Back closes this screen. The local-photo button opens the local picker and leaves this
        // screen open underneath.
        switch (view.getId()) {

            case R.id.ll_back:
                closeSelf();
                break;
            case R.id.tv_to_local:
                openActivity(SelectLocalPhotoActivity.class);

                break;

        }
    }

    /**
     * 接收eventbus
     */
    @Subscribe
    @Override
    public void eventBus(EventBusBean bean) {
        int type = bean.getType();
        switch (type) {
            case EventType.RECORD_AUDIO_TYPE:
                int target = bean.getTarget();
                // Crop completion of either kind ends this screen too, so it does not stay behind
                // the crop result.
                if ((target == EventType.RECORD_AUDIO_CORP_COMPLETE) || (target == EventType.UPLOAD_LOCAL_AUDIO_CORP_COMPLETE)) {
                    finish();
                    LogUtil.e("选择图片--------裁剪完成----------------" + bean.getObject());
                }

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            // The next cursor is the last item's id. For example, if the last cover has id 42, the
            // request sends {"id":42}. On an empty list get(-1) throws, and the catch stops the
            // spinner instead.
            coverId = (int) mCoverList.get(mCoverList.size() - 1).getId();
            getCoverList();
        } catch (Exception e) {
            e.printStackTrace();
            finishRefreshAndLoadMore();
            LogUtil.e("-------------------" + e.getMessage());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The cursor is reset and the list cleared before the request, so the response is appended
        // to an empty list. The adapter is not notified until that response arrives.
        coverId = 0;
        mCoverList.clear();
        getCoverList();
    }
}
