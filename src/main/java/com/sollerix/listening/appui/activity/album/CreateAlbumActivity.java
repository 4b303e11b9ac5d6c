/*
 * Form for creating an album from a cover image, a title and an optional introduction. Tapping the
 * cover asks for camera and storage permission, opens the photo picker for one image and keeps its
 * path. Tapping the right-hand "创建" text checks the cover and the title, compresses the image, and
 * uploads it through OSSClientInstance. When the upload completes, it hands the title, the
 * introduction and the returned object string to PushModel.createAlbum together with this
 * activity.
 */
package com.sollerix.listening.appui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.allicloud.OSSClientInstance;
import com.sollerix.listening.widget.NiceImageView;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

//创建合集页面


public class CreateAlbumActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int RC_CHOOSE_PHOTO = 14;
    @BindView(R.id.iv_cover)
    NiceImageView mIvCover;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Created in initData and used only when an upload completes.
     */
    PushModel model;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Path of the picked cover. It stays null until a photo is chosen, and while it is null or
     * empty, creation is refused.
     */
    private String coverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_album);
        ButterKnife.bind(CreateAlbumActivity.this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(CreateAlbumActivity.this, 1);
        mTvTitle.setText("新建合集");
        addStatusBar(mStatusBar);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ff3557));
        mTvRight.setText("创建");
        model = new PushModel();
    }

    @OnClick({R.id.img_back, R.id.iv_cover, R.id.tv_right})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.iv_cover:
                choicePhotoWrapper();
                break;
            case R.id.tv_right:
                // The cover is checked before the title, so with both missing only the cover toast
                // is shown.
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.makeToast("请选择合集封面");
                    return;
                }
                if (TextUtils.isEmpty(edTitle.getText().toString())) {
                    ToastUtils.makeToast("请输入标题");
                    return;
                }
                showLoading();
                // The listener's coverPath parameter hides the field. It is the compressed file's
                // path, and that file is what gets uploaded; the picked original stays in the
                // field.
                FileUtil.compressImg(getApplicationContext(), coverPath, 100, new ICompressResultListener() {
                    @Override
                    public void onResult(String coverPath) {
                        OSSClientInstance instance = OSSClientInstance.getInstance();
                        // With no uploader instance, creation stops here and the loading dialog is
                        // closed.
                        if (instance == null) {
                            ToastUtils.makeToast("创建失败");
                            dismissLoading();
                            return;
                        }
                        instance.pushFile(coverPath, true, new OnFilePushCompleteListener() {
                            @Override
                            public void progress(int index) {
                            }

                            @Override
                            public void onComplete(String objectRequest) {
                                // Both upload callbacks post to the UI thread before touching
                                // views or toasts. Title and introduction are read at this point,
                                // so edits made during the upload are what get sent.
                                runOnUiThread(() -> {
                                    model.createAlbum(edTitle.getText().toString(), edContent.getText().toString(),
                                            objectRequest, CreateAlbumActivity.this);
                                });
                            }

                            @Override
                            public void onError(String message) {
                                runOnUiThread(() -> {
                                    ToastUtils.makeToast(message);
                                    // On failure the uploader's message is shown and loading ends,
                                    // leaving the form filled in for another try.
                                    dismissLoading();
                                });
                            }
                        });
                    }
                });
                break;
        }
    }

    private void choicePhotoWrapper() {
        // 调用BGAPhotoPicker
        XXPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Both permissions must be granted. A partial grant takes the else branch
                        // and shows the same toast as a denial.
                        if (all) {
                            /***   只有获取所有权限的时候 再打开相机的操作**/
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            Intent photoPickerIntent = new MyBGAPhotoPickerActivity.IntentBuilder(CreateAlbumActivity.this)
                                    .cameraFileDir(takePhotoDir) // 照相图片存放的目录
                                    .maxChooseCount(1) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            // The chosen image comes back through onActivityResult under
                            // RC_CHOOSE_PHOTO.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves coverPath untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CHOOSE_PHOTO) {
                // 图库选图
                List<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                // Only the first path is used, and the picker allows just one. An empty list
                // leaves the earlier cover in place.
                for (String s : selectedPhotos) {
                    coverPath = s;
                    GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), coverPath, mIvCover);
                    break;
                }
            }
        }
    }

    /**
     * Posts the title and introduction as a multipart form to addAudioAlbum, and an empty title
     * stops it with a toast. No cover is part of this request.
     */
    private void createAlbum() {
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.makeToast("请输入合集名");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("introduction", content);
        MultipartBody requestBody = builder.build();

        OkGo.<String>post("https://api.app.example/api/v1/audio/addAudioAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("音频发布-------创建合集--------response：" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        isSuccess(getApplicationContext(), resultVo);
                        // The screen closes whenever a response reaches onSuccess, after isSuccess
                        // has handled the parsed result. onError only logs, and the screen stays
                        // open.
                        closeSelf();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("音频发布-------创建合集--------response：" + response.body());
                    }
                });
    }

}
