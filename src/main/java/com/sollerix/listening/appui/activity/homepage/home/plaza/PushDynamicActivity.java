/*
 * Composes a plaza post from text, picked pictures, one voice recording and an optional location,
 * then publishes it or saves it as a draft on exit. Pictures in selectImages and the recording in
 * voicePath are either local (a file path) or already on the server (a url, or a voicePath
 * containing "http"); getUploadList merges server copies in at start-up. Publishing and draft
 * saving share one chain: local pictures are compressed and uploaded, then the local sound, and
 * the isPush flag decides whether the chain ends in presenter.push or just closes the screen. A
 * bottom panel in frame_layout swaps the picture, recorder and emoji fragments, tracked by
 * currentPosition. EventBus is registered in onCreate and unregistered in onDestroy so eventBus
 * can receive recorder and picture events in between.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.adapter.PlazaRecyclerViewPicSelectedAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PushDynamicPresenter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PushDynamicPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PushDynamicView;
import com.sollerix.listening.appui.fragment.PlazaSelectEmojiOldFragment;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment.ImageItem;
import com.sollerix.listening.appui.model.LocationModel;
import com.sollerix.listening.appui.model.MediaPlayerModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UploadBean;
import com.sollerix.listening.constants.DataServer;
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
 * Acts as the view for PushDynamicPresenter: the presenter's results come back through the
 * PushDynamicView callbacks below, and the picture fragment and location dialog report through
 * OnSelectPicListener and ILocationSelectedListener.
 */
public class PushDynamicActivity extends BaseActivity implements ILocationSelectedListener, PushDynamicView, PlazaSelectPictureFragment.OnSelectPicListener {

