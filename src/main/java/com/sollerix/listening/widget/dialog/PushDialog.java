/*
 * Shows a full-screen chooser over a BaseActivity and routes each tap to one of three actions. The
 * plaza button opens the composer directly. The record and upload buttons first log an analytics
 * event, then request runtime permissions before opening their screen. The constructor builds the
 * dialog, sizes its window and wires the buttons in that order, because the later steps read
 * mDialog and mRootView set by initDialog. Every click closes the dialog right after starting its
 * action. The permission callbacks still work after that because they go through mContext, not the
 * dialog.
 */
package com.sollerix.listening.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PushDynamicActivity;
import com.sollerix.listening.appui.activity.push.UploadLocalSoundActivity;
import com.sollerix.listening.appui.activity.record.RecordAudioActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.OSUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen chooser whose buttons log an analytics event, ask for runtime permissions and then
 * open the record or upload screen; the plaza button opens the plaza post composer. The context
 * must be a BaseActivity, because the permission path casts it to Activity and then to
 * BaseActivity.
 */
public class PushDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private View mRootView;
    private ImageView closeIv;
    private TextView mTvWechat;
    private TextView mTvAlipay;

    public PushDialog(Context context) {
        mContext = context;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_clock);
        mRootView = View.inflate(mContext, R.layout.activity_push, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnShowListener(dialog -> closeAnimation(90));
    }

    private void initDialogParams() {
        DisplayMetrics dm = new DisplayMetrics();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window fills the whole screen, and clearing FLAG_DIM_BEHIND keeps the activity
        // underneath at full brightness instead of greyed out.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Status-bar text colour is only adjusted on API 19 and up. The vendor checks come first
        // because MIUI and Flyme use their own calls. Only other systems on API 23+ fall back to
        // the standard light-status-bar flag.
        if (Build.VERSION.SDK_INT >= 19) {
            if (OSUtil.isMIUI()) {
                LogUtil.e("本地音频上传------选择文件---------isMIUI：");
                //小米MIUI
                StatusBarUtils.setMIUIStatusBarTextMode(dialogWindow, true);
            } else if (OSUtil.isFlyme()) {
                LogUtil.e("本地音频上传------选择文件---------isFlyme：");
                StatusBarUtils.setFlymeStatusBarTextMode(dialogWindow, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.e("本地音频上传------选择文件---------调用系统方法：");
                //6.0 or 6.0+
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // On other systems between API 19 and 22 the status bar stays as the theme draws
                // it, and only a log line is written.
                LogUtil.e("本地音频上传------选择文件---------以下的其他系统，暂时没有修改状态栏的文字：");
            }
        }
    }

    private void initDialogView() {

        closeIv = mRootView.findViewById(R.id.iv_close);
        ConstraintLayout consPushRecord = mRootView.findViewById(R.id.cons_push_record);
        ConstraintLayout consPushPlaza = mRootView.findViewById(R.id.cons_push_plaza);
        ConstraintLayout consUpload = mRootView.findViewById(R.id.cons_upload);
        mRootView.findViewById(R.id.tv_push_rule).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_push_award).setOnClickListener(this);
        closeIv.setOnClickListener(this);
        consPushRecord.setOnClickListener(this);
        consPushPlaza.setOnClickListener(this);
        consUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here (close, rule, award) do nothing in the switch but still reach
        // dismiss below.
        switch (v.getId()) {
            // Plaza posting needs no permission and sends no analytics event, so it opens the
            // composer straight away.
            case R.id.cons_push_plaza:
                ((BaseActivity) mContext).openActivity(PushDynamicActivity.class);
                break;
            case R.id.cons_push_record:

                // The analytics payload repeats the event id inside the JSON. user_id is read from
                // SharedPreferences as an int and turned into a string, and ts is the current time
                // formatted by TimeUtils.
                Map<String, String> map3 = new HashMap<>();
                map3.put("event_id", "112");
                map3.put("event_name", "点击录制声波");
                map3.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                map3.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                map3.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                // Umeng receives event id 112, with the whole map serialised to a JSON string as
                // the event label.
                MobclickAgent.onEvent(mContext, "112", JsonUtil.toJsonString(map3));

                // Recording needs microphone and storage access, so the record screen opens only
                // once both are granted.
                requestPermissionsRECORD_AUDIO(RecordAudioActivity.class);
                break;
            case R.id.cons_upload:

                // This payload has the same shape as the record event, with id 74 for the upload
                // button.
                Map<String, String> map32  = new HashMap<>();
                map32.put("event_id", "74");
                map32.put("event_name", "点击上传本地声波");
                map32.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                map32.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                map32.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(mContext, "74", JsonUtil.toJsonString(map32));

                // Uploading reads local audio files, so storage read and write are requested
                // instead of the microphone.
                requestPermissionsRECORD(UploadLocalSoundActivity.class);
                break;
        }
        // This runs for every id, including taps that only started an asynchronous permission
        // request, so the dialog is already gone when the user answers the system prompt.
        dismiss();
    }



    /**
     * Requests storage write and microphone. If all are granted it opens clazz through the
     * BaseActivity; otherwise it shows a denial toast. The request is bound to mContext, not the
     * dialog.
     */
    private void requestPermissionsRECORD_AUDIO(Class clazz) {
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only some permissions were granted. In that case the
                        // screen is not opened, and the user sees the same toast as for a full
                        // refusal.
                        if (isAll) {
                            BaseActivity baseActivity = (BaseActivity) mContext;
                            baseActivity.openActivity(clazz);
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }


    /**
     * Follows the same flow as requestPermissionsRECORD_AUDIO but asks for storage write and read.
     * The upload button uses it.
     */
    private void requestPermissionsRECORD(Class clazz) {
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            BaseActivity baseActivity = (BaseActivity) mContext;
                            baseActivity.openActivity(clazz);
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }


    private void closeAnimation(int rotate) {
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    private static final int REQUEST_SELECT_FILE_CODE = 0x0F;

    private OnSefDynamicClickListener mOnSefDynamicClickListener;

    public void setOnSefDynamicClickListener(OnSefDynamicClickListener onSefDynamicClickListener) {
        mOnSefDynamicClickListener = onSefDynamicClickListener;
    }

    public interface OnSefDynamicClickListener {
        void top();

        void del();
    }
}
