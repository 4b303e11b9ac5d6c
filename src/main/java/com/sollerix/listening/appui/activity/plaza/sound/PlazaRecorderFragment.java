/*
 * Lets the user record a voice clip of up to 60 seconds, play it back, and then delete it or send
 * its file path over EventBus. The single tap target rl_record changes role: while imgPlay is
 * hidden it starts or stops the MediaRecorder, and once a recording exists it plays or stops it
 * through a MediaPlayer. The Handler drives the display: COUNT_RECORD ticks every second to
 * advance the bar and end recording at 60, and PLAYING_STATUS polls the playback position every
 * 200 ms. A PLAZA_SELECTOR_SOUND_HIDE push event stops both recording and playback.
 */
package com.sollerix.listening.appui.activity.plaza.sound;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlazaRecorderFragment extends BaseFragment {

    /*音频录制--------------------------*/
    Unbinder unbinder;
    @BindView(R.id.seek_bar)
    CircleSeekBar seekBar;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_circle)
    CircleImageView ivCircle;
    @BindView(R.id.iv_record_del)
    ImageView ivRecordDel;
    @BindView(R.id.iv_record_complete)
    ImageView ivRecordComplete;
    /*音频录制------结束----------------------*/
    private int mProgress = 0;
    /**
     * Message codes for handler. They only need to differ from one another.
     */
    private static final int COUNT_RECORD = 12;
    private static final int PLAYING_STATUS = 14;
    private static final int RECORD_STATUS = 13;
    private boolean isRecording;
    private boolean isPlaying;
    /**
     * When true, rl_record refuses both recording and playback and shows a toast until setHasSound
     * clears it.
     */
    private boolean hasSound;

    private MediaRecorder mMediaRecorder;
    private File pcmFile;
    /**
     * Circle size saved when recording starts and restored when it stops.
     */
    private int height;
    private MediaPlayer player;

    public static PlazaRecorderFragment getInstance(boolean hasSound) {
        PlazaRecorderFragment fragment = new PlazaRecorderFragment();
        LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------" + hasSound);
        fragment.hasSound = hasSound;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_voice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy, so a view created again for the same fragment
        // finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Recording is capped at 60 seconds, so the bar starts on a 60-step scale.
        initSeekBar(60);
    }

    @Subscribe
    public void eventBus(EventBusBean eventBus) {
        if (eventBus.getType() == EventType.PLAZA_TYPE_PUSH) {
            if (eventBus.getTarget() == EventType.PLAZA_SELECTOR_SOUND_HIDE) {
                if (mMediaRecorder != null) {
                    // The pending tick is removed before stopRecord, so no COUNT_RECORD arrives
                    // once the recorder is gone. The circle then returns to full size.
                    if (isRecording) {
                        handler.removeMessages(COUNT_RECORD);
                        stopRecord();
                        changeCircleImaSize();
                    }
                }
                if (isPlaying) {
                    stopPlay();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native recorder or player if one is still held. Both stay null until first
        // used.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        if (player != null) {
            player.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks would otherwise write to views that unbind is about to clear.
        handler.removeMessages(PLAYING_STATUS);
        handler.removeMessages(COUNT_RECORD);
        // Playback ends with the view, as its completion would write to the views unbind clears.
        if (isPlaying) {
            stopPlay();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.rl_record, R.id.iv_record_del, R.id.iv_record_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_record:   //播放或者录音
                LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------" + hasSound);
                if (hasSound) {
                    ToastUtils.makeToast("请先删除现有录音");
                    return;
                }
                // A visible imgPlay marks that a finished recording exists. stopRecord shows it,
                // and delete or complete hide it again.
                if (imgPlay.getVisibility() == View.VISIBLE) {  //已有录音时切换播放
                    if (isPlaying) {
                        LogUtil.e("录制音频------音频播放----手动停止播放");
                        stopPlay();
                    } else {
                        LogUtil.e("录制音频------音频播放----播放");
                        playRecord();
                    }
                    return;
                }
                if (isRecording) {
                    handler.removeMessages(COUNT_RECORD);
                    LogUtil.e("录制音频----------停止录制");
                    stopRecord();
                    changeCircleImaSize();
                } else {   //开始录制
                    startRecord();
                    // Nothing records after a failed prepare, so no seconds are counted.
                    if (!isRecording) {
                        break;
                    }
                    // Counting starts at 0, and the first tick comes one second after recording
                    // begins.
                    mProgress = 0;
                    seekBar.setCurProcess(mProgress);
                    handler.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                }
                break;
            case R.id.iv_record_del:  //删除原来的录音，重新开始录制
                // Deletes the file and restores the empty record state. The recorder and player
                // are left untouched.
                tvStatus.setText("点击录音");
                FileUtil.delFile(pcmFile);
                tvDuration.setText("0");
                initSeekBar(60);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                break;
            case R.id.iv_record_complete:  //录制完成
                if (isPlaying) {  //录制完成停止播放
                    stopPlay();
                }
                tvDuration.setText("0");
                tvStatus.setText("点击录音");

                imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                LogUtil.e("录制音频------音频播放----录制完成mProgress:" + mProgress);
                // Sends the file path as a PLAZA_SELECTOR_VOICE push. Unlike delete, this keeps
                // the file for the receiver while the panel returns to record mode.
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_VOICE);
                eventBusBean.setObject(pcmFile.getAbsolutePath());
                EventBus.getDefault().post(eventBusBean);
                break;
        }
    }

    /**
     * 初始化音频时长条
     * @param maxProgress
     */
    private void initSeekBar(int maxProgress) {
        // Also used during playback, where the maximum is the duration in milliseconds.
        seekBar.setMaxProcess(maxProgress);
        LogUtil.e("录制音频------音频播放----setCurProcess");
        seekBar.setCurProcess(0);
        mProgress = 0;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_RECORD:
                    // Each tick adds one second and schedules the next. Once mProgress reaches 60,
                    // the following tick stops recording, so a take left running ends on the 61st
                    // tick.
                    if (mProgress < 60) {
                        mProgress++;
                        LogUtil.e("录制音频----------录制进度：" + mProgress);
                        // runOnUiThread runs the update at once when the caller is already on the
                        // UI thread.
                        getActivity().runOnUiThread(runnable);
                        handler.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                    } else {
                        stopRecord();
                        LogUtil.e("录制音频----------停止录制");
                        changeCircleImaSize();
                    }
                    break;
                case RECORD_STATUS:
                    changeCircleImaSize();
                    break;
                case PLAYING_STATUS:
                    // Repeats every 200 ms until removed by stopPlay, onCompletion or
                    // onDestroyView.
                    getActivity().runOnUiThread(runnablePlayer);
                    handler.sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
                    break;
            }
        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvDuration.setText("" + mProgress);
            LogUtil.e("广场----播放进度-----------" + mProgress);
            seekBar.setCurProcess(mProgress);
        }
    };
    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            // The position is in milliseconds, matching the maximum that initSeekBar took from the
            // duration.
            int currentPosition = player.getCurrentPosition();
            LogUtil.e("录制音频------音频播放-进度-----" + currentPosition);
            seekBar.setCurProcess(currentPosition);
        }
    };

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Cleared first, so the changeCircleImaSize call every caller makes next restores the
        // circle even when stop fails.
        isRecording = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio has come in yet, as on a second tap at once. The file
            // then holds nothing to play, so it is dropped and the panel stays in record mode.
            e.printStackTrace();
            ToastUtils.makeToast("音频录制异常");
            mMediaRecorder.release();
            mMediaRecorder = null;
            FileUtil.delFile(pcmFile);
            return;
        }
        // On success the recorder is released and the play, delete and complete controls appear,
        // which switches rl_record to playback.
        mMediaRecorder.release();
        mMediaRecorder = null;
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        imgPlay.setVisibility(View.VISIBLE);
        ivRecordDel.setVisibility(View.VISIBLE);
        ivRecordComplete.setVisibility(View.VISIBLE);
        mProgress = 0;
        seekBar.setCurProcess(0);
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Each take gets a new timestamped file in the app's external files folder, so a later
        // take never overwrites an earlier one.
        pcmFile = new File(getActivity().getExternalFilesDir("record_plaza").getPath(),
                "qe_recording_" + System.currentTimeMillis() + ".mp3");
        LogUtil.e("录制音频----------声音路径:" + pcmFile);
        // A recorder still held from a running take is released before a new one is built.
        if (isRecording && mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            this.mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC in an MPEG-4 container at 44.1 kHz. setMaxDuration also caps the recorder itself
            // at 60,000 ms.
            this.mMediaRecorder.setAudioEncodingBitRate(164000);
            this.mMediaRecorder.setAudioSamplingRate(44100);
            this.mMediaRecorder.setOutputFile(pcmFile.getAbsolutePath());
            mMediaRecorder.setMaxDuration(60 * 1000);
            try {
                // On failure the recorder is dropped and isRecording stays false, which
                // onViewClicked checks so that no seconds are counted.
                this.mMediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.makeToast("音频录制异常");
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }
        }
        LogUtil.e("录制音频----------开始录制");
        mMediaRecorder.start();
        isRecording = true;
        changeCircleImaSize();
    }

    private void changeCircleImaSize() {
        ViewGroup.LayoutParams layoutParams = ivCircle.getLayoutParams();
        if (isRecording) {
            tvStatus.setText("正在录制");
            height = layoutParams.height;
            LogUtil.e("录制音频----------height:" + height);
            // Shrinks the circle to two thirds using integer division: 300 px gives 300/3*2 = 200,
            // and 100 px gives 33*2 = 66. The original size stays in height.
            layoutParams.height = height / 3 * 2;
            layoutParams.width = height / 3 * 2;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        } else {
            LogUtil.e("录制音频----------height:" + height);
            tvStatus.setText("点击播放");
            // Restores the saved size. height holds 0 until a recording has started.
            layoutParams.height = height;
            layoutParams.width = height;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        }
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        tvStatus.setText("正在播放");
        // A new player is made for each play, and stopPlay or onCompletion releases it.
        player = new MediaPlayer();
        try {
            player.setDataSource(pcmFile.getAbsolutePath());
            player.prepare();
            player.start();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放-进度----onPrepared----" + player.getDuration());
                    ivRecordDel.setVisibility(View.GONE);
                    imgPlay.setImageResource(R.mipmap.pic_plaza_voice_playing);
                    initSeekBar(player.getDuration());
                    handler.sendEmptyMessage(PLAYING_STATUS);
                    isPlaying = true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    LogUtil.e("录制音频------音频播放----what：" + i + "-----" + i1);
                    return false;
                }
            });
            player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
                    LogUtil.e("录制音频------音频播放----onTimedText:" + timedText.getText());
                }
            });
            // When the clip ends, the player is released and the panel returns to ready-to-play,
            // with the delete button shown again and the bar on the 60-step scale.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放----onCompletion");
                    handler.removeMessages(PLAYING_STATUS);
                    player.release();
                    isPlaying = false;
                    tvStatus.setText("点击播放");
                    ivRecordDel.setVisibility(View.VISIBLE);
                    imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                    initSeekBar(60);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放录音
     */
    private void stopPlay() {
        // Manual counterpart of onCompletion: position updates end, the player is stopped and
        // released, and the bar returns to the 60-step scale.
        tvStatus.setText("点击播放");
        handler.removeMessages(PLAYING_STATUS);
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        ivRecordDel.setVisibility(View.VISIBLE);
        player.stop();
        player.release();
        initSeekBar(60);
        isPlaying = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("录制音频----------onHiddenChanged：" + hidden);
    }

    /**
     * Changes the flag that onViewClicked checks before allowing recording or playback.
     */
    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }
}
