/*
 * Shows one plaza comment with its replies and lets the user answer it with typed text, emoji, a
 * chosen sound meme or a recorded voice clip. getInstance stores the comment and its post id,
 * setData puts that comment into a one-row list for the adapter, and adapter callbacks (reply,
 * onUnfold, giveLike) set the reply target fields and call the presenter. The view callbacks parse
 * the JSON strings they receive, update mDataList and refresh the adapter. The emoji and recorder
 * panels are child fragments inside mFrameLayout, opened and closed by clickOpition. They report
 * back through EventBus, so the handlers only get events between registration in onViewCreated and
 * unregistration in onDestroy.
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaItemCommentsDialogAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.presenter.PlazaCommentPresenterImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaCommentView;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.CommentDataReplyBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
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
 * 广场=>评论弹窗
 */
public class PlayBookItemCommentFragment extends BaseMVPFragment<PlazaCommentPresenterImp, PlazaCommentView> implements View.OnClickListener, IUnfoldClickListener, PlazaCommentView {
    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private EditText editInput;
    private TextView mSendTv;
    private ImageView mBacTv;
    private ShadowLayout mBottom;
    /**
     * Row in mDataList whose reply list is reloaded; stays -1 until reply gets a non-negative
     * position or onUnfold runs.
     */
    private int currentPosition = -1;
    /**
     * Which panel is open: 0 is the recorder, 1 is emoji, -1 is none; tapping the open panel's
     * icon again closes it.
     */
    private int currentSelectPosition = -1;
    private PlazaCommentBean.CommentData commentData;
    private int post_id = 0;//帖子ID
    /**
     * Set by reply, then sent with every push; a successful text send resets it to 0, and the
     * analytics below read 0 as "not a reply".
     */
    private int comment_id = 0;//父评论ID,回复评论时用
    private int reply_id = 0;//回复评论时用

    /**
     * Passed as the first argument to every presenter call and never changed here.
     */
    private int type = 1;

    private FrameLayout mFrameLayout;
    /**
     * Both panels are created lazily on first open, so every hide call checks them for null first.
     */
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    /**
     * Starts with exactly one element, the comment from getInstance, which is why the send path
     * works on index 0.
     */
    private List<PlazaCommentBean.CommentData> mDataList;
    private PlazaItemCommentsDialogAdapter adapter;
    private LinearLayoutManager manager1;
    private int cur_comment_id = -1;
    private int position;
    private TextView mNumTv;
    private ImageView ivPlazaVoice, ivPlazaEmoji;
    /**
     * Id of a chosen sound meme. When it is non-empty, the send button sends it instead of the
     * typed text; opening emoji, closing a panel, SOUND_HIDE and any text-send response clear it.
     */
    private String soundText;

    /**
     * commentData must be non-null, because its body id is read at once. Both values are set as
     * fields, not as fragment arguments.
     */
    public static PlayBookItemCommentFragment getInstance(PlazaCommentBean.CommentData commentData) {
        PlayBookItemCommentFragment f = new PlayBookItemCommentFragment();
        f.commentData = commentData;
        f.post_id = commentData.getBody_id();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_dialog_book_comments, container, false);
        // Views are looked up during inflation, so every view field is set before onViewCreated
        // runs.
        initFindView(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On ACTION_DOWN anywhere on the root, the keyboard is hidden. Returning false leaves the
        // touch unconsumed, so the view's normal handling still runs.
        view.setOnTouchListener((vv, event) -> {
            LogUtil.e("键盘------------------onTouch");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(editInput);
            }
            return false;
        });


