/*
 * Lists the albums the current user has subscribed to and opens an album's detail screen on tap.
 * initData builds the list and fetches the first page. Pull-to-refresh resets the cursor mLastId
 * to 0 and fetches again, while load-more fetches from the current cursor. getSubscribeList posts
 * the cursor and user id as JSON. Its callback either replaces mData (cursor 0) or appends to it,
 * moves the cursor to the last received id, and stops the refresh and load-more animations. The
 * adapter shows mData itself, so a clicked position indexes it directly.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SubscribeNewAdapter;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的订阅：订阅的合集（audio/getUserSubscribeList，以最后一条的 id 分页），点击进入合集详情。
 */
public class SubscribeNewActivity extends BaseActivity {
    private final List<SubscribeDataBean.SubscribeBean> mData = new ArrayList<>();
    private SubscribeNewAdapter mAdapter;
    private SmartRefreshLayout mSrl;
    /**
     * Paging cursor: 0 for the first page, then the id of the last subscription received.
     */
    private int mLastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_new);
    }

    @Override
    protected void initData() {
        mSrl = findViewById(R.id.srl);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubscribeNewAdapter(R.layout.item_subscribe_new, mData);
        rv.setAdapter(mAdapter);
        getSubscribeList();
    }

    @Override
    protected void setListener() {
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLastId = 0;
                getSubscribeList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSubscribeList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("album_id", mData.get(position).getAlbum_id());
                openActivity(AlbumDetailActivity.class, bundle);
            }
        });
    }

    private void getSubscribeList() {
        // The cursor is copied before the request, so the callback can tell whether this call
        // fetched a first page even if mLastId changes meanwhile.
        final int lastId = mLastId;
        Map<String, Object> params = new HashMap<>();
        params.put("id", lastId);
        params.put("user_id", MyConfig.getMyUserId());
        // The parameters go as a JSON body, for example {"id":0,"user_id":<current user>} for the
        // first page, with a "devices" header of ANDROID.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getUserSubscribeList")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("我的订阅--------订阅列表----" + response.body());
                        SubscribeDataBean bean = JsonUtil.parse(response.body(), SubscribeDataBean.class);
                        if (isSuccess(SubscribeNewActivity.this, bean) && bean.getData() != null) {
                            // Only a first-page reply clears the list; later pages are appended
                            // after the items already shown.
                            if (lastId == 0) {
                                mData.clear();
                            }
                            for (SubscribeDataBean.SubscribeBean item : bean.getData()) {
                                // Subscriptions whose album is gone are not shown.
                                if (item.getAudioAlbum() != null) {
                                    mData.add(item);
                                }
                            }
                            mAdapter.setNewData(mData);
                            if (!bean.getData().isEmpty()) {
                                // The cursor comes from the last raw item, including one skipped
                                // for a missing album, so paging continues past it. For example,
                                // with ids 31, 27 and 20 where 20 has no album, 31 and 27 are
                                // shown and the next request sends id 20.
                                mLastId = bean.getData().get(bean.getData().size() - 1).getId();
                            }
                            mSrl.finishRefresh();
                            // An empty page ends paging with the no-more-data footer. Any
                            // non-empty page allows another load, even one whose items were all
                            // filtered out.
                            if (bean.getData().isEmpty()) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                mSrl.finishLoadMore();
                            }
                        } else {
                            // On a failed result or null data, the list and cursor stay unchanged.
                            // Both animations are stopped, since the callback doesn't know which
                            // gesture started the call.
                            mSrl.finishRefresh();
                            mSrl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error is handled the same way as a failed result: nothing is
                        // changed, and both indicators are stopped.
                        mSrl.finishRefresh();
                        mSrl.finishLoadMore();
                    }
                });
    }
}
