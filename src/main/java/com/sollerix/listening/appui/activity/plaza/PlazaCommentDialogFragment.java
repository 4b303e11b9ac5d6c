/*
 * Shows the comments on one plaza post in a bottom dialog, pages through them, and lets the user
 * like comments, unfold replies and send text, emoji or voice comments. Requests go out through
 * the presenter, and results come back through the PlazaCommentView callbacks, which update
 * mDataList and notify the adapter that shares that list. The fields comment_id and reply_id pick
 * the send target: when comment_id is zero the send goes to the post itself, and reply() sets both
 * fields to target a thread. The emoji and voice child fragments sit in mFrameLayout and report
 * back through EventBus events of type 1010, which is why the dialog registers in onViewCreated
 * and unregisters in onDestroy.
 */
package com.sollerix.listening.appui.activity.plaza;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.appui.activity.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.plaza.presenter.PlazaCommentPresenterImp;
import com.sollerix.listening.appui.activity.plaza.sound.PlazaVoiceFragment;
import com.sollerix.listening.appui.activity.plaza.view.PlazaCommentView;
import com.sollerix.listening.appui.activity.user.UserHomeActivity;
import com.sollerix.listening.base.BaseMVPDialogFragment;
import com.sollerix.listening.bean.CommentReplyBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SoftKeyBoardListener;
import com.sollerix.listening.widget.dialog.BookSubscribeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场-评论弹窗(fragment)
 */
