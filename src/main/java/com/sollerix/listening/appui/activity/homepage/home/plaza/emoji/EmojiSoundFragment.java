/*
 * Shows sound emoji as pages of three-column grids in a ViewPager with a dot indicator, and plays
 * an emoji's sound when its waves icon is tapped. initEmotion splits the keys of
 * EmotionUtils.getSoundMap() into groups of nine, one GridView per page, and the page listener
 * moves the indicator. A tap posts the shared EventBusBean with the chosen key, then playRecord
 * starts, switches or stops playback on the MediaPlayerModel instance. Frames are drawn on the
 * tapped icon through iWavesLoopListener. A PLAZA_SELECTOR_SOUND_HIDE event and onDestroy stop
 * playback, and hiding the fragment clears the selection and posts again.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.SoundGridViewAdapter;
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

/**
 * 魔性音表情Fragemt
 */

public class EmojiSoundFragment extends BaseFragment {
    private ViewPager vp_complate_emotion_layout;
    private EmojiIndicatorView ll_point_group;
    private EmotionPagerAdapter emotionPagerGvAdapter;

    /**
     * The item view last marked selected; at most one item is kept selected through this field.
     */
    private View selectView;
    /**
     * A single bean is reused for every post, so its target and object are overwritten in place.
     * The key from the last tap is still in it when onHiddenChanged posts.
     */
    private EventBusBean eventBusBean;
    /**
     * Fetched lazily on the first tap, so it stays null until then; that is why every stop call
     * checks it.
     */
    private MediaPlayerModel playerModel;
    /**
     * The waves icon of the sound last started. Frame updates draw onto it, and playRecord
     * compares against it to choose between switch and stop.
     */
    private ImageView curLoopIv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initListener, because the listener is attached to the pager
        // that initView looks up.
        View rootView = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        initView(rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents a second registration if the view is created again while the same
        // fragment instance lives, since EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only the HIDE target stops playback. The PLAZA_SELECTOR_SOUND events this fragment posts
        // also arrive here, and they are ignored.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            if (eventBusBean.getTarget() == EventType.PLAZA_SELECTOR_SOUND_HIDE && playerModel != null) {
                playerModel.stopPlay();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. It happens once per fragment instance, not
        // per view.
        EventBus.getDefault().unregister(this);
        if (playerModel != null) {
            playerModel.stopPlay();
        }
    }

    protected void initView(View rootView) {
        vp_complate_emotion_layout = rootView.findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = rootView.findViewById(R.id.ll_point_group);
        //初始化表情
        initEmotion();
    }

    protected void initListener() {
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it. It starts at 0 to
            // match the pager's first page.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initEmotion() {
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);

        List<GridView> gridViewList = new ArrayList<>();
        List<String> emojiList = new ArrayList<>();
        // Groups keys in the map's iteration order into chunks of nine. For example, 20 keys give
        // pages of 9, 9 and 2.
        for (String key : EmotionUtils.getSoundMap().keySet()) {
            emojiList.add(key);
            if (emojiList.size() == 9) {
                GridView gridView = createEmotionGridView(emojiList);
                gridViewList.add(gridView);
                emojiList = new ArrayList<>();
            }
        }

        // Adds the leftover partial page. If the count is a multiple of nine nothing is added
        // here, and an empty map yields no pages at all.
        if (emojiList.size() > 0) {
            GridView gridView = createEmotionGridView(emojiList);
            gridViewList.add(gridView);
        }

        //初始化EmotionIndicatorView
        ll_point_group.initIndicator(gridViewList.size());

        // 将多个GridView添加显示到ViewPager中
        emotionPagerGvAdapter = new EmotionPagerAdapter(gridViewList);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
    }

    /**
     * 根据emotionNames定义格子数, 动态创建表情
     *
     */
    private GridView createEmotionGridView(final List<String> emotionNames) {
        // 创建GridView
        GridView gridView = new GridView(getActivity());

        // 设置点击背景透明
        gridView.setSelector(android.R.color.transparent);
        // 设置3列
        gridView.setNumColumns(3);
        // 设置GridView的宽高适配
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses full width and wrapped height, so the grid's height follows its row count: nine
        // items in three columns give three rows.
        gridView.setLayoutParams(params);
        //初始化数据适配器
        SoundGridViewAdapter gridViewAdapter = new SoundGridViewAdapter(getActivity(), emotionNames);
        gridView.setAdapter(gridViewAdapter);

        // The adapter reports which item's waves icon was tapped, along with the icon itself and
        // the row view.
        gridViewAdapter.setOnWavesClickListener(new SoundGridViewAdapter.OnWavesClickListener() {
            @Override
            public void onClick(int position, ImageView ivWave, View itemView) {
                // Element 0 of the map's int array is the sound resource handed to playRecord.
                // emotionNames holds keys from this same map, so the lookup finds an entry.
                int soundRes = EmotionUtils.getSoundMap().get(emotionNames.get(position))[0];
                LogUtil.e("表情-----播放魔性音------------" + emotionNames.get(position) + "---------" + soundRes);
                // Posts the selection before playback starts, so subscribers learn the chosen key
                // even when this tap stops the sound.
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND);
                eventBusBean.setObject(emotionNames.get(position));
                EventBus.getDefault().post(eventBusBean);

                playRecord(soundRes, ivWave);
                // Clears the previous selection before toggling. Tapping the same item therefore
                // sets it false and then toggles it back to true, so the tapped item always ends
                // up selected.
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                selectView = itemView;
                selectView.setSelected(!selectView.isSelected());
            }
        });
        // 设置点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        return gridView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放魔性音------------------hidden：" + hidden);
        // On hide, the highlight is cleared but selectView keeps its reference. The post repeats
        // the last key, and playback is not stopped here.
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
        public void loopWaves(int speed) {
            if (curLoopIv != null) {
                // speed indexes PlazaAdapter.loopImg directly, so the player must report values
                // within that array's length.
                curLoopIv.setImageResource(PlazaAdapter.loopImg[speed]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");

            if (curLoopIv != null) {
                // Resets the icon to the first waves frame when playback ends.
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
            }
        }
    };


    private void playRecord(int recordR, ImageView ivWave) {
        if (playerModel == null) {
            playerModel = MediaPlayerModel.getInstance(getContext());
        }
        // Cases: if nothing is playing (or no icon is recorded), the sound starts. If a different
        // icon's sound is playing, the old icon is reset and the new sound starts. If the same
        // icon is tapped again, playback stops. The comparison uses the ImageView instance, not
        // the sound resource.
        if (playerModel.isPlaying() && curLoopIv != null) {
            LogUtil.e("播放-------PlazaVoiceModel----切换---isPlaying：");
            if (curLoopIv != ivWave) {
                curLoopIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");

                curLoopIv = ivWave;
                playerModel.startPlay(recordR, iWavesLoopListener);

            } else {
                playerModel.stopPlay();
            }
        } else {
            curLoopIv = ivWave;
            playerModel.startPlay(recordR, iWavesLoopListener);
        }
    }
}