        // Registration is skipped when this fragment is already registered with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Needed so the @Subscribe handlers below get the panels' events; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);
        }
    }


    protected void initFindView(View v) {
        mSrf = v.findViewById(R.id.srf);
        rv = v.findViewById(R.id.rv);
        editInput = v.findViewById(R.id.ed_input);
        // The input gets focus as soon as it is found.
        editInput.requestFocus();
        mSendTv = v.findViewById(R.id.tv_send);
        mBacTv = v.findViewById(R.id.iv_bac);
        mBottom = v.findViewById(R.id.sl_bottom);
        // The reply bar stays hidden until reply targets a specific comment; every push response
        // hides it again.
        mBottom.setVisibility(View.GONE);
        mFrameLayout = v.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = v.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = v.findViewById(R.id.iv_plaza_emoji);
        v.findViewById(R.id.ll_bottom).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);

        // The list never pulls to refresh or loads more when short, but it can still be
        // over-scrolled.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }


    @Override
    protected void setData(View v) {
        super.setData(v);

        mDataList = new ArrayList<>();
        mDataList.add(commentData);

        // The fragment itself is passed as the unfold/reply listener, so the adapter's row actions
        // reach reply and onUnfold.
        adapter = new PlazaItemCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);

        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);

    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        // Refresh and load-more are switched off again here, so the list never pages.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
        editInput.setOnFocusChangeListener((vv, hasFocus) -> LogUtil.e("输入框-------------焦点--" + hasFocus));

        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int user_id, boolean isMine) {
                // Only positive user ids open the profile page; other ids are ignored.
                if (user_id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", user_id);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void giveLike(int commentId, int position, int isPraise, boolean isReply, int innerPosition) {
                // Forwards with a leading 0. likeResponse receives the same row position, reply
                // flag and inner position to know which entry to update.
                presenter.giveALikeComment(0, commentId, position, isPraise, isReply, innerPosition);
            }

            @Override
            public void delPost(int post_id, int position) {

            }

            @Override
            public void follow(int position, String action) {

            }
        });


        // Tapping any row only closes the panels and keyboard.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.e("键盘------------------onTouch");
            hideFragment();
        });


        // Both keyboard callbacks only log, or do nothing.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("输入框----------keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        // The back icon hides the panels and keyboard; it does not remove this fragment.
        mBacTv.setOnClickListener(v1 -> {
            LogUtil.e("键盘------------------onTouch");
            hideFragment();
        });

        mSendTv.setOnClickListener(v1 -> {
            // Example: with an empty input and no soundText, a toast is shown and nothing is sent.
            // With soundText set, the id is sent even if the input is empty. Typed text is sent
            // untrimmed; the trim is only for the emptiness test.
            boolean isSound = !TextUtils.isEmpty(soundText);
            if (TextUtils.isEmpty(editInput.getText().toString().trim()) && !isSound) {
                ToastUtils.makeToast("发送内容不能为空");
                return;
            }
            // Send stays disabled until pushCommentTextResponse or pushCommentTextFailed enables
            // it again, which blocks double sends.
            mSendTv.setEnabled(false);
            presenter.pushCommentText(type, post_id, comment_id, reply_id, isSound ? soundText : editInput.getText().toString());

            if (isSound) {
                // Analytics event 1030 is only logged for sound sends. It records the meme id and
                // the current input text, and marks the reply flag from comment_id.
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
        });
    }


    @Override
    public void getCommentResponse(String data, int position) {

    }

    @Override
    public void loadMoreComFailed() {

    }

    @Override
    public void getCommentResponseFailed() {
        // Stops the load-more indicator so it does not keep spinning after a failed fetch.
        mSrf.finishLoadMore();

    }

    @Override
    public void likeResponse(String data, int position, int commentId, boolean isReply, int reply_p, int isLike) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + commentId);
        PraiseBean t = JsonUtil.parse(data, PraiseBean.class);
        if (isSuccess(getContext(), t)) {
            // If the liked row was written by the signed-in user, the plaza list elsewhere is told
            // to refresh through EventBus.
            if (mDataList.get(position).getUser_avatar().getId() == SPUtils.getInstance().getInt("user_id")) {
                EventBusBean bsbean = new EventBusBean();
                bsbean.setTarget(EventType.UPDATE_PLAZA_LIST);
                EventBus.getDefault().post(bsbean);
            }
            if (!isReply) {
                // A top-level like updates the row's count and state, then notifies with per-view
                // payloads so the adapter can rebind parts of the row.
                mDataList.get(position).setPraise(t.getData());
                mDataList.get(position).setIsPraised(isLike);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                // A reply like edits the nested reply at reply_p and passes reply_p as the
                // payload, so the adapter can find which reply changed.
                PlazaCommentBean.CommentData cd = mDataList.get(position).getReplyList().get(reply_p);
                cd.setPraise(t.getData());
                cd.setIsPraised(isLike);
                adapter.notifyItemChanged(position, reply_p);
            }
            // Event 1025 is logged only when the like succeeded.
            Map<String, String> map = new HashMap<>();
            map.put("event_id", "1025");
            map.put("event_name", "动态评论");
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1025", JsonUtil.toJsonString(map));
        }

    }

    @Override
    public void loadReplyResponse(String data, int position) {
        PlazaCommentBean t = JsonUtil.parse(data, PlazaCommentBean.class);
        if (isSuccess(getContext(), t)) {
            List<PlazaCommentBean.CommentData> list = t.getData();
            // Uses currentPosition, not the position argument, so onUnfold or reply must have set
            // it first. The whole reply list is replaced and reply_count becomes the fetched size.
            mDataList.get(currentPosition).setReply_count(list.size());
            mDataList.get(currentPosition).setReplyList(list);
            adapter.notifyItemChanged(currentPosition);
        }

    }

    @Override
    public void pushCommentTextResponse(String data) {
        // Bar, send button and soundText are reset before parsing, so they recover whether or not
        // the server reports success.
        mBottom.setVisibility(View.GONE);
        mSendTv.setEnabled(true);
        soundText = null;
        CommentDataReplyBean t = JsonUtil.parse(data, CommentDataReplyBean.class);
        if (isSuccess(getContext(), t)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            // The new reply is given the avatar object of the opened comment, or of row 0 if
            // commentData is null, before it is shown.
            PlazaCommentBean.CommentData cd = commentData != null ? commentData : mDataList.get(0);
            t.getData().setUser_avatar(cd.getUser_avatar());
            // The reply is appended to row 0's list, and a list is created when there is none.
            // Then reply_count is set to the list size.
            if (mDataList.get(0).getReplyList() != null) {
                mDataList.get(0).getReplyList().add(t.getData());
            } else {
                List<PlazaCommentBean.CommentData> list = new ArrayList<>();
                list.add(t.getData());
                mDataList.get(0).setReplyList(list);
            }
            mDataList.get(0).setReply_count(mDataList.get(0).getReplyList().size());
            adapter.notifyDataSetChanged();
            hideFragment();
            // Both targets go back to 0, so the next send goes to the top level again.
            reply_id = 0;
            comment_id = 0;
            int totalCount = t.getData().getCommentReplyCount();
            EventBusBean bsbean = new EventBusBean();
            bsbean.setTarget(EventType.UPDATE_COMMENT_NUM);
            // The payload is "position,count". Example: position 3 with a server count of 12 gives
            // "3,12".
            bsbean.setObject(position + "," + totalCount);
            EventBus.getDefault().post(bsbean);
        }

    }

    @Override
    public void pushCommentTextFailed() {
        // The typed text is kept and comment_id and reply_id are not cleared, so a retry goes to
        // the same target.
        ToastUtils.makeToast("发送失败");
        mBottom.setVisibility(View.GONE);
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        hideKeyboard(editInput);
    }

    @Override
    public void pushSoundResponse(String data) {
        mBottom.setVisibility(View.GONE);
        ResultVo t = JsonUtil.parse(data, ResultVo.class);
        if (isSuccess(getContext(), t)) {
            // reply_id is zeroed before the reload so the request sends 0. comment_id is cleared
            // after, so the request still carries the comment being replied to.
            reply_id = 0;
            if (comment_id != 0) {
                // Replies are only reloaded when a specific comment was the target; the list
                // arrives in loadReplyResponse.
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            }
        }

    }

    @Override
    public void pushSoundFailed() {
        ToastUtils.makeToast("声音发布失败");
        mBottom.setVisibility(View.GONE);
    }

    @Override
    public void pushImgResponse(String data) {
        ResultVo t = JsonUtil.parse(data, ResultVo.class);
        if (isSuccess(getContext(), t)) {
            // Same reload order as pushSoundResponse; the bar below is hidden whether or not the
            // upload succeeded.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            }
        }
        mBottom.setVisibility(View.GONE);

    }

    @Override
    public void pushImgFailed() {
        // Only shows a toast; the bar and reply targets are left as they are.
        ToastUtils.makeToast("图片发布失败");

    }


    private void hideFragment() {
        // Hides the keyboard, collapses the panel container and hides whichever panels exist in
        // one transaction. currentSelectPosition is left unchanged.
        hideKeyboard(editInput);
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null)
            ft.hide(mPlazaSelectEmojiFragment);
        if (mPlazaRecorderFragment != null)
            ft.hide(mPlazaRecorderFragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_plaza_voice:
                // Any playing audio is stopped before recording can start.
                if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
                    MyXmPlayerManager.getInstance(getContext()).stop();
                }
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                // The recorder panel only opens after the permission callback grants everything.
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.iv_plaza_emoji:
                // Opening emoji drops a chosen sound meme, so send goes back to sending text.
                soundText = null;
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                clickOpition(1);
                break;
        }
    }

    private void clickOpition(int position) {
        // The parameter position hides the field of the same name. Example: tapping emoji twice
        // first moves currentSelectPosition from -1 to 1 and adds the emoji panel; the second tap
        // finds isCur true and closes everything.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        boolean isCur = this.currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        this.currentSelectPosition = position;
        // Both panels are hidden first, so at most one is ever visible after the commit.
        if (mPlazaSelectEmojiFragment != null)
            ft.hide(mPlazaSelectEmojiFragment);
        if (mPlazaRecorderFragment != null)
            ft.hide(mPlazaRecorderFragment);
        if (isCur) {
            ft.commit();
            // The container was made visible above; on the closing path it is collapsed again and
            // all selection state is cleared.
            mFrameLayout.setVisibility(View.GONE);
            this.currentSelectPosition = -1;
            soundText = null;
            mSendTv.setEnabled(true);
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }
        if (position == 0) {//voice
            if (mPlazaRecorderFragment == null) {
                mPlazaRecorderFragment = new PlazaRecorderFragment();
                // On first use the panel is added into the container; later opens only show the
                // existing instance.
                ft.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
            } else {
                ft.show(mPlazaRecorderFragment);
            }
        } else {
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                ft.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                ft.show(mPlazaSelectEmojiFragment);
            }
        }
        ft.commit();
    }


    @Subscribe
    public void eventBus(String str) {
        // The panels post these strings when they hide themselves, so the matching icon is
        // deselected and no panel is marked open.
        if (str.equals("softkeyboardlistener_dialog_show")) {//键盘弹出显示
            LogUtil.e("输入框----------keyBoardShow");
        } else if (str.equals("softkeyboardlistener_dialog_hide")) { //键盘弹出隐藏
        } else if (str.equals("plazarecorderfragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;

        } else if (str.equals("plazaselectemojifragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;

        }
    }

    /**
     * Path of the last voice clip sent; a repeated event with the same non-empty path is dropped.
     */
    private String voicePath = "";

    @Subscribe
    public void eventBus(EventBusBean bean) {
        LogUtil.e("选择图片----------getType-" + bean.getType() + "-----getTarget-" + bean.getTarget());
        // Only PLAZA_TYPE_PUSH events are handled; every other type is ignored.
        if (bean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (bean.getTarget()) {
                case EventType.PLAZA_SELECTOR_EMOJI://表情
                    // The emoji span is appended at the end of the text, not at the cursor.
                    Spannable spanText = (Spannable) bean.getObject();
                    editInput.append(spanText);
                    break;
                case EventType.PLAZA_SELECTOR_SOUND://声音或图片
                    mSendTv.setEnabled(true);
                    // Choosing a sound meme clears the typed text; the send button will send the
                    // meme id instead.
                    editInput.setText("");
                    editInput.setHint("发送语音表情包");
                    soundText = (String) bean.getObject();
                    break;
                case EventType.PLAZA_SELECTOR_SOUND_HIDE:
                    mSendTv.setEnabled(true);
                    soundText = null;
                    break;


                case EventType.PLAZA_SELECTOR_VOICE:
                    String t = (String) bean.getObject();
                    LogUtil.e("结束录制好的音频---发送音频--------------" + t);
                    // Example: if the recorder posts the same path twice, the second event returns
                    // here, so the clip is uploaded once. The return leaves the whole handler, not
                    // just the switch.
                    if (!TextUtils.isEmpty(t) && t.equals(voicePath)) {
                        return;
                    }
                    voicePath = t;
                    LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                    LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论 声音--录制完:" + voicePath);
                    // Uploads the clip to the current target; pushSoundResponse then reloads
                    // replies if a comment was targeted.
                    presenter.pushCommentSound(type, post_id, comment_id, reply_id, voicePath);
                    if (mPlazaRecorderFragment != null) {
                        getChildFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                        mFrameLayout.setVisibility(View.GONE);
                    }
                    mSendTv.setEnabled(true);
                    break;
            }

        }
    }


    private void requestPermissionsRECORD_AUDIO() {
        // Both storage and microphone access are requested together.
        XXPermissions.with(getActivity())
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The recorder opens only when every requested permission is granted; a
                        // partial grant shows the same toast as a denial.
                        if (all) {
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
        // The fragment passes itself as the view that receives the presenter's results.
        return new PlazaCommentPresenterImp(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so handlers stop getting events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reply(int comment_id, int reply_id, String nickname, int position) {
        if (position >= 0) {
            this.currentPosition = position;
        }
        if (comment_id == -1) {
            this.comment_id = post_id;
        } else {
            mBottom.setVisibility(View.VISIBLE);
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        editInput.setHint("回复 @" + nickname);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();
        // The keyboard is forced open because the input may not yet hold focus in a way that shows
        // it on its own.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
        //强制显示键盘
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        // Scrolls to the row first, then sets currentPosition so loadReplyResponse updates the
        // same row when the replies arrive.
        rv.scrollToPosition(position);
        this.currentPosition = position;
        presenter.getReplyComList(type, post_id, comment_id, reply_id, this.currentPosition);
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using the window token of any
        // view that is passed in.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
