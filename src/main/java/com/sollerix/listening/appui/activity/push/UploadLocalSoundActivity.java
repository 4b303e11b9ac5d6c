/*
 * Lets the user pick a sound file from the system file picker, check that it is audio within a
 * size limit, and play it back beside a grid of device images, one of which must be chosen before
 * moving on. initData opens the picker first and starts a background image query. onActivityResult
 * then either builds the MediaPlayer or closes the screen. While audio plays, a Handler reposts
 * itself every 200 ms to refresh the time text, seek bar and caption from the player position.
 * Pausing, completion, onPause and onDestroy remove those messages to stop the loop. The next
 * button hands the voice path, chosen image path and duration to PushLocalSoundActivity and closes
 * this screen.
 */
package com.sollerix.listening.appui.activity.push;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.umcrash.UMCrash;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PushRecyclerViewPicAdapter;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.ImageItem;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.nui.SpeechFlashRecognizer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MediaFileUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements ISendTextListener so SpeechFlashRecognizer.process can report its response back
 * through send.
 */
public class UploadLocalSoundActivity extends BaseActivity implements ISendTextListener {
    @BindView(R.id.iv_chose)
    ImageView ivChose;
    @BindView(R.id.iv_big_play)
    ImageView ivBigPlay;
    @BindView(R.id.iv_play)
    ImageView imgPlay;
    @BindView(R.id.tv_duration_text)
    TextView tvDuration;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    private PushRecyclerViewPicAdapter adapter;
    /**
     * Filled together with urlList on the UI thread by getThumbnail, so both hold the same paths
     * in the same order and adapter positions index into either.
     */
    public List<ImageItem> images = new ArrayList<>();
    public ArrayList<String> urlList = new ArrayList<>();
    /**
     * Filesystem path of the picked audio; reset to null when the pick is rejected.
     */
    private String voice_path;
    private SpeechFlashRecognizer mRecognizer;

    private static final int REQUEST_SELECT_FILE_CODE = 15;
    private static final int PLAYING_STATUS = 14;

