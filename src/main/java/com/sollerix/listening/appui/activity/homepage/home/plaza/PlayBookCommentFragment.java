/*
 * A comment panel for one post (post_id, type), shown as a fragment, loads comments, pages through
 * older ones and sends new comments or replies. The comment text can be typed text, a selected
 * sound-emoji id or a recorded voice file. Requests go through the presenter, and its response
 * callbacks update mDataList, which the adapter shares, then notify the adapter. Shared fields
 * carry the reply target between calls: reply() or onUnfold() set comment_id, reply_id and
 * currentPosition, and a successful send resets them. Emoji and recorder child fragments open in
 * one frame, and their results reach this class as EventBus events.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PlazaCommentPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaCommentView;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.CommentReplyBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公用评论框
 */
public class PlayBookCommentFragment extends BaseMVPFragment<PlazaCommentPresenterImp, PlazaCommentView> implements PlazaCommentView, View.OnClickListener, IUnfoldClickListener {

    private TextView mSendTv;
    private ImageView mBacTv;
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private PlazaCommentsDialogAdapter adapter;
    private List<PlazaCommentBean.CommentData> mDataList;
    private LinearLayoutManager manager1;
    private ImageView ivPlazaVoice, ivPlazaEmoji;
    private EditText editInput;
    private FrameLayout mFrameLayout;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    /**
     * currentPosition is the list row whose replies are refreshed after a reply is sent.
     * currentSelectPosition is the open panel: 0 for the recorder, 1 for emoji, -1 for none.
     * comment_id and reply_id are 0 for a top-level comment. position is sent as the first part of
     * the comment-count event.
     */
    private int currentPosition = -1, currentSelectPosition = -1, position, post_id, comment_id = 0, reply_id = 0;
    /**
     * Id of the selected sound-emoji item; when it is non-empty it is sent in place of the typed
     * text.
     */
    private String soundText;
    /**
     * Passed unchanged, together with post_id, to every presenter request in this class.
     */
    private int type = 0;
    private int cur_comment_id = -1;
    /**
     * 录制好的语音文件路径
     */
    private String voicePath = "";

