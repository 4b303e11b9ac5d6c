/*
 * Shows a vertical list of comment messages and asks the server for the comment message list.
 * onCreateView inflates fragment_comment_new and binds rv and mSrf through ButterKnife. The
 * overridden setData then builds the adapter and sends the request, so the bound views must
 * already exist when setData runs. The rows come from DataServer.getRecommendDayList; the network
 * reply is only written to the log. onDestroyView releases the bindings.
 */
package com.sollerix.listening.appui.activity.message.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyCommentMsgAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentMsgFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind; unbinding it sets rv and mSrf back to null, and a
     * second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_comment_msg)
    RecyclerView rv;
    private MyCommentMsgAdapter adapter;
    @BindView(R.id.sf_comment_msg)
    SmartRefreshLayout mSrf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_new, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // The adapter is attached before the request goes out; the request callbacks only log, so
        // the visible rows come from initAdapter alone.
        initAdapter();
        getCommentMsgData();
    }

    private void initAdapter() {
        // The third argument is 2 here, while LikeMsgFragment passes 1 to the same adapter class
        // with the same item_comment_msg row layout.
        adapter = new MyCommentMsgAdapter(R.layout.item_comment_msg, DataServer.getRecommendDayList(), 2);
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // DataServer.getDivider builds the row separator from a thickness of 0.5 and the
        // color_e7e7e7 colour.
        rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));
        rv.setLayoutManager(layoutManager);

    }

    private void getCommentMsgData() {
        Map<String, Object> map = new HashMap<>();
        // The JSON body is the single pair postId 0; the cache key below also ends in 0, tying the
        // stored entry to this request.
        map.put("postId", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("互动消息--评论-------------获取评论消息列表参数："+JsonUtil.toJsonString(map));
        // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and falls back to the entry
        // stored under cacheKey only when that fails; the devices header marks the caller as
        // Android.
        OkGo.<String>post("https://api.example/api/v1/post/getPostList ")
                .headers("devices","ANDROID")
                .cacheKey("https://api.example/api/v1/post/getPostList 0")
                .cacheMode( CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息--评论---------------获取评论消息列表----------------onSuccess---:" + response.body());
                    }

                    // Cached replies are passed on to onSuccess, so a cache hit is logged exactly
                    // like a live response.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    // Logs the failure message after the base handling; the list on screen is left
                    // as it is.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息--评论----------------获取评论消息列表----------onError---:" + response.message());
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first and the bindings are dropped after it; unbind may be called
        // only once per binding.
        super.onDestroyView();
        unbinder.unbind();
    }
}
