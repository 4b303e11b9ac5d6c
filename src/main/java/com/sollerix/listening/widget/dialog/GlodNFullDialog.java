/*
 * Shows a modal prompt with the server's message, or the fixed text "金币不足" when the message is
 * null or empty, plus two actions. Cancel only closes the prompt; recharge closes it and starts
 * WalletActivity from the given context. The constructor builds the whole dialog, so show and
 * dismiss only forward to the wrapped Dialog.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.user.WalletActivity;

/**
 * 金币不足弹框（接口回 1007 时）：显示服务器的提示，“去充值”打开钱包页。
 */
public class GlodNFullDialog {

    private Dialog mDialog;

    public GlodNFullDialog(Context context, String msg) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_glod_n_full, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is 80% of the display width in pixels, truncated to int: a 1080 px wide screen
        // gives 864 px. The height follows the content.
        mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(msg == null || msg.isEmpty() ? "金币不足" : msg);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            // Dismissing before starting the wallet means the prompt is already closed when the
            // user comes back to the calling screen.
            dismiss();
            context.startActivity(new Intent(context, WalletActivity.class));
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
