/*
 * Shows a bottom sheet for one chosen background track, where the user sets voice and music
 * volume, turns the music on or off, pauses it, or taps the track row to pick another. Music plays
 * through the shared BGMPlayerModel. The music slider sets that player's volume directly, while
 * the voice slider only reports its value through OnVolumeChangeListener. On every dismiss the
 * dialog posts a used or unused string event on EventBus, may stop the music, and clears its click
 * listeners, which show() registers again.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.SelectBGMActivity;
import com.sollerix.listening.appui.model.BGMPlayerModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：修改音量大
 */
public class EditAudioVolumeDialog {

    private Dialog mDialog;
    private View mRootView;
    private TextView mVoiceProcess, mBgmProcess;
    private SeekBar mSeekBarVoice, mSeekBarBgm;
    private Context mContext;
    private ImageView mPlayStatusIv;
    private CheckBox mCheckbox;
    private LottieAnimationView mLottiePlaying;
    /**
     * Dialog-owned MediaPlayer, separate from the shared one in bgmPlayerModel; the dismiss
     * listener releases it and sets it to null, so a later dismiss skips the release.
     */
    private MediaPlayer player = null;
    private ConstraintLayout mBgmView;
    /**
     * Mirrors the checkbox and is true by default; it picks which EventBus event is posted on
     * dismiss, and while it is false the play button ignores taps.
     */
    private boolean isUseBGM = true;
    private MusicBean mBgmBean;
    private BGMPlayerModel bgmPlayerModel;
    private String bgmUrl;
    /**
     * Set by the caller through setPlaying. When true, dismissing leaves the music running, and
     * show() hides the checkbox if the music is already playing.
     */
    private boolean isPlaying;
    /**
     * Start from the constructor values and are then replaced by slider values, rounded to one
     * decimal and never below 0.1; bgmVolume is reused whenever playback is restarted.
     */
    private double voiceVolume;
    private double bgmVolume;
    private OnVolumeChangeListener mOnVolumeChangeListener;

