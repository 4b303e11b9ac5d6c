/*
 * Logs every SeekBar event through LogUtil.e and does nothing else; progress changes also log the
 * new value and whether the user caused the change.
 */
package com.sollerix.listening.ilistener;

import android.widget.SeekBar;

import com.sollerix.listening.utils.LogUtil;

public class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for progress set from code, and in that case fromUser is false.
        LogUtil.e("进度条------onProgressChanged-----------" + "progress:" + progress + "----------" + "fromUser:" + fromUser);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.e("进度条------onStartTrackingTouch-----------");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.e("进度条------onStopTrackingTouch-----------");
    }
}
