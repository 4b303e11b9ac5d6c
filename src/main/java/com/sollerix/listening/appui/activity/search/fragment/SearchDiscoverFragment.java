/*
 * Lists audio search results in a two-column grid and pages in more of them from the search
 * endpoint. The mData list backs the adapter. setData(list, keyword) replaces its contents, and
 * each load-more appends a page fetched with the keyword and the last item's id as a cursor. After
 * every change, setWordLit fills in missing word lists by parsing each item's subtitle JSON. A
 * click posts an EventBus event carrying the position and then plays the list from that item.
 * setData(list, keyword) needs mAdapter, which initAdapter creates from the setData(View)
 * override.
 */
package com.sollerix.listening.appui.activity.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeRecommendAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索--发现
 */
public class SearchDiscoverFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    private HomeRecommendAdapter mAdapter;
    /**
     * Backs the adapter. getInstance swaps in the caller's list itself, which initAdapter then
     * empties.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private boolean isScrolling;
    /**
     * Paging cursor sent as id. It is 0 after a fresh result set and the last loaded item's id
     * before each further page.
     */
    private int audio_id = 0;
    /**
     * Position of the most recently clicked item.
     */
    private int firstVisible = 0;
    /**
     * Search term from the latest setData call, sent again with every page request.
     */
    private String keyword;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_padding_4_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static SearchDiscoverFragment getInstance(List<AudioDataBean.AudioBean> data) {
        SearchDiscoverFragment fragment = new SearchDiscoverFragment();
        fragment.mData = data;
        return fragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Pull-to-refresh stays off. Load-more is enabled only by setData, once a full page of 20
        // has arrived.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableLoadMore(false);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are dropped before any event is posted or sound played.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Tells subscribers which position was clicked, before playback starts.
                EventBusBean bean = new EventBusBean();
                bean.setType(EventType.DISCOVER_TYPE);
                bean.setTarget(EventType.SEARH_AUDIO_CLICK_DETAIL);
                bean.setObject(position);
                EventBus.getDefault().post(bean);
                itemClick(position);
            }
        });
    }


    private void initAdapter() {
        // Empties the list before the adapter exists, so the grid starts blank and shows the empty
        // view until setData delivers items.
        mData.clear();
        mAdapter = new HomeRecommendAdapter(R.layout.item_home_recomment, mData);
        mRv.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 2));
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 9, R.color.color_transparent));
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.layout_search_empty_new);
    }

    private void itemClick(int position) {
        firstVisible = position;
        // Hands the whole list and the clicked index to playSound.
        playSound(mData, position);
    }

    public void setData(List<AudioDataBean.AudioBean> data, String s) {
        mData.clear();
        mData.addAll(data);
        keyword = s;
        // A new result set restarts paging from the first page.
        audio_id = 0;
        // mSrl is null once onDestroyView has unbound the views, and the paging flags are then
        // left as they were.
        if (mSrl != null) {
            // A result set under 20 items is treated as the last page. For example, 12 items mark
            // no more data, while 20 items turn load-more on.
            if (mData.size() >= 0 && mData.size() < 20) {
                mSrl.setNoMoreData(true);
            } else {
                mSrl.setNoMoreData(false);
                mSrl.setEnableLoadMore(true);
            }
        }

        setWordLit();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Called on error, and both before and after a response is parsed. The null check covers
     * callbacks that arrive after the views are unbound.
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
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            // The last item's id is the cursor for the next page. With an empty list, get throws,
            // the exception is printed and no request is sent.
            audio_id = mData.get(mData.size() - 1).getId();
            getAudioList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAudioList() {
        Map<String, Object> params = new HashMap<>();
        // The JSON body holds only the cursor and the search term.
        params.put("id", audio_id);
        params.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("搜索-------------------发现作品列表--参数：" + JsonUtil.toJsonString(params));
        LogUtil.e("搜索-------------------发现作品列表--url：https://backend.example/api/v1/search/searchAudio");
        OkGo.<String>post("https://backend.example/api/v1/search/searchAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("搜索-------------------发现作品列表-----onSuccess：" + response.body());
                        getResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("搜索-------------------发现作品列表-----onError：" + response.body());
                        // Failure only stops the loading indicators. mData is unchanged, so the
                        // next load-more asks for the same page again.
                        finishRefreshAndLoadMore();
                    }
                });
    }

    public void getResponse(String response) {
        finishRefreshAndLoadMore();
        AudioDataBean bean = JsonUtil.parse(response, AudioDataBean.class);
        // isSuccess gates every list change. A failed result only ends the loading state.
        if (isSuccess(getContext(), bean)) {
            List<AudioDataBean.AudioBean> mList = bean.getData();
            LogUtil.e("搜索-------------------发现作品列表-----获取：" + mList.size());
            mData.addAll(mList);
            // A short page ends paging. A full page of 20 leaves load-more on for the next cursor.
            if (mList.size() < 20 && mSrl != null) {
                mSrl.setNoMoreData(true);
            }
            for (int i = 0; i < mList.size(); i++) {
                // Inserted positions come from indexOf. With 20 existing items and 5 new ones,
                // they are 20 to 24.
                mAdapter.notifyItemInserted(mData.indexOf(mList.get(i)));
            }
            setWordLit();
        }
        finishRefreshAndLoadMore();
    }

    /***
     * 解析字幕
     */
    private void setWordLit() {
        // Only items whose word list is still null are parsed. Earlier items are not parsed again
        // on each page, and an item that failed is tried again on the next call.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getWordList() == null) {
                try {
                    FlashResultBean bean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                    mData.get(i).setWordList(bean.getFlash_result().getSentences());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("什么-----------------" + e.getMessage());
                }
            }
        }
    }
}
