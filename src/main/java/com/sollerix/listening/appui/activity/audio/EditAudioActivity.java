/*
 * Loads one existing audio item by the "audio_id" intent extra, fills an edit form with its title,
 * introduction, cover and album, and streams its sound for preview. initData requests the detail,
 * handleAudioBeanResponse fills the views and then initPlayer builds the MediaPlayer; until that
 * response arrives, player and audioBean are null. Play and pause toggle a Handler loop that
 * refreshes the time text and seek bar every 200 ms. Saving checks both text fields, uploads a
 * newly picked cover if there is one, and then submits the update through pushModel. The album,
 * cover path and sound path live in fields inherited from BasePushActivity.
 */
package com.sollerix.listening.appui.activity.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.appui.activity.push.BasePushActivity;
import com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDetailDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.IResponseListener;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.utils.allicloud.OSSClientInstance;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//录音修改编辑页
public class EditAudioActivity extends BasePushActivity {

    /**
     * Message code for the progress loop in handler; clickPlay sends it to start the loop, and
     * pause, completion, onPause and onDestroy remove it.
     */
    private final static int PLAYING_STATUS = 14;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_introduction)
    EditText edIntroduction;
    @BindView(R.id.frame_layout_dialog)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_duration_text)
    TextView tvDuration;
    @BindView(R.id.iv_chose)
    ImageView ivChose;
    @BindView(R.id.iv_big_play)
    ImageView ivBigPlay;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.iv_play)
    ImageView imgPlay;
    @BindView(R.id.tv_word)
    TextView tvWord;

    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * Server copy of the item being edited, set in handleAudioBeanResponse and read later for its
     * id, its cover and its total duration in milliseconds.
     */
    private AudioDataBean.AudioBean audioBean;
    /**
     * Defaults to -1 when the intent has no "audio_id" extra, and is then sent as is in the detail
     * request.
     */
    private int audio_id;
    /**
     * Created only in initPlayer, after the detail arrives, and released and set to null in
     * onDestroy.
     */
    private MediaPlayer player;
    /**
     * Request code for the photo picker started in reChose, matched in onActivityResult.
     */
    static final private int RC_CHOOSE_PHOTO = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_audio);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        super.initData();
        tvAddAlbum = findViewById(R.id.tv_add_album);
        // The id is read before getAudioInfo, because the request body and its cache key are built
        // from it.
        audio_id = getIntent().getIntExtra("audio_id", -1);
        // The spinner shown here is hidden by handleAudioBeanResponse once the detail has been
        // handled.
        showLoading();
        getAudioInfo();
        showPlayerView();
    }

    /**
     * 获取声音详情
     */
    private void getAudioInfo() {
        // The body is a JSON object with a single key, so audio_id 42 is sent as {"id":42}.
        Map map = new HashMap();
        map.put("id", audio_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("声波详情-------------获取声波详情----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.host.example/api/v1/audio/getAudioInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.NO_CACHE)//缓存
                .cacheKey("https://api.host.example/api/v1/audio/getAudioInfo" + audio_id)
                .tag("https://api.host.example/api/v1/audio/getAudioInfo" + audio_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("声波详情-------------获取声波详情----onSuccess：" + response.body());
                        // The raw body is handed on unparsed; success checks and view filling all
                        // happen in handleAudioBeanResponse.
                        handleAudioBeanResponse(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached and network responses go through the same parsing. With
                        // NO_CACHE, every open makes a network request and nothing is stored
                        // under the key.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("声波详情-------------获取声波详情----onError：" + response.message());
                        // With no detail there is nothing to edit, so a failed request closes the
                        // page after the toast.
                        ToastUtils.makeToast("获取声波失败");
                        finish();
                    }
                });
    }

    /**
     * 处理 返回的数据
     *
     * @param s
     */
    private void handleAudioBeanResponse(String s) {
        AudioDetailDataBean audioDetailDataBean = JsonUtil.parse(s, AudioDetailDataBean.class);
        // When isSuccess rejects the parsed response, the else branch closes the page.
        if (isSuccess(getApplicationContext(), audioDetailDataBean)) {
            audioBean = audioDetailDataBean.getData();
            if (audioBean == null) {
                ToastUtils.makeToast("声波不存在");
                dismissLoading();
                finish();
                return;
            }
            // An album_id of 0 means the item has no album, so the album label keeps its default
            // text.
            album_id = audioBean.getAlbum_id();
            if (album_id != 0) {
                tvAddAlbum.setText(audioBean.getAlbum_name());
            }
            // The sound and cover paths are relative: initPlayer and the Glide call below both
            // prefix Url.BASE_FILE_URL.
            voice_path = audioBean.getSound_url();
            Utils.setBigImgHeight(ivChose, getWindow());
            LogUtil.e("音频发布---录制完 发布页--------------------voice_path:" + voice_path);
            LogUtil.e("音频发布---录制完 发布页--------------------chose_img_path:" + choseImgPath);
            GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), Url.BASE_FILE_URL + audioBean.getCover(), ivChose);
            edTitle.setText(audioBean.getTitle());
            edIntroduction.setText(audioBean.getIntroduction());
            // This must run after voice_path is set above, because initPlayer uses it as the data
            // source.
            initPlayer();
            seekBar.setOnSeekBarChangeListener(new MySeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    super.onStopTrackingTouch(seekBar);
                    int progress = seekBar.getProgress();
                    int duration = player.getDuration();
                    LogUtil.e("音频发布 发布页-------------拖动----------------" + progress + "-----duration:" + duration);
                    // Progress is a 0 to 100 percentage mapped onto milliseconds: with a 180000 ms
                    // track and progress 25, seekTo is 45000 and the text shows 45 seconds against
                    // the full length.
                    int seekTo = (int) (duration * (progress / 100.0));
                    LogUtil.e("音频发布 发布页-------------拖动----------------播放调到：" + seekTo);
                    tvDuration.setText(getDurationText(seekTo / 1000));
                    player.seekTo(seekTo);
                    seekBar.setProgress(progress);
                    // A drag while paused also starts playback from the new position.
                    if (!player.isPlaying()) {
                        clickPlay();
                    }
                }
            });

        } else {
            finish();
        }
        // Also runs on the success path to hide the spinner shown in initData.
        dismissLoading();
    }

    @OnClick({R.id.iv_play, R.id.iv_plaza_emoji, R.id.tv_re_chose, R.id.tv_add_album, R.id.iv_close, R.id.tv_push, R.id.iv_big_play})
    public void onViewClicked(View view) {
        // Every button shares this guard, so a second tap that comes too soon is dropped whichever
        // button it hits.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            // The large overlay icon and the small play icon both toggle the same player.
            case R.id.iv_big_play:
            case R.id.iv_play:
                LogUtil.e("音频发布 发布页--------------------" + voice_path);
                clickPlay();
                break;

            case R.id.iv_plaza_emoji://切换键盘和表情
                ivPlazaEmoji.setSelected(!ivPlazaEmoji.isSelected());
                showEmojiFragment(mFrameLayout, ivPlazaEmoji);
                break;
            case R.id.tv_add_album://选择专辑
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                intent.putExtra("album_id", album_id);
                // The current album_id is passed to the picker; only RC_CHOOSE_PHOTO is matched in
                // this class, and other results go to super.onActivityResult.
                startActivityForResult(intent, SELECT_ALBUM_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_close:
                closeSelf();
                break;
            case R.id.tv_re_chose:
                reChose();
                break;
            case R.id.tv_push:
                pushRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 发布声音编辑修改
     */

    private void pushRecord() {
        // A true result ends the save before any upload; the title is checked before the
        // introduction.
        if (checkParameters(edTitle.getText().toString(), "请输入标题")) {
            return;
        }
        if (checkParameters(edIntroduction.getText().toString(), "请输入简介")) {
            return;
        }
        // A new cover is uploaded only if one was picked in onActivityResult; otherwise the
        // existing cover path is sent unchanged.
        if (!TextUtils.isEmpty(choseImgPath)) {
            showLoading();
            FileUtil.compressImg(getApplicationContext(), choseImgPath, 100, new ICompressResultListener() {
                @Override
                public void onResult(String outPath) {
                    // The size uses integer division, so any image under 1 MB is logged as 0M.
                    LogUtil.e("本地音频上传------选择文件---------大小---图片：" + new File(outPath).length() / (1024 * 1024) + "M");
                    LogUtil.e("音频发布---------------发布声音----------------------outPath=" + outPath);
                    OSSClientInstance ossClientInstance = OSSClientInstance.getInstance();
                    // Without an OSS client the save stops here and the spinner is hidden.
                    if (ossClientInstance == null) {
                        ToastUtils.makeToast("上传失败");
                        dismissLoading();
                        return;
                    }
                    ossClientInstance.pushFile(outPath, true, new OnFilePushCompleteListener() {
                        @Override
                        public void onComplete(String url) {
                            // The upload callbacks switch to the UI thread before they touch views
                            // or start the update.
                            runOnUiThread(() -> pushEdit(url));
                        }

                        @Override
                        public void onError(String error) {
                            // On an upload error only the spinner is hidden, so the form stays
                            // filled and can be saved again.
                            runOnUiThread(() -> dismissLoading());
                        }

                        @Override
                        public void progress(int progress) {

                        }
                    });
                }
            });
        } else {
            pushEdit(audioBean.getCover());
        }
    }

    /**
     * 提交声音修改
     *
     * @param url 封面地址
     */
    final void pushEdit(String url) {
        // Sends the item id, the current album, both text fields and the cover path; nothing
        // happens unless the response is non-null.
        pushModel.updateAudio(audioBean.getId(), album_id, edTitle.getText().toString(), edIntroduction.getText().toString(), url, new IResponseListener() {
            @Override
            public void getResponse(Object response) {
                if (response != null) {
                    // Sends an event-bus notice with EventType.AUDIO_JOIN_ALBUM_NOTIFY so other
                    // screens can react to the changed item.
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_JOIN_ALBUM_NOTIFY, 1);
                    AudioDataBean.AudioBean audioBean = (AudioDataBean.AudioBean) response;
                    audioBean.setSound_text("");
                    // Any open AudioPlayActivity is finished before playSound starts the updated
                    // item, and then this page closes.
                    AppManager.getAppManager().finishActivity(AudioPlayActivity.class);
                    playSound(audioBean, false, false);
                    closeSelf();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker result is handled here; the loop takes the first selected path and
        // breaks, and an empty selection leaves choseImgPath unchanged.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {//图片选择
            for (String s : BGAPhotoPickerActivity.getSelectedPhotos(data)) {
                choseImgPath = s;
                GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), choseImgPath, ivChose);
                break;
            }
        }
    }

    /**
     * 修改图片
     */
    private void reChose() {
        // The picker opens only when both the camera and the storage permission are granted; a
        // partial grant gets the same refusal toast as a denial.
        XXPermissions.with(EditAudioActivity.this)
                .permission("android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // Photos taken with the camera are stored in this folder under the
                            // external storage root.
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            Intent photoPickerIntent = new MyBGAPhotoPickerActivity.IntentBuilder(EditAudioActivity.this)
                                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                                    .maxChooseCount(1) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                        } else {
                            ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                    }
                });
    }

    /**
     * Toggles on isPlaying; starting sends a single PLAYING_STATUS message, which handler then
     * re-posts to itself.
     */
    private void clickPlay() {
        if (player.isPlaying()) {
            LogUtil.e("播放条----------------pause--------暂停播放");
            player.pause();
            ivBigPlay.setVisibility(View.VISIBLE);
            imgPlay.setSelected(false);
            handler.removeMessages(PLAYING_STATUS);
        } else {
            ivBigPlay.setVisibility(View.GONE);
            tvWord.setVisibility(View.VISIBLE);
            imgPlay.setSelected(true);
            player.start();

            handler.sendEmptyMessage(PLAYING_STATUS);
        }
    }


    /**
     * Both parts are in seconds: the server duration is in milliseconds and is divided by 1000, so
     * a position of 65 and a duration of 180000 format 65 s against 180 s.
     */
    private String getDurationText(int duration) {
        LogUtil.e("音频发布---------------设置文字-------------duration:" + duration);
        return TimeUtils.secdsToDateFormat(duration) + "/" + TimeUtils.secdsToDateFormat(audioBean.getDuration() / 1000);
    }

    /**
     * The duration argument is not used; the bar is only reset to 0.
     */
    private void initSeekBar(int duration) {
        LogUtil.e("音频发布------音频播放----setCurProcess");
        seekBar.setProgress(0);
    }

    /**
     * Each PLAYING_STATUS runs runnablePlayer and queues another one 200 ms later, so the loop
     * runs until a removeMessages call stops it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYING_STATUS) {
                runOnUiThread(runnablePlayer);
                sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
            }

        }
    };

    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            // Reads the live position in milliseconds and shows it in whole seconds against the
            // total length.
            int currentPosition = player.getCurrentPosition();
            LogUtil.e("音频发布------音频播放-进度-----" + currentPosition);
            tvDuration.setText(getDurationText(currentPosition / 1000));
            // Position 0 leaves the bar alone; otherwise, for example, 45000 of 180000 ms gives
            // progress 25.
            if (currentPosition != 0) {
                int Progress = (int) ((double) currentPosition / (double) player.getDuration() * 100.0);
                LogUtil.e("音频发布------音频播放-进度-----Progress:" + Progress);
                seekBar.setProgress(Progress);
            }
        }
    };

    private void initPlayer() {
        player = new MediaPlayer();
        // Play buttons and the seek bar stay disabled until the source is prepared.
        imgPlay.setEnabled(false);
        ivBigPlay.setEnabled(false);
        seekBar.setEnabled(false);
        try {
            player.setDataSource(Url.BASE_FILE_URL + voice_path);
            // prepareAsync() returns at once. Duration and seeking are only valid once onPrepared
            // has run.
            player.prepareAsync();
            player.setOnPreparedListener(player -> {
                LogUtil.e("音频发布------音频播放-进度----onPrepared----" + player.getDuration());
                // Resets the bar to 0 and then enables the controls disabled above, so play and
                // seek cannot be used before preparation.
                initSeekBar(player.getDuration());
                imgPlay.setEnabled(true);
                ivBigPlay.setEnabled(true);
                seekBar.setEnabled(true);
            });
            // Returning false lets MediaPlayer go on to call the completion listener, which resets
            // the play controls.
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtil.e("音频发布------音频播放----onError:" + what);
                ToastUtils.makeToast("获取声波失败");
                return false;
            });
            player.setOnCompletionListener(player -> {
                LogUtil.e("音频发布------音频播放----onCompletion");
                // Completion stops the refresh loop and restores the paused look; the seek bar
                // keeps its last position.
                handler.removeMessages(PLAYING_STATUS);
                imgPlay.setSelected(false);
                tvWord.setVisibility(View.GONE);
                ivBigPlay.setVisibility(View.VISIBLE);

            });
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("音频发布------音频播放----e:" + e.getMessage());
            ToastUtils.makeToast("获取声波失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page pauses playback and stops the refresh loop, so nothing plays or updates
        // the views in the background.
        if (player != null && player.isPlaying()) {
            LogUtil.e("播放条----------------pause--------暂停播放");
            player.pause();
            ivBigPlay.setVisibility(View.VISIBLE);
            imgPlay.setSelected(false);
        }
        if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "transition_text" preference when the page is destroyed.
        SPUtils.getInstance().remove("transition_text", true);
        if (player != null) {
            // The player is released and nulled so the null checks in onPause and onDestroy skip
            // it afterwards.
            player.release();
            player = null;
        }
        if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
        }

    }
}
