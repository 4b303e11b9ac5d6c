/*
 * Shared base for the three sound-emoji pages. onCreateView inflates a grid layout, registers on
 * EventBus and calls initView. Each subclass overrides initView to call super and then initVEData
 * with its own type, so rv is set before it is used. initVEData loads that type's sounds from the
 * local database into a four-column grid. A tap marks one item as selected, plays or stops its
 * sound and posts a reused EventBusBean carrying the sound id. Playback stops in onPause, and the
 * EventBus registration is removed in onDestroy.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.VoiceEmojiMagicAdapter;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 魔性音、语音表情女、语音表情男的父类
 *
 */
public abstract class BaseEmojiMagicFragment extends BaseFragment {

    protected RecyclerView rv;
    /**
     * -1 means nothing is selected yet; after a tap it holds the index of the selected item in
     * mDataList.
     */
    protected int selectPosition = -1;
    protected List<SoundDataBean.SoundEmojiBean> mDataList = new ArrayList<>();
    protected EventBusBean eventBusBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_plaza_emoji_emoji, container, false);
        LogUtil.e(getClass().getName() + "----------语音表情包" + "---------onCreateView");
        // onCreateView runs again whenever the view is recreated, and registering twice would make
        // EventBus throw, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LogUtil.e(getClass().getName() + "----------语音表情包" + "---------hasSubscriberForEvent");
        }
        initView(inflate);
        return inflate;
    }

    /**
     * Subclasses must call this super method before initVEData, because it assigns rv.
     */
    protected  void initView(View view){
        rv = view.findViewById(R.id.voice_emoji_rv);
    }

    /**
     * type selects which list the database returns; the subclasses pass 0 (magic sound), 1
     * (female) and 2 (male).
     */
    protected  void initVEData(int type){
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        // 展示语音表情
        mDataList.clear();
        // Clearing first keeps the list from holding the same rows twice if this runs again.
        mDataList.addAll(DemoDBManager.getInstance().queryEmojiList(type));
        LogUtil.e("本地语音表情包-------：" + mDataList.size());
        VoiceEmojiMagicAdapter adapter = new VoiceEmojiMagicAdapter(R.layout.layout_voice_emoji_item, mDataList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.addItemDecoration(DataServer.getDivider(getContext(), 2, R.color.color_white));
        rv.setNestedScrollingEnabled(true);
        // rv触摸监听：未滚动到顶部时禁止父布局拦截
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canScrollVertically(-1) is false only at the top of the list, so the parent may
                // intercept the gesture there; otherwise the list keeps the scroll.
                if (!rv.canScrollVertically(-1)) {
                    rv.requestDisallowInterceptTouchEvent(false);
                } else {
                    rv.requestDisallowInterceptTouchEvent(true);

                }
                // Returning false lets RecyclerView handle the event normally.
                return false;
            }
        });
        // 点击播放
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
                // The id is wrapped as "[id]" before posting, for example id 7 becomes "[7]".
                eventBusBean.setObject("[" + mDataList.get(position).getId() + "]");
                mDataList.get(position).setSelected(true);
                adapter.notifyItemChanged(position, true);
                if (selectPosition != -1 && selectPosition != position) {
                    mDataList.get(selectPosition).setSelected(false);
                    adapter.notifyItemChanged(selectPosition, false);
                }
                LogUtil.e(getClass().getName() + "----------语音表情包" + "--点击播放-------" + position);
                playSound(mDataList.get(position).getSound());
                selectPosition = position;
                EventBus.getDefault().post(eventBusBean);
            }
        });
    }
    // 播放音频
    private MediaPlayerModel playerModel;
    /**
     * Acts as a toggle on the shared player: if anything is playing, a tap only stops it, and path
     * is played only when the player is idle.
     */
    private  void playSound(String path){
        if (playerModel == null) {
            playerModel = MediaPlayerModel.getInstance(getContext());
        }
        if (playerModel.isPlaying()) {
            playerModel.stopPlay();
        } else {
            playerModel.startPlay(path, iWavesLoopListener);
        }
    }

    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void stopLoop() {
            LogUtil.e("播放---语音表情包----PlazaVoiceModel-------stopLoop："  );

        }

        @Override
        public void loopWaves(int value) {

        }
    };

    // 选择表情界面隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放---语音表情包------------------hidden：" + hidden);
        if (hidden) {
            LogUtil.e(getClass().getName() + "----------语音表情包" + "---------onHiddenChanged");
            // Reuses the bean from initVEData with its last object, so the listener receives the
            // last sound again as the picker hides.
            eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("播放---语音表情包------------------onPause：");
        if (playerModel != null) {
            // Stops playback so a sound does not keep playing after the page leaves the
            // foreground.
            playerModel.stopPlay();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            eventBusBean.getTarget();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreateView; the registration lasts until the fragment
        // itself is destroyed, not just its view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

}