public class PlazaCommentDialogFragment extends BaseMVPDialogFragment<PlazaCommentPresenterImp, PlazaCommentView>
        implements PlazaCommentView, View.OnClickListener, IUnfoldClickListener {
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private EditText editInput;
    private TextView mNumTv;
    private TextView mSendTv;
    private FrameLayout mFrameLayout;
    private PlazaCommentsDialogAdapter adapter;
    /**
     * Row index of the comment whose replies are reloaded after a send. It stays -1 until reply()
     * gets a non-negative position or onUnfold runs.
     */
    private int currentPosition = -1;
    /**
     * Which panel is open in mFrameLayout: 0 for voice, 1 for emoji, -1 for none. clickOpition
     * compares a click against it, so tapping the open panel's button again closes that panel.
     */
    private int currentSelectPosition = -1;
    /**
     * Position of the post in the caller's list, read from the arguments. It is never a comment
     * row; it is only echoed back in the EventBus payload after a successful send.
     */
    private int position;//点击位置
    private LinearLayoutManager manager1;
    private int commend_count;
    private int post_id = 0;
    /**
     * Zero means the next send targets the post itself. A non-zero value, set by reply(), targets
     * a comment thread. Each success handler resets it after using it.
     */
    private int comment_id = 0;
    private int reply_id = 0;
    private List<PlazaCommentBean.CommentData> mDataList;
    private PlazaVoiceFragment mPlazaVoiceFragment;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    /**
     * Voice result set by event 100133 and cleared by event 100134, by the emoji button, by
     * closing a panel and after a text send. While it is non-empty, the send button sends it
     * instead of the typed text.
     */
    private String soundText;
    private ImageView ivPlazaVoice;
    private ImageView ivPlazaEmoji;
    private BookSubscribeDialog mBookSubscribeDialog;


    /**
     * Sizes the window to full width and 68% of the screen height and anchors it to the bottom.
     * For example, a 2000 px tall screen gives (int) (2000 * 0.68) = 1360 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (getDialog() != null) {
            DisplayMetrics d = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;   // 宽度铺满全屏
            int height = (int) (d.heightPixels * 0.68);   // 高度设置为屏幕的0.68
            dialogWindow.setLayout(width, height);
            dialogWindow.setGravity(Gravity.BOTTOM);  // 设置对话框置底显示
        }
    }


    @Override
    protected View getDialogView(LayoutInflater inflater, ViewGroup container) {
        View dialogView = inflater.inflate(R.layout.layout_dialog_plaza_comments, container, false);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any ACTION_DOWN on the root hides the keyboard. Returning false leaves the touch
        // unconsumed, so child views still get the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e("键盘------------------onTouch");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(editInput);
                }

                return false;
            }
        });
        // Registers here so the child panels' events can reach the two @Subscribe methods;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initFindView(View view) {
        mSrf = view.findViewById(R.id.srf);
        rv = view.findViewById(R.id.rv);
        editInput = view.findViewById(R.id.ed_input);
        // Gives the input focus as soon as the views are bound.
        editInput.requestFocus();
        mNumTv = view.findViewById(R.id.tv_comment_num);
        mSendTv = view.findViewById(R.id.tv_send);
        mFrameLayout = view.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = view.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = view.findViewById(R.id.iv_plaza_emoji);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_bottom).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);
        //禁止下拉刷新，内容不满一页时不触发加载更多
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    /**
     * Because lastId is 0, getCommentResponse treats the result as a fresh first page and replaces
     * mDataList instead of appending.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the dialog resumes.
        presenter.getCommentList(post_id, 0);
    }

    /**
     * Writes to mNumTv and rv, so the views must already be bound by initFindView. Missing
     * arguments fall back to 0 comments and position -1.
     */
    @Override
    protected void initData() {
        post_id = getArguments().getInt("post_id");
        commend_count = getArguments().getInt("commend_count", 0);
        position = getArguments().getInt("position", -1);
        mNumTv.setText(commend_count + "条评论");
        mDataList = new ArrayList<>();
        // The adapter holds the same mDataList instance, so the callbacks below change this list
        // and then only call notify methods. The fragment itself is passed as a callback target.
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);

    }


    @Override
    protected void initEvent() {
        super.initEvent();

        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int user_id, boolean is_self) {
                // Opens the user home page only for a positive id; clicks without a valid user do
                // nothing.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    bundle.putBoolean("is_self", is_self);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void giveLike(int position, int comment_id, boolean is_reply, int reply_position) {
                // The same position arguments come back in likeResponse, which uses them to find
                // the row to update.
                presenter.giveALikeComment(position, comment_id, is_reply, reply_position);
            }

            @Override
            public void delPost(int post_id, int position) {

            }

            @Override
            public void follow(int getUser_id, String isFollow) {

            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("键盘------------------onTouch");
                hideFragment();
            }
        });

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("输入框----------keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        // Pages by cursor: the id of the last loaded comment is sent as lastId. When the list is
        // empty, no request is made.
        mSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mDataList.size() > 0) {
                    LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");
                    PlazaCommentBean.CommentData data = mDataList.get(mDataList.size() - 1);
                    presenter.getCommentList(post_id, data.getId());
                }

            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mBookSubscribeDialog = new BookSubscribeDialog(getContext(), "删除评论", new BookSubscribeDialog.OnBookSubscribeClickListener() {
                    @Override
                    public void subscribeClick() {
                        ToastUtils.makeToast("删除评论...");
                        mBookSubscribeDialog.dismiss();
                    }
                });
                mBookSubscribeDialog.show();
                return false;
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the send only when both the typed text and soundText are empty. The
                // button stays disabled until pushCommentTextResponse or pushCommentTextFailed
                // turns it back on, which blocks double submits.
                String commentData = editInput.getText().toString();
                if (TextUtils.isEmpty(commentData) && TextUtils.isEmpty(soundText)) {
                    ToastUtils.makeToast("发送内容不能为空");
                    return;
                }
                mSendTv.setEnabled(false);
                presenter.pushCommentText(post_id, comment_id, reply_id, !TextUtils.isEmpty(soundText) ? soundText : editInput.getText().toString());
            }
        });

    }

    @Override
    public void loadMoreComFailed() {

    }

    @Override
    public void getCommentResponse(String response, int lastId) {
        PlazaCommentBean bean = JsonUtil.parse(response, PlazaCommentBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> dataList = bean.getData();
            if (lastId == 0) {
                mDataList.clear();
                mDataList.addAll(dataList);
                adapter.setNewData(mDataList);
            } else {
                if (dataList.size() == 0) {
                    mSrf.setNoMoreData(true);
                    return;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    PlazaCommentBean.CommentData data = dataList.get(i);
                    // Keeps only ids below the cursor, so an item the server repeats is not added
                    // twice. For example, with cursor 57 and a returned page of 57, 55, 50, only
                    // 55 and 50 are added.
                    if (data.getId() < lastId) {
                        mDataList.add(data);
                        // Adds the header count because adapter positions include headers while
                        // mDataList indexes do not.
                        adapter.notifyItemInserted(mDataList.size() - 1 + adapter.getHeaderLayoutCount());
                    }
                }
                mSrf.finishLoadMore();

            }
        } else {
            mSrf.finishLoadMore();
        }
    }

    @Override
    public void getCommentResponseFailed() {
        mSrf.finishLoadMore();
    }

    @Override
    public void likeResponse(String response, int position, int comment_id, boolean isReply, int reply_position) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + comment_id);
        PraiseBean bean = JsonUtil.parse(response, PraiseBean.class);
        if (isSuccess(getContext(), bean)) {
            if (!isReply) {
                mDataList.get(position).setPraise(mDataList.get(position).getPraise() + 1);
                mDataList.get(position).setIsPraised(1);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                PlazaCommentBean.CommentData commentData = mDataList.get(position).getReplyList().get(reply_position);
                commentData.setPraise(bean.getData());
                commentData.setIsPraised(1);
                adapter.notifyItemChanged(position, reply_position);
            }
        }
    }

    @Override
    public void loadReplyResponse(String response, int position) {
        PlazaCommentBean bean = JsonUtil.parse(response, PlazaCommentBean.class);
        // The bounds check drops a reply list whose row is no longer in mDataList, for example
        // after the list was reloaded with fewer items.
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> replyList = bean.getData();
            // The row comes from the position passed with the request.
            // The reply count is set to the number of replies actually returned.
            if (position < 0 || position >= mDataList.size()) {
                return;
            }
            mDataList.get(position).setReply_count(replyList.size());
            mDataList.get(position).setReplyList(replyList);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void pushCommentTextResponse(String response) {
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean bean = JsonUtil.parse(response, CommentReplyBean.class);
        if (isSuccess(getContext(), bean)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideKeyboard(editInput);
            hideFragment();
            // reply_id is cleared before the call, so getReplyComList always gets 0 here.
            // comment_id is cleared only after the call, because the request still needs it.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {
                // comment_id is 0 in this branch, so this is a first-page reload.
                presenter.getCommentList(post_id, comment_id);
            }

            // The server's count updates the header and is posted as "position,count" with target
            // 100136 for listeners outside the dialog. For example, post position 3 with 12
            // comments posts "3,12".
            int commend_count = bean.getData().getCommentReplyCount();
            mNumTv.setText(commend_count + "条评论");
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setTarget(100136);
            eventBusBean.setObject(position + "," + commend_count);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    @Override
    public void pushCommentTextFailed() {
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        hideKeyboard(editInput);
    }

    @Override
    public void pushSoundResponse(String response) {
        ResultVo bean = JsonUtil.parse(response, ResultVo.class);
        if (isSuccess(getContext(), bean)) {
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {
                presenter.getCommentList(post_id, comment_id);
            }
        }
    }

    @Override
    public void pushSoundFailed() {
        ToastUtils.makeToast("声音发布失败");
    }

    @Override
    public void pushImgResponse(String response) {
        ResultVo bean = JsonUtil.parse(response, ResultVo.class);
        if (isSuccess(getContext(), bean)) {
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {
                presenter.getCommentList(post_id, comment_id);
            }
        }
    }

    @Override
    public void pushImgFailed() {
        ToastUtils.makeToast("图片发布失败");
    }

    /**
     * Hides both panels and resets currentSelectPosition, so the next voice or emoji click opens a
     * panel instead of toggling it closed. The fragments are hidden, not removed, so they are
     * reused later.
     */
    private void hideFragment() {
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);
        currentSelectPosition = -1;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaVoiceFragment != null) {
            transaction.hide(mPlazaVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_plaza_voice:
                // Stops any XmPlayerManager playback before the voice panel opens for recording.
                if (XmPlayerManager.getInstance(getContext()).isPlaying()) {
                    XmPlayerManager.getInstance(getContext()).stop();
                }
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                // The voice panel opens only after the permission callback; the emoji panel below
                // opens at once.
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.iv_plaza_emoji:
                soundText = null;
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);
                break;
        }
    }

    /**
     * pos 0 is voice and any other value is emoji. The method hides the keyboard and both panels.
     * If the clicked panel is already open, it closes the container and resets all panel state.
     * Otherwise it creates the fragment on first use or shows the existing one. For example, with
     * emoji open (1), clicking emoji closes it, and clicking voice then shows the voice panel.
     */
    private void clickOpition(int pos) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        boolean isCur = currentSelectPosition == pos ? true : false;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = pos;
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaVoiceFragment != null) {
            transaction.hide(mPlazaVoiceFragment);
        }
        if (isCur) {
            transaction.commit();
            mFrameLayout.setVisibility(View.GONE);
            currentSelectPosition = -1;
            soundText = null;
            mSendTv.setEnabled(true);
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }

        switch (pos) {
            case 0:
                if (mPlazaVoiceFragment == null) {
                    mPlazaVoiceFragment = new PlazaVoiceFragment();
                    transaction.add(R.id.frame_layout_dialog, mPlazaVoiceFragment);
                } else {
                    transaction.show(mPlazaVoiceFragment);
                }
                // Clears the typed text, so only one kind of content is being composed at a time.
                editInput.setText("");
                break;
            default:
                if (mPlazaSelectEmojiFragment == null) {
                    mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                    transaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
                } else {
                    transaction.show(mPlazaSelectEmojiFragment);
                }
                editInput.setText("");
                break;
        }
        // Send stays disabled while a panel is open, until a child event (100133, 100129 or
        // 100134) turns it back on.
        mSendTv.setEnabled(false);
        transaction.commit();
    }


    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("softkeyboardlistener_dialog_show")) {
            LogUtil.e("输入框----------keyBoardShow");
            hideFragment();
        } else if (msg.equals("softkeyboardlistener_dialog_hide")) {

        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        LogUtil.e("选择图片----------getType-" + bean.getType() + "-----getTarget-" + bean.getTarget());
        if (bean.getType() == 1010) {
            switch (bean.getTarget()) {
                case 100132:
                    Spannable spannable = (Spannable) bean.getObject();
                    // Appends rather than replaces, so each picked emoji adds to the text already
                    // typed.
                    editInput.append(spannable);
                    break;
                case 100133:
                    mSendTv.setEnabled(true);
                    String data1 = (String) bean.getObject();
                    soundText = data1;
                    break;

                case 100134:
                    mSendTv.setEnabled(true);
                    soundText = null;
                    break;
                case 100129:
                    String data = (String) bean.getObject();
                    LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + data);
                    // Sends the recording with the current comment_id and reply_id.
                    // pushSoundResponse then refreshes the thread or the list and resets them.
                    presenter.pushCommentSound(post_id, comment_id, reply_id, data);
                    if (mPlazaVoiceFragment != null) {
                        getChildFragmentManager().beginTransaction()
                                .hide(mPlazaVoiceFragment).commit();
                        mFrameLayout.setVisibility(View.GONE);
                    }
                    mSendTv.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Asks for storage and audio permissions together. The voice panel opens only when every
     * requested permission is granted; a partial grant or a denial shows a toast instead.
     */
    private void requestPermissionsRECORD_AUDIO() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            clickOpition(0);
                        } else {
                            Toast.makeText(getContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(getContext(), "您拒绝了相关权限，可能会影响其他功能的正常使用", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected PlazaCommentPresenterImp createPresenter() {
        return new PlazaCommentPresenterImp();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注册于 onViewCreated，销毁时注销，避免旧实例继续接收事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void reply(int comment_id, int reply_id, String user_name, int position) {
        if (position >= 0) {
            currentPosition = position;
        }
        if (comment_id == -1) {
            this.comment_id = post_id;
        } else {
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        editInput.setHint("回复 @" + user_name);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();

        // Forces the keyboard open so the user can type the reply right away.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        rv.scrollToPosition(position);
        currentPosition = position;
        presenter.getReplyComList(post_id, comment_id, reply_id, currentPosition);
    }

    /**
     * Static and based on the view's own context, so it needs only a bound view. The hide call is
     * skipped when the input method is not active.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

}
