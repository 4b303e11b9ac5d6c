/*
 * Shows a full-width sheet at the bottom of the screen offering camera, gallery or cancel. The
 * choice goes to the ITakePhotoListener given at construction. Each button closes the dialog, and
 * a back press or an outside tap also closes it without calling the listener.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.ITakePhotoListener;

public class TakePhotoDialog {

    private Dialog dialog;
    private ITakePhotoListener mCallBack;

    public TakePhotoDialog(Context context, ITakePhotoListener listener) {
        mCallBack = listener;
        dialog = new Dialog(context, R.style.style_take_photo);
        View contentView = View.inflate(context, R.layout.dialog_take_photo, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        TextView cameraTv = contentView.findViewById(R.id.tv_camera);
        TextView pictureTv = contentView.findViewById(R.id.tv_pic);
        TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
        cameraTv.setOnClickListener(v -> {
            // The callback runs first and the sheet closes only after it returns, for both the
            // camera and the picture button.
            mCallBack.camera();
            dialog.dismiss();
        });
        pictureTv.setOnClickListener(v -> {
            mCallBack.picture();
            dialog.dismiss();
        });
        // Cancel only closes the sheet, and the listener hears nothing, just as with a back press.
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
