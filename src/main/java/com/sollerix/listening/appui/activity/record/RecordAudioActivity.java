/*
 * Records a voice take from the microphone while a waveform is drawn, lets the user audition it
 * with optional background music, and then builds subtitles and a finished audio file before
 * opening the preview screen. The integer currentStatus drives the record button through idle (0),
 * RECORDING, AUDITION_COMPLETE and AUDITION_ING. A 100 ms timer advances mTimeCounter, which
 * mHandler writes into the time label. Cover and music choices arrive from other screens as
 * EventBus posts. A preview tap runs speech recognition, stores the subtitle JSON under
 * "transition_text", and then chains FFmpeg steps through transitionProcess and onHandleListener
 * until toPreView hands over cover, duration and output path.
 */
package com.sollerix.listening.appui.activity.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.fragment.PlayInfo;
import com.sollerix.listening.appui.activity.record.util.DensityUtil;
import com.sollerix.listening.appui.activity.record.util.RecordDirectory;
import com.sollerix.listening.appui.activity.record.view.WaveCanvas;
import com.sollerix.listening.appui.activity.record.view.WaveSurfaceView;
import com.sollerix.listening.appui.model.BGMPlayerModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.bean.MusicDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ffmpeg.handler.FFmpegHandler;
import com.sollerix.listening.ffmpeg.listener.OnHandleListener;
import com.sollerix.listening.ffmpeg.util.FFmpegUtil;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.nui.SpeechFlashRecognizer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.dialog.EditAudioVolumeDialog;
import com.sollerix.listening.widget.dialog.PlazaMakeSureExitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity registers with EventBus and a headset receiver in onCreate and undoes both in
 * onDestroy. The fields declared after the methods hold the recorder, FFmpeg, counter and state
 * values that those methods share.
 */
public class RecordAudioActivity extends BaseActivity {

