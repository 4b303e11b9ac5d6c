/*
 * Shows a RecyclerView inside a SmartRefreshLayout. ButterKnife binds both views in onCreateView,
 * and they are released in onDestroyView. setData calls initAdapter and then getCommentMsgData.
 * That method posts postId 0 as a JSON body to the post-list endpoint and logs the response body,
 * or the error message on failure.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyCommentRecyclerViewAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCommentFragment extends BaseFragment {

    /**
     * rv and mSrf are filled by MyCommentFragment_ViewBinding from ids in the inflated layout, and
     * they are set back to null on unbind.
     */
    @BindView(R.id.rv_comment_msg)
    RecyclerView rv;
    @BindView(R.id.sf_comment_msg)
    SmartRefreshLayout mSrf;
    private MyCommentRecyclerViewAdapter adapter;
    private LinearLayoutManager manager1;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment_new, container, false);
        // The Unbinder returned here is kept so that onDestroyView can release the view
        // references.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // initAdapter runs before the request is sent.
        initAdapter();
        getCommentMsgData();
    }

    private void getCommentMsgData() {
        Map<String, Object> map = new HashMap<>();
        map.put("postId",0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        LogUtil.e("互动消息--评论-------------获取评论消息列表参数："+JsonUtil.toJsonString(map));
        // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first. If that fails, it delivers
        // the response stored under the fixed cache key, which combines the URL and postId 0,
        // through onCacheSuccess.
        OkGo.<String>post("https://api.service.example/api/v1/post/getPostList ")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.service.example/api/v1/post/getPostList 0")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody)//以body形式传递参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息--评论---------------获取评论消息列表----------------onSuccess---:" + response.body());


                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response is passed on to the same onSuccess handler.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息--评论----------------获取评论消息列表----------onError---:" + response.message());

                    }
                });

    }

    private void initAdapter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears rv and mSrf. A second call throws IllegalStateException, so this must
        // run only once per bind.
        unbinder.unbind();
    }
}
