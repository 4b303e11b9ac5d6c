/*
 * Comment input dialog anchored to the bottom, built for each use: the constructor loads the draft
 * with the cursor at its end and requests focus, and the window's soft-input mode keeps the
 * keyboard up above the resized dialog. Send trims the text, ignores it if empty, passes it to the
 * listener and closes the dialog.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.sollerix.listening.R;

/**
 * 电台评论的底部输入框：弹出时带上草稿文字并拉起软键盘；点“发送”把非空文字交给
 * InputTextMsgDialog.OnTextSendListener 并关闭。
 */
public class DjSoftDialog {

    /**
     * 输入框；调用方在上面加 TextWatcher，把草稿同步到页面。
     */
    public EditText edContent;
    private Dialog mDialog;
    private InputTextMsgDialog.OnTextSendListener mOnTextSendListener;

    public DjSoftDialog(Context context, String content) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_dj_soft, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE shows the keyboard when the window gains focus; ADJUST_RESIZE shrinks
            // the window so the input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        edContent = view.findViewById(R.id.ed_content);
        if (content != null) {
            edContent.setText(content);
            // Putting the cursor at the end lets typing continue the draft.
            edContent.setSelection(edContent.getText().length());
        }
        edContent.requestFocus();
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String msg = edContent.getText().toString().trim();
            // Text that is empty or only whitespace is ignored, and the dialog stays open.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
            // The dialog closes even when no listener is set.
            dismiss();
        });
    }

    public void setmOnTextSendListener(InputTextMsgDialog.OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