    /**
     * Surface that WaveCanvas draws the live waveform onto. It is made visible when a take starts
     * and hidden again on stop or delete.
     */
    @BindView(R.id.wavesfv)
    WaveSurfaceView waveSfv;//波形

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_select_bgm)
    TextView tvSelectBgm;
    @BindView(R.id.tv_duration)
    TextView timeCounter;//时间
    @BindView(R.id.iv_cover)
    ImageView ivCover;//封面
    @BindView(R.id.lottie_animation_recording)
    LottieAnimationView lottieAnimationRecording;
    @BindView(R.id.lottie_animation_recording_small)
    LottieAnimationView lottieAnimationRecordingSmall;
    @BindView(R.id.tv_select_cover)
    TextView tvSelectCover;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    //音乐相关
    MediaPlayer player;
    /**
     * Created by the timer thread on its first run and cancelled in onDestroy, which ends the 100
     * ms ticks.
     */
    Timer timer_speed;
    /**
     * Stays null until a background track is picked or a BGM play event arrives, and both of those
     * create it. Readers check for null except where a non-empty bgmUrl already implies it exists.
     */
    private BGMPlayerModel bgmPlayerModel;
    /**
     * Screen width in pixels, read once in initFindView. initAudio passes half of it, less 1 dp,
     * to WaveCanvas.Start.
     */
    private int swidth;
    /**
     * Non-null only from initAudio until stopRecord or a confirmed quit. The record button treats
     * a null or non-recording canvas as the idle case.
     */
    private WaveCanvas waveCanvas;
    //背景、录音
    private String cover = "background_image/picture81.JPG";
    /**
     * Address of the chosen track, set only by the BGM-selected event and cleared on upload.
     * Background music is played or mixed only when this is non-empty and isUseBGM is true.
     */
    private String bgmUrl;
    /**
     * Intermediate FFmpeg outputs hold the track at bgmVolume and the voice at voiceVolume. Both
     * are timestamped files in the app's external "record" folder, which onDestroy empties.
     */
    private File outVoiceVolumeFile;
    private File outBGMVolumeFile;
    /**
     * Path handed to the preview. It is the raw take, the volume-adjusted voice or the mix,
     * depending on the processing branch taken. It is reset to null on delete, so toPreView may
     * run only after one of those branches has set it.
     */
    private File outFile;//输出完成文件
    private MusicBean music;
    /**
     * Rebuilt and shown each time a track is selected. From then on the music button reopens the
     * latest instance instead of the picker.
     */
    private EditAudioVolumeDialog audioVolumeDialog;
    @BindView(R.id.lottie_animation_loading)
    LottieAnimationView lottieAnimationLoading;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    /**
     * Length of the last take in milliseconds, copied from mTimeCounter in stopRecord. It is shown
     * as the total during audition and sent to the preview as "duration".
     */
    private int totalTime = 0;

    private HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * isWired is the headset state sampled when a take starts; it decides whether the track plays
     * during recording and is reported if FFmpeg fails. isWiredRecord follows later plug and
     * unplug broadcasts.
     */
    private boolean isWired, isWiredRecord;

    //语音识别
    private SpeechFlashRecognizer mRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_wave);
        ButterKnife.bind(this);
        // The registration lasts until onDestroy, so the cover and music choices posted while this
        // screen is alive reach this instance.
        EventBus.getDefault().register(this);
        //试听播放器
        player = new MediaPlayer();
        mRecognizer = new SpeechFlashRecognizer(this);
        //音频处理
        ffmpegHandler = new FFmpegHandler(onHandleListener);
        //清除录制中标记
        SPUtils.getInstance().remove("isRecording" + MyConfig.getMyUserId(), true);
        //默认封面
        GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + cover, ivCover);
        // initFindView starts the timer thread. A Thread can be started only once, so this must
        // run once per instance; onCreate is its only caller.
        initFindView();
        registerHeadsetPlugReceiver();
        // Replaces the default cover loaded above with a random entry from the server list once a
        // response or cached copy arrives.
        getCoverList();
    }

    @Override
    protected void initData() {

    }



    /**
     * Reads the screen width and starts the counting timer. It creates the recording directory
     * before any take can write to it, and puts the waveform surface above the window.
     */
    private void initFindView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        swidth = dm.widthPixels;
        LogUtil.e("宽度--------------------------------swidth:" + swidth);
        /**
         * 计时运行的线程
         */
        timerCounter.start();
        /**
         * 创建文件存储目录
         */
        RecordDirectory.createDirectory();

        if (waveSfv != null) {
            waveSfv.setLine_off(0);
            waveSfv.setZOrderOnTop(true);
            waveSfv.getHolder().setFormat(-3);
        }
    }

    @OnClick({R.id.iv_record_bg, R.id.iv_del, R.id.tv_preview, R.id.tv_select_bgm, R.id.tv_select_cover, R.id.iv_upload, R.id.rl_loading, R.id.iv_finish})
    public void onViewClicked(View view) {
        // A tap that comes too soon after the previous one is dropped for every button, the record
        // button included.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            // The loading overlay is listed here so it takes taps while processing runs; its case
            // only logs.
            case R.id.rl_loading:
                LogUtil.e("-------------------------");
                break;
            case R.id.iv_finish:
                quitRecord();
                break;
            case R.id.iv_record_bg:
                // A take starts only from state 0 with no active recorder. Otherwise the tap acts
                // according to the state: it stops a recording, starts an audition after a stop,
                // or stops a running audition. For example, once stopRecord sets
                // AUDITION_COMPLETE, the next tap goes to playAudio.
                if ((waveCanvas == null || !waveCanvas.isRecording) && currentStatus == 0) {
                    //初始状态下-开始录制
                    currentStatus = RECORDING;
                    // Counting restarts from 0. The timer only advances while mTimeCounter is not
                    // -1 and the state is not AUDITION_COMPLETE.
                    mTimeCounter = 0;
                    ivStatus.setVisibility(View.GONE);
                    waveSfv.setVisibility(View.VISIBLE);
                    tvSelectCover.setVisibility(View.GONE);
                    timeCounter.setVisibility(View.VISIBLE);
                    lottieAnimationRecording.setVisibility(View.VISIBLE);
                    lottieAnimationRecording.playAnimation();
                    lottieAnimationRecordingSmall.setVisibility(View.VISIBLE);
                    lottieAnimationRecordingSmall.playAnimation();
                    LogUtil.e("录制音频---------------正在录制");
                    tvStatus.setText("正在录制");
                    initAudio();
                } else {
                    LogUtil.e("录制音频---------------currentStatus：" + currentStatus);
                    switch (currentStatus) {
                        case 0:
                            ToastUtils.makeToast("请选择其他操作！");
                            break;
                        case RECORDING:
                            stopRecord();
                            break;
                        case AUDITION_COMPLETE:
                            playAudio();
                            break;
                        case AUDITION_ING:
                            LogUtil.e("录制音频---------------试听完毕");
                            stopPlay();
                            break;
                    }
                }

                break;
            case R.id.tv_select_bgm:
                // Ignored while recording. Otherwise, with no track chosen it opens the music
                // picker; once a track is set, it reopens that track's volume dialog.
                if (waveCanvas != null && waveCanvas.isRecording) {
                    return;
                }
                //选择bgm
                if (TextUtils.isEmpty(bgmUrl)) {
                    startActivity(new Intent(this, SelectBGMActivity.class));
                } else {
                    if (audioVolumeDialog != null) {
                        audioVolumeDialog.show();
                    }
                }
                break;
            case R.id.tv_select_cover:
                //选择封面
                SPUtils.getInstance().put("isRecording" + MyConfig.getMyUserId(), true, true);
                // Sets the per-user "isRecording" flag before the cover picker opens; onCreate of
                // this screen removes the same key.
                startActivity(new Intent(this, SelectClassifyCoverActivity.class));
                break;
            case R.id.iv_upload:
                //上传
                if (isUseBGM) {
                    // As the toast says, the upload path takes no background music. The track is
                    // dropped and its label reset, and the local list opens 1000 ms later.
                    ToastUtils.makeToast("上传作品无法使用背景音乐");
                    isUseBGM = false;
                    bgmUrl = null;
                    tvSelectBgm.setText("背景音乐");
                    tvSelectBgm.setSelected(false);
                    tvSelectBgm.postDelayed(() -> {
                        //打开本地mp3列表
                        Bundle bundle = new Bundle();
                        bundle.putString("cover", cover);
                        openActivity(SelectLocalBGMActivity.class, bundle);
                    }, 1000);
                    return;
                }
                //打开本地mp3列表
                Bundle bundle = new Bundle();
                bundle.putString("cover", cover);
                openActivity(SelectLocalBGMActivity.class, bundle);
                break;
            case R.id.iv_del:
                delAudio();
                break;
            case R.id.tv_preview:
                //预览
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    // Proceeds only when the inherited mLoadingDialog exists and is not showing.
                    // The overlay text follows the steps, and a running audition is stopped so it
                    // does not keep playing while processing runs.
                    startLoading();
                    mTvLoading.setText("正在生成字幕...");
                    transitionText();
                    if (player.isPlaying()) {
                        stopPlay();
                    }
                }
                break;
        }
    }

    /**
     * Ends a take, whether from a tap or from the timer at MAX_DURATION. It stops any music and
     * drops queued label updates. It copies the elapsed milliseconds into totalTime and sets
     * mTimeCounter to -1, which halts counting. Nulling waveCanvas together with the
     * AUDITION_COMPLETE state means the next tap auditions the take, and a new take can start only
     * after delete resets the state to 0.
     */
    final void stopRecord() {
        LogUtil.e("录制音频-----------播放背景音-------bgmUrl:" + bgmUrl);
        if (!TextUtils.isEmpty(bgmUrl) && bgmPlayerModel != null) {
            LogUtil.e("录制音频-----------播放背景音-------bgmPlayerModel.stopPlay()");
            bgmPlayerModel.stopPlay();
            if (audioVolumeDialog != null) {
                audioVolumeDialog.setPlaying(false);
            }
        }
        mHandler.removeMessages(1);
        LogUtil.e("录制音频---------------停止录制");
        waveSfv.setVisibility(View.INVISIBLE);
        currentStatus = AUDITION_COMPLETE;
        totalTime = mTimeCounter;
        mTimeCounter = -1;
        if (waveCanvas != null) {
            waveCanvas.Stop();
            waveCanvas.clearMarkPosition();
            waveCanvas = null;
        }
        ivStatus.setImageResource(R.mipmap.pic_item_bgm_stop);
        ivStatus.setVisibility(View.VISIBLE);
        lottieAnimationRecordingSmall.setVisibility(View.GONE);
        lottieAnimationRecordingSmall.cancelAnimation();

        lottieAnimationRecording.setVisibility(View.INVISIBLE);
        lottieAnimationRecording.cancelAnimation();

        ivDel.setVisibility(View.VISIBLE);
        tvPreview.setVisibility(View.VISIBLE);
        tvStatus.setText("点击试听");
    }

    /**
     * Builds the dialog from the current track, player model and both volumes, and shows it at
     * once. Slider moves apply live to whichever player exists and are stored in bgmVolume and
     * voiceVolume. Auditions and the FFmpeg steps read those values later, and any voice value
     * other than 1.0 adds a volume pass.
     */
    private void initAudioVolumeDialog() {
        audioVolumeDialog = new EditAudioVolumeDialog(this, music, bgmPlayerModel, bgmVolume, voiceVolume);
        audioVolumeDialog.show();
        audioVolumeDialog.setOnVolumeChangeListener(new EditAudioVolumeDialog.OnVolumeChangeListener() {
            @Override
            public void changeBGMVolume(float progress) {
                if (bgmPlayerModel != null && bgmPlayerModel.getPlayer() != null) {
                    bgmPlayerModel.getPlayer().setVolume(progress, progress);
                }
                bgmVolume = progress;
            }

            @Override
            public void changeVoiceVolume(float progress) {
                if (player != null) {
                    player.setVolume(progress, progress);
                }
                voiceVolume = progress;
            }
        });

    }

    /**
     * Changes views directly, so it is called on the UI thread from the preview tap.
     */
    private void startLoading() {
        mRlLoading.setVisibility(View.VISIBLE);
        lottieAnimationLoading.playAnimation();
    }

    /**
     * Posts to the UI thread because it is reached from the FFmpeg callback and from toPreView,
     * which can run inside the recognition callback.
     */
    private void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //加载完毕
                mRlLoading.setVisibility(View.GONE);
                lottieAnimationLoading.cancelAnimation();
            }
        });
    }

    /**
     * 人声转换文字
     */
    private void transitionText() {
        // Clears the stored subtitles first, so the preview finds an empty value instead of an
        // earlier take's text when recognition does not succeed.
        SPUtils.getInstance().put("transition_text", "", true);
        // Recognition of <mFileName>.mp3 in the data directory runs on a new thread. The audio
        // steps then start from inside this callback, on whatever thread it runs.
        new Thread(() -> mRecognizer.process((RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3"),
                new ISendTextListener() {
                    @Override
                    public void send(String response) {
                        LogUtil.e("录制音频------------编辑-----------------调用API转文字----返回字幕response：" + response);
                        try {
                            // Subtitles are stored only when the parsed status equals the literal
                            // checked below. Any other status leaves the value empty, and
                            // processing still continues with the audio.
                            FlashResultBean bean = JsonUtil.parse(response, FlashResultBean.class);
                            //看返回的状态若是成功再处理json里面内容
                            if (bean != null && bean.getStatus().equals("20000000")) {
                                String s = handleText(response);
                                LogUtil.e("录制音频------------编辑-----------------调用API转文字----处理完长文字：" + s);
                                SPUtils.getInstance().put("transition_text", s, true);
                            }
                            runOnUiThread(() -> {
                                mTvLoading.setText("正在生成声波...");
                            });

                            // transitionAudio picks the first audio step. With a track in use,
                            // step 1 scales the track and onEnd continues through transformVoice
                            // and mixAudio. Without music, a voice volume other than 1.0 runs step
                            // 4; at exactly 1.0 the raw take goes straight to preview. For
                            // example, music with voice 0.8 runs steps 1, 2, 3 and then opens the
                            // preview.
                            transitionAudio();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RecordAudioActivity.this.lottieAnimationLoading.cancelAnimation();
                                    RecordAudioActivity.this.lottieAnimationLoading.setVisibility(View.GONE);
                                }
                            });
                            LogUtil.e("录制音频---------------文字转换失败:" + e.getMessage());
                            // On a null result this hides only the animation and goes straight to
                            // preview with the raw recording, skipping the audio steps.
                            outFile = new File(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3");
                            toPreView();
                        }
                    }
                })).start();
    }

    /**
     * 转换+混合音频
     */
    final void transitionAudio() {
        // 有背景音乐
        if (!TextUtils.isEmpty(bgmUrl) && isUseBGM) {
            LogUtil.e("录制音频-----------选择了背景音乐----当前bgmVolume：" + bgmVolume);
            outBGMVolumeFile = new File(getExternalFilesDir("record"),
                    System.currentTimeMillis() + "bgm_volume_out.mp3");
            // Set before the command starts, because onEnd reads it to decide what runs next.
            transitionProcess = 1;
            LogUtil.e("录制音频-----------选择了背景音乐----转换bgm音量");
            String[] cmd = FFmpegUtil.setVolume(bgmUrl, outBGMVolumeFile.getAbsolutePath(), String.valueOf(bgmVolume));
            ffmpegHandler.executeFFmpegCmd(cmd);
        } else {//没有背景音乐
            // Default output when no music is used; the step-4 branch below replaces it with the
            // volume-adjusted file.
            outFile = new File(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3");
            //如果人声Audio需要调音量
            if (voiceVolume != 1.0) {
                LogUtil.e("录制音频------------没有选背景音乐 但需要转人声音量------");
                transitionProcess = 4;
                outVoiceVolumeFile = new File(getExternalFilesDir("record"),
                        System.currentTimeMillis() + "voice_volume_out.mp3");
                outFile = outVoiceVolumeFile;
                LogUtil.e("录制音频--------------转换人声音量-----------outVoiceVolumeFile" + outVoiceVolumeFile.getAbsolutePath());
                String[] cmd = FFmpegUtil.setVolume(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3",
                        outVoiceVolumeFile.getAbsolutePath(), String.valueOf(voiceVolume));
                ffmpegHandler.executeFFmpegCmd(cmd);
            } else {//没有背景音 也不需要调人声音量  进入预览
                LogUtil.e("录制音频------------没有选背景音乐也不需要转人声音量------直接预览");
                toPreView();
            }
        }
    }

    private void playAudio() {
        try {
            //更新计时显示
            mHandler.sendEmptyMessage(1);
            LogUtil.e("录制音频---------------试听");
            // AUDITION_ING with the counter at 0 makes the timer count again, and mHandler then
            // shows elapsed time over totalTime.
            currentStatus = AUDITION_ING;
            mTimeCounter = 0;
            ivStatus.setImageResource(R.mipmap.pic_item_bgm_play);
            tvStatus.setText("试听中");
            // bgmPlayerModel exists here because bgmUrl is set only by the event that also creates
            // the model.
            if (!TextUtils.isEmpty(bgmUrl) && isUseBGM) {
                bgmPlayerModel.play(bgmUrl, (float) bgmVolume);
            }
            playRecordedVoice(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("录制音频---------------试听:" + e.getMessage());
        }
    }

    /**
     * 第二个：调节人声音量
     */
    private void transformVoice() {

        // Step 2 of the music path, reached after the track's volume pass. It always gives the
        // voice file a fresh name. If the voice needs scaling, FFmpeg writes the file and onEnd
        // moves on to mixAudio; otherwise the take is copied there and mixing starts at once. The
        // copy result is only logged.
        outVoiceVolumeFile = new File(getExternalFilesDir("record"),
                System.currentTimeMillis() + "voice_volume_out.mp3");

        //如果人声Audio需要调音量
        if (voiceVolume != 1.0) {
            transitionProcess = 2;
            LogUtil.e("录制音频--------------转换人声音量-----------outVoiceVolumeFile" + outVoiceVolumeFile.getAbsolutePath());
            String[] cmd = FFmpegUtil.setVolume(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3",
                    outVoiceVolumeFile.getAbsolutePath(), String.valueOf(voiceVolume));
            ffmpegHandler.executeFFmpegCmd(cmd);
        } else {//不用调音频的话copy录制的文件转
            boolean copyFile = FileUtil.copyFile(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3",
                    outVoiceVolumeFile.getAbsolutePath());
            LogUtil.e("录制音频---------------人声不用调音量--直接copy——rename---isCopySuccess:" + copyFile);
            LogUtil.e("录制音频---------------人声不用调音量--直接copy——rename---outVoiceVolumeFile:" + outVoiceVolumeFile.getAbsolutePath());
            transitionProcess = 3;
            mixAudio();
        }
    }

    /**
     * 第三个：混合bgm已调音量的和人声已调音量的
     */
    private void mixAudio() {
        // Needs outBGMVolumeFile and outVoiceVolumeFile from the earlier steps, so it is reached
        // only through transformVoice or onEnd after step 2. Its output becomes outFile, and step
        // 3 tells onEnd to open the preview.
        transitionProcess = 3;
        LogUtil.e("录制音频-------------------开始混合------outBGMVolumeFile:" + outBGMVolumeFile.getAbsolutePath());
        LogUtil.e("录制音频-------------------开始混合------outVoiceVolumeFile:" + outVoiceVolumeFile.getAbsolutePath());

        outFile = new File(getExternalFilesDir("record"),
                System.currentTimeMillis() + "_out.mp3");
        String[] cmd = FFmpegUtil.mixAudio(outBGMVolumeFile.getAbsolutePath(), outVoiceVolumeFile.getAbsolutePath()
                , outFile.getAbsolutePath());
        ffmpegHandler.executeFFmpegCmd(cmd);
    }


    /**
     * 识别结果中的长字幕本地处理
     */
    final String handleText(String response) {
        // Parses the recognition JSON again and replaces each sentence longer than 15 characters
        // with shorter timed pieces. It then serialises the bean back, setting message and status
        // and restoring the saved task id. It returns an empty string when there is no
        // flash_result.
        List<FlashResultBean.FlashResultDataBean> list = new ArrayList<>();
        FlashResultBean bean = JsonUtil.parse(response, FlashResultBean.class);
        String task_id = bean.getTask_id();
        if (bean != null) {
            FlashResultBean.FlashResult flash_result = bean.getFlash_result();
            if (flash_result != null) {
                list.addAll(flash_result.getSentences());
                LogUtil.e("录制音频------------编辑-----------------调用API转文字----长文字处理前-----resultDataBeanList。size：" + list.size());
                replaceLongText(list);
                flash_result.getSentences().clear();
                flash_result.setSentences(list);
                bean.setFlash_result(flash_result);
                bean.setMessage("status");
                bean.setStatus("20000000");
                bean.setTask_id(task_id);
                response = JsonUtil.toJsonString(bean);
            } else {
                return "";
            }
        } else {
            return "";
        }
        return response;
    }

    /**
     * 处理每个字幕超出15个字的情况
     */
    private void replaceLongText(List<FlashResultBean.FlashResultDataBean> list) {
        // Finds the first sentence longer than 15 characters, splices its pieces in at the same
        // index, and recurses to scan again from the top, so each pass splits one sentence. count
        // is the number of entries visited. A pass that finishes without a split, or that splits
        // the last entry, ends with count equal to size and stops. Example: lengths 10, 20, 8
        // become 10, 15, 5, 8, and the next pass ends.
        int count = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            count++;
            if (list.get(i).getText().length() > 15) {
                LogUtil.e("录制音频------------编辑-----------------调用API转文字----长文字---i=" + i + "--length：" + list.get(i).getText().length());
                List<FlashResultBean.FlashResultDataBean> list2 = transitionSingleLine(list.get(i));
                LogUtil.e("录制音频------------编辑-----------------调用API转文字----长文字---i=" + i + "--list.size：" + list2.size());
                list.remove(i);
                list.addAll(i, list2);
                break;
            }
        }
        LogUtil.e("录制音频------------编辑-----------------调用API转文字----长文字---count=" + count);
        LogUtil.e("录制音频------------编辑-----------------调用API转文字----长文字---list.size=" + count);
        //还没检测完，递归处理
        if (count < size) {
            replaceLongText(list);
        }
    }

    /**
     * 单个一行字幕超过了15个字，处理
     */
    private List<FlashResultBean.FlashResultDataBean> transitionSingleLine(FlashResultBean.FlashResultDataBean beanDetail) {
        // Cuts 15-character pieces while more than 15 characters remain, gives each piece an equal
        // share of the sentence's time, and adds any leftover text as a final piece. Callers pass
        // only texts longer than 15 characters, which the first substring needs. Only the channel
        // id, text and times are set on the new pieces.
        List<FlashResultBean.FlashResultDataBean> list = new ArrayList<>();

        long begin_time = beanDetail.getBegin_time();
        long end_time = beanDetail.getEnd_time();
        long duration = end_time - begin_time;
        String text = beanDetail.getText();

        LogUtil.e("录制音频------------调用API转文字----长文字---text=" + text);
        LogUtil.e("录制音频------------调用API转文字----长文字---begin_time=" + begin_time);
        LogUtil.e("录制音频------------调用API转文字----长文字---end_time=" + end_time);
        LogUtil.e("录制音频------------调用API转文字----长文字---duration=" + duration);
        do {
            FlashResultBean.FlashResultDataBean bean = new FlashResultBean.FlashResultDataBean();
            bean.setChannel_id(beanDetail.getChannel_id());

            String str = "";
            //多于15个字，截取前15个字
            str = text.substring(0, 15);
            LogUtil.e("录制音频------------调用API转文字----长文字---do-----------str=" + str);
            bean.setText(str);
            list.add(bean);
            text = text.substring(str.length());
            LogUtil.e("录制音频------------调用API转文字----长文字---do-----------截取后text=" + text);
        }
        while (text.length() > 15);

        // The span is divided by the piece count plus one, keeping one share for the leftover.
        // Example: 40 characters from 1000 to 5000 ms give two full pieces of 1333 ms (1000 to
        // 2333 and 2333 to 3666) and a 10-character tail from 3666 to 5000.
        long length = duration / (list.size() + 1);
        LogUtil.e("录制音频------------调用API转文字----长文字---length=" + length);
        for (int i = 0; i < list.size(); i++) {
            FlashResultBean.FlashResultDataBean bean = list.get(i);
            bean.setBegin_time(length * i + begin_time);
            bean.setEnd_time(length * (i + 1) + begin_time);
        }
        //把剩余的加上
        if (text.length() > 0) {
            FlashResultBean.FlashResultDataBean bean = new FlashResultBean.FlashResultDataBean();
            bean.setBegin_time(list.get(list.size() - 1).getEnd_time());
            bean.setEnd_time(end_time);

            bean.setChannel_id(beanDetail.getChannel_id());
            LogUtil.e("录制音频------------调用API转文字----长文字---最后还有一点-----------text=" + text);
            bean.setText(text);
            list.add(bean);
        }
        return list;
    }

    /**
     * 处理完成-进入预览页面
     */
    final void toPreView() {
        // Final step of every processing path. It sends the cover, totalTime in milliseconds and
        // outFile's path to the preview screen and hides the overlay. outFile must already be set
        // by transitionAudio, mixAudio or the recognition fallback.
        LogUtil.e("录制音频---------------进入预览页面");
        Bundle bundle = new Bundle();
        bundle.putString("cover", cover);
        bundle.putInt("duration", totalTime);
        bundle.putString("audio_url", outFile.getAbsolutePath());
        stopLoading();
        openActivity(RecordPreviewActivity.class, bundle);
    }

    /**
     * Ends an audition: it cancels queued label updates, stops both players and returns to
     * AUDITION_COMPLETE, where the timer stops counting, so the label keeps the total set below.
     * It also runs when playback fails, when the headset is unplugged and when the screen pauses.
     */
    private void stopPlay() {
        mHandler.removeMessages(1);
        if (bgmPlayerModel != null && bgmPlayerModel.getPlayer() != null) {
            bgmPlayerModel.stopPlay();
        }
        player.stop();
        if (audioVolumeDialog != null) {
            audioVolumeDialog.setPlaying(false);
        }
        currentStatus = AUDITION_COMPLETE;
        mTimeCounter = 0;
        // totalTime is in milliseconds and the formatter takes seconds; for example, 83500 becomes
        // 83.
        String second = TimeUtils.secdsToDateFormat(totalTime / 1000);
        LogUtil.e("试听-------------------------------totalTime:" + totalTime);
        LogUtil.e("试听-------------------------------second:" + second);
        timeCounter.setText(second);
        tvStatus.setText("点击试听");
        ivStatus.setImageResource(R.mipmap.pic_item_bgm_stop);
        lottieAnimationRecording.setVisibility(View.INVISIBLE);
        lottieAnimationRecording.cancelAnimation();
    }

    /**
     * 删除已录制的源文件
     */
    private void delFile() {
        // Removes the mp3 and pcm pair only when both files exist; if either is missing, neither
        // is deleted.
        File mp3File = new File(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".mp3");
        File pcmFile = new File(RecordDirectory.DATA_DIRECTORY + File.separator + mFileName + ".pcm");
        if (mp3File.exists() && pcmFile.exists()) {
            mp3File.delete();
            pcmFile.delete();
        }
    }

    /**
     * After confirmation, puts the screen back into its idle state. currentStatus becomes 0, and
     * mTimeCounter becomes -1 with an immediate refresh to "00:00". The controls for a new take
     * are shown, and both players are stopped.
     */
    private void delAudio() {
        new PlazaMakeSureExitDialog("确定删除此段音频，重新录制？", "确定", "取消", this, new IPushLeaveListener() {
            @Override
            public void sure() {
                timeFlag.clear();
                currentStatus = 0;
                waveSfv.setVisibility(View.INVISIBLE);
                delFile();
                ivStatus.setImageResource(R.mipmap.pic_record_start_mkf);
                mTimeCounter = -1;
                mHandler.sendEmptyMessage(1);
                timeCounter.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                tvPreview.setVisibility(View.GONE);
                tvSelectCover.setVisibility(View.VISIBLE);
                tvStatus.setText("点击开始录音");
                // Renamed after delFile, which builds its paths from the old mFileName. The next
                // take, and every later step, then uses new files.
                mFileName = System.currentTimeMillis() + "temp";
                outFile = null;
                LogUtil.e("录制音频---------------删除已录制");
                currentStatus = 0;
                if (lottieAnimationRecordingSmall.isAnimating()) {
                    lottieAnimationRecordingSmall.setVisibility(View.GONE);
                    lottieAnimationRecordingSmall.cancelAnimation();
                }
                if (lottieAnimationRecording.isAnimating()) {
                    lottieAnimationRecording.setVisibility(View.INVISIBLE);
                    lottieAnimationRecording.cancelAnimation();
                }

                player.stop();
                if (audioVolumeDialog != null) {
                    audioVolumeDialog.setPlaying(false);
                }
                if (bgmPlayerModel != null && bgmPlayerModel.getPlayer() != null) {
                    bgmPlayerModel.stopPlay();
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        quitRecord();
    }

    /**
     * An idle screen closes without asking. Any other state asks first, since the take is lost,
     * and on confirm stops the recorder before finishing.
     */
    private void quitRecord() {
        if (currentStatus != 0) {
            new PlazaMakeSureExitDialog("退出编辑当前内容将丢失，\n确认退出？", "确定", "取消", this, new IPushLeaveListener() {
                @Override
                public void sure() {
                    if (waveCanvas != null) {
                        waveCanvas.Stop();
                        waveCanvas = null;
                    }
                    finish();
                }

                @Override
                public void cancel() {

                }
            }).show();
        } else {
            closeSelf();
        }
    }

    private void initAudio() {
        //检查是否连接耳机，如果耳机没有连接不用播放（防止循环录制）
        isWired = MyConfig.checkIsWired();
        isWiredRecord = isWired;
        LogUtil.e("录制音频-----------是否连接耳机：" + isWired);
        timeFlag.clear();
        if (!TextUtils.isEmpty(bgmUrl) && isWired) {
            bgmPlayerModel.play(bgmUrl, (float) bgmVolume);
        } else {
            LogUtil.e("录制音频-----------没有选择背景音乐");
        }
        // The buffer is the platform minimum for 44100 Hz stereo 16-bit PCM, and the same size
        // goes to both AudioRecord and WaveCanvas.
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNELCONGIFIGURATION,
                AUDIOENCODING);
        audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY,
                CHANNELCONGIFIGURATION, AUDIOENCODING, recBufSize);
        waveCanvas = new WaveCanvas();
        // The baseline is half of the surface's current height, so the surface must already be
        // laid out when a take starts.
        waveCanvas.baseLine = waveSfv.getHeight() / 2;
        // Consumes every message WaveCanvas sends through it and does nothing with them.
        Handler.Callback shengyin = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        };
        // WaveCanvas is given mFileName and DATA_DIRECTORY, and playback, recognition and FFmpeg
        // later read <mFileName>.mp3 from there. The horizontal offset is half the screen width
        // less 1 dp, in pixels.
        waveCanvas.Start(audioRecord, recBufSize, waveSfv, mFileName, RecordDirectory.DATA_DIRECTORY, shengyin, (swidth - DensityUtil.dip2px(1.0F)) / 2, this);
    }

    /**
     * Switches music use on or off without losing the chosen track: bgmUrl stays set, so turning
     * it back on needs no new pick. Any other string matches neither branch and is ignored,
     * including the "PAUSE_PLAY" this screen posts in onResume.
     */
    @Subscribe
    public void eventBus(String eventBusBean) {
        if (eventBusBean.equals("record_unused_bgm")) {
            //如果在背景音乐情况工选中取消了背景音乐
            LogUtil.e("BGM-------------------bgmUrl置空");
            isUseBGM = false;
            tvSelectBgm.setSelected(false);
        } else if (eventBusBean.equals("record_used_bgm")) {
            LogUtil.e("BGM-------------------使用bgmbgmUrl置空");
            isUseBGM = true;
            if (!TextUtils.isEmpty(bgmUrl) && music != null) {
                tvSelectBgm.setSelected(true);
            }
        }
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == EventType.RECORD_AUDIO_TYPE) {
            switch (eventBusBean.getTarget()) {
                case EventType.RECORD_AUDIO_CORP_COMPLETE:
                    //选完封面
                    cover = (String) eventBusBean.getObject();
                    LogUtil.e("选择图片--------完成----------------" + cover);
                    // A cover containing "background_image" is a server path and gets
                    // Url.BASE_FILE_URL in front of it; any other value is loaded as it stands. An
                    // empty value keeps the current image.
                    if (!TextUtils.isEmpty(cover)) {
                        if (cover.contains("background_image")) {
                            LogUtil.e("选择图片------------------------在线图片");
                            GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + cover, ivCover);
                        } else {
                            LogUtil.e("选择图片------------------------本地图片");
                            GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), cover, ivCover);
                        }
                    }
                    break;
                case EventType.RECORD_AUDIO_SELECTED_LOCAL_BGM:
                    //选完背景音乐
                    music = (MusicBean) eventBusBean.getObject();
                    // Each pick replaces the track, turns music use on, and builds a new volume
                    // dialog with the current volumes.
                    bgmUrl = music.getUrl();
                    isUseBGM = true;
                    if (bgmPlayerModel == null) {
                        bgmPlayerModel = new BGMPlayerModel();
                    }
                    initAudioVolumeDialog();
                    LogUtil.e("选择bgm--------接收----------------bgmUrl:" + bgmUrl);
                    LogUtil.e("选择bgm--------接收----------------bgmUrl:" + music.getDuration());
                    LogUtil.e("选择bgm--------接收----------------bgmUrl:" + bgmUrl);
                    tvSelectBgm.setText(music.getName());
                    tvSelectBgm.setSelected(true);
                    ToastUtils.makeToast("佩戴耳机录音效果最佳");
                    break;
            }
        } else if (eventBusBean.getType() == EventType.BGM_PLAY_TYPE) {
            // Play requests use the current bgmVolume, so what is heard matches the level set in
            // the dialog.
            PlayInfo info = (PlayInfo) eventBusBean.getObject();
            LogUtil.e("BGM-------------info.URL:" + info.getUrl() + "---------info.isPlay():" + info.isPlay() + "---------bgmVolume:" + bgmVolume);
            // The model is created here or when a BGM is picked, so other uses check it for null.
            if (bgmPlayerModel == null) {
                bgmPlayerModel = new BGMPlayerModel();
            }
            if (info.isPlay()) {
                bgmPlayerModel.play(info.getUrl(), (float) bgmVolume);
            } else {
                bgmPlayerModel.stopPlay();
            }
        }
    }

    /**
     * Plays the recorded voice at voiceVolume. On completion it restarts
     * the BGM if it was still playing, then replays, so audition loops until stopped.
     */
    private void playRecordedVoice(String url) {
        LogUtil.e("录制音频-----------播放背景音乐：" + url);
        try {
            // reset lets one player serve every audition. prepare is synchronous, so start can
            // follow directly.
            player.reset();
            player.setDataSource(url);
            player.prepare();
            player.start();
            // Volume is set after start, and the dialog changes it live as the slider moves.
            player.setVolume((float) voiceVolume, (float) voiceVolume);
            if (audioVolumeDialog != null) {
                audioVolumeDialog.setPlaying(true);
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    LogUtil.e("录制音频-----------播放背景音乐----onCompletion");
                    // The track restarts from its beginning only if it was still playing when the
                    // voice ended.
                    if (bgmPlayerModel != null && bgmPlayerModel.getPlayer().isPlaying()) {
                        bgmPlayerModel.getPlayer().stop();
                        bgmPlayerModel.play(bgmUrl, (float) bgmVolume);
                    }
                    mTimeCounter = 0;
                    RecordAudioActivity.this.player.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("录制音频-----------播放背景音乐----" + e.getMessage());
            ToastUtils.makeToast("播放出错：" + e.getMessage());
            // On failure the audition is abandoned. A toast appears, an analytics event records
            // the path, CPU info, user id, nickname and time, and stopPlay resets the state.
            Map<String, String> map = new HashMap<>();
            map.put("event_id", "1057");
            map.put("event_name", "录制试听失败");
            map.put("cpu", MyConfig.getCpuInfo());
            map.put("url", url);
            map.put("msg", "msg:" + e.getMessage());
            map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
            map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getApplicationContext(), "1057", JsonUtil.toJsonString(map));
            stopPlay();
        }
    }

    /**
     * The receiver stays registered until onDestroy.
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, filter);
    }

    class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 means unplugged: any audition stops. State 1 means plugged in. Other values
            // and missing extras are ignored. The broadcast is sticky, so registering delivers the
            // current state at once.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            stopPlay();
                        }
                    }
                    isWiredRecord = false;
                    LogUtil.e("音频录制-----------------------耳机断开");
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isWiredRecord = true;
                    LogUtil.e("音频录制-----------------------耳机连接");
                }
            }
        }
    }

    /**
     * Posts a JSON body with id 0. With IF_NONE_CACHE_REQUEST, a cached response is used when one
     * exists and the network is asked otherwise. onCacheSuccess forwards to onSuccess, so both
     * paths choose a cover.
     */
    private void getCoverList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        LogUtil.e("音频录制-------------随机图----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/common/getAudioBackgroundList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey("https://api.example/api/v1/common/getAudioBackgroundList0")
                .tag("https://api.example/api/v1/common/getAudioBackgroundList0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("音频录制-------------随机图----onSuccess：" + response.body());
                        MusicDataBean bean = JsonUtil.parse(response.body(), MusicDataBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            List<MusicBean> data = bean.getData();
                            int max = data.size();
                            LogUtil.e("音频录制-------------随机图----max：" + max);
                            Random r = new Random();
                            // nextInt(max) already lies between 0 and max-1, so the remainder by
                            // max+1 leaves it as it is; for max 5 the index is 0 to 4.
                            int s = r.nextInt(max) % (max - 0 + 1) + 0;
                            LogUtil.e("音频录制-------------随机图----s：" + s);
                            cover = data.get(s).getUrl();
                            GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + cover, ivCover);

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("音频录制-------------获取背景图列表----onError：" + response.message());
                    }
                });

    }

    /**
     * Audition stops when the screen leaves the foreground; recording is not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            stopPlay();
        }
    }

    /**
     * Releases both players, cancels the timer and stops any recorder. It deletes the "record" and
     * "rename" folders, removing the intermediate FFmpeg files, and undoes the EventBus and
     * receiver registrations from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bgmPlayerModel != null) {
            bgmPlayerModel.getPlayer().release();
        }
        FileUtil.deleteDirectoryFile(getExternalFilesDir("record"));
        FileUtil.deleteDirectoryFile(getExternalFilesDir("rename"));
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                if (audioVolumeDialog != null) {
                    audioVolumeDialog.setPlaying(false);
                }
            }
            player.release();
        }
        if (timer_speed != null) {
            timer_speed.cancel();
        }
        if (waveCanvas != null) {
            waveCanvas.Stop();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * Posts "PAUSE_PLAY" to every EventBus subscriber each time the screen returns; this screen's
     * own String handler ignores it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post("PAUSE_PLAY");
    }

    /************AudioRecord******************/
    private int recBufSize;
    // 声音源
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.CAMCORDER;

    // 录制通道
    public static final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_STEREO;

    // 录制编码格式
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // 录制频率，可以为8000hz或者11025hz等，不同的android手机支持的频率不同
    public static final int FREQUENCY = 44100;

    /**
     * Created again for every take in initAudio and handed to WaveCanvas.Start.
     */
    private AudioRecord audioRecord;

    /*****************FFmpeg*******************/
    private FFmpegHandler ffmpegHandler;
    /**
     * Current FFmpeg step: 1 is the track volume, 2 the voice volume, 3 the mix, and 4 the voice
     * volume without music. onEnd reads it to choose what runs next.
     */
    private int transitionProcess;
    /*****************************************/
    private double bgmVolume = 0.3, voiceVolume = 1.0;
    /**
     * Whether the chosen track takes part. It is set on selection, toggled by the String events
     * and cleared on upload.
     */
    private boolean isUseBGM;

    OnHandleListener onHandleListener = new OnHandleListener() {
        @Override
        public void onBegin() {
            LogUtil.e("录制音频------------编辑----------onBegin-------" + "开始");
        }

        @Override
        public void onProgress(int progress, int duration) {
            LogUtil.e("录制音频------------编辑----------onProgress-------progress:" + progress
                    + "--------duration:" + duration);
        }

        @Override
        public void onEnd(int resultCode, String resultMsg) {

            LogUtil.e("录制音频------------编辑----------onEnd-------resultCode:" + resultCode
                    + "--------resultMsg:" + resultMsg + "--------transitionProcess:" + transitionProcess);
            // On success the chain moves on, on the UI thread, by step: 1 goes to transformVoice,
            // 2 to mixAudio, and 3 and 4 to toPreView. Any other value does nothing.
            if (resultCode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (transitionProcess == 1) {
                            LogUtil.e("录制音频----------转换bgm音量完毕");
                            transformVoice();
                        } else if (transitionProcess == 2) {
                            LogUtil.e("录制音频----------转换人声音量完毕");
                            mixAudio();
                        } else if (transitionProcess == 3) {
                            LogUtil.e("录制音频----------bgm 人声混合完毕");
                            toPreView();
                        } else if (transitionProcess == 4) {
                            LogUtil.e("录制音频------------没有选背景音乐 但需要转人声音量  完毕");
                            toPreView();
                        }
                    }
                });
            } else {
                //发生错误
                stopLoading();
                // A nonzero code ends the chain and no preview opens. The overlay hides and a
                // toast shows the code. A crash log and an analytics event record the step,
                // volumes, music use and headset state.
                ToastUtils.makeToast("音频生成失败 resultCode:" + resultCode + "  resultMsg:" + resultMsg);
                //上传错误日志
                UMCrash.generateCustomLog("音频录制---PCM转MP3:resultCode" + resultCode + "---resultMsg:" + resultMsg + "  transitionProcess:" + transitionProcess, "record");
                Map<String, String> map = new HashMap<>();
                map.put("event_id", "1049");
                map.put("event_name", "ffmpeg转换失败");
                map.put("cpu", "当前CPU架构：" + MyConfig.getCpuInfo());
                map.put("transitionProcess", "1 转换bgm音量  2转换人声音量  3bgm 人声混合------------当前为：" + transitionProcess);
                map.put("bgm", bgmUrl);
                map.put("人声音量", voiceVolume + "");
                map.put("BGM音量", bgmVolume + "");
                map.put("是否使用BGM", isUseBGM ? "是" : "不使用");
                map.put("resultCode", resultCode + "");
                map.put("是否在佩戴耳机的情况下录制", isWired + "");
                map.put("resultMsg", resultMsg);
                map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getApplicationContext(), "1049", JsonUtil.toJsonString(map));

            }
        }
    };

    /**
     * Base name of the current take's files in DATA_DIRECTORY, a timestamp followed by "temp". It
     * is renewed only when the take is deleted.
     */
    private String mFileName = System.currentTimeMillis() + "temp";

    /**
     * Elapsed milliseconds of recording or audition, advanced by 100 on each timer tick. The value
     * -1 means idle: the timer leaves it alone and mHandler shows "00:00".
     */
    int mTimeCounter = -1;
    /**
     * Cleared at each recording start and on delete.
     */
    private List<Integer> timeFlag = new ArrayList<>();

    /**
     * Holds 0 for idle, or RECORDING, AUDITION_COMPLETE or AUDITION_ING as defined below; both the
     * record button and the timer branch on it.
     */
    int currentStatus = 0;
    final static int RECORDING = 1;
    final static int AUDITION_COMPLETE = 2;
    final static int AUDITION_ING = 3;

    /**
     * Created while the activity is built on the main thread, so label updates sent from the timer
     * thread run there. Overriding dispatchMessage means every message arrives here, and only what
     * 1 acts; the what 2 the timer also sends is ignored. Whole seconds are shown, for example
     * 12500 ms as 12.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                if (mTimeCounter == -1) {
                    timeCounter.setText("00:00");
                } else {
                    String second = TimeUtils.secdsToDateFormat(mTimeCounter / 1000);
                    if (currentStatus != AUDITION_ING) {
                        timeCounter.setText(second);
                    } else {
                        //显示当前时长/总时长
                        String totalDuration = TimeUtils.secdsToDateFormat(totalTime / 1000);
                        String toShow = second + "/" + totalDuration;
                        timeCounter.setText(toShow);
                    }
                }
            }
        }
    };


    /**
     * Five minutes in milliseconds, 300000.
     */
    private static final int MAX_DURATION = 60 * 1000 * 5;
    /**
     * The thread only schedules a 100 ms TimerTask on timer_speed and then ends, while the Timer's
     * own thread keeps ticking until onDestroy. A tick counts only when mTimeCounter is not -1 and
     * the state is not AUDITION_COMPLETE, so it counts during both recording and audition.
     */
    private Thread timerCounter = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (mTimeCounter != -1 && currentStatus != AUDITION_COMPLETE) {
                            // Past the limit, the take is stopped on the UI thread unless the
                            // audition player is playing, and an IllegalStateException from
                            // isPlaying stops it as well. Each tick past the limit posts the check
                            // again until stopRecord sets the counter to -1.
                            if (mTimeCounter > MAX_DURATION) {
                                LogUtil.e("录制音频-----------播放背景音-----------mTimeCounter > MAX_DURATION");
                                RecordAudioActivity.this.runOnUiThread(() -> {
                                    try {
                                        //未在试听播放时停止录制
                                        if (!player.isPlaying()) {
                                            LogUtil.e("录制音频-----------播放背景音-----------stopRecord");
                                            stopRecord();
                                        }
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                        stopRecord();
                                    }
                                });
                            } else {
                                mTimeCounter += 100;
                                mHandler.sendEmptyMessage(1);
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                };
                if (timer_speed == null) {
                    timer_speed = new Timer();
                }
                timer_speed.schedule(task, 0, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });


}
