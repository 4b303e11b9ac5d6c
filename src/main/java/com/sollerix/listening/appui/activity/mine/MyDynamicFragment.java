/*
 * Shows one user's posts in a refreshable list that pages by the id of the last loaded post.
 * getInstance stores the pager and the user id; onCreateView binds the views and hands the page to
 * the pager. setData then builds the adapter and fetches the first page, and setListener wires up
 * refresh, load-more and the row actions; setListener uses adapter, so setData must have run
 * before it. Every fetch outcome (network success, cached copy or error) ends in handleResponse,
 * which stops the indicators, replaces or appends rows depending on post_id, and toggles the empty
 * view. Like and delete requests change mDataList in place and then notify the adapter.
 */
package com.sollerix.listening.appui.activity.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.user.UserHomeActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class MyDynamicFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private PlazaAdapter adapter;
    /**
     * Given to the adapter when it is built; every change made here is followed by a notify call
     * on adapter.
     */
    private List<PlazaBean.PlazaDataBean> mDataList;
    /**
     * Set in setData; it stays false when user_id is null.
     */
    private boolean isSelf;
    /**
     * Optional; when present, onCreateView registers the inflated page with it for position 0.
     */
    private WrapContentHeightViewPager mViewPager;
    /**
     * Held as a string; setData parses it with Integer.parseInt, so a non-numeric value throws
     * there.
     */
    private String user_id;
    /**
     * Paging cursor: 0 asks for the first page, which also selects caching and replace mode; any
     * other value is the id of the last post already shown.
     */
    private int post_id = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_dynamic, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Only getInstance sets mViewPager, so a fragment created any other way skips this
        // registration.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(inflate, 0);
        }
        return inflate;
    }

    /**
     * Both values are assigned straight onto the new instance's fields rather than passed through
     * an arguments Bundle.
     */
    public static MyDynamicFragment getInstance(WrapContentHeightViewPager mViewPager, String user_id) {
        MyDynamicFragment myDynamicFragment = new MyDynamicFragment();
        myDynamicFragment.mViewPager = mViewPager;
        myDynamicFragment.user_id = user_id;
        return myDynamicFragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        if (user_id != null) {
            // Example: a stored id of 42 and a user_id of "42" give isSelf true.
            isSelf = SPUtils.getInstance().getInt("user_id") == Integer.parseInt(user_id);
        }
        // The list must exist before initAdapter, which builds the adapter on it, and before
        // getPlazaList, whose response fills it.
        mDataList = new ArrayList<>();
        initAdapter();
        getPlazaList();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Load-more starts disabled, and handleResponse turns it on only once the first page
        // brings at least ten posts.
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setEnableLoadMore(false);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor becomes the id of the last loaded post. Load-more is enabled only
                // once the first page holds ten posts, so the list is not empty here.
                post_id = mDataList.get(mDataList.size() - 1).getId();
                getPlazaList();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the cursor makes handleResponse replace the whole list instead of
                // appending to it.
                post_id = 0;
                getPlazaList();

            }
        });


        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int user_id, boolean is_self) {
                // A non-positive user id opens no profile.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    bundle.putBoolean("is_self", is_self);
                    openActivity(UserHomeActivity.class, bundle);
                }

            }

            @Override
            public void giveLike(int id, int position, int likeStatus, boolean isReply, int innerPosition) {
                // isReply and innerPosition are ignored. On success the count is always raised by
                // one.
                giveALike(id, position);
            }

            @Override
            public void delPost(int id, int position) {
                delPostD(id, position);

            }

            @Override
            public void follow(int position, String action) {

            }
        });
    }

    /**
     * Once the server reports success, the post with this id is removed from wherever it is now.
     */
    private void delPostD(int id, int position) {

        Map<String, Object> map = new HashMap<>();
        // The delete request sends the key post_id, while the like and list requests send postId.
        map.put("post_id", id);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("广场fragment------------------------------------------" + "我的动态" + "-----PlazaModelImp----" + "删除动态" + "--" + "JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/post/deletePost").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------" + "onSuccess---" + "删除动态" + ":" + response.body());
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                if (isSuccess(getContext(), bean)) {
                    // The position argument is not used; if no row holds this id any more, nothing
                    // is removed and nothing is notified.
                    int index = -1;
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getId() == id) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        mDataList.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------" + "onError---" + "删除动态" + ":" + response.message());
            }
        });
    }

    /**
     * Unlike the delete, the row to update is addressed by the position captured at tap time, not
     * looked up by id.
     */
    private void giveALike(int id, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("postId", id);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("广场fragment------------------------------------------" + "评论弹窗" + "-----PlazaModelImp----" + "点赞" + "--" + "JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/post/addPostPraise").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------" + "onSuccess---" + "拉取帖子" + ":" + response.body());
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                if (isSuccess(getContext(), bean)) {


                    // Example: a count of 7 becomes 8 and isPraised becomes 1; nothing from the
                    // reply beyond the success check is read.
                    mDataList.get(position).setPraise(mDataList.get(position).getPraise() + 1);
                    mDataList.get(position).setIsPraised(1);
                    // Sends three partial-change notices for the same row, with the two view ids
                    // and then the bean as payloads; how each payload is applied is up to
                    // PlazaAdapter.
                    adapter.notifyItemChanged(position, R.id.iv_like);
                    adapter.notifyItemChanged(position, R.id.tv_like_num);
                    adapter.notifyItemChanged(position, mDataList.get(position));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------" + "onError---" + "拉取帖子" + ":" + response.message());
            }
        });
    }

    private void initAdapter() {
        adapter = new PlazaAdapter(R.layout.item_plaza, mDataList, getChildFragmentManager(), false);
        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Inserts a divider of size 10 in color_white between rows, built by DataServer.
        rv.addItemDecoration(DataServer.getDivider(getContext(), 10, R.color.color_white));
        rv.setLayoutManager(linearLayoutManager);

    }

    /**
     * Public, so other code can trigger a reload; the request body carries the current post_id
     * cursor and user_id.
     */
    public void getPlazaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("postId", post_id);
        map.put("user_id", user_id);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("个人中心-------------" + "我的动态" + "------" + "获取我的动态参数：" + JsonUtil.toJsonString(map));
        // Only the first page is cached, under a key that holds the user id. If that request
        // fails, the stored response is delivered through onCacheSuccess.
        OkGo.<String>post("https://api.example/api/v1/post/getPostListByUser").headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/post/getPostListByUser" + " byuser " + user_id)
                .cacheMode(post_id == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("个人中心-------------" + "我的动态" + "------" + "获取我的动态" + "--" + "onSuccess---" + "拉取帖子" + ":" + response.body());
                handleResponse(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                LogUtil.e("个人中心-------------" + "我的动态" + "------" + "获取我的动态" + "--" + "onCacheSuccess---" + "拉取帖子" + ":" + response.body());
                handleResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("个人中心-------------" + "我的动态" + "------" + "获取我的动态" + "-" + "--onError---" + "拉取帖子" + ":" + response.message());
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(String s) {
        // A response can arrive after onDestroyView has unbound the views and set mSrl to null;
        // returning here skips every view update.
        if (mSrl == null) {
            return;
        }
        // Both finish calls run whichever gesture started the request, so neither indicator stays
        // spinning.
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
        PlazaBean bean = JsonUtil.parse(s, PlazaBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaBean.PlazaDataBean> data = bean.getData();
            // A cursor of 0 means a first load or a refresh, so the list is replaced as a whole.
            if (post_id == 0) {
                mDataList.clear();
                mDataList.addAll(data);
                // Fewer than ten rows is read as no further page being available.
                if (mDataList.size() < 10) {
                    mSrl.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page ends paging; returning here also skips the load-more update
                // and the empty-view toggle below.
                if (data.size() == 0) {
                    ToastUtils.makeToast("没有了");
                    mSrl.setNoMoreData(true);
                    return;
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        PlazaBean.PlazaDataBean plazaDataBean = data.get(i);
                        // Only posts with an id above the cursor are appended; for example, with a
                        // cursor of 50, id 51 is added while ids 49 and 48 are skipped.
                        if (plazaDataBean.getId()>post_id){
                            mDataList.add(plazaDataBean);
                            // The position for the insert notice comes from looking up the bean
                            // that was just added.
                            int position = mDataList.indexOf(plazaDataBean);
                            adapter.notifyItemInserted(position);

                        }
                    }
                }
            }
            // Example: a first page of 12 rows leaves load-more on, a first page of 6 turns it
            // off, and any later page leaves it on.
            mSrl.setEnableLoadMore(post_id != 0 || mDataList.size() >= 10);
        }
        // The empty view and the list swap visibility according to the row count, and this also
        // runs when the response was not a success.
        llEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
        rv.setVisibility(mDataList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        //更新评论数量
        if (bean.getTarget() == EventType.UPDATE_COMMENT_NUM) {
            String object = (String) bean.getObject();
            try {
                String[] split = object.split(",");
                int position = Integer.parseInt(split[0]);
                int commentReplyCount = Integer.parseInt(split[1]);

                mDataList.get(position).setCommentReplyCount(commentReplyCount);
                adapter.notifyItemChanged(position, commentReplyCount);
            } catch (NumberFormatException e) {
                // A malformed number is logged and the list is left unchanged.
                e.printStackTrace();
                LogUtil.e("更新评论数量------------NumberFormatException：" + object);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the ButterKnife bindings nulls rv, llEmpty and mSrl, which is why
        // handleResponse checks mSrl before touching any views.
        unbinder.unbind();
    }
}
