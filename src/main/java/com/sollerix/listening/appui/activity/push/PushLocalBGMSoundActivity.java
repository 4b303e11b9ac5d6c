/*
 * Runs the screen that publishes a local recorded audio clip with a cover image and a title.
 * initData reads the audio path, cover path and duration from the launching Intent and draws the
 * cover. A cover chosen later arrives as an EventBus event, which replaces choseImgPath and reruns
 * initCover. The push button is drawn at half alpha until audio path, cover path and title are all
 * non-empty, and at full alpha once they are. checkPushStatus re-evaluates this on title edits and
 * cover changes. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.sollerix.listening.appui.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.appui.activity.record.SelectClassifyCoverActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.NiceImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushLocalBGMSoundActivity extends BasePushActivity {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_push)
    TextView mTvPush;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_introduction)
    EditText edIntroduction;
    @BindView(R.id.img_pic)
    NiceImageView imgPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_local_bgm);
        ButterKnife.bind(this);
        // The add-album view is looked up by hand rather than bound, and is stored in the
        // inherited tvAddAlbum field.
        tvAddAlbum = findViewById(R.id.tv_add_album);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtils.StatusBarLightMode(this, 1);
        // The cover path must be read before initCover so that initCover has something to draw.
        choseImgPath = getIntent().getStringExtra("chose_img_path");
        // initCover also runs checkPushStatus, but voice_path is not read until the next line and
        // the title is still empty, so this check cannot yet turn the button to full alpha.
        initCover();
        voice_path = getIntent().getStringExtra("voice_path");
        // A missing extra defaults to 0, which stays 0 after the scaling below; for example, 15
        // becomes 15000.
        duration = getIntent().getIntExtra("duration", 0);
        //秒转换成毫秒
        duration = duration * 1000;
        LogUtil.e("发布声波-----------voice_path:" + voice_path);
        LogUtil.e("发布声波-----------duration:" + duration);
        mTvTitle.setText("发布声波");
        // The button is forced back to the dimmed state here, whatever initCover's check set.
        mTvPush.setAlpha(0.5f);
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean eventBus) {
        // 封面选择完成
        if (eventBus.getType() == EventType.RECORD_AUDIO_TYPE && eventBus.getTarget() == EventType.UPLOAD_LOCAL_AUDIO_CORP_COMPLETE) {
            // The payload must be a String; any other object type throws ClassCastException at
            // this cast.
            choseImgPath = (String) eventBus.getObject();
            LogUtil.e("选择图片--------完成----------------" + choseImgPath);
            //查询封面
            initCover();

        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty title triggers the full check, which also needs audio and cover. An
                // empty title dims the button directly without looking at the other two.
                if (!TextUtils.isEmpty(edTitle.getText().toString())){
                    checkPushStatus();
                }else{
                    if (mTvPush.getAlpha()!=0.5f){
                        mTvPush.setAlpha(0.5f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A path containing "background_image" is treated as server-relative: type becomes 1, it is
     * stored as coverUrl, and it is loaded with Url.BASE_FILE_URL prefixed. Any other path is
     * loaded as given with type 0, and coverUrl is left unchanged. For a null or empty path
     * nothing is loaded and type keeps its previous value.
     */
    private void initCover() {
        checkPushStatus();
        if (!TextUtils.isEmpty(choseImgPath)) {
            if (choseImgPath.contains("background_image")) {
                type = 1;
                coverUrl = choseImgPath;
                GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + choseImgPath, imgPic);
            } else {
                type = 0;
                GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), choseImgPath, imgPic);
            }
        }
    }

    /**
     * Alpha 0.5 marks the button as not ready and 1.0 as ready. Comparing before setting skips
     * redundant setAlpha calls.
     */
    private void checkPushStatus() {
        //检查发布按钮状态
        if (TextUtils.isEmpty(voice_path) || TextUtils.isEmpty(choseImgPath)||TextUtils.isEmpty(edTitle.getText().toString())) {
            if (mTvPush.getAlpha() !=0.5f) {
                mTvPush.setAlpha(0.5f);
            }
        }else{
            if (mTvPush.getAlpha() !=1.0f) {
                mTvPush.setAlpha(1f);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_push, R.id.img_pic,R.id.tv_add_album})
    public void onViewClicked(View view) {
        // A click that comes too soon after the previous one is dropped entirely, on every button.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_pic:
            // Before the cover picker opens, false is stored under a per-user "isRecording" key.
            SPUtils.getInstance().put("isRecording" + MyConfig.getMyUserId(), false, true);
                startActivity(new Intent(this, SelectClassifyCoverActivity.class));
                break;
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_push:
                pushRecord(edTitle.getText().toString(), edIntroduction.getText().toString());
                break;
            case R.id.tv_add_album: {
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                intent.putExtra("album_id", album_id);
                // The current album_id goes to the picker, and SELECT_ALBUM_CODE identifies its
                // result when it returns.
                startActivityForResult(intent, SELECT_ALBUM_CODE);
                // Called right after startActivityForResult so that the slide animation applies to
                // this transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
