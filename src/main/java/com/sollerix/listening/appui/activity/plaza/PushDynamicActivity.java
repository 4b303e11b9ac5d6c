/*
 * Hosts the screen for composing a plaza post from text, attached images, one voice recording and
 * an optional location, and sends it through the presenter. On start it restores a saved text
 * draft and asks the presenter for files already on the server, merging them into selectImages and
 * voicePath. Publishing runs as a chain of presenter callbacks: images without a URL are
 * compressed and uploaded, then a local recording is uploaded, then text and location are sent.
 * The same chain with isPush false saves a draft and closes the screen instead. The picture and
 * voice buttons toggle panels in frameLayout, tracked by currentPosition, while EventBus events of
 * type PLAZA_TYPE_PUSH add recordings, remove images or insert emoji, and notifyPush keeps the
 * publish button's selected state in step with whether any content exists.
 */
package com.sollerix.listening.appui.activity.plaza;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lihang.ShadowLayout;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.adapter.PlazaRecyclerViewPicSelectedAdapter;
import com.sollerix.listening.appui.activity.plaza.presenter.PushDynamicPresenterImp;
import com.sollerix.listening.appui.activity.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PushDynamicView;
import com.sollerix.listening.appui.fragment.PlazaSelectEmojiOldFragment;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.appui.model.LocationModel;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UploadBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.ILocationSelectedListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SoftKeyBoardListener;
import com.sollerix.listening.widget.dialog.PlazaLocationSelectDialogFragment;
import com.sollerix.listening.widget.dialog.PlazaMakeSureExitDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, receiving the upload, delete, publish and file-list callbacks. It
 * also receives picked locations from the location dialog and picture toggles from the picture
 * fragment.
 */
public class PushDynamicActivity extends BaseMVPActivity<PushDynamicPresenterImp, PushDynamicView> implements ILocationSelectedListener, PushDynamicView, PlazaSelectPictureFragment.OnSelectPicListener {

