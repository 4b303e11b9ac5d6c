/*
 * Shows one user's published works or albums in a list and opens a detail screen when an item is
 * tapped. getInstance stores the user id and a type; setData builds the adapter around mData and
 * sends the first page request, picking the works or album endpoint by that type. Network and
 * cached responses from both endpoints go through onRequestSuccess, which appends rows to mData,
 * marks album rows, and switches between the list and the empty view. Requests are tagged with the
 * fragment so onDestroyView can cancel them before the bound views are released.
 */
package com.sollerix.listening.appui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineActWorkRecommendAdapter;
import com.sollerix.listening.appui.activity.play.Album2ListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.SelfWorkBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shows either a user's works (type "WORK") or their albums (any other type). Both are fetched 10
 * per page with refresh and load-more switched off.
 */
public class ActInWorksOtherFragment extends BaseFragment {


    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * One-based page number that getCommonParams sends as currentPage. Load-more raises it and
     * refresh resets it to 1.
     */
    private int mPage = 1;
    /**
     * type must not be null, since type.equals is called on it directly.
     */
    private String user_id, type;//类型  DJ/WORK

    /**
     * Built in setData around mData, so the adapter and the click handler read the same list
     * object.
     */
    private MineActWorkRecommendAdapter mAdapter;
    /**
     * Replaced in setData; the adapter holds that later list, so mData must keep pointing at it.
     */
    private List<WorkBean> mData = new ArrayList<>();

