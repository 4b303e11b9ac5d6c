/*
 * Records one microphone clip, plays it back, deletes it or passes its path on. A tap on the
 * record area starts or stops MediaRecorder while a Handler ticks each second, advancing a seconds
 * counter and a circular progress bar. A successful stop shows play, delete and complete controls,
 * and the same tap then toggles MediaPlayer playback, which is redrawn every 200 ms. isRecording,
 * isPlaying, mProgress and pcmFile are shared by the click handler, the Handler and the player
 * callbacks. EventBus is registered in onViewCreated and unregistered in onDestroy, and carries
 * the host's hide event in and the finished clip's path out.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.sound;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.sollerix.listening.widget.CircularProgressView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlazaRecorderFragment extends BaseFragment {
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_record_del)
    ImageView ivRecordDel;
    @BindView(R.id.iv_record_complete)
    ImageView ivRecordComplete;
    @BindView(R.id.seek_bar)
    CircularProgressView seekBar;
    @BindView(R.id.iv_circle)
    CircleImageView ivCircle;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    /**
     * Set in onCreateView and used by onDestroyView to clear the bound views, so views are only
     * touched between those two calls.
     */
    Unbinder unbinder;
    private MediaPlayer player;
    private MediaRecorder mMediaRecorder;
    /**
     * Path of the latest clip, replaced by a new timestamped file on each startRecord; complete
     * and delete rely on it being set by then.
     */
    private File pcmFile;
    private boolean isRecording;
    private boolean isPlaying;
    /**
     * Message codes for the Handler: COUNT_RECORD is the one-second recording tick and
     * PLAYING_STATUS the 200 ms playback tick.
     */
    private static final int COUNT_RECORD = 12;
    private static final int PLAYING_STATUS = 14;
    private static final int RECORD_STATUS = 13;
    /**
     * Full circle size saved when recording starts and put back when it stops.
     */
    private int height;
    /**
     * When true, a tap on the record area only shows a toast, so an existing clip must be removed
     * before recording again.
     */
    private boolean hasSound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_voice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy, so a view created again for the same fragment
        // finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The flag is written before the fragment is attached, so it takes effect on the first tap.
     */
    public static PlazaRecorderFragment getInstance(boolean isPlaying) {
        PlazaRecorderFragment recorderFragment = new PlazaRecorderFragment();
        LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------" + isPlaying);
        recorderFragment.hasSound=isPlaying;
        return recorderFragment;
    }

    /**
     * Overrides the default of 60 seconds; it bounds both the tick counter and the recorder's own
     * limit.
     */
    public static PlazaRecorderFragment getInstance(int maxDuration) {
        PlazaRecorderFragment recorderFragment = new PlazaRecorderFragment();
        LogUtil.e("录制音频------音频播放---------自定义最多录制长度-------------" + maxDuration);
        recorderFragment.maxDuration = maxDuration;
        return recorderFragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);

        // Posts true on the default bus under the pause/resume target, so other subscribers of
        // that type and target get it each time the panel's data is set up.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        eventBusBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
        eventBusBean.setObject(true);
        EventBus.getDefault().post(eventBusBean);
        // Puts the bar and mProgress back to zero before anything is recorded.
        initSeekBar(maxDuration);

    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        //停止录音与播放
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH && eventBusBean.getTarget() == EventType.PLAZA_SELECTOR_SOUND_HIDE) {
            // The tick is removed before stopRecord so that a pending COUNT_RECORD cannot reach
            // stopRecord a second time with a null recorder.
            if (mMediaRecorder!=null&&isRecording) {
                handler.removeMessages(COUNT_RECORD);
                stopRecord();
                changeCircleImaSize();
            }
            if (isPlaying) {
                stopPlay();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the runnables keeps them from holding views after destruction.
        runnable = null;
        runnablePlayer = null;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        if (player != null) {
            player.release();
        }
        if (handler != null) {
            if (handler.hasMessages(PLAYING_STATUS)) {
                handler.removeMessages(PLAYING_STATUS);
            }
            if (handler.hasMessages(COUNT_RECORD)) {
                handler.removeMessages(COUNT_RECORD);
            }
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both ticks are dropped so no pending message runs a runnable against views that unbind
        // is about to clear.
        handler.removeMessages(PLAYING_STATUS);
        handler.removeMessages(COUNT_RECORD);
        // Playback ends with the view, as its completion would write to the views unbind clears.
        if (isPlaying) {
            stopPlay();
        }
        unbinder.unbind();

    }
    /**
     * Created with no Looper, so it runs on the thread that builds the fragment, the main thread;
     * the runOnUiThread calls below therefore run at once.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_RECORD:
                    // Recording with the default 60: each tick raises mProgress by one until it
                    // reaches 60, and the next tick, about a second later, stops the recording.
                    if (mProgress < maxDuration) {
                        mProgress++;
                        LogUtil.e("录制音频----------录制进度：" + mProgress);
                        getActivity().runOnUiThread(runnable);
                        // The tick sends itself again, so it only ends when stopped here or
                        // removed by a stop, hide or destroy path.
                        sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                    } else {
                        stopRecord();
                        LogUtil.e("录制音频----------停止录制");
                        changeCircleImaSize();
                    }
                    break;
                case PLAYING_STATUS:
                    getActivity().runOnUiThread(runnablePlayer);
                    // Repeats every 200 ms until stopPlay, onCompletion or onDestroyView removes
                    // it.
                    sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
                    break;
                case RECORD_STATUS:
                    changeCircleImaSize();
                    break;
            }
        }
    };
    private int mProgress = 0;
    private int maxDuration = 60;
    private Runnable runnable = new Runnable() {
        //录制进度
        @Override
        public void run() {
            tvDuration.setText(mProgress + "");
            // Percent of the limit reached, e.g. mProgress 15 of maxDuration 60 gives 100.0 /
            // 60000 * 15000 = 25.
            int p = (int) (100.0 / (maxDuration * 1000) * (mProgress * 1000));
            LogUtil.e("广场----录制进度-----------" + mProgress + "---------" + p);
            seekBar.setProgress(p);
        }
    };
    private Runnable runnablePlayer = new Runnable() {
        //播放进度
        @Override
        public void run() {
            int currentPosition = player.getCurrentPosition();
            // Each guard below skips the redraw rather than dividing by zero: a position of 0, a
            // duration of 0, or a duration under one second, which the integer division turns into
            // 0.
            if (currentPosition == 0) {
                return;
            }
            LogUtil.e("录制音频------音频播放-进度-----" + currentPosition);
            if (player.getDuration() == 0) {
                return;
            }
            int duration = player.getDuration() / 1000;
            if (duration == 0) {
                return;
            }
            // Both values are whole seconds, e.g. 12500 ms into a 30000 ms clip gives 100.0 / 30 *
            // 12 = 40.
            int p = (int) (100.0 / duration * (currentPosition / 1000));
            seekBar.setProgress(p);
        }
    };

    @OnClick({R.id.rl_record, R.id.iv_record_del, R.id.iv_record_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_record:
                //录音或播放
                LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------" + hasSound);

                if (hasSound) {
                    ToastUtils.makeToast("请先删除现有录音");
                    return;
                }
                // The play icon is visible only after a successful stopRecord, so it marks that a
                // clip exists and the tap means play or stop, not record.
                if (imgPlay.getVisibility() == View.VISIBLE) {
                    if (isPlaying) {
                        //停止播放
                        LogUtil.e("录制音频------音频播放----手动停止播放");
                        stopPlay();
                    } else {
                        LogUtil.e("录制音频------音频播放----播放");
                        //播放
                        playRecord();
                    }

                } else {

                    if (isRecording) {
                        //进行中，停止录制
                        handler.removeMessages(COUNT_RECORD);
                        LogUtil.e("录制音频----------停止录制");
                        stopRecord();
                        changeCircleImaSize();
                    } else {
                        //开始录制
                        startRecord();
                        // Nothing records after a failed prepare, so no seconds are counted.
                        if (!isRecording) {
                            break;
                        }
                        // The counter restarts at zero and the first tick comes one second later,
                        // so the display reads 1 after one second of audio.
                        mProgress = 0;
                        seekBar.setProgress(mProgress);
                        handler.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                    }
                }
                break;
            case R.id.iv_record_del:
                //删除
                tvStatus.setText("点击录音");
                //删除录音
                FileUtil.delFile(pcmFile);
                tvDuration.setText("0");
                initSeekBar(maxDuration);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);

                break;
            case R.id.iv_record_complete:
                //完成
                if (isPlaying) {
                    stopPlay();
                }
                tvDuration.setText("0");
                tvStatus.setText("点击录音");
                imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                LogUtil.e("录制音频------音频播放----录制完成mProgress:" + mProgress);

                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_VOICE);
                // pcmFile is set here because the complete button is only shown after a recording
                // has stopped.
                eventBusBean.setObject(pcmFile.getAbsolutePath());
                EventBus.getDefault().post(eventBusBean);
                break;
        }
    }

    /***
     * 初始化进度条
     */
    private void initSeekBar(int maxDuration) {
        LogUtil.e("录制音频------音频播放----setCurProcess");
        seekBar.setProgress(0);
        mProgress = 0;
    }

    /****
     * 停止录音
     */
    private void stopRecord() {
        // Cleared first so that the changeCircleImaSize call each caller makes next restores the
        // full circle and switches the status text.
        isRecording = false;
        //停止录音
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
        // On success the recorder is released and nulled, so the next startRecord builds a new
        // one.
        mMediaRecorder.release();
        mMediaRecorder = null;
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        imgPlay.setVisibility(View.VISIBLE);
        ivRecordDel.setVisibility(View.VISIBLE);
        ivRecordComplete.setVisibility(View.VISIBLE);
        mProgress = 0;
        seekBar.setProgress(0);
    }

    /***
     * 开始录音
     */
    private void startRecord() {
        // A new file per recording, named by the current time in milliseconds, under the app's
        // external "record_plaza" directory.
        pcmFile = new File(getActivity().getExternalFilesDir("record_plaza").getPath(), "qe_recording_" + System.currentTimeMillis() + ".mp3");
        LogUtil.e("录制音频----------声音路径:" + pcmFile);
        //开始录制
        if (isRecording && mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // The recorder writes MPEG-4 with AAC at 96000 bit/s and 44100 Hz, and is capped at
        // maxDuration seconds, e.g. 60 gives 60000 ms.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setOutputFile(pcmFile.getAbsolutePath());
            mMediaRecorder.setMaxDuration(maxDuration * 1000);
            try {
                mMediaRecorder.prepare();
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

    /***
     * 切换圆点
     */
    private void changeCircleImaSize() {
        // With a saved height of 90, recording shrinks the circle to 90 / 3 * 2 = 60; integer
        // division makes 100 become 66.
        ViewGroup.LayoutParams layoutParams = ivCircle.getLayoutParams();
        if (isRecording) {
            //录音中
            tvStatus.setText("正在录制");

            height = layoutParams.height;
            LogUtil.e("录制音频----------height:" + height);
            layoutParams.height = height / 3 * 2;
            layoutParams.width = height / 3 * 2;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        } else {
            //停止录音
            LogUtil.e("录制音频----------height:" + height);
            tvStatus.setText("点击播放");
            // Restores the height saved when recording began; if no recording began in this view,
            // height is still 0.
            layoutParams.height = height;
            layoutParams.width = height;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);

        }
    }

    /***
     * 播放录音文件
     */
    private void playRecord() {
        //播放
        tvStatus.setText("正在播放");
        // A new player is made for each play, and the previous one was already released by
        // stopPlay or onCompletion.
        player = new MediaPlayer();
        try {
            player.setDataSource(pcmFile.getAbsolutePath());
            // prepare() is synchronous here, so playback starts before any listener below is
            // attached.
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
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil.e("录制音频------音频播放----what：" + what + "-----" + extra);
                    return false;
                }
            });
            player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mp, TimedText text) {
                    LogUtil.e("录制音频------音频播放----onTimedText:" + text.getText());
                }
            });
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
                    initSeekBar(maxDuration);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /****
     * 停止播放
     */
    private void stopPlay() {
        //停止播放
        tvStatus.setText("点击播放");
        handler.removeMessages(PLAYING_STATUS);
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        ivRecordDel.setVisibility(View.VISIBLE);
        // stop then release frees the player, so playRecord must build a new one next time.
        player.stop();
        player.release();
        //重置进度条
        initSeekBar(maxDuration);
        isPlaying = false;

    }

    /****
     * 显示状态变化时发送通知
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("录制音频----------onHiddenChanged：" + hidden);
        EventBus.getDefault().post("plaza_record_fragment_hide");

    }

    /**
     * Lets the host change the block on recording after the fragment is created.
     */
    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }
}
