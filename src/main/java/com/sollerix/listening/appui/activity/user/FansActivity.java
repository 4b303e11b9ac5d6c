/*
 * Shows the fans of the user whose id comes in the "user_id" extra. It loads them in pages from
 * the getFans endpoint and lets the viewer follow or unfollow each one. mData is the one list
 * shared by the adapter, the paging cursor id and both click handlers. getfans appends to it and
 * moves id to the last item's id, pull-to-refresh clears it and resets id to 0, and focususer
 * edits one entry in place after the server confirms. Tapping a row opens that user's home page
 * unless it matches the id stored under "user_id" in SPUtils.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.FansAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：粉丝列表
 */
public class FansActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;


    private FansAdapter mAdapter;
    /**
     * This is the same list object handed to the adapter, so appends and clears here are what the
     * adapter shows after setNewData or setData.
     */
    private List<FansDataBean.FansBean> mData=new ArrayList<>();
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
    /**
     * The user whose fans are listed, or 0 when the extra is missing.
     */
    private int mUserId=0;
    /**
     * Paging cursor sent as "id". A value of 0 asks for the first page; afterwards it holds the id
     * of the last loaded fan.
     */
    private int id=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this,1);
        addStatusBar(mStatusBar);
        mTvTitle.setText(" 粉丝列表");
        mUserId = getIntent().getIntExtra("user_id", 0);
        mAdapter = new FansAdapter(R.layout.item_fans,mData,mUserId);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // bindToRecyclerView has to come before setEmptyView(int), which inflates the empty layout
        // into the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mRv.addItemDecoration(DataServer.getDivider(this,1, R.color.color_line));
        // Requests the first page; later pages come from the load-more listener.
        getfans();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //双击判断
                if(ClickUtils.isFastDoubleClick()){
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                // Compares the tapped fan with the id stored under "user_id" in SPUtils. On a
                // match nothing opens.
                int id1 = mData.get(position).getUser_id();
                int user_id = SPUtils.getInstance().getInt("user_id");
                if (user_id != id1) {
                    LogUtil.e("进入个人首页------粉丝页----id:"+id1);
                    Bundle b = new Bundle();
                    b.putInt("user_id", id1);
                    openActivity(UserHomeActivity.class, b);
                }
            }
        });
        showPlayerView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Blocking touches on the content during load and refresh keeps positions in mData from
        // shifting under a tap while the list is cleared or appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getfans();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The cursor reset and the clear happen before the request, so the response fills
                // an empty list from the first page.
                id=0;
                mData.clear();
                getfans();
            }
        });
        // Uses mAdapter, so initData must have created the adapter before this listener is set.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //双击判断
                if(ClickUtils.isFastDoubleClick()){
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                FansDataBean.FansBean fansBean = mData.get(position);
                // The request depends only on getHasFocus: when it is 1 the request is
                // cancelFocus, otherwise it is focus. getHasFocusOn only chooses which of the two
                // labels is passed. For example, hasFocus 1 with hasFocusOn 0 gives "yiguanzhu",
                // which focususer turns into cancelFocus.
                if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() == 1) {
                    //互相关注
                    focususer(position, fansBean.getUser_id(), "huxiangguanzhu");
                } else if (fansBean.getHasFocus() == 1 && fansBean.getHasFocusOn() != 1) {
                    //已关注
                    focususer(position, fansBean.getUser_id(), "yiguanzhu");
                } else if (fansBean.getHasFocus() != 1 && fansBean.getHasFocusOn() == 1) {
                    //回关
                    focususer(position, fansBean.getUser_id(), "huiguan");
                } else {
                    //关注
                    focususer(position, fansBean.getUser_id(), "guanzhu");
                }
            }
        });
    }

    /**
     * Posts the cursor and user id as a JSON body and appends the returned page to mData. A page
     * of fewer than 20 items is treated as the last one. For example, 20 returned items call
     * finishLoadMore and move id to the 20th item's id; a following page of 7 appends them and
     * disables further loading. An empty page changes neither mData nor id.
     */
    private void getfans() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", mUserId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/getFans")
                .headers( "devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FansDataBean fansDataBean = JsonUtil.parse(response.body(), FansDataBean.class);
                        LogUtil.e("进入个人首页------粉丝页----获取粉丝列表:"+response.body());
                        // When isSuccess rejects the response, mData stays as it was, but the
                        // indicators below still stop.
                        if (isSuccess(FansActivity.this, fansDataBean)) {
                            if (fansDataBean.getData().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                if (fansDataBean.getData().size() < 20) {
                                    mSrl.finishLoadMoreWithNoMoreData();
                                }else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(fansDataBean.getData());
                                id = mData.get(mData.size() - 1).getId();
                            }
                            // Hands the same list back, so the adapter redraws everything loaded
                            // so far, not just this page.
                            mAdapter.setNewData(mData);
                        }
                        // Runs on every successful reply so that a pull or load gesture never
                        // stays spinning.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves mData and the cursor untouched, so the next
                        // load-more asks for the same page again.
                        super.onError(response);
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * 关注、取消关注
     */
    private void focususer(int pos, int id, String type) {
        // Follows or unfollows the user id passed in, and this parameter shadows the paging cursor
        // field of the same name. A "guanzhu" or "huiguan" type sends focus, and every other type
        // sends cancelFocus. On success the bean's hasFocus flag is set to match, and an
        // UPDATE_MINE_INFO event carries +1 or -1. Without a network connection it only shows a
        // toast and sends nothing.
        if (!NetUtils.isNetworkConnected(FansActivity.this)) {
            Toast.makeText(FansActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bean is captured before the request so that the callback updates that object even if
        // a refresh changed the list meanwhile.
        FansDataBean.FansBean bean = mData.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", id );
        if (type.equals("guanzhu")||type.equals("huiguan")){
            map.put("type", "focus" );
        }else {
            map.put("type", "cancelFocus" );
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers( "devices", "ANDROID")
                .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                            if (isSuccess(FansActivity.this,resultVo)) {
                                if (type.equals("guanzhu")||type.equals("huiguan")){
                                    //关注时发送
                                    MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO,EventType.UPDATE_MINE_INFO_FOCUS,1);
                                    bean.setHasFocus(1);
                                }else {
                                    MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO,EventType.UPDATE_MINE_INFO_FOCUS,-1);
                                    bean.setHasFocus(0);
                                }
                                // The position is looked up again because it may have moved. If a
                                // refresh dropped the bean, indexOf returns -1 and no row is
                                // redrawn.
                                int index = mData.indexOf(bean);
                                if (index >= 0) {
                                    mAdapter.setData(index, bean);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure the bean's flag and the list stay as they were.
                            super.onError(response);
                        }
                    });
    }



    /**
     * Stops both the refresh and the load-more indicators, whichever gesture started the request.
     */
    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }
}