    private MediaPlayer player;
    /**
     * Formatted total length, set once in the prepared listener and appended by getDurationText
     * after every elapsed time.
     */
    private String maxDuration;
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private String choseImgPath;
    /**
     * Adapter position of the single selected image, or -1 before any selection, so at most one
     * item is marked selected.
     */
    private int curSelectIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_local_sound);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideBackHome(true);
        Utils.setBigImgHeight(ivChose, getWindow());
        // The loading indicator stays up until onActivityResult handles the picker result.
        showLoading();
        toSelectLocalSoundFile();
        mRecognizer = new SpeechFlashRecognizer(this);
        // Clears any stored "transition_text" value before a new upload session begins.
        SPUtils.getInstance().remove("transition_text", true);
        initAdapter();

        // Posts the plain string "PAUSE_PLAY" on the default EventBus to any subscribers of String
        // events.
        EventBus.getDefault().post("PAUSE_PLAY");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the pause branch of clickPlay, so a paused screen resumes with the play buttons
        // shown and no polling running.
        if (player != null && player.isPlaying()) {
            player.pause();
            ivBigPlay.setVisibility(View.VISIBLE);
            imgPlay.setSelected(false);
            if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
                handler.removeMessages(PLAYING_STATUS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the player and dropping queued PLAYING_STATUS messages together
        // stops the polling loop, which reads player position on each tick.
        if (player != null) {
            player.release();
            player = null;
        }
        if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Relies on adapter already being built by initAdapter inside initData. The old item is
        // deselected and refreshed with a payload before the new one is marked, so only one cell
        // shows the selected state.
        adapter.setOnSelectPicListener(index -> {
            if (curSelectIndex != -1) {
                images.get(curSelectIndex).setSelected(false);
                adapter.notifyItemChanged(curSelectIndex, false);
            }
            curSelectIndex = index;
            images.get(curSelectIndex).setSelected(true);
            choseImgPath = images.get(curSelectIndex).getPath();
            GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), choseImgPath, ivChose);
            adapter.notifyItemChanged(curSelectIndex, true);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is treated as a percentage of the duration in milliseconds. For
                // example, a duration of 200000 and progress 25 give v = 50000 ms, and the time
                // text shows 50 seconds over maxDuration.
                int progress = seekBar.getProgress();
                int duration = player.getDuration();
                LogUtil.e("音频发布 发布页-------------拖动----------------" + progress + "-----duration:" + duration);
                double v = duration * (progress * 1.0 / 100);
                LogUtil.e("音频发布 发布页-------------拖动----------------播放调到：" + (int) v);
                tvDuration.setText(getDurationText((int) v / 1000));
                player.seekTo((int) v);
                seekBar.setProgress(progress);
                // Dragging always leaves the audio playing: a paused player is started from the
                // new position.
                if (!player.isPlaying()) {
                    clickPlay();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }


    /**
     * Builds the path list for PhotoPreviewActivity. When allImgPathList holds at least 3000
     * entries, it is filled from urlList and cut to a window of up to 100 paths around
     * currentPosition, and the position is rebased for that window. Otherwise the whole urlList is
     * previewed with the position unchanged.
     */
    private void preImg(int currentPosition) {
        List<String> showImgPathList = new ArrayList<>();
        List<String> allImgPathList = new ArrayList<>();
        LogUtil.e("预览图片-----------size:" + allImgPathList.size());
        LogUtil.e("预览图片-----------currentPosition:" + currentPosition);

        if (allImgPathList.size() >= 3000) {
            allImgPathList.addAll(urlList);
            if (currentPosition <= 50) {
                showImgPathList.addAll(allImgPathList.subList(0, 100));
            } else {
                int size = allImgPathList.size();
                int endIndex = currentPosition + 50;
                if (size > endIndex) {
                    showImgPathList.addAll(allImgPathList.subList(currentPosition - 50, currentPosition + 50));
                } else {
                    showImgPathList.addAll(allImgPathList.subList(currentPosition - 50, allImgPathList.size()));
                }
                currentPosition = 51;
            }
        } else {
            showImgPathList.addAll(urlList);
        }

        LogUtil.e("当前预览的图片路径集合----------" + urlList.size());
        Intent preview = new PhotoPreviewActivity.IntentBuilder(getApplicationContext())
                .previewPhotos(showImgPathList)
                .currentPosition(currentPosition)
                .isFromTakePhoto(false)
                .build();
        startActivity(preview);
    }

    @OnClick({R.id.iv_close, R.id.iv_play, R.id.tv_next, R.id.iv_big_play})
    public void onViewClicked(@NotNull View view) {
        // ClickUtils.isFastDoubleClick drops taps that come too quickly after the previous one.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.iv_big_play:
                clickPlay();
                break;
            case R.id.iv_close:
                closeSelf();
                break;
            case R.id.tv_next:
                // Moving on requires an image; without one the user gets a toast and stays here.
                if (TextUtils.isEmpty(choseImgPath)) {
                    ToastUtils.makeToast("请选择一张图片");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("voice_path", voice_path);
                bundle.putString("chose_img_path", choseImgPath);
                // The duration is in milliseconds, read from the player prepared in initPlayer.
                bundle.putInt("duration", player.getDuration());
                openActivity(PushLocalSoundActivity.class, bundle);
                closeSelf();
                break;
        }
    }

    /**
     * Toggles playback. Starting sends the first PLAYING_STATUS message, which begins the 200 ms
     * refresh loop. Pausing removes it, which is the only way the loop ends short of completion or
     * teardown.
     */
    private void clickPlay() {
        LogUtil.e("音频发布 发布页--------------------" + voice_path);
        if (player.isPlaying()) {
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
     * Accepts any MIME type; whether the file is audio is checked afterwards in
     * getSoundFileResult.
     */
    private void toSelectLocalSoundFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
    }

    /**
     * A three-column grid with a white divider of 6. getThumbnail is called last so that adapter
     * exists before its UI-thread update arrives.
     */
    private void initAdapter() {
        adapter = new PushRecyclerViewPicAdapter(R.layout.item_push_local_pic, images);
        rvPic.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        rvPic.setLayoutManager(manager);
        rvPic.addItemDecoration(DataServer.getDivider(getApplicationContext(), 6, R.color.color_white));
        getThumbnail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, hides the loading indicator
        // and closes the screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FILE_CODE:
                    getSoundFileResult(resultCode, data);
                    break;
            }
        } else {
            dismissLoading();
            closeSelf();
        }
    }

    /**
     * Every branch except a successful initPlayer ends in closeSelf. That covers missing data, a
     * null Uri, an unresolvable path, a non-audio file, or a file over the size limit.
     */
    private void getSoundFileResult(int resultCode, Intent data) {
        if (data == null) {
            closeSelf();
            return;
        }
        dismissLoading();
        Uri result = resultCode == RESULT_OK ? data.getData() : null;
        if (result == null) {
            UMCrash.generateCustomLog("上传作品-----获取文件---result == null", "upload");
            closeSelf();
            return;
        }
        // FileUtil.getPath turns the content Uri into a path string, which
        // MediaPlayer.setDataSource later takes.
        voice_path = FileUtil.getPath(this, result);
        LogUtil.e("本地音频上传------选择文件---------voice_path：" + voice_path);
        if (TextUtils.isEmpty(voice_path)) {
            ToastUtils.makeToast("文件获取失败");
            UMCrash.generateCustomLog("文件获取失败:" + voice_path, "upload");
            voice_path = null;
        } else {
            // isVideo holds the result of the audio-type check; true means the file passed as
            // audio.
            boolean isVideo = MediaFileUtil.isAudioFileType(voice_path);
            if (isVideo) {
                boolean checkSize = MyConfig.checkSize(voice_path);
                if (checkSize) {
                    initPlayer();
                    return;
                } else {
                    ToastUtils.makeToast("文件大小不能超过100M");
                    voice_path = null;
                    UMCrash.generateCustomLog("文件大小不能超过100M-选择文件", "upload");
                }
            } else {
                ToastUtils.makeToast("文件不是音频类型");
                UMCrash.generateCustomLog("文件不是音频类型:" + voice_path, "upload");
            }
        }
        closeSelf();
    }

    /**
     * Runs the recognizer off the main thread; its result comes back through send.
     */
    private void getTransitionText() {
        LogUtil.e("本地音频上传------选择文件---------getTransitionText");
        new Thread(() -> {
            if (mRecognizer != null) {
                mRecognizer.process(voice_path, UploadLocalSoundActivity.this);
            }
        }).start();
    }

    /**
     * Hops to the UI thread because callers may run on a worker thread, then shows the message and
     * closes the screen.
     */
    private void toastMsg(String msg) {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtils.makeToast(msg);
            closeSelf();
        });
    }


    /**
     * The recognizer callback only logs the response.
     */
    @Override
    public void send(String response) {
        LogUtil.e("音频转文字---本地音频上传-------response-----：" + response);
    }


    /**
     * Created without a Looper argument, so it uses the main looper of the thread building the
     * activity. Each PLAYING_STATUS message refreshes the UI once and schedules the next one 200
     * ms later, so the loop runs until removeMessages is called.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYING_STATUS) {
                runOnUiThread(runnablePlayer);
                Message message = handler.obtainMessage(PLAYING_STATUS);
                sendMessageDelayed(message, 200);
            }
        }
    };


    private Runnable runnablePlayer = new Runnable() {

        @Override
        public void run() {
            // Called about every 200 ms during playback. The elapsed time text shows whole
            // seconds, for example 61500 ms shown as 61 seconds.
            int currentPosition = player.getCurrentPosition();
            LogUtil.e("音频发布------音频播放-进度-----" + currentPosition);
            tvDuration.setText(getDurationText(currentPosition / 1000));
            setWord(currentPosition);
            // Progress is the position as a percentage of the duration, truncated. For example,
            // 30000 of 120000 ms gives 25. It is skipped at position 0.
            if (currentPosition != 0) {
                int progress = (int) ((currentPosition / ((double) player.getDuration())) * 100);
                LogUtil.e("音频发布------音频播放-进度-----Progress:" + progress);
                seekBar.setProgress(progress);
            }

        }
    };

    /**
     * Scans the recognition segments in order for the first one whose half-open range begin_time
     * <= curDuration < end_time contains the position. The caption text is only rewritten when it
     * differs. If no segment matches, the current caption is left as it is.
     */
    private void setWord(long curDuration) {
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return;
        }
        LogUtil.e("音频发布------设置文字----curDuration:" + curDuration);
        for (int i = 0; i < resultDataBeanList.size(); i++) {
            long startDuration = resultDataBeanList.get(i).getBegin_time();
            long endDuration = resultDataBeanList.get(i).getEnd_time();
            if (curDuration >= startDuration && curDuration < endDuration) {
                tvWord.setVisibility(View.VISIBLE);
                String word = tvWord.getText().toString();
                String text = resultDataBeanList.get(i).getText();
                LogUtil.e("音频发布------设置文字----curDuration:" + curDuration + "-----------text" + word);
                if (!word.equals(text)) {
                    tvWord.setText(text);
                }
                break;
            }
        }
    }

    /**
     * p is in seconds, not milliseconds.
     */
    @NotNull
    private String getDurationText(int p) {
        LogUtil.e("音频发布---------------设置文字-------------duration:" + p);
        return TimeUtils.secdsToDateFormat(p)
                + "/" + maxDuration;
    }


    /**
     * Resets the seek bar to the start when a new file has been prepared.
     */
    private void initSeekBar(int duration) {
        LogUtil.e("音频发布------音频播放----setCurProcess");
        seekBar.setProgress(0);
    }


    /**
     * prepare() is synchronous, so a file that cannot be read fails here with an IOException,
     * which shows a toast and closes the screen.
     */
    private void initPlayer() {
        player = new MediaPlayer();
        try {
            player.setDataSource(voice_path);
            player.prepare();
            player.setOnPreparedListener(mediaPlayer -> {
                LogUtil.e("音频发布------音频播放-进度----onPrepared----" + player.getDuration());
                if (TextUtils.isEmpty(maxDuration)) {
                    maxDuration = TimeUtils.secdsToDateFormat(player.getDuration() / 1000);
                    LogUtil.e("音频发布----------maxDuration: " + maxDuration);
                    tvDuration.setText(getDurationText(0));
                    initSeekBar(player.getDuration());
                }
            });

            player.setOnInfoListener((mediaPlayer, what, extra) -> {
                LogUtil.e("音频发布------音频播放----what：" + what + "-----" + extra);
                return false;
            });

            player.setOnTimedTextListener((mediaPlayer, timedText) -> {
                LogUtil.e("音频发布------音频播放----onTimedText:" + timedText.getText());
            });

            // On completion the polling loop is stopped and the controls return to their idle
            // state, with the caption hidden.
            player.setOnCompletionListener(mediaPlayer -> {
                LogUtil.e("音频发布------音频播放----onCompletion");
                handler.removeMessages(PLAYING_STATUS);
                imgPlay.setSelected(false);
                tvWord.setVisibility(View.GONE);
                ivBigPlay.setVisibility(View.VISIBLE);
            });
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("音频发布------音频播放----e:" + e.getMessage());
            Toast.makeText(this, "文件读取失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
            closeSelf();
        }
    }

    /**
     * 查询本地图片
     */
    private void getThumbnail() {
        // Queries the file path column of external images, newest modified first, on a worker
        // thread. Results go into local lists, and only the UI thread appends them to images and
        // urlList before refreshing the adapter.
        new Thread(() -> {
            ContentResolver cr = getContentResolver();
            //用于从数据库查询的列
            String columns[] = new String[]{MediaStore.Images.Media.DATA};
            //降序
            String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            //当前图像存储在的位置
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = cr.query(uri, columns, "", null, order);
            List<ImageItem> loadedImages = new ArrayList<>();
            List<String> loadedUrls = new ArrayList<>();
            // An empty cursor skips the loop, leaving the grid empty.
            if (cursor.moveToFirst()) {
                int colindex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);//返回名称为_data列的索引值
                do {
                    String absolutePath = cursor.getString(colindex);
                    loadedImages.add(new ImageItem(absolutePath));
                    loadedUrls.add(absolutePath);
                } while (cursor.moveToNext());
            }
            cursor.close();
            runOnUiThread(() -> {
                LogUtil.e("发布图片---本地图片--------runOnUiThread");
                images.addAll(loadedImages);
                urlList.addAll(loadedUrls);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

}
