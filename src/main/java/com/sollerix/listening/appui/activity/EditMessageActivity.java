/*
 * Loads the current nickname, signature and avatar from the starting intent, and keeps a live
 * character counter under the signature box. Saving sends the trimmed text as JSON and closes the
 * page on success. Tapping the avatar row asks for camera and storage permissions, then opens a
 * one-photo picker. The chosen file is uploaded as multipart, and the returned avatar is shown in
 * place while the page stays open. Both requests are tagged with the activity, hide the loading
 * dialog on success and on error, and broadcast the refresh event only when the response passes
 * isSuccess.
 */
package com.sollerix.listening.appui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserIconBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料：昵称、签名（extras nick_name、describe、user_icon），ll_msg 选图更换头像，tv_right 保存。
 * 头像或资料更新成功后发送 "refresh_user_msg"。
 */
public class EditMessageActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so that only results from the photo picker are
     * handled.
     */
    private static final int RC_CHOOSE_PHOTO = 15;
    /**
     * Used only as the denominator of the counter text.
     */
    private static final int MAX_DES = 180;

    View mStatusBar;
    ImageView mImgBack;
    TextView mTvTitle;
    TextView mTvRight;
    ImageView mImgMore;
    ImageView mImgSearch;
    RelativeLayout mRlTab;
    RelativeLayout mRlBg;
    CircleImageView mImgIcon;
    EditText mEdDes;
    EditText mEdName;
    TextView mTvMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("编辑资料");
        mTvRight.setText("保存");
        mEdName.setText(getIntent().getStringExtra("nick_name"));
        mEdDes.setText(getIntent().getStringExtra("describe"));
        // Seeds the counter from the prefilled signature, because the watcher only fires on later
        // edits; for example, a 12-character signature shows "12/180".
        mTvMax.setText(mEdDes.getText().length() + "/" + MAX_DES);
        GlideUtils.loadNormalImgWithGrayHolder(this, getIntent().getStringExtra("user_icon"), mImgIcon);
    }

    @Override
    protected void setListener() {
        mEdDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including deletions, so the count always matches the current
                // length of s.
                mTvMax.setText(s.length() + "/" + MAX_DES);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; any id not listed here is ignored.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_right:
                // Trimming means a name of only spaces becomes empty and is rejected below, before
                // any request is sent.
                String name = mEdName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.makeToast("昵称不能为空");
                    return;
                }
                // The signature is trimmed but may be empty; only the nickname is required.
                updateUserMsg(name, mEdDes.getText().toString().trim());
                break;
            case R.id.ll_msg:
                choosePhoto();
                break;
        }
    }

    private void choosePhoto() {
        // Both permissions are requested together, because the picker can either take a new photo
        // or choose one from the gallery.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The picker opens only when every requested permission was granted; a
                        // partial grant shows the same refusal toast as a denial.
                        if (all) {
                            // Photos taken with the camera are written to this folder under the
                            // root of external storage.
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            // The limit of one photo means onActivityResult reads at most one
                            // path.
                            Intent intent = new MyBGAPhotoPickerActivity.IntentBuilder(EditMessageActivity.this)
                                    .cameraFileDir(takePhotoDir)
                                    .maxChooseCount(1)
                                    .selectedPhotos(null)
                                    .pauseOnScroll(false)
                                    .build();
                            startActivityForResult(intent, RC_CHOOSE_PHOTO);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result for another request code is ignored, so the current
        // avatar stays.
        if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // Guards against an OK result with no selection, then uploads only the first path.
            if (!photos.isEmpty()) {
                updateUserIcon(new File(photos.get(0)));
            }
        }
    }

    private void updateUserMsg(String nickname, String signature) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("signature", signature);
        // The body is a JSON object with the keys nickname and signature, sent with an
        // application/json content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/user/update")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("编辑资料--------保存----" + response.body());
                        // The dialog is hidden before parsing, so it closes even when the response
                        // reports failure.
                        dismissLoading();
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(EditMessageActivity.this, resultVo)) {
                            EventBus.getDefault().post("refresh_user_msg");
                            // The page closes only after the refresh event is posted, so listeners
                            // get the event even though this page is gone.
                            closeSelf();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    private void updateUserIcon(File file) {
        // The file is streamed as the form part named "file", with its own file name as the
        // filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/user/updateUserAvatar")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("编辑资料--------更新头像----" + response.body());
                        dismissLoading();
                        UserIconBean bean = JsonUtil.parse(response.body(), UserIconBean.class);
                        if (isSuccess(EditMessageActivity.this, bean)) {
                            // The response data is the avatar image loaded here, so the new icon
                            // shows without reopening the page.
                            GlideUtils.loadNormalImgWithGrayHolder(EditMessageActivity.this, bean.getData(), mImgIcon);
                            EventBus.getDefault().post("refresh_user_msg");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }
}
