/*
 * Shows one album's tracks in a three-column grid with paging. initData parses the album passed as
 * JSON in the "json" extra, fills the header, starts the background image load and asks for page
 * one. Pull-to-refresh and load-more then call getradiolist after resetting or advancing mPage.
 * Each response either replaces mData (page one) or appends to it, and the adapter is handed that
 * same list. Tapping a track opens DjInfoActivity with that track as JSON and an event carrying
 * the whole list and the tapped position; the header's more link opens SelfMessageActivity with
 * the album author's id.
 */
package com.sollerix.listening.appui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.sollerix.listening.adapter.DjWorksAdapter;
import com.sollerix.listening.base.Base2Activity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorksBean;
import com.sollerix.listening.utils.FastBlurUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumListActivity extends Base2Activity {

    @BindView(R.id.status_bar)
    View mStatusBar;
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
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Reused for every item click; its fields are overwritten each time before it is passed on.
     */
    private EventBusBean mEventBean;
    private DjWorksAdapter mAdapter;
    /**
     * Shared backing list: the adapter is built over it, responses clear or extend it, and the
     * click handler indexes into it by position.
     */
    private List<WorkBean> mData = new ArrayList<>();
    /**
     * One-based number of the page last requested; rolled back when a load-more request is not
     * sent or fails.
     */
    private int mPage = 1;
    /**
     * Album parsed from the intent; supplies the request ids, the header text, the cover URL and
     * the author id.
     */
    private WorkBean mItem;
    private String mJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mEventBean = new EventBusBean();
        // The adapter is built over mData itself, so later changes to the list are what the grid
        // shows once the adapter is given the list again.
        mAdapter = new DjWorksAdapter(R.layout.item_dj_recommend_inner, mData);
        mRv.setAdapter(mAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRv.setLayoutManager(manager);

        // The adapter is attached to its RecyclerView before setEmptyView is called with a layout
        // id.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_bg);


        mJson = getIntent().getStringExtra("json");
        // Every later read of mItem (header, request body, cover, author) depends on this parse
        // succeeding.
        mItem = JsonUtil.parse(mJson, WorkBean.class);

        mTvTitle.setText(mItem.getName());
        mTvDes.setText("");
        // Appending an empty string turns the play count into text for setText.
        mTvNum.setText(mItem.getCurrent_play_num() + "");
        setBlurBg();
        getradiolist();

    }

    @Override
    protected void setListener() {
        // Uses mAdapter, so initData must already have created the adapter.
        super.setListener();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mEventBean.setType(1001);
                mEventBean.setTarget(1003);
                mEventBean.setTag(101);
                // The same position is the event index and the index into mData two lines below.
                mEventBean.setIndex(position);
                mEventBean.setObject(mData);

                Bundle bundle = new Bundle();
                bundle.putString("json", JsonUtil.toJsonString(mData.get(position)));
                openActivityLimit(DjInfoActivity.class, bundle, mEventBean, false);
            }
        });

        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so getradiolist asks for the next page, e.g. from 2
                // to 3, and back to 2 if the request is not sent or fails.
                mPage++;
                getradiolist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page makes the response to this request replace the old items
                // instead of being appended after them.
                mPage = 1;
                getradiolist();
            }
        });
    }

    /**
     * Requests page mPage of the album's tracks as a JSON POST body, 20 per page. Without a
     * network connection it shows a toast, undoes any load-more advance and stops the refresh
     * indicators without sending anything.
     */
    private void getradiolist() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            // Page one is never decremented, so a refresh with no connection stays on page 1.
            if (mPage > 1) {
                mPage--;
            }
            finishRefreshAndLoadMore();
            return;
        }
        // The raw map is serialized to JSON, so its keys become the body's field names, with
        // currentPage taken from mPage.
        Map map = new HashMap();
        map.put("albumId", mItem.getId());
        map.put("albumTypeId", mItem.getAlbum_type_id());
        map.put("currentPage", mPage);
        map.put("pageSize", 20);
        map.put("radioTypeId", mItem.getRadio_type_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/radio/getRadioList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WorksBean bean = JsonUtil.parse(response.body(), WorksBean.class);
                        if (isSuccess(AlbumListActivity.this, bean)) {
                            // A page-one response replaces the list, which is how a refresh drops
                            // the old items.
                            if (mPage == 1) {
                                mData.clear();
                            }

                            // An empty page stops further load-more; the list keeps what it
                            // already had.
                            if (bean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // Further paging is allowed only when the server's total is above
                                // 10; with a total of 8, the footer shows no more data after the
                                // first page.
                                if (bean.getData().getPagination().getTotal() <= 10) {
                                    mSrl.finishLoadMoreWithNoMoreData();
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(bean.getData().getList());
                            }
                            // Called even when nothing was added, so the grid shows the cleared or
                            // unchanged list.
                            mAdapter.setNewData(mData);
                        }
                        // Runs whether or not isSuccess accepted the response, so the indicators
                        // always stop.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Undoing the advance lets the next load-more ask for the same page again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        finishRefreshAndLoadMore();
                    }

                });
    }

    /**
     * Stops both animations, so callers need not know which gesture started the request.
     */
    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    // Loads and blurs the cover off the UI thread, then shows it as the background
    private void setBlurBg() {
        // Read on the UI thread before the worker starts, so the worker only uses the URL string.
        final String url = mItem.getCover();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, 3);

                // Views may only be changed on the UI thread, so the bitmap is posted back from
                // the worker.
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

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @OnClick({R.id.img_back, R.id.tv_more})
    public void onViewClicked(View view) {
        // One handler serves both bound views; the clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                // The author id from the parsed album is passed on as "user_id".
                bundle.putInt("user_id", mItem.getAuthor_info().getId());
                openActivity(SelfMessageActivity.class, bundle);
                break;
        }
    }
}
