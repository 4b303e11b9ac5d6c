/*
 * Shows one user's audio items in a two-column staggered grid and pages through them with a
 * cursor. setData registers for EventBus, builds the adapter over mData and requests the first
 * page. getResponse either replaces mData (cursor 0) or appends to it, then moves the cursor to
 * the last item's id. EventBus messages can reload the list, remove a deleted item, or patch an
 * item's praise state in place, and onDestroyView unregisters. The end of a request, whether a
 * response or a network error, posts "finish_refresh_and_loadmore" for whichever subscriber owns
 * the refresh UI.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineSoundFallsAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineSoundFragment extends BaseFragment implements IRequestListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private MineSoundFallsAdapter mAdapter;
    private WrapContentHeightViewPager mViewPager;
    private String user_id;
    /**
     * Each change this class makes to this list is followed by a matching notify call on mAdapter,
     * so the grid stays in step with it.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    /**
     * Paging cursor sent as "id". A value of 0 asks for the first page. After each successful
     * response it becomes the id of the last item held, so a list ending in id 57 makes the next
     * request send 57.
     */
    private int audio_id = 0;

    /**
     * The pager lives only in a field; the user id is also kept in the arguments Bundle so a
     * recreated instance can restore it. An instance not built here has a null pager, and
     * onCreateView then skips the pager call.
     */
    public static MineSoundFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineSoundFragment sf = new MineSoundFragment();
        sf.mViewPager = viewPager;
        sf.user_id = user_id;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_rv, container, false);
        unbinder = ButterKnife.bind(this, view);   //返回Unbinder值,进行解绑，注意解绑的时机
        // A recreated instance has no field values, so the user id is read back from the arguments
        // Bundle written in getInstance.
        if (user_id == null && getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
        // Set only when built through getInstance; this page's view goes to the pager at index 0,
        // the slot MineFondFragment gives this tab in its list.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 0);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with unregister in onDestroyView; EventBus throws when an object that is already
        // registered registers again.
        EventBus.getDefault().register(this);
        // initAdapter must run before getAudioList, because the response handler notifies
        // mAdapter.
        initAdapter();
        getAudioList();
    }

    private void initAdapter() {
        mAdapter = new MineSoundFallsAdapter(R.layout.item_mine_works, mData);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        // Bound before setEmptyView, whose layout-id form inflates the empty view against the
        // bound RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils judges too close together are dropped before playback
                // starts.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // playSound receives the whole list and the tapped index.
                playSound(mData, position);
            }
        });
    }

    /**
     * 获取某人声波列表
     */
    public void getAudioList() {
        showLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", audio_id);//声波id 默认0  加载更多该参数传 返回列表数据中最后一条的id
        map.put("user_id", user_id);//用户id
        LogUtil.e("个人主页---------------获取某人声波列表---------------参数：" + JsonUtil.toJsonString(map));
        // The result comes back through onRequestSuccess or onRequestError on this fragment,
        // matched there by this same URL string.
        RequestUtils.requestBy(this.getActivity(), "https://api.app.example/api/v1/audio/getAudioList", map, MineSoundFragment.this);
    }


    @Subscribe
    public void eventBus(String msg) {
        // Only the three refresh messages reload the list. Any other string, including this
        // class's own "finish_refresh_and_loadmore", does nothing here.
        if (msg.equals("discover_play_complete")) {
            // 播放完成的消息不做处理
        } else if ((msg.equals("DISCOVER_REFRESH") || msg.equals("JOIN_ALBUM_SUCCESS") || msg.equals("DISCOVER_REFRESH_PUSH"))) {
            refresh();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            switch (bean.getTarget()) {
                case EventType.AUDIO_JOIN_ALBUM_NOTIFY:
                    refresh();
                    break;
                case EventType.DELETE_AUDIO_NOTIFY: {
                    // The object must be an Integer item id. Only the first matching item is
                    // removed, and return ends the handler there; an id not in the list falls
                    // through to break with no change.
                    int id = (int) bean.getObject();
                    //遍历原列表，从其中删除这个id对应的item对象
                    for (int i = 0; i < mData.size(); i++) {
                        if (id == mData.get(i).getId()) {
                            mData.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            return;
                        }
                    }
                    break;
                }
                case EventType.AUDIO_DETAIL_IS_PRAISE:
                    notifyPraise(bean);
                    break;
            }
        }
    }

    private void notifyPraise(EventBusBean bean) {
        // The object is a comma string "id,isPraised,praiseCount". For "42,1,7", the item with id
        // 42 gets isPraised 1 and praise_count 7, and only that row is redrawn. A non-numeric or
        // missing part throws once the loop reaches it.
        String object = (String) bean.getObject();
        String[] split = object.split(",");
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == Integer.parseInt(split[0])) {
                mData.get(i).setIsPraised(Integer.parseInt(split[1]));
                mData.get(i).setPraise_count(Integer.parseInt(split[2]));
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void finishRefreshAndLoadMore() {
        // Posted as a plain String so another subscriber can stop its own refresh and load-more;
        // this fragment's eventBus(String) ignores it.
        EventBus.getDefault().post("finish_refresh_and_loadmore");
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();//解绑，防止内存泄漏
    }

    @Override
    public void onRequestSuccess(String url, String responseBody) {
        // Responses are routed by exact URL equality, so this string must match the one used in
        // getAudioList.
        switch (url) {
            case "https://api.app.example/api/v1/audio/getAudioList":
                LogUtil.e("个人主页---------------获取某人声波列表---------------onSuccess：" + responseBody);
                getResponse(responseBody);
                break;
        }
    }

    public void getResponse(String responseBody) {
        AudioDataBean bean = JsonUtil.parse(responseBody, AudioDataBean.class);
        // When the check fails, neither mData nor the cursor changes, but finishRefreshAndLoadMore
        // still runs below.
        if (isSuccess(getContext(), bean)) {
            List<AudioDataBean.AudioBean> data = bean.getData();
            // Cursor 0 means a first page or a refresh, so the new data replaces everything held.
            if (audio_id == 0) {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty later page adds nothing and leaves the cursor where it was.
                if (data.size() > 0) {
                    mData.addAll(data);
                    // With 10 items held and 6 arriving, the inserted range starts where the first
                    // new item now sits, index 10, and spans 6 rows.
                    int indexOf = mData.indexOf(data.get(0));
                    LogUtil.e("个人主页---------------获取某人声波列表----------------------indexOf=" + indexOf + "------------count:" + data.size());
                    mAdapter.notifyItemRangeInserted(indexOf, data.size());
                }
            }
            // Only a non-empty list moves the cursor. An empty first page leaves it at 0, so the
            // next request asks for the first page again.
            if (mData.size() > 0) {
                audio_id = mData.get(mData.size() - 1).getId();
            }
        }
        finishRefreshAndLoadMore();
    }

    private void setWords() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getWordList() == null) {
                try {
                    FlashResultBean flashResultBean = JsonUtil.parse(mData.get(i).getSound_text(), FlashResultBean.class);
                    mData.get(i).setWordList(flashResultBean.getFlash_result().getSentences());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("setWords-----------------失败" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRequestError() {
        // A network failure only ends the loading state; the list and the cursor are left as they
        // were.
        finishRefreshAndLoadMore();
    }


    /**
     * 刷新
     */
    public void refresh() {
        showLoading();
        // Resetting the cursor before the request makes getResponse replace the list rather than
        // append to it.
        audio_id = 0;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getAudioList();
    }

    public void release() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Clears the list and the grid's child views without sending a request.
        mRv.removeAllViews();
    }

    public void update(String user_id) {
        // Switches the shown user but sends no request, so a caller must follow with getAudioList
        // or refresh to load that user's items.
        try {
            this.user_id = user_id;
            if (getArguments() != null) {
                getArguments().putString("user_id", user_id);
            }
            audio_id = 0;
            mData.clear();
            // If this runs before initAdapter, mAdapter is null and the call throws into the
            // catch. By then user_id, the arguments, the cursor and the list are already updated.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
