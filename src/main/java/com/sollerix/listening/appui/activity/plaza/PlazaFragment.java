/*
 * Shows a paged feed of plaza posts in a RecyclerView inside a SmartRefreshLayout, sending
 * requests through the presenter and applying the responses to one shared list, mDataList, which
 * the adapter renders. Pages are requested by the id of the last loaded post, with 0 meaning the
 * first page: pull-to-refresh, a resume with an empty list and event 100137 request 0, while
 * load-more and a scroll prefetch request the last id. Each response callback parses JSON, checks
 * success, changes mDataList and notifies the adapter at the affected positions. Lifecycle hooks
 * keep the "plaza_fragment_hidden" preference current and pause or stop the adapter's voice player
 * unless MainActivity's rotation animator is running.
 */
package com.sollerix.listening.appui.activity.plaza;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.plaza.presenter.PlazaPresenterImp;
import com.sollerix.listening.appui.activity.plaza.view.PlazaView;
import com.sollerix.listening.appui.activity.user.UserHomeActivity;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:广场
 */
public class PlazaFragment extends BaseMVPFragment<PlazaPresenterImp, PlazaView> implements PlazaView {


    @BindView(R.id.rv)
    RecyclerView rv;
    private Unbinder unbinder;
    /**
     * Backing list handed by reference to the adapter in initAdapter; every change to it is
     * followed by a matching notify call so the RecyclerView stays in step.
     */
    private List<PlazaBean.PlazaDataBean> mDataList;
    private LinearLayoutManager manager1;
    private PlazaAdapter adapter;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.iv_push)
    ImageView ivPush;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Keeps the scroll prefetch from firing again while a page request is out; set just before
     * getPlazaList and cleared at the end of getPlazaResponse.
     */
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View v) {
        super.setData(v);
        // Registers for the events handled by eventBus(); the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // The list must exist before initAdapter, which passes this same instance to the adapter.
        mDataList = new ArrayList<>();
        // Marks the fragment as not hidden when its views are set up; onHiddenChanged and onStart
        // keep this flag current afterwards.
        SPUtils.getInstance().put("plaza_fragment_hidden", false, true);
        initAdapter();
    }


    private void initAdapter() {
        adapter = new PlazaAdapter(R.layout.item_plaza, mDataList, getChildFragmentManager(), true);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager1);

    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        // Blocks touches on the list while a refresh or load-more is running.
        srl.setDisableContentWhenLoading(true);
        srl.setDisableContentWhenRefresh(true);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                manager1.findFirstCompletelyVisibleItemPosition();
                int firstItemPosition = manager1.findFirstVisibleItemPosition();

                manager1.findLastCompletelyVisibleItemPosition();
                //最后一个可见的item的位置
                int lastItemPosition = manager1.findLastVisibleItemPosition();
                if (adapter != null) {
                    // Reports the visible range to the adapter on every scroll event, before any
                    // paging check.
                    adapter.updateVisibleItem(firstItemPosition, lastItemPosition);
                }

                if (isLoading) {
                    return;
                }
                // Prefetch applies only once at least 10 posts are loaded.
                if (null != mDataList && mDataList.size() >= 10) {
                    int lastItem = mDataList.size() - lastItemPosition;
                    // Fires only when exactly 4 items remain past the last visible position; for
                    // example, with 20 posts and last visible position 16, 20 - 16 = 4 and the
                    // next page is requested.
                    if (lastItem == 4) {
                        int lastId = mDataList.get(mDataList.size() - 1).getId();
                        LogUtil.e("广场---刷新--------getPlazaList--------lastId:" + lastId);
                        isLoading = true;
                        presenter.getPlazaList(lastId);
                    }
                }

            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                LogUtil.e("广场---刷新--------getPlazaList--------onLoadMore");
                // Closes the load-more footer after one second whatever the response;
                // getPlazaResponse also closes it when a response arrives.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl.finishLoadMore();
                    }
                }, 1000);

                // With an empty list there is no last id, so nothing is requested.
                if (mDataList != null && mDataList.size() > 0) {
                    int lastId = mDataList.get(mDataList.size() - 1).getId();
                    presenter.getPlazaList(lastId);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Requesting 0 makes getPlazaResponse replace the whole list.
                presenter.getPlazaList(0);

            }
        });
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int id, boolean isSelf) {
                // Ids of 0 or below are ignored; tapping one's own avatar posts the "to_mine"
                // string event instead of opening UserHomeActivity.
                if (id > 0) {
                    if (isSelf) {
                        EventBus.getDefault().post("to_mine");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", id);
                        bundle.putBoolean("is_self", isSelf);
                        openActivity(UserHomeActivity.class, bundle);
                    }

                }
            }

            @Override
            public void follow(int position, String action) {
                // The position must still index the tapped post in mDataList, since the followed
                // user's id is read from it here.
                presenter.follow(mDataList.get(position).getUser_id(), position, action);
            }

            @Override
            public void giveLike(int dynamicId, int dynamicCommentId, boolean isComment, int position) {
                presenter.giveALike(dynamicId, dynamicCommentId);
            }

            @Override
            public void delPost(int postId, int position) {
                presenter.delDynamic(postId, position);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a login finished in another screen switches the views and loads
        // the feed.
        controlLoginView();
    }

    private void controlLoginView() {
        boolean logined = SPUtils.getInstance().getBoolean("logined");
        if (logined) {
            srl.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            // Loads only when the list is empty; load-more stays disabled until a first-page
            // response turns it back on.
            if (mDataList.size() == 0) {
                srl.setEnableLoadMore(false);
                presenter.getPlazaList(0);
            }

        } else {
            // INVISIBLE keeps the refresh layout's space while the login prompt shows.
            srl.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPlazaResponse(String responseBody, int lastId) {
        // Both indicators stop before parsing, so they close even when the response is not a
        // success.
        finishRefreshAndLoadMore();
        PlazaBean plazaBean = JsonUtil.parse(responseBody, PlazaBean.class);
        if (isSuccess(getContext(), plazaBean)) {
            List<PlazaBean.PlazaDataBean> data = plazaBean.getData();
            LogUtil.e("获取帖子----------------数量：" + data.size());
            // lastId 0 marks a first page: the list is replaced, load-more re-enabled and the view
            // scrolled to the top.
            if (lastId == 0) {
                mDataList.clear();
                mDataList.addAll(data);
                srl.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                rv.scrollToPosition(0);
            } else {
                if (data.size() == 0) {
                    ToastUtils.makeToast("没有了");
                    // An empty later page sets the layout's no-more-data state and returns.
                    srl.setNoMoreData(true);
                    return;
                } else {
                    for (int i = 0; i < plazaBean.getData().size(); i++) {
                        PlazaBean.PlazaDataBean plazaDataBean = plazaBean.getData().get(i);
                        // List.contains uses PlazaDataBean's equals, so posts already present from
                        // an overlapping page are skipped and each new one is inserted at the end.
                        if (!mDataList.contains(plazaDataBean)) {
                            mDataList.add(plazaDataBean);
                            adapter.notifyItemInserted(mDataList.size() - 1);
                        }
                    }
                }

            }

        }
        isLoading = false;
    }

    @Override
    public void likeResponse(String responseBody, int position, int postId) {
        PraiseBean likeBean = JsonUtil.parse(responseBody, PraiseBean.class);
        if (isSuccess(getContext(), likeBean)) {

            // Updates the count locally instead of reloading, e.g. praise 5 becomes 6 and
            // isPraised becomes 1.
            mDataList.get(position).setPraise(mDataList.get(position).getPraise() + 1);
            mDataList.get(position).setIsPraised(1);
            // Each call passes a payload so the adapter can rebind only part of the row.
            adapter.notifyItemChanged(position, R.id.iv_like);
            adapter.notifyItemChanged(position, R.id.tv_like_num);
            adapter.notifyItemChanged(position, mDataList.get(position));
        }
    }

    @Override
    public void followResponse(String responseBody, int position, String action) {
        PraiseBean followBean = JsonUtil.parse(responseBody, PraiseBean.class);
        if (isSuccess(getContext(), followBean)) {

            // The post id lets the loop below skip the tapped post, which was already updated.
            int id = mDataList.get(position).getId();
            if (action.equals("focus")) {
                mDataList.get(position).setIsFocusUser(1);
                adapter.notifyItemChanged(position, R.id.tv_follow);
                adapter.notifyItemChanged(position, mDataList.get(position).getIsFocusUser());
                // 同一用户的其他帖子也同步关注状态
                int userId = mDataList.get(position).getUser_id();
                // Every other loaded post by the same user gets the same state; e.g. user 7 with
                // posts at positions 2 and 5, following from position 2 also marks position 5.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (id != mDataList.get(i).getId() && mDataList.get(i).getUser_id() == userId) {
                        mDataList.get(i).setIsFocusUser(1);
                        adapter.notifyItemChanged(i, R.id.tv_follow);
                        adapter.notifyItemChanged(i, mDataList.get(i).getIsFocusUser());
                    }
                }
            } else {
                // Any action other than "focus" is treated as unfollow and mirrors the branch
                // above with 0.
                mDataList.get(position).setIsFocusUser(0);
                adapter.notifyItemChanged(position, R.id.tv_follow);
                adapter.notifyItemChanged(position, mDataList.get(position).getIsFocusUser());
                int userId = mDataList.get(position).getUser_id();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (id != mDataList.get(i).getId() && mDataList.get(i).getUser_id() == userId) {
                        mDataList.get(i).setIsFocusUser(0);
                        adapter.notifyItemChanged(i, R.id.tv_follow);
                        adapter.notifyItemChanged(i, mDataList.get(i).getIsFocusUser());
                    }
                }
            }
        }
    }

    @Override
    public void delResponse(String responseBody, int position) {
        PraiseBean delBean = JsonUtil.parse(responseBody, PraiseBean.class);
        if (isSuccess(getContext(), delBean)) {
            // Removes by position, so the position must still match the deleted post.
            mDataList.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Events are told apart by their numeric target; other targets are ignored.
        switch (eventBusBean.getTarget()) {
            case 100137:
                presenter.getPlazaList(0);
                break;
            case 100136:
                // 格式为 "位置,评论数"
                String str = (String) eventBusBean.getObject();
                try {
                    String[] split = str.split(",");
                    int pos = Integer.parseInt(split[0]);
                    int replyCount = Integer.parseInt(split[1]);
                    mDataList.get(pos).setCommentReplyCount(replyCount);
                    adapter.notifyItemChanged(pos, replyCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogUtil.e("更新评论数量------------NumberFormatException：" + str);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus and clears the ButterKnife view bindings when the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.iv_push, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks reach here through the debouncing listeners set up in
            // PlazaFragment_ViewBinding.
            case R.id.iv_push:
                openActivity(PushDynamicActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected PlazaPresenterImp createPresenter() {
        return new PlazaPresenterImp();
    }

    private void finishRefreshAndLoadMore() {
        // Called at the start of every plaza list response.
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("广场------PlazaFragment----------onPause");
        // Pauses only if audio is playing and MainActivity's rotation animator is not running; the
        // cast assumes the host activity is MainActivity.
        if (adapter != null && adapter.getPlazaVoiceModel().isPlaying()) {
            if (!((MainActivity) getActivity()).getRotation().isRunning()) {
                adapter.getPlazaVoiceModel().getPlayerManager().pause();
                adapter.getPlazaVoiceModel().stopLoop();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放-------广场fragment-------onHiddenChanged:" + hidden);
        // Saves the hidden state on every change so the flag follows show and hide.
        SPUtils.getInstance().put("plaza_fragment_hidden", hidden, true);
        if (hidden) {
            try {
                // Hiding stops playback rather than pausing it, unless the rotation animator is
                // running; the catch covers a null adapter, voice model, player or activity.
                if (adapter.getPlazaVoiceModel().getPlayerManager().isPlaying()) {
                    ObjectAnimator rotation = ((MainActivity) getActivity()).getRotation();
                    if (rotation != null && rotation.isRunning()) {
                        return;
                    }
                    adapter.getPlazaVoiceModel().getPlayerManager().stop();
                    adapter.getPlazaVoiceModel().stopLoop();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start resets the flag to not hidden.
        SPUtils.getInstance().put("plaza_fragment_hidden", false, true);
        LogUtil.e("广场------PlazaFragment----------onStart");
    }
}
