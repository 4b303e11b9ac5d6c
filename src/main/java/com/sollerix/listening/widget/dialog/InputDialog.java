/*
 * Shows a full-width input sheet at the bottom of the screen, prefilled with the given text, and
 * asks for the soft keyboard as soon as the window gets focus. A tap on send hands the current
 * text to the listener as typed: not trimmed and possibly empty. The dialog stays open after
 * sending, so the caller decides when to call dismiss.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.ISendTextListener;

/**
 * 播放页评论的底部输入框：弹出时带上已有文字并拉起软键盘；点“发送”把输入的文字交给
 * ISendTextListener（由调用方决定是否发送、何时关闭）。
 */
public class InputDialog {

    private Dialog mDialog;
    private EditText mEtInput;

    public InputDialog(Context context, String text, ISendTextListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_input, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE asks for the soft keyboard when the window gains focus. ADJUST_RESIZE
            // shrinks the window so the bottom sheet sits above the keyboard instead of under it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mEtInput = view.findViewById(R.id.et_input);
        if (text != null) {
            mEtInput.setText(text);
            // Moves the caret to the end so typing continues after the prefilled text; for "abc"
            // the selection lands at 3.
            mEtInput.setSelection(mEtInput.getText().length());
        }
        mEtInput.requestFocus();
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // With no listener the tap does nothing, and the dialog does not close either.
            if (listener != null) {
                listener.send(mEtInput.getText().toString());
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
