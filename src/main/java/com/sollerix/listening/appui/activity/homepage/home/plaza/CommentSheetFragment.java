/*
 * Shows the comments of one plaza post in a bottom sheet, where the user can read them, page
 * through them, like them and post text, emoji, sound-effect or recorded-voice replies. A
 * presenter does all network work and reports back through the view callbacks, which parse the
 * JSON and update a list the adapter shares. The target of the next post is held in comment_id and
 * reply_id: reply() sets them, and a successful push resets them. Two child panels, a voice
 * recorder and an emoji picker, share one container, and currentSelectPosition toggles them. The
 * panels and this sheet talk through EventBus, which is registered in onStart and unregistered in
 * onDestroy or onDetach.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.CommentPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaCommentView;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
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
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场-评论弹窗
 **/
public class CommentSheetFragment extends BaseFullBottomSheetFragment implements PlazaCommentView, IUnfoldClickListener, View.OnClickListener {

    /**
     * Text input for comments and replies; its hint also marks sound mode, where the hint reads
     * "发送语音表情包".
     */
    private EditText editInput;
    private TextView mNumTv;
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private PlazaCommentsDialogAdapter adapter;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call or setNewData.
     */
    private List<PlazaCommentBean.CommentData> mDataList;
    private TextView mSendTv;
    /**
     * When this is non-empty, the send button posts this sound id instead of the typed text; it is
     * cleared to "" or null once sound mode ends.
     */
    private String soundText;
    private FrameLayout mFrameLayout;
    private ImageView ivPlazaVoice;
    private ImageView ivPlazaEmoji;

    /**
     * Row index in mDataList whose reply list is refreshed next; reply() and onUnfold() set it,
     * and loadReplyResponse writes to this row rather than to its own position argument.
     */
    private int currentPosition = -1;
    /**
     * Which child panel is open: -1 none, 0 recorder, 1 emoji; clickOpition compares against it so
     * that tapping the same icon twice closes the panel.
     */
    private int currentSelectPosition = -1;
    private CommentPresenterImp presenter;
    private int type;
    private int commend_count;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    private int position;//广场列表位置，更新评论条数时回传

    /**
     * Child panels post these plain strings when they hide themselves; resetting the icon and the
     * -1 state lets the next tap on that icon open the panel again instead of closing it.
     */
    @Subscribe
    public void eventBus(String fragmentId) {
        if (fragmentId.equals("plazarecorderfragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;
        } else if (fragmentId.equals("plazaselectemojifragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;
        } else if (fragmentId.equals("softkeyboardlistener_dialog_show")) {
            // 软键盘弹起时不做处理
        } else if (fragmentId.equals("softkeyboardlistener_dialog_hide")) {
            // 软键盘收起时不做处理
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once while the fragment lives, and EventBus throws if the same
        // subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initFindView(View mRootView) {
        mSrf = mRootView.findViewById(R.id.srf);
        rv = mRootView.findViewById(R.id.rv);
        editInput = mRootView.findViewById(R.id.ed_input);
        editInput.requestFocus();
        mNumTv = mRootView.findViewById(R.id.tv_comment_num);
        mSendTv = mRootView.findViewById(R.id.tv_send);
        // Send stays disabled until the text watcher sees input or a sound is chosen.
        mSendTv.setEnabled(false);
        mFrameLayout = mRootView.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = mRootView.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = mRootView.findViewById(R.id.iv_plaza_emoji);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);

        mRootView.findViewById(R.id.ll_bottom).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);

        // Pull-to-refresh is off; new data comes only through load-more paging or through the
        // reloads after a push.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("评论弹窗--------------------------onResume");
        // Tells other screens the comment sheet is visible; onDestroy sends the matching false.
        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW, true);

        // This always asks for the first page, which getCommentResponse treats as a full
        // replacement.
        presenter.getCommentList(type, post_id, 0);


    }


