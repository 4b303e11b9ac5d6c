/*
 * Shows a confirmation dialog with a music cover image and confirm and cancel buttons, passes the
 * choice to an IPushLeaveListener and closes after either one.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.NiceImageView;

/**
 * 描述：国风音乐人匹配确认
 */
public class MatchConfirmDialog {
    private Dialog dialog;
    private IPushLeaveListener listener;

   /**
    * musicCover is a path appended to Url.BASE_FILE_URL, not a full address. A null listener just
    * makes the buttons close the dialog, and back or outside taps close it without any callback.
    */
   public MatchConfirmDialog(Context context, String musicCover, IPushLeaveListener listener) {
        this.listener = listener;
        //创建dialog对象
        // 加载dialog布局
        dialog = new Dialog(context, R.style.style_clock);
        //设置它的ContentView
        View mRootView = View.inflate(context, R.layout.dialog_guofeng_confirm, null);
        dialog.setContentView(mRootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 设置dialog大小
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window wraps its content in both directions, so its size comes from the layout
        // alone.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        NiceImageView imgMusic = mRootView.findViewById(R.id.iv_cover);
        // The image is loaded with the application context rather than the dialog's context.
        GlideUtils.loadNormalImgWithRedHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + musicCover, imgMusic);
        // Each button notifies the listener first and then dismisses, in the same way for both
        // choices.
        mRootView.findViewById(R.id.iv_sure).setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.sure();
            }
            dismiss();
        });
        mRootView.findViewById(R.id.iv_cancel).setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.cancel();
            }
            dismiss();
        });


    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
