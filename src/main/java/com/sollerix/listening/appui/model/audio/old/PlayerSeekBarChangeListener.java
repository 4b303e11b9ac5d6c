/*
 * Handles seek-bar drags for PlayerAudioModel. When a drag starts, the bar grows to 40dp high with
 * a 65dp right margin and gets the pressed thumb. On release the player seeks to the bar's
 * fraction. One second later the default height and thumb come back, unless the bar is pressed
 * again.
 */
package com.sollerix.listening.appui.model.audio.old;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.LogUtil;

class PlayerSeekBarChangeListener extends MySeekBarChangeListener {


    final PlayerAudioModel playerModel;


    PlayerSeekBarChangeListener(PlayerAudioModel model) {
        this.playerModel = model;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(40)
        );
        layoutParams.rightMargin = DisplayUtils.dip2px(65);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playerModel.seek_bar.setLayoutParams(layoutParams);
        Drawable thumb = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point_touch);
        thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        playerModel.seek_bar.setThumb(thumb);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The seek fraction is progress divided by max, so 36 of 100 seeks to 0.36 of the track.
        // The progress read beforehand is written back so the bar stays at the released spot.
        playerModel.mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
        seekBar.setProgress(progress);
        //一秒后若未按下，恢复进度条高度和默认滑块
        playerModel.seek_bar.postDelayed(() -> {
            LogUtil.e("发现---------进度条---seek_bar.isPressed():" + playerModel.seek_bar.isPressed());
            if (!playerModel.seek_bar.isPressed()) {
                playerModel.seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                playerModel.seek_bar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point));
            }
        }, 1000);
    }

}
