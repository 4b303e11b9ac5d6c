/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, or a login prompt
 * when the stored "logined" flag is false. Pages are requested from the presenter by post_id,
 * where 0 means the first page and any other value is the id of the last post already held.
 * getPlazaResponse replaces mDataList for id 0 and appends to it otherwise. Adapter callbacks for
 * follow, like and delete go to the presenter, and the matching response methods update mDataList
 * at the given position and notify the adapter. EventBus events reload the list, change a comment
 * count or stop voice playback; registration happens in setData and ends in onDestroyView, which
 * also releases the view bindings.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PlazaPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaView;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场界面
 */

public class PlazaFragment extends BaseMVPFragment<PlazaPresenterImp, PlazaView> implements PlazaView {
    /**
     * This list is handed to the adapter, so every change made here must be followed by a notify
     * call on the adapter at the same position.
     */
    private List<PlazaBean.PlazaDataBean> mDataList = new ArrayList<>();
    private PlazaAdapter adapter;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.iv_push)
    ImageView ivPush;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Kept so the scroll listener can read the first and last visible positions.
     */
    private LinearLayoutManager manager1;

    /**
     * Refresh, load-more and the scroll trigger each set this before a request, and
     * getPlazaResponse receives the same value back as its id.
     */
    private int post_id;//最后一条帖子的id，0代表从头加载
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza, container, false);
        // Stored so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        LogUtil.e("首页加载--------------PlazaFragment");
        // Must stay paired with the unregister in onDestroyView; events arrive in eventBus below.
        EventBus.getDefault().register(this);
        SPUtils.getInstance().put("plaza_fragment_hidden", false, true);//代表广场fragment是否隐藏
        initAdapter();
    }


    private void initAdapter() {
        // mDataList is passed in here, and the response handlers change that list and then notify
        // the adapter by position.
        adapter = new PlazaAdapter(R.layout.item_plaza, mDataList, getChildFragmentManager(), true);//是否是广场
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager1);
    }


    /**
     * Set when the scroll listener asks for a page and cleared in getPlazaResponse, so further
     * scrolling sends no second request for the same page while one is pending.
     */
    private boolean isLoading;

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Blocks touches on the list while a refresh or load-more is running.
        srl.setDisableContentWhenLoading(true);
        srl.setDisableContentWhenRefresh(true);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = manager1.findFirstVisibleItemPosition();
                int lastItemPosition = manager1.findLastVisibleItemPosition();
                // The adapter learns which rows are on screen on every scroll, whether or not a
                // page is fetched.
                if (adapter != null)
                    adapter.updateVisibleItem(firstVisibleItemPosition, lastItemPosition);

                if (isLoading)
                    return;
                // Automatic loading starts only once at least 10 posts are held.
                if (mDataList == null || mDataList.size() < 10)
                    return;
                // Counts the rows from the last visible position to the end of the list. For
                // example, with 20 posts and last visible position 16 the result is 4, so the next
                // page is requested after the post at index 19. Only an exact 4 triggers a
                // request.
                int mItemCount = mDataList.size() - lastItemPosition;
                if (mItemCount == 4) {
                    post_id = mDataList.get(mDataList.size() - 1).getId();
                    LogUtil.e("广场---刷新--------getPlazaList--------lastId:" + post_id);
                    isLoading = true;
                    presenter.getPlazaList(post_id);
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtil.e("广场---刷新--------getPlazaList--------onLoadMore");
                // The load-more footer closes after one second whether or not a response has come;
                // getPlazaResponse also closes it.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl.finishLoadMore();
                    }
                }, 1000);
                // With an empty list there is no last id, so nothing is requested and only the
                // timed close ends the footer.
                if (null != mDataList && mDataList.size() > 0) {
                    post_id = mDataList.get(mDataList.size() - 1).getId();
                    presenter.getPlazaList(post_id);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 0 makes getPlazaResponse clear and replace the list.
                post_id = 0;
                presenter.getPlazaList(post_id);
            }
        });

        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int id, boolean isMine) {
                // Ids of zero or less are ignored.
                if (id <= 0)
                    return;
                if (isMine) {
                    // A tap on the user's own avatar posts the string "to_mine" on EventBus
                    // instead of opening a user page.
                    EventBus.getDefault().post("to_mine");
                } else {
                    //跳转到用户的主页
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", id);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void follow(int position, String action) {
                // The author is looked up by position, so position must still point to the same
                // post in mDataList.
                presenter.follow(mDataList.get(position).getUser_id(), position, action);
            }

            @Override
            public void giveLike(int id, int position, int isPraise, boolean flag, int innerPosition) {
                // The new state is the opposite of the list's current isPraised (1 becomes 0,
                // anything else becomes 1); the adapter's isPraise, flag and innerPosition are not
                // used.
                presenter.giveALike(2, id, position, mDataList.get(position).getIsPraised() == 1 ? 0 : 1);
            }

            @Override
            public void delPost(int id, int position) {
                // The row is removed only later, in delResponse, after a successful reply.
                presenter.delDynamic(id, position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        controlLoginView();
    }

    /**
     * The first page is requested only when nothing is loaded yet (post_id 0 and an empty list),
     * so returning to the fragment does not reload an existing feed.
     */
    private void controlLoginView() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            if (post_id == 0 && mDataList.size() == 0)
                presenter.getPlazaList(post_id);
            srl.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
        } else {
            // INVISIBLE hides the list but keeps its space in the layout while the login prompt
            // shows.
            srl.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 广场帖子返回
     *
     * @param responseMsg
     */
    @Override
    public void getPlazaResponse(String responseMsg, int id) {
        LogUtil.e("首页加载-----------广场贴子返回---getPlazaResponse");
        // The header and footer close first, even when the reply is not accepted.
        finishRefreshAndLoadMore();
        PlazaBean plazaMode = JsonUtil.parse(responseMsg, PlazaBean.class);
        if (isSuccess(getContext(), plazaMode)) {
            List<PlazaBean.PlazaDataBean> list = plazaMode.getData();
            LogUtil.e("获取帖子----------------数量：" + list.size());
            // id is the post_id the request was made with, so 0 means a first load or a refresh.
            if (0 == id) {
                mDataList.clear();
                mDataList.addAll(list);
                srl.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                // After the list is replaced, the view jumps back to the top.
                rv.scrollToPosition(0);
            } else {
                // An empty later page shows a toast and marks the footer as having no more data.
                if (list.size() == 0) {
                    ToastUtils.makeToast("没有了");
                    srl.setNoMoreData(true);
                    return;
                }
                for (int i = 0; i < plazaMode.getData().size(); i++) {
                    PlazaBean.PlazaDataBean data = plazaMode.getData().get(i);
                    // contains uses PlazaDataBean's equals, so a post already in the list is
                    // skipped when pages overlap. Each added post is announced at its new last
                    // index.
                    if (!mDataList.contains(data)) {
                        mDataList.add(data);
                        adapter.notifyItemInserted(mDataList.size() - 1);
                    }
                }
            }
        }
        // Cleared here so the scroll listener can request the next page.
        isLoading = false;
    }


    /**
     * 点赞成功
     *
     * @param responseMsg
     * @param position    列表位置
     * @param id
     * @param isPraised   是否点赞  1为点赞  0为未点赞
     */
    @Override
    public void likeResponse(String responseMsg, int position, int id, int isPraised) {
        PraiseBean praiseMode = JsonUtil.parse(responseMsg, PraiseBean.class);
        if (isSuccess(getContext(), praiseMode)) {
            // The server's data is the new praise count. isPraised is the value computed in
            // giveLike, which is the opposite of the row's earlier state.
            mDataList.get(position).setPraise(praiseMode.getData());//更新点赞数量
            mDataList.get(position).setIsPraised(isPraised);//设置点赞或者未点赞
            // Three notifications go to the same row, each with a different payload object.
            adapter.notifyItemChanged(position, R.id.iv_like);//设置点赞或者未点赞
            adapter.notifyItemChanged(position, R.id.tv_like_num);//更新点赞数量
            adapter.notifyItemChanged(position, mDataList.get(position));//更新点赞数量
            //友盟统计
            Map<String, String> map = new HashMap<>();
            // Records an analytics event through MobclickAgent: a map of event id, name and
            // current time, sent as JSON.
            map.put("event_id", "1024");
            map.put("event_name", "动态点赞");
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1024", JsonUtil.toJsonString(map));
        }
    }

    /**
     * 关注用户成功
     *
     * @param responseMsg
     * @param position    位置
     * @param action      同一个用户关注 取消关注
     */
    @Override
    public void followResponse(String responseMsg, int position, String action) {
        PraiseBean praiseMode = JsonUtil.parse(responseMsg, PraiseBean.class);
        if (isSuccess(getContext(), praiseMode)) {
            // The post id of the tapped row, used to skip that row in the loops below.
            int id1 = mDataList.get(position).getId();
            // Any action other than "focus" is treated as an unfollow.
            if (action.equals("focus")) {//关注
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:---focus---" + "成功");
                // Sends UPDATE_MINE_INFO with UPDATE_MINE_INFO_FOCUS and 1 here, or -1 in the
                // unfollow branch.
                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                mDataList.get(position).setIsFocusUser(1);
                adapter.notifyItemChanged(position, R.id.tv_follow);
                adapter.notifyItemChanged(position, mDataList.get(position).getIsFocusUser());
                // Every other post by the same author gets the same follow state. For example, if
                // rows 2 and 5 are both by user 7 and row 2 is followed, row 5 is set to 1 as
                // well.
                for (int i = 0; i < mDataList.size(); i++) {
                    int id2 = mDataList.get(i).getId();
                    int founderId = mDataList.get(position).getUser_id();
                    if (id1 != id2 && mDataList.get(i).getUser_id() == founderId) {
                        mDataList.get(i).setIsFocusUser(1);
                        adapter.notifyItemChanged(i, R.id.tv_follow);
                        adapter.notifyItemChanged(i, mDataList.get(i).getIsFocusUser());
                    }
                }
            } else {//取消关注
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:---cancelFocus---" + "成功");
                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                mDataList.get(position).setIsFocusUser(0);
                adapter.notifyItemChanged(position, R.id.tv_follow);
                adapter.notifyItemChanged(position, mDataList.get(position).getIsFocusUser());
                for (int i = 0; i < mDataList.size(); i++) {
                    int id2 = mDataList.get(i).getId();
                    int founderId = mDataList.get(position).getUser_id();
                    if (id1 != id2 && mDataList.get(i).getUser_id() == founderId) {
                        mDataList.get(i).setIsFocusUser(0);
                        adapter.notifyItemChanged(i, R.id.tv_follow);
                        adapter.notifyItemChanged(i, mDataList.get(i).getIsFocusUser());
                    }
                }
            }
        }
    }

    /**
     * 删除某条帖子
     *
     * @param responseMsg
     * @param position
     */
    @Override
    public void delResponse(String responseMsg, int position) {
        PraiseBean praiseMode = JsonUtil.parse(responseMsg, PraiseBean.class);
        if (isSuccess(getContext(), praiseMode)) {
            // Removing the row shifts every later row up by one, and notifyItemRemoved tells the
            // adapter about that shift.
            mDataList.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        switch (eventBusBean.getTarget()) {
            case EventType.UPDATE_PLAZA_LIST:
                // Reloads from the first page, so the response with id 0 replaces the list.
                presenter.getPlazaList(0);
                //友盟统计
                Map<String, String> map = new HashMap<>();
                map.put("event_id", "1023");
                map.put("event_name", "发布动态");
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1023", JsonUtil.toJsonString(map));
                break;
            case EventType.UPDATE_COMMENT_NUM:
                // The payload is a "position,count" string. For example, "3,12" sets row 3's
                // comment count to 12. Only NumberFormatException is caught.
                String commentidpos = (String) eventBusBean.getObject();
                try {
                    String[] split = commentidpos.split(",");
                    int adapterPosition = Integer.parseInt(split[0]);
                    int commentNum = Integer.parseInt(split[1]);
                    mDataList.get(adapterPosition).setCommentReplyCount(commentNum);
                    adapter.notifyItemChanged(adapterPosition, commentNum);//更新评论数量
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogUtil.e("更新评论数量------------NumberFormatException：" + commentidpos);
                }
                break;
            case EventType.AUDIO_DETAIL_PLAY_PAUSE:
                boolean isSelectedPlaza = (boolean) eventBusBean.getObject();
                LogUtil.e("广场------------isSelectedPlaza：" + isSelectedPlaza);
                // Playback stops only if the event says the plaza is selected and the adapter's
                // voice model exists and is playing.
                if (isSelectedPlaza && adapter != null && adapter.getPlazaVoiceModel() != null && adapter.getPlazaVoiceModel().isPlaying()) {
                    adapter.getPlazaVoiceModel().stopPlay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in setData.
        EventBus.getDefault().unregister(this);
        // Nulls the bound view fields and removes the click listeners.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_push, R.id.btn_login})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped before the view id is checked.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_push:
                openActivity(PushDynamicActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginActivity.class);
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
        // unbind sets srl to null, so a reply that arrives after onDestroyView returns here.
        if (srl == null)
            return;

        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放-------广场fragment-------onHiddenChanged:" + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Writes the same flag as setData each time the fragment starts.
        SPUtils.getInstance().put("plaza_fragment_hidden", false, true);//代表广场fragment是否隐藏
        LogUtil.e("广场------PlazaFragment----------onStart");
    }
}
