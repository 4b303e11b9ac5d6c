/*
 * Shows one album's title and play count over a blurred cover, and loads its episodes page by page
 * into a three-column grid with pull-to-refresh and load-more. initData reads the album JSON from
 * the "json" extra, closes the screen if it cannot be parsed, then starts the first request.
 * setListener wires paging and item taps. mPage and mData are shared between the refresh listener
 * and the request callback, which appends each page to mData. An item tap opens the player with
 * the full list, the tapped position and the task values, and the "more" view opens the author's
 * home page.
 */
package com.sollerix.listening.appui.activity.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.sollerix.listening.adapter.DjWorksAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorksBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.FastBlurUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 作品列表Activity
 *
 */
public class AlbumListActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    private EventBusBean mEventBean;


    /**
     * Accumulates every page loaded since the last refresh; the adapter and the player hand-off
     * use this same list.
     */
    private ArrayList<WorkBean> mData = new ArrayList<>();
    private DjWorksAdapter mAdapter;
    /**
     * 1-based page index: load-more increments it, refresh resets it to 1, and onError steps it
     * back after a failed load-more.
     */
    private int mPage = 1;
    private WorkBean mItem;
    /**
     * Raw extra kept alongside the parsed bean and logged on entry.
     */
    private String mJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        initTaskBundle();
        mEventBean = new EventBusBean();
        // The adapter is created before the parse check, so setListener still finds an adapter
        // when a bad extra makes this method return early.
        mAdapter = new DjWorksAdapter(R.layout.item_dj_recommend_inner, mData
        );
        mRv.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);

        mJson = getIntent().getStringExtra("json");
        LogUtil.e("用户信息------AlbumListActivity---json:" + mJson);
        mItem = JsonUtil.parse(mJson, WorkBean.class);
        // A missing or unparseable extra ends the screen before setBlurBg or getradiolist can
        // dereference mItem.
        if (mItem == null) {
            closeSelf();
            return;
        }
        mTvTitle.setText(mItem.getName());
        // The description line is always left blank on this screen.
        mTvDes.setText("");
        // Play count shown as a bare number with no prefix.
        mTvNum.setText(mItem.getCurrent_play_num() + "");
        setBlurBg();
        getradiolist();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSIC_INIT_DATA);
                mEventBean.setTag(JumpTag.TAG_HOME_DJ);
                mEventBean.setIndex(position);
                mEventBean.setObject(mData);
                Bundle bundle = new Bundle();
                // Besides the list and index, the bundle carries the task flag, duration and id
                // for the player screen.
                bundle.putBoolean("has_task", mHasTask);
                bundle.putInt("task_duration", mTaskDuration);
                bundle.putInt("task_id", mTaskId);
                bundle.putParcelableArrayList("list", mData);
                bundle.putInt("index", position);
                openActivityLimit(DjInfoNewActivity.class, bundle, mEventBean, false);

            }
        });

        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getradiolist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Cleared before the request so page 1 replaces the old rows.
                mData.clear();
                getradiolist();
            }
        });
    }

    /**
     * 加载列表，请求失败时读取本地缓存
     */

    private void getradiolist() {
        // Same list endpoint as Album2ListActivity, but with no sortType or newOrFire; page size
        // is fixed at 20.
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", mItem.getId());
        map.put("albumTypeId", mItem.getAlbum_type_id());
        map.put("currentPage", mPage);
        map.put("pageSize", 20);
        map.put("radioTypeId", mItem.getRadio_type_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The cache key joins the endpoint address with album id, album type id, page and radio
        // type id, separated by underscores, so each page has its own cached copy, read back only
        // when the request fails.
        OkGo.<String>post("https://api.radio-app.example/api/v1/radio/getRadioList").headers("devices", "ANDROID")
                .upRequestBody(requestBody).cacheKey("https://api.radio-app.example/api/v1/radio/getRadioList"+mItem.getId()
                +"_"+mItem.getAlbum_type_id()+"_"+mPage+"_"+mItem.getRadio_type_id())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WorksBean bean = JsonUtil.parse(response.body(), WorksBean.class);
                        if (isSuccess(AlbumListActivity.this, bean)) {
                            // An empty page ends load-more. A total of 10 or fewer also ends it;
                            // otherwise load-more stays open. Non-empty pages are appended.
                            if (bean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                if (bean.getData().getPagination().getTotal() <= 10) {
                                    mSrl.finishLoadMoreWithNoMoreData();
                                }else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(bean.getData().getList());
                            }


                            // Rows are not numbered here; the same accumulated list is handed back
                            // to the adapter.
                            mAdapter.setNewData(mData);
                        }
                        // Runs even when isSuccess rejects the response, so the indicators always
                        // stop.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response takes the same path as a live one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Returns to the page before the failed load-more so the next attempt
                        // repeats it; page 1 stays at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        finishRefreshAndLoadMore();
                    }
                });
    }

    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    //当前页面背景高斯模糊
    private void setBlurBg() {
        // The cover URL is read before the thread starts. The image is blurred with a fixed radius
        // of 3 in the background and shown with CENTER_CROP on the UI thread.
        String url = mItem.getCover();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int blurR =  3;//模糊度
                Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, blurR);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImgBg.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.img_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                // The author's id from the album bean selects which user home page opens.
                bundle.putInt("user_id", mItem.getAuthor_info().getId());
                openActivity(UserHomeActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
