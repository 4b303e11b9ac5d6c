/*
 * Shows voice emoji from EmotionUtils.getVoiceSoundMap() in a four-column RecyclerView grid and
 * plays one on tap. Keys and int arrays are collected into two lists in the same map iteration, so
 * a position indexes both. A tap updates the selection through payload notifications, posts the
 * shared EventBusBean with the key, and lets playRecord start, switch or stop playback. A
 * PLAZA_SELECTOR_SOUND_HIDE event and onDestroy stop playback, and hiding the fragment posts
 * PLAZA_SELECTOR_SOUND again.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.VoiceEmojiAdapter;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.emotionkeyboard.utils.EmotionUtils;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音表情Fragemt
 */

public class EmojiVoiceFragment extends BaseFragment {

    RecyclerView rv;
    /**
     * selectPosition is the selected grid position, and -1 means none. curPlayId is the resource
     * of the sound last started, and -1 means none.
     */
    private int selectPosition = -1,curPlayId=-1;
    /**
     * One bean is reused for every post, so each tap overwrites its target and object.
     */
    private EventBusBean eventBusBean;
    private MediaPlayerModel playerModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plaza_emoji_emoji, container, false);
        // Registration happens in onCreateView, guarded because the view can be created more than
        // once per instance. Unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView) {
        rv = rootView.findViewById(R.id.voice_emoji_rv);
        initVEData();
    }


    private void initVEData() {
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);


        // These are parallel lists: index i of textList and picList come from the same map entry,
        // which the click handler relies on.
        List<String> textList = new ArrayList<>();
        List<int[]> picList = new ArrayList<>();

        for (String key : EmotionUtils.getVoiceSoundMap().keySet()) {
            int[] res = EmotionUtils.getVoiceSoundMap().get(key);
            textList.add(key);
            picList.add(res);
        }

        VoiceEmojiAdapter adapter = new VoiceEmojiAdapter(R.layout.layout_voice_emoji_item, picList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.addItemDecoration(DataServer.getDivider(getContext(), 2, R.color.color_white));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapters, View view, int position) {
                LogUtil.e("语音表情包-----------点击--" + textList.get(position));
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
                eventBusBean.setObject(textList.get(position));

                // Sends false as a payload to the old position and true to the new one, so only
                // those two items rebind. Re-tapping the same item skips the false and sends true
                // again.
                if (selectPosition != -1 && selectPosition != position) {
                    adapters.notifyItemChanged(selectPosition, false);
                }
                selectPosition = position;
                adapters.notifyItemChanged(selectPosition, true);
                EventBus.getDefault().post(eventBusBean);

                // Element 0 of the entry's int array is the sound resource that is played.
                playRecord(picList.get(position)[0]);
            }
        });
    }

    private void playRecord(int recordR) {
        if (playerModel == null) {
            playerModel = MediaPlayerModel.getInstance(getContext());
        }
        // Cases: if nothing is playing, the sound starts. If the same resource is playing, it
        // stops; curPlayId is kept, so the next tap on it finds the player idle and starts it
        // again. If a different resource is playing, playback switches to the new one.
        if (playerModel.isPlaying()) {
            if (curPlayId == recordR) {
                playerModel.stopPlay();
            } else {
                curPlayId = recordR;
                playerModel.startPlay(recordR, iWavesLoopListener);
            }
            LogUtil.e("播放----语音表情包---PlazaVoiceModel----切换---isPlaying：");
        } else {
            curPlayId = recordR;
            playerModel.startPlay(recordR, iWavesLoopListener);
        }
    }

    /**
     * Voice emoji show no waves animation, so frame updates are ignored here.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int speed) {
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放---语音表情包----PlazaVoiceModel-------stopLoop：");

        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放---语音表情包------------------hidden：" + hidden);
        if (hidden) {
            // Reposts the bean with its last key and does not stop playback itself.
            eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only a HIDE target stops playback. The PLAZA_SELECTOR_SOUND events this fragment posts
        // also arrive here and are ignored.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            if (eventBusBean.getTarget() == EventType.PLAZA_SELECTOR_SOUND_HIDE && playerModel != null) {
                playerModel.stopPlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerModel != null) {
            playerModel.stopPlay();
        }
    }
}