    @BindView(R.id.edit_content)
    EditText edContent;
    @BindView(R.id.tv_location)
    RoundTextView tvLocation;
    @BindView(R.id.rv_select_picture)
    RecyclerView rvSelectPicture;
    @BindView(R.id.iv_plaza_picture)
    ImageView ivPlazaPicture;
    @BindView(R.id.rl_plaza_picture)
    RelativeLayout rlPlazaPicture;
    @BindView(R.id.iv_plaza_voice)
    ImageView ivPlazaVoice;
    @BindView(R.id.rl_plaza_voice)
    RelativeLayout rlPlazaVoice;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.rl_plaza_emoji)
    RelativeLayout rlPlazaEmoji;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.rl_plaza_top)
    RelativeLayout rlPlazaTop;
    @BindView(R.id.rl_plaza_bottom)
    RelativeLayout rlPlazaBottom;
    @BindView(R.id.shadowlayout_bottom)
    ShadowLayout shadowlayoutBottom;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.ll_root_waves)
    LinearLayout llRootWaves;
    @BindView(R.id.tv_waves)
    TextView tvWaves;
    @BindView(R.id.iv_waves)
    ImageView ivWaves;
    /**
     * Which bottom panel is open: -1 none, 0 pictures, 1 recorder, 2 emoji. clickOpition compares
     * against it to decide between opening and toggling closed.
     */
    private int currentPosition = -1;

    /**
     * Null when no location is chosen; requestPermissions and onRequestSuccess set it, and it is
     * sent unchanged with the post.
     */
    private LatLonPoint latLonPoint;
    /**
     * Text shown for the chosen location, sent with the post; null when the user cleared the
     * location.
     */
    private String address;
    /**
     * Each item is either local (path set, url empty, still to upload) or already uploaded (url
     * set); checkImg relies on an empty url to find the local ones.
     */
    private List<ImageItem> selectImages;
    /**
     * Holds the selectImages list itself, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    private PlazaRecyclerViewPicSelectedAdapter adapter;
    private PushDynamicPresenter presenter;
    private PlazaSelectPictureFragment mPlazaSelectPictureFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    private PlazaSelectEmojiOldFragment mPlazaSelectEmojiOldFragment;
    /**
     * Created on the first playSound and released in onDestroy.
     */
    private MediaPlayerModel playerModel;
    /**
     * Null or empty means no recording; a value containing "http" is the server copy, anything
     * else is a local file that still needs uploading.
     */
    private String voicePath;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dynamic);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; eventBus only receives events between the
        // two.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        presenter = new PushDynamicPresenterImp(this);
        // Restores the text draft that the exit dialog's sure() stores under "dynamic_content".
        String string = SPUtils.getInstance().getString("dynamic_content");
        LogUtil.e("发布----------文字草稿---------" + string);
        if (!TextUtils.isEmpty(string)) {
            edContent.setText(string);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // Returns at once unless the stored address mode is 1 or higher, so no location is fetched
        // when the user chose to hide it.
        requestPermissions();
        // Must exist before initSelectedPicAdapter, which hands this same list to the adapter.
        selectImages = new ArrayList<>();
        initSelectedPicAdapter();
        EventBus.getDefault().post("PAUSE_PLAY");
    }


    /**
     * Builds a three-column grid over selectImages and then asks the server for already-uploaded
     * files; the presenter is created earlier in initData, so it is non-null here.
     */
    private void initSelectedPicAdapter() {
        adapter = new PlazaRecyclerViewPicSelectedAdapter(R.layout.item_plaza_selected_pic, selectImages);
        rvSelectPicture.setAdapter(adapter);
        rvSelectPicture.addItemDecoration(DataServer.getDivider(getApplicationContext(), 6, R.color.color_white));
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        rvSelectPicture.setLayoutManager(manager);
        // getUploadList below handles this list of server files, merging server pictures into
        // selectImages and taking the server sound.
        presenter.getUploadFileList();


    }

    @Override
    protected void setListener() {
        super.setListener();
        tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the location resets the stored address mode to -1; returning false
                // leaves the long click unconsumed.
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
                // Emptying the text box also drops the stored draft, so a cleared post is not
                // restored next time.
                if (s.length() == 0 && !TextUtils.isEmpty(SPUtils.getInstance().getString("dynamic_content"))) {
                    LogUtil.e("发布--------清除文字草稿--------remove");
                    SPUtils.getInstance().remove("dynamic_content", true);
                }
                notifyPush();
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("输入框----------keyBoardShow");

                // Opening the keyboard closes any bottom panel and resets currentPosition, so the
                // next option tap opens its panel instead of toggling it shut.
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

    @OnClick({R.id.img_close, R.id.tv_location, R.id.iv_waves_del, R.id.rl_plaza_picture, R.id.rl_plaza_voice, R.id.rl_plaza_emoji, R.id.tv_push, R.id.ll_waves})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_waves:
               playSound();
                break;
            case R.id.iv_waves_del:
                // Stops playback first so the recording being deleted is not still playing.
                if (playerModel!=null&&playerModel.isPlaying()){
                    LogUtil.e("发布------音频播放----当前正在播放----删除录音");
                    playerModel.stopPlay();
                }
                // A server recording is deleted through the presenter with type 1, and the UI is
                // cleared only in delFileResponse on success; a local one is dropped here straight
                // away.
                if (voicePath.contains("http")) {
                    presenter.delUploadFile(1, 0);
                } else {
                    voicePath = null;
                    notifyPush();
                    llRootWaves.setVisibility(View.GONE);
                    if (mPlazaRecorderFragment!=null){
                        LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------false");
                        // Tells the recorder panel that no recording exists any more.
                        mPlazaRecorderFragment.setHasSound(false);
                    }
                }
                break;
            case R.id.tv_location:
                PlazaLocationSelectDialogFragment dialogFragment = new PlazaLocationSelectDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "select_location");
                // Runs the show transaction now so the dialog is attached before its cancelable
                // flag and listener are set.
                getSupportFragmentManager().executePendingTransactions();
                dialogFragment.setCancelable(true);
                dialogFragment.setILocationSelectedListener(this);
                break;
            case R.id.img_close:
                showCloseDialog();
                break;
            case R.id.tv_push:
                push();
                break;
            case R.id.rl_plaza_picture:

                // Toggles the picture icon and clears the other two, then clickOpition(0) opens or
                // closes the picture panel.
                ivPlazaPicture.setSelected(!ivPlazaPicture.isSelected());
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(false);
                clickOpition(0);

                break;
            case R.id.rl_plaza_voice:
                // Stops the player-manager playback before recording starts.
                if (MyXmPlayerManager.getInstance(this).isPlaying()){
                    MyXmPlayerManager.getInstance(this).stop();
                }
                ivPlazaVoice.setSelected(!ivPlazaVoice.isSelected());
                ivPlazaPicture.setSelected(false);
                ivPlazaEmoji.setSelected(false);
                // The recorder panel opens only after storage and audio permissions are both
                // granted.
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.rl_plaza_emoji:
                // Emoji is not wired to a panel yet; it only shows a toast.
                ToastUtils.makeToast("敬请期待");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same leave check as the close button.
        showCloseDialog();
    }

    /**
     * Toggles playback of voicePath, local file or url alike: starts it when idle, stops it when
     * playing; does nothing without a recording.
     */
    private void playSound(){
        if (!TextUtils.isEmpty(voicePath)){
            LogUtil.e("发布------音频播放----："+voicePath);
            if (playerModel == null) {
                playerModel = new MediaPlayerModel(getApplicationContext());
            }
            if (!playerModel.isPlaying()) {
                LogUtil.e("发布------音频播放----当前没有在播放----startPlay");
                playerModel.startPlay(voicePath, new IWavesLoopListener() {
                    @Override
                    public void loopWaves(int drawableRes) {
                        // The listener supplies an index into PlazaAdapter.loopImg, stepping the
                        // wave animation frames.
                        ivWaves.setImageResource(PlazaAdapter.loopImg[drawableRes]);
                    }

                    @Override
                    public void stopLoop() {
                        LogUtil.e("发布------音频播放----停止播放");
                        // Resets the wave icon to its first frame when playback stops.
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
     * Decides whether leaving needs the draft dialog; only local work (unuploaded pictures, a
     * local sound, non-blank text) is at risk, since server copies already persist.
     */
    private void showCloseDialog() {
        List<ImageItem> list = checkImg();
        LogUtil.e("发布----------离开保存----checkImg："+list.size()+"--------checkSound:"+checkSound());
        // Closes at once when nothing local exists. Example: two server pictures, a server sound
        // and blank text give list size 0 and checkSound false, so no dialog.
        if (list.size() == 0 && !checkSound() && TextUtils.isEmpty(edContent.getText().toString().trim())) {
            closeSelf();
        } else {
            // Also closes without a dialog when the sound row is hidden, no pictures are listed
            // and the text is blank.
            if (llRootWaves.getVisibility()!=View.VISIBLE&&selectImages.size()<=0&&TextUtils.isEmpty(edContent.getText().toString().trim())){
                closeSelf();
                return;
            }
            // sure() stores non-blank text as the draft and runs the upload chain with isPush
            // false, which closes the screen when it finishes; cancel() closes without saving
            // anything.
            new PlazaMakeSureExitDialog("退出编辑当前内容将丢失，\n 确认退出么？", "存草稿", "确认离开", this, new IPushLeaveListener() {
                @Override
                public void sure() {
                    if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
                        LogUtil.e("发布----------保存文字草稿---------" + edContent.getText().toString());
                        SPUtils.getInstance().put("dynamic_content", edContent.getText().toString(), true);
                    }
                    uploadImg(list);
                }

                @Override
                public void cancel() {
                    closeSelf();
                }
            }).show();
        }
    }

    /**
     * True only for a local recording that is not on the server yet; null or an "http" path gives
     * false.
     */
    private boolean checkSound() {
        if (voicePath==null){
            return false;
        }
        return !voicePath.contains("http");
    }


    /**
     * Collects the pictures with an empty url, i.e. not uploaded. The items are the same objects
     * as in selectImages, so setPath on them changes selectImages too.
     */
    private List<ImageItem> checkImg() {
        List<ImageItem> list = new ArrayList<>();
        for (ImageItem images : selectImages) {
            if (TextUtils.isEmpty(images.getUrl())) {
                list.add(images);
            }
        }
        return list;
    }

    /**
     * Publishes the post: network check, then compress and upload local pictures, then the sound,
     * then the text and location through the callbacks that follow.
     */
    private void push() {
        boolean networkConnected = NetUtils.isNetworkConnected(PushDynamicActivity.this);
        if (!networkConnected) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = edContent.getText().toString().trim();
        // Nothing to publish (no pictures, no recording, blank text) returns silently, matching
        // the disabled state set by notifyPush.
        if (selectImages.size() == 0 && TextUtils.isEmpty(voicePath) && TextUtils.isEmpty(content)) {
            return;
        }
        LogUtil.e("发布------push---------------------------------------------content:" + content);
        // The loading view is dismissed in the response and failure callbacks further down the
        // chain.
        showLoading();
        List<ImageItem> list = checkImg();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int finalI = i;
                LogUtil.e("发布------push----------图片压缩-----------------------------------path:" + list.get(i).getPath());
                // Each picture is compressed at quality 100 and its path replaced by the output
                // path.
                FileUtil.compressImg(getApplicationContext(), list.get(i).getPath(), 100, new ICompressResultListener() {
                    @Override
                    public void onResult(String outPath) {
                        LogUtil.e("发布------push----------图片压缩-----------------------------------outPath:" + outPath);
                        list.get(finalI).setPath(outPath);
                        // The upload starts from the callback for the last index. Example: with
                        // three local pictures, callbacks for 0 and 1 only swap paths and the one
                        // for 2 calls presenter.uploadImg.
                        if (finalI == list.size() - 1) {
                            presenter.uploadImg(list, getApplicationContext(), true);
                        }
                    }
                });
            }
        } else {
            // No local pictures: go straight to the sound step.
            uploadSound(true);
        }
    }

    /**
     * Draft-save version of push: the same compress-then-upload steps with isPush false, without
     * the network check.
     */
    private void uploadImg(List<ImageItem> list) {
        showLoading();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int finalI = i;
                FileUtil.compressImg(getApplicationContext(), list.get(i).getPath(), 100, new ICompressResultListener() {
                    @Override
                    public void onResult(String outPath) {
                        list.get(finalI).setPath(outPath);
                        if (finalI == list.size() - 1) {
                            presenter.uploadImg(list, getApplicationContext(), false);
                        }
                    }
                });
            }
        } else {
            uploadSound(false);
        }
    }


    /**
     * Uploads only a local recording; with none (or a server one) the chain skips ahead:
     * publishing sends text and location, draft saving just closes.
     */
    private void uploadSound(boolean isPush) {

        if (!TextUtils.isEmpty(voicePath) && !voicePath.contains("http")) {
            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush);
            presenter.uploadSound(voicePath, isPush);
        } else {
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
    public void uploadImgResponse(String string, boolean isPush) {
        // On success the chain moves to the sound step with the same isPush; on failure it stops
        // with a toast that depends on publishing versus saving.
        ResultVo resultVo = JsonUtil.parse(string, ResultVo.class);
        if (isSuccess(this, resultVo)) {
            uploadSound(isPush);
        } else {
            dismissLoading();
            if (isPush) {
                LogUtil.e("发布------push------------------------------uploadImgResponse-------------------上传图片------isPush:" + isPush);
                ToastUtils.makeToast("上传图片失败");
            } else {
                ToastUtils.makeToast("保存失败");
            }
        }

    }

    @Override
    public void uploadImgFailed(boolean isPush) {
        // Transport failure of the picture upload: stops the chain and hides loading.
        ToastUtils.makeToast("保存图片失败");
        dismissLoading();
    }

    /**
     * type 0 means a picture at index position in selectImages, type 1 the recording; the list and
     * UI change only when the server confirms.
     */
    @Override
    public void delFileResponse(String string, int type, int position) {
        dismissLoading();
        ResultVo resultVo = JsonUtil.parse(string, ResultVo.class);
        if (isSuccess(this, resultVo)) {
            if (type == 0) {
                LogUtil.e("选择图片-----remove------本地图片");
                EventBusBean busBean = new EventBusBean();
                busBean.setType(EventType.PLAZA_TYPE_PUSH);
                busBean.setTarget(EventType.NOTICE_DEL_PIC);
                // Announces the removed url as NOTICE_DEL_PIC before the item is removed, since
                // the url is read from the list.
                busBean.setObject(selectImages.get(position).getUrl());
                EventBus.getDefault().post(busBean);
                selectImages.remove(position);
                adapter.notifyItemRemoved(position);
                notifyPush();

            } else if (type == 1) {
                // Clears the recording, tells the recorder panel, and hides both the sound row and
                // the bottom panel.
                voicePath = null;
                notifyPush();
                if (mPlazaRecorderFragment!=null){
                    LogUtil.e("录制音频------音频播放---------请先删除现有录音-------------false");
                    mPlazaRecorderFragment.setHasSound(false);
                }
                llRootWaves.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void delUploadFileFailed() {
        ToastUtils.makeToast("删除失败");
    }

    @Override
    public void uploadSoundResponse(String string, boolean isPush) {
        ResultVo resultVo = JsonUtil.parse(string, ResultVo.class);
        // On success publishing continues to the text step and draft saving closes the screen; on
        // failure only loading is hidden and the screen stays open.
        if (isSuccess(this, resultVo)) {
            LogUtil.e("发布------push-------------------------------------------------上传声音--保存声音成功返回----isPush:" + isPush);
            if (isPush) {
                pushTextAndLocaltion();
            } else {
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
     * Last step of publishing: sends the untrimmed text with latLonPoint and address, which are
     * null when no location is set.
     */
    private void pushTextAndLocaltion() {
        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------:");
        presenter.push(edContent.getText().toString(), latLonPoint, address);
    }

    @Override
    public void pushResponse(boolean succeeded, String string) {
        // Loading is hidden first so it ends on both outcomes; on failure the screen simply stays
        // open.
        dismissLoading();
        ResultVo resultVo = JsonUtil.parse(string, ResultVo.class);
        if (isSuccess(this, resultVo)) {
            // A published post no longer needs its text draft, so it is removed.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("dynamic_content"))) {
                SPUtils.getInstance().remove("dynamic_content", true);
            }
            ToastUtils.makeToast("发布成功");
            LogUtil.e("发布------push-------------------------------------------------上传文字坐标--成功");
            EventBusBean busBean = new EventBusBean();
            // UPDATE_PLAZA_LIST lets EventBus subscribers refresh the plaza list after a post.
            busBean.setTarget(EventType.UPDATE_PLAZA_LIST);
            EventBus.getDefault().post(busBean);
            closeSelf();
        }
    }

    @Override
    public void uploadSoundFailed(boolean isPush) {
        ToastUtils.makeToast("保存声音失败");
        dismissLoading();
    }

    /**
     * Merges the server's uploaded files into the screen: server pictures replace any earlier
     * server items while local picks (non-empty path) are kept, and a server sound becomes
     * voicePath.
     */
    @Override
    public void getUploadList(String resultVoJson) {
        UploadBean uploadBean = JsonUtil.parse(resultVoJson, UploadBean.class);
        if (isSuccess(this, uploadBean)) {
            if (uploadBean.getData() == null) {
                return;
            }
            String image = uploadBean.getData().getImage();
            LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表：" + image);
            if (!TextUtils.isEmpty(image)) {
                // Server pictures arrive as one comma-separated string; empty pieces are skipped,
                // so "a.jpg,,b.jpg" adds two items.
                String[] split = image.split(",");
                // Keeps only local picks before appending, so repeated loads do not duplicate
                // server items.
                if (selectImages.size() > 0) {
                    List<ImageItem> list = new ArrayList<>();
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (!TextUtils.isEmpty(selectImages.get(i).getPath())) {
                            list.add(selectImages.get(i));
                        }
                    }
                    selectImages.clear();
                    selectImages.addAll(list);
                }

                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        ImageItem item = new ImageItem();
                        item.setUrl(split[i]);
                        selectImages.add(item);
                    }
                }
            } else {
                List<ImageItem> list = new ArrayList<>();
                for (int i = 0; i < selectImages.size(); i++) {
                    if (!TextUtils.isEmpty(selectImages.get(i).getPath())) {
                        list.add(selectImages.get(i));
                    }
                }
                selectImages.clear();
                selectImages.addAll(list);
            }

            if (selectImages.size() > 0) {
                adapter.notifyDataSetChanged();
            }
            notifyPush();
            if (!TextUtils.isEmpty(uploadBean.getData().getSound())) {
                // The server sound is an "http" url, so checkSound treats it as already saved and
                // deleting it goes through the presenter.
                voicePath = uploadBean.getData().getSound();
                llRootWaves.setVisibility(View.VISIBLE);
                // The server supplies the duration text, so no local measuring is needed.
                updateSoundView(uploadBean.getData().getSound_duration());
            }
        }
    }

    /**
     * Opens the panel at position (0 pictures, 1 recorder, 2 emoji) in frame_layout or, if it is
     * already open, closes it.
     */
    private void clickOpition(int position) {
        // The keyboard is hidden first so it does not cover the panel.
        if (imm.isActive() && getCurrentFocus() != null) {
            LogUtil.e("发布----------------------------edContent.hasFocus()=" + edContent.hasFocus());
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        frameLayout.setVisibility(View.VISIBLE);
        boolean isCur = currentPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentPosition = position;
        // Every existing panel is hidden in the same transaction, so at most one is visible after
        // commit.
        if (mPlazaSelectPictureFragment != null) {
            beginTransaction.hide(mPlazaSelectPictureFragment);
        }
        if (mPlazaRecorderFragment != null) {
            beginTransaction.hide(mPlazaRecorderFragment);
        }
        if (mPlazaSelectEmojiOldFragment != null) {
            beginTransaction.hide(mPlazaSelectEmojiOldFragment);
        }
        // Same option tapped twice: commit the hides, hide the container and mark no panel open.
        if (isCur) {
            beginTransaction.commit();
            frameLayout.setVisibility(View.GONE);
            currentPosition = -1;
            return;
        }
        if (position == 0) {
            // Panels are created and added once and later shown again, so their state survives
            // while hidden.
            if (mPlazaSelectPictureFragment == null) {
                mPlazaSelectPictureFragment = new PlazaSelectPictureFragment();
                beginTransaction.add(R.id.frame_layout, mPlazaSelectPictureFragment);
                // The listener is set after add; selections from this fragment arrive in
                // hasSelect.
                mPlazaSelectPictureFragment.setOnSelectPicListener(this);
            } else {
                beginTransaction.show(mPlazaSelectPictureFragment);
            }
        } else if (position == 1) {
            if (mPlazaRecorderFragment == null) {
                // Whether a recording exists is passed only when the fragment is created; later
                // changes go through setHasSound.
                mPlazaRecorderFragment = PlazaRecorderFragment.getInstance(!TextUtils.isEmpty(voicePath));
                beginTransaction.add(R.id.frame_layout, mPlazaRecorderFragment);
            } else {
                beginTransaction.show(mPlazaRecorderFragment);
            }
        } else if (position == 2) {
            if (mPlazaSelectEmojiOldFragment == null) {
                mPlazaSelectEmojiOldFragment = new PlazaSelectEmojiOldFragment();
                beginTransaction.add(R.id.frame_layout, mPlazaSelectEmojiOldFragment);
            } else {
                beginTransaction.show(mPlazaSelectEmojiOldFragment);
            }
        }

        beginTransaction.commit();

    }

    /**
     * Flips a fragment's visibility inside the given transaction; the caller must commit it.
     */
    private void showOrHide(BaseFragment fragment, FragmentTransaction beginTransaction) {
        if (fragment.isHidden()) {
            beginTransaction.show(fragment);
        } else {
            beginTransaction.hide(fragment);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean busBean) {
        LogUtil.e("选择图片----------getType-" + busBean.getType() + "-----getTarget-" + busBean.getTarget());
        // Only events tagged PLAZA_TYPE_PUSH are handled here.
        if (busBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (busBean.getTarget()) {
                case EventType.PLAZA_SELECTOR_VOICE:
                    // The object is the path of a new local recording; the recorder panel is
                    // marked as holding a sound and closed, and currentPosition resets so the next
                    // tap reopens it.
                    voicePath = (String) busBean.getObject();
                    LogUtil.e("录制音频------音频播放----PLAZA_SELECTOR_VOICE:" + voicePath);
                    if (mPlazaRecorderFragment!=null){
                        mPlazaRecorderFragment.setHasSound(true);
                        currentPosition=-1;
                        getSupportFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                        frameLayout.setVisibility(View.GONE);
                    }
                    // An empty duration makes updateSoundView measure the file itself.
                    updateSoundView("");
                    break;
                case EventType.PLAZA_UNSELECTOR_PIC:
                    LogUtil.e("广场--------------选择图片------------发布页--------取消选中:");
                    ImageItem imageItem = (ImageItem) busBean.getObject();
                    if (!TextUtils.isEmpty(imageItem.getUrl())) {
                        LogUtil.e("选择图片-----remove------网络图片");
                        // A server picture is deleted through the presenter and removed in
                        // delFileResponse on success; its index is taken now while it is still in
                        // the list.
                        presenter.delUploadFile(0, selectImages.indexOf(imageItem));
                    } else {
                        LogUtil.e("选择图片-----remove------本地图片");
                        LogUtil.e("选择图片----------当前已选择----remove------本地图片：-" + imageItem);
                        EventBusBean busBean1 = new EventBusBean();
                        busBean1.setType(EventType.PLAZA_TYPE_PUSH);
                        busBean1.setTarget(EventType.NOTICE_DEL_PIC);
                        busBean1.setObject(imageItem.getPath());
                        EventBus.getDefault().post(busBean1);
                        // The index is read before removal so notifyItemRemoved gets the old
                        // position.
                        int indexOf = selectImages.indexOf(imageItem);
                        selectImages.remove(imageItem);
                        adapter.notifyItemRemoved(indexOf);
                        notifyPush();
                    }
                    break;
                case EventType.PLAZA_SELECTOR_EMOJI:
                    Spannable spannable = (Spannable) busBean.getObject();
                    // Appends the Spannable so emoji spans are kept in the text box.
                    edContent.append(spannable);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows the sound row and its length: a given duration is shown as is; otherwise the file is
     * prepared synchronously to read its length.
     */
    private void updateSoundView(String duration) {
        llRootWaves.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(duration)){
            LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表："+duration);
            tvWaves.setText(duration);
        }else {
            tvWaves.setText("");
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(voicePath);
                mediaPlayer.prepare();
                // getDuration is in milliseconds; integer division truncates, so 4700 ms shows
                // "4s".
                int duration1 = mediaPlayer.getDuration() / 1000;
                LogUtil.e("录制音频------音频播放----获取时长:" + duration1);
                String second = duration1 + "s";
                tvWaves.setText(second);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("录制音频------音频播放----获取时长IOException:"+e.getMessage());
            } finally {
                // Released in finally so the player is freed even when reading the file fails.
                mediaPlayer.release();
            }
        }
        notifyPush();
    }

    /**
     * Marks the publish button selected when there is anything to publish: any picture, a
     * recording, or non-blank text.
     */
    private void notifyPush() {
        LogUtil.e("发布----------------notifyPush-----------------------------selectImages.size()=" + selectImages.size());
        LogUtil.e("发布----------------notifyPush-----------------------------voicePath=" + voicePath);
        LogUtil.e("发布----------------notifyPush-----------------------------edContent=" + edContent.getText().toString());
        if (selectImages.size() <= 0 && TextUtils.isEmpty(voicePath) && TextUtils.isEmpty(edContent.getText().toString().trim())) {
            LogUtil.e("发布----------------notifyPush-----------setSelected(false)");
            tvPush.setSelected(false);
        } else {
            tvPush.setSelected(true);
            LogUtil.e("发布----------------notifyPush-----------setSelected(true)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate and releases any player created by
        // playSound.
        EventBus.getDefault().unregister(this);
        if (playerModel!=null){
            playerModel.release();
        }
    }

    /**
     * Asks for storage and audio together; only a full grant opens the recorder panel, a partial
     * grant or denial just shows a toast.
     */
    private void requestPermissionsRECORD_AUDIO() {

        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            clickOpition(1);
                        } else {
                            Toast.makeText(getApplicationContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(getApplicationContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void requestPermissions() {
        // A stored mode of -1 or 0 means no location is wanted, so neither permission nor a fix is
        // requested.
        if (SPUtils.getInstance().getInt("show_address_type", -1) < 1) {
            return;
        }
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            new LocationModel(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {
                                    LogUtil.e("定位---------" + aMapLocation.getCity());
                                    // Each fix updates one LatLonPoint in place after the first,
                                    // so latLonPoint always holds the latest position.
                                    if (latLonPoint == null) {
                                        latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    } else {
                                        latLonPoint.setLatitude(aMapLocation.getLatitude());
                                        latLonPoint.setLongitude(aMapLocation.getLongitude());
                                    }
                                    // Mode 1 shows only the city; any other mode at or above 1
                                    // shows the full address.
                                    if (SPUtils.getInstance().getInt("show_address_type", -1) == 1) {
                                        tvLocation.setText(aMapLocation.getCity());
                                    } else {
                                        tvLocation.setText(aMapLocation.getAddress());

                                    }
                                    // address is read back from the label, so it matches what the
                                    // user sees.
                                    address = tvLocation.getText().toString();

                                }
                            }, getApplicationContext()).startLocation();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });

    }


    //选择地址页回调
    @Override
    public void onRequestSuccess(PoiItem poiItem) {
        // The stored mode picks the display: 0 clears the location, 1 uses the city, 2 the point's
        // title; any other value leaves everything unchanged.
        int addressType = SPUtils.getInstance().getInt("show_address_type", -1);
        LogUtil.e("定位-------列表--------onRequestSuccess--show_address_type:" + addressType);
        switch (addressType) {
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
            default:
                break;
        }

    }

    /**
     * Returns the live list, not a copy; changing it outside the adapter notify calls
     * desynchronises the grid.
     */
    public List<ImageItem> getSelectImages() {
        return selectImages;
    }

    @Override
    public void hasSelect(ImageItem item) {
        LogUtil.e("选择图片-------传递到发布页-------" + item.isSelected());
        if (item.isSelected()) {
            selectImages.add(item);
            int indexOf = selectImages.indexOf(item);
            adapter.notifyItemInserted(indexOf);
        } else {
            if (selectImages.contains(item)) {
                LogUtil.e("选择图片-------传递到发布页-------ages.contains");
                int indexOf = selectImages.indexOf(item);
                selectImages.remove(item);
                adapter.notifyItemRemoved(indexOf);
            }
        }
        notifyPush();
    }

    private void showSelectPicture() {
    }
}
