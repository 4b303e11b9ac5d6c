/*
 * Shows one album's header (cover, name, description, play count and a blurred background) and a
 * paged list of its episodes, with pull-to-refresh, load-more and an ascending/descending toggle.
 * The album arrives as JSON in the "json" intent extra. initData parses it, builds the adapter and
 * fires the first request, and setListener wires refresh, paging and item taps. mPage, mIsAsc and
 * mData are shared state: each refresh, sort toggle or page load adjusts them before calling
 * getradiolist, whose callback appends to mData, renumbers it and hands it back to the adapter.
 */
package com.sollerix.listening.appui.activity.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjAlbumAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorksBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.FastBlurUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 作品列表Activity
 *
 */
public class Album2ListActivity extends BaseActivity {

    /**
     * 1-based page index sent as currentPage. Load-more increments it, refresh and the sort toggle
     * reset it to 1, and onError steps it back after a failed load-more.
     */
    private int mPage = 1;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.img_chat)
    ImageView mImgChat;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_play_all)
    RoundTextView mTvPlayAll;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    private EventBusBean mEventBean;


    /**
     * Backing list shared by the adapter and the player hand-off; it accumulates every page loaded
     * since the last reset.
     */
    private ArrayList<WorkBean> mData = new ArrayList<>();
    private DjAlbumAdapter mAdapter;
    private WorkBean mAlbumBean;
    /**
     * Sort order flag: true sends "asc" and numbers rows from 1 upward, false sends "desc" and
     * numbers rows down from the server total.
     */
    private boolean mIsAsc = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album2_list);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        mEventBean = new EventBusBean();

        // The header texts and every request parameter below are read from this parsed bean.
        mAlbumBean = JsonUtil.parse(getIntent().getStringExtra("json"), WorkBean.class);
        mAdapter = new DjAlbumAdapter(R.layout.item_album_new, mData
        );
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        // Shown whenever mData is empty, including right after a refresh or sort toggle clears it.
        mAdapter.setEmptyView(R.layout.empty_view);
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, mAlbumBean.getCover(), mImgIcon);
        mTvName.setText(mAlbumBean.getName());
        mTvSignature.setText(mAlbumBean.getDesc());
        mTvTotalNum.setText("播放:" + mAlbumBean.getPlay_amount());
        setBlurBg();
        // First page request; mPage is still 1 and mIsAsc still true here.
        getradiolist();
    }

    @Override
    protected void setListener() {
        // Uses mAdapter, so initData must already have created it.
        super.setListener();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSIC_INIT_DATA);
                mEventBean.setTag(JumpTag.TAG_HOME_DJ);
                mEventBean.setIndex(position);
                // The event and the bundle carry the same mData list and the tapped position, so
                // the player starts at that row within everything loaded so far.
                mEventBean.setObject(mData);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", mData);
                bundle.putInt("index", position);
                openActivityLimit(DjInfoNewActivity.class, bundle, mEventBean, true);

            }
        });

        // Content is disabled during refresh and load-more so taps cannot reach the list while
        // mData is being cleared or appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before requesting; onError undoes this if the page fails.
                mPage++;
                getradiolist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Cleared before the request so page 1 replaces the old rows instead of being
                // appended to them.
                mData.clear();
                getradiolist();
            }
        });
    }

    //当前页面背景高斯模糊
    private void setBlurBg() {
        String url =  mAlbumBean.getCover();
        // Downloading and blurring the cover runs off the UI thread; only the ImageView update is
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The radius is parsed from the non-empty literal "0", so it always evaluates to 0
                // here.
                int blurR = TextUtils.isEmpty("0") ? 0 : Integer.parseInt("0");//模糊度
                Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, blurR);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgBg.setScaleType(ImageView.ScaleType.FIT_XY);
                        mImgBg.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
    }


    /**
     * 加载列表，请求失败时读取本地缓存
     */

    private void getradiolist() {
        // JSON body of the list request: sortType follows mIsAsc, currentPage follows mPage, page
        // size is fixed at 20 and newOrFire is fixed to "new".
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", mAlbumBean.getId());
        map.put("sortType",mIsAsc?"asc":"desc");
        map.put("albumTypeId", mAlbumBean.getAlbum_type_id());
        map.put("currentPage", mPage);
        map.put("newOrFire", "new");
        map.put("pageSize", 20);
        map.put("radioTypeId", mAlbumBean.getRadio_type_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The cache key joins the endpoint address with album id, sort order, album type id, page
        // and radio type id, so each page of each order is stored separately. With
        // REQUEST_FAILED_READ_CACHE, a failed request falls back to the stored copy for that key.
        OkGo.<String>post("https://api.radio-app.example/api/v1/radio/getRadioList").headers("devices", "ANDROID").cacheKey("https://api.radio-app.example/api/v1/radio/getRadioList"+mAlbumBean.getId()
                +(mIsAsc?"asc":"desc")+mAlbumBean.getAlbum_type_id()+mPage+mAlbumBean.getRadio_type_id())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WorksBean bean = JsonUtil.parse(response.body(), WorksBean.class);
                if (isSuccess(Album2ListActivity.this, bean)) {
                    // The play-all label shows the server total; for example, a total of 45 gives
                    // "播放全部(45)".
                    mTvPlayAll.setText("播放全部("+bean.getData().getPagination().getTotal()+")");
                    // An empty page ends load-more. Otherwise load-more stays open only when the
                    // total exceeds 10, and the page is appended to mData.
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

                    // Numbers are recomputed over the whole accumulated list on every response.
                    // Ascending gives 1, 2, 3 and so on. Descending counts down from the total, so
                    // with a total of 45 the first row gets 45 and the second 44.
                    if (mIsAsc){
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setNo(i+1);
                        }
                    }else {
                        int size =   bean.getData().getPagination().getTotal();
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setNo(size-i);
                        }
                    }

                    mAdapter.setNewData(mData);
                }
                // Reached whether or not isSuccess accepted the response, so both indicators
                // always stop.
                finishRefreshAndLoadMore();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cached response, which is read after a failed request, goes through the same
                // parsing, appending and numbering as a live one.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Returns to the page before the failed load-more, so the next load-more asks for
                // the same page again; page 1 is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Stops both indicators, because the callback does not know whether a refresh or a load-more
     * started the request.
     */
    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }




    @OnClick({R.id.img_back, R.id.tv_filter, R.id.tv_play_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_filter:
                // Flipping the order restarts from page 1 with an emptied list;
                // notifyDataSetChanged clears the visible rows before the new first page arrives.
                mIsAsc = !mIsAsc;
                mPage = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getradiolist();
                break;

            case R.id.tv_play_all:
                // Nothing is played until at least one page has loaded.
                if(mData.size()==0){return;}
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSIC_INIT_DATA);
                mEventBean.setTag(JumpTag.TAG_HOME_DJ);
                // Same hand-off as an item tap, but always starting from the first row.
                mEventBean.setIndex(0);
                mEventBean.setObject(mData);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", mData);
                bundle.putInt("index", 0);
                openActivityLimit(DjInfoNewActivity.class, bundle, mEventBean, true);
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
