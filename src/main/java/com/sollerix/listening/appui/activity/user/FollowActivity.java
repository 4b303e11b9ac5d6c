/*
 * Shows a paged, pull-to-refresh list of the users that a given user follows, and lets the viewer
 * follow or unfollow each one or open their home page. initData reads the user_id extra, builds
 * the adapter over the shared mData list and requests the first page. setListener then wires
 * refresh, load-more and row clicks, and it needs the adapter that initData created.
 * getfocususerlist pages by cursor: the field id holds the id of the last loaded row and is sent
 * as the next request's id, with 0 meaning the first page. focususer posts a follow or unfollow
 * and, on success, updates that row's hasFocus in place.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.FollowAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.FansDataBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FollowActivity extends BaseActivity {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Backing list shared with the adapter. getfocususerlist clears and appends to it, and the
     * click handlers index into it by adapter position.
     */
    private List<FansDataBean.FansBean> mData = new ArrayList<>();
    private FollowAdapter mAdapter;
    /**
     * User whose follow list is shown, taken from the user_id intent extra; it is 0 when the extra
     * is absent.
     */
    private int mUserId = 0;
    /**
     * Paging cursor. A value of 0 requests the first page; otherwise it is the id of the last row
     * loaded, so the server continues after that row.
     */
    private int id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // Binds the annotated view fields and the img_back click handler. The fields stay null
        // until this runs, so every method that touches them needs it done first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("全部关注");
        // Read before the adapter is built, because FollowAdapter takes it in its constructor.
        mUserId = getIntent().getIntExtra("user_id", 0);
        mAdapter = new FollowAdapter(R.layout.item_follow, mData, mUserId);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(DataServer.getDividerHasLatesd(this, LinearLayoutManager.VERTICAL,
                R.color.color_line));
        // setEmptyView with a layout id needs the adapter attached to the RecyclerView, so this
        // call comes first. The empty_view layout then shows whenever mData has no rows.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // Every getfocususerlist callback dismisses this loading indicator, whether the request
        // succeeds or fails.
        showLoading();
        getfocususerlist();
        showPlayerView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Blocks touches on the list while a request runs, so rows are not clicked while mData is
        // being replaced.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current cursor, so the server returns the page after the last loaded
                // row.
                getfocususerlist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor is reset before the request, so the response is treated as the first
                // page and replaces the list.
                id = 0;
                getfocususerlist();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Fast repeat taps are dropped, so one row does not send two follow requests at once.
            if (ClickUtils.isFastDoubleClick()) {
                LogUtil.e("按钮点击------------------不能连点哦");
                return;
            }
            try {
                showLoading();
                FansDataBean.FansBean fansBean = mData.get(position);
                // The state comes from two flags. The first two branches (hasFocus is 1) lead to a
                // cancel, and the other two lead to a follow, through the mapping in focususer.
                if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() == 1) {
                    //相互关注
                    focususer(position, fansBean.getFocus_user_id(), "huxiangguanzhu");
                } else if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() != 1) {
                    //已关注
                    focususer(position, fansBean.getFocus_user_id(), "yiguanzhu");
                } else if (fansBean.getHasFocus() != 1 && fansBean.getHasFocusOn() == 1) {
                    //回关
                    focususer(position, fansBean.getFocus_user_id(), "huiguan");
                } else {
                    //关注
                    focususer(position, fansBean.getFocus_user_id(), "guanzhu");
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                dismissLoading();
            }

        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                FansDataBean.FansBean fansBean1 = mData.get(position);
                int fuid1 = fansBean1.getFocus_user_id();
                // Rows for the viewer's own stored user_id open nothing; only other users' home
                // pages are opened.
                int userid = SPUtils.getInstance().getInt("user_id");
                if (userid != fuid1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", fuid1);
                    openActivity(UserHomeActivity.class, bundle);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });
    }


    private void getfocususerlist() {
        // The cursor is captured when the request is sent, because a later load or refresh can
        // change id before this response arrives. A requestId of 0 marks a first-page response.
        final int requestId = id;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", mUserId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // Each cursor and user pair gets its own cache entry. With REQUEST_FAILED_READ_CACHE, a
        // failed request falls back to the saved copy of that same page.
        OkGo.<String>post("https://api.service.example/api/v1/userAction/getFocusList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.service.example/api/v1/userAction/getFocusList" + id + "_" + mUserId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FansDataBean fansDataBean = JsonUtil.parse(response.body(), FansDataBean.class);
                        if (isSuccess(FollowActivity.this, fansDataBean)) {
                            // A first-page result replaces the list, and any other page is
                            // appended to it.
                            if (requestId == 0) {
                                mData.clear();
                            }
                            if (fansDataBean.getData().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // Pages hold at most 20 rows, so a shorter page is the last one
                                // and load-more is turned off. For example, a page of 20 rows
                                // keeps load-more on, while a page of 13 rows ends it.
                                if (fansDataBean.getData().size() < 20) {
                                    mSrl.finishLoadMoreWithNoMoreData();
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(fansDataBean.getData());
                                // The cursor moves to the last row now in the list. For example,
                                // if the appended page ends with id 57, the next load sends id 57.
                                FansDataBean.FansBean fansBean = mData.get(mData.size() - 1);
                                id = fansBean.getId();
                            }
                            mAdapter.setNewData(mData);
                        } else {
                            mSrl.finishLoadMore();
                            // After a failed refresh, id is still 0, so it is set back to the last
                            // row still shown. Otherwise the next load-more would start from the
                            // first page instead of continuing after the visible rows.
                            if (requestId == 0 && !mData.isEmpty()) {
                                id = mData.get(mData.size() - 1).getId();
                            }
                        }
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data goes through the same path as a network response, including
                        // the first-page clear and the cursor update.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Restores the cursor in the same way as the failure branch of onSuccess.
                        if (requestId == 0 && !mData.isEmpty()) {
                            id = mData.get(mData.size() - 1).getId();
                        }
                        mSrl.finishLoadMore();
                        // Both indicators are finished because this request may have come from
                        // either a refresh or a load-more.
                        mSrl.finishRefresh();
                        dismissLoading();
                    }
                });
    }

    /**
     * 关注或取消关注
     */
    private void focususer(int position, int fuid, String s) {
        // With no network, no request is sent, and the loading indicator shown by the click
        // handler is dismissed here.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            dismissLoading();
            return;
        }
        // The row object is captured now, so the response updates this user's bean even if the
        // list is rebuilt in the meantime.
        FansDataBean.FansBean bean = mData.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", fuid);
        // guanzhu and huiguan send type focus; every other value, including huxiangguanzhu and
        // yiguanzhu, sends cancelFocus.
        if (s.equals("guanzhu") || s.equals("huiguan")) {
            map.put("type", "focus");
        } else {
            map.put("type", "cancelFocus");
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.service.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo1 = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(FollowActivity.this, resultVo1)) {
                            if (s.equals("guanzhu") || s.equals("huiguan")) {
                                // Posts UPDATE_MINE_INFO_FOCUS with 1 after a follow and with -1
                                // after a cancel.
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                // Only hasFocus is flipped, and hasFocusOn keeps its server value
                                // until the next reload.
                                bean.setHasFocus(1);
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                bean.setHasFocus(0);
                            }
                            // The row is looked up again, because a refresh may have rebuilt the
                            // list. The payload allows a partial rebind of that row.
                            int index = mData.indexOf(bean);
                            if (index >= 0) {
                                mAdapter.notifyItemChanged(index, bean.getHasFocus());
                            }
                        }
                        // Loading is dismissed whether or not isSuccess accepted the result.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }

    /**
     * Connectivity changes are ignored, so the list reloads only through pull-to-refresh or
     * load-more.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