    /**
     * bgmBean must not be null, since its URL is read at once. The three init calls must run in
     * this order: the window exists only after initDialog, and the views are looked up in the root
     * it inflates.
     */
    public EditAudioVolumeDialog(Context mContext, MusicBean bgmBean, BGMPlayerModel bgmPlayerModel, double bgmVolume, double voiceVolume) {
        this.mContext = mContext;
        this.mBgmBean = bgmBean;
        this.bgmUrl = bgmBean.getUrl();
        this.bgmPlayerModel = bgmPlayerModel;
        this.bgmVolume = bgmVolume;
        this.voiceVolume = voiceVolume;
        initDialog();
        initDialogParams();
        initDialogView();
    }


    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        //设置它的ContentView
        mRootView = View.inflate(mContext, R.layout.layout_edit_audio_volume, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // Runs however the dialog closes, including back press and outside touch, so the used or
        // unused event is posted even when the user just cancels.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.e("BGM-----------弹窗--------onDismiss");
                checkIsUsed();
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        });
    }

    /**
     * Posts one of two plain string events so EventBus subscribers learn whether the track stays
     * in use, then resets the sheet to its closed look. Music is stopped only when the caller has
     * not marked it as playing.
     */
    private void checkIsUsed() {

        if (!isUseBGM) {
            LogUtil.e("BGM-------------------不使用");
            EventBus.getDefault().post("record_unused_bgm");
        } else {
            EventBus.getDefault().post("record_used_bgm");

        }

        if (mVoiceProcess.getVisibility() == View.VISIBLE) {
            mVoiceProcess.setVisibility(View.GONE);
        }
        if (mBgmProcess.getVisibility() == View.VISIBLE) {
            mBgmProcess.setVisibility(View.GONE);
        }
        if (!isPlaying) {
            bgmPlayerModel.stopPlay();
        }
        mLottiePlaying.setVisibility(View.GONE);
        mLottiePlaying.pauseAnimation();
        // With both click listeners removed, a dismissed dialog reacts to no taps until show()
        // sets them again.
        mBgmView.setOnClickListener(null);
        mPlayStatusIv.setOnClickListener(null);
    }


    /**
     * Makes the window a full-width sheet pinned to the bottom of the screen, as tall as its
     * content.
     */
    private void initDialogParams() {
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        winParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(winParams);
    }

    /**
     * Labels come from the bean, with the duration cast to int seconds before formatting. The
     * playing animation is shown only if the shared player is already running when the dialog is
     * built.
     */
    private void initDialogView() {
        player = new MediaPlayer();
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(mBgmBean.getName());
        ((TextView) mRootView.findViewById(R.id.tv_author)).setText(mBgmBean.getAuthor());
        ((TextView) mRootView.findViewById(R.id.tv_duration)).
                setText(TimeUtils.secdsToDateFormat((int) mBgmBean.getDuration()));

        mCheckbox = mRootView.findViewById(R.id.checkbox);
        mPlayStatusIv = mRootView.findViewById(R.id.iv_play_status);
        mLottiePlaying = mRootView.findViewById(R.id.lottie_bgm_playing);
        if (bgmPlayerModel.getPlayer().isPlaying()) {
            mLottiePlaying.setVisibility(View.VISIBLE);
            mLottiePlaying.playAnimation();
        }
        mSeekBarVoice = mRootView.findViewById(R.id.seek_bar_volume_voice);
        mVoiceProcess = mRootView.findViewById(R.id.tv_voice_process);
        mSeekBarBgm = mRootView.findViewById(R.id.seek_bar_volume_bgm);
        mBgmProcess = mRootView.findViewById(R.id.tv_bgm_process);
        mBgmView = mRootView.findViewById(R.id.con_root);
        // Starts selected to match the checkbox, which initListener checks by default.
        mBgmView.setSelected(true);
        initListener();


    }

    private void initListener() {
        setPlayClickListener();
        // Checked before the listener is attached, so this initial state does not start playback.
        mCheckbox.setChecked(true);
        // Turning the box on enables the music slider, restores its normal thumb and restarts the
        // track at the stored bgmVolume; turning it off greys the thumb and stops playback.
        mCheckbox.setOnCheckedChangeListener((
                buttonView,
                isChecked) -> {
            isUseBGM = isChecked;
            mSeekBarBgm.setEnabled(isChecked);
            if (isChecked) {
                Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_seekbar_volume);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mSeekBarBgm.setThumb(drawable);
                bgmPlayerModel.play(bgmUrl, (float) bgmVolume);
                mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_play);
                mLottiePlaying.setVisibility(View.VISIBLE);
                mLottiePlaying.playAnimation();
            } else {
                Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_seekbar_volume_enable_false);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mSeekBarBgm.setThumb(drawable);
                bgmPlayerModel.stopPlay();
                mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_stop);
                mLottiePlaying.pauseAnimation();
                mLottiePlaying.setVisibility(View.GONE);

            }
            mBgmView.setSelected(isChecked);
        });
        // The touch listener only shows and fades the number label; value changes go through the
        // change listener set next.
        setSeekBarListener(mSeekBarVoice, mVoiceProcess);
        mSeekBarVoice.setOnSeekBarChangeListener(new MySeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress never stays below 10, which is volume 0.1. A value below 10 is
                // handled as 10, so the label and stored volume follow the bar.
                if (progress < 10) {
                    mSeekBarVoice.setProgress(10);
                    progress = 10;
                }
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only user drags are handled; the setProgress(10) clamp above calls back with
                // fromUser false and is ignored here.
                if (fromUser) {
                    mVoiceProcess.setText(progress + "");
                    // Progress becomes progress / 100 rounded to one decimal: 47 gives 0.47, which
                    // changeDouble rounds to 0.5. The voice volume is only stored and reported
                    // here; applying it is left to the listener.
                    float volume = (float) changeDouble((double) progress / 100);
                    voiceVolume = volume;
                    LogUtil.e("进度条-----------设置人声进度条音量--------volume:" + volume);
                    if (mOnVolumeChangeListener != null) {
                        mOnVolumeChangeListener.changeVoiceVolume(volume);
                    }
                }
            }
        });
        setSeekBarListener(mSeekBarBgm, mBgmProcess);
        mSeekBarBgm.setOnSeekBarChangeListener(new MySeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same floor of 10 as the voice slider, so the music never drops below volume 0.1.
                if (progress < 10) {
                    mSeekBarBgm.setProgress(10);
                    progress = 10;
                }
                super.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    // Unlike the voice slider, the music volume is applied straight to the shared
                    // player on both channels before the listener is told. The label updates even
                    // when there is no player.
                    if (bgmPlayerModel != null && bgmPlayerModel.getPlayer() != null) {
                        float volume = (float) changeDouble((double) progress / 100);
                        LogUtil.e("进度条-----------设置背景音乐音量--------volume:" + volume);
                        bgmVolume = volume;
                        bgmPlayerModel.getPlayer().setVolume(volume, volume);
                        if (mOnVolumeChangeListener != null) {
                            mOnVolumeChangeListener.changeBGMVolume(volume);
                        }
                    }
                    mBgmProcess.setText(progress + "");
                }
            }
        });
    }

    /**
     * Tapping the track row leads to the track picker: the music is stopped if playing, and the
     * dialog is dismissed, which also runs the dismiss handling. mContext must be a BaseActivity
     * or the cast fails.
     */
    private void setPlayClickListener() {
        mBgmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).openActivity(SelectBGMActivity.class);
                if (bgmPlayerModel != null) {
                    if (bgmPlayerModel.getPlayer().isPlaying()) {
                        bgmPlayerModel.stopPlay();
                        mLottiePlaying.pauseAnimation();
                        mLottiePlaying.setVisibility(View.GONE);
                        mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_stop);
                    }
                }

                dismiss();
            }
        });
        // Pauses or resumes the shared player directly rather than through the model, so resuming
        // continues from where it paused; taps do nothing while the track is unchecked.
        mPlayStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUseBGM) {
                    return;
                }
                if (bgmPlayerModel.getPlayer().isPlaying()) {
                    mPlayStatusIv.setSelected(false);
                    bgmPlayerModel.getPlayer().pause();
                    mLottiePlaying.pauseAnimation();
                    mLottiePlaying.setVisibility(View.GONE);
                    mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_stop);

                } else {
                    mLottiePlaying.setVisibility(View.VISIBLE);
                    mLottiePlaying.playAnimation();
                    mPlayStatusIv.setSelected(true);
                    bgmPlayerModel.getPlayer().start();
                    mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_play);
                }
            }
        });
    }

    /**
     * Rounds to one decimal by formatting and parsing back, so 0.63 gives 0.6. Locale.ROOT keeps
     * the decimal point a dot, so parseDouble reads the text whatever the device language, and
     * parseDouble also drops the trailing space the pattern adds.
     */
    public double changeDouble(Double aDouble) {
        LogUtil.e("进度条-----------设置音量--------volume----dou:" + aDouble);
        DecimalFormat decimalFormat = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String p = decimalFormat.format(aDouble);
        return Double.parseDouble(p);

    }

    /**
     * On touch down the label appears at once; on lift or cancel it plays the view_gone animation
     * and is then hidden. Returning false lets the SeekBar still receive the event and move its
     * thumb.
     */
    private void setSeekBarListener(View seekBar, TextView tv) {

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        LogUtil.e("进度条---音量----------ACTION_UP------tv-GONE");
                        visibleAnim(tv, R.anim.view_gone);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.e("进度条---音量----------ACTION_DOWN------tv-VISIBLE");
                        tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The view is made visible before the animation starts so it plays on screen, and it is set to
     * GONE when the animation ends.
     */
    private void visibleAnim(View view, int id) {
        Animation enterAnimation = AnimationUtils.loadAnimation(mContext, id);
        enterAnimation.setInterpolator(new LinearInterpolator());
        enterAnimation.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
                view.setVisibility(View.GONE);
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(enterAnimation);
    }


    /**
     * The dialog is shown before the player check. If the shared player is idle, the track starts
     * at bgmVolume and the checkbox is offered; if it is already playing, the checkbox is hidden
     * only when the caller marked it playing through setPlaying.
     */
    public void show() {
        mDialog.show();
        if (bgmPlayerModel != null) {
            mPlayStatusIv.setImageResource(R.mipmap.pic_item_bgm_play);
            // Registers the click listeners again, since checkIsUsed cleared them on the last
            // dismiss, whether or not the music is still playing.
            setPlayClickListener();
            if (!bgmPlayerModel.getPlayer().isPlaying()) {
                bgmPlayerModel.play(bgmUrl, (float) bgmVolume);
                mLottiePlaying.setVisibility(View.VISIBLE);
                mLottiePlaying.playAnimation();
                mCheckbox.setVisibility(View.VISIBLE);
            } else {
                if (isPlaying) {
                    mCheckbox.setVisibility(View.GONE);
                } else {
                    mCheckbox.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Takes effect only for later show() and dismiss() calls, since both read the flag.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener onVolumeChangeListener) {
        mOnVolumeChangeListener = onVolumeChangeListener;
    }

    /**
     * Both values are already rounded to one decimal and at least 0.1. The voice value is only
     * reported here, while the music value has already been applied to the player.
     */
    public interface OnVolumeChangeListener {
        void changeVoiceVolume(float voiceVolume);

        void changeBGMVolume(float bgmVolume);
    }
}
