/*
 * Shows the DJ page of the Mine section, built like the album page but keeping every returned
 * item. onCreateView inflates the list, binds it and registers its view with the pager at index 1.
 * setData registers with EventBus, builds an adapter over mData and posts the recommended-audio
 * request. A successful response refills mData in place and tells the adapter to redraw, and a
 * tapped row plays the mData item at the same position.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeBookMoreAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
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
 * Instances come from getInstance, which supplies the pager and the user id.
 */
public class MineDjFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private HomeBookMoreAdapter mAdapter;
    /**
     * Handed to the adapter as its row list and refilled in place by the response, so row
     * positions and mData indexes line up.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private int audio_id = 0;
    private String user_id;
    private WrapContentHeightViewPager mViewPager;
    Unbinder unbinder;

    /**
     * The pager and user id are stored in fields, not an arguments Bundle, so a fragment recreated
     * through its no-argument constructor has both null; onCreateView checks the pager for that.
     */
    public static MineDjFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineDjFragment newFragment = new MineDjFragment();
        newFragment.mViewPager = viewPager;
        newFragment.user_id = user_id;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_rv, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mViewPager != null) {
            int position = 1;
            // Index 1 is this page's slot in the pager.
            mViewPager.setViewForPosition(view, position);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Pairs with the unregister in onDestroyView; registering the same object twice makes
        // EventBus throw, so setData must run once per view.
        EventBus.getDefault().register(this);
        initAdapter();
        // initAdapter runs first so that mAdapter exists when the response calls
        // notifyDataSetChanged.
        getAudioList();
    }

    public void initAdapter() {
        // The adapter gets mData itself rather than a fresh list, so the rows it draws are the
        // items that taps send to playSound.
        mAdapter = new HomeBookMoreAdapter(R.layout.item_mine_dj, mData, -1);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        int itemDecoration = 15;
        mRv.addItemDecoration(DataServer.getDivider(getContext(), itemDecoration, R.color.color_white));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flagged by ClickUtils as a repeat is logged and dropped; otherwise row n
                // plays mData item n.
                if (ClickUtils.isFastDoubleClick()) {//控制按钮多次点击
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                playSound(mData, position);
            }
        });
    }

    private void getAudioList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // startTime and endTime each read the clock separately and can differ slightly.
        paramsMap.put("startTime", System.currentTimeMillis());
        paramsMap.put("endTime", System.currentTimeMillis());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        // The JSON body is posted with a devices header and tagged with its URL, the tag OkGo
        // cancels by; the casts restore PostRequest for the chained calls.
        LogUtil.e("有声书-----------------------获取测试数据----参数：" + JsonUtil.toJsonString(paramsMap));
        ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")).upRequestBody(requestBody)
                .tag("https://api.example/api/v1/audio/getRecommandAudioList"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        // isSuccess in BaseFragment decides whether the parsed bean is used;
                        // otherwise the current list is left alone.
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // Unlike the album and audiobook pages, this page keeps every returned
                            // item with no cap. The list is cleared first, so a repeated call
                            // replaces the previous items.
                            mData.clear();
                            mData.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; mData and the rows stay unchanged.
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据----onError：" + response.body());
                    }
                });
    }

    private void finishRefreshAndLoadMore() {
    }

    @Subscribe
    public void eventBus(String event) {

    }

    @Subscribe
    public void eventBus(EventBusBean event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in setData, then unbind clears mRv, so the list must not be touched
        // after this.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