    /**
     * Sets the fields directly on the new instance; every presenter call made here passes post_id
     * and type along.
     */
    public static PlayBookCommentFragment getInstance(int post_id, int type) {
        PlayBookCommentFragment bookCommentFragment = new PlayBookCommentFragment();
        bookCommentFragment.post_id = post_id;
        bookCommentFragment.type = type;
        return bookCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_book_comments, container, false);
        initFindView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On ACTION_DOWN anywhere on the panel's root view the keyboard is hidden. Returning false
        // lets the touch carry on to other handlers.
        view.setOnTouchListener((v, event) -> {
            LogUtil.e("键盘------------------onTouch");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MyConfig.hideKeyboard(editInput);
            }
            return false;
        });
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 绑定View
     *
     * @param view
     */
    protected void initFindView(View view) {
        mSrf = view.findViewById(R.id.srf);
        rv = view.findViewById(R.id.rv);
        editInput = view.findViewById(R.id.ed_input);
        // Focuses the input as soon as the views are bound, so the cursor is already in it.
        editInput.requestFocus();
        mSendTv = view.findViewById(R.id.tv_send);
        mBacTv = view.findViewById(R.id.iv_bac);
        mFrameLayout = view.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = view.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = view.findViewById(R.id.iv_plaza_emoji);
        // The bottom bar gets a click listener, but onClick has no case for it, so its clicks go
        // to the default branch and do nothing.
        view.findViewById(R.id.ll_bottom).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);


        // Pull-to-refresh is off, and the list only pages downward. Load-more does not fire while
        // the rows don't fill the screen.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. The third argument is the paging cursor used by load-more. Here
        // it is 0, so the first page replaces the list.
        presenter.getCommentList(type, post_id, 0);
    }

    /**
     * 填充数据
     *
     * @param view
     */
    @Override
    protected void setData(View view) {
        super.setData(view);
        // The adapter holds this same list instance. getCommentResponse and the other callbacks
        // mutate it in place and then notify the adapter, so the field must not be replaced by a
        // new list.
        mDataList = new ArrayList<>();
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager1);

    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Only the like and avatar callbacks do anything here; follow and delPost are left empty.
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void follow(int position, String action) {

            }

            @Override
            public void giveLike(int commentId, int position, int isPraise, boolean isReply, int innerPosition) {
                // The list position, reply flag and inner position are what likeResponse uses to
                // find the row it updates after the server answers.
                presenter.giveALikeComment(0, commentId, position, isPraise, isReply, innerPosition);
            }

            @Override
            public void delPost(int postId, int position) {

            }

            @Override
            public void userImgClick(int user_id, boolean isMine) {
                // A user id of 0 or less opens no profile page.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }
        });

        // Tapping any comment row closes the keyboard and any open emoji or recorder panel.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            LogUtil.e("键盘------------------onTouch");
            hideFragment();
        });
        //键盘显示------------------
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("输入框----------keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

        // The paging cursor is the id of the last loaded comment. For example, if the last row has
        // id 5012, the next page is requested with 5012. With an empty list no request is made.
        mSrf.setOnLoadMoreListener(refreshLayout -> {
            if (mDataList.size() > 0) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");
                presenter.getCommentList(type, post_id, mDataList.get(mDataList.size() - 1).getId());
            }
        });

        mBacTv.setOnClickListener((v -> {
            LogUtil.e("键盘------------------onTouch");
            hideFragment();
        }));
        // A selected sound emoji wins over typed text. For example, with soundText "s7" and the
        // input "hi", "s7" is sent. The send button stays disabled until pushCommentTextResponse
        // or pushCommentTextFailed enables it again, which blocks double sends.
        mSendTv.setOnClickListener((v -> {
            boolean isContainSound = TextUtils.isEmpty(soundText) ? false : true;
            if (!TextUtils.isEmpty(editInput.getText().toString().trim()) || isContainSound) {
                mSendTv.setEnabled(false);
                if (comment_id == 0)
                    presenter.pushCommentText(type, post_id, comment_id, reply_id, isContainSound ? soundText : editInput.getText().toString());
                else
                    presenter.pushCommentText(type, post_id, comment_id, reply_id, isContainSound ? soundText : editInput.getText().toString());
                // An analytics event is logged only for sound-emoji sends, and it records whether
                // the send is a reply (comment_id non-zero).
                if (isContainSound) {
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
                    MobclickAgent.onEvent(getContext(), "1030", JsonUtil.toJsonString(map));
                }
            } else {
                ToastUtils.makeToast("发送内容不能为空");
            }
        }));

    }

    @Override
    public void getCommentResponse(String json, int last_id) {
        // last_id is the cursor of the request: 0 replaces the whole list, and any other value
        // appends an older page.
        PlazaCommentBean commentBean = JsonUtil.parse(json, PlazaCommentBean.class);
        if (isSuccess(getContext(), commentBean)) {
            List<PlazaCommentBean.CommentData> list = commentBean.getData();
            LogUtil.e("听书-----评论--------------------book_has_comment：" + list.size());
            // The "book_has_comment" event fires when the list was empty and this response brings
            // rows, such as the first load of a post that has comments.
            if (mDataList.size() == 0 && list.size() > 0) {
                EventBus.getDefault().post("book_has_comment");
            }
            // The list is cleared and refilled in place rather than replaced, which keeps the
            // adapter's reference valid.
            if (last_id == 0) {
                mDataList.clear();
                mDataList.addAll(list);
                adapter.setNewData(mDataList);
            } else {
                // An empty page means there is nothing older, so load-more is switched off for
                // this panel.
                if (list.size() == 0) {
                    mSrf.setNoMoreData(true);
                    return;
                }

                for (int i = 0; i < list.size(); i++) {
                    PlazaCommentBean.CommentData commentData = list.get(i);
                    // Only rows older than the cursor are added. For example, with last_id 100 and
                    // returned ids 100 and 99, only 99 is appended, so a row already shown is not
                    // listed twice.
                    if (commentData.getId() < last_id) {
                        mDataList.add(commentData);
                        adapter.notifyItemInserted(mDataList.size() - 1);
                    }
                }
                mSrf.finishLoadMore();
            }
        }

    }

    @Override
    public void getCommentResponseFailed() {
        // Ends the load-more animation so the list does not stay stuck in the loading state.
        mSrf.finishLoadMore();
    }

    @Override
    public void likeResponse(String json, int position, int comment_id, boolean isIndapter, int replyPosition, int status) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + comment_id);
        PraiseBean praiseBean = JsonUtil.parse(json, PraiseBean.class);
        if (isSuccess(getContext(), praiseBean)) {
            // isIndapter false means the like targets a top-level comment, which is updated in
            // place and rebound with payloads. true means it targets the reply at replyPosition
            // inside that row's reply list.
            if (!isIndapter) {
                mDataList.get(position).setPraise(praiseBean.getData());
                mDataList.get(position).setIsPraised(status);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                PlazaCommentBean.CommentData data = mDataList.get(position).getReplyList().get(replyPosition);
                data.setPraise(praiseBean.getData());
                data.setIsPraised(status);
                // replyPosition is passed as the payload, so the adapter can tell which inner
                // reply changed.
                adapter.notifyItemChanged(position, replyPosition);
            }
            // Analytics for a successful like, logged for top-level comments and replies alike.
            Map<String, String> map = new HashMap<>();
            map.put("event_id", "1025");
            map.put("event_name", "动态评论");
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1025", JsonUtil.toJsonString(map));
        }
    }

    @Override
    public void loadMoreComFailed() {

    }

    @Override
    public void loadReplyResponse(String json, int curent_poistion) {
        PlazaCommentBean comList = JsonUtil.parse(json, PlazaCommentBean.class);
        if (isSuccess(getContext(), comList)) {
            List<PlazaCommentBean.CommentData> list = comList.getData();
            // Uses the row passed with the request and skips a row that is not valid. The row's
            // reply count becomes the number of replies returned.
            if (curent_poistion < 0 || curent_poistion >= mDataList.size()) return;
            mDataList.get(curent_poistion).setReply_count(list.size());
            // The fetched replies replace the row's reply list rather than being appended to it.
            mDataList.get(curent_poistion).setReplyList(list);
            adapter.notifyItemChanged(curent_poistion);
        }
    }

    @Override
    public void pushCommentTextResponse(String json) {
        // The send button and soundText are reset before the result is checked, so they are reset
        // whether or not the server accepted the comment.
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean commentReplyBean = JsonUtil.parse(json, CommentReplyBean.class);
        // On success the input is emptied, the default hint comes back and the panels close.
        if (isSuccess(getContext(), commentReplyBean)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideFragment();
            // reply_id is reset before the refresh, so the reply-list request below goes out with
            // reply_id 0.
            reply_id = 0;
            // A non-zero comment_id means this was a reply. That comment's replies at
            // currentPosition are reloaded first, and only then is comment_id reset to 0, so the
            // next send is top-level.
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
                Map<String, String> map = new HashMap<>();
                map.put("event_id", "1026");
                map.put("event_name", "回复评论");
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1026", JsonUtil.toJsonString(map));
            } else {
                // comment_id is 0 in this branch, so it also serves as cursor 0, which reloads and
                // replaces the first page.
                presenter.getCommentList(type, post_id, comment_id);
            }
            // The event payload is "position,count"; for example, position 3 with 12 comments
            // gives "3,12".
            int comment_reply_count = commentReplyBean.getData().getCommentReplyCount();
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setTarget(EventType.UPDATE_COMMENT_NUM);
            eventBusBean.setObject(position + "," + comment_reply_count);
            EventBus.getDefault().post(eventBusBean);

        }
    }

    @Override
    public void pushCommentTextFailed() {
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        MyConfig.hideKeyboard(editInput);

    }

    @Override
    public void pushSoundResponse(String s) {
        // Same refresh rule as text comments: reload the replied-to comment's replies, or reload
        // the first page. The input and send button are left unchanged here.
        ResultVo resultVo = JsonUtil.parse(s, ResultVo.class);
        if (isSuccess(getContext(), resultVo)) {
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
    public void pushImgResponse(String json) {
        // Image posts refresh the list by the same rule as sound posts.
        ResultVo resultVo = JsonUtil.parse(json, ResultVo.class);
        if (isSuccess(getContext(), resultVo)) {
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
     * 隐藏弹窗
     */
    private void hideFragment() {
        // Closes the keyboard and collapses the panel frame. Each child panel is hidden only if it
        // has been created. currentSelectPosition and the icon states are left as they are.
        MyConfig.hideKeyboard(editInput);
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null)
            transaction.hide(mPlazaSelectEmojiFragment);
        if (mPlazaRecorderFragment != null)
            transaction.hide(mPlazaRecorderFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {


        // The emoji button drops any selected sound emoji before opening panel 1. The voice button
        // stops audio that is playing, then opens the recorder (panel 0) only once permissions are
        // granted.
        switch (v.getId()) {
            case R.id.iv_plaza_emoji://表情
                soundText = null;
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);
                break;
            case R.id.iv_plaza_voice://语音
                if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
                    MyXmPlayerManager.getInstance(getContext()).stop();
                }
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                requestPermissionsRECORD_AUDIO();
                break;
            default:
                break;
        }
    }

    /**
     * 选择表情/语音操作
     */
    private void clickOpition(int position) {
        // Toggles the panels. For example, with emoji open (1), tapping emoji again closes
        // everything and resets to -1; tapping voice instead hides emoji and shows the recorder.
        InputMethodManager inputManage = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManage.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);

        // Both children are hidden first, so at most one panel is visible after the commit.
        boolean isCur = currentSelectPosition == position ? true : false;
        LogUtil.e("fragment----------isCur-" + isCur);

        currentSelectPosition = position;

        if (mPlazaSelectEmojiFragment != null)
            transaction.hide(mPlazaSelectEmojiFragment);
        if (mPlazaRecorderFragment != null)
            transaction.hide(mPlazaRecorderFragment);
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
        // Each child panel is created once and added to the frame, and after that it is only shown
        // or hidden, so its state is kept between openings.
        if (position == 0) {
            if (mPlazaRecorderFragment == null) {
                mPlazaRecorderFragment = new PlazaRecorderFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
            } else {
                transaction.show(mPlazaRecorderFragment);
            }

        } else {
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                transaction.show(mPlazaSelectEmojiFragment);
            }
        }

        transaction.commit();

    }

    //软键盘及表情/录音面板隐藏监听
    @Subscribe
    public void eventBus(String target) {
        // When a child panel hides itself, its icon is cleared and currentSelectPosition reset, so
        // the next tap opens the panel instead of toggling it closed.
        if (target.equals("softkeyboardlistener_dialog_show")) {
            LogUtil.e("输入框----------keyBoardShow");
        } else if (target.equals("softkeyboardlistener_dialog_hide")) {
        } else if (target.equals("plazarecorderfragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;
        } else if (target.equals("plazaselectemojifragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        LogUtil.e("选择图片----------getType-" + eventBusBean.getType() + "-----getTarget-" + eventBusBean.getTarget());
        // Only events of type PLAZA_TYPE_PUSH are handled; any other type is ignored.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (eventBusBean.getTarget()) {

                case EventType.PLAZA_SELECTOR_VOICE://发送语音
                    String path = (String) eventBusBean.getObject();
                    LogUtil.e("结束录制好的音频---发送音频--------------" + path);
                    // A path equal to the last one sent is ignored, so a repeated event for the
                    // same recording does not post it twice.
                    if (TextUtils.isEmpty(path) || !path.equals(voicePath)) {
                        voicePath = path;
                        LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + voicePath);
                        // The voice file is sent with the current comment_id and reply_id, so a
                        // recording can also be a reply.
                        presenter.pushCommentSound(type, post_id, comment_id, reply_id, voicePath);
                        if (mPlazaRecorderFragment != null) {
                            getChildFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                            mFrameLayout.setVisibility(View.GONE);
                        }
                        mSendTv.setEnabled(true);
                    }

                    break;
                case EventType.PLAZA_SELECTOR_EMOJI: {//选中表情添加到editext
                    // The chosen emoji is added at the end of the text, not at the cursor.
                    Spannable object = (Spannable) eventBusBean.getObject();
                    editInput.append(object);

                }
                break;
                // Clearing the sound emoji makes the next send use the typed text again.
                case EventType.PLAZA_SELECTOR_SOUND_HIDE://清除已选的语音表情
                    mSendTv.setEnabled(true);
                    soundText = null;
                    break;
                // Choosing a sound emoji empties the input and stores the id, which the send
                // button then sends.
                case EventType.PLAZA_SELECTOR_SOUND://选中语音表情包
                    mSendTv.setEnabled(true);
                    editInput.setText("");
                    editInput.setHint("发送语音表情包");
                    soundText = (String) eventBusBean.getObject();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 检查录音权限
     */
    private void requestPermissionsRECORD_AUDIO() {
        // Both storage and record-audio permissions must be granted (isAll) before the recorder
        // opens. A partial grant or a denial only shows a toast.
        XXPermissions.with(getActivity())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.RECORD_AUDIO")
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
    protected PlazaCommentPresenterImp createPresenter() {
        return new PlazaCommentPresenterImp(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated, so the fragment stops getting events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reply(int comment_id, int reply_id, String nick_name, int currentPosition) {
        if (currentPosition >= 0)
            this.currentPosition = currentPosition;
        if (this.comment_id == -1) {
            this.comment_id = post_id;
        } else {
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        // The hint names the person being replied to, then the input takes focus and the keyboard
        // is opened for typing.
        editInput.setHint("回复 @" + nick_name);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();//获取焦点 光标出现
        editInput.findFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        rv.scrollToPosition(position);
        currentPosition = position;
        presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
    }
}
