/*
 * Records a voice clip of about 16 seconds at most with MediaRecorder, plays it back with
 * MediaPlayer, and on confirmation posts the clip's file path over EventBus. One click target,
 * rl_record, drives every state: while imgPlay is hidden it starts or stops recording, and once a
 * recording exists (imgPlay shown) it starts or stops playback. The handler ticks once a second
 * while recording and every 200 ms while playing, updating the circular seek bar and the duration
 * text. The flags isRecording and isPlaying tell click handling, ticks and teardown what needs
 * stopping and releasing.
 */
package com.sollerix.listening.appui.fragment;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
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
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PlazaVoiceFragment extends BaseFragment {
    @BindView(R.id.seek_bar)
    CircleSeekBar seekBar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_circle)
    CircleImageView ivCircle;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.iv_record_del)
    ImageView ivRecordDel;
    @BindView(R.id.iv_record_complete)
    ImageView ivRecordComplete;
    Unbinder unbinder;
    private boolean isRecording;
    /**
     * These three values are the handler's message codes for the recording tick, the circle resize
     * and the playback tick.
     */
    private static final int COUNT_RECORD = 12;
    private static final int RECORD_STATUS = 13;
    private static final int PLAYING_STATUS = 14;
    //录制进度
    private int mProgress = 0;
    //圆形俩边
    private int height;
    /**
     * Path of the latest recording. The delete and complete actions both use it.
     */
    private File pcmFile;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer player;
    private boolean isPlaying;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_voice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // The seek bar starts with a range of 15 to match the 15 counted seconds of recording.
        initSeekBar(15);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending ticks are removed first, so no queued message touches the views after unbind
        // clears them below.
        handler.removeMessages(PLAYING_STATUS);
        handler.removeMessages(COUNT_RECORD);
        if (isRecording) {
            isRecording = false;
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (isPlaying) {
            player.stop();
            player.release();
            isPlaying = false;
        }
        unbinder.unbind();
    }


    @OnClick({R.id.iv_record_del, R.id.iv_record_complete, R.id.rl_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_record:
                // imgPlay becomes visible only in stopRecord, after a clip exists, so its
                // visibility decides between playback and recording.
                if (imgPlay.getVisibility() == View.VISIBLE) {
                    if (isPlaying) {
                        LogUtil.e("录制音频------音频播放----手动停止播放");
                        handler.removeMessages(PLAYING_STATUS);
                        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                        ivRecordDel.setVisibility(View.VISIBLE);
                        player.stop();
                        player.release();
                        // Resets the bar to the 15-second recording range after the millisecond
                        // range used for playback.
                        initSeekBar(15);
                        isPlaying = false;
                    } else {
                        LogUtil.e("录制音频------音频播放----播放");
                        playRecord();
                    }
                } else {
                    if (isRecording) {
                        handler.removeMessages(COUNT_RECORD);
                        LogUtil.e("录制音频----------停止录制");
                        stopRecord();
                        changeCircleImaSize();
                    } else {
                        //开始录制
                        startRecord();
                        // startRecord leaves isRecording false when prepare fails, so the timer is
                        // not started for a recorder that never ran.
                        if (!isRecording) break;
                        //开始计时
                        mProgress = 0;
                        seekBar.setCurProcess(mProgress);
                        // The first tick comes one second after recording starts; see
                        // handleMessage for how the count ends.
                        handler.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                    }
                }
                break;
            case R.id.iv_record_del:
                //删除录音
                FileUtil.delFile(pcmFile);
                initSeekBar(15);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                break;
            case R.id.iv_record_complete:
                // Playback is stopped and released first, so the player is not left running after
                // the clip is handed off.
                if (isPlaying) {
                    handler.removeMessages(PLAYING_STATUS);
                    player.stop();
                    player.release();
                    isPlaying = false;
                    initSeekBar(15);
                }
                imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                 imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                LogUtil.e("录制音频------音频播放----录制完成mProgress:" + mProgress);

                // Tells EventBus subscribers that a voice clip was chosen for a push, carrying the
                // file's absolute path as the object.
                EventBusBean bean = new EventBusBean();
                bean.setType(EventType.PLAZA_TYPE_PUSH);
                bean.setTarget(EventType.PLAZA_SELECTOR_VOICE);
                bean.setObject(pcmFile.getAbsolutePath());
                EventBus.getDefault().post(bean);
                break;
        }
    }

    /**
     * Also zeroes mProgress, so callers use it as a full reset of the counter, the text and the
     * bar.
     */
    private void initSeekBar(int maxProgress) {
        seekBar.setMaxProcess(maxProgress);
        LogUtil.e("录制音频------音频播放----setCurProcess");
        seekBar.setCurProcess(0);
        tvDuration.setText("0");
        mProgress = 0;
    }

    private void stopRecord() {
        // The flag is cleared before the views update, so changeCircleImaSize, called after this,
        // takes its restoring branch.
        isRecording = false;
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;

        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        imgPlay.setVisibility(View.VISIBLE);
        ivRecordDel.setVisibility(View.VISIBLE);
        ivRecordComplete.setVisibility(View.VISIBLE);

        mProgress = 0;
        tvDuration.setText("0");
        seekBar.setCurProcess(0);
    }

    private void startRecord() {
        // Each recording gets a new file in the app's external record_plaza directory, named with
        // the current time in milliseconds.
        pcmFile = new File(getActivity().getExternalFilesDir("record_plaza").getPath(), "qe_recording_" + System.currentTimeMillis() + ".mp3");
        LogUtil.e("录制音频----------声音路径:" + pcmFile);

        // stopRecord and onDestroyView set the recorder to null, so each recording after those
        // builds and prepares a new one.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            //麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            //音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mMediaRecorder.setOutputFile(pcmFile.getAbsolutePath());
            // Caps the recording at 16000 ms, about the same length as the one-second counter's
            // limit.
            mMediaRecorder.setMaxDuration(16000);//最大时长 ：毫秒
            try {
                mMediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed prepare the recorder is released and nulled, so the next click
                // builds a new one.
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }
        }

        LogUtil.e("录制音频----------开始录制");
        mMediaRecorder.start();
        isRecording = true;
        // Runs after isRecording is set true, so the circle shrinks into its recording size.
        changeCircleImaSize();

    }

    /**
     * The handler is built without a Looper argument, so it uses the looper of the thread that
     * creates the fragment. Its three message codes run the tick loops.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //录制计时
                case COUNT_RECORD:
                    // mProgress starts at 0 and ticks arrive at 1 s through 15 s, raising it to
                    // 15. The tick at 16 s finds it at 15 and stops the recording.
                    if (mProgress < 15) {
                        mProgress++;
                        LogUtil.e("录制音频----------录制进度：" + mProgress);

                        getActivity().runOnUiThread(runnable);
                        //开始下一轮计时
                        sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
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
                    getActivity().runOnUiThread(runnablePlayer);
                    //开始下一轮计时
                    sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Shows whole seconds recorded. The seek bar uses the same 0 to 15 scale.
            tvDuration.setText(mProgress + "");
            LogUtil.e("广场----播放进度-----------" + mProgress);
            seekBar.setCurProcess(mProgress);
        }
    };
    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            // Positions are in milliseconds, matching the bar range that onPrepared sets from
            // getDuration. For example, 3450 ms shows "3" and sets the bar to 3450.
            int currentPosition = player.getCurrentPosition();
            LogUtil.e("录制音频------音频播放-进度-----" + currentPosition);
            tvDuration.setText(currentPosition / 1000 + "");
            seekBar.setCurProcess(currentPosition);
        }
    };

    /**
     * The recording branch saves the current height and shrinks to two thirds using integer
     * division: 300 becomes 200, and 301 becomes 100 * 2 = 200. The other branch restores the
     * saved height, so calls must alternate, starting with a recording one.
     */
    private void changeCircleImaSize() {
        ViewGroup.LayoutParams layoutParams = ivCircle.getLayoutParams();
        if (isRecording) {
            tvStatus.setText("正在录制");
            height = layoutParams.height;
            LogUtil.e("录制音频----------height:" + height);
            layoutParams.height = (height / 3) * 2;
            layoutParams.width = (height / 3) * 2;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        } else {
            LogUtil.e("录制音频----------height:" + height);
            tvStatus.setText("点击播放");
            layoutParams.height = height;
            layoutParams.width = height;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        }
    }

    private void playRecord() {
        //初始化播放器
        player = new MediaPlayer();
        try {
            //设置数据源
            player.setDataSource(pcmFile.getAbsolutePath());
            player.prepare();
            player.start();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放-进度----onPrepared----" + player.getDuration());
                    ivRecordDel.setVisibility(View.GONE);
                    imgPlay.setImageResource(R.mipmap.pic_plaza_voice_playing);
                    // Switches the bar to a range in milliseconds, matching the positions shown by
                    // runnablePlayer.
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
                    // Releases the player when the clip ends, clears the flag, and brings back the
                    // delete button and the 15-second range.
                    player.release();
                    isPlaying = false;
                    ivRecordDel.setVisibility(View.VISIBLE);
                    imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                    initSeekBar(15);
                }
            });
        } catch (IOException e) {
            // An IOException from the data source or from prepare is only printed, leaving
            // isPlaying false.
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("录制音频----------onHiddenChanged："+hidden);
    }
}
