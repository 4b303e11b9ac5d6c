/*
 * Shows the audiobook page of the Mine section. onCreateView inflates the list, binds it and
 * registers it with the pager at index 3. setData registers with EventBus, sets up an adapter with
 * an empty-view layout and posts the recommended-audio request. A successful response keeps up to
 * three items in mData for taps to play. onDestroyView cancels pending requests by their URL tag
 * before unregistering and unbinding, so a late response is dropped instead of reaching a
 * destroyed view.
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
import com.sollerix.listening.adapter.AlbumClassifyListAdapter;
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
 * 我的-有声书
 */
public class MineListenerBookFragment extends BaseFragment {

    /**
     * ButterKnife binds this in onCreateView; unbind in onDestroyView sets it to null.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    private AlbumClassifyListAdapter mAdapter;
    /**
     * Latest trimmed fetch result, indexed by the tapped position in the click handler.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private int audio_id = 0;
    private String user_id;
    private WrapContentHeightViewPager mViewPager;
    Unbinder unbinder;

    /**
     * Values are stored in fields, not an arguments Bundle, so a system-recreated fragment has a
     * null pager and user id; onCreateView guards the pager.
     */
    public static MineListenerBookFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineListenerBookFragment newFragment = new MineListenerBookFragment();
        newFragment.mViewPager = viewPager;
        newFragment.user_id = user_id;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_rv, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mViewPager != null) {
            // Index 3 is this page's slot; the album page uses 2 and the DJ page 1.
            mViewPager.setViewForPosition(view, 3);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Matches the unregister in onDestroyView; EventBus throws on a second register of the
        // same object, so this must run once per view.
        EventBus.getDefault().register(this);
        initAdapter();
        // Runs after initAdapter so the response callback has an adapter to notify.
        getAudioList();
    }

    public void initAdapter() {
        // The adapter takes albums and nothing here loads any, so its list stays empty; mData
        // holds the audio items that playSound takes.
        mAdapter = new AlbumClassifyListAdapter(R.layout.item_mine_album_classify, new ArrayList<>());
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // This getDivider overload takes only the context and 15, with no colour argument.
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 15));
        mRv.setLayoutManager(manager);
        // Binding must come before setEmptyView, because the layout-id form inflates the empty
        // view against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        // empty_album_view is shown while the adapter has no rows.
        mAdapter.setEmptyView(R.layout.empty_album_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {//控制按钮多次点击
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Row position is used as an index into mData; taps flagged by ClickUtils as
                // repeats never reach here.
                playSound(mData, position);
            }
        });
    }

    private void getAudioList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The two keys read the clock separately and may differ slightly.
        paramsMap.put("startTime", System.currentTimeMillis());
        paramsMap.put("endTime", System.currentTimeMillis());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        // The JSON body is posted with a devices header and tagged with its URL, which is the tag
        // onDestroyView cancels; the casts restore PostRequest for the chain.
        LogUtil.e("有声书-----------------------获取测试数据----参数：" + JsonUtil.toJsonString(paramsMap));
        ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")).upRequestBody(requestBody)
                .tag("https://api.example/api/v1/audio/getRecommandAudioList"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        // isSuccess in BaseFragment decides whether the parsed bean is used;
                        // otherwise mData keeps its earlier items.
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            List<AudioDataBean.AudioBean> data = bean.getData();
                            // Keeps at most three results: ten items add three, two add two, and
                            // an empty list adds nothing, leaving the empty view shown. Math.min
                            // keeps subList in range. Earlier items are cleared first.
                            mData.clear();
                            mData.addAll(data.subList(0, Math.min(3, data.size())));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged and leave the list as it was.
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
        // Cancels every OkGo request carrying this tag; the album and DJ pages tag theirs with the
        // same URL, so any of their requests still in flight are cancelled as well.
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRecommandAudioList");
        // Undoes the register in setData before unbind clears mRv.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
