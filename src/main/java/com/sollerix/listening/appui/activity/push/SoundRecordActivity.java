/*
 * Records a voice clip of up to five minutes, plays it back, takes one cover image, and then opens
 * SoundPushActivity with the audio path and the image path. Taps go through onViewClicked.
 * recordClick either records or plays, depending on whether the play icon is showing. A Handler
 * counts recorded seconds once a second and updates playback progress every 200 ms, and both drive
 * the circular progress view. recordComplete needs an image and an existing audio file, posts the
 * voice path on EventBus, and moves to the publish screen. The send callback stores a recognizer
 * result under the transition_text preference and also leads to that screen.
 */
package com.sollerix.listening.appui.activity.push;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.nui.SpeechFlashRecognizer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircularProgressView;
import com.sollerix.listening.widget.dialog.PlazaMakeSureExitDialog;
import com.sollerix.listening.widget.dialog.PushRecordExitDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ISendTextListener so the recognizer created in initData can report its result through
 * send.
 */
public class SoundRecordActivity extends BaseActivity implements ISendTextListener {

    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_circle)
    CircleImageView ivCircle;
    @BindView(R.id.seek_bar)
    CircularProgressView seekBar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.iv_record_del)
    ImageView ivRecordDel;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    Unbinder unbinder;
    @BindView(R.id.iv_chose)
    ImageView ivChose;
    @BindView(R.id.cons_push_record_default)
    ConstraintLayout consPushRecordDefault;
    @BindView(R.id.tv_des_record)
    TextView tvDesRecord;
    @BindView(R.id.tv_add_img)
    TextView tvAddImg;
    @BindView(R.id.iv_record_complete)
    ImageView ivRecordComplete;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_top)
    RelativeLayout relativeLayout;
    @BindView(R.id.ed_content)
    EditText edContent;
    /**
     * Recorder for the current take; startRecord creates it, and stopRecord or a failed prepare
     * nulls it again.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Output file of the latest take, with a new timestamped name on each startRecord; quitRecord
     * treats any non-null value as unsaved work, and recordComplete and transitionWordComplete
     * read its path.
     */
    private File pcmFile;
    private boolean isPlaying;
    /**
     * Recorded seconds counted by the COUNT_RECORD tick, from 0 up to maxDuration; it is reset to
     * 0 whenever the progress ring is reset.
     */
    private int mProgress = 0;
    /**
     * Recording limit in seconds; 300 matches the fixed /05:00 in getDurationText and becomes
     * 300000 ms in setMaxDuration.
     */
    private int maxDuration = 300;
    /**
     * Message codes for the handler: COUNT_RECORD ticks once a second while recording,
     * PLAYING_STATUS every 200 ms while playing, and RECORD_STATUS only resizes the circle;
     * RC_CHOOSE_PHOTO is the request code matched in onActivityResult.
     */
    private static final int COUNT_RECORD = 12;
    private static final int PLAYING_STATUS = 14;
    private static final int RECORD_STATUS = 13;
    private static final int RC_CHOOSE_PHOTO = 15;
    private boolean isRecording;
    /**
     * Circle height saved when recording starts, so changeCircleImaSize can restore it afterwards.
     */
    private int height;
    /**
     * Path of the chosen cover image; recordComplete will not continue while it is empty.
     */
    private String choseImgPath;
    private MediaPlayer player;
    private SpeechFlashRecognizer mRecognizer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(SoundRecordActivity.this, 1);
        hideBackHome(true);
        // Posts a PLAZA_TYPE_PUSH event with target MUSIC_PAUSE_RESUME_RESULT and the value true,
        // for subscribers elsewhere to handle on entry.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        eventBusBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
        eventBusBean.setObject(true);
        EventBus.getDefault().post(eventBusBean);

        //先清除本地缓存，不然默认显示之前的转换结果
        SPUtils.getInstance().remove("transition_text", true);
        tvDuration.setText(getDurationText(0));
        // choseImgPath has not been set yet here; only onActivityResult assigns it.
        GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), choseImgPath, ivChose);
        // The recognizer is given this activity, and its result comes back through send.
        mRecognizer = new SpeechFlashRecognizer(this);
        Utils.setBigImgHeight(relativeLayout, getWindow());
        EventBus.getDefault().post("PAUSE_PLAY");
    }

    //时长-总时长
    private String getDurationText(int duration) {
        // Example: 65 seconds is formatted by TimeUtils and shown against the fixed five-minute
        // total; the suffix is a literal and does not follow maxDuration, so the two must change
        // together.
        String s = TimeUtils.secdsToDateFormat(duration);
        return "总时长" + s + "/05:00";
    }

    @OnClick({R.id.rl_record, R.id.iv_record_del, R.id.iv_record_complete, R.id.iv_chose, R.id.tv_add_img, R.id.iv_close})
    public void onViewClicked(View view) {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot start and
        // at once stop a take.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_record_del:
                //自定义dialog
                delSound();
                break;
            case R.id.iv_record_complete:
                recordComplete();
                break;
            case R.id.rl_record:
                recordClick();
                break;
            case R.id.iv_chose:
            case R.id.tv_add_img:
                choicePhotoWrapper();
                break;
            case R.id.iv_close:
                quitRecord();
                break;
        }
    }

    private void recordComplete() {
        // Stops playback first so the MediaPlayer is released before this screen leaves.
        if (isPlaying) {
            stopPlay();
        }

        // A cover image is required; the dialog callback opens the picker, and the user must tap
        // complete again after choosing.
        if (TextUtils.isEmpty(choseImgPath)) {
            new PushRecordExitDialog(SoundRecordActivity.this, () -> {
                choicePhotoWrapper();
            }).show();
            return;
        }

        // Catches a take whose file delSound deleted or that was never written.
        if (pcmFile == null || !pcmFile.exists() || !pcmFile.isFile()) {
            ToastUtils.makeToast("录音文件出错，请删除后重新录制！");
        } else {
            showLoading();
            tvDuration.setText(getDurationText(0));
            tvStatus.setText("点击录音");
            imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
            imgPlay.setVisibility(View.GONE);
            ivRecordDel.setVisibility(View.GONE);
            ivRecordComplete.setVisibility(View.GONE);
            LogUtil.e("录制音频------音频播放----录制完成mProgress:" + mProgress);
            // Posts the absolute voice path as a PLAZA_SELECTOR_VOICE event before this activity
            // opens the publish screen and closes.
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
            eventBusBean.setTarget(EventType.PLAZA_SELECTOR_VOICE);
            eventBusBean.setObject(pcmFile.getAbsolutePath());
            EventBus.getDefault().post(eventBusBean);
            //直接跳转转后文字显示处
            transitionWordComplete();
        }
    }

    /**
     * Hands the recorded file to the recognizer on a new thread; its result arrives through send,
     * with this activity as the listener.
     */
    private void transitionText() {
        new Thread(() -> {
            mRecognizer.process(pcmFile.getAbsolutePath(), this);
        }).start();
    }

    /**
     * Ignores msg: whatever the outcome, it switches to the UI thread and opens the publish screen
     * through transitionWordComplete.
     */
    private void toastMsg(final String msg) {
        runOnUiThread(() -> {
            transitionWordComplete();
        });
    }


    private void delSound() {
        new PlazaMakeSureExitDialog("确定删除此段音频，重新录制？",
                "确定", "取消", SoundRecordActivity.this, new IPushLeaveListener() {
            @Override
            public void sure() {
                tvStatus.setText("点击录音");
                tvDuration.setText(getDurationText(0));
                // Only the file is deleted; pcmFile keeps its reference, so recordComplete later
                // finds no file and quitRecord still asks for confirmation.
                FileUtil.delFile(pcmFile);
                // Resets the ring and the counter; hiding the play icon below puts recordClick
                // back into record mode.
                initSeekBar(maxDuration);
                imgPlay.setVisibility(View.GONE);
                ivRecordDel.setVisibility(View.GONE);
                ivRecordComplete.setVisibility(View.GONE);
                if (tvRemind.getVisibility() == View.VISIBLE) {
                    tvRemind.setVisibility(View.GONE);
                }
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // The back press goes through the same confirmation as the close button.
        quitRecord();
    }

    //退出录音
    private void quitRecord() {
        // Any started take counts as unsaved content, so leaving needs confirmation; with no take
        // the screen closes at once.
        if (pcmFile != null) {
            new PlazaMakeSureExitDialog("退出编辑当前内容将丢失，\n确认退出？",
                    "确定", "取消", SoundRecordActivity.this, new IPushLeaveListener() {
                @Override
                public void sure() {
                    closeSelf();
                }

                @Override
                public void cancel() {
                }
            }).show();
        } else {
            closeSelf();
        }
    }

    //选择照片
    private void choicePhotoWrapper() {
        // The picker opens only after every requested permission is granted, and its result
        // returns to onActivityResult under RC_CHOOSE_PHOTO.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant falls through to the refusal toast below.
                        if (isAll) {
                            // Photos taken with the camera are saved in this folder on external
                            // storage.
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            MyBGAPhotoPickerActivity.IntentBuilder builder = new MyBGAPhotoPickerActivity.IntentBuilder(SoundRecordActivity.this)
                                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
                                    .maxChooseCount(1)
                                    // 图片选择张数的最大值
                                    .selectedPhotos(null)
                                    // 当前已选中的图片路径集合
                                    .pauseOnScroll(false); // 滚动列表时是否暂停加载图片
                            Intent photoPickerIntent = builder.build();
                            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                            return;
                        }
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            List<String> selectedImages = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedImages != null && selectedImages.size() > 0) {
                LogUtil.e("音频发布-----选择本地图片---------------" + selectedImages.get(0));
                // Only the first path is used, which matches maxChooseCount(1); an empty path
                // leaves the previous image in place.
                if (!TextUtils.isEmpty(selectedImages.get(0))) {
                    // Swaps the empty placeholder layout for the image view.
                    consPushRecordDefault.setVisibility(View.GONE);
                    ivChose.setVisibility(View.VISIBLE);
                    choseImgPath = selectedImages.get(0);
                    GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), choseImgPath, ivChose);
                }
            }
        }
    }

    //录音/播放-点击事件
    private void recordClick() {
        // The play icon is shown only by stopRecord and hidden by delSound and recordComplete, so
        // its visibility chooses between play mode and record mode.
        if (imgPlay.getVisibility() == View.VISIBLE) {
            if (isPlaying) {
                LogUtil.e("录制音频------音频播放----手动停止播放");
                stopPlay();
            } else {
                LogUtil.e("录制音频------音频播放----播放");
                playRecord();
            }
        } else {
            if (isRecording) {
                // Removes the pending tick first so the counter cannot fire after the recorder has
                // been released.
                handler.removeMessages(COUNT_RECORD);
                LogUtil.e("录制音频----------停止录制");
                stopRecord();
                changeCircleImaSize();
            } else {
                // Recording starts only from the permission callback.
                requestPermissionsRECORD_AUDIO();
            }
        }
    }

    //初始化进度条
    private void initSeekBar(int duration) {
        LogUtil.e("录制音频------音频播放----setCurProcess");
        seekBar.setProgress(0);
        mProgress = 0;
    }

    //停止录制
    private void stopRecord() {
        // isRecording is cleared here so that the changeCircleImaSize call after stopRecord
        // restores the saved height.
        isRecording = false;
        // stop must come before release; the field is nulled so the next startRecord builds a
        // fresh recorder.
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        imgPlay.setVisibility(View.VISIBLE);
        ivRecordDel.setVisibility(View.VISIBLE);
        ivRecordComplete.setVisibility(View.VISIBLE);
        mProgress = 0;
        seekBar.setProgress(mProgress);
    }

    //开始录制
    private void startRecord() {
        mProgress = 0;
        seekBar.setProgress(mProgress);
        // The first one-second tick is queued before the recorder exists; if prepare fails below,
        // it is removed again.
        handler.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);

        // Each take gets a new timestamped file under the app's external files folder, so a retake
        // never overwrites an earlier file.
        pcmFile = new File(getExternalFilesDir("record_plaza").getPath(), "qe_recording_" + System.currentTimeMillis() + ".mp3");
        LogUtil.e("录制音频----------声音路径:" + pcmFile.getAbsolutePath());
        // Drops a recorder left from a take still marked as running, so the one configured below
        // is new.
        if (isRecording && mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            //设置声音来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置通道
            mMediaRecorder.setAudioChannels(2);
            //设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置编码器
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //设置音频编码比特率
            mMediaRecorder.setAudioEncodingBitRate(96000);
            //设置显示声音采样率赫兹
            mMediaRecorder.setAudioSamplingRate(44100);
            //设置声音文件存放路径
            mMediaRecorder.setOutputFile(pcmFile.getAbsolutePath());
            // 300 seconds becomes 300000 ms; the handler's own counter also ends the take at the
            // same limit.
            mMediaRecorder.setMaxDuration(maxDuration * 1000);

            try {
                // If prepare fails, the catch returns before start, so isRecording stays false and
                // the circle keeps its size.
                mMediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.makeToast("音频录制异常");
                mMediaRecorder.release();
                mMediaRecorder = null;
                handler.removeMessages(COUNT_RECORD);
                return;
            }
        }

        LogUtil.e("录制音频----------开始录制");
        mMediaRecorder.start();
        // isRecording is set before changeCircleImaSize, which reads it to decide whether to
        // shrink the circle.
        isRecording = true;
        changeCircleImaSize();
    }

    //更改圆圈图片大小
    private void changeCircleImaSize() {
        ViewGroup.LayoutParams layoutParams = ivCircle.getLayoutParams();

        if (isRecording) {
            tvStatus.setText("点击结束录音");
            height = layoutParams.height;
            LogUtil.e("录制音频----------height:" + height);
            // Example: a 300 px circle shrinks to (300/3)*2 = 200 px; because of integer division,
            // 301 px also gives 200.
            layoutParams.height = (height / 3) * 2;
            layoutParams.width = (height / 3) * 2;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        } else {
            LogUtil.e("录制音频----------height:" + height);
            tvStatus.setText("点击试听");
            // Restores the height saved when recording began; that value is set only in the
            // recording branch.
            layoutParams.height = height;
            layoutParams.width = height;
            LogUtil.e("录制音频----------layoutParams.height:" + layoutParams.height);
            ivCircle.setLayoutParams(layoutParams);
        }
    }


    //播放
    private void playRecord() {
        tvStatus.setText("试听中");
        // A new player is made for each playback; the completion listener and stopPlay each
        // release it.
        player = new MediaPlayer();
        try {
            player.setDataSource(pcmFile.getAbsolutePath());
            // prepare runs synchronously and start follows at once, before the listeners below are
            // attached.
            player.prepare();
            player.start();

            player.setOnPreparedListener(mp -> {
                LogUtil.e("录制音频------音频播放-进度----onPrepared----" + player.getDuration());
                ivRecordDel.setVisibility(View.GONE);
                imgPlay.setImageResource(R.mipmap.pic_plaza_voice_playing);
                initSeekBar(player.getDuration());
                handler.sendEmptyMessage(PLAYING_STATUS);
                isPlaying = true;
            });

            player.setOnInfoListener((mp, what, extra) -> {
                LogUtil.e("录制音频------音频播放----what：" + what + "-----" + extra);
                return false;
            });

            player.setOnTimedTextListener((mp, text) -> {
                LogUtil.e("录制音频------音频播放----onTimedText:" + text.getText());
            });

            // On a natural end, stops the progress tick, frees the player and returns the controls
            // to the ready-to-play state.
            player.setOnCompletionListener(mp -> {
                LogUtil.e("录制音频------音频播放----onCompletion");
                handler.removeMessages(PLAYING_STATUS);
                player.release();
                isPlaying = false;
                tvStatus.setText("点击播放");
                ivRecordDel.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
                initSeekBar(maxDuration);
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.makeToast("文件读取失败");
        }
    }

    private void stopPlay() {
        tvStatus.setText("点击播放");
        // PLAYING_STATUS is removed before stop and release, so runnablePlayer is not run again
        // against the released player.
        handler.removeMessages(PLAYING_STATUS);
        imgPlay.setImageResource(R.mipmap.pic_plaza_voice_stop);
        ivRecordDel.setVisibility(View.VISIBLE);
        player.stop();
        player.release();
        initSeekBar(maxDuration);
        isPlaying = false;
    }

    /**
     * Built without an explicit Looper, so it takes the looper of the thread that creates the
     * activity, which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case COUNT_RECORD:
                    // Example: starting from 0, the 300th tick brings mProgress to 300; the next
                    // tick takes the else branch, shows the limit notice and stops the take.
                    if (mProgress < maxDuration) {
                        mProgress++;
                        runOnUiThread(runnable);
                        this.sendMessageDelayed(handler.obtainMessage(COUNT_RECORD), 1000);
                    } else {
                        tvRemind.setVisibility(View.VISIBLE);
                        stopRecord();
                        LogUtil.e("录制音频----------停止录制");
                        changeCircleImaSize();
                    }
                    break;
                case RECORD_STATUS:
                    changeCircleImaSize();
                    break;
                case PLAYING_STATUS:
                    runOnUiThread(runnablePlayer);
                    // Re-queues itself every 200 ms until stopPlay, the completion listener or
                    // onDestroy removes it.
                    handler.sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            tvDuration.setText(getDurationText(mProgress));
            //此处限定的时间最大为5分钟
            double percent = 100d / (double) (maxDuration * 1000) * (double) (mProgress * 1000);
            // Below 3 percent, which covers the first 8 seconds, the ring is held at 2 so it stays
            // visible.
            if (percent < 3) {
                seekBar.setProgress(2);
            } else {
                seekBar.setProgress((int) percent);
            }
        }
    };

    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            int currentPosition = player.getCurrentPosition();
            // At position 0 playback has not advanced yet, so the earlier text is kept.
            if (currentPosition == 0) {
                return;
            }
            LogUtil.e("录制音频------音频播放-进度-----" + currentPosition);
            // Milliseconds become whole seconds: 15500 ms shows as 15.
            tvDuration.setText(getDurationText(currentPosition / 1000));
            // 时长不足一秒时不计算进度，避免除以零
            if (player.getDuration() >= 1000) {
                // Percentage of the position over the duration. For a 30 s clip at 15 s this
                // gives 15000 * 100 / 30000 = 50.
                int i = currentPosition * 100 / player.getDuration();
                seekBar.setProgress(i);
            }
        }
    };

    private void requestPermissionsRECORD_AUDIO() {
        // Storage and microphone are both required; only a full grant starts the take.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            startRecord();
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnables are nulled and pending ticks are removed below, so no queued message posts
        // them after destruction.
        runnable = null;
        runnablePlayer = null;
        // Frees the native recorder or player if a take or a playback was still held.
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

    }


    @Override
    public void send(String s) {
        try {
            // A null parse result or a null status throws NullPointerException, which the catch
            // treats as a failure.
            FlashResultBean parse = JsonUtil.parse(s, FlashResultBean.class);
            // The string 20000000 is the status this code treats as success; the raw JSON is then
            // stored under transition_text, the key initData clears on entry.
            if (parse.getStatus().equals("20000000")) {
                LogUtil.e("存入测试数据-------------------------------------1111成功");
                SPUtils.getInstance().put("transition_text", s, true);
                // Both branches go through toastMsg, which opens the publish screen whatever the
                // outcome.
                toastMsg("");
            } else {
                toastMsg("文字转换失败");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            toastMsg("文字转换失败");
        }
        // Closes the loading view after either branch.
        dismissLoading();
    }

    private void transitionWordComplete() {
        // The voice_path and chose_img_path keys carry the two paths to the publish screen;
        // pcmFile must be non-null here.
        Bundle bundle = new Bundle();
        bundle.putString("voice_path", pcmFile.getAbsolutePath());
        bundle.putString("chose_img_path", choseImgPath);
        LogUtil.e("音频发布-----录制完 发布页--------------------voice_path:" + pcmFile.getAbsolutePath());
        LogUtil.e("音频发布-----录制完 发布页--------------------chose_img_path:" + choseImgPath);
        openActivity(SoundPushActivity.class, bundle);
        // Closes this screen after starting the publish screen.
        closeSelf();
    }
}
