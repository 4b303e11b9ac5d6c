/*
 * Runs a simpler screen that publishes a local audio clip: it has no cover picker, no title
 * watcher and no EventBus subscription. initData takes the audio path, cover path and duration
 * from the launching Intent. The click handler covers back, an emoji panel toggle, push and album
 * selection, and shares one fast-double-click gate. When the screen is destroyed, a stored
 * "transition_text" value is removed from SPUtils.
 */
package com.sollerix.listening.appui.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;

public class PushLocalSoundActivity extends BasePushActivity {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_introduction)
    EditText edIntroduction;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.frame_layout_dialog)
    FrameLayout mFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_local_sound);
        ButterKnife.bind(this);
        // As in the BGM screen, the add-album view goes into the inherited tvAddAlbum field by a
        // manual lookup.
        tvAddAlbum = findViewById(R.id.tv_add_album);
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtils.StatusBarLightMode(this, 1);
        voice_path = getIntent().getStringExtra("voice_path");
        choseImgPath = getIntent().getStringExtra("chose_img_path");
        // Unlike the BGM screen, the duration is stored exactly as received, with no
        // seconds-to-milliseconds scaling; it defaults to 0.
        duration = getIntent().getIntExtra("duration", 0);
        LogUtil.e("发布声波-----------voice_path:" + voice_path);
        LogUtil.e("发布声波-----------choseImgPath:" + choseImgPath);
        LogUtil.e("发布声波-----------duration:" + duration);
        mTvTitle.setText("发布声波");
    }


    @OnClick({R.id.img_back, R.id.iv_plaza_emoji, R.id.tv_push, R.id.tv_add_album})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }

        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.iv_plaza_emoji:
                // The icon's selected state is flipped first, so showEmojiFragment receives the
                // icon already in its new state.
                ivPlazaEmoji.setSelected(!ivPlazaEmoji.isSelected());
                showEmojiFragment(mFrameLayout, ivPlazaEmoji);
                break;
            case R.id.tv_push:
                pushRecord(edTitle.getText().toString(), edIntroduction.getText().toString());
                break;
            // The current album_id goes to the album picker, and SELECT_ALBUM_CODE identifies the
            // returned result.
            case R.id.tv_add_album: {
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                intent.putExtra("album_id", album_id);
                startActivityForResult(intent, SELECT_ALBUM_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the stored "transition_text" here keeps it from being read by a later screen.
        SPUtils.getInstance().remove("transition_text", true);
    }
}
