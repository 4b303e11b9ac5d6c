/*
 * Drives a popup for publishing an audio work. The user either picks an audio file through the
 * system chooser or records one in a separate screen, then adds a cover image and a title, and all
 * three go out in one multipart POST. The picker, preview and recorder are all launched through
 * the host activity, so their results reach this class only when the host forwards them to
 * onActivityResult, which fills voicePath and switches the dialog from its empty state to its
 * upload state. voicePath, curDuration and the shared player tie the steps together: setWaves
 * loads the audio to read its length, playSound previews it, and uploadSound reads both back when
 * sending.
 */
package com.sollerix.listening.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.flyco.roundview.RoundLinearLayout;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity;
import com.sollerix.listening.appui.activity.system.RecordSoundActivity;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.CacheUtil;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MediaFileUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own delegate for the cover grid, so add, preview, delete and reorder actions in the
 * grid come back to the four callbacks below.
 */
public class UploadWorkDialog implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Request codes for the host's startActivityForResult calls. With 0x000f being 15, all three
     * stay distinct from each other and from the literal 25 used for recording, which lets
     * onActivityResult tell the results apart.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int RC_CHOOSE_PHOTO = 14;
    private static final int REQUEST_SELECT_FILE_CODE = 0x000f;
    private Dialog dialog;
    private BaseActivity activity;

    private MediaPlayerModel mediaPlayerModel;
    /**
     * Path of the chosen or recorded audio. Empty or null means no audio is loaded; checkSize,
     * setWaves, playSound and uploadSound all read it.
     */
    private String voicePath;
    private TextView tvSoundSize;
    private TextView tvCancel;
    private TextView recordTv;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private RelativeLayout mInputSizeRl;
    private View mWavesRootLl;
    private TextView mWavesTv;
    private ImageView mWavesIv;
    private EditText inputEdit;
    private RoundLinearLayout loadingView;
    private ISubmitHistoryListener listener;
    private TextView uploadTv;

    public UploadWorkDialog(BaseActivity mActivity, ISubmitHistoryListener listener) {
        this.activity = mActivity;
        this.listener = listener;
        // Back can cancel the dialog, but a tap outside it does not.
        dialog = new Dialog(activity, R.style.style_clock);
        View view = View.inflate(activity, R.layout.dialog_upload_sound, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the screen width and the height wraps its content, e.g. a
        // 1080-pixel-wide display gives an 864-pixel dialog.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // One player per dialog, shared by preview and duration reading; dismiss releases it.
        mediaPlayerModel = new MediaPlayerModel(this.activity);
        loadingView = view.findViewById(R.id.rll_loading);
        tvCancel = view.findViewById(R.id.tv_cancel);
        mInputSizeRl = view.findViewById(R.id.rl_input_size);
        inputEdit = view.findViewById(R.id.ed_input);
        tvSoundSize = view.findViewById(R.id.tv_file_size);
        uploadTv = view.findViewById(R.id.tv_upload);
        recordTv = view.findViewById(R.id.tv_record);
        mPhotosSnpl = view.findViewById(R.id.snpl_moment_add_photos);
        mWavesRootLl = view.findViewById(R.id.ll_waves_root);
        mWavesTv = view.findViewById(R.id.tv_waves);
        mWavesIv = view.findViewById(R.id.iv_waves);
        mPhotosSnpl.setDelegate(this);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dismiss());
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(view1 -> activity.openActivity(DjGuideActivity.class));
        view.findViewById(R.id.ll_waves).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
            }
        });
        // Returns the dialog to its empty state: clears the audio path and the cover list, hides
        // the upload-state views and restores the chooser label. The player is reset so a later
        // file can be given a fresh source.
        view.findViewById(R.id.tv_cancel_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                voicePath = "";
                mPhotosSnpl.removeAllViews();
                mPhotosSnpl.setData(new ArrayList<>());
                tvCancel.setVisibility(View.GONE);
                recordTv.setVisibility(View.VISIBLE);
                mInputSizeRl.setVisibility(View.GONE);
                mPhotosSnpl.setVisibility(View.GONE);
                mWavesRootLl.setVisibility(View.GONE);
                uploadTv.setText("选择文件");
                if (mediaPlayerModel.isPlaying()) {
                    mediaPlayerModel.stopPlay();
                }
                mediaPlayerModel.getPlayer().reset();
            }
        });
        view.findViewById(R.id.tv_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies a fixed address string to the clipboard through copyText, which also
                // shows a confirmation toast.
                copyText("http://portal.example/#/dashboard", activity.getApplicationContext());
            }
        });


        uploadTv.setOnClickListener(view1 -> {
            // Visibility of the cover grid is the mode switch. GONE means no audio is loaded yet,
            // so the button opens the system chooser for any openable file type; the audio-type
            // check happens later in onActivityResult.
            if (mPhotosSnpl.getVisibility() == View.GONE) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
            } else {
                // Validation runs in the order cover, title, size; the first failure shows a toast
                // and returns without sending anything.
                if (mPhotosSnpl.getData().size() == 0) {
                    ToastUtils.makeToast("请选择封面");
                    return;
                }
                String title = inputEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.makeToast("请输入标题");
                    return;
                }
                // The size is checked again here, right before sending.
                boolean checkSize = checkSize();
                if (checkSize) {
                    // The button is disabled and the loading view shown before compression starts.
                    // Both are restored only in uploadSound's callbacks, which keeps a second tap
                    // from starting a parallel upload.
                    uploadTv.setEnabled(false);
                    loadingView.setVisibility(View.VISIBLE);
                    // Only the first cover in the grid is compressed. The callback receives the
                    // path of the compressed image, which becomes the cover part of the upload.
                    FileUtil.compressImg(activity, mPhotosSnpl.getData().get(0), 100, new ICompressResultListener() {
                        @Override
                        public void onResult(String s) {
                            LogUtil.e("发布------push----------图片压缩-----------------------------------outPath:" + s + "----" + CacheUtil.getFormatSize(new File(s).length()));
                            uploadSound(s);
                        }
                    });
                } else {
                    ToastUtils.makeToast("文件大小不能超过5M");
                    return;
                }
            }

        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                requestPermissions();
            }
        });
    }

    /**
     * Toggles the preview: stops it if playing, otherwise plays voicePath with the wave listener
     * driving the icon.
     */
    private void playSound() {
        if (mediaPlayerModel.isPlaying()) {
            mediaPlayerModel.stopPlay();
        } else {
            mediaPlayerModel.startPlay(voicePath, iWavesLoopListener);
        }

    }

    /**
     * Duration in milliseconds as reported by the player. setWaves sets it, and both the seconds
     * label and the uploaded duration are derived from it.
     */
    private int curDuration;
    /**
     * Animates the wave icon during preview. loopWaves uses id as an index into
     * PlazaAdapter.loopImg, so ids must stay within that array; stopLoop restores the first frame.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int id) {
            LogUtil.e("播放-------PlazaVoiceModel-------loopWaves：");
            mWavesIv.setImageResource(PlazaAdapter.loopImg[id]);
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            mWavesIv.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
        }
    };

    /**
     * Returns true when the audio is under 5 MiB and, as a side effect, writes the formatted size
     * into tvSoundSize, which the upload-failure event later reads. The limit is 5 * 1024 * 1024 =
     * 5,242,880 bytes and is exclusive: a file of exactly 5,242,880 bytes is refused, while one of
     * 5,242,879 passes. The log divides by 1024 twice in integer math, so 3,500,000 bytes logs as
     * 3.
     */
    private boolean checkSize() {
        long length = new File(voicePath).length();
        LogUtil.e("上传作品--------声音大小-------" + (length / 1024 / 1024));
        if (length >= 1024 * 1024 * 5) {
            return false;
        } else {
            tvSoundSize.setText(CacheUtil.getFormatSize(length));
            return true;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The player is stopped if it is playing, and released on every dismissal.
        if (mediaPlayerModel != null) {
            if (mediaPlayerModel.isPlaying()) {
                mediaPlayerModel.stopPlay();
            }
            mediaPlayerModel.release();
        }
        dialog.dismiss();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the tapped cover with the whole current list as both previewed and
        // selected. The edited selection comes back under RC_PHOTO_PREVIEW and replaces the grid
        // data.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(activity)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(true) // 是否是拍完照后跳转过来
                .build();
        activity.startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped cover by its position in the grid.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Reordering only writes a log line here.
        LogUtil.e("选择本地图片---------------");
    }

    /**
     * Camera and storage must both be granted (isAll); otherwise a toast is shown. The picker may
     * choose only the slots still free, e.g. with a maximum of 9 and 3 already chosen it allows 6.
     * Taken photos go to a BGAPhotoPickerTakePhoto folder at the external storage root.
     */
    private void choicePhotoWrapper() {
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            Intent photoPickerIntent = new MyBGAPhotoPickerActivity.IntentBuilder(activity)
                                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
                                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            activity.startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                        } else {
                            ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                    }
                });
    }

    /**
     * Must be called by the host activity with every result it receives, because every launch here
     * goes through activity.startActivityForResult. Any result code other than RESULT_OK is
     * ignored for all four request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_CHOOSE_PHOTO:
                    // Appends the newly picked photos to the ones already in the grid.
                    mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    for (String s : mPhotosSnpl.getData()) {
                        LogUtil.e("选择本地图片---------------" + s);
                    }
                    break;
                case RC_PHOTO_PREVIEW:
                    // Replaces the grid with whatever the preview left selected.
                    mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    break;
                case REQUEST_SELECT_FILE_CODE:
                    // A chooser result without an Intent is dropped before any state changes.
                    if (data == null) {
                        return;
                    }
                    Uri result;
                    if (resultCode != Activity.RESULT_OK) {
                        result = null;
                    } else {
                        result = data.getData();
                    }
                    if (result != null) {
                        // The player is reset only if an earlier audio had been loaded, so that
                        // setWaves can set the new source.
                        if (!TextUtils.isEmpty(voicePath)) {
                            mediaPlayerModel.getPlayer().reset();
                        }
                        // Resolves the returned Uri to a file path. An empty result shows a toast,
                        // clears voicePath and records a crash-log entry.
                        voicePath = FileUtil.getPath(activity, result);
                        LogUtil.e("上传作品---------------获取文件---------" + voicePath + "----" + MediaFileUtil.isAudioFileType(voicePath));
                        if (TextUtils.isEmpty(voicePath)) {
                            ToastUtils.makeToast("文件获取失败");
                            voicePath = null;
                            UMCrash.generateCustomLog("文件获取失败:" + voicePath, "upload");
                            return;
                        }
                        // The audio-type check comes first, then the size check. Only when both
                        // pass does the dialog switch to its upload state and load the duration;
                        // an oversized file clears voicePath.
                        if (MediaFileUtil.isAudioFileType(voicePath)) {//音频文件类型
                            boolean checkSize = checkSize();
                            if (checkSize) {
                                tvCancel.setVisibility(View.VISIBLE);
                                uploadTv.setText("上传作品");
                                recordTv.setVisibility(View.GONE);
                                mInputSizeRl.setVisibility(View.VISIBLE);
                                mPhotosSnpl.setVisibility(View.VISIBLE);
                                mWavesRootLl.setVisibility(View.VISIBLE);
                                setWaves();
                            } else {
                                ToastUtils.makeToast("文件大小不能超过5M");
                                UMCrash.generateCustomLog("文件大小不能超过5M-选择文件", "upload");
                                voicePath = null;
                            }


                        } else {//无效文件
                            // A non-audio file only produces a toast and a log entry; the views
                            // stay as they were.
                            ToastUtils.makeToast("文件不是音频类型");
                            UMCrash.generateCustomLog("文件不是音频类型:" + voicePath, "upload");
                        }

                    } else {
                        UMCrash.generateCustomLog("上传作品-----获取文件---result == null", "upload");
                    }
                    break;

                // 25 is the request code requestPermissions uses for the recording screen, and the
                // recorded path arrives in the voicePath extra. Unlike the file branch, there is
                // no audio-type check, and the title field is cleared.
                case 25://录制返回
                    if (data == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(voicePath)) {
                        mediaPlayerModel.getPlayer().reset();
                    }
                    LogUtil.e("上传作品---------------录制返回---------" + voicePath);
                    voicePath = data.getStringExtra("voicePath");
                    boolean checkSize = checkSize();
                    if (checkSize) {
                        tvCancel.setVisibility(View.VISIBLE);
                        recordTv.setVisibility(View.GONE);
                        mInputSizeRl.setVisibility(View.VISIBLE);
                        mPhotosSnpl.setVisibility(View.VISIBLE);
                        mWavesRootLl.setVisibility(View.VISIBLE);
                        inputEdit.setText("");
                        uploadTv.setText("上传作品");
                        setWaves();
                    } else {
                        ToastUtils.makeToast("文件大小不能超过5M");
                        UMCrash.generateCustomLog("文件大小不能超过5M--录制", "upload");
                        voicePath = null;
                    }

                    break;
            }
        }

    }

    /**
     * Loads voicePath into the player and prepares it synchronously to read its length; the label
     * shows whole seconds, e.g. 65,400 ms shows as 65s. Any failure while setting the source,
     * preparing or reading the duration returns the views to the empty state, with a toast and a
     * crash-log entry.
     */
    private void setWaves() {
        try {
            mediaPlayerModel.getPlayer().setDataSource(voicePath);
            mediaPlayerModel.getPlayer().prepare();
            curDuration = mediaPlayerModel.getPlayer().getDuration();
            mWavesTv.setText(curDuration / 1000 + "s");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("上传作品-------------------------------------------------------onError---:" + e.getMessage());
            ToastUtils.makeToast("读取音频失败");
            tvCancel.setVisibility(View.GONE);
            recordTv.setVisibility(View.VISIBLE);
            mInputSizeRl.setVisibility(View.GONE);
            mPhotosSnpl.setVisibility(View.GONE);
            mWavesRootLl.setVisibility(View.GONE);
            uploadTv.setText("选择文件");
            UMCrash.generateCustomLog(e, voicePath);
        }


    }

    /**
     * 复制内容到剪切板
     */
    public static void copyText(String content, Context context) {
        // Static, so it needs only a Context. The clip gets no label and replaces the current
        // primary clip, then a short toast confirms.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds and sends the upload; it is called from the compression callback with the compressed
     * cover path. The form has two parts both named file, cover first and audio second, followed
     * by the title, an empty content and a duration. The duration is curDuration in whole seconds
     * passed through TimeUtils.secdsToDateFormat.
     */
    final void uploadSound(String imagePath) {
        LogUtil.e("上传作品-----------------------------------------voicePath=" + voicePath);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        File file = new File(voicePath);//作品
        String duration = TimeUtils.secdsToDateFormat(curDuration / 1000);
        File imgFile = new File(imagePath);//封面
        LogUtil.e("上传作品-----------------------------------------img=" + imagePath);
        // The cover and audio parts are both sent with the multipart/octet-stream media type.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), imgFile);//image 为封面
        builder.addFormDataPart("file", imgFile.getName(), imageBody);
        LogUtil.e("上传作品-----------------------------------------duration=" + duration);
        RequestBody voiceBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);//作品
        //调用MultipartBody.Builder的addFormDataPart()方法添加RequestBody
        builder.addFormDataPart("file", file.getName(), voiceBody);
        builder.addFormDataPart("title", inputEdit.getText().toString());
        builder.addFormDataPart("content", "");
        builder.addFormDataPart("duration", duration);
        MultipartBody multipartBody = builder.build();//构造请求体

        // A POST with a devices header set to ANDROID; the callbacks run on completion and restore
        // the button and loading view.
        OkGo.<String>post("https://upload.example/api/v1/sound/uploadUserSound")
                .headers("devices", "ANDROID")
                .upRequestBody(multipartBody)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("上传作品----------------------------------------------------------onSuccess---:" + response.body());

                        // A body that JsonUtil cannot parse counts as failure. It shows a toast
                        // and sends analytics event 1036 with the file name and the size text that
                        // checkSize wrote, then restores the button and loading view.
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (resultVo == null) {

                            ToastUtils.makeToast("上传失败");
                            Map<String, String> parmaMap = new HashMap<>();
                            parmaMap.put("event_id", "1036");
                            parmaMap.put("event_name", "作品上传失败");
                            parmaMap.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                            parmaMap.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                            parmaMap.put("作品名", file.getName());
                            parmaMap.put("作品大小", tvSoundSize.getText().toString());
                            String nowTime = TimeUtils.DateCurTime(System.currentTimeMillis());
                            parmaMap.put("ts", nowTime);
                            MobclickAgent.onEvent(activity.getApplicationContext(), "1036", JsonUtil.toJsonString(parmaMap));
                            uploadTv.setEnabled(true);
                            loadingView.setVisibility(View.GONE);
                            return;
                        }


                        // activity.isSuccess judges the parsed result. On success, event 1033 is
                        // sent, an upload_success string is posted on the default EventBus, the
                        // listener is told, and the dialog is dismissed, which also releases the
                        // player. A false result only logs the server message.
                        boolean success = activity.isSuccess(activity.getApplicationContext(), resultVo);
                        if (success) {
                            Map<String, String> parmaMap = new HashMap<>();
                            parmaMap.put("event_id", "1033");
                            parmaMap.put("event_name", "成功上传一个作品");
                            parmaMap.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                            parmaMap.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                            parmaMap.put("上传作品", file.getName());
                            String nowTime = TimeUtils.DateCurTime(System.currentTimeMillis());
                            parmaMap.put("ts", nowTime);
                            MobclickAgent.onEvent(activity.getApplicationContext(), "1033", JsonUtil.toJsonString(parmaMap));
                            EventBus.getDefault().post("upload_success");

                            listener.submitPlayHistorySuccess();
                            dismiss();
                        } else {
                            LogUtil.e("上传作品----------------------------------------------------------onSuccess---上传失败:" + resultVo.getMessage());
                        }
                        // Runs after both a success and a non-success result, so the button is
                        // re-enabled after any parsed response.
                        uploadTv.setEnabled(true);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP error shows a toast and restores the button and
                        // loading view, just as a failed parse does.
                        super.onError(response);
                        LogUtil.e("上传作品-------------------------------------------------------onError---:" + response.body());
                        ToastUtils.makeToast("上传失败");
                        uploadTv.setEnabled(true);
                        loadingView.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Storage and audio recording must both be granted. The recording screen then opens with
     * request code 25, and its result carries the recorded file path back to onActivityResult.
     */
    private void requestPermissions() {


        XXPermissions.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            activity.startActivityForResult(new Intent(activity, RecordSoundActivity.class), 25);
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
}
