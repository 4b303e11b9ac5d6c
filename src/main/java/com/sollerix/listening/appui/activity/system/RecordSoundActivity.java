/*
 * Records a voice clip with MediaRecorder and returns its file path to the caller. A non-null
 * recorder is the only sign that recording is in progress. The record button starts or stops based
 * on it, and stopRecord always releases it and sets it back to null. hasVoice turns true only
 * after a clean stop, and the done button, which first stops a running take, returns a result only
 * then. onPause stops any active take, and a Handler tick refreshes the elapsed time once a second
 * while recording.
 */
package com.sollerix.listening.appui.activity.system;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 参赛作品录音：点按开始/停止录音（AAC，最长 5 分钟），点"完成"把文件路径放在 "voicePath" 里返回
 * （RESULT_OK）。由 UploadWorkDialog 以 startActivityForResult 打开，录音权限由它先申请。
 */
public class RecordSoundActivity extends BaseActivity {

    /**
     * Five minutes, 300000 ms, enforced through MediaRecorder's max duration.
     */
    private static final int MAX_DURATION = 5 * 60 * 1000;

    private TextView tvRecordTime;
    private TextView tvRecord;
    private TextView tvRecordDone;

    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * True only when voiceFile holds a take that stopped cleanly.
     */
    private boolean hasVoice;
    /**
     * Taken from elapsedRealtime so the timer does not jump when the wall clock changes.
     */
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows whole seconds since start; after 65500 ms it formats 65. The runnable reposts
            // itself until removeCallbacks cancels it.
            tvRecordTime.setText(TimeUtils.secdsToDateFormat((SystemClock.elapsedRealtime() - startTime) / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_sound);
    }

    @Override
    protected void initData() {
        tvRecordTime = findViewById(R.id.tv_record_time);
        tvRecord = findViewById(R.id.tv_record);
        tvRecordDone = findViewById(R.id.tv_record_done);
        tvRecordTime.setText(TimeUtils.secdsToDateFormat(0));
        tvRecord.setText("点击开始录音");
        tvRecordDone.setEnabled(false);
    }

    @Override
    protected void setListener() {
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        tvRecordDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running take is stopped first so the file is finished before its path is
                // returned.
                if (recorder != null) {
                    stopRecord();
                }
                if (!hasVoice) {
                    ToastUtils.makeToast("请先录音");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("voicePath", voiceFile.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void startRecord() {
        // Falls back to internal storage when no external files folder is available.
        File dir = getExternalFilesDir("record_sound");
        if (dir == null) {
            dir = new File(getFilesDir(), "record_sound");
        }
        dir.mkdirs();
        // Deletes the previous take so re-recording leaves only one file.
        if (voiceFile != null) {
            voiceFile.delete();
        }
        // The done button stays off until this new take stops cleanly.
        hasVoice = false;
        tvRecordDone.setEnabled(false);
        voiceFile = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, then the format, then the encoder settings, all
            // before prepare; another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setMaxDuration(MAX_DURATION);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Reaching the 5-minute cap stops the take the same way a tap does.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        ToastUtils.makeToast("已达到最长录音时间");
                        stopRecord();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("作品录音-----------开始录音失败：" + e.getMessage());
            ToastUtils.makeToast("录音失败");
            // Releasing and clearing the recorder makes the next tap try to start again rather
            // than stop.
            recorder.release();
            recorder = null;
            return;
        }
        // The timer starts only once start has succeeded.
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
        tvRecord.setText("点击停止");
    }

    private void stopRecord() {
        handler.removeCallbacks(tick);
        try {
            // When stop throws, the file is deleted and hasVoice stays false, so that take cannot
            // be returned.
            recorder.stop();
            hasVoice = true;
        } catch (RuntimeException e) {
            // 刚开始就停止时没有有效数据
            LogUtil.e("作品录音-----------停止录音失败：" + e.getMessage());
            voiceFile.delete();
            hasVoice = false;
        }
        recorder.release();
        recorder = null;
        tvRecord.setText("重新录制");
        tvRecordDone.setEnabled(hasVoice);
    }

    @Override
    protected void onPause() {
        // Stopping on pause finishes the file, so the take stays usable when the screen returns.
        super.onPause();
        if (recorder != null) {
            stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final cleanup: the timer is cancelled, and any recorder still held is released without
        // calling stop.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
