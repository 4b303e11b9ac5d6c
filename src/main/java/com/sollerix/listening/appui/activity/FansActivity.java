/*
 * Shows a paged list of the fans of the user whose id arrives in the "user_id" intent extra, and
 * lets the viewer follow or unfollow each fan. initData wires the adapter to the shared mData list
 * and fetches page 1. Pull-to-refresh resets mPage and empties mData before refetching, while
 * load-more advances mPage first. getfans posts the page and user id as JSON and appends the
 * result to mData; when there is no network or the request fails, mPage is rolled back so the next
 * load-more asks for the same page again. A row's child click picks one of four action strings
 * from the row's two focus flags, and focususer sends follow or cancel and then updates that row
 * in place.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.FansAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.FansBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FansActivity extends BaseActivity {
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
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * The adapter is built over this same list, so clearing or appending here changes what the
     * list shows once the adapter is notified.
     */
    private List<FansBean.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * 1-based page number; load-more raises it before the request and a failed fetch lowers it
     * again.
     */
    private int mPage = 1;
    private FansAdapter mAdapter;
    /**
     * Stays 0 when the extra is absent, and is sent as userId in every page request.
     */
    private int mUserId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // Must follow setContentView, because binding looks up views in the layout that call
        // inflates.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mTvTitle.setText(" 粉丝列表");
        mUserId = getIntent().getIntExtra("user_id",0);
        mAdapter=new FansAdapter(R.layout.item_fans,mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is inflated from a layout id against the bound RecyclerView, so the
        // adapter has to be bound before setEmptyView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_bg);
        mRv.addItemDecoration(DataServer.getDivider(this,1,R.color.color_line));
        getfans();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before fetching; getfans undoes this if the device is offline or the
                // request fails.
                mPage++;
                getfans();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage =1;
                // The list is emptied and the adapter notified at once, so page 1 replaces the old
                // rows instead of being appended to them.
                mData.clear();
                mAdapter.notifyDataSetChanged();
               getfans();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mData.
                FansBean.DataBean.ListBean listBean = mData.get(position);
                // The two flags give four cases: both true sends "huxiangguanzhu", only has_focus
                // sends "yiguanzhu", only has_focus_on sends "huiguan", and neither sends
                // "guanzhu". focususer follows for "guanzhu" and "huiguan", which are exactly the
                // cases where has_focus is false. So a row with has_focus true always sends
                // cancel.
                if(listBean.isHas_focus()&&listBean.isHas_focus_on()){
                    focususer(position,listBean.getId(),"huxiangguanzhu");
                }else if(listBean.isHas_focus()&&!listBean.isHas_focus_on()){
                    focususer(position,listBean.getId(),"yiguanzhu");
                }else if(!listBean.isHas_focus()&&listBean.isHas_focus_on()){
                    focususer(position,listBean.getId(),"huiguan");
                }else{
                    focususer(position,listBean.getId(),"guanzhu");
                }
            }
        });
    }

    /**
     * 获取粉丝
     */
    private void getfans() {
        // When offline no request is made; the page is stepped back and both spinners stop, so the
        // user can try again.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            if (mPage > 1) {
                mPage--;
            }
            finishRefreshAndLoadMore();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();//创建Map对象，键值对方式保存请求参数
        paramsMap.put("currentPage", mPage);
        // Fixed page size of 20 rows per request.
        paramsMap.put("pageSize", 20);
        paramsMap.put("userId",mUserId);
        //创建RequestBody对象，传递json格式请求参数
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        OkGo.<String>post("https://api.example/api/v1/user/getFans")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {//异步请求，成功失败，都在相应的回调接口编写逻辑代码
                    @Override
                    public void onSuccess(Response<String> response) {
                        FansBean fansBean = JsonUtil.parse(response.body(), FansBean.class);
                        // Results are applied only when the base class's isSuccess check accepts
                        // the parsed bean; otherwise only the spinners stop.
                        if (FansActivity.this.isSuccess(FansActivity.this, fansBean)){
                            // An empty page ends paging, and nothing is appended.
                            if(fansBean.getData().getList().size()==0){
                                mSrl.finishLoadMoreWithNoMoreData();
                            }else{
                                // A total of 10 or fewer turns off further loading; for example,
                                // total 8 shows the no-more state, while total 35 keeps load-more
                                // enabled.
                                if(fansBean.getData().getPagination().getTotal()<=10){
                                    mSrl.finishLoadMoreWithNoMoreData();
                                }else{
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(fansBean.getData().getList());
                            }
                            // Passes the same list the adapter already holds, so this acts as a
                            // full redraw of the current rows.
                            mAdapter.setNewData(mData);
                        }
                        // Runs whatever the outcome, so a spinner never stays up after a response.
                        finishRefreshAndLoadMore();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Page 1 is never stepped below; a failed later page is requested again on
                        // the next load-more.
                        if (mPage > 1) {
                            mPage--;
                        }
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * 关注或取消关注用户
     */
    private void focususer(final int position, int focusUserId, final String type) {
        // Offline clicks change nothing, neither the row nor the server.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();//创建Map对象，键值对方式保存请求参数
        paramsMap.put("focusUserId", focusUserId);
        // Only "guanzhu" and "huiguan" send a follow; the other two strings send cancelFocus.
        if(type.equals("guanzhu")||type.equals("huiguan")){
            paramsMap.put("type","focus");//字符串类型的请求参数
        }else{
            paramsMap.put("type","cancelFocus");//字符串类型的请求参数
        }
        //创建RequestBody对象，传递json格式请求参数
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {//异步请求，成功失败，都在相应的回调接口编写逻辑代码
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (FansActivity.this.isSuccess(FansActivity.this, resultVo)){
                            // Repeats the decision made for the request, so has_focus ends up
                            // matching what was sent; has_focus_on is left as it was.
                            if(type.equals("guanzhu")||type.equals("huiguan")){
                                mData.get(position).setHas_focus(true);
                            }else{
                                mData.get(position).setHas_focus(false);
                            }
                            // Replaces the item at that position and redraws only that row.
                            mAdapter.setData(position,mData.get(position));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Both are called because a response may finish either a pull-to-refresh or a load-more.
     */
    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }


    /**
     * The back icon closes the screen through the base class.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }
}
