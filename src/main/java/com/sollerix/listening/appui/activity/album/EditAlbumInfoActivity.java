/*
 * Edits an existing album's title, introduction and cover. handleIntent reads the album's id,
 * cover, title and introduction from the launching intent, and setViewData shows them. Tapping the
 * cover asks for camera and storage permission and opens a picker. onActivityResult stores the
 * first picked path in coverPath. Save checks that the title is filled, shows loading and disables
 * the button. If coverPath is set, it compresses and uploads that image and passes the returned
 * URL to pushEdit; otherwise it passes the old album_cover. pushEdit calls PushModel.updateAlbum
 * and, on a non-null result, posts the new values on EventBus and closes.
 */
package com.sollerix.listening.appui.activity.album;

import android.Manifest;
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
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑合集
 */
public class EditAlbumInfoActivity extends BaseActivity {
    /**
     * Links the picker launch in choicePhotoWrapper to the check in onActivityResult; both places
     * must use this same value.
     */
    private static final int RC_CHOOSE_PHOTO = 14;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_cover)
    NiceImageView mIvCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    /**
     * 封面地址
     */
    private String coverPath;
    /**
     * Created in initData; pushEdit depends on it being non-null, so it relies on initData having
     * run.
     */
    private PushModel model;
    private int album_id;
    /**
     * album_cover is appended to Url.BASE_FILE_URL for display. It is sent back unchanged as the
     * cover when no new photo was picked.
     */
    private String album_cover;
    private String album_title;
    private String album_introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_album_info);
        // Binding must follow setContentView, since the view lookups search the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);//状态栏图标颜色
        mTvTitle.setText("编辑合集");
        addStatusBar(mStatusBar);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ff3557));
        mTvRight.setText("保存");
        // handleIntent writes into the bound views, so it needs the binding done first.
        handleIntent();
        model = new PushModel();
    }

    /**
     * 处理页面传参内容
     */
    private void handleIntent() {
        Intent intent = getIntent();
        // A missing extra yields 0 as the album id.
        album_id = intent.getIntExtra("album_id", 0);
        album_cover = intent.getStringExtra("album_cover");
        album_title = intent.getStringExtra("album_title");
        album_introduction = intent.getStringExtra("album_introduction");
        setViewData();
    }

    private void setViewData() {
        GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), Url.BASE_FILE_URL + album_cover, mIvCover);
        // A null or empty title leaves the field showing whatever the layout holds; the
        // introduction is handled the same way.
        if (!TextUtils.isEmpty(album_title)) {
            edTitle.setText(album_title);
        }
        if (!TextUtils.isEmpty(album_introduction)) {
            edContent.setText(album_introduction);
        }
    }

    @OnClick({R.id.img_back, R.id.iv_cover, R.id.tv_right})
    public void onViewClicked(View view) {
        // Repeat taps that ClickUtils reports as too fast are dropped before any branch runs. This
        // is on top of the debouncing listener attached by the view binding.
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
                //保存编辑
                if (TextUtils.isEmpty(edTitle.getText().toString())) {
                    ToastUtils.makeToast("请输入标题");
                    return;
                }
                showLoading();
                // The button stays disabled while compression, upload and update are in flight, so
                // a second save cannot start. The OSS-null branch, upload onError and pushEdit's
                // callback each re-enable it.
                mTvRight.setEnabled(false);
                // A picked photo goes through compress, upload and then pushEdit with the remote
                // URL. With no new photo, the existing cover string is reused.
                if (!TextUtils.isEmpty(coverPath)) {
                    FileUtil.compressImg(getApplicationContext(), coverPath, 100, new ICompressResultListener() {
                        @Override
                        public void onResult(String compressImgPath) {
                            OSSClientInstance inst = OSSClientInstance.getInstance();
                            // If no OSS client is available, the save is abandoned and the loading
                            // state and button are restored.
                            if (null == inst) {
                                ToastUtils.makeToast("创建失败");
                                mTvRight.setEnabled(true);
                                dismissLoading();
                                return;
                            }
                            inst.pushFile(compressImgPath, true, new OnFilePushCompleteListener() {
                                @Override
                                public void progress(int progress) {

                                }

                                @Override
                                public void onError(String errorMsg) {
                                    // runOnUiThread posts the toast and view changes to the main
                                    // thread, or runs them at once if already on it.
                                    runOnUiThread(() -> {
                                        ToastUtils.makeToast(errorMsg);
                                        dismissLoading();
                                        mTvRight.setEnabled(true);
                                    });

                                }

                                @Override
                                public void onComplete(String remoteUrl) {
                                    // pushEdit reads the EditTexts and toggles views, so it is
                                    // routed to the main thread as well.
                                    runOnUiThread(() -> pushEdit(remoteUrl));
                                }
                            });
                        }
                    });
                } else {
                    pushEdit(album_cover);
                }
                break;
            default:
        }
    }

    /**
     * 编辑上传
     */
    final void pushEdit(String cover) {
        // Title and introduction are read again at send time, so the values sent are those shown
        // when the upload finished. Any non-null resultVo is treated as success.
        model.updateAlbum(album_id, edTitle.getText().toString(), edContent.getText().toString(), cover, resultVo -> {
            if (resultVo != null) {
                //本地模拟修改
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.DISCOVER_TYPE);
                eventBusBean.setTarget(EventType.EDIT_ALBUM_NOTIFY);
                AlbumDataBean.AlbumBean albumModel = new AlbumDataBean.AlbumBean();
                albumModel.setId(album_id);
                albumModel.setTitle(edTitle.getText().toString());
                albumModel.setIntroduction(edContent.getText().toString());
                albumModel.setCover(cover);
                eventBusBean.setObject(albumModel);
                EventBus.getDefault().post(eventBusBean);
                closeSelf();
            }
            // Runs for both outcomes. On a null result the screen stays open with the button
            // enabled, so the user can retry.
            dismissLoading();
            mTvRight.setEnabled(true);
        });
    }

    private void choicePhotoWrapper() {
        // Both permissions are requested together, and the picker opens only when all of them are
        // granted.
        XXPermissions.with(EditAlbumInfoActivity.this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Photos taken with the camera are stored in this folder under the
                            // external storage root.
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            //图片选择
                            MyBGAPhotoPickerActivity.IntentBuilder builder = new MyBGAPhotoPickerActivity.IntentBuilder(EditAlbumInfoActivity.this)
                                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                                    .maxChooseCount(1) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false); // 滚动列表时是否暂停加载图片
                            // The result comes back to onActivityResult under RC_CHOOSE_PHOTO.
                            Intent intent = builder.build();
                            startActivityForResult(intent, RC_CHOOSE_PHOTO);
                        } else {
                            // A partial grant, where isAll is false, ends here with no picker.
                            ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean isNever) {
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves coverPath and the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            //获取选择图片
            List<String> mList = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // The loop breaks after its first pass, so only the first path is used. For example,
            // ["/a.jpg", "/b.jpg"] sets coverPath to "/a.jpg". An empty list keeps the previous
            // coverPath.
            for (String path : mList) {
                coverPath = path;
                GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), coverPath, mIvCover);
                break;
            }
        }
    }

    /**
     * 创建合集
     */
    private void createAlbum() {
        String name = edTitle.getText().toString();
        String content = edContent.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.makeToast("请输入合集名");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.addFormDataPart("title", name).addFormDataPart("introduction", content).build();
        OkGo.<String>post("https://api.example/api/v1/audio/addAudioAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(multipartBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("音频发布-------创建合集--------response：" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        isSuccess(getApplicationContext(), resultVo);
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
