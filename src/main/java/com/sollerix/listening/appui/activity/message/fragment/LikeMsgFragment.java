/*
 * Shows a vertical list of like messages. onCreateView inflates fragment_comment_new and binds rv
 * and mSrf through ButterKnife. The overridden setData then only attaches MyCommentMsgAdapter with
 * item_comment_msg rows, the same adapter class and row layout that CommentMsgFragment uses.
 * getCommentMsgData posts the shared postId 0 list request and writes the reply only to the log.
 * onDestroyView releases the bindings.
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

public class LikeMsgFragment extends BaseFragment {

    /**
     * Set in onCreateView, used in onDestroyView to null rv and mSrf; a second unbind throws.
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
        // Only the adapter is built here, so the list content comes from DataServer.
        initAdapter();
    }

    private void initAdapter() {
        // The mode argument 1 is the only difference from CommentMsgFragment's adapter, which
        // passes 2.
        adapter = new MyCommentMsgAdapter(R.layout.item_comment_msg, DataServer.getRecommendDayList(), 1);
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Adds the shared separator with thickness 0.5 and colour color_e7e7e7.
        rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));
        rv.setLayoutManager(layoutManager);

    }

    private void getCommentMsgData() {
        Map<String, Object> map = new HashMap<>();
        // A JSON body of only postId 0, matching the trailing 0 of the cache key.
        map.put("postId", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("互动消息--评论-------------获取评论消息列表参数："+JsonUtil.toJsonString(map));
        // OkGo tries the network and reads the entry stored under the cache key only when that
        // fails.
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

                    // Cached replies are routed through onSuccess and logged like live ones.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    // Logs only the failure message after the base handling.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息--评论----------------获取评论消息列表----------onError---:" + response.message());
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // The bindings are released after the base teardown and can be released once only.
        super.onDestroyView();
        unbinder.unbind();
    }
}
