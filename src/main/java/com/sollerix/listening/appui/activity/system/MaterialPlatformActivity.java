/*
 * Shows paged official notifications with the first page at the bottom of the list and each later
 * page inserted above it. initData flips the footer arrow and the list, builds the adapter over
 * the shared mData list, and calls refresh. refresh resets to page 1 and fetches. Each load-more
 * raises mPage and fetches again. getofficialnotification posts the page number with a page size
 * of 20 and prepends each returned page in reversed order. When the request cannot be sent or
 * fails, it rolls mPage back so the same page is requested next time.
 */
package com.sollerix.listening.appui.activity.system;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MaterialMsgAdapter;
import com.sollerix.listening.appui.activity.user.ChatActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.MessageBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MaterialPlatformActivity extends BaseActivity {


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
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Backing list shared with the adapter. Pages are inserted at its front, so index 0 holds
     * items of the highest page fetched so far.
     */
    private List<MessageBean.DataBean.ListBean> mData = new ArrayList<>();
    private MaterialMsgAdapter mAdapter;
    private String mContent;
    /**
     * Page number sent as currentPage, starting at 1. It is incremented before each load-more and
     * decremented again when that request cannot be made or fails.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_platform);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mTvTitle.setText("官方平台");
        mImgMore.setVisibility(View.VISIBLE);
        mImgMore.setImageResource(R.mipmap.icon);

        // Turns the footer arrow over so that it is flipped back when setListener flips the whole
        // layout.
        mFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);//-1代表上下翻转


        mRv.setAdapter(mAdapter);
        // The list is flipped here and again with its parent layout in setListener. Its items
        // therefore end up upright, while the load-more footer appears at the visual top.
        mRv.setScaleY(-1);

        mAdapter = new MaterialMsgAdapter(R.layout.item_material_msg, mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);

        refresh();
    }


    private void refresh() {

        // mData is cleared before page 1 is fetched, so items from an earlier round do not stay
        // ahead of the new first page.
        mData.clear();
        mPage = 1;
        getofficialnotification();
    }

    @Override
    protected void setListener() {
        super.setListener();


        // Pull-to-refresh is off. New data comes only through load-more, which triggers
        // automatically when the scroll reaches the footer.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableNestedScroll(false);
        mSrl.setEnableScrollContentWhenLoaded(true);
        mSrl.getLayout().setScaleY(-1);//-1代表上下翻转

        mSrl.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                // Load-more is allowed exactly when the content could refresh, that is, when it is
                // scrolled to its start. Because of the two flips, that start is at the visual top
                // next to the footer.
                return super.canRefresh(content);
            }
        });

        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance first so the request asks for the next page. The failure paths in
                // getofficialnotification undo this.
                mPage++;
                getofficialnotification();
            }
        });

    }

    /**
     * 获取官方平台
     */
    private void getofficialnotification() {
        if (!SPUtils.getInstance().getBoolean("logined")) {
            return;
        }
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            // Undoes the increment from onLoadMore so the next pull asks for the same page. The
            // greater-than-1 check keeps mPage at 1 when the initial fetch is the one blocked.
            if (mPage > 1) {
                mPage--;
            }
            mSrl.finishLoadMore();
            return;
        }

        String url = "https://api.app.example/api/v1/message/getOfficialNotification";
        Map<String, Object> map = new HashMap<>();
        // Serialized as the JSON body, for example currentPage 2 and pageSize 20 on the first
        // load-more.
        map.put("currentPage", mPage);
        map.put("pageSize", 20);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post(url)
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MessageBean bean = JsonUtil.parse(response.body(), MessageBean.class);
                        if (isSuccess(MaterialPlatformActivity.this, bean)) {
                            // An empty page puts the footer into its no-more-data state and leaves
                            // mData unchanged.
                            if (bean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // A total of at most 20 fits in one page of size 20, so loading
                                // stops. Otherwise the footer is reset for another pull.
                                if (bean.getData().getPagination().getTotal() <= 20) {
                                    mSrl.finishLoadMoreWithNoMoreData();
                                } else {

                                    mSrl.finishLoadMore();
                                }
                                // The page is copied, reversed and placed before the existing
                                // items. With mData [x, y] and a page [a, b, c], mData becomes [c,
                                // b, a, x, y]. The scroll to the last position then shows the end
                                // of the list.
                                List<MessageBean.DataBean.ListBean> page = new ArrayList<>(bean.getData().getList());
                                Collections.reverse(page);
                                mData.addAll(0, page);
                                mAdapter.setNewData(mData);
                                mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }

                        } else {
                            mSrl.finishLoadMore();
                        }

                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same rollback as the offline branch, so a failed page is requested again
                        // on the next pull.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();

                        dismissLoading();

                    }
                });

    }

    @OnClick({R.id.img_back, R.id.img_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // img_back closes the screen and img_more opens ChatActivity. Any other id does
            // nothing.
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_more:


                openActivity(ChatActivity.class);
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