    @Override
    protected void initData() {
        // The presenter must exist before onResume asks it for the first page of comments.
        presenter = new CommentPresenterImp(this);
        // The post id arrives under the key "body_id"; getArguments() must be non-null here.
        post_id = getArguments().getInt("body_id");
        commend_count = getArguments().getInt("commend_count", 0);
        type = getArguments().getInt("type", 0);
        position = getArguments().getInt("position", -1);
        // Shows the count passed in by the caller until a successful push replaces it with the
        // server's count.
        mNumTv.setText(commend_count + "条评论");
        mDataList = new ArrayList<>();
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_plaza_emoji:
                soundText = "";
                // Opening emoji abandons a chosen sound, so a sound-mode hint is restored and send
                // is disabled, since soundText was just cleared.
                if (editInput.getHint().toString().equals("发送语音表情包")) {
                    editInput.setHint("爱评论的人，一定很有趣");
                    mSendTv.setEnabled(false);
                }
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);

                break;
            case R.id.iv_plaza_voice:
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                // The voice panel opens only after the permission callback grants everything; see
                // requestPermissionsRECORD_AUDIO.
                requestPermissionsRECORD_AUDIO();

                break;
        }
    }

    @Override
    protected void initEvent() {
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.e("输入框----beforeTextChanged--------" + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.e("输入框----onTextChanged--------" + charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing while in sound mode abandons the sound: soundText is cleared, the normal
                // hint comes back and the panels close. Send is enabled exactly when the text is
                // non-empty.
                if (editable.toString().length() > 0) {
                    if (editInput.getHint().toString().equals("发送语音表情包")) {
                        LogUtil.e("输入框----onTextChanged--------重置editInput  hint" + editable);
                        soundText = "";
                        editInput.setHint("爱评论的人，一定很有趣");
                        hideFragment();
                    }
                    mSendTv.setEnabled(true);
                } else {
                    mSendTv.setEnabled(false);
                }
            }
        });
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int user_id, boolean isMine) {
                // Ids of zero or below are ignored, so such avatars open no profile.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }
            @Override
            public void giveLike(int commentId, int position, int isPraise, boolean isReply, int innerPosition) {
                // The result comes back in likeResponse, which carries position and innerPosition
                // through to find the row to update.
                presenter.giveALikeComment(0, commentId, position, isPraise, isReply, innerPosition);
            }

            @Override
            public void delPost(int postId, int position) {

            }

            @Override
            public void follow(int position, String action) {

            }
        });
        // Tapping any comment row closes the keyboard and any open panel.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.e("键盘------------------onTouch");
            hideKeyboard(editInput);
            hideFragment();

        });


        mSrf.setOnLoadMoreListener(refreshLayout -> {
            // Paging uses the id of the last loaded comment as the cursor. For example, with
            // loaded ids 50, 48 and 45 the request asks for comments after id 45. With an empty
            // list no request is made.
            if (mDataList.size() > 0) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");

                presenter.getCommentList(type, post_id, mDataList.get(mDataList.size() - 1).getId());
            }
        });
        mSendTv.setOnClickListener(view -> {
            // A chosen sound takes precedence over typed text. Trimming is used only for the
            // emptiness check: "  hi " passes as "hi" but is sent untrimmed.
            boolean isSound = !TextUtils.isEmpty(soundText);
            String content = editInput.getText().toString().trim();
            if (TextUtils.isEmpty(content) && !isSound) {
                ToastUtils.makeToast("发送内容不能为空");
            } else {
                // Disabled until pushCommentTextResponse or pushCommentTextFailed enables it
                // again, so one tap sends once.
                mSendTv.setEnabled(false);
                presenter.pushCommentText(type, post_id, comment_id, reply_id, isSound ? soundText : editInput.getText().toString());
                if (isSound) {
                    // Analytics for sound sends. In sound mode the input was cleared, so the
                    // "被评论用户" value is usually empty. A comment_id of 0 is reported as not a
                    // reply.
                    Map<String, String> map = new HashMap<>();
                    map.put("event_id", "1030");
                    map.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                    map.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                    map.put("魔性音ID", soundText);
                    map.put("被评论用户", editInput.getText().toString());
                    map.put("评论方式", "广场评论");
                    map.put("是否回评", comment_id == 0 ? "否" : "是");
                    map.put("event_name", "发送魔性音");
                    map.put("私聊用户ID", "");
                    map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                    MobclickAgent.onEvent(getContext(),"1030", JsonUtil.toJsonString(map));
                }
            }
        });
    }

    @Override
    public void getCommentResponse(String result, int last_id) {
        PlazaCommentBean bean = JsonUtil.parse(result, PlazaCommentBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> data = bean.getData();
            // A last_id of 0 means first page: the list is replaced and the no-more-data flag is
            // reset. Any other value appends one more page.
            if (last_id == 0) {
                mSrf.setNoMoreData(false);
                mDataList.clear();
                mDataList.addAll(data);
                adapter.setNewData(mDataList);
            } else {
                // An empty page marks the end of the list and returns early, so later load-more
                // gestures do not query again.
                if (data.size() == 0) {
                    mSrf.setNoMoreData(true);
                    return ;
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        PlazaCommentBean.CommentData item = data.get(i);
                        // Only items older than the cursor are appended, which skips repeats. For
                        // example, with last_id 45 and returned ids 45, 40 and 38, only 40 and 38
                        // are added.
                        if (item.getId() < last_id) {
                            mDataList.add(item);
                            //通知局部马上刷新
                            adapter.notifyItemInserted(mDataList.size() - 1);
                        }
                    }
                    mSrf.finishLoadMore();

                }
            }
        }

    }

    @Override
    public void getCommentResponseFailed() {
        // Ends the load-more spinner when the request fails, so the user can try again.
        mSrf.finishLoadMore();

    }

    @Override
    public void loadMoreComFailed() {
    }

    @Override
    public void likeResponse(String result, int mPosition, int comment_id, boolean isReply, int replyPosition, int isPraised) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + comment_id);

        PraiseBean bean = JsonUtil.parse(result, PraiseBean.class);
        if (isSuccess(getContext(), bean)) {
            // A top-level like updates the row's count and flag and then notifies with payloads. A
            // reply like updates the nested reply item, with replyPosition passed as the payload.
            if (!isReply) {
                mDataList.get(mPosition).setPraise(bean.getData());
                mDataList.get(mPosition).setIsPraised(isPraised);
                adapter.notifyItemChanged(mPosition, R.id.iv_like);
                adapter.notifyItemChanged(mPosition, R.id.tv_like_num);
                adapter.notifyItemChanged(mPosition, mDataList.get(mPosition));
            } else {
                PlazaCommentBean.CommentData item = mDataList.get(mPosition).getReplyList().get(replyPosition);
                item.setPraise(bean.getData());
                item.setIsPraised(isPraised);
                adapter.notifyItemChanged(mPosition, replyPosition);
            }

            // Every successful like also records analytics event 1025.
            Map<String, String> map = new HashMap<>();
            map.put("event_id", "1025");
            map.put("event_name", "动态评论");
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(),"1025", JsonUtil.toJsonString(map));

        }

    }

    @Override
    public void loadReplyResponse(String result, int position) {
        PlazaCommentBean bean = JsonUtil.parse(result, PlazaCommentBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> data = bean.getData();
            // The reply count is set to the size of the returned list, and the whole row is
            // rebound.
            mDataList.get(currentPosition).setReply_count(data.size());
            mDataList.get(currentPosition).setReplyList(data);

            adapter.notifyItemChanged(currentPosition);
        }

    }

    @Override
    public void pushCommentTextResponse(String result) {
        // Send is enabled again and the sound is cleared whether or not the server accepted the
        // post.
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean bean = JsonUtil.parse(result, CommentReplyBean.class);
        if (isSuccess(getContext(), bean)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideKeyboard(editInput);
            hideFragment();
            // reply_id resets to 0 at once. getReplyComList runs before comment_id is zeroed, so
            // the reload still targets the replied-to comment.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
                Map<String, String> map = new HashMap<>();
                map.put("event_id", "1026");
                map.put("event_name", "回复评论");
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(),"1026", JsonUtil.toJsonString(map));
            } else {
                // comment_id is 0 in this branch, so it acts as last_id 0 and getCommentResponse
                // replaces the whole list with the newest page.
                presenter.getCommentList(type, post_id, comment_id);
            }
            int commentReplyCount = bean.getData().getCommentReplyCount();
            mNumTv.setText(commentReplyCount + "条评论");
            // The event payload is "listPosition,count,postId", for example "3,12,987", so the
            // plaza list can update its row. The list position is -1 when none was passed.
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.UPDATE_COMMENT_NUM, position + "," + commentReplyCount + "," + post_id);

        }

    }

    @Override
    public void pushCommentTextFailed() {
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        // On failure the typed text and the comment_id and reply_id targets are kept, so a second
        // tap retries the same reply; only the hint resets.
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        hideKeyboard(editInput);
    }

    /**
     * Same reset-and-reload order as pushCommentTextResponse, but the input and the comment count
     * are left alone.
     */
    @Override
    public void pushSoundResponse(String result) {
        ResultVo vo = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(getContext(), vo)) {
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

    /**
     * Mirrors pushSoundResponse for image posts: reply_id is reset and either the replies or the
     * first page are reloaded.
     */
    @Override
    public void pushImgResponse(String result) {
        ResultVo vo = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(getContext(), vo)) {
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
     * Collapses the panel container and hides whichever child panels exist, in one transaction;
     * they stay attached, so their state survives.
     */
    private void hideFragment() {
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null) {
            fragmentTransaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            fragmentTransaction.hide(mPlazaRecorderFragment);
        }
        fragmentTransaction.commit();

    }


    /**
     * Opens the panel with the given index (0 recorder, 1 emoji), or closes all panels when that
     * panel is already open. It hides the keyboard first so the panel and keyboard don't overlap.
     */
    private void clickOpition(int position) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0); //隐藏键盘

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        // Example: with emoji open (1), tapping emoji gives isCur true and closes everything.
        // Tapping voice gives 0 ≠ 1, so emoji is hidden and the recorder is shown.
        boolean isCur = currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = position;
        if (mPlazaSelectEmojiFragment != null) fragmentTransaction.hide(mPlazaSelectEmojiFragment);
        // Both panels are hidden first, so at most one is visible after the transaction.
        if (mPlazaRecorderFragment != null) fragmentTransaction.hide(mPlazaRecorderFragment);

        if (isCur) {
            fragmentTransaction.commit();
            mFrameLayout.setVisibility(View.GONE);
            currentSelectPosition = -1;
            // Closing by a second tap also drops any chosen sound.
            soundText = null;
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }
        //点击的是0 语音
        if (position == 0) {
            // Each panel is created and added on first use only; later opens just show the kept
            // instance.
            if (mPlazaRecorderFragment == null) {
                mPlazaRecorderFragment = new PlazaRecorderFragment();
                fragmentTransaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
            } else {
                fragmentTransaction.show(mPlazaRecorderFragment);
            }
        } else {//点击的是1 表情
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                fragmentTransaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                fragmentTransaction.show(mPlazaSelectEmojiFragment);
            }
        }
        fragmentTransaction.commit();
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        LogUtil.e("选择图片----------getType-" + eventBusBean.getType() + "-----getTarget-" + eventBusBean.getTarget());
        // Only push-type events from the child panels are handled; other types are ignored.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (eventBusBean.getTarget()) {
                case EventType.PLAZA_SELECTOR_VOICE:
                    String s = (String) eventBusBean.getObject();
                    LogUtil.e("结束录制好的音频---发送音频--------------" + s);
                    // voicePath holds the last uploaded recording, so a repeated event for the
                    // same file doesn't post it twice.
                    if (!TextUtils.isEmpty(s) && s.equals(voicePath)) {
                        return;
                    }
                    voicePath = s;
                    LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                    LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + voicePath);

                    // The recording is posted to whatever target reply() set; the outcome arrives
                    // in pushSoundResponse or pushSoundFailed.
                    presenter.pushCommentSound(type, post_id, comment_id, reply_id, voicePath);
                    if (mPlazaRecorderFragment != null) {
                        getChildFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                        mFrameLayout.setVisibility(View.GONE);
                    }
                    mSendTv.setEnabled(true);
                    break;
                case EventType.PLAZA_SELECTOR_EMOJI:
                    Spannable object = (Spannable) eventBusBean.getObject();
                    // The emoji span is appended at the end of the text, not at the cursor; this
                    // fires the text watcher, which enables send.
                    editInput.append(object);
                    break;
                case EventType.PLAZA_SELECTOR_SOUND:
                    mSendTv.setEnabled(true);
                    // Clearing the text fires the watcher, which disables send, so send is enabled
                    // again after it. soundText is set last, once the text is empty.
                    editInput.setText("");
                    editInput.setHint("发送语音表情包");
                    mSendTv.setEnabled(true);

                    soundText = (String) eventBusBean.getObject();
                    break;
                // The sound panel closed without a choice, so the sound is dropped, but send stays
                // enabled.
                case EventType.PLAZA_SELECTOR_SOUND_HIDE:
                    mSendTv.setEnabled(true);
                    soundText = null;
                    break;
            }
        }

    }

    /**
     * Starts empty so that the first recorded path always passes the duplicate check.
     */
    private String voicePath = "";

    /**
     * Requests storage and microphone access together. The recorder opens only when every
     * permission is granted; a partial or full denial shows a toast.
     */
    private void requestPermissionsRECORD_AUDIO() {
        XXPermissions.with(getActivity())
                // 申请多个权限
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
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("评论弹窗--------------------------onDestroy");
        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW, false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 0 means a new top-level comment; any other value is the comment being replied to. Both this
     * and reply_id return to 0 after a successful push.
     */
    private int comment_id = 0;
    private int reply_id = 0;
    /**
     * Set from the "body_id" argument in initData and used in every presenter call.
     */
    private int post_id = 0;

    @Override
    public void reply(int comment_id, int reply_id, String nick_name, int position) {

        // A negative position keeps the previously chosen row for the reply reload.
        if (position >= 0) {
            currentPosition = position;
        }
        // A comment_id of -1 makes the post id the reply target.
        if (comment_id == -1) {//-1 时使用 post_id
            this.comment_id = post_id;
        } else {
            this.comment_id = comment_id;
        }

        this.reply_id = reply_id;
        editInput.setHint("回复 @" + nick_name);
        editInput.setFocusable(true);
        //获取焦点 光标出现
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the show and the toggle calls are made so that the keyboard opens on the focused
        // input.
        inputManager.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        // Scrolls to the row and loads its replies; loadReplyResponse fills the row at
        // currentPosition, which is set here first.
        rv.scrollToPosition(position);
        this.currentPosition = position;
        presenter.getReplyComList(type, post_id, comment_id, reply_id, this.currentPosition);
    }

    // 隐藏键盘
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Exposes the post id read from the fragment arguments.
     */
    public int getPost_id() {
        return post_id;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("评论弹窗--------------------------onHiddenChanged:" + hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters here as well as in onDestroy, so events stop once the sheet leaves its host.
        EventBus.getDefault().unregister(this);
    }
}
