/*
 * Edits the signed-in user's profile: nickname, signature text, avatar photo, a spoken
 * introduction clip, and a set of voice clips that are each tied to one tag from a fixed tag list.
 * initData fills the fields from intent extras, builds the tag grid and the clip grid, and asks
 * the presenter for the clips already stored on the server, which arrive in getAllSound. Recording
 * happens in a PlazaRecorderFragment shown over the page, and the finished file path comes back as
 * an EventBus event. The isRayRecorder and curPosition fields decide whether that file becomes the
 * introduction or the clip for the selected tag. Saving runs as a chain: the nickname and
 * signature request, then the local introduction upload, then each local tag clip one at a time,
 * closing the page after the last success. The avatar goes through a permission request, a
 * TakePhoto capture or gallery pick with square crop and compression, and then a multipart upload.
 */
package com.sollerix.listening.appui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lihang.ShadowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SoundRayTagsAdapter;
import com.sollerix.listening.adapter.SoundRayVoiceAdapter;
import com.sollerix.listening.appui.activity.mine.presenter.NewEditMessagePresenterImp;
import com.sollerix.listening.appui.activity.mine.view.NewEditMessageView;
import com.sollerix.listening.appui.activity.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.user.EditSignatureActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SoundBean;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.bean.SoundRayResultBean;
import com.sollerix.listening.bean.UserIconBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.ISoundRayClickListener;
import com.sollerix.listening.ilistener.ISoundTagItemClickListener;
import com.sollerix.listening.ilistener.ITakePhotoListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.dialog.DialogSave;
import com.sollerix.listening.widget.dialog.PlazaMakeSureExitDialog;
import com.sollerix.listening.widget.dialog.TakePhotoDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for NewEditMessagePresenterImp, and also as TakePhoto's result listener and
 * its permission InvokeListener, so both the presenter and the photo library call back into this
 * activity.
 */
