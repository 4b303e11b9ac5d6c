/*
 * Shows the user's radio play history split into three sections (today, yesterday, earlier), each
 * a RecyclerView with its own list and adapter inside one pull-to-refresh layout. setData
 * registers for EventBus, builds the adapters and asks for page 1. A refresh clears all three
 * lists and starts again at page 1, while load-more moves to the next page and appends. Each
 * response group passes through getNewProgressList before being appended, and section visibility
 * is decided only from page-1 results. setListener dereferences the adapters, so it needs
 * initBookAdapter to have run first; onDestroyView unbinds the views and unregisters from
 * EventBus.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecentListenRadioAdapter;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.HistoryBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryRadioFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv_today)
    RecyclerView mRvToday;
    @BindView(R.id.ll_today)
    LinearLayout mLlToday;
    @BindView(R.id.rv_yestoday)
    RecyclerView mRvYestoday;
    @BindView(R.id.ll_yestoday)
    LinearLayout mLlYestoday;
    @BindView(R.id.rv_earlaiest)
    RecyclerView mRvEarlaiest;
    @BindView(R.id.ll_earlaiest)
    LinearLayout mLlEarlaiest;
    /**
     * Each adapter wraps the matching list field below, and item clicks index into that same
     * field, so the lists and adapters must stay paired.
     */
    private RecentListenRadioAdapter mTodayRadioAdapter, mYestodayRadioAdapter, mEarlierRadioAdapter;
    private List<WorkBean> mTodayList = new ArrayList<>();
    private List<WorkBean> mYestodayList = new ArrayList<>();
    private List<WorkBean> mEarlierList = new ArrayList<>();
    /**
     * 1-based page requested next; any failed request moves it back by one when above 1, so the
     * next load-more asks for the same page again.
     */
    private int mPage = 1;

    public static HistoryRadioFragment getInstance() {
        return new HistoryRadioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Binding here fills the view fields before setData and setListener touch them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        // Lets eventBus(String) receive posts; balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initBookAdapter();
        // Every exit path of getuserplayhistorylist calls dismissLoading, so this spinner ends
        // whatever the first request's outcome.
        showLoading();
        refreshData();
    }

    /**
     * Each list is cleared before its adapter wraps it, so calling this again starts every section
     * empty.
     */
    private void initBookAdapter() {
        mTodayList.clear();
        mTodayRadioAdapter = new RecentListenRadioAdapter(R.layout.item_recent_listen_dj, mTodayList);
        mRvToday.setAdapter(mTodayRadioAdapter);
        mRvToday.setLayoutManager(new LinearLayoutManager(getContext()));

        mYestodayList.clear();
        mYestodayRadioAdapter = new RecentListenRadioAdapter(R.layout.item_recent_listen_dj, mYestodayList);
        mRvYestoday.setAdapter(mYestodayRadioAdapter);
        mRvYestoday.setLayoutManager(new LinearLayoutManager(getContext()));

        mEarlierList.clear();
        mEarlierRadioAdapter = new RecentListenRadioAdapter(R.layout.item_recent_listen_dj, mEarlierList);
        mRvEarlaiest.setAdapter(mEarlierRadioAdapter);
        mRvEarlaiest.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Content ignores touches while a refresh or load-more runs, which also keeps clicks away
        // from lists that are being cleared or appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request reads it; for example, if page 3 fails, mPage
                // returns to 2 and the next load-more asks for 3 again.
                mPage++;
                getuserplayhistorylist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mTodayRadioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the list backing this adapter.
                onItemCallBack(mTodayList.get(position));
            }
        });

        mYestodayRadioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemCallBack(mYestodayList.get(position));
            }
        });

        mEarlierRadioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemCallBack(mEarlierList.get(position));
            }
        });
    }

    /**
     * Wraps the tapped item in a one-element list. The list goes both into the event bean, at
     * index 0 with the DJ type and init-data target, and into the bundle under "list", before both
     * are handed to openActivityLimit.
     */
    private void onItemCallBack(WorkBean bean) {
        ArrayList<WorkBean> list = new ArrayList<>();
        list.clear();
        list.add(bean);
        EventBusBean eventBean = new EventBusBean();
        eventBean.setType(EventType.MUSIC_TYPE_DJ);
        eventBean.setTarget(EventType.MUSIC_INIT_DATA);
        eventBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
        eventBean.setIndex(0);
        eventBean.setObject(list);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        openActivityLimit(DjInfoNewActivity.class, bundle, eventBean, false);
    }

    /**
     * Clears and notifies all three adapters so the sections empty at once, then resets to page 1,
     * which is the only page on which controlView changes section visibility.
     */
    private void refreshData() {
        mTodayList.clear();
        mYestodayList.clear();
        mEarlierList.clear();
        mTodayRadioAdapter.notifyDataSetChanged();
        mYestodayRadioAdapter.notifyDataSetChanged();
        mEarlierRadioAdapter.notifyDataSetChanged();
        mPage = 1;
        getuserplayhistorylist();
    }

    /**
     * Posts a JSON body of currentPage, pageSize 10 and type RADIO with a devices header. Offline,
     * it shows a toast, rolls the page back, stops both refresh indicators and dismisses loading
     * without sending.
     */
    private void getuserplayhistorylist() {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            if (mPage > 1) mPage--;
            mSrl.finishLoadMore();
            mSrl.finishRefresh();
            dismissLoading();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        map.put("pageSize", 10);
        map.put("type", "RADIO");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.app.example/api/v1/user/getUserPlayHistoryList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // mSrl is null once the views are unbound, so a response that arrives
                        // after onDestroyView returns here without touching views.
                        if (mSrl == null) return;
                        HistoryBean bean = JsonUtil.parse(response.body(), HistoryBean.class);
                        // Everything below assumes isSuccess has accepted the bean, so its data
                        // and three lists are read without further checks.
                        if (isSuccess(getContext(), bean)) {
                            boolean isTodayEmpty, isYestodayEmpty, isEarlierEmpty;
                            // The emptiness of each group in this page only changes visibility
                            // when mPage is 1.
                            isTodayEmpty = bean.getData().getTodayList().size() == 0;
                            isYestodayEmpty = bean.getData().getYesterdayList().size() == 0;
                            isEarlierEmpty = bean.getData().getEarlierList().size() == 0;
                            controlView(isTodayEmpty, isYestodayEmpty, isEarlierEmpty);

                            // Paging stops only when all three groups come back empty; for
                            // example, page 4 with 0, 0 and 0 items marks no more data, but 0, 0
                            // and 2 items keeps paging.
                            if (isTodayEmpty && isYestodayEmpty && isEarlierEmpty) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // Pages are appended, not replaced; only refreshData empties the
                                // lists.
                                mTodayList.addAll(getNewProgressList(bean.getData().getTodayList()));
                                mTodayRadioAdapter.setNewData(mTodayList);

                                mYestodayList.addAll(getNewProgressList(bean.getData().getYesterdayList()));
                                mYestodayRadioAdapter.setNewData(mYestodayList);

                                mEarlierList.addAll(getNewProgressList(bean.getData().getEarlierList()));
                                mEarlierRadioAdapter.setNewData(mEarlierList);

                                mSrl.finishLoadMore();
                            }
                        } else {
                            // A response rejected by isSuccess rolls the page back so it can be
                            // retried.
                            mSrl.finishLoadMore();
                            if (mPage > 1) mPage--;
                        }
                        // Runs on every parsed response, so a pull refresh also ends when the
                        // response follows a load-more.
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mSrl == null) return;
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                        // On a network error during page 1, passing false for all three makes
                        // every section header visible, whatever its list holds.
                        controlView(false, false, false);
                        if (mPage > 1) mPage--;
                        dismissLoading();
                    }
                });
    }

    // Copies each entry's play progress onto its radio info and returns the radio infos.
    private List<WorkBean> getNewProgressList(List<WorkBean> list) {
        // Returns the radio info objects in their original order, mutated in place; an empty input
        // gives an empty list.
        List<WorkBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WorkBean bean = list.get(i);
            // A null or empty progress becomes "0"; "35" stays "35", and the same value is written
            // to both play_progress and lastPlayProgress.
            String progress = TextUtils.isEmpty(bean.getPlay_progress()) ? "0" : bean.getPlay_progress();
            bean.getRadio_info().setPlay_progress(progress);
            bean.getRadio_info().setLastPlayProgress(progress);
            newList.add(bean.getRadio_info());
        }
        return newList;
    }

    private void controlView(boolean isTodayEmpty, boolean isYestodayEmpty, boolean isEarlierEmpty) {
        // Later pages never show or hide a section, so whatever page 1 decided stays in effect
        // while load-more appends.
        if (mPage != 1) return;
        if (isTodayEmpty) mLlToday.setVisibility(View.GONE);
        else mLlToday.setVisibility(View.VISIBLE);
        if (isYestodayEmpty) mLlYestoday.setVisibility(View.GONE);
        else mLlYestoday.setVisibility(View.VISIBLE);
        if (isEarlierEmpty) mLlEarlaiest.setVisibility(View.GONE);
        else mLlEarlaiest.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void eventBus(String tag) {
        // Only the exact string "refresh_subscribe" acts; autoRefresh runs onRefresh, which calls
        // refreshData.
        if (tag.equals("refresh_subscribe")) {
            mSrl.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here stops posts from reaching the fragment after its views are nulled.
        EventBus.getDefault().unregister(this);
    }

}
