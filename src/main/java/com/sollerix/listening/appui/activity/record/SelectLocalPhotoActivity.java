/*
 * Shows local photos in a three-column grid, sends the tapped photo to MyUCrop for cropping, and
 * on success posts the cropped path through MyConfig.sendEventBusBean and finishes. The grid first
 * shows the EXTRA_SELECTED_PHOTOS list from the intent; onStart then runs a BGALoadPhotoTask whose
 * onPostExecute replaces it with one folder's photos. The title and arrow open
 * SelectCoverFolderPop, whose selection calls reloadPhotos with a folder index. mLoadPhotoTask
 * marks a load in flight and is shared by onStart, both task callbacks and onDestroy, while
 * outFile carries the crop target from startCropActivity to the eventBus callback.
 */
package com.sollerix.listening.appui.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAGridDivider;
import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener;
import cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel;
import cn.bingoogolapple.photopicker.util.BGAAsyncTask;
import cn.bingoogolapple.photopicker.util.BGALoadPhotoTask;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SelectCoverPhotoAdapter;
import com.sollerix.listening.appui.activity.record.util.MyUCrop;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:选择封面
 */
public class SelectLocalPhotoActivity extends BaseActivity implements BGAAsyncTask.Callback<ArrayList<BGAPhotoFolderModel>> {

    private SelectCoverPhotoAdapter mPicAdapter;//图片列表
    @BindView(R.id.rv)
    RecyclerView mContentRv;
    @BindView(R.id.tv_photo_picker_title)
    TextView mTitleTv;
    @BindView(R.id.iv_photo_picker_arrow)
    ImageView mArrowIv;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Created lazily on the first folder-list open and reused afterwards, so its current position
     * survives later reloads.
     */
    private SelectCoverFolderPop mPhotoFolderPw; //弹出框选择
    /**
     * Non-null only while a folder load is running; onPostExecute, onTaskCancelled and
     * cancelLoadPhotoTask reset it.
     */
    private BGALoadPhotoTask mLoadPhotoTask;
    private boolean mTakePhotoEnabled;


