/*
 * Uses the same layout, view ids, adapter and comment-list request as MyCommentFragment. Both
 * fragments therefore read and write the same cache entry. setData attaches an adapter built from
 * DataServer.getRecommendDayList and posts the request, whose reply is only logged. Views are
 * bound in onCreateView and unbound in onDestroyView.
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
import com.sollerix.listening.adapter.MyCommentRecyclerViewAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyLikeFragment extends BaseFragment {
  /**
   * Assigned by MyLikeFragment_ViewBinding, which is why these fields are not private.
   */
  @BindView(R.id.rv_comment_msg)
  RecyclerView rv;
  @BindView(R.id.sf_comment_msg)
  SmartRefreshLayout mSrf;
  private MyCommentRecyclerViewAdapter adapter;
  private LinearLayoutManager manager1;
  /**
   * Holds the binding created in onCreateView until onDestroyView releases it.
   */
  Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_comment_new, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void setData(View inflate) {
    super.setData(inflate);
    // The adapter is set up before the request. The network reply does not change it.
    initAdapter();
    getCommentMsgData();
  }

  private void initAdapter() {
    adapter = new MyCommentRecyclerViewAdapter(DataServer.getRecommendDayList(), getContext());
    rv.setAdapter(adapter);
    manager1 = new LinearLayoutManager(getContext());
    manager1.setOrientation(LinearLayoutManager.VERTICAL);
    // addItemDecoration stacks decorations, so repeating initAdapter on the same view would draw
    // extra dividers.
    rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));
    rv.setLayoutManager(manager1);
  }

  private void getCommentMsgData() {
    Map<String, Object> map = new HashMap<>();
    // The post id 0 goes into the JSON body here and into the cache key below; the two must stay
    // in step.
    map.put("postId", 0);
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
    LogUtil.e("互动消息--评论-------------获取评论消息列表参数：" + JsonUtil.toJsonString(map));
    // The network is tried first. Only on failure is the entry stored under this cache key
    // returned, through onCacheSuccess.
    OkGo.<String>post("https://api.example/api/v1/post/getPostList ")
            .headers("devices", "ANDROID")//固定内容
            .cacheKey("https://api.example/api/v1/post/getPostList " + 0)
            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
            .upRequestBody(body)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                LogUtil.e("互动消息--评论---------------获取评论消息列表----------------onSuccess---:" + response.body());
              }

              @Override
              public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("互动消息--评论----------------获取评论消息列表----------onError---:" + response.message());
              }
            });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears rv and mSrf. Unbinding twice throws IllegalStateException.
    unbinder.unbind();
  }
}
