/*
 * Shows the app's sound effects as swipeable pages of nine, plays the tapped sound and tells the
 * rest of the screen which sound was chosen. initEmotion builds one GridView per nine names from
 * EmotionUtils.getSoundMap(). Each grid's click listener posts the chosen name on EventBus through
 * the shared eventBusBean and then passes the sound id to playRecord. playRecord keeps one
 * MediaPlayerModel and the wave icon being animated, which iWavesLoopListener redraws as playback
 * runs. Playback stops on a PLAZA_SELECTOR_SOUND_HIDE push event and in onDestroy.
 */
package com.sollerix.listening.appui.activity.plaza.sound;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.emotionkeyboard.adapter.EmotionPagerAdapter;
import com.sollerix.listening.emotionkeyboard.emotionkeyboardview.EmojiIndicatorView;
import com.sollerix.listening.emotionkeyboard.utils.EmotionUtils;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmojiSoundFragment extends BaseFragment {
    private ViewPager vp_complate_emotion_layout;
    private EmotionPagerAdapter emotionPagerGvAdapter;
    private EmojiIndicatorView ll_point_group;
    /**
     * The grid item tapped last, kept so the next tap can deselect it and so hiding the fragment
     * can clear its highlight.
     */
    private View selectView;
    private MediaPlayerModel playerModel;
    /**
     * Wave icon of the sound now playing. iWavesLoopListener animates only this view, and
     * playRecord compares it with the tapped icon to choose between switching and stopping.
     */
    private ImageView curLoopIv;
    /**
     * One event object built in initEmotion and reused for every post. Each post overwrites its
     * target, and the name from the last tap stays on it until the next tap.
     */
    private EventBusBean eventBusBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        // initView must run first, because it finds the pager that initListener attaches to and
        // builds the pages.
        initView(view);
        initListener();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers twice. It stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBus) {
        // Only a hide push stops playback. Other push targets fall through, including this
        // fragment's own PLAZA_SELECTOR_SOUND posts.
        if (eventBus.getType() == EventType.PLAZA_TYPE_PUSH) {
            if (eventBus.getTarget() == EventType.PLAZA_SELECTOR_SOUND_HIDE) {
                if (playerModel != null) {
                    playerModel.stopPlay();
                }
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

    protected void initView(View view) {
        vp_complate_emotion_layout = view.findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = view.findViewById(R.id.ll_point_group);
        initEmotion();
    }

    protected void initListener() {
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The previously selected page, so the indicator can animate from it to the new one.
            // It starts at 0 to match the pager's first page.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int newPagerPos) {
                ll_point_group.playByStartPointToNext(oldPagerPos, newPagerPos);
                oldPagerPos = newPagerPos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化表情布局
     */
    private void initEmotion() {
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        //将表情分成不同的页
        List<GridView> girdViews = new ArrayList<>();
        // Names are grouped nine to a page in the map's iteration order. For example, 20 sounds
        // give pages of 9, 9 and 2: the check after the loop adds the short last page, so the
        // indicator gets 3 dots. An empty map gives no pages and no dots.
        List<String> emotionNames = new ArrayList<>();
        //遍历音效
        for (String emojiName : EmotionUtils.getSoundMap().keySet()) {
            //将表情名字放到一页
            emotionNames.add(emojiName);
            //判断一页是否已满
            if (emotionNames.size() == 9) {
                //每一页先创建一个gridView
                GridView gridView = createEmotionGridView(emotionNames);
                //给当前界面添加数据
                girdViews.add(gridView);
                //重新实例化一个集合
                emotionNames = new ArrayList<>();
            }
        }
        //循环结束后，判断是否还有数据
        if (emotionNames.size() > 0) {
            GridView gridView = createEmotionGridView(emotionNames);
            //给当前界面添加数据
            girdViews.add(gridView);
        }
        //有多少个表情页就有多少个点
        ll_point_group.initIndicator(girdViews.size());
        emotionPagerGvAdapter = new EmotionPagerAdapter(girdViews);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
    }

    private GridView createEmotionGridView(final List<String> emotionNames) {
        final GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        // Three columns, so a full page of nine names fills three rows.
        gridView.setNumColumns(3);

        //设置 gridView的参数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);

        //给GirdView设置数据
        SoundGridViewAdapter adapter = new SoundGridViewAdapter(getActivity(), emotionNames);
        gridView.setAdapter(adapter);
        adapter.setOnWavesClickListener(new SoundGridViewAdapter.OnWavesClickListener() {
            @Override
            public void onClick(int position, ImageView ivWave, View itemView) {
                // position indexes this page's own emotionNames list, which the listener captures,
                // and the first element of the map value is the sound id.
                int soundId = EmotionUtils.getSoundMap().get(emotionNames.get(position))[0];
                LogUtil.e("表情-----播放魔性音------------" + emotionNames.get(position) + "---------" + soundId);
                // The choice is announced before playback, so listeners also hear about a tap that
                // only stops the current sound.
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
                eventBusBean.setObject(emotionNames.get(position));
                EventBus.getDefault().post(eventBusBean);
                playRecord(soundId, ivWave);

                // The previous item is cleared first, so only one item across all pages shows as
                // selected.
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                selectView = itemView;
                selectView.setSelected(!selectView.isSelected());
            }
        });
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        };
        gridView.setOnItemClickListener(onItemClickListener);

        return gridView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放魔性音------------------hidden：" + hidden);
        // Only hiding matters. The highlight is cleared and PLAZA_SELECTOR_SOUND is posted again
        // with the name left by the last tap. Showing the fragment again does nothing.
        if (hidden) {
            if (selectView != null) {
                selectView.setSelected(false);
            }
            eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int loopCount) {
            if (curLoopIv != null) {
                // loopCount indexes PlazaAdapter.loopImg, so it must stay within that array's
                // length.
                curLoopIv.setImageResource(PlazaAdapter.loopImg[loopCount]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };

    /**
     * If nothing is playing, or no icon is tracked yet, the sound starts on ivWave. If a sound is
     * playing and a different icon is tapped, the old icon resets to its first frame and the new
     * sound starts. If the same icon is tapped, playback stops, so a second tap acts as a toggle.
     */
    private void playRecord(int soundId, ImageView ivWave) {
        if (playerModel == null) {
            playerModel = new MediaPlayerModel(getContext());
        }
        if (playerModel.isPlaying() && curLoopIv != null) {
            LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
            if (curLoopIv != ivWave) {   //循环动画
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                curLoopIv = ivWave;
                playerModel.startPlay(soundId, iWavesLoopListener);
            } else {
                playerModel.stopPlay();
            }
        } else {
            curLoopIv = ivWave;
            playerModel.startPlay(soundId, iWavesLoopListener);
        }
    }

}
