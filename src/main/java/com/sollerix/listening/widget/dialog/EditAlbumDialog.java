/*
 * Action menu that slides up from the bottom for editing an album. The constructor creates the
 * dialog, sizes its window and then wires the buttons, and that order matters because each step
 * uses what the one before set up. Every tap closes the menu, and every action except cancel posts
 * one EventBus event that carries the action index.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sollerix.listening.R;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;

import org.greenrobot.eventbus.EventBus;

public class EditAlbumDialog implements View.OnClickListener {
    private Dialog mDialog;
    private Context mContext;
    private View mRootView;

    public EditAlbumDialog(Context context) {
        mContext = context;
        // initDialog must run first, because the next two steps read the mDialog and mRootView
        // fields it sets.
        this.initDialog();
        this.initDialogParams();
        this.initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_edit_album_bottom, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so the menu spans the full width and is only
        // as tall as its content.
        lp.height = -2;
        lp.width = -1;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    private void initDialogView() {
        mRootView.findViewById(R.id.tv_edit_info).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_add_audio).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_remove).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_order).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_dissolve).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every button closes the menu, including cancel and
        // any id without a case, which posts nothing.
        mDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_edit_info:
                sendEventMsg(0);
                break;
            case R.id.tv_add_audio:
                //添加音频
                sendEventMsg(1);
                break;
            case R.id.tv_remove:
                //移除音频
                sendEventMsg(2);
                break;
            case R.id.tv_order:
                //排序音频
                sendEventMsg(3);
                break;
            case R.id.tv_dissolve:
                //解散专辑
                sendEventMsg(4);
                break;
            default:
                break;
        }
    }

    /**
     * All events share the type DISCOVER_TYPE and the target ALBUM_DETAIL_EDIT. The Integer object
     * tells the action: 0 edit info, 1 add audio, 2 remove audio, 3 sort, 4 dissolve the album. A
     * subscriber must check both the type and the target before casting the object.
     */
    private void sendEventMsg(int type) {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.ALBUM_DETAIL_EDIT);
        eventBusBean.setObject(type);
        EventBus.getDefault().post(eventBusBean);
    }


    /**
     * Wiring is done in the constructor, so a single instance can be shown again after a dismiss.
     */
    public void show() {
        mDialog.show();
    }
}
