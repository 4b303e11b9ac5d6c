/*
 * Subclasses Dialog as a bottom comment box that opens with a draft text and asks for the
 * keyboard. Unlike a plain send box, it trims the input, ignores blank input, passes the rest to
 * OnTextSendListener and then closes itself. The listener is read at tap time, so it can be set
 * after construction or after show. The EditText is public so callers can watch it.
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
 * 底部评论输入框：弹出时带上草稿文字并拉起软键盘；点“发送”把非空文字交给
 * OnTextSendListener 并关闭。
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * 输入框；调用方在上面加 TextWatcher，把文字同步到页面底部。
     */
    public EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme, String text) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_input_text_msg, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        messageTextView = view.findViewById(R.id.et_message);
        if (text != null) {
            messageTextView.setText(text);
            messageTextView.setSelection(messageTextView.getText().length());
        }
        messageTextView.requestFocus();
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimming comes first, so "   " counts as empty and the tap returns without calling
            // the listener or closing. "  hi " is sent as "hi".
            String msg = messageTextView.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
            // Closes even when no listener is set, in which case the typed text is dropped.
            dismiss();
        });
    }

    /**
     * Passing null turns the callback off; the dialog still closes on a non-blank send.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * 点“发送”时收到输入的文字。
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
