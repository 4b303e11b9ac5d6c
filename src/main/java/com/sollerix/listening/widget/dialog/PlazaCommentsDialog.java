/*
 * Shows a bottom-anchored dialog holding a vertical comment list and a row of voice and emoji
 * icons that open a panel area. The constructor first builds the dialog and finds its views, then
 * sizes the window, then sets up the list; the later steps use the dialog and views that the first
 * step creates. Tapping an icon marks it selected and calls clickOpition, which creates that
 * panel's fragment the first time, commits it to the activity's fragment manager and moves its
 * view into the frame. currentPosition records the open panel, so tapping the same icon again
 * closes the panel area.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.appui.activity.plaza.sound.PlazaVoiceFragment;
import com.sollerix.listening.appui.fragment.PlazaSelectEmojiOldFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.utils.LogUtil;

public class PlazaCommentsDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private PlazaCommentsDialogAdapter adapter;
    private EditText editInput;
    private TextView mSendTv;
    private ImageView ivPlazaVoice, ivPlazaEmoji;
    private FrameLayout mFrameLayout;
    private PlazaSelectEmojiOldFragment mPlazaSelectEmojiOldFragment;
    private PlazaVoiceFragment mPlazaVoiceFragment;
    /**
     * -1 means no panel is open, 0 means the voice panel and any other value means the emoji
     * panel; clickOpition is only called with 0 or 1.
     */
    private int currentPosition = -1;

    /**
     * The three init calls must stay in this order, because initDialogParams needs mDialog and
     * initData needs rv, and both are set in initDialog.
     */
    public PlazaCommentsDialog(Context context) {
        LogUtil.e("广场 -----评论-----action：");
        mContext = context;
        initDialog();
        initDialogParams();
        initData();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        View inflate = View.inflate(mContext, R.layout.layout_dialog_plaza_comments, null);
        mDialog.setContentView(inflate);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mSrf = inflate.findViewById(R.id.srf);
        rv = inflate.findViewById(R.id.rv);
        editInput = inflate.findViewById(R.id.ed_input);
        mSendTv = inflate.findViewById(R.id.tv_send);
        mFrameLayout = inflate.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = inflate.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = (ImageView) inflate.findViewById(R.id.iv_plaza_emoji);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        inflate.findViewById(R.id.ll_bottom).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);
    }

    private void initDialogParams() {
        DisplayMetrics dm = new DisplayMetrics();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window spans the full width and its height is 78% of the display, truncated; on a
        // 2000 px tall display that is (int) 1560.0 = 1560 px. Bottom gravity anchors it to the
        // lower edge.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.78));
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    private void initData() {
        // The adapter is given null as its item list and -1 as its third argument.
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, null, -1, new IUnfoldClickListener() {
            @Override
            public void onUnfold(int position, int commentId, int replyId) {

            }

            @Override
            public void reply(int commentId, int replyId, String nickname, int position) {

            }
        });
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_plaza_voice:
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                clickOpition(0);
                break;
            case R.id.iv_plaza_emoji:
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);
                break;
        }
    }

    /**
     * Worked case: with nothing open, a voice tap (0) creates and shows the voice panel. An emoji
     * tap then hides voice and shows emoji. A second emoji tap sees isCur true, hides both panels,
     * collapses the frame and resets the state to -1.
     */
    private void clickOpition(int position) {
        // mContext must be a BaseActivity, or this cast throws. Panels are added to the activity's
        // fragment manager without a container, and their views are placed in the dialog's frame here.
        FragmentManager childFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();

        FragmentTransaction ft = childFragmentManager.beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        // This must be computed before currentPosition is overwritten on the next line, or a
        // repeat tap could never be detected.
        boolean isCur = currentPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentPosition = position;
        // Both existing panels are hidden first, so the chosen one ends up as the only panel
        // shown, whichever was open before.
        if (mPlazaSelectEmojiOldFragment != null) {
            ft.hide(mPlazaSelectEmojiOldFragment);
        }
        if (mPlazaVoiceFragment != null) {
            ft.hide(mPlazaVoiceFragment);
        }
        if (isCur) {
            // commitNow applies the hides at once, before the frame is set to GONE; the early
            // return skips creating or showing any panel.
            ft.commitNow();
            mFrameLayout.setVisibility(View.GONE);
            currentPosition = -1;
            return;
        }
        switch (position) {
            case 0:
                if (mPlazaVoiceFragment == null) {
                    mPlazaVoiceFragment = new PlazaVoiceFragment();
                    // The fragment is added with a null tag and no container id, so the fragment
                    // manager does not place its view in any layout.
                    ft.add(mPlazaVoiceFragment, null);
                } else {
                    ft.show(mPlazaVoiceFragment);
                }
                break;
            default:
                if (mPlazaSelectEmojiOldFragment == null) {
                    mPlazaSelectEmojiOldFragment = new PlazaSelectEmojiOldFragment();
                    ft.add(mPlazaSelectEmojiOldFragment, null);
                } else {
                    ft.show(mPlazaSelectEmojiOldFragment);
                }
                break;
        }
        // commitNow runs synchronously, so a newly added fragment has gone through its lifecycle
        // before attachPanelView reads getView.
        ft.commitNow();
        // Both panels go through attachPanelView, so the unselected panel's view is set to GONE
        // and at most one panel is visible in the frame.
        attachPanelView(mPlazaVoiceFragment, position == 0);
        attachPanelView(mPlazaSelectEmojiOldFragment, position != 0);

    }

    /**
     * The method returns without doing anything if the fragment was never created or has no view.
     * The parent check makes sure a view is added to the frame only once, since ViewGroup.addView
     * throws if the view already has a parent.
     */
    private void attachPanelView(Fragment fragment, boolean visible) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        View view = fragment.getView();
        if (view.getParent() == null) {
            mFrameLayout.addView(view);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private OnBookSubscribeClickListener mOnBookSubscribeClickListener;

    public interface OnBookSubscribeClickListener {
        void subscribeClick();
    }

}
