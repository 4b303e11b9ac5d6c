/*
 * Reusable bottom input dialog, built once and shown many times. setContent replaces the draft and
 * show requests focus each time. Send trims the text, ignores it if empty and passes it to the
 * listener while the dialog stays open. Every dismissal, whether by back key, outside tap or
 * dismiss(), reports onDismiss.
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
import com.sollerix.listening.ilistener.ISoftListener;

/**
 * 评论/回复页共用的底部输入框，建一次、多次 show：setContent 放入草稿，点“发送”把去掉首尾空白的
 * 非空文字交给 ISoftListener.onTextSend（由调用方关闭），关闭时通知 onDismiss。
 */
public class DjSoftDialog2 {

    /**
     * 输入框；调用方加 TextWatcher、设提示语。
     */
    public EditText mEdContent;
    private Dialog mDialog;
    private ISoftListener mSoftListener;

    public DjSoftDialog2(Context context) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_dj_soft2, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mEdContent = view.findViewById(R.id.ed_content);
        // The dismiss listener covers every way of closing, so the caller hears about each one,
        // including closes it did not start.
        mDialog.setOnDismissListener(dialog -> {
            if (mSoftListener != null) {
                mSoftListener.onDismiss();
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = mEdContent.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (mSoftListener != null) {
                // The dialog stays open after sending; the caller is expected to dismiss it.
                mSoftListener.onTextSend(text);
            }
        });
    }

    public void setSoftListener(ISoftListener softListener) {
        mSoftListener = softListener;
    }

    /**
     * 把草稿放进输入框，光标移到末尾。
     */
    public void setContent(String content) {
        // null clears the field.
        mEdContent.setText(content == null ? "" : content);
        mEdContent.setSelection(mEdContent.getText().length());
    }

    public void show() {
        mDialog.show();
        // Focus is requested on every show because the same dialog is reused across openings.
        mEdContent.requestFocus();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