    /**
     * Null until the first load finishes, so folder actions check it before use.
     */
    private ArrayList<BGAPhotoFolderModel> mPhotoFolderModels;
    private BGAPhotoFolderModel mCurrentPhotoFolderModel;




    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    /**
     * Number of grid columns.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Bundle key under which the adapter's current path list is saved and restored.
     */
    private static final String STATE_SELECTED_PHOTOS = "STATE_SELECTED_PHOTOS";
    private BGAPhotoHelper mPhotoHelper;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selelct_local_photo);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so crop notifications reach eventBus only
        // while the screen exists.
        EventBus.getDefault().register(this);
        //设置状态栏字体
        StatusBarUtils.StatusBarLightMode(this, 1);
        processLogic(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();

        // Starts empty; processLogic, onPostExecute and reloadPhotos supply data through
        // setNewData.
        mPicAdapter = new SelectCoverPhotoAdapter(R.layout.item_select_cover, new ArrayList<>());
        mContentRv.setAdapter(mPicAdapter);
        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Extra guard against rapid repeat taps, so one tap opens at most one crop screen.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                handleClickSelectFlagIv(position);
            }
        });

        // 根据参数决定滚动时是否暂停加载图片
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            // Only added when the caller passes EXTRA_PAUSE_ON_SCROLL as true; the default is
            // false.
            mContentRv.addOnScrollListener(new BGARVOnScrollListener(this));
        }
    }

    /**
     * 业务逻辑
     */
    protected void processLogic(Bundle savedInstanceState) {

        //拍照文件的目录
        File takePhotoDir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        // Without EXTRA_CAMERA_FILE_DIR, mPhotoHelper stays null and that null is what the
        // instance-state helpers receive.
        if (takePhotoDir != null) {
            mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        mContentRv.setLayoutManager(layoutManager);
        mContentRv.addItemDecoration(BGAGridDivider.newInstanceWithSpaceRes(R.dimen.dp_2));


        // May be null if the caller sent no list; this content is replaced once the folder load
        // completes.
        ArrayList<String> selectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);

        //界面传递过来的值
        mContentRv.setAdapter(mPicAdapter);
        mPicAdapter.setNewData(selectedPhotos);

    }

    /**
     * 异步加载图片文件夹列表
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Skips starting a second load while one is still running; after a load finishes the field
        // is null again, so every later onStart reloads the folders.
        if (mLoadPhotoTask != null) {
            return;
        }
        showLoading();
        //启用加载本地图片文件夹
        mLoadPhotoTask = new BGALoadPhotoTask(this, this, mTakePhotoEnabled).perform();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
        // The adapter data is saved so onRestoreInstanceState can put the same paths back without
        // waiting for a new load.
        outState.putStringArrayList(STATE_SELECTED_PHOTOS, (ArrayList<String>) mPicAdapter.getData());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
        mPicAdapter.setNewData(savedInstanceState.getStringArrayList(STATE_SELECTED_PHOTOS));
    }

    /**
     * 处理点击选中按钮事件
     * 进行裁剪
     */
    private void handleClickSelectFlagIv(int position) {

        // The adapter holds plain file paths, so the item is used directly as the crop source.
        String avatarPath = mPicAdapter.getItem(position);
        LogUtil.e("选择图片-----------本地图片------选择："+avatarPath);
        startCropActivity(avatarPath);
    }

    /**
     * Set by startCropActivity and read by eventBus to report where the cropped image went.
     */
    private File outFile;


    /**
     * 剪裁图片
     */
    public void startCropActivity(String path) {//收到相册返回的原图片
        File srcFile = new File(path);//原文件
        // Keeps the source file name inside the app's external cut_cover directory, e.g. a source
        // path ending in a.jpg gives cut_cover/a.jpg, so picking two photos with the same name
        // targets the same output file.
        outFile = new File(getExternalFilesDir("cut_cover"), srcFile.getName());//裁剪后的文件
        LogUtil.e("选择图片-------------------IOException:" + outFile.getPath());

        MyUCrop.of(path, outFile.getAbsolutePath())//传入裁剪图片的地址与输出地址
                .start(this);
    }


    /**
     * 被通知
     */
    @Subscribe
    public void eventBus(String path) {
        // Only the exact string "cut_cover_success" triggers the report; every other String event
        // is ignored.
        if (path.equals("cut_cover_success")) {
            LogUtil.e("选择图片---------------裁剪完成----eventBus:cut_cover_success");
            LogUtil.e("选择图片---------------裁剪完成----outFile:" + outFile.getAbsolutePath());

            // The event subtype depends on a per-user preference: with user id 42 the key read is
            // "isRecording42", and true selects RECORD_AUDIO_CORP_COMPLETE, while false or absent
            // selects UPLOAD_LOCAL_AUDIO_CORP_COMPLETE.
            MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE,
                    SPUtils.getInstance().getBoolean("isRecording" + MyConfig.getMyUserId(), false) ? EventType.RECORD_AUDIO_CORP_COMPLETE : EventType.UPLOAD_LOCAL_AUDIO_CORP_COMPLETE,
                    outFile.getAbsolutePath());
            SelectLocalPhotoActivity.this.finish();
        }
    }


    /**
     * 处理剪切成功的返回值
     */
    private void handleCropResult(Intent result) {
        // Reads the output Uri from the crop result intent and resolves it to a file path with
        // FileUtil before deciding which event to post.
        Uri resultUri = MyUCrop.getOutput(result);
        String runPath = FileUtil.getPath(getApplicationContext(), resultUri);

        LogUtil.e("选择图片-------------------处理剪切成功的返回值:" + resultUri);
        LogUtil.e("选择图片-------------------path:" + runPath);

        // A null output Uri means nothing can be reported, so the user gets a toast and the screen
        // stays open.
        if (resultUri != null) {
            MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE,
                    SPUtils.getInstance().getBoolean("isRecording" + MyConfig.getMyUserId(), false) ? EventType.RECORD_AUDIO_CORP_COMPLETE : EventType.UPLOAD_LOCAL_AUDIO_CORP_COMPLETE,
                    runPath);
            SelectLocalPhotoActivity.this.finish();
        } else {
            ToastUtils.makeToast("无法剪切选择图片");
        }
    }

    /**
     * 处理剪切失败的返回值
     */
    private void handleCropError(Intent result) {
        // Takes the failure from the crop result intent and shows its message, or a generic toast
        // when no error object is present.
        final Throwable cropError = MyUCrop.getError(result);
        LogUtil.e("选择图片-------------------处理剪切失败的返回值:" + cropError.getMessage());
        if (cropError != null) {
            ToastUtils.makeToast(cropError.getMessage());
        } else {
            ToastUtils.makeToast("无法剪切选择图片");
        }
    }


    /**
     * 关闭前，通过intent返回数据
     */
    private void returnSelectedPhotos(String selectedPhoto) {
        // Returns one chosen path to the caller under the EXTRA_SELECTED_PHOTOS key with RESULT_OK
        // and closes the screen.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_PHOTOS, selectedPhoto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 监听异步加载图片文件夹列表
     * 异步返回的结果
     */
    @Override
    public void onPostExecute(ArrayList<BGAPhotoFolderModel> photoFolderModels) {
        // Clearing mLoadPhotoTask here lets the next onStart start a fresh load.
        dismissLoading();
        mLoadPhotoTask = null;

        mPhotoFolderModels = photoFolderModels;
        // Keeps the folder chosen in the popup across reloads, and uses index 0 when the popup has
        // never been opened.
        reloadPhotos(mPhotoFolderPw == null ? 0 : mPhotoFolderPw.getCurrentPosition());
    }

    /**
     * 重新加载图片
     *
     * @param position 位置
     */
    private void reloadPhotos(int position) {
        // Indexes past the end are ignored and the grid keeps its current content, e.g. position 3
        // with three folders changes nothing.
        if (position < mPhotoFolderModels.size()) {
            //获取最新的本地图片
            mCurrentPhotoFolderModel = mPhotoFolderModels.get(position);

            if (mTitleTv != null) {
                // The folder named "所有图片" is shown with the title "最近项目"; any other folder shows
                // its own name.
                if (mCurrentPhotoFolderModel.name.equals("所有图片")) {
                    mTitleTv.setText("最近项目");
                } else {
                    mTitleTv.setText(mCurrentPhotoFolderModel.name);
                }

            }

            mPicAdapter.setNewData(mCurrentPhotoFolderModel.getPhotos());
        }
    }

    @Override
    public void onTaskCancelled() {
        // A cancelled load also clears the marker, so the next onStart tries again.
        dismissLoading();
        mLoadPhotoTask = null;
    }

    @OnClick({R.id.tv_photo_picker_title, R.id.iv_photo_picker_arrow, R.id.ll_back})
    public void onViewClicked(View v) {
        // Same rapid-tap guard as the grid items, on top of the debouncing listeners that deliver
        // these clicks.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (v.getId()) {
            //切换相册选项
            case R.id.tv_photo_picker_title:
            case R.id.iv_photo_picker_arrow:
                // The folder popup opens only after a load has produced at least one folder.
                if (mPhotoFolderModels != null && mPhotoFolderModels.size() > 0) {
                    showPhotoFolderPw();
                }
                break;
            case R.id.ll_back:
                closeSelf();
                break;
            default:
                break;
        }
    }


    /**
     * 显示相册文件夹弹框
     */
    private void showPhotoFolderPw() {
        // mArrowIv is needed for both rotation animations, so nothing is shown without it.
        if (mArrowIv == null) {
            return;
        }

        //选择相册文件夹弹框
        if (mPhotoFolderPw == null) {
            // The delegate maps a folder pick to reloadPhotos and the popup's dismissal to turning
            // the arrow back to 0 degrees.
            mPhotoFolderPw = new SelectCoverFolderPop(this, rlTop, new SelectCoverFolderPop.Delegate() {
                //选择相册
                @Override
                public void onSelectedFolder(int position) {
                    reloadPhotos(position);
                }

                //弹框关闭时箭头转回
                @Override
                public void executeDismissAnim() {
                    ViewCompat.animate(mArrowIv).setDuration(300).rotation(0).start();
                }
            });
        }

        //更新数据

        mPhotoFolderPw.setData(mPhotoFolderModels);
        // The folder list is pushed again before each show, so the popup reflects the latest load.
        mPhotoFolderPw.show();

        // Points the arrow the other way while the popup is open; the delegate's dismiss callback
        // turns it back.
        ViewCompat.animate(mArrowIv).setDuration(300).rotation(-180).start();
    }

    /**
     * 取消 异步线程
     */
    private void cancelLoadPhotoTask() {
        // Cancels a running load so its callbacks cannot act on a destroyed screen, then clears
        // the marker.
        if (mLoadPhotoTask != null) {
            mLoadPhotoTask.cancelTask();
            mLoadPhotoTask = null;
        }
    }

    /**
     * 销毁界面
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        // 取消异步开启加载
        cancelLoadPhotoTask();
        // Unregistering before super.onDestroy matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
