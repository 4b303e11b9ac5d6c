/*
 * Shows the comment list of one plaza post in a bottom dialog and lets the user post text, emoji,
 * sound-emoji or recorded-voice comments and replies. User actions call PlazaCommentPresenterImp,
 * and its results come back through the PlazaCommentView callbacks, which update mDataList in
 * place and notify the adapter. comment_id and reply_id hold the current reply target: reply()
 * sets them, the send paths read them, and a successful send resets them. The emoji and recorder
 * panels are child fragments in one frame layout, toggled through currentSelectPosition and driven
 * by EventBus messages. EventBus registration happens in onViewCreated and is undone in onDestroy.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PlazaCommentPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaCommentView;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseMVPDialogFragment;
import com.sollerix.listening.bean.CommentReplyBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.dialog.BookSubscribeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, handles the close, voice and emoji clicks, and receives unfold and
 * reply requests from the adapter through IUnfoldClickListener.
 */
public class PlazaCommentDialogFragment extends BaseMVPDialogFragment<PlazaCommentPresenterImp, PlazaCommentView> implements PlazaCommentView, View.OnClickListener, IUnfoldClickListener {
    private ShadowLayout slBottom;
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private EditText editInput;
    private TextView mNumTv;
    private TextView mSendTv;
    private ImageView ivPlazaVoice;
    private ImageView ivPlazaEmoji;
    private PlazaCommentsDialogAdapter adapter;
    private List<PlazaCommentBean.CommentData> mDataList;