    @BindView(R.id.iv_plaza_picture)
    ImageView ivPlazaPicture;
    @BindView(R.id.iv_plaza_voice)
    ImageView ivPlazaVoice;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.rv_select_picture)
    RecyclerView rvSelectPicture;
    @BindView(R.id.edit_content)
    EditText edContent;
    @BindView(R.id.iv_waves)
    ImageView ivWaves;
    @BindView(R.id.tv_waves)
    TextView tvWaves;
    @BindView(R.id.shadowlayout_bottom)
    ShadowLayout shadowlayoutBottom;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_location)
    RoundTextView tvLocation;
    /**
     * Images attached to the post, in display order; the adapter holds this same list. An item
     * with a non-empty URL is already on the server, while an item with only a local path still
     * has to be uploaded.
     */
    private List<PlazaSelectPictureFragment.ImageItem> selectImages;
    private PlazaRecyclerViewPicSelectedAdapter adapter;
    /**
     * Index of the panel shown in frameLayout: 0 for pictures, 1 for the recorder, 2 for emoji, or
     * -1 when the panel is closed.
     */
    private int currentPosition = -1;
    private PlazaSelectPictureFragment mPlazaSelectPictureFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    private PlazaSelectEmojiOldFragment mPlazaSelectEmojiOldFragment;
    /**
     * Current recording: a value containing "http" marks a file already on the server, any other
     * non-empty value is a local file still to upload, and null means there is no recording.
     */
    private String voicePath;
    @BindView(R.id.rl_plaza_bottom)
    RelativeLayout rlPlazaBottom;
    @BindView(R.id.ll_root_waves)
    LinearLayout llRootWaves;
    @BindView(R.id.rl_plaza_picture)
    RelativeLayout rlPlazaPicture;
    @BindView(R.id.rl_plaza_voice)
    RelativeLayout rlPlazaVoice;
    @BindView(R.id.rl_plaza_emoji)
    RelativeLayout rlPlazaEmoji;
    @BindView(R.id.rl_plaza_top)
    RelativeLayout rlPlazaTop;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_push)
    TextView tvPush;
    /**
     * Location name sent with the post; it is set only by a pick in the location dialog and is
     * null when no place is chosen.
     */
    private String address;
    /**
     * Coordinates sent with the post, set either by the automatic location fix in
     * requestPermissions or by a pick in the location dialog.
     */
    private LatLonPoint latLonPoint;
    /**
     * Created lazily on the first playback and released in onDestroy.
     */
    private MediaPlayerModel playerModel;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dynamic);
        ButterKnife.bind(this);
        // This registration is matched by unregister in onDestroy, so eventBus() receives panel
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
    }


    @Override
    protected PushDynamicPresenterImp createPresenter() {
        return new PushDynamicPresenterImp();
    }

    @Override
    protected void initData() {
        // Restores the text draft stored by the draft path of showCloseDialog. The draft is
        // removed again after a successful publish, or when the text is cleared.
        String content = SPUtils.getInstance().getString("dynamic_content");
        LogUtil.e("发布----------文字草稿---------" + content);
        if (!TextUtils.isEmpty(content)) {
            edContent.setText(content);
        }
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // Starts an automatic location fix only if a location display type has been stored
        // earlier.
        requestPermissions();
        // The list must exist before initSelectedPicAdapter, because the adapter is given this
        // reference and later additions and removals go through it.
        selectImages = new ArrayList<>();
        initSelectedPicAdapter();
    }

    /**
     * 加载选中的图片
     */
    private void initSelectedPicAdapter() {
        adapter = new PlazaRecyclerViewPicSelectedAdapter(R.layout.item_plaza_selected_pic, selectImages);
        rvSelectPicture.setAdapter(adapter);
        rvSelectPicture.addItemDecoration(DataServer.getDivider(getApplicationContext(), 6, R.color.color_white));
        // Selected pictures are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rvSelectPicture.setLayoutManager(gridLayoutManager);
        // The reply arrives in getUploadList, which merges server files into selectImages and
        // voicePath.
        presenter.getUploadFileList();//获取服务器上的文件
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Resets the stored display type to -1, so on the next launch requestPermissions
                // returns early and no automatic location is taken.
                SPUtils.getInstance().put("show_address_type", -1, true);
                LogUtil.e("定位-------列表----------已清除");
                return false;
            }
        });

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all the text also drops the stored draft, so an emptied field is not
                // restored on the next open.
                if (s.length() == 0) {
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("dynamic_content")))//取消编辑时清除草稿文字
                    {
                        LogUtil.e("发布--------清除文字草稿--------" + "remove");
                        SPUtils.getInstance().remove("dynamic_content", true);
                    }
                }
                // Runs on every edit, so the publish button reflects whether text exists.
                notifyPush();
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("输入框----------keyBoardShow");
                // When the keyboard opens, the panel is closed and the index reset, so the next
                // bottom-button tap opens a panel instead of toggling one off.
                if (currentPosition != -1) {
                    frameLayout.setVisibility(View.GONE);
                    currentPosition = -1;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("输入框----------keyBoardShow");


            }
        });
    }

    @OnClick({R.id.img_close, R.id.rl_plaza_picture, R.id.rl_plaza_voice, R.id.rl_plaza_emoji, R.id.tv_push, R.id.tv_location, R.id.ll_waves, R.id.iv_waves_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                PlazaLocationSelectDialogFragment plazaLocationSelectDialogFragment = new PlazaLocationSelectDialogFragment();
                plazaLocationSelectDialogFragment.show(getSupportFragmentManager(), "select_location");
                // Runs the show transaction at once, before the cancelable flag and the selection
                // listener are set on the dialog.
                getSupportFragmentManager().executePendingTransactions();
                plazaLocationSelectDialogFragment.setCancelable(true);
                plazaLocationSelectDialogFragment.setILocationSelectedListener(this);
                break;

            case R.id.img_close:
                showCloseDialog();
                break;
            case R.id.rl_plaza_picture:
                // The picture icon flips its own selected state and clears the others;
                // clickOpition(0) then opens the picture panel or, if it is already open, closes
                // it.
                ivPlazaPicture.setSelected(!ivPlazaPicture.isSelected());
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(false);
                clickOpition(0);
                break;
            case R.id.rl_plaza_voice:
                // Stops the shared player before recording begins.
                if (XmPlayerManager.getInstance(this).isPlaying()) {
                    XmPlayerManager.getInstance(this).stop();
                }
                ivPlazaVoice.setSelected(!ivPlazaVoice.isSelected());
                ivPlazaPicture.setSelected(false);
                ivPlazaEmoji.setSelected(false);
                // The recorder panel opens only from the permission callback once both permissions
                // are granted.
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.rl_plaza_emoji:
                ToastUtils.makeToast("敬请期待");
                break;
            case R.id.iv_waves_del:
                if (playerModel != null && playerModel.isPlaying()) {
                    LogUtil.e("发布------音频播放----当前正在播放----删除录音");
                    playerModel.stopPlay();
                }
                // A local recording is cleared right here. For a server file, the row and state
                // change only after delFileResponse reports success with target 1.
                if (voicePath.contains("http")) {
                    //已上传的录音，请求服务器删除
                    presenter.delUploadFile(1, 0);
                } else {
                    voicePath = null;
                    notifyPush();
                    llRootWaves.setVisibility(View.GONE);
                    if (mPlazaRecorderFragment != null) {
                        LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------false");
                        mPlazaRecorderFragment.setHasSound(false);
                    }
                }
                break;
            case R.id.ll_waves:
                playSound();
                break;
            case R.id.tv_push:
                push();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * 播放音频
     */
    private void playSound() {

        if (!TextUtils.isEmpty(voicePath)) {
            LogUtil.e("发布------音频播放----：" + voicePath);
            if (playerModel == null)
                playerModel = new MediaPlayerModel(getApplicationContext());
            if (!playerModel.isPlaying()) {
                LogUtil.e("发布------音频播放----当前没有在播放----startPlay");
                playerModel.startPlay(voicePath, new IWavesLoopListener() {
                    @Override
                    public void loopWaves(int i) {
                        // i indexes PlazaAdapter.loopImg, the frames of the waves animation.
                        ivWaves.setImageResource(PlazaAdapter.loopImg[i]);
                    }

                    @Override
                    public void stopLoop() {
                        LogUtil.e("发布------音频播放----停止播放");
                        // Returns the icon to its first frame when playback ends.
                        ivWaves.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
                    }
                });
            } else {
                LogUtil.e("发布------音频播放----当前正在播放----stopPlay");
                playerModel.stopPlay();
            }
        }

    }

    /**
     * 关闭当前页面
     */
    private void showCloseDialog() {
        // Example: all images already have URLs, voicePath contains "http" and the text is empty.
        // The list is then empty, checkSound is false and the screen closes with no dialog,
        // because the server already holds everything.
        List<PlazaSelectPictureFragment.ImageItem> needUploadImages = checkImg();
        boolean checkSound = checkSound();
        LogUtil.e("发布----------离开保存----checkImg：" + needUploadImages.size() + "--------checkSound:" + checkSound);
        if (needUploadImages.size() == 0 && !checkSound && TextUtils.isEmpty(edContent.getText().toString())) {
            closeSelf();
        } else {
            // Reached when something is still pending. It still closes without asking if the waves
            // row is hidden, there are no images at all and the text is empty.
            if (llRootWaves.getVisibility() != View.VISIBLE && selectImages.size() <= 0 && TextUtils.isEmpty(edContent.getText().toString())) {
                closeSelf();
            } else {
                // sure() stores the text as a draft and then uploads the pending images and
                // recording with isPush false, which ends by closing the screen. cancel() closes
                // without saving.
                PlazaMakeSureExitDialog plazaMakeSureExitDialog = new PlazaMakeSureExitDialog("退出编辑当前内容将丢失，\n 确认退出么？", "存草稿", "确认离开", this, new IPushLeaveListener() {
                    @Override
                    public void sure() {
                        if (!TextUtils.isEmpty(edContent.getText().toString())) {
                            LogUtil.e("发布----------保存文字草稿---------" + edContent.getText().toString());
                            SPUtils.getInstance().put("dynamic_content", edContent.getText().toString(), true);
                        }
                        // With an empty list this goes straight to uploadSound(false).
                        uploadImg(needUploadImages);
                    }

                    @Override
                    public void cancel() {
                        closeSelf();
                    }
                });
                plazaMakeSureExitDialog.show();
            }
        }

    }

    /**
     * 检测是否有录音片段
     */
    private boolean checkSound() {
        if (voicePath == null) {
            return false;
        } else {
            return !voicePath.contains("http");
        }
    }

    /**
     * 检测是否有准备上传的图片
     */
    private List<PlazaSelectPictureFragment.ImageItem> checkImg() {

        List<PlazaSelectPictureFragment.ImageItem> needUploadList = new ArrayList<>();
        for (PlazaSelectPictureFragment.ImageItem selectImage : selectImages) {
            if (TextUtils.isEmpty(selectImage.getUrl())) {
                needUploadList.add(selectImage);
            }
        }
        return needUploadList;
    }

    private void push() {

        // Publishing stops here when offline, before the loading indicator is shown.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = edContent.getText().toString();
        // With no image, no recording and no text, nothing is sent.
        if (selectImages.size() == 0 && TextUtils.isEmpty(voicePath) && TextUtils.isEmpty(content)) {
        } else {
            LogUtil.e("发布------push---------------------------------------------content:" + content);
            showLoading();
            List<PlazaSelectPictureFragment.ImageItem> needUploadList = checkImg();
            if (needUploadList.size() > 0) {
                for (int i = 0; i < needUploadList.size(); i++) {
                    // The index is copied into an effectively final variable so each compression
                    // callback knows which item it belongs to.
                    int finalI = i;
                    LogUtil.e("发布------push----------图片压缩-----------------------------------path:" + needUploadList.get(finalI).getPath());
                    FileUtil.compressImg(getApplicationContext(), needUploadList.get(i).getPath(), 100, new ICompressResultListener() {
                        @Override
                        public void onResult(String outPath) {
                            LogUtil.e("发布------push----------图片压缩-----------------------------------outPath:" + outPath);
                            // Replaces the item's local path with the compressed file, and that
                            // file is what gets uploaded.
                            needUploadList.get(finalI).setPath(outPath);
                            // The upload is started from the callback whose index is the last one.
                            // Example: with three images, the presenter is called when the
                            // callback for index 2 arrives, and the reply goes to
                            // uploadImgResponse.
                            if (finalI == needUploadList.size() - 1) {
                                presenter.uploadImg(needUploadList, getApplicationContext(), true);
                            }
                        }
                    });
                }
            } else {
                uploadSound(true);//没有需要上传的图片，上传声音
            }
        }
    }

    /**
     * Same image step as push, but with isPush false, so the chain ends by closing the screen
     * instead of publishing; there is no network check on this path.
     */
    private void uploadImg(List<PlazaSelectPictureFragment.ImageItem> needUploadImages) {
        showLoading();
        if (needUploadImages.size() > 0) {
            for (int i = 0; i < needUploadImages.size(); i++) {
                int finalI = i;
                FileUtil.compressImg(getApplicationContext(), needUploadImages.get(finalI).getPath(), 100, new ICompressResultListener() {
                    @Override
                    public void onResult(String outPath) {
                        needUploadImages.get(finalI).setPath(outPath);
                        if (finalI == needUploadImages.size() - 1) {
                            presenter.uploadImg(needUploadImages, getApplicationContext(), false);
                        }
                    }
                });
            }
        } else {
            uploadSound(false);//没有需要上传的图片，上传声音
        }
    }

    /**
     * Decides the next step after images: a local recording is sent to the presenter and answered
     * in uploadSoundResponse. Otherwise it publishes when isPush is true, or hides the loading
     * indicator and closes when saving a draft.
     */
    private void uploadSound(boolean isPush) {
        if (!TextUtils.isEmpty(voicePath) && !voicePath.contains("http")) {
            //需要上传声音
            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush);
            presenter.uploadSound(voicePath, isPush);
        } else {//没有得到的要上传的文件，直接上传文字和定位
            LogUtil.e("发布------push-------------------------------------------------上传文字坐标------isPush:" + isPush);
            if (isPush) {
                LogUtil.e("发布------push-------------------------------------------------上传文字坐标------isPush:" + isPush);
                pushTextAndLocaltion();
            } else {
                dismissLoading();
                closeSelf();
            }
        }
    }

    @Override
    public void uploadImgResponse(String result, boolean isPush) {
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        boolean success = isSuccess(this, resultVo);
        if (success) {
            uploadSound(isPush);
        } else {
            dismissLoading();
            if (isPush)
            {
                LogUtil.e("发布------push------------------------------uploadImgResponse-------------------上传图片------isPush:" + isPush);
                ToastUtils.makeToast("上传图片失败");
            }
            else
                ToastUtils.makeToast("保存失败");
        }
    }

    @Override
    public void uploadImgFailed(boolean isPush) {
        ToastUtils.makeToast("保存图片失败");
        dismissLoading();
    }

    @Override
    public void delFileResponse(String result, int target, int index) {
        dismissLoading();
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        boolean success = isSuccess(this, resultVo);
        if (success) {
            //本地操作
            if (target == 0) {
                LogUtil.e("选择图片-----remove------" + "本地图片");

                // Tells the picture panel to unselect the removed picture, identified here by its
                // URL. The local-removal path in eventBus sends the path instead.
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
                eventBusBean.setTarget(EventType.NOTICE_DEL_PIC);
                eventBusBean.setObject(selectImages.get(index).getUrl());
                EventBus.getDefault().post(eventBusBean);

                // Removes by index and then reports that same index to the adapter.
                selectImages.remove(index);
                adapter.notifyItemRemoved(index);
                notifyPush();
            } else if (target == 1) {
                voicePath = null;
                notifyPush();

                if (mPlazaRecorderFragment != null) {
                    LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------false");
                    mPlazaRecorderFragment.setHasSound(false);
                }

                llRootWaves.setVisibility(View.GONE);
                // Also closes any open panel.
                frameLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void delUploadFileFailed() {
        ToastUtils.makeToast("删除失败");
    }

    @Override
    public void uploadSoundResponse(String result, boolean isPush) {
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        boolean success = isSuccess(this, resultVo);
        if (success) {
            LogUtil.e("发布------push-------------------------------------------------上传声音--保存声音成功返回----isPush:" + isPush);
            if (isPush)
                pushTextAndLocaltion();
            else {
                LogUtil.e("发布------push-------------------------------------------------上传声音--保存声音成功返回----closeSelf:");
                dismissLoading();
                closeSelf();
            }
        } else {
            LogUtil.e("发布------push-------------------------------------------------上传声音--保存声音成功返回----dismissLoading:");
            dismissLoading();
        }
    }

    /**
     * Last publishing step: sends the text with latLonPoint and address, either of which may be
     * null. The reply goes to pushResponse.
     */
    private void pushTextAndLocaltion() {
        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------:");
        presenter.push(edContent.getText().toString(), latLonPoint, address);
    }

    @Override
    public void pushResponse(boolean succeeded, String result) {
        dismissLoading();
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        boolean success = isSuccess(this, resultVo);
        if (success) {
            //发布成功后，清除缓存的文字草稿
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("dynamic_content")))
            {
                SPUtils.getInstance().remove("dynamic_content", true);
            }

            ToastUtils.makeToast("发布成功");
            LogUtil.e("发布------push-------------------------------------------------上传文字坐标--" + "成功");
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setTarget(EventType.UPDATE_PLAZA_LIST);
            EventBus.getDefault().post(eventBusBean);
            closeSelf();
        }
    }

    @Override
    public void uploadSoundFailed(boolean isPush) {
        ToastUtils.makeToast("保存声音失败");
        dismissLoading();
    }

    @Override
    public void getUploadList(String result) {
        UploadBean uploadBean = JsonUtil.parse(result, UploadBean.class);
        boolean success = isSuccess(this, uploadBean);
        if (success) {
            if (uploadBean.getData() == null) {
                return;
            }
            String image = uploadBean.getData().getImage();
            LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表：" + image);
            if (!TextUtils.isEmpty(image)) {
                // Example: "a,,b" splits into "a", "", "b"; the empty piece is skipped below, so
                // two server items are appended.
                String[] split = image.split(",");
                if (selectImages.size() > 0) {
                    // Keeps only items that have a local path. Server items, which carry only a
                    // URL, are dropped before the fresh list is appended, so a repeated call does
                    // not duplicate them.
                    List<PlazaSelectPictureFragment.ImageItem> clearList = new ArrayList<>();
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (!TextUtils.isEmpty(selectImages.get(i).getPath())) {
                            clearList.add(selectImages.get(i));
                        }
                    }
                    selectImages.clear();
                    selectImages.addAll(clearList);
                }
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        PlazaSelectPictureFragment.ImageItem imageItem = new PlazaSelectPictureFragment.ImageItem();
                        imageItem.setUrl(split[i]);
                        selectImages.add(imageItem);
                    }
                }
            } else {
                // With no server images, only the local items are kept.
                List<PlazaSelectPictureFragment.ImageItem> clearList = new ArrayList<>();
                for (int i = 0; i < selectImages.size(); i++) {
                    if (!TextUtils.isEmpty(selectImages.get(i).getPath())) {
                        clearList.add(selectImages.get(i));
                    }
                }
                selectImages.clear();
                selectImages.addAll(clearList);
            }
            if (selectImages.size() > 0) {
                adapter.notifyDataSetChanged();
            }

            // A server recording is shown with the duration text stored on the server, so no file
            // needs to be opened.
            if (!TextUtils.isEmpty(uploadBean.getData().getSound())) {
                voicePath = uploadBean.getData().getSound();
                llRootWaves.setVisibility(View.VISIBLE);
                updateSoundView(uploadBean.getData().getSound_duration());
            }

        }
    }

    //点击底部选项栏目弹起弹窗
    private void clickOpition(int i) {

        // Hides the soft keyboard before the panel opens.
        if (imm.isActive() && getCurrentFocus() != null) {
            boolean b = edContent.hasFocus();
            LogUtil.e("发布----------------------------edContent.hasFocus()=" + b);
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        frameLayout.setVisibility(View.VISIBLE);

        boolean isCur;
        if (this.currentPosition == i) {
            isCur = true;
        } else {
            isCur = false;
        }
        LogUtil.e("fragment----------" + "isCur-" + isCur);
        this.currentPosition = i;
        if (mPlazaSelectPictureFragment != null)
            beginTransaction.hide(mPlazaSelectPictureFragment);
        if (mPlazaRecorderFragment != null)
            beginTransaction.hide(mPlazaRecorderFragment);
        if (mPlazaSelectEmojiOldFragment != null)
            beginTransaction.hide(mPlazaSelectEmojiOldFragment);
        if (isCur) {
            beginTransaction.commit();
            frameLayout.setVisibility(View.GONE);
            this.currentPosition = -1;
        } else {
            if (i == 0) {
                if (mPlazaSelectPictureFragment == null) {
                    mPlazaSelectPictureFragment = new PlazaSelectPictureFragment();
                    beginTransaction.add(R.id.frame_layout, mPlazaSelectPictureFragment);
                    // Lets hasSelect receive picture toggles from the new panel.
                    mPlazaSelectPictureFragment.setOnSelectPicListener(this);
                } else
                    beginTransaction.show(mPlazaSelectPictureFragment);
            } else if (i == 1) {
                if (mPlazaRecorderFragment == null) {
                    // The recorder learns at creation whether a recording exists, and setHasSound
                    // keeps it up to date afterwards.
                    mPlazaRecorderFragment = PlazaRecorderFragment.getInstance(!TextUtils.isEmpty(voicePath));
                    beginTransaction.add(R.id.frame_layout, mPlazaRecorderFragment);
                } else {
                    beginTransaction.show(mPlazaRecorderFragment);
                }
            } else if (i == 2) {
                if (mPlazaSelectEmojiOldFragment == null) {
                    mPlazaSelectEmojiOldFragment = new PlazaSelectEmojiOldFragment();
                    beginTransaction.add(R.id.frame_layout, mPlazaSelectEmojiOldFragment);
                } else
                    beginTransaction.show(mPlazaSelectEmojiOldFragment);
            }

            beginTransaction.commit();
        }
    }

    /**
     * Adds a show step if the fragment is hidden and a hide step otherwise; committing is left to
     * the caller.
     */
    private void showOrHide(BaseFragment fromFragment, FragmentTransaction fragmentTransaction) {
        if (fromFragment.isHidden())
            fragmentTransaction.show(fromFragment);
        else fragmentTransaction.hide(fromFragment);
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        LogUtil.e("选择图片----------getType-" + bean.getType() + "-----getTarget-" + bean.getTarget());
        if (bean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (bean.getTarget()) {
                case EventType.PLAZA_SELECTOR_VOICE://回传录音路径,并展示录音

                    // A newly recorded file replaces voicePath, the recorder panel closes, and the
                    // duration is read from the file.
                    voicePath = (String) bean.getObject();
                    LogUtil.e("录制音频------音频播放----PLAZA_SELECTOR_VOICE:" + voicePath);
                    if (mPlazaRecorderFragment != null) {
                        mPlazaRecorderFragment.setHasSound(true);
                        currentPosition = -1;
                        getSupportFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                        frameLayout.setVisibility(View.GONE);
                    }
                    updateSoundView("");
                    break;
                case EventType.PLAZA_UNSELECTOR_PIC://取消选中
                    LogUtil.e("广场--------------选择图片------------发布页--------取消选中:");
                    PlazaSelectPictureFragment.ImageItem object = (PlazaSelectPictureFragment.ImageItem) bean.getObject();
                    if (!TextUtils.isEmpty(object.getUrl())) {
                        //从数组中移除--远程删除该文件
                        LogUtil.e("选择图片-----remove------" + "网络图片");
                        // A server image is deleted through the presenter with its current index,
                        // and it is removed from the list only in delFileResponse.
                        presenter.delUploadFile(0, selectImages.indexOf(object));
                    } else {
                        LogUtil.e("选择图片-----remove------" + "本地图片");
                        LogUtil.e("选择图片----------" + "当前已选择----remove------本地图片：" + "-" + object);
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
                        eventBusBean.setTarget(EventType.NOTICE_DEL_PIC);
                        eventBusBean.setObject(object.getPath());
                        EventBus.getDefault().post(eventBusBean);


                        // The position is taken before removal so the adapter can be told which
                        // row left.
                        int position = selectImages.indexOf(object);
                        selectImages.remove(object);
                        adapter.notifyItemRemoved(position);
                        notifyPush();
                    }
                    break;
                case EventType.PLAZA_SELECTOR_EMOJI://选中了表情
                    Spannable emoji = (Spannable) bean.getObject();
                    // Appending fires the TextWatcher, which updates the publish button.
                    edContent.append(emoji);
                    break;
            }
        }
    }

    /**
     * 展示已选择的音频
     */
    private void updateSoundView(String newDuration) {
        llRootWaves.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(newDuration)) {
            LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表：" + newDuration);
            tvWaves.setText(newDuration);
        } else {
            tvWaves.setText("");
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(voicePath);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration() / 1000;
                LogUtil.e("录制音频------音频播放----获取时长:" + duration);
                tvWaves.setText(duration + "s");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("录制音频------音频播放----获取时长IOException:" + e.getMessage());
            } finally {
                mediaPlayer.release();
            }
        }
        notifyPush();
    }

    /**
     * Returns the same list the screen and adapter use, not a copy.
     */
    public List<PlazaSelectPictureFragment.ImageItem> getSelectImages() {
        return selectImages;
    }

    private void showSelectPicture() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerModel != null)
            playerModel.release();
    }

    /**
     * Asks for storage and audio recording together. The recorder panel (index 1) opens only when
     * every permission was granted, and a partial grant or a denial shows a toast.
     */
    private void requestPermissionsRECORD_AUDIO() {
        //录制音频权限
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            clickOpition(1);
                        } else {
                            Toast.makeText(getApplicationContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(getApplicationContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void requestPermissions() {
        // The default is -1, so a location is taken only after a stored display type of 1 or
        // higher.
        int int_address_type = SPUtils.getInstance().getInt("show_address_type", -1);
        if (int_address_type < 1)
            return;
        //定位权限
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // Each fix updates latLonPoint and the label: the city when the stored
                            // type is 1, otherwise the full address. The address field is not set
                            // on this path.
                            new LocationModel(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {

                                    LogUtil.e("定位---------" + aMapLocation.getCity());
                                    if (latLonPoint == null) {
                                        latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    } else {
                                        latLonPoint.setLatitude(aMapLocation.getLatitude());
                                        latLonPoint.setLongitude(aMapLocation.getLongitude());
                                    }
                                    int int_address_type = SPUtils.getInstance().getInt("show_address_type", -1);
                                    if (int_address_type == 1) {
                                        tvLocation.setText(aMapLocation.getCity());
                                    } else {
                                        tvLocation.setText(aMapLocation.getAddress());
                                    }
                                }
                            }, getApplicationContext()).startLocation();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });
    }

    @Override
    public void onRequestSuccess(PoiItem poiItem) {
        int int_address_type = SPUtils.getInstance().getInt("show_address_type", -1);
        LogUtil.e("定位-------列表--------onRequestSuccess--show_address_type:" + int_address_type);
        switch (int_address_type) {
            case 0:
                tvLocation.setText("选择位置");
                latLonPoint = null;
                address = null;
                break;
            case 1:
                tvLocation.setText(poiItem.getCityName());
                address = poiItem.getCityName();
                latLonPoint = poiItem.getLatLonPoint();
                break;
            case 2:
                latLonPoint = poiItem.getLatLonPoint();
                tvLocation.setText(poiItem.getTitle());
                address = poiItem.getTitle();
                break;
        }
    }

    @Override
    public void hasSelect(PlazaSelectPictureFragment.ImageItem imageItem) {
        LogUtil.e("选择图片-------传递到发布页-------" + imageItem.isSelected());
        if (imageItem.isSelected()) {
            selectImages.add(imageItem);
            int position = selectImages.indexOf(imageItem);
            adapter.notifyItemInserted(position);
        } else {
            if (selectImages.contains(imageItem)) {
                LogUtil.e("选择图片-------传递到发布页-------" + "ages.contains");
                int position = selectImages.indexOf(imageItem);
                selectImages.remove(imageItem);
                adapter.notifyItemRemoved(position);
            }
        }
        notifyPush();
    }

    /**
     * Marks the publish button selected when there is at least one image, a recording, or
     * non-empty text, and unselected otherwise.
     */
    private void notifyPush() {
        LogUtil.e("发布----------------notifyPush-----------------------------" + "selectImages.size()=" + selectImages.size());
        LogUtil.e("发布----------------notifyPush-----------------------------" + "voicePath=" + voicePath);
        LogUtil.e("发布----------------notifyPush-----------------------------" + "edContent=" + edContent.getText().toString());
        if (selectImages.size() > 0 || !TextUtils.isEmpty(voicePath) || !TextUtils.isEmpty(edContent.getText().toString())) {
            tvPush.setSelected(true);
            LogUtil.e("发布----------------notifyPush-----------" + "setSelected(true)");
        } else {
            LogUtil.e("发布----------------notifyPush-----------" + "setSelected(false)");
            tvPush.setSelected(false);
        }
    }
}
