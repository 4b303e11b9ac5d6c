/*
 * Shows the album page of the Mine section. onCreateView inflates a single RecyclerView, binds it
 * with ButterKnife and hands the view to the shared WrapContentHeightViewPager under index 2.
 * setData then registers with EventBus, builds the adapter and posts a request for recommended
 * audio. A successful response refills mData, and item taps pass that list and the tapped position
 * to playSound. initAdapter uses the mRv bound in onCreateView, so setData must come after it, and
 * onDestroyView undoes the EventBus registration and the binding.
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
import com.sollerix.listening.adapter.MineAlbumAdapter;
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
 * 我的-专辑
 */
public class MineAlbumNewFragment extends BaseFragment {

    /**
     * ButterKnife sets this in onCreateView, and unbind in onDestroyView sets it back to null.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    private MineAlbumAdapter mAdapter;
    /**
     * Holds the trimmed result of the latest successful fetch, indexed by the tapped position.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private int audio_id = 0;
    private String user_id;
    /**
     * Set only through getInstance, so it may be null; onCreateView checks it before use.
     */
    private WrapContentHeightViewPager mViewPager;
    Unbinder unbinder;

    /**
     * The pager and user id go straight into fields rather than an arguments Bundle, so a fragment
     * the system recreates through its no-argument constructor has both null.
     */
    public static MineAlbumNewFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineAlbumNewFragment newFragment = new MineAlbumNewFragment();
        newFragment.mViewPager = viewPager;
        newFragment.user_id = user_id;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_rv, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mViewPager != null) {
            // Index 2 is this page's slot in the pager; the DJ page passes 1 and the audiobook
            // page 3.
            mViewPager.setViewForPosition(view, 2);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Pairs with the unregister in onDestroyView; EventBus throws if the same object registers
        // twice, so this must run once per created view.
        EventBus.getDefault().register(this);
        // The adapter is built before the request goes out, so the response callback finds
        // mAdapter set when it calls notifyDataSetChanged.
        initAdapter();
        getAudioList();
    }

    public void initAdapter() {
        // The adapter takes albums and nothing here loads any, so its list stays empty; mData
        // holds the audio items that playSound takes.
        mAdapter = new MineAlbumAdapter(R.layout.item_mine_album_classify, new ArrayList<>());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        int itemDecoration = 15;
        // The value 15 and the white colour resource go to DataServer.getDivider, which builds the
        // decoration drawn between rows.
        mRv.addItemDecoration(DataServer.getDivider(getContext(), itemDecoration, R.color.color_white));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {//控制按钮多次点击
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // The adapter's row position is used as an index into mData.
                playSound(mData, position);
            }
        });
    }

    private void getAudioList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Each key reads the clock separately, so the two values can differ slightly.
        paramsMap.put("startTime", System.currentTimeMillis());
        paramsMap.put("endTime", System.currentTimeMillis());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        // The JSON body is posted with a devices header and tagged with its own URL, the tag
        // OkGo.getInstance().cancelTag matches; the PostRequest casts restore the request type for
        // the chained calls.
        LogUtil.e("有声书-----------------------获取测试数据----参数：" + JsonUtil.toJsonString(paramsMap));
        ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")).upRequestBody(requestBody)
                .tag("https://api.example/api/v1/audio/getRecommandAudioList"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        // isSuccess from BaseFragment decides whether the parsed bean counts;
                        // otherwise mData and the list stay as they were.
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            List<AudioDataBean.AudioBean> data = bean.getData();
                            // Keeps only the first two results: five items add two, one item adds
                            // one, and an empty list adds nothing. Math.min keeps subList in
                            // range. Earlier items are cleared before the new ones are added.
                            mData.clear();
                            mData.addAll(data.subList(0, Math.min(2, data.size())));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failure only logs the body, so the list keeps what it showed before.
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
        // Matches the register in setData; unbind then clears mRv, so nothing may touch the list
        // afterwards.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
