/*
 * Base for screens that publish a recorded voice clip with a cover image, title, introduction and
 * optional album. initData reads the clip and cover paths from the launching intent. pushRecord
 * validates them and shows a progress dialog, then uploads through OSSClientInstance in a chain.
 * When type is 0 the compressed cover is uploaded first, completeImgListener stores its URL and
 * starts the audio upload, and completeAudioListener submits everything through pushModel. Any
 * other type uploads only the audio, so the submission carries whatever coverUrl already holds.
 * Subclasses must assign tvAddAlbum before an album result arrives, and may set type and duration
 * beforehand.
 */
package com.sollerix.listening.appui.activity.push;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.appui.model.TransformModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.allicloud.OSSClientInstance;
import com.sollerix.listening.widget.dialog.PusProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePushActivity extends BaseActivity {
    protected static final int SELECT_ALBUM_CODE = 9;


    protected PusProgressDialog progressDialog;
    /**
     * -1 means no album; setAlbumData sets it from the picker result, and it is sent as-is with
     * the submission.
     */
    protected int album_id = -1;


    protected PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;


    /**
     * 0 chains cover upload then audio; any other value skips the cover upload.
     */
    protected int type = 0;


    protected TextView tvAddAlbum;

    protected String coverUrl;
    protected String voice_path;
    protected String choseImgPath;

    protected int duration;

    protected PushModel pushModel;
    /**
     * Kept as fields because completeAudioListener runs later, after the asynchronous uploads, and
     * reads them from here.
     */
    String title;
    String introduction;

    @Override
    protected void initData() {
        // Both paths are read only when voice_path is present; otherwise they stay null and
        // pushRecord stops at its first check.
        if (getIntent().hasExtra("voice_path")) {
            voice_path = getIntent().getStringExtra("voice_path");
            choseImgPath = getIntent().getStringExtra("chose_img_path");
        }
        hideBackHome(true);
        pushModel = new PushModel();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ALBUM_CODE:
                    if (data == null) return;
                    // A result without album_id leaves the current selection and label untouched.
                    if (data.hasExtra("album_id")) {
                        setAlbumData(data);
                    }
                    break;
            }
        }
    }

    protected void setAlbumData(Intent data) {
        // A returned id of -1 takes the else branch and restores the grey "加入合集" label, clearing
        // any earlier selection.
        album_id = data.getIntExtra("album_id", -1);
        TextPaint paint = tvAddAlbum.getPaint();
        if (album_id != -1) {
            //选择了合集
            String album_title = data.getStringExtra("album_title");
            LogUtil.e("音频发布---录制完 发布页------------选合集返回--------album_title:" + album_title);
            tvAddAlbum.setText(album_title);
            tvAddAlbum.setTextColor(Color.parseColor("#FFE2638C"));
            paint.setFakeBoldText(true);
        } else {
            //加入合集
            tvAddAlbum.setText("加入合集");
            tvAddAlbum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_999999));
            paint.setFakeBoldText(false);
        }
        LogUtil.e("音频发布---录制完 发布页------------选合集返回--------album_id:" + album_id);
    }

    public void showEmojiFragment(FrameLayout frameLayout, ImageView imageView) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        frameLayout.setVisibility(View.VISIBLE);
        // The image view's selected state decides the action: selected shows the picker,
        // unselected hides it. The frame is made visible in both cases.
        if (imageView.isSelected()) {
            // The fragment is added to frame_layout_dialog on first use, and later calls only show
            // or hide that same instance.
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment(null);
                ft.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                ft.show(mPlazaSelectEmojiFragment);
            }
        } else {
            if (mPlazaSelectEmojiFragment != null) {
                ft.hide(mPlazaSelectEmojiFragment);
            }
        }
        ft.commit();
    }

    /**
     * First stage of the type-0 chain. Success stores the cover URL and immediately starts the
     * audio upload with completeAudioListener.
     */
    protected OnFilePushCompleteListener completeImgListener = new OnFilePushCompleteListener() {
        @Override
        public void onComplete(String remoteFiles) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传图片成功:" + remoteFiles);
            coverUrl = remoteFiles;
            OSSClientInstance.getInstance().pushFile(voice_path, false, completeAudioListener);
        }


        @Override
        public void progress(int percent) {
            LogUtil.e("音频发布----progress-----------发布声音--------oss上传------progress:" + percent);
            // Dialog updates are posted with runOnUiThread so they happen on the main thread
            // whatever thread reports progress.
            runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.setTitle("正在上传图片");
                    progressDialog.updateProgress(percent / 1);
                }

            });
        }

        @Override
        public void onError(String errInfo) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传失败msg:" + errInfo);
            // An image failure ends the chain: the audio is never uploaded and the dialog is
            // closed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeToast(errInfo);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    };

    OnFilePushCompleteListener completeAudioListener = new OnFilePushCompleteListener() {
        @Override
        public void onComplete(String remoteFiles) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传声音成功:" + remoteFiles);
            String audioUrl = remoteFiles;
            runOnUiThread(() -> {
                // Cover URL, audio URL, album, title, introduction and duration all come from
                // fields set before the uploads began.
                pushModel.pushRecordAili(coverUrl, audioUrl, album_id, title, introduction, duration,
                        s -> {
                            PraiseBean praiseBean = JsonUtil.parse((String) s, PraiseBean.class);
                            // The dialog closes before the result is checked, so it is gone after
                            // both success and failure.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // On success the screen records an analytics event, saves the returned
                            // data against the local clip path, posts four EventBus strings and
                            // then closes.
                            if (isSuccess(getApplicationContext(), praiseBean)) {

                                Map<String, String> mapEvent = new HashMap<>();
                                mapEvent.put("event_id", "1033");
                                mapEvent.put("event_name", "成功上传一个声波");
                                mapEvent.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                                mapEvent.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                                mapEvent.put("上传作品", introduction);
                                mapEvent.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                                MobclickAgent.onEvent(getApplicationContext(), "1033", JsonUtil.toJsonString(mapEvent));

                                TransformModel.getInstance(BaseApplication.getInstance())
                                        .saveFile(praiseBean.getData() + "", voice_path);
                                EventBus.getDefault().post("start_upload");
                                EventBus.getDefault().post("back_to_audio");
                                EventBus.getDefault().post("to_faxian");
                                EventBus.getDefault().post("DISCOVER_REFRESH_PUSH");

                                closeSelf();
                            } else
                                ToastUtils.makeToast("上传失败");
                        });
            });

        }

        @Override
        public void progress(int percent) {
            runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.setTitle("正在上传声波");
                    progressDialog.updateProgress(percent / 1);
                }
            });
        }

        @Override
        public void onError(String errInfo) {
            LogUtil.e("音频发布---------------发布声音--------oss上传------上传失败msg:" + errInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeToast(errInfo);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Each check below returns true when its value is missing, and the first missing value shows
     * its message and stops the publish. For example, a title of "  " trims to empty, shows
     * "请输入标题" and returns before any dialog or upload.
     */
    protected void pushRecord(String title, String introduction) {
        // The loading dialog is made non-cancelable for the duration of the publish.
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (checkParameters(voice_path, "录音文件没啦"))
            return;
        if (checkParameters(choseImgPath, "请选择封面图片"))
            return;
        if (checkParameters(title, "请输入标题"))
            return;
        if (checkParameters(introduction, "请输入简介"))
            return;

        // The progress dialog is created only after every check passes, so a rejected input never
        // leaves one on screen.
        progressDialog = new PusProgressDialog(BasePushActivity.this);
        progressDialog.show();

        // Stored before the uploads start so completeAudioListener can read them when the chain
        // finishes.
        this.title = title;
        this.introduction = introduction;

        if (type == 0) {
            // The cover is compressed before uploading, and the upload starts from the compressed
            // output path in the callback.
            FileUtil.compressImg(getApplicationContext(), choseImgPath, 100, new ICompressResultListener() {
                @Override
                public void onResult(String outPath) {
                    // The size uses integer division, so a 3,500,000-byte file logs as 3M.
                    LogUtil.e("本地音频上传------选择文件---------大小---图片：" + (new File(outPath).length() / 1024 / 1024) + "M");
                    LogUtil.e("音频发布---------------发布声音----------------------outPath=" + outPath);
                    OSSClientInstance instance = OSSClientInstance.getInstance();
                    // With no OSS client the publish is abandoned and the progress dialog closed.
                    if (instance == null) {
                        ToastUtils.makeToast("上传失败");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    instance.pushFile(outPath, true, completeImgListener);
                }
            });
        } else {
            OSSClientInstance.getInstance().pushFile(voice_path, false, completeAudioListener);
        }
    }


    /**
     * A true result means the value is missing, either null or only whitespace. In that case it
     * shows msg and dismisses the loading dialog so the caller can simply return.
     */
    protected boolean checkParameters(String text, String msg) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            ToastUtils.makeToast(msg);
            dismissLoading();
            return true;
        }
        return false;
    }
}
