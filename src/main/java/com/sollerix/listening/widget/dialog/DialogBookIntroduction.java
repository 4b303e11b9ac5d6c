/*
 * Shows the given text in a scrolling dialog, and the dialog closes by the close icon, the back
 * key or a touch outside.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.listening.R;

public class DialogBookIntroduction {
    private Dialog mDialog;

    public DialogBookIntroduction(Context context, String content) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_more_book_desc, null);
        View tv = view.findViewById(R.id.nested_scrollview);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The scroll view is sized to 75% of the display width and 50% of its height. For example,
        // 1080 x 1920 gives 810 x 960 px.
        tv.setLayoutParams(new RelativeLayout.LayoutParams((int) (dm.widthPixels * 0.75), (int) (dm.heightPixels * 0.5)));
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        ((TextView) view.findViewById(R.id.tv)).setText(content);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            DialogBookIntroduction.this.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
