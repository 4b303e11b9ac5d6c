/*
 * Shows a two-column grid of sleep sounds that starts from a local list and is refilled in place
 * when the presenter delivers the server list. initData puts up a loading indicator, requests the
 * list, and wires the shared mData list into the adapter. The presenter answers through
 * getRecommendSleepList or getDataFailed, and both close the refresh header and the loading
 * indicator. A logged-in user's tap posts an EventBusBean and opens DjInfoNewActivity with the
 * whole list and the tapped index; a guest's tap opens the login screen.
 */
package com.sollerix.listening.appui.activity.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendSleepAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.RelaxedBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;

public class RecommendSleepActivity extends RecommendListAbstractActivity {

    private ArrayList<WorkBean> mData;

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // The loading indicator shown just above is dismissed by getRecommendSleepList or
        // getDataFailed, whichever the presenter calls.
        presenter.getRecommendSleepList();

        mTitle.setText("自然白噪音，帮你拥有好睡眠");
        // mData starts with the local list so the grid has items before the response arrives; the
        // adapter, the click listener and the response callback all use this same list object.
        mData = DataServer.getRecommendSleep();
        mAdapter = new RecommendSleepAdapter(R.layout.item_recommend_sleep, mData);
        mRv.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 8, R.color.color_white));

        mPage = 1;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only pull-to-refresh is offered, because the whole list comes back in one request.
        mSrl.setEnableLoadMore(false);
        // Content is disabled during load and refresh so taps cannot land on items while mData is
        // being replaced.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getRecommendSleepList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();

                // Only a logged-in user may open the player; anyone else is sent to the login
                // screen.
                if (SPUtils.getInstance().getBoolean("logined")){
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                    eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);

                    eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                    eventBusBean.setIndex(position);
                    // The full list goes both in the event and in the bundle, with position
                    // selecting the item; tapping the third tile sends index 2.
                    eventBusBean.setObject(mData);

                    bundle.putInt("index", position);
                    bundle.putParcelableArrayList("list",mData);
                    openActivityLimit(DjInfoNewActivity.class,bundle,eventBusBean,false);

                }else{
                    openActivity(LoginNewActivity.class);
                }
            }
        });
    }

    /**
     * This screen shows only the sleep list, so it ignores the general recommendation response.
     */
    @Override
    public void getRecommendList(BookLikeBean bookBean) {
    }

    @Override
    public void getRecommendSleepList(RelaxedBean bookBean) {
        if (isSuccess(getApplicationContext(), bookBean)) {
            // clear plus addAll refills the existing list rather than replacing it, so the click
            // listener keeps the same list as the adapter.
            mData.clear();
            mData.addAll(bookBean.getData());
            for (int i = 0; i < mData.size(); i++) {
                WorkBean workBean = mData.get(i);
                // Items without author info get a placeholder author built from the work itself
                if (workBean.getAuthor_info()==null){
                    UserBean.DataBean dataBean = new UserBean.DataBean();
                    dataBean.setCover(workBean.getCover());
                    dataBean.setAvatar("");
                    dataBean.setNickname("");
                    dataBean.setId(workBean.getAuthor());
                    workBean.setAuthor_info(dataBean);
                }
            }

            // Passes the refilled list to the adapter so the grid is redrawn with the server items
            // and their filled-in authors.
            mAdapter.setNewData(mData);
        }
        // This runs whether or not isSuccess passed, so a failed response still closes the refresh
        // header and the loading indicator.
        finishRefreshAndLoadMore();
        dismissLoading();
    }

    @Override
    public void getDataFailed() {
        // The same cleanup as after a response, so a failed request does not leave the screen
        // frozen in its loading state.
        finishRefreshAndLoadMore();
        dismissLoading();
    }
}
