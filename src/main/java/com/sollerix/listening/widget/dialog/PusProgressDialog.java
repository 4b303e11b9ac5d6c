/*
 * Modal progress dialog with a title and a progress bar. It is built entirely in the constructor,
 * so setTitle and updateProgress work before or after show. The back key and outside touches
 * cannot close it, so the caller must call dismiss.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollerix.listening.R;

public class PusProgressDialog {

    private Dialog dialog;
    private final ProgressBar progress_bar;
    private TextView mTitleTv;

    public PusProgressDialog(Context mContext) {

        dialog = new Dialog(mContext, R.style.style_clock);

        View contentView = View.inflate(mContext, R.layout.dialog_upload_progress, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕的宽和高
        // 80% of the screen width, truncated, with height following the content.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        mTitleTv = contentView.findViewById(R.id.tv_title);
        progress_bar = contentView.findViewById(R.id.progress_bar);

    }

    public void updateProgress(int progress) {
        // ProgressBar clamps the value to its range of 0 to its max, so out-of-range values show
        // as empty or full.
        progress_bar.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // An IllegalArgumentException from dismissing is caught and printed, so calling dismiss
        // after the window is no longer attached does not crash.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }
}
