/*
 * Reads the saved play list and index from SPUtils and checks whether that item is already the
 * player's current track. If it is, the page only shows it and resumes playback. If not, it
 * rebuilds the player's track list from the saved items and starts at the index. A status listener
 * on the shared MyXmPlayerManager drives the play button, the seek bar, the time text, and the
 * move to the next item at the end of a track. Each change of item goes through playIndex, which
 * stores play_index first. The listener must be removed in onDestroy.
 */
package com.sollerix.listening.appui.activity.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台（category 2/3）播放页。播放列表和位置由 MyConfig.savePlayAudioData 存在 "audio_json"、"play_index"，
 * 本页播放其中的当前条目，可暂停、上一个、下一个、拖动进度；切换时更新 "play_index"，底部播放条据此同步。
 */
public class PlayDjActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvTime;
    private SeekBar mSeekBar;
    private Button mBtnPlay;

    private MyXmPlayerManager mPlayerManager;
    /**
     * Starts empty and stays empty when there is no valid saved data, which turns onClick into a
     * no-op.
     */
    private List<AudioDataBean.AudioBean> mPlayList = new ArrayList<>();
    private int mIndex;
    /**
     * True while the user drags the seek bar, so progress callbacks don't move the thumb under
     * their finger.
     */
    private boolean mTracking;

    private final MyIXmPlayerStatusListener mStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            setPlayButton(true);
        }

        @Override
        public void onPlayPause() {
            setPlayButton(false);
        }

        @Override
        public void onPlayStop() {
            setPlayButton(false);
        }

        @Override
        public void onSoundPlayComplete() {
            setPlayButton(false);
            // Advances on completion, but stops after the last item because it does not wrap
            // around.
            if (mIndex < mPlayList.size() - 1) {
                playIndex(mIndex + 1);
            }
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            if (duration > 0 && !mTracking) {
                // The multiply is done in long so that a large currPos times 100 cannot overflow
                // int; for example, 30000 ms of 120000 gives 25. A zero duration leaves the bar
                // unchanged.
                mSeekBar.setProgress((int) ((long) currPos * 100 / duration));
            }
            // Positions arrive in milliseconds and are converted to whole seconds for formatting.
            mTvTime.setText(TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBottomPlayerView = false;
        setContentView(R.layout.activity_play_dj);
    }

    @Override
    protected void initData() {
        mIvCover = findViewById(R.id.iv_cover);
        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mSeekBar = findViewById(R.id.seek_bar);
        mBtnPlay = findViewById(R.id.btn_play);
        mPlayerManager = MyXmPlayerManager.getInstance(this);
        mPlayerManager.addPlayerStatusListener(mStatusListener);

        String audioJson = SPUtils.getInstance().getString("audio_json", "");
        if (!TextUtils.isEmpty(audioJson)) {
            // Gson may return null here, which the check below treats the same as an empty list.
            mPlayList = new Gson().fromJson(audioJson, new TypeToken<List<AudioDataBean.AudioBean>>() {
            }.getType());
        }
        mIndex = SPUtils.getInstance().getInt("play_index", 0);
        // An index outside the list, such as 5 for a 3-item list, is treated as having no data.
        if (mPlayList == null || mPlayList.isEmpty() || mIndex < 0 || mIndex >= mPlayList.size()) {
            LogUtil.e("电台播放页--------没有播放数据");
            // Replaces a possibly null list, so later isEmpty checks in onClick cannot fail.
            mPlayList = new ArrayList<>();
            return;
        }
        if (isPlayingItem(mPlayList.get(mIndex))) {
            // The tapped item is already the player's current track: keep it and its position.
            showItem();
            setPlayButton(mPlayerManager.isPlaying());
            if (!mPlayerManager.isPlaying()) {
                mPlayerManager.play();
            }
        } else {
            // The player's list is rebuilt before playIndex, so that index points to the same item
            // in both lists.
            setPlayerList();
            playIndex(mIndex);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                // Progress runs from 0 to 100 and is passed as a fraction; for example, 40 seeks
                // to 0.4 of the track.
                mPlayerManager.seekToByPercent(seekBar.getProgress() / 100f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mPlayList.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_play:
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
                break;
            case R.id.btn_prev:
                // Prev at the first item and next at the last item do nothing.
                if (mIndex > 0) {
                    playIndex(mIndex - 1);
                }
                break;
            case R.id.btn_next:
                if (mIndex < mPlayList.size() - 1) {
                    playIndex(mIndex + 1);
                }
                break;
        }
    }

    /**
     * The player's tracks carry the audio id in the announcer's vdesc (see MyConfig.getTrackBean).
     */
    private boolean isPlayingItem(AudioDataBean.AudioBean audioBean) {
        Track track = mPlayerManager.getTrack(mPlayerManager.getCurrentIndex());
        // The player's current track counts as this item only when its announcer's vdesc equals
        // the audio id as text.
        return track != null && track.getAnnouncer() != null
                && String.valueOf(audioBean.getId()).equals(track.getAnnouncer().getVdesc());
    }

    private void setPlayerList() {
        List<Track> tracks = new ArrayList<>();
        // Builds tracks in the same order as mPlayList and stores each audio id as the last
        // argument, which isPlayingItem later reads back.
        for (AudioDataBean.AudioBean audioBean : mPlayList) {
            String nickname = audioBean.getUser_avatar() == null ? "" : audioBean.getUser_avatar().getNickname();
            tracks.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(),
                    nickname, Url.BASE_FILE_URL + audioBean.getSound_url(), "" + audioBean.getId()));
        }
        // Playback is paused before the player's list is replaced.
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
        }
        mPlayerManager.setPlayList(tracks, 0);
        mPlayerManager.setBreakpointResume(false);
        // Single mode is used; moving to the next item is done by onSoundPlayComplete in this
        // class.
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        mPlayerManager.setPlayType(1);
    }

    private void playIndex(int index) {
        mIndex = index;
        // The index is saved before playback starts, so anything reading play_index sees the new
        // item.
        SPUtils.getInstance().put("play_index", mIndex, true);
        // Resets the bar right away, so the old track's position doesn't show until the first
        // progress callback.
        mSeekBar.setProgress(0);
        showItem();
        mPlayerManager.play(mIndex);
    }

    private void showItem() {
        AudioDataBean.AudioBean audioBean = mPlayList.get(mIndex);
        mTvTitle.setText(audioBean.getIntroduction());
        mTvName.setText(audioBean.getUser_avatar() == null ? "" : audioBean.getUser_avatar().getNickname());
        GlideUtils.loadNormalImgWithGrayHolder(this, Url.BASE_FILE_URL + audioBean.getCover(), mIvCover);
    }

    private void setPlayButton(boolean playing) {
        mBtnPlay.setText(playing ? "暂停" : "播放");
    }

    @Override
    protected void onDestroy() {
        if (mPlayerManager != null) {
            // The manager comes from getInstance and can outlive this page, so the listener, which
            // touches this page's views, must be removed.
            mPlayerManager.removePlayerStatusListener(mStatusListener);
        }
        super.onDestroy();
    }
}