    /**
     * Sets nothing; user_id and type are filled only by getInstance.
     */
    public ActInWorksOtherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_work_or_sound, container, false);
        // The @BindView fields are usable from here until unbinder.unbind runs in onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * type "WORK" selects the works endpoint. type "DJ" makes item clicks open the album screen.
     */
    public static ActInWorksOtherFragment getInstance(String user_id, String type) {
        ActInWorksOtherFragment fragment = new ActInWorksOtherFragment();
        fragment.user_id = user_id;
        fragment.type = type;
        return fragment;
    }

    @Override
    protected void setData(View inflate) {
        super.setData(inflate);
        mData = new ArrayList<>();
        // The adapter is created before any request, so a response always has a list and an
        // adapter to fill.
        mAdapter = new MineActWorkRecommendAdapter(R.layout.item_mine_works_act_re, mData);
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(DataServer.getDivider(getContext(), 21, R.color.color_white));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        // Any type other than "WORK" loads albums.
        if (type.equals("WORK")) {
            getproductionlistbyuserid();
        } else {
            getalbumbyuserid();
        }
    }

    @Override
    protected void setListener(View inflate) {
        super.setListener(inflate);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the call because getCommonParams reads mPage while it builds the
                // body.
                mPage++;
                if (type.equals("WORK")) {
                    getproductionlistbyuserid();
                } else {
                    getalbumbyuserid();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Cleared first so the new page 1 replaces the old rows instead of being added
                // after them.
                mData.clear();
                if (type.equals("WORK")) {
                    getproductionlistbyuserid();
                } else {
                    getalbumbyuserid();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData because the adapter holds that same list.
                WorkBean workBean = mData.get(position);
                Bundle bundle = new Bundle();
                // Only "DJ" opens the album screen. It passes the whole item as JSON.
                if (type.equals("DJ")) {
                    bundle.putString("json", JsonUtil.toJsonString(workBean));
                    openActivity(Album2ListActivity.class, bundle);
                } else {
                    // The index search runs over BOOK items only. The clicked item is itself a
                    // BOOK, so it always matches; with repeated ids the last match wins.
                    if (workBean.getType().equals("BOOK")) {
                        // Worked case: mData holds BOOK 5, RADIO 7 and BOOK 9, and BOOK 9 is
                        // clicked. mBookList becomes [5, 9], b ends at 1, and book_id is 9, the
                        // clicked item's own id.
                        int b = 0;
                        List<WorkBean> mBookList = new ArrayList<>();
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getType().equals("BOOK")) {
                                mBookList.add(mData.get(i));
                            }
                        }
                        for (int i = 0; i < mBookList.size(); i++) {
                            if (workBean.getId() == mBookList.get(i).getId()) {
                                b = i;
                            }
                        }
                        bundle.putInt("book_id", mBookList.get(b).getId());
                        bundle.putBoolean("is_close", true);
                        openActivity(StoryInfoActivity.class, bundle);
                    } else {
                        // Passes only the RADIO items along with the clicked item's position among
                        // them. If the clicked item is not RADIO, no id matches and the index
                        // stays 0.
                        int b = 0;
                        // Worked case: mData holds BOOK 5, RADIO 7 and RADIO 8, and RADIO 8 is
                        // clicked. The list passed on is [7, 8] and index is 1.
                        ArrayList<WorkBean> mBookList = new ArrayList<>();
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getType().equals("RADIO")) {
                                mBookList.add(mData.get(i));
                            }
                        }
                        for (int i = 0; i < mBookList.size(); i++) {
                            if (workBean.getId() == mBookList.get(i).getId()) {
                                b = i;
                            }
                        }
                        // WorkBean must be Parcelable for this list to go into the Bundle.
                        bundle.putParcelableArrayList("list", mBookList);
                        // The index points into the filtered RADIO list, not into mData.
                        bundle.putInt("index", b);
                        openActivity(DjInfoNewActivity.class, bundle);
                    }
                }
            }
        });
    }


    /**
     * 根据用户ID获取其发布的作品
     */
    private void getproductionlistbyuserid() {
        // Without a connection only a toast is shown and no request is sent, so the cache fallback
        // is not reached on this path.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // tag(this) lets cancelTag in onDestroyView drop this request together with its callback.
        OkGo.<String>post("https://api.app.example/api/v1/user/getProductionListByUserId")
                .tag(this)
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getProductionListByUserId" + mPage + " --- " + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(getCommonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：" + response.body());
                        // false keeps the type values the server sent for each work.
                        onRequestSuccess(false, response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // With REQUEST_FAILED_READ_CACHE, this runs after a failed network call
                        // when a cached copy exists under the key above.
                        super.onCacheSuccess(response);
                        LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onCacheSuccess：" + response.body());
                        onRequestSuccess(false, response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // mSrl is null once the views are unbound, so a late callback stops here.
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    /**
     * 根据用户ID获取其发布的专辑
     */
    private void getalbumbyuserid() {
        // No connectivity check here; a failed request falls back to the cached page instead.
        OkGo.<String>post("https://api.app.example/api/v1/user/getAlbumByUserId")
                .tag(this)
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getAlbumByUserId" + mPage + " --- " + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(getCommonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onSuccess：" + response.body());
                        // true makes onRequestSuccess overwrite every row's type with "ALBUM".
                        onRequestSuccess(true, response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onCacheSuccess：" + response.body());
                        onRequestSuccess(true, response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    /**
     * 获取入参
     */
    private RequestBody getCommonParams() {
        // Both endpoints receive this same body. Only the URL differs between them.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        // Must stay equal to the 10 that onRequestSuccess compares total against.
        params.put("pageSize", 10);
        params.put("userId", user_id);
        return RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
    }

    /**
     * Shared by the network and cache callbacks of both endpoints. isAlbum tells it which endpoint
     * answered.
     */
    private void onRequestSuccess(boolean isAlbum, String body) {
        if (mSrl == null) {
            return;
        }
        // isSuccess decides whether the parsed bean is used. When it fails, mData is left
        // unchanged.
        SelfWorkBean soundBean = JsonUtil.parse(body, SelfWorkBean.class);
        if (isSuccess(getContext(), soundBean)) {
            if (soundBean.getData().getList().size() == 0) {
                mSrl.finishLoadMoreWithNoMoreData();
            } else {
                // total is the full count. Total 10 or less ends paging; larger totals keep it
                // open until an empty page comes back.
                if (soundBean.getData().getPagination().getTotal() <= 10) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    mSrl.finishLoadMore();
                }
                mData.addAll(soundBean.getData().getList());
                //专辑设置类型  ALBUM
                if (isAlbum) {
                    // Walks the whole of mData, not just the new page, so rows loaded earlier are
                    // stamped again. In album mode every row comes from this endpoint.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setType("ALBUM");
                    }
                }
                // Passes the same list object again, which keeps mData and the adapter's list
                // identical.
                mAdapter.setNewData(mData);
            }
        }

        // Runs even when isSuccess fails, so the empty view depends only on what has been loaded
        // so far.
        llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        rv.setVisibility(mData.size() != 0 ? View.VISIBLE : View.GONE);
        // Reached on every path past the null check, so the refresh indicator always stops after a
        // response.
        mSrl.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding, so queued callbacks do not run against views that are being
        // released.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