    /**
     * Index in mDataList of the top-level comment whose replies are being loaded or answered; -1
     * until onUnfold or reply() sets it, and loadReplyResponse writes into this row.
     */
    private int currentPosition = -1;
    /**
     * Open panel: 0 is the recorder, 1 is emoji, -1 is none; clickOpition compares against it to
     * decide between toggling closed and switching panels.
     */
    private int currentSelectPosition = -1;
    private int screenHeight;//屏幕高度
    private LinearLayoutManager manager1;
    /**
     * Read from the "body_id" argument and passed to every presenter call as the post being
     * commented on.
     */
    private int post_id = 0;
    private int commend_count;//评论数
    private int type;
    private int comment_id = 0;//（一级评论id，用来获取二级评论）
    /**
     * Both ids stay 0 for a top-level comment; after a successful send they are reset so the next
     * send goes to the post again.
     */
    private int reply_id = 0;//二级评论id
    private FrameLayout mFrameLayout;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    /**
     * A non-empty value means a sound emoji is chosen, and send posts this value instead of the
     * typed text.
     */
    private String soundText;
    /**
     * Last recorded file that was uploaded, used to ignore a repeated event for the same file.
     */
    private String voicePath = "";
    private BookSubscribeDialog mBookSubscribeDialog;
    /**
     * Caller's list index from the "position" argument, echoed back in the UPDATE_COMMENT_NUM
     * event so the caller can update that row.
     */
    private int position;

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized on every start, so the dialog always covers 68% of the screen
        // height.
        setDialogHeight(0.68);
    }

    /**
     * @param ratio 对话框高度占屏幕高度的比例
     *              通过getWindow()获取当前的window对象
     *              调用Window.setLayout（）
     */
    public void setDialogHeight(double ratio) {
        Window window = getDialog().getWindow();//获取dialog的window对象,改变大小
        if (getDialog() != null) {
            LogUtil.e("评论窗口-------------------ratio:" + ratio);
            // Bottom gravity plus full width makes the dialog sit like a bottom sheet.
            window.setGravity(Gravity.BOTTOM);     //底部靠下显示
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double h = displayMetrics.heightPixels;            //屏幕高度
            // Height is the display height times ratio, truncated; for example 2000 px × 0.68
            // gives 1360 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (h * ratio));  // 设置窗口大小
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_dialog_plaza_comments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so the panel fragments' string and EventBusBean events reach the two @Subscribe
        // methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initFindView(View view) {
        slBottom = view.findViewById(R.id.sl_bottom);
        mSrf = view.findViewById(R.id.srf);
        rv = view.findViewById(R.id.rv);
        editInput = view.findViewById(R.id.ed_input);
        // Focus starts in the input box so the user can type at once.
        editInput.requestFocus();
        mNumTv = view.findViewById(R.id.tv_comment_num);
        mSendTv = view.findViewById(R.id.tv_send);
        mFrameLayout = view.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = view.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = view.findViewById(R.id.iv_plaza_emoji);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        view.findViewById(R.id.ll_bottom).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);

        // Pull-to-refresh is off; the list only grows through the load-more footer, and onResume
        // or a new post reloads the first page.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the first page on every resume, which replaces the whole
        // list.
        presenter.getCommentList(type, post_id, 0);
    }

    @Override
    protected void initData() {
        // Arguments must be present; post_id, the comment count shown in the header, type (passed
        // on to every presenter call) and the caller's position all come from them.
        post_id = getArguments().getInt("body_id");
        commend_count = getArguments().getInt("commend_count", 0);
        type = getArguments().getInt("type", 0);
        position = getArguments().getInt("position", -1);
        mNumTv.setText(commend_count + "条评论");
        mDataList = new ArrayList<>();
        // The adapter gets the same mDataList instance, so later in-place edits plus notify calls
        // are what update the screen; passing this makes the fragment the unfold/reply listener.
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("输入框----beforeTextChanged--------" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("输入框----onTextChanged--------" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing while the hint still shows the sound-emoji prompt cancels that choice:
                // soundText is cleared, the normal hint returns and the panels close, so send
                // falls back to the text.
                if (s.toString().length() > 0 && editInput.getHint().toString().equals("发送语音表情包")) {
                    LogUtil.e("输入框----onTextChanged--------重置editInput  hint" + s);
                    soundText = "";
                    editInput.setHint("爱评论的人，一定很有趣");
                    hideFragment();
                }
            }
        });
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void follow(int position, String action) {

            }

            @Override
            public void userImgClick(int user_id, boolean isMine) {
                // Only positive user ids open a profile; zero or negative ids are ignored.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void giveLike(int commentId, int position, int isPraise, boolean isReply, int innerPosition) {
                // The result arrives in likeResponse with the same position and innerPosition,
                // which decide whether a top-level row or a reply inside it gets updated.
                presenter.giveALikeComment(0, commentId, position, isPraise, isReply, innerPosition);
            }

            @Override
            public void delPost(int postId, int deletePosition) {

            }
        });
        // Tapping any row closes both the keyboard and the emoji/recorder panel.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.e("键盘------------------onTouch");
            hideKeyboard(editInput);
            hideFragment();
        });
        mSrf.setOnLoadMoreListener(refreshLayout -> {
            // The id of the last loaded comment is the paging cursor; because it is non-zero,
            // getCommentResponse appends instead of replacing. With an empty list no request is
            // made.
            if (mDataList.size() > 0) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");
                presenter.getCommentList(type, post_id, mDataList.get(mDataList.size() - 1).getId());
            }
        });
        mSendTv.setOnClickListener(v -> {
            // A chosen sound emoji wins over typed text; the empty check trims the text, so
            // whitespace-only input with no sound is rejected.
            boolean isSound = !TextUtils.isEmpty(soundText);
            if (TextUtils.isEmpty(editInput.getText().toString().trim()) && !isSound) {
                ToastUtils.makeToast("发送内容不能为空");
                return;
            }
            // Disabling blocks a second send while one is pending; pushCommentTextResponse and
            // pushCommentTextFailed turn it back on.
            mSendTv.setEnabled(false);
            presenter.pushCommentText(type, post_id, comment_id, reply_id, isSound ? soundText : editInput.getText().toString());

            if (isSound) {
                // Sound-emoji sends log analytics event 1030 with the user, the sound id and
                // whether comment_id marks a reply.
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", "1030");
                params.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                params.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                params.put("魔性音ID", soundText);
                params.put("被评论用户", editInput.getText().toString());
                params.put("评论方式", "广场评论");
                params.put("是否回评", comment_id == 0 ? "否" : "是");
                params.put("event_name", "发送魔性音");
                params.put("私聊用户ID", "");
                params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1030", JsonUtil.toJsonString(params));
            }
        });
    }

    @Override
    public void getCommentResponse(String response, int lastCommentId) {
        PlazaCommentBean bean = JsonUtil.parse(response, PlazaCommentBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> list = bean.getData();
            // A zero cursor means a first-page load: the no-more flag is cleared and the list is
            // replaced. Any other value is a load-more page.
            if (lastCommentId == 0) {
                mSrf.setNoMoreData(false);
                mDataList.clear();
                mDataList.addAll(list);
                adapter.setNewData(mDataList);
            } else {
                // An empty page marks the footer as having no more data, so later load-more
                // attempts stop.
                if (list.size() == 0) {
                    mSrf.setNoMoreData(true);
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    PlazaCommentBean.CommentData item = list.get(i);
                    int id = item.getId();
                    // Only comments with ids below the cursor are appended, so rows already on
                    // screen are not added twice; with cursor 120 and page ids 125, 118, 110, only
                    // 118 and 110 are added.
                    if (id < lastCommentId) {
                        mDataList.add(item);
                        // Right after add, indexOf returns the new last index, which is the row to
                        // insert.
                        adapter.notifyItemInserted(mDataList.indexOf(item));
                    }
                }
                mSrf.finishLoadMore();
            }
        }
    }

    @Override
    public void getCommentResponseFailed() {
        // Ends the footer's loading state so the user can try again.
        mSrf.finishLoadMore();
    }

    @Override
    public void likeResponse(String response, int position, int commentId, boolean isReply, int like_position, int isPraised) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + commentId);
        PraiseBean praiseBean = JsonUtil.parse(response, PraiseBean.class);
        if (isSuccess(getContext(), praiseBean)) {

            // If isReply is false, the like belongs to a top-level comment at position. Otherwise
            // it belongs to the reply at like_position inside that comment's reply list.
            if (!isReply) {
                // A like on a top-level comment updates its count and state, then notifies that
                // row with the like-icon id, the like-count id and the bean itself as payloads.
                mDataList.get(position).setPraise(praiseBean.getData());
                mDataList.get(position).setIsPraised(isPraised);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                // A like on a reply edits the reply at like_position inside the parent's reply
                // list and notifies the parent row with like_position as the payload.
                mDataList.get(position).getReplyList().get(like_position).setPraise(praiseBean.getData());
                mDataList.get(position).getReplyList().get(like_position).setIsPraised(isPraised);
                adapter.notifyItemChanged(position, like_position);
            }

            // Every successful like, whether on a comment or a reply, logs analytics event 1025.
            Map<String, String> params = new HashMap<String, String>();
            params.put("event_id", "1025");
            params.put("event_name", "动态评论");
            params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1025", JsonUtil.toJsonString(params));
        }
    }

    @Override
    public void loadReplyResponse(String data, int position) {
        PlazaCommentBean replyBean = JsonUtil.parse(data, PlazaCommentBean.class);
        if (isSuccess(getContext(), replyBean)) {
            List<PlazaCommentBean.CommentData> list = replyBean.getData();

            // Writes into the row at the field currentPosition, which onUnfold or reply() set
            // before the request. reply_count becomes the number of replies returned, and the
            // whole reply list is replaced.
            mDataList.get(currentPosition).setReply_count(list.size());
            mDataList.get(currentPosition).setReplyList(list);
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void loadMoreComFailed() {

    }

    @Override
    public void pushCommentTextResponse(String data) {
        // The send button comes back and the sound choice is dropped before the result is checked,
        // so both happen on success and on a server-side error.
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean bean = JsonUtil.parse(data, CommentReplyBean.class);
        if (isSuccess(getContext(), bean)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideKeyboard(editInput);
            hideFragment();

            // After a successful reply, the parent's replies are reloaded into currentPosition and
            // the reply target is cleared. A top-level comment instead reloads the first page,
            // because comment_id is 0 here and 0 is the first-page cursor.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;

                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", "1026");
                params.put("event_name", "回复评论");
                params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1026", JsonUtil.toJsonString(params));

            } else {

                presenter.getCommentList(type, post_id, comment_id);
            }

            // The server's new total drives the header and is broadcast as "position,count", for
            // example "3,15", to the list that opened the dialog.
            int commentCount = bean.getData().getCommentReplyCount();
            mNumTv.setText(commentCount + "条评论");
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setTarget(EventType.UPDATE_COMMENT_NUM);
            eventBusBean.setObject(position + "," + commentCount);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    @Override
    public void pushCommentTextFailed() {
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        // Only the hint is restored; comment_id and reply_id are kept, so sending again still goes
        // to the same reply target.
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        hideKeyboard(editInput);
    }

    @Override
    public void pushSoundResponse(String data) {
        ResultVo resultVo = JsonUtil.parse(data, ResultVo.class);
        if (isSuccess(getContext(), resultVo)) {

            // Voice-upload success follows the same reload and reset steps as a text post, but the
            // header count is not updated here.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {

                presenter.getCommentList(type, post_id, comment_id);
            }
        }
    }

    @Override
    public void pushSoundFailed() {
        ToastUtils.makeToast("声音发布失败");
    }

    @Override
    public void pushImgResponse(String data) {
        ResultVo resultVo = JsonUtil.parse(data, ResultVo.class);
        if (isSuccess(getContext(), resultVo)) {

            // Image-upload success uses the same reload and reset steps as the voice path.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {

                presenter.getCommentList(type, post_id, comment_id);
            }
        }
    }

    @Override
    public void pushImgFailed() {
        ToastUtils.makeToast("图片发布失败");
    }

    /**
     * Hides the panel container and whichever panel fragments exist; currentSelectPosition and the
     * icon selection are left as they are.
     */
    private void hideFragment() {
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }
        transaction.commit();
    }

    @Override
    protected PlazaCommentPresenterImp createPresenter() {
        return new PlazaCommentPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_plaza_voice:
                // The recorder panel only opens after permissions are granted, through
                // requestPermissionsRECORD_AUDIO calling clickOpition(0).
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.iv_plaza_emoji:
                // Opening the emoji panel drops any chosen sound emoji, so the next send uses the
                // text.
                soundText = null;
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);
                break;
        }
    }

    private void clickOpition(int position) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first so the panel takes its place at the bottom.
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        // Tapping the icon of the panel already open closes everything. For example, with emoji
        // open (1), tapping emoji again resets to -1, while tapping voice hides emoji and shows
        // the recorder.
        boolean isCur = currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = position;
        // Both panels are hidden first, so at most one is visible after the commit.
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }
        if (isCur) {
            transaction.commit();
            mFrameLayout.setVisibility(View.GONE);
            // The closing branch also clears the sound choice, re-enables send and unselects both
            // icons.
            currentSelectPosition = -1;
            soundText = null;
            mSendTv.setEnabled(true);
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }
        if (position == 0) {//声音
            // Each panel fragment is created and added on first use only; later it is just shown,
            // so its state survives between openings.
            if (mPlazaRecorderFragment == null) {
                mPlazaRecorderFragment = new PlazaRecorderFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
            } else {
                transaction.show(mPlazaRecorderFragment);
            }
        } else {//表情
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                transaction.show(mPlazaSelectEmojiFragment);
            }
        }
        transaction.commit();
    }

    @Subscribe
    public void eventBus(String event) {
        // A panel that hid itself reports it here; resetting currentSelectPosition makes the next
        // tap on its icon open it rather than toggle it closed.
        if (event.equals("plazarecorderfragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;
        } else if (event.equals("plazaselectemojifragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;
        } else if (event.equals("softkeyboardlistener_dialog_show")) {
        } else if (event.equals("softkeyboardlistener_dialog_hide")) {
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        LogUtil.e("选择图片----------getType-" + eventBusBean.getType() + "-----getTarget-" + eventBusBean.getTarget());
        // Only PLAZA_TYPE_PUSH events are handled, and the target says which panel result arrived.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            int target = eventBusBean.getTarget();
            if (target == EventType.PLAZA_SELECTOR_EMOJI) {//选择了表情
                Spannable emojiContent = (Spannable) eventBusBean.getObject();
                // Emoji spans are appended at the end of the text, not at the cursor.
                editInput.append(emojiContent);
            } else if (target == EventType.PLAZA_SELECTOR_SOUND_HIDE) {//重置音频
                mSendTv.setEnabled(true);
                soundText = null;
            } else if (target == EventType.PLAZA_SELECTOR_SOUND) {//语音表情包结果
                mSendTv.setEnabled(true);
                editInput.setText("");
                // This hint text is exactly what afterTextChanged checks, so typing afterwards
                // cancels the chosen sound emoji.
                editInput.setHint("发送语音表情包");
                soundText = (String) eventBusBean.getObject();
            } else if (EventType.PLAZA_SELECTOR_VOICE == target) {//录制完声音 传入路径
                String voiceLocalPath = (String) eventBusBean.getObject();
                LogUtil.e("结束录制好的音频---发送音频--------------" + voiceLocalPath);
                // A repeated event carrying the same non-empty path returns early, so one
                // recording is uploaded only once.
                if (!TextUtils.isEmpty(voiceLocalPath) && voiceLocalPath.equals(voicePath)) {
                    return;
                }
                voicePath = voiceLocalPath;
                LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + voicePath);
                // A recording is uploaded as soon as it arrives, using the current reply target;
                // the result comes back in pushSoundResponse or pushSoundFailed.
                presenter.pushCommentSound(type, post_id, comment_id, reply_id, voicePath);
                if (mPlazaRecorderFragment != null) {
                    getChildFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                    mFrameLayout.setVisibility(View.GONE);
                }
                mSendTv.setEnabled(true);
            }
        }
    }

    private void requestPermissionsRECORD_AUDIO() {
        // Both storage write and audio recording are requested; the recorder opens only when isAll
        // reports that every requested permission was granted.
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            clickOpition(0);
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

    @Override
    public void reply(int comment_id, int reply_id, String pushName, int currentPosition) {
        // A negative position keeps the previously stored row, so reload after sending still
        // targets it.
        if (currentPosition >= 0) {
            this.currentPosition = currentPosition;
        }
        // A comment_id of -1 is replaced by post_id, so the post id is sent as the comment id.
        if (comment_id == -1) {
            this.comment_id = post_id;
        } else {
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        // The hint names the person being answered until a send succeeds or fails and the default
        // hint returns.
        editInput.setHint("回复 @" + pushName);
        //获取焦点
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();
        //弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus plus a forced show and toggle are used to bring up the keyboard for the reply.
        inputManager.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        // Scrolls to the comment, remembers its row for loadReplyResponse, and then fetches its
        // replies.
        rv.scrollToPosition(position);
        currentPosition = position;
        presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
    }


    /**
     * Static, so any view can be used; it does nothing unless the input method manager reports
     * that it is active.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; after this neither subscriber method
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
