/*
 * Shows one category's album list in a pull-to-refresh RecyclerView and opens the detail screen
 * for a tapped album. The category comes in through getInstance, is restored from the arguments in
 * onCreateView, and sets the fields of every request that getBookList builds. Paging uses a
 * cursor: audio_id holds the id of the last album loaded, and zero means the first page. The
 * success callback either replaces mData, the list the adapter shows, or appends to it. onRefresh
 * resets the cursor, onLoadMore moves it forward, and onDestroyView cancels pending requests,
 * unregisters from EventBus and unbinds the views.
 */
package com.sollerix.listening.appui.activity.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AlbumClassifyListAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类中有声书专辑列表
 */
public class AlbumCAFragment extends BaseFragment implements OnRefreshLoadMoreListener {
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.srl)
  SmartRefreshLayout srl;
  /**
   * The adapter is built on this same list, so every change to it needs a notify call before the
   * screen shows it.
   */
  private List<AlbumDataBean.AlbumBean> mData = new ArrayList<>();
  Unbinder unbinder;
  private AudioTypeDataBean.AudioTypeBean classifyBean;
  private AlbumClassifyListAdapter mAdapter;
  /**
   * Paging cursor sent as "id": 0 asks for the first page; any other value is the id of the last
   * album already shown.
   */
  private int audio_id;

  /**
   * The category must be supplied here. Every request, log line and the cancel in onDestroyView
   * read classifyBean; it is also kept in the arguments Bundle so a recreated instance can restore
   * it.
   */
  public static AlbumCAFragment getInstance(AudioTypeDataBean.AudioTypeBean classifyBean) {
    AlbumCAFragment sf = new AlbumCAFragment();
    sf.classifyBean = classifyBean;
    Bundle args = new Bundle();
    args.putString("classify", JsonUtil.toJsonString(classifyBean));
    sf.setArguments(args);
    return sf;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // An instance made by getInstance already has the field set; an instance recreated from its
    // arguments only gets it when the saved JSON is parsed here.
    if (classifyBean == null && getArguments() != null) {
      classifyBean = JsonUtil.parse(getArguments().getString("classify"), AudioTypeDataBean.AudioTypeBean.class);
    }
    View view = inflater.inflate(R.layout.fragment_album_classify, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void setData(View view) {
    super.setData(view);
    // Paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);

    showLoading();
    initAdapter();
    getBookList();
  }

  private void initAdapter() {
    srl.setOnRefreshLoadMoreListener(this);
    mAdapter = new AlbumClassifyListAdapter(R.layout.item_album_classify, mData);
    mRv.setAdapter(mAdapter);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    mRv.addItemDecoration(DataServer.getDivider(getContext(), 15));
    mRv.setLayoutManager(manager);
    // When setEmptyView is given a layout id it inflates that layout into the bound RecyclerView,
    // so binding has to happen first.
    mAdapter.bindToRecyclerView(mRv);
    mAdapter.setEmptyView(R.layout.empty_view);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastDoubleClick()) {
          LogUtil.e("按钮点击------------------不能连点哦");
        } else {
          Bundle bundle = new Bundle();
          // position indexes mData directly, the same list the adapter shows.
          bundle.putInt("album_id", mData.get(position).getId());
          openActivity(BookDetailActivity.class, bundle);
        }
      }
    });
  }

  /**
   * 获取有声书列表
   */
  private void getBookList() {
      Map<String, Object> map = new HashMap<>();
      // Body fields: "type" is the category's parent id, "classes" is the category id and "id" is
      // the paging cursor.
      map.put("type", classifyBean.getParent_id());
      map.put("classes", classifyBean.getId());
      map.put("id", audio_id);
      RequestBody requestBody =
          RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
      LogUtil.e("有声书-----分类+" + classifyBean.getName() + "+-----参数：" + JsonUtil.toJsonString(map));
      // The cached response for this key is read only when the network request fails. The cache
      // key includes the user id and the cursor, so each user and each page has its own entry. The
      // tag leaves the cursor out, so a single cancelTag stops the requests for every page of this
      // category.
      OkGo.<String>post("https://api.example/api/v1/audio/getBookAlbumList")
          .headers("devices", "ANDROID")
          .upRequestBody(requestBody)
          .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
          .cacheKey(
              "https://api.example/api/v1/audio/getBookAlbumList"
                  + MyConfig.getMyUserId()
                  + audio_id
                  + classifyBean.getParent_id()
                  + classifyBean.getId())
          .tag(
              "https://api.example/api/v1/audio/getBookAlbumList"
                  + classifyBean.getParent_id()
                  + classifyBean.getId())
          .execute(
              new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                  LogUtil.e("有声书-----分类+" + classifyBean.getName() + "+" + "-----onSuccess：" + response.body());
                  // The indicators are stopped before parsing, so they end even when the result is
                  // rejected below.
                  finishRefreshAndLoadMore();

                  AlbumDataBean resultBean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                  if (isSuccess(AlbumCAFragment.this.getContext(), resultBean)) {
                    List<AlbumDataBean.AlbumBean> resultData = resultBean.getData();
                    LogUtil.e("有声书-----分类:" + classifyBean.getName() + "--resultData---size：" + resultData.size());
                    // Example: the first load or a refresh sends id 0 and replaces the list; a
                    // load more after albums ending with id 42 sends 42 and appends the next page.
                    if (audio_id == 0) {
                      mData.clear();
                    }
                    mData.addAll(resultData);
                    mAdapter.notifyDataSetChanged();
                  }
                }

                @Override
                public void onError(Response<String> response) {
                  super.onError(response);
                  LogUtil.e("有声书-----分类+" + classifyBean.getName() + "+" + "-----onError：" + response.body());
                  // An error only stops the indicators; mData and the cursor stay as they were, so
                  // the next load more sends the same request again.
                  finishRefreshAndLoadMore();
                }
              });
  }

  @Subscribe
  public void eventBus(EventBusBean eventBusBean) {
    switch (eventBusBean.getType()) {
      case EventType.DISCOVER_TYPE:
        eventBusBean.getTarget();
        break;
    }
  }

  public void update(String s) {
  }

  private void finishRefreshAndLoadMore() {
    dismissLoading();
    // unbind in onDestroyView sets srl to null, so a callback that still arrives afterwards skips
    // the layout.
    if (srl != null) {
      srl.finishRefresh();
      srl.finishLoadMore();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This has to rebuild exactly the tag string getBookList sets; if one changes without the
    // other, the requests are not cancelled.
    OkGo.getInstance()
        .cancelTag(
            "https://api.example/api/v1/audio/getBookAlbumList"
                + classifyBean.getParent_id()
                + classifyBean.getId());
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    // If mData is empty the cursor keeps its current value, so after a refresh has cleared the
    // list, a load more asks for the first page again.
    if (null!=mData&&mData.size()>0) {
      audio_id = mData.get(mData.size() - 1).getId();
    }
    getBookList();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    // The cursor is reset and the list emptied before the request, so the success callback sees
    // zero and fills the list from scratch.
    audio_id = 0;
    mData.clear();
    mAdapter.notifyDataSetChanged();
    getBookList();
  }
}
