/*
 * Publishes a recorded audio clip. The launching intent supplies the audio path, the cover and the
 * duration, and the user can also pick an album. On submit the screen validates the inputs and
 * uploads the files through OSSClientInstance. A local cover (type 0) is compressed and uploaded
 * first, and its listener then starts the audio upload; a cover already on the server (type 1)
 * goes straight to the audio upload. Once the audio is stored, PushModel creates the record, and
 * the returned id is used to post the transcript saved in SPUtils. Title, introduction, coverUrl
 * and the progress dialog are fields because the asynchronous listeners read them after pushRecord
 * returns.
 */
package com.sollerix.listening.appui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.appui.model.TransformModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.allicloud.OSSClientInstance;
import com.sollerix.listening.widget.dialog.PusProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RecordPushActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_introduction)
    EditText edIntroduction;
    @BindView(R.id.tv_add_album)
    TextView tvAddAlbum;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    /**
     * Either a local file path or a server-relative path containing "background_image". coverUrl
     * holds the full URL in the second case, or the uploaded URL once a local cover has been
     * pushed.
     */
    String coverPath;
    String coverUrl;
    private String audio_path;
    /**
     * Request code matched in onActivityResult; album_id stays -1 until an album is picked, and -1
     * means no album.
     */
    protected static final int SELECT_ALBUM_CODE = 9;
    protected int album_id = -1;
    PushModel pushModel;
    protected PusProgressDialog progressDialog;
    /**
     * Copied here in pushRecord so completeAudioListener can send them when the upload finishes on
     * its own schedule.
     */
    String title, introduction;
    /**
     * Chooses the upload path in pushRecord and which cover value completeAudioListener sends.
     */
    protected int type = 0;   //0-本地图片  1-热门图片

    /**
     * Read from the intent with a default of 0 and passed unchanged to pushRecordAili.
     */
    int duration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_push);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);

        // Null if the extra is missing; checkParameters later catches a null audio path or cover
        // before any upload starts.
        audio_path = getIntent().getStringExtra("audio_url");
        coverPath = getIntent().getStringExtra("cover");
        duration = getIntent().getIntExtra("duration", 0);
        mTvTitle.setText("发布声波");
        pushModel = new PushModel();
        initCover();
    }

    private void initCover() {
        if (!TextUtils.isEmpty(coverPath)) {
            // A path like "background_image/x.jpg" already lives on the server, so it is prefixed
            // with BASE_FILE_URL for display and type becomes 1. Any other non-empty path is
            // loaded as a local file with type 0.
            if (coverPath.contains("background_image")) {
                type = 1;
                coverUrl = Url.BASE_FILE_URL + coverPath;
                GlideUtils.loadRoundImgWithGrayHolderNoDefault(4, coverUrl, ivCover);
            } else {
                type = 0;
                GlideUtils.loadRoundImgWithGrayHolderNoDefault(4, coverPath, ivCover);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_add_album, R.id.tv_push, R.id.iv_cover})
    public void onViewClicked(View view) {

        // Drops a second tap that arrives too soon, so one press cannot start two uploads.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }

        switch (view.getId()) {
            case R.id.img_back:
            // Tapping the cover takes the same branch as the back button and closes the screen.
            case R.id.iv_cover:
                closeSelf();
                break;
            case R.id.tv_add_album:
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                // Passes the current selection so the album screen can show it; the choice comes
                // back through onActivityResult under SELECT_ALBUM_CODE.
                intent.putExtra("album_id", album_id);
                startActivityForResult(intent, SELECT_ALBUM_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_push:
                String title = edTitle.getText().toString();
                String introduction = edIntroduction.getText().toString();
                pushRecord(title, introduction);
                break;
        }
    }

    protected void pushRecord(String title, String introduction) {//发布录制语音

        // The loading dialog is made non-cancelable before validation starts.
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        // Checks run in this order and the first failure shows its own toast and stops, so only
        // one message appears per tap.
        if (checkParameters(audio_path, "录音文件没啦")) return;

        if (checkParameters(coverPath, "请选择封面图片")) return;
        if (checkParameters(title, "请输入标题")) return;
        if (checkParameters(introduction, "请输入简介")) return;

        this.title = title;
        this.introduction = introduction;

        // A fresh dialog on each submit; the listeners only ever touch the one held in this field.
        progressDialog = new PusProgressDialog(this);
        progressDialog.show();

        if (type == 0) {
            // The local cover is compressed first, and the upload starts from the compressed
            // output path handed to onResult.
            FileUtil.compressImg(getApplicationContext(), coverPath, 100, new ICompressResultListener() {
                @Override
                public void onResult(String outPath) {
                    // Integer division by 1024*1024 rounds down, so a 700 KB image logs as 0M.
                    LogUtil.e("本地音频上传------选择文件---------大小---图片：" + (new File(outPath).length() / (1024 * 1024)) + "M");
                    LogUtil.e("音频发布---------------发布声音----------------------outPath=" + outPath);
                    OSSClientInstance instance = OSSClientInstance.getInstance();
                    // Without a client there is nothing to upload to, so the dialog is dismissed
                    // here; otherwise it would stay on screen.
                    if (instance == null) {
                        ToastUtils.makeToast("上传失败");
                        if (progressDialog != null) progressDialog.dismiss();
                        return;
                    }
                    instance.pushFile(outPath, true, completeImgListener);
                }
            });
        } else {
            // For a server cover, coverUrl was already set by initCover and only the audio needs
            // uploading. pushFile is called with true for the cover and false for the audio.
            OSSClientInstance.getInstance().
                    pushFile(audio_path, false, completeAudioListener);
        }
    }

    /**
     * Stores the uploaded cover URL and then starts the audio upload, so for type 0 the audio
     * always follows a successful cover upload. Progress and error work is posted with
     * runOnUiThread so dialog and toast changes happen on the main thread.
     */
    protected OnFilePushCompleteListener completeImgListener = new OnFilePushCompleteListener() {
        @Override
        public void onComplete(String url) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传图片成功:" + url);
            // Must be set before the audio upload starts, because completeAudioListener sends
            // coverUrl for type 0.
            coverUrl = url;
            OSSClientInstance.getInstance().
                    pushFile(audio_path, false, completeAudioListener);
        }

        @Override
        public void progress(int progress) {
            LogUtil.e("音频发布----progress-----------发布声音--------oss上传------progress:" + progress);
            runOnUiThread(() -> {
                if (progressDialog != null) {
                    // The title is set on every update, so the dialog shows which file is
                    // uploading.
                    progressDialog.setTitle("正在上传图片");
                    progressDialog.updateProgress(progress);
                }
            });
        }

        @Override
        public void onError(String msg) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传失败msg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed cover upload ends the publish; the audio is not uploaded.
                    ToastUtils.makeToast(msg);
                    if (progressDialog != null) progressDialog.dismiss();
                }
            });
        }
    };

    /**
     * Once the audio URL is known, creates the record on the main thread. On success it closes the
     * recording and preview screens and hands the new record id to pushSoundText. The progress
     * dialog stays open until pushSoundText's callback dismisses it.
     */
    private OnFilePushCompleteListener completeAudioListener = new OnFilePushCompleteListener() {
        @Override
        public void onComplete(String url) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传声音成功:" + url);
            runOnUiThread(() -> pushModel.pushRecordAili(
                    type == 1 ? coverPath : coverUrl, url, album_id,
                    title, introduction, duration, response -> {
                        PraiseBean praiseBean = JsonUtil.parse((String) response, PraiseBean.class);
                        boolean isSuccess = isSuccess(getApplicationContext(), praiseBean);
                        if (isSuccess) {
                            AppManager.getAppManager().finishActivity(RecordAudioActivity.class);
                            AppManager.getAppManager().finishActivity(RecordPreviewActivity.class);
                            // The id returned in the response's data becomes the id for the
                            // transcript update.
                            pushSoundText(String.valueOf(praiseBean.getData()));

                        } else {
                            // On failure the dialog is closed and the user sees a generic failure
                            // toast; the screen stays open so they can try again.
                            if (progressDialog != null) progressDialog.dismiss();
                            ToastUtils.makeToast("上传失败");
                        }
                    }));
        }

        @Override
        public void progress(int progress) {
            runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.setTitle("正在上传声波");
                    progressDialog.updateProgress(progress);
                }
            });
        }

        @Override
        public void onError(String msg) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传失败msg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeToast(msg);
                    if (progressDialog != null) progressDialog.dismiss();
                }
            });
        }
    };

    /**
     * Posts the transcript saved under "transition_text" as JSON {id, sound_text} with a "devices:
     * ANDROID" header. Whether the server accepts it, rejects it or the request fails, the publish
     * is completed. A rejected or failed update is queued through laterUploadText.
     */
    final void pushSoundText(String id) {
        LogUtil.e("音频发布---------------发布声音--------字幕后台上传---------上传字幕");
        String transitionText = SPUtils.getInstance().getString("transition_text");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sound_text", transitionText);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/audio/updateAudioText")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (progressDialog != null) progressDialog.dismiss();
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        LogUtil.e("音频发布---------------发布声音--------字幕后台上传---------上传字幕：" + response.body());
                        // A reply that is not a success queues the transcript for later;
                        // completePublish still runs after this block.
                        if (!isSuccess(BaseApplication.getInstance(), resultVo)) {
                            LogUtil.e("音频发布---------------发布声音--------字幕后台上传---------上传失败:" + resultVo.getMessage());
                            laterUploadText(id);
                        }
                        completePublish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (progressDialog != null) progressDialog.dismiss();
                        LogUtil.e("音频发布---------------发布声音--------字幕后台上传---------上传失败：" + response.message());
                        // The record already exists, so the transcript is queued and the publish
                        // completes as on success.
                        laterUploadText(id);
                        completePublish();
                    }
                });
    }

    /**
     * Clears the stored transcript so the next recording starts without it, then notifies
     * listeners through three EventBus string events and closes the screen.
     */
    private void completePublish() {
        SPUtils.getInstance().remove("transition_text", true);
        ToastUtils.makeToast("发布成功");
        LogUtil.e("onRefresh--------DISCOVER_REFRESH--------+刷新");
        // These three events are posted just before this screen closes.
        EventBus.getDefault().post("back_to_audio");
        EventBus.getDefault().post("to_faxian");
        EventBus.getDefault().post("DISCOVER_REFRESH_PUSH");
        closeSelf();
    }

    /**
     * Records the record id against the local audio path in TransformModel, then posts
     * "start_upload" for whichever subscriber retries the transcript.
     */
    private void laterUploadText(String fileId) {
        TransformModel localModel = TransformModel.getInstance(BaseApplication.getInstance());
        localModel.saveFile("" + fileId, audio_path);
        EventBus.getDefault().post("start_upload");
    }

    /**
     * Returns true when the value is missing, so callers return on true. Null, empty and
     * whitespace-only input such as "  " all fail, show msg and dismiss the loading dialog.
     */
    protected boolean checkParameters(String edtext, String msg) {
        LogUtil.e("检查-------------------------------------checkParameters:" + edtext + "------------msg:" + msg);
        if (edtext == null || TextUtils.isEmpty(edtext.trim())) {
            LogUtil.e("检查------------------------------");
            ToastUtils.makeToast(RecordPushActivity.this, msg);
            dismissLoading();
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing, so the earlier album choice
        // stays.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case SELECT_ALBUM_CODE:
                    // Without the extra, the current album_id is kept rather than reset to -1.
                    if (data.hasExtra("album_id")) {
                        setAlbumData(data);
                    }
                    break;
            }
        }
    }


    /**
     * A result of -1 resets the label to the default grey text at normal weight. Any other id
     * shows the album title in dark bold text, and that id is sent with the record.
     */
    protected void setAlbumData(Intent data) {
        album_id = data.getIntExtra("album_id", -1);
        TextPaint paint = tvAddAlbum.getPaint();
        if (album_id != -1) {
            String album_title = data.getStringExtra("album_title");
            LogUtil.e("音频发布---录制完 发布页------------选合集返回--------album_title:" + album_title);
            tvAddAlbum.setText(album_title);
            tvAddAlbum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            paint.setFakeBoldText(true);
        } else {
            tvAddAlbum.setText("加入合集");
            tvAddAlbum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_999999));
            paint.setFakeBoldText(false);
        }
        LogUtil.e("音频发布---录制完 发布页------------选合集返回--------album_id:" + album_id);
    }

}
