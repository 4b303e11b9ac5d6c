/*
 * Shows the works a given user has published in a pull-to-refresh list, fetched from the server
 * for the match stored in shared preferences, and lets a work be entered into or withdrawn from
 * that match. A static factory hands in the pager and user; onCreateView binds views and registers
 * the page with the pager, and setData builds the adapter, reads the match and starts the first
 * fetch. Each response is turned into WorkBean rows appended to mDataList, which the adapter, the
 * player bundle and the join, remove and delete requests all read by position or id. EventBus
 * events start the join and remove requests, which rewrite each row's match flag and a per-user
 * "join_game_id" preference entry.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.unused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyNewSoundAdapter;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.HDVoteDataBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.MyWorkBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;
import com.sollerix.listening.widget.dialog.ConfirmJoinGameDialog;
import com.sollerix.listening.widget.dialog.DialogHongBao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description:我的作品/发布作品
 */
public class MyNewSoundsFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Set only by getInstance; when it is null, onCreateView skips registering the page with the
     * pager.
     */
    private WrapContentHeightViewPager mViewPager;
    /**
     * Parsed from the "match_data" preference in setData; while it is null, the list fetch,
     * joinGame and removedMatchSound all return without sending a request.
     */
    private MatchDataBean.MatchBean matchBean;
    private MyNewSoundAdapter mAdapter;
    /**
     * Rows shown in the list; each change made to it here is followed by an adapter notify call.
     */
    private ArrayList<WorkBean> mDataList = new ArrayList<>();
    /**
     * Paging cursor sent to the server and made part of the cache key: 0 asks for the first page,
     * otherwise it holds the sound_id of the last loaded row.
     */
    private int sound_id = 0;
    /**
     * The user whose works are listed; its data also fills author_info for rows that arrive
     * without one.
     */
    private UserBean userBean;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work_or_sound, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mViewPager != null)
            mViewPager.setViewForPosition(view, 1);
        return view;
    }

    /**
     * Fills the pager and user fields directly on the new instance rather than through an
     * arguments Bundle.
     */
    public static MyNewSoundsFragment getInstance(WrapContentHeightViewPager mViewPager, UserBean userBean) {
        MyNewSoundsFragment mFragment = new MyNewSoundsFragment();
        mFragment.mViewPager = mViewPager;
        mFragment.userBean = userBean;
        return mFragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with the unregister in onDestroyView, so events are only received between setData
        // and the view's destruction.
        EventBus.getDefault().register(this);
        mAdapter = new MyNewSoundAdapter(R.layout.item_mine_sound, mDataList, userBean);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 10, R.color.color_white));
        // Binding comes before setEmptyView because the layout-id overload of setEmptyView
        // inflates the empty layout against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // Must be read before getMySoundByUserId, which returns at once while matchBean is null.
        matchBean = JsonUtil.parse(SPUtils.getInstance().getString("match_data"), MatchDataBean.MatchBean.class);
        getMySoundByUserId();
    }

    @Override
    protected void setListener(View view) {
        // The listeners below call mAdapter, so they rely on setData having created it.
        super.setListener(view);
        // Load-more starts switched off, so scrolling alone does not call onLoadMore.
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor becomes the last row's sound_id, which onRequestSuccess copies from
                // the work id; if the last row has id 57, the next request sends sound_id 57.
                sound_id = mDataList.get(mDataList.size() - 1).getSound_id();
                getMySoundByUserId();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the cursor to 0 and clearing the rows before fetching keeps the new
                // first page from being appended after the old rows; unlike refresh(), no loading
                // indicator is shown.
                sound_id = 0;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                getMySoundByUserId();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBusBean bean = new EventBusBean();
                bean.setType(EventType.MUSIC_TYPE_DJ);
                bean.setTarget(EventType.MUSIC_INIT_DATA);
                bean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                bean.setIndex(position);
                bean.setObject(mDataList);
                int isMatchSound = mDataList.get(position).getIsMatchSound();
                LogUtil.e("设置评论条数：-------------进入前-------------------" + mDataList.get(position).getCommentReplyCount());
                LogUtil.e("进入播放-------------是否参赛作品:" + isMatchSound);
                Bundle bundle = new Bundle();
                // A match work opens the player with a one-row list at index 0 and passes its id
                // as match_sound_id; an ordinary work passes the whole list with the tapped
                // position.
                if (isMatchSound == 1) {
                    //参赛作品
                    ArrayList<WorkBean> mList = new ArrayList<>();
                    mList.add(mDataList.get(position));
                    bundle.putInt("match_sound_id", mDataList.get(position).getId());
                    bundle.putParcelableArrayList("list", mList);
                    bundle.putInt("index", 0);
                } else {
                    //普通作品
                    bundle.putParcelableArrayList("list", mDataList);
                    bundle.putInt("index", position);
                }
                openActivity(DjInfoNewActivity.class, bundle);
            }
        });

        // Tapping the empty layout reloads the list from the first page.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Only the join and remove targets are handled and all other targets fall through; for both,
     * the event object is cast to WorkBean.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        switch (bean.getTarget()) {
            case EventType.MESSAGE_JOIN_GAME:
                //选择一个作品参赛
                LogUtil.e("活动------------------------------------------选择一个作品参赛--参赛。。。");
                WorkBean beanJoin = (WorkBean) bean.getObject();
                // The join request is sent only after the user confirms in the dialog; cancelling
                // does nothing.
                ConfirmJoinGameDialog mConfirmJoinGameDialog = new ConfirmJoinGameDialog(getContext(), new IPushLeaveListener() {
                    @Override
                    public void sure() {
                        showLoading();
                        // indexOf finds the row by WorkBean equality; if the posted bean is not in
                        // mDataList it yields -1, and joinGame then clears the flag on every row
                        // and skips the analytics event.
                        joinGame(beanJoin.getId(), mDataList.indexOf(beanJoin));
                    }

                    @Override
                    public void cancel() {

                    }
                });
                mConfirmJoinGameDialog.show();
                break;
            case EventType.MESSAGE_REMOVED_JOIN_GAME:
                //取消一个作品的参赛
                LogUtil.e("活动------------------------------------------选择一个作品参赛--取消参赛。。。");
                WorkBean beanRemove = (WorkBean) bean.getObject();
                // Withdrawal asks for no confirmation and shows no loading indicator.
                removedMatchSound(beanRemove.getId());
                break;
        }
    }

    /***
     * 接口：/api/v1/sound/getUserSoundList
     *
     * 说明：获取指定用户发布的作品
     */
    protected void getMySoundByUserId() {
        // Both the match and the user are needed for the request body, so without either no
        // request is made.
        if (matchBean == null || userBean == null)
            return;
        Map<String, Object> map = new HashMap();
        map.put("sound_id", sound_id);
        map.put("match_id", matchBean.getId());
        // The user id comes from userBean's data, so a user with no data also stops the fetch
        // here.
        if (userBean.getData() == null) {
            return;
        }
        map.put("user_id", userBean.getData().getId());
        // The body is the map as JSON, for example sound_id 0, the match id and the user id for a
        // first page.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("活动----获取用户上传的作品列表--------url=https://api.example/api/v1/sound/getUserSoundList参数-------------" + JsonUtil.toJsonString(map));
        // With REQUEST_FAILED_READ_CACHE the network is tried first; if it fails and a body is
        // cached under this key, onCacheSuccess sends that body through the same handling as a
        // fresh response.
        OkGo.<String>post("https://api.example/api/v1/sound/getUserSoundList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/sound/getUserSoundList" + sound_id + " --- " + userBean.getData().getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("活动----获取用户上传的作品列表--------onCacheSuccess：" + response.body());
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("活动----获取用户上传的作品列表--------onError：" + response.body());
                        // Dismissed even when the fragment's view is gone, pairing with the
                        // showLoading in refresh().
                        dismissLoading();
                        // The response can arrive after the view has been destroyed and unbound,
                        // when the refresh layout must not be touched.
                        if (getView() == null)
                            return;
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    /**
     * Handles both fresh and cached bodies; it does nothing once the view is gone.
     */
    private void onRequestSuccess(String s) {
        if (getView() == null)
            return;
        // The per-user entry is cleared before each page is read, then set again from any row the
        // server flags as a match sound; if user id 42 loads a page with no flagged row,
        // "join_game_id42" stays removed.
        SPUtils.getInstance().remove("join_game_id" + SPUtils.getInstance().getInt("user_id"), true);
        mSrl.finishLoadMore();
        mSrl.finishRefresh();
        dismissLoading();
        MyWorkBean bean = JsonUtil.parse(s, MyWorkBean.class);
        if (isSuccess(getContext(), bean)) {
            // An empty page marks the end of the data and leaves the rows as they are; after a
            // refresh this leaves the list empty and the empty layout shown.
            if (bean.getData().size() == 0) {
                mSrl.finishLoadMoreWithNoMoreData();
            } else {
                for (int i = 0; i < bean.getData().size(); i++) {
                    MyWorkBean.MyWorkDataBean myWorkDataBean = bean.getData().get(i);
                    if (myWorkDataBean.getIsMatchSound() == 1)
                        SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), myWorkDataBean.getId(), true);
                    // Each server item becomes a WorkBean built from its id, title, content,
                    // image, sound, duration, creation time, comment count and praise count.
                    WorkBean workBean = new WorkBean(myWorkDataBean.getId(), myWorkDataBean.getTitle(), myWorkDataBean.getContent(), myWorkDataBean.getImage(), myWorkDataBean.getSound(), myWorkDataBean.getDuration(), myWorkDataBean.getCreated_at(), myWorkDataBean.getCommentReplyCount(), myWorkDataBean.getPraise());
                    workBean.setIsMatchSound(myWorkDataBean.getIsMatchSound());
                    // Copying the id into sound_id gives onLoadMore the cursor for the next page.
                    workBean.setSound_id(workBean.getId());
                    // Rows without author data get a copy of the listed user's cover, avatar,
                    // nickname and id, which the analytics event in joinGame later reads.
                    if (workBean.getAuthor_info() == null) {
                        UserBean.DataBean dataBean = new UserBean.DataBean();
                        dataBean.setCover(userBean.getData().getCover());
                        dataBean.setAvatar(userBean.getData().getAvatar());
                        dataBean.setNickname(userBean.getData().getNickname());
                        dataBean.setId(userBean.getData().getId());
                        workBean.setAuthor_info(dataBean);
                    }
                    mDataList.add(workBean);
                }
                mAdapter.notifyDataSetChanged();
            }
            LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：" + mDataList.size());
            // The empty layout and the list are toggled only on a successful response; on failure
            // both keep their last state.
            llEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
            mRv.setVisibility(mDataList.size() == 0 ? View.GONE : View.VISIBLE);

        }
    }

    /***
     * 接口：/api/v1/match/addMatchSound
     *
     * 说明：参赛接口
     *
     * @param sound_id 作品ID
     */
    public void joinGame(int sound_id, int position) {
        // Without a match id there is nothing to join, so the request is skipped and the loading
        // shown in the dialog's sure() stays on.
        if (matchBean == null) {
            LogUtil.e("活动------------------------------------------选择一个作品参赛----------赛季问题出错----------");
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("sound_id", sound_id);
        map.put("match_id", matchBean.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("活动------------------------------------------选择一个作品参赛---------点赞--JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/match/addMatchSound")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动------------------------------------------选择一个作品参赛---------onSuccess---拉取帖子:" + response.body());
                        HDVoteDataBean bean = JsonUtil.parse(response.body(), HDVoteDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // On success the row at position is marked as the entry and every
                            // other row is cleared, so locally at most one work is entered at a
                            // time.
                            for (int i = 0; i < mDataList.size(); i++) {
                                mDataList.get(i).setIsMatchSound(i == position ? 1 : 0);
                                mAdapter.notifyItemChanged(i, position);
                                mAdapter.notifyItemChanged(i, true);
                            }
                            // The entry now names the joined work for the current user, the same
                            // entry onRequestSuccess rebuilds and the remove and delete requests
                            // compare against.
                            SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), sound_id, true);
                            // Shows the reward from the response's money packet; the host activity
                            // must be a BaseActivity for this cast to succeed.
                            DialogHongBao mDialogHongBao = new DialogHongBao(bean.getData().getMoneyPacket(), (BaseActivity) getActivity());
                            mDialogHongBao.show();
                            // The guard skips the analytics event when indexOf returned -1, since
                            // the event reads author and title from the row at position.
                            if (position >= 0) {
                                Map<String, Object> event_1028 = new HashMap();
                                event_1028.put("event_id", "1028");
                                event_1028.put("event_name", "作品参赛");
                                event_1028.put("创作人", mDataList.get(position).getAuthor_info().getNickname());
                                event_1028.put("创作人id", "" + mDataList.get(position).getAuthor_info().getId());
                                event_1028.put("作品名", mDataList.get(position).getName());
                                event_1028.put("作品名ID", "" + mDataList.get(position).getId());
                                event_1028.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                                MobclickAgent.onEvent(getContext(), "1028", JsonUtil.toJsonString(event_1028));
                            }
                        }
                        // Runs whether or not the response reports success, ending the loading
                        // shown before the request.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("活动------------------------------------------选择一个作品参赛----------------onError---拉取帖子:" + response.message());
                        // A failed request only ends the loading; the rows and the preference
                        // entry keep their state.
                        dismissLoading();
                    }
                });
    }

    /***
     * 接口：/api/v1/match/removeMatchSound
     *
     * 说明：移除作品接口
     *
     * @param sound_id 作品ID
     */
    public void removedMatchSound(int sound_id) {
        if (matchBean == null) {
            LogUtil.e("活动------------------------------------------取消参赛----------赛季问题出错----------");
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("sound_id", sound_id);
        map.put("match_id", matchBean.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("活动------------------------------------------移除一个参赛作品-----参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/match/removeMatchSound")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动------------------------------------------移除一个参赛作品---------onSuccess---拉取帖子:" + response.body());
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getContext(), vo)) {
                            // -1 stands for no entry; the entry is reset only when it names this
                            // very work, so a different entered work keeps its id.
                            int join_game_id = SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1);
                            LogUtil.e("活动------------------------------------------移除一个参赛作品---------join_game_id:" + join_game_id);
                            if (join_game_id == sound_id) {
                                LogUtil.e("活动------------------------------------------移除一个参赛作品---------join_game_id:-1");
                                SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1, true);
                            }
                            // Only rows whose id matches lose their match flag, but every row is
                            // notified with payload false.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getId() == sound_id)
                                    mDataList.get(i).setIsMatchSound(0);
                                mAdapter.notifyItemChanged(i, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed withdrawal is only logged; the rows keep their flags.
                        LogUtil.e("活动------------------------------------------移除一个参赛作品----------------onError---拉取帖子:" + response.message());
                    }
                });
    }

    /***
     * 接口：/api/v1/sound/deleteUserSound
     *
     * 说明：删除一条作品
     *
     * @param pos 作品在列表中的位置
     */
    private void delSound(int pos) {
        // The id is read from the row at pos when the request is built; pos must be a valid index
        // at that time.
        Map<String, Object> map = new HashMap();
        map.put("sound_id", mDataList.get(pos).getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("活动------------------------------------------删除声音-----参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/sound/deleteUserSound")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动------------------------------------------删除声音---------onSuccess---拉取帖子:" + response.body());
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        // After a successful delete, the entry is reset if it named the deleted
                        // work, then the row at pos is removed and only that position is notified.
                        if (isSuccess(getContext(), vo)) {
                            int join_game_id = SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1);
                            LogUtil.e("活动------------------------------------------移除一个参赛作品---------join_game_id:" + join_game_id);
                            if (join_game_id == mDataList.get(pos).getId()) {
                                LogUtil.e("活动------------------------------------------移除一个参赛作品---------join_game_id:-1");
                                SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1, true);
                            }
                            mDataList.remove(pos);
                            mAdapter.notifyItemRemoved(pos);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("活动------------------------------------------删除声音----------------onError---拉取帖子:" + response.message());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reloads from the first page with the loading indicator on, which the success and error paths
     * of the fetch dismiss; calling it before setData would fail on the null adapter.
     */
    public void refresh() {
        LogUtil.e("上传作品---------------------------------更新列表---------");
        showLoading();
        sound_id = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        getMySoundByUserId();
    }
}