public class NewEditMessageActivity extends BaseMVPActivity<NewEditMessagePresenterImp, NewEditMessageView> implements NewEditMessageView, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.ed_name)
    EditText mEdName;
    @BindView(R.id.tv_introduce)
    TextView mIntroducTtv;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_ray_tags)
    RecyclerView rvRayTags;
    @BindView(R.id.tv_add_ray)
    RoundTextView tvAddRay;
    @BindView(R.id.rv_ray_finished)
    RecyclerView rvRayFinished;
    @BindView(R.id.iv_voice_in)
    ImageView ivVoiceIn;
    @BindView(R.id.tv_record_introduce)
    RoundTextView tvRecordIntroduce;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.tv_sound_ray_tag)
    TextView tvSoundRayTag;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_listen_select)
    TextView mTvListenSelect;
    @BindView(R.id.tv_dj_select)
    TextView mTvDjSelect;
    @BindView(R.id.tv_update_title2)
    TextView mTvUpdateTitle2;
    @BindView(R.id.shadowlayout_bottom)
    ShadowLayout mShadowlayout_bottom;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mScrollview;

    /**
     * Created lazily by getTakePhoto and then reused, so state saved in onSaveInstanceState and
     * results from onActivityResult reach the same instance.
     */
    private TakePhoto mTakePhoto;
    /**
     * Set only when TakePhoto's permission check returns WAIT, so onRequestPermissionsResult can
     * resume the pending call.
     */
    private InvokeParam invokeParam;
    /**
     * Nickname as it was on entry; the back button compares the edit field against it to decide
     * whether to warn about unsaved changes.
     */
    private String mNickName;
    private SoundRayVoiceAdapter srvAdapter;
    /**
     * Each list fragment is created on first display and afterwards only hidden or shown, so it
     * keeps its state while the user switches tabs.
     */
    private ActInWorksOtherFragment mWorkFragment;
    private ActInWorksOtherFragment mDjFragment;
    private SoundRayTagsAdapter srtAdapter;
    /**
     * Tag list from DataServer. Each SoundBean may hold the SoundRayBean recorded for it, and a
     * clip's tagIndex is an index into this list.
     */
    private List<SoundBean> tagsList;
    /**
     * Backing list of the clip grid. It holds both server clips (sound contains http) and new
     * local recordings; only the local recordings are uploaded on save.
     */
    private List<SoundRayBean> soundRayBeanList;
    /**
     * Index into tagsList of the tag selected for recording, or -1 when none is selected; a tag
     * clip cannot be recorded while it is -1.
     */
    private int curPosition = -1;
    /**
     * Set before the recorder opens: false means the next recorded file becomes the introduction,
     * true means it belongs to the tag at curPosition.
     */
    private boolean isRayRecorder;
    private PlazaVoiceModel plazaVoiceModel;
    /** The last voice this page played; only that one is stopped when the page closes. */
    private String mVoiceUrl;
    private ImageView curLoopIv;
    private String mUserIocn;
    /**
     * Signature text as it was on entry; the back button uses it together with mNickName for the
     * unsaved-changes check.
     */
    private String mDescribe;
    /**
     * The introduction clip, either loaded from the server (sound is an http URL) or freshly
     * recorded (a local path); null when there is none.
     */
    private SoundRayBean introduceBean;
    /**
     * Rebuilt by isNeedUploadSoundRay; addSoundRayResponse walks it by index to upload the clips
     * one after another.
     */
    private List<SoundRayBean> needUploadRay;
    private PlazaRecorderFragment mPlazaRecorderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_message);
        ButterKnife.bind(this);
        // Unregistered in onDestroy. While the page is alive, the eventBus method receives
        // recorder results and the edited signature.
        EventBus.getDefault().register(this);
    }

    @Override
    protected NewEditMessagePresenterImp createPresenter() {
        return new NewEditMessagePresenterImp();
    }


    @Override
    protected void initData() {
        soundRayBeanList = new ArrayList<>();
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // These are the caller's extras. A missing extra leaves the field null, and the
        // back-button equals check then treats the page as changed.
        mNickName = getIntent().getStringExtra("nick_name");
        mDescribe = getIntent().getStringExtra("describe");
        mUserIocn = getIntent().getStringExtra("user_icon");
        mEdName.setText(mNickName);
        mIntroducTtv.setText(mDescribe);
        GlideUtils.loadNormalImgWithGrayHolder(NewEditMessageActivity.this, mUserIocn, mImgIcon);

        // 添加默认的状态栏
        addStatusBar(mStatusBar);
        mTvTitle.setText("个人资料");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
        // The listen tab starts selected to match showFragment(0). The tab click handler flips
        // both tabs at once, so it relies on exactly one of them being selected.
        mTvListenSelect.setSelected(true);
        mTvDjSelect.setSelected(false);
        showFragment(0);
        // Runs before the server request because getAllSound matches clips against tagsList and
        // notifies both adapters created here.
        initRayAdapter();
        // The stored user id is sent as a string; the reply is handled in getAllSound.
        presenter.getBlogSoundList(SPUtils.getInstance().getInt("user_id") + "");
    }

    /**
     * An argument of 0 shows the works list, and any other value shows the DJ list, both inside
     * frame_layout_re. Both are hidden first, and then the wanted one is added on first use or
     * shown, so exactly one is visible after the commit.
     */
    private void showFragment(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mWorkFragment != null) {
            transaction.hide(mWorkFragment); //隐藏掉当前的页面
        }
        if (mDjFragment != null) {
            transaction.hide(mDjFragment);
        }

        if (i == 0) {
            if (mWorkFragment == null) {
                mWorkFragment = ActInWorksOtherFragment.getInstance(SPUtils.getInstance().getInt("user_id") + "", "WORK");
                transaction.add(R.id.frame_layout_re, mWorkFragment);
            } else {
                transaction.show(mWorkFragment);//显示出来
            }
        } else {
            if (mDjFragment == null) {
                mDjFragment = ActInWorksOtherFragment.getInstance(SPUtils.getInstance().getInt("user_id") + "", "DJ");
                transaction.add(R.id.frame_layout_re, mDjFragment);

            } else {
                transaction.show(mDjFragment);//显示出来
            }
        }

        transaction.commit();
    }


    @Override
    protected void setListener() {
        super.setListener();
        // While the recorder panel is visible, a touch whose Y lies above the panel's top edge
        // dismisses the recorder.
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e("个人中心------录制个人介绍--点击-------onTouch");
                if (mShadowlayout_bottom.getVisibility() == View.VISIBLE) {
                    float y = event.getY();
                    float y1 = mShadowlayout_bottom.getY();
                    LogUtil.e("个人中心------录制个人介绍--点击-------Y=" + y + "-------sY=" + y1);
                    if (y < y1) {
                        hideRecorderFragment();
                    }
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
    }


    @OnClick({R.id.ll_msg, R.id.img_back, R.id.tv_right, R.id.tv_introduce, R.id.ll_voice, R.id.tv_record_introduce, R.id.tv_dj_select, R.id.tv_listen_select, R.id.tv_add_ray})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The page closes at once only when both the nickname and the signature text equal
                // their entry values; otherwise a confirm dialog guards the exit. A new avatar or
                // new clips are not part of this check.
                if (mEdName.getText().toString().equals(mNickName) && mIntroducTtv.getText().toString().equals(mDescribe)) {
                    closeSelf();
                } else {
                    showCloseDialog();
                }
                break;
            case R.id.tv_right:
                String trim = mEdName.getText().toString().trim();
                // Only the nickname must be non-blank after trimming; the signature is sent as it
                // is, even when empty.
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(this, "不允许设置空白名称~", Toast.LENGTH_SHORT).show();
                } else {
                    updateUserMsg(mEdName.getText().toString().trim(), mIntroducTtv.getText().toString());
                }
                break;
            case R.id.tv_introduce:
                // The signature is edited on another screen, and the new text comes back as a
                // MINE_EDIT_SIGNATURE event handled in eventBus.
                Bundle b = new Bundle();
                b.putString("describe", mIntroducTtv.getText().toString());
                openActivity(EditSignatureActivity.class, b);
                break;
            case R.id.ll_voice:
                // Plays the introduction, or stops it if it is already playing. The voice row is
                // only made visible after introduceBean has been set.
                playSound(introduceBean.getSound(), ivVoiceIn);
                break;
            case R.id.tv_record_introduce:
                // Type 0 means the recording will become the introduction.
                requestPermissionsRECORD_AUDIO(0);
                break;

            case R.id.tv_dj_select:
            case R.id.tv_listen_select:
                // Both tabs flip together, so clicking either one swaps the selection, including a
                // click on the tab that is already selected.
                mTvListenSelect.setSelected(!mTvListenSelect.isSelected());
                mTvDjSelect.setSelected(!mTvDjSelect.isSelected());
                if (mTvListenSelect.isSelected()) {
                    showFragment(0);
                } else {
                    showFragment(1);
                }
                break;

            case R.id.tv_add_ray:
                // Type 1 means the recording will become the clip of the selected tag.
                requestPermissionsRECORD_AUDIO(1);
                break;
            case R.id.ll_msg:
                requestPermissions();
                break;
        }
    }

    /**
     * Asks for storage and microphone access. The recorder starts only when every requested
     * permission was granted (isAll); a partial grant or a denial shows a toast instead.
     */
    private void requestPermissionsRECORD_AUDIO(int type) {
        XXPermissions.with(NewEditMessageActivity.this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            startRecorder(type);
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

    /**
     * Type 0 records the introduction and any other value records a tag clip; both return at once
     * while the recorder panel is already open. An introduction that is already on the server
     * (sound contains http) must first be deleted through showDelDialog. A successful delete with
     * type 0 only clears it, so the user taps again to record.
     */
    private void startRecorder(int type) {
        if (type == 0) {
            if (mShadowlayout_bottom.getVisibility() == View.VISIBLE) {
                return;
            } else {
                if (introduceBean != null && introduceBean.getSound().contains("http")) {
                    showDelDialog(introduceBean.getId(), 0, -1);
                } else {
                    isRayRecorder = false;
                    showRecorderFragment();
                }
            }
        } else {
            if (mShadowlayout_bottom.getVisibility() == View.VISIBLE) {
                return;
            } else {
                // A tag clip needs a selected tag; tagItemClick sets curPosition.
                if (curPosition != -1) {
                    tvAddRay.setText("正在录制");
                    isRayRecorder = true;
                    showRecorderFragment();
                } else {
                    ToastUtils.makeToast("请选择一个声线");
                }

            }
        }

    }

    /**
     * Builds a new recorder each time and places it in frame_layout. The bottom panel's visibility
     * also serves as the 'recorder open' flag checked by the click handlers and the touch
     * listener.
     */
    private void showRecorderFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mPlazaRecorderFragment = PlazaRecorderFragment.getInstance(false);
        transaction.add(R.id.frame_layout, mPlazaRecorderFragment);
        mShadowlayout_bottom.setVisibility(View.VISIBLE);
        transaction.commit();
    }

    /**
     * Removes the recorder and resets labels. The introduction button returns to its
     * start-recording text only when the introduction was being recorded and none exists.
     * Otherwise any tag selection is cleared. The panel is hidden even if no recorder was ever
     * created.
     */
    private void hideRecorderFragment() {
        if (mPlazaRecorderFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mPlazaRecorderFragment);
            transaction.commit();
            if (!isRayRecorder && introduceBean == null) {
                tvRecordIntroduce.setText("开始录制");
            } else {
                // After a successful tag recording, eventBus has already deselected the tag, but
                // curPosition is still set; this branch resets it to -1 and restores the add-line
                // text.
                if (curPosition != -1) {
                    tagsList.get(curPosition).setSelected(false);
                    srtAdapter.notifyItemChanged(curPosition);
                    curPosition = -1;
                    tvAddRay.setText("添加声线");
                }
            }
        }
        mShadowlayout_bottom.setVisibility(View.GONE);
    }

    private void initRayAdapter() {
        // Any SoundBean in this list that already carries a clip seeds the clip grid built below.
        tagsList = DataServer.getTestStringData();
        srtAdapter = new SoundRayTagsAdapter(R.layout.item_sound_ray_tag, tagsList);
        rvRayTags.setAdapter(srtAdapter);
        // Five tags per row.
        rvRayTags.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        srtAdapter.setISoundTagItemClickListener(new ISoundTagItemClickListener() {
            @Override
            public void itemClick(int position, View view) {
                // Tag taps are ignored while the recorder is open, so the selected tag cannot
                // change during a recording.
                if (mShadowlayout_bottom.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    tagItemClick(position);
                }

            }
        });
        for (int i = 0; i < tagsList.size(); i++) {
            SoundBean soundBean = tagsList.get(i);
            if (soundBean.getSoundRayBean() != null)
                soundRayBeanList.add(soundBean.getSoundRayBean());
        }
        srvAdapter = new SoundRayVoiceAdapter(R.layout.layout_item_sound_ray_voice, soundRayBeanList);
        rvRayFinished.setAdapter(srvAdapter);
        // Two clips per row.
        rvRayFinished.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        srvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("------------setOnItemChildClickListener");
                // Passes the tapped item's own iv_voice_in image along with its sound.
                playSound(soundRayBeanList.get(position).getSound(), (ImageView) view.findViewById(R.id.iv_voice_in));
            }
        });

        srvAdapter.setISoundRayClickListener(new ISoundRayClickListener() {
            @Override
            public void del(int position) {
                // The clip stores its tag's index, so a delete both frees that tag and removes the
                // grid item. This path only changes the local lists and makes no server call.
                int tag_index = soundRayBeanList.get(position).getTagIndex();
                delSoundRay(tag_index, position);
            }

            @Override
            public void reRecorder(int tagIndex, int position) {
                // Re-recording asks to delete the existing line on the server first. position
                // comes back in delSoundResponse.
                showDelDialog(soundRayBeanList.get(position).getId(), 1, position);
            }
        });

        // Created with the length of MineNewFragment.loopImg, 300, and the listener below;
        // playSound recreates it with the same arguments if it is missing.
        plazaVoiceModel = new PlazaVoiceModel(getApplicationContext(), MineNewFragment.loopImg.length, 300, iWavesLoopListener);

    }


    /**
     * Records the url in mVoiceUrl for onDestroy and then toggles playback. A tap on the clip that
     * is currently playing stops it, a tap on any other clip switches to that clip, and when
     * nothing is playing the url starts.
     */
    private void playSound(String url, ImageView ivVoiceIn) {
        if (plazaVoiceModel == null) {
            plazaVoiceModel = new PlazaVoiceModel(getApplicationContext(), MineNewFragment.loopImg.length, 300, iWavesLoopListener);
        }
        LogUtil.e("个人中心----编辑个人资料---------播放声线：" + url);
        mVoiceUrl = url;
        if (plazaVoiceModel.isPlaying()) {
            LogUtil.e("个人中心----编辑个人资料---------isPlaying");
            if (plazaVoiceModel.getPlayerManager().getCurPlayUrl().equals(url)) {
                plazaVoiceModel.getPlayerManager().stop();
            } else {
                plazaVoiceModel.playVoice(url);
            }
        } else {
            LogUtil.e("个人中心----编辑个人资料---------playVoice");
            plazaVoiceModel.playVoice(url);
        }
    }

    /**
     * tag_index and position index different lists: tag_index refers to tagsList and position to
     * soundRayBeanList. For example, a clip for tag 3 shown second in the grid gives
     * delSoundRay(3, 1), so tag 3 loses its clip and grid item 1 is removed.
     */
    private void delSoundRay(int tag_index, int position) {
        tagsList.get(tag_index).setSoundRayBean(null);
        srtAdapter.notifyItemChanged(tag_index);
        soundRayBeanList.remove(position);
        srvAdapter.notifyItemRemoved(position);
    }

    /**
     * A tag that already has a clip cannot be selected. Otherwise the previous selection is
     * cleared first, so at most one tag is selected at any time, and the add button text follows
     * the selection.
     */
    private void tagItemClick(int position) {
        if (tagsList.get(position).getSoundRayBean() != null) {
            ToastUtils.makeToast("请先删除已录好的声线");
        } else {
            if (curPosition != -1) {
                tagsList.get(curPosition).setSelected(false);
                srtAdapter.notifyItemChanged(curPosition);
            }
            // For example, with tag 2 selected, clicking 2 deselects it and sets curPosition to
            // -1; clicking 4 deselects 2, selects 4 and shows the start-recording text.
            if (curPosition == position) {
                tvAddRay.setText("添加声线");
                tagsList.get(curPosition).setSelected(false);
                srtAdapter.notifyItemChanged(curPosition);
                curPosition = -1;
            } else {
                curPosition = position;
                tagsList.get(curPosition).setSelected(true);
                srtAdapter.notifyItemChanged(curPosition);
                tvAddRay.setText("开始录制");
            }
        }
    }

    private void showCloseDialog() {
        // Confirm closes the page without saving; cancel keeps it open.
        new PlazaMakeSureExitDialog("内容尚未保存，离开将会丢失\n是否离开？", "确认", "取消", NewEditMessageActivity.this, new IPushLeaveListener() {
            @Override
            public void sure() {
                closeSelf();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * id is the clip's server id. Type 0 is the introduction and 1 is a tag clip. index is the
     * grid position (-1 for the introduction) and is handed to the presenter, which returns it in
     * delSoundResponse.
     */
    private void showDelDialog(int id, int type, int index) {
        new PlazaMakeSureExitDialog("重新录制需要删除已存在的声线\n是否删除", "确认", "取消", NewEditMessageActivity.this, new IPushLeaveListener() {
            @Override
            public void sure() {
                presenter.delSoundRay(id, type, index);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }


    /**
     * Passed to every PlazaVoiceModel this page creates; it only logs.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
        }

        @Override
        public void loopWaves(int position) {
        }
    };


    @Subscribe
    public void eventBus(EventBusBean event) {
        switch (event.getTarget()) {
            case EventType.PLAZA_SELECTOR_VOICE:
                // PLAZA_SELECTOR_VOICE carries the recorded file path as a String.
                String voicePath = (String) event.getObject();
                LogUtil.e("个人中心------录制个人介绍------voicePath：" + voicePath);
                // The duration is in whole seconds from getDuration, and 0 if the file could not
                // be read.
                SoundRayBean soundRayBean = new SoundRayBean(getDuration(voicePath), voicePath);
                // isRayRecorder was set when the recorder opened and decides where the file goes.
                if (!isRayRecorder) {
                    llVoice.setVisibility(View.VISIBLE);
                    tvSoundRayTag.setText("语音介绍 " + getDuration(voicePath) + "''");
                    tvRecordIntroduce.setText("重新录制");
                    soundRayBean.setLabel("语音介绍");
                    // Replaces any earlier introduction. The local path (no http) marks it for
                    // upload on save.
                    introduceBean = soundRayBean;
                } else {
                    tvAddRay.setText("添加声线");
                    // curPosition still holds the tag chosen before recording. The clip takes that
                    // tag's name as its label and remembers the index, so a later delete can free
                    // the tag.
                    soundRayBean.setLabel(tagsList.get(curPosition).getTagName());
                    soundRayBean.setTagIndex(curPosition);
                    tagsList.get(curPosition).setSoundRayBean(soundRayBean);
                    tagsList.get(curPosition).setSelected(false);
                    srtAdapter.notifyItemChanged(curPosition);
                    soundRayBeanList.add(soundRayBean);
                    srvAdapter.notifyItemInserted(soundRayBeanList.indexOf(soundRayBean));
                }
                // Closes the recorder, and for tag recordings hideRecorderFragment then resets
                // curPosition to -1.
                hideRecorderFragment();
                break;
            case EventType.MINE_EDIT_SIGNATURE:
                // MINE_EDIT_SIGNATURE carries the text saved on the signature screen. It only
                // updates the field, which the back-button check then sees as a change.
                String describe = (String) event.getObject();
                mIntroducTtv.setText(describe);
                break;
        }
    }

    /**
     * Opens the file with a throwaway MediaPlayer to read its length and divides the milliseconds
     * by 1000 with integer division, so 4700 ms gives 4. An IOException leaves the result at 0.
     */
    private int getDuration(String uri) {
        int duration = 0;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration() / 1000;
            LogUtil.e("个人中心------录制个人介绍------duration：" + duration);
            mediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("个人中心------录制个人介绍------录制出错：" + e.getMessage());
        }
        return duration;
    }


    /**
     * 申请相机和存储权限
     */
    private void requestPermissions() {
        // Asks for camera and storage; only when both are granted does the dialog let the user
        // choose the camera (takePhoto(0)) or the gallery (takePhoto(1)).
        XXPermissions.with(NewEditMessageActivity.this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            new TakePhotoDialog(NewEditMessageActivity.this, new ITakePhotoListener() {
                                @Override
                                public void camera() {
                                    takePhoto(0);
                                }

                                @Override
                                public void picture() {
                                    takePhoto(1);
                                }
                            }).show();
                        } else {
                            Toast.makeText(NewEditMessageActivity.this, "您拒绝了「拍照/相册」所需相关权限!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(NewEditMessageActivity.this, "您拒绝了「拍照/相册」所需相关权限!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends nickname and signature as a JSON body. On success it posts the refresh_user_msg string
     * on EventBus and continues the save chain in saveIntroduceSound, leaving the loading
     * indicator up. On a rejected result or a network error it only hides the indicator.
     */
    private void updateUserMsg(String nickname, String signature) {
        // When offline it warns and returns before the loading indicator appears.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("signature", signature);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/user/update")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo baseBean = JsonUtil.parse(response.body(), ResultVo.class);
                        if (NewEditMessageActivity.this.isSuccess(NewEditMessageActivity.this, baseBean)) {
                            EventBus.getDefault().post("refresh_user_msg");
                            //编辑用户
                            saveIntroduceSound();
                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    @Override
    public void delSoundResponse(boolean success, String result, int type, int index) {
        if (success) {
            ResultVo bean = JsonUtil.parse(result, ResultVo.class);
            if (isSuccess(getApplicationContext(), bean)) {
                if (type == 0) {
                    introduceBean = null;
                    tvRecordIntroduce.setText("开始录制");
                    llVoice.setVisibility(View.GONE);
                } else {
                    // The tag index is read before delSoundRay removes the item. Once the tag has
                    // no clip, tagItemClick can select it, unless it was already the selected tag,
                    // so the next recording result is stored against it.
                    int tag_index = soundRayBeanList.get(index).getTagIndex();
                    delSoundRay(tag_index, index);
                    tagItemClick(tag_index);
                    tvAddRay.setText("正在录制");
                    isRayRecorder = true;
                    showRecorderFragment();
                }

            }

        }
    }

    @Override
    public void getAllSound(String result){
        SoundRayResultBean soundRayResultBean = JsonUtil.parse(result, SoundRayResultBean.class);
        if(isSuccess(getApplicationContext(),soundRayResultBean)){
            for(int i = 0;i< soundRayResultBean.getData().size();i++){
                if(soundRayResultBean.getData().get(i).getType()==0){
                    introduceBean = soundRayResultBean.getData().get(i);
                    // Removing at i and breaking right after keeps the loop's indexing intact.
                    soundRayResultBean.getData().remove(i);
                    llVoice.setVisibility(View.VISIBLE);
                    tvSoundRayTag.setText("语音介绍 " + introduceBean.getDuration() + "''");
                    tvRecordIntroduce.setText("重新录制");
                    break;
                }
            }
            soundRayBeanList.addAll(soundRayResultBean.getData());
            // Matches tag names against clip labels. For example, a clip whose label equals the
            // name of tag 2 becomes tag 2's clip with tagIndex 2, and that tag's cell is redrawn.
            // A clip whose label matches no tag stays in the grid with no tag marked.
            for (int i = 0;i<soundRayBeanList.size();i++){
                SoundRayBean soundRayBean = soundRayBeanList.get(i);
                for (int j = 0;j<tagsList.size();j++){
                    SoundBean soundBean = tagsList.get(j);
                    if(soundBean.getTagName().equals(soundRayBean.getLabel())){
                        soundBean.setSoundRayBean(soundRayBean);
                        soundRayBean.setTagIndex(j);
                        srtAdapter.notifyItemChanged(j);
                    }
                }
            }
            srvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * This is the next save step after the profile text is accepted. A local introduction (path
     * without http) is uploaded first with index -1, and its reply continues with the tag clips.
     * Otherwise the first local tag clip is uploaded with index 0. With nothing to upload, the
     * page closes.
     */
    private void saveIntroduceSound() {
        LogUtil.e("个人中心------添加声线----------------------------------------------saveIntroduceSound-");
        if (introduceBean != null && !introduceBean.getSound().contains("http")) {
            LogUtil.e("个人中心------添加声线----------------------------------------------保存语音介绍-");
            presenter.addSoundRay(0, introduceBean.getLabel(), introduceBean.getDuration(), introduceBean.getSound(), -1);
        } else {
            if (isNeedUploadSoundRay()) {
                LogUtil.e("个人中心------添加声线----------------------------------------------保存声线----" + 0);
                presenter.addSoundRay(1, needUploadRay.get(0).getLabel(), needUploadRay.get(0).getDuration(), needUploadRay.get(0).getSound(), 0);
            } else {
                LogUtil.e("个人中心------添加声线----------------------------------------------没有内容关闭页面----");
                closeSelf();
            }
        }
    }

    @Override
    public void addSoundRayResponse(String result, int type) {
        ResultVo bean = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(getApplicationContext(), bean)) {
            if (type == -1) {
                LogUtil.e("个人中心------添加声线----------------------------------------------语音介绍添加成功----");
                // This call rebuilds needUploadRay before the clip uploads start at index 0.
                if (isNeedUploadSoundRay()) {
                    LogUtil.e("个人中心------添加声线----------------------------------------------保存声线----" + 0);
                    presenter.addSoundRay(1, needUploadRay.get(0).getLabel(), needUploadRay.get(0).getDuration(), needUploadRay.get(0).getSound(), 0);
                } else {
                    LogUtil.e("个人中心------添加声线----------------------------------------------没有声线需要保存  退出页面----");
                    closeSelf();
                }
            } else {
                // Success for the last index in needUploadRay ends the chain.
                if (type == needUploadRay.size() - 1) {
                    closeSelf();
                } else {
                    LogUtil.e("个人中心------添加声线----------------------------------------------保存声线----" + (type + 1));
                    presenter.addSoundRay(1, needUploadRay.get(type + 1).getLabel(), needUploadRay.get(type + 1).getDuration(), needUploadRay.get(type + 1).getSound(), type + 1);
                }
            }
        } else {
            LogUtil.e("个人中心------添加声线----------------------------------------------声线保存失败----" + type);
            dismissLoading();
            ToastUtils.makeToast("声线保存失败");
        }
    }

    /**
     * Refills needUploadRay from scratch with every clip whose sound is not an http URL, that is,
     * local recordings not yet on the server, and returns whether any were found. It replaces the
     * field, so the chain's indexes always refer to the list built by the latest call.
     */
    public boolean isNeedUploadSoundRay() {
        needUploadRay = new ArrayList<>();
        boolean isNeed = false;
        for (int i = 0; i < soundRayBeanList.size(); i++) {
            if (!soundRayBeanList.get(i).getSound().contains("http")) {
                needUploadRay.add(soundRayBeanList.get(i));
                isNeed = true;
            }
        }
        LogUtil.e("个人中心------添加声线----------------------------------------------是否有需要保存的声线--" + needUploadRay.size());
        return isNeed;
    }

    @Override
    public void addSoundRayFailed(int type) {
        LogUtil.e("个人中心------添加声线----------------------------------------------声线保存失败----" + type);
        dismissLoading();
        ToastUtils.makeToast("声线保持失败");
    }

    /**
     * Uploads the image as a multipart form field named file. On a successful result it shows the
     * save dialog, loads the image the server returned (the result's data) into the avatar and
     * posts refresh_user_msg. The loading indicator is hidden on every reply path.
     */
    private void updateUserIcon(File file) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e("更新头像-------file:" + file.getAbsolutePath());
        RequestBody body = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .build();
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/user/updateUserAvatar")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("更新头像-------onSuccess:" + response.body());
                        UserIconBean baseBean = JsonUtil.parse(response.body(), UserIconBean.class);
                        if (isSuccess(NewEditMessageActivity.this, baseBean)) {
                            DialogSave dialogSave = new DialogSave(NewEditMessageActivity.this);
                            dialogSave.show();
                            GlideUtils.loadNormalImgWithGrayHolder(NewEditMessageActivity.this, baseBean.getData(), mImgIcon);
                            EventBus.getDefault().post("refresh_user_msg");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("更新头像-------onError:" + response.body());
                        dismissLoading();
                    }
                });
    }


    /**
     * 拍照或相册
     */
    private void takePhoto(int i) {
        // Each photo gets a new file named with the current time, under a Master folder on
        // external storage; the parent folder is created when it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), "/Master/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compresses to at most 100 KB (100 * 1024 bytes) and 800 pixels, keeping the raw image;
        // takeSuccess uploads the compressed path.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system gallery rather than the library's own picker.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // 1 picks from the gallery and 0 captures with the camera; any other value stops after the
        // setup above.
        if (i == 1) {
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
        } else if (i == 0) {
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
        }
    }

    /**
     * Uses a 1:1 aspect crop with the system cropper instead of the library's own.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler bound to this activity, so the library's
     * permission checks are routed through invoke below.
     */
    private TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    // 保存 TakePhoto 的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Goes through getTakePhoto, so the instance is created here if it did not exist yet.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results are passed to TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system result for TakePhoto and resumes the call saved in invokeParam by
        // invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(NewEditMessageActivity.this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed file, not the original.
        updateUserIcon(new File(result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(NewEditMessageActivity.this, "拍照或选择照片失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the permission state for the method TakePhoto is about to run. On WAIT the
        // parameters are kept so the call can continue after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        // The checks run in order, so the url comparison is only reached when a model exists, is
        // playing, and a clip has been played from this page.
        if (plazaVoiceModel != null && plazaVoiceModel.isPlaying() && mVoiceUrl != null
                && mVoiceUrl.equals(plazaVoiceModel.getPlayerManager().getCurPlayUrl())) {
            plazaVoiceModel.getPlayerManager().stop();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
