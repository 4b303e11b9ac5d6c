/*
 * Shows a post's comments in a bottom sheet and lets the user post a text comment, an emoji, a
 * sound key or a recorded voice clip, either on the post or as a reply. User actions go through
 * CommentPresenterImp, and the results come back through the PlazaCommentView callbacks, which
 * update mDataList and the adapter. The fields comment_id, reply_id and currentPosition are shared
 * state. They decide whether the next send is a reply, and which row's replies are reloaded after
 * a send succeeds. Child emoji and recorder panels report back through EventBus, so the fragment
 * registers in onStart and unregisters when it is destroyed.
 */
package com.sollerix.listening.widget.bottomsheet;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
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

public class CommentSheetViewPagerFragment extends ViewPagerBottomSheetDialogFragment implements PlazaCommentView, IUnfoldClickListener, View.OnClickListener {

    private RecyclerView rv;
    private TextView mNumTv;
    private TextView mSendTv;
    /**
     * Starting count read from the arguments; the header keeps showing it until a successful send
     * replaces it with the server's count.
     */
    private int commend_count;
    private EditText editInput;
    private PlazaCommentsDialogAdapter adapter;
    /**
     * Backing list shared with the adapter; paging reads the id of its last element as the cursor
     * for the next page.
     */
    private List<PlazaCommentBean.CommentData> mDataList;
    private LinearLayoutManager manager1;
    /**
     * Stops the scroll listener from asking for the same page many times; it is cleared by
     * getCommentResponse or getCommentResponseFailed.
     */
    private boolean isLoading;
    private ImageView ivPlazaVoice;
    private ImageView ivPlazaEmoji;
    //语音key,界面隐藏时，将key置空，表示不需要上传语音文件
    private String soundText;
    private CommentPresenterImp presenter;
    /**
     * Passed unchanged to every presenter request, together with post_id.
     */
    private int type;
    //动态id
    private int post_id = 0;
    /**
     * Zero means the next send is a top-level comment; any other value makes it a reply, and after
     * a successful send the replies at currentPosition are reloaded and this is set back to 0.
     */
    private int comment_id = 0;
    /**
     * Sent with comment_id on each push and reset to 0 after any successful push.
     */
    private int reply_id = 0;
    /**
     * Adapter index of the comment whose replies were last unfolded or replied to;
     * loadReplyResponse indexes mDataList with it, so it must be set before a reply reload
     * arrives.
     */
    private int currentPosition = -1;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    /**
     * Index of the post in the caller's list, echoed back in the UPDATE_COMMENT_NUM event; -1 when
     * not given.
     */
    private int position;
    private FrameLayout mFrameLayout;
    /**
     * Which panel is open: 0 for the recorder, 1 for emoji, -1 for none; clickOpition compares
     * against it to toggle a panel closed.
     */
    private int currentSelectPosition = -1;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    /**
     * Path of the last voice clip sent, so a repeated event for the same recording is ignored.
     */
    private String voicePath = "";

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again each time the dialog becomes visible, so the check keeps the
        // subscriber from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        rv = mRootView.findViewById(R.id.rv);
        editInput = mRootView.findViewById(R.id.ed_input);
        editInput.requestFocus();
        mNumTv = mRootView.findViewById(R.id.tv_comment_num);
        mSendTv = mRootView.findViewById(R.id.tv_send);
        // Send stays disabled until afterTextChanged sees text or a sound key is chosen.
        mSendTv.setEnabled(false);
        mFrameLayout = mRootView.findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = mRootView.findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = mRootView.findViewById(R.id.iv_plaza_emoji);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_bottom).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        ivPlazaVoice.setOnClickListener(this);
        ivPlazaEmoji.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("评论弹窗--------------------------onResume");
        // Tells other screens the comment dialog is showing; onDestroy sends false.
        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW, true);
        // Each resume reloads the first page of the list.
        presenter.getCommentList(type, post_id, 0);
    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view, so every request reports back through the
        // callbacks below.
        presenter = new CommentPresenterImp(this);
        //动态id
        post_id = getArguments().getInt("body_id");
        //评论数量
        commend_count = getArguments().getInt("commend_count", 0);
        type = getArguments().getInt("type", 0);
        position = getArguments().getInt("position", -1);
        // Header reads as the count followed by the fixed suffix, e.g. 12 becomes "12条评论".
        mNumTv.setText(commend_count + "条评论");
        mDataList = new ArrayList<>();
        // The adapter is also given this fragment as a listener, which is how reply and onUnfold
        // are reached from list rows.
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_plaza_emoji:
                //更新当前tag状态
                soundText="";
                // If the input was in sound-key mode (voice hint shown), switching to emoji goes
                // back to the text hint and disables send, since the text was cleared when the
                // sound was chosen.
                if (editInput.getHint().toString().equals("发送语音表情包")) {
                    editInput.setHint("爱评论的人，一定很有趣");
                    mSendTv.setEnabled(false);
                }
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                //打开表情列表
                clickOpition(1);
                break;
            case R.id.iv_plaza_voice:
                // The voice icon is marked before permissions are checked; the recorder panel
                // opens only when every permission is granted.
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                requestPermissionsRECORD_AUDIO();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void setListener() {
        // Loads the next page when the user scrolls near the end. Example: 20 items with the last
        // visible at index 11 gives 20 - 11 = 9 < 10, so it fetches with the last item's id. Lists
        // of 0 or 1 items never page.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = manager1.findLastVisibleItemPosition();
                //如果小于数量，判断是否滑动到了底部
                if (!isLoading && mDataList.size() > 1 && mDataList.size() - lastItemPosition < 10) {
                    isLoading = true;
                    presenter.getCommentList(type, post_id, mDataList.get(mDataList.size() - 1).getId());
                }
            }
        });
        editInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing any character while a sound key is pending drops the key and closes the
                // panels, so a send always carries either text or a sound, never both.
                if (s.toString().length() > 0) {
                    //评论内容 发送语音--清除EditText
                    if (editInput.getHint().toString().equals("发送语音表情包")) {
                        LogUtil.e("输入框----onTextChanged--------重置editInput  hint" + s);
                        //语音key为空
                        soundText = "";
                        editInput.setHint("爱评论的人，一定很有趣");
                        //隐藏选择框
                        hideFragment();
                    }
                    mSendTv.setEnabled(true);
                } else {
                    mSendTv.setEnabled(false);
                }

            }
        });


                // Opens the user's home page only for a positive user id; other ids are ignored.
                adapter.setIUserImgClickListener(new IUserImgClickListener() {
                    @Override
                    public void userImgClick(int userId, boolean isMine) {
                        if (userId > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("user_id", userId);
                            openActivity(UserHomeActivity.class, bundle);
                        }
                    }

                    @Override
                    public void giveLike(int comment_id, int position, int isPraise, boolean isReplyAdapter, int innerPosition) {
                        // The result comes back in likeResponse with the same position and reply
                        // indexes, which are used there to find the row.
                        presenter.giveALikeComment(0, comment_id, position, isPraise, isReplyAdapter, innerPosition);
                    }

                    @Override
                    public void delPost(int postId, int position) {

                    }

                    @Override
                    public void follow(int position, String action) {

                    }
                });
        // Tapping a row closes the keyboard and both panels.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            hideKeyboard(editInput);
            hideFragment();
        });

        mSendTv.setOnClickListener(v -> {
            // A non-empty soundText wins: the key is sent instead of the input text.
            boolean isSound = !TextUtils.isEmpty(soundText);
            if (!TextUtils.isEmpty(editInput.getText().toString().trim()) || isSound) {
                // Disabled to block a second tap while the request runs; both
                // pushCommentTextResponse and pushCommentTextFailed enable it again.
                mSendTv.setEnabled(false);
                //步骤一、输入框/录音文件发布
                presenter.pushCommentText(type, post_id, comment_id, reply_id, isSound?soundText:editInput.getText().toString());
                //友盟埋点--发布魔性音
                if(isSound){
                    // Analytics event sent only for sound sends; the reply flag is "否" when
                    // comment_id is 0, meaning a top-level comment.
                    Map map = new HashMap();
                    map.put("event_id", "1030");
                    map.put("user_id",SPUtils.getInstance().getInt("user_id")+"");
                    map.put("user_name",SPUtils.getInstance().getString("ChatUserNick"));
                    map.put("魔性音ID",soundText);
                    map.put("被评论用户",editInput.getText().toString());
                    map.put("评论方式","广场评论");
                    map.put("是否回评",comment_id==0?"否":"是");
                    map.put("event_name", "发送魔性音");
                    map.put("私聊用户ID","");
                    map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                    MobclickAgent.onEvent(getContext(), "1030", JsonUtil.toJsonString(map));
                }

            } else {
                ToastUtils.makeToast("发送内容不能为空");
            }
        });
    }

    @Override
    public void getCommentResponse(String data, int comment_id) {
        // A comment_id of 0 means a first-page load and replaces the whole list. Otherwise only
        // items whose id is below the cursor are appended. Example: cursor 50 with ids 52, 49, 48
        // appends 49 and 48. An empty later page returns before isLoading is cleared, so scrolling
        // requests no more pages until a first-page load clears it.
        PlazaCommentBean commentBean = JsonUtil.parse(data, PlazaCommentBean.class);
        if (isSuccess(getContext(), commentBean)) {
            List<PlazaCommentBean.CommentData> comments = commentBean.getData();
            if (comment_id == 0) {
                mDataList.clear();
                mDataList.addAll(comments);
                adapter.setNewData(mDataList);
            } else {
                if (comments.size() == 0) {
                    return;
                }
                for (int i = 0; i < comments.size(); i++) {
                    PlazaCommentBean.CommentData comment = comments.get(i);
                    if (comment.getId() < comment_id) {
                        mDataList.add(comment);
                        adapter.notifyItemInserted(mDataList.indexOf(comment));
                    }
                }
            }

        }
        isLoading = false;
    }

    @Override
    public void getCommentResponseFailed() {
        // Clearing the flag lets the next scroll event try the same page again.
        isLoading = false;
    }

    @Override
    public void likeResponse(String data, int position, int comment_id, boolean isReplyAdapter, int replyPosition, int isPraised) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + comment_id);
        PraiseBean bean = JsonUtil.parse(data, PraiseBean.class);
        if (isSuccess(getContext(), bean)) {
            // A top-level comment is updated in place and refreshed with payloads. A reply is
            // found through getReplyList at replyPosition, and replyPosition is passed as that
            // row's payload.
            if (!isReplyAdapter) {
                mDataList.get(position).setPraise(bean.getData());
                mDataList.get(position).setIsPraised(isPraised);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                PlazaCommentBean.CommentData commentData = mDataList.get(position).getReplyList().get(replyPosition);
                commentData.setPraise(bean.getData());
                commentData.setIsPraised(isPraised);
                adapter.notifyItemChanged(position, replyPosition);
            }
            //友盟埋点
            Map map = new HashMap();
            map.put("event_id", "1025");
            map.put("event_name", "动态评论");
            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getContext(), "1025", JsonUtil.toJsonString(map));
        }
    }

    @Override
    public void loadReplyResponse(String data, int comment_id) {
        // Replaces the reply list of the row at currentPosition, and sets its reply count to the
        // number of replies returned.
        PlazaCommentBean bean = JsonUtil.parse(data, PlazaCommentBean.class);
        if (isSuccess(getContext(), bean)) {
            List<PlazaCommentBean.CommentData> comments = bean.getData();
            mDataList.get(currentPosition).setReply_count(comments.size());
            mDataList.get(currentPosition).setReplyList(comments);
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void pushCommentTextResponse(String data) {
        /**
         * !!!注意 一定要先置空soundText
         */
        mSendTv.setEnabled(true);
        // Cleared before the success check, so even a rejected sound send requires choosing the
        // sound again.
        soundText=null;
        CommentReplyBean bean = JsonUtil.parse(data, CommentReplyBean.class);
        if (isSuccess(getContext(), bean)) {
            //刷新当前顶级评论/回复层
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideKeyboard(editInput);
            hideFragment();
            // Order matters here: getReplyComList must read comment_id before it is reset to 0,
            // otherwise the reply reload would target no comment.
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
                Map map = new HashMap();
                map.put("event_id", "1026");
                map.put("event_name", "回复评论");
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1026", JsonUtil.toJsonString(map));
            } else {
                // comment_id is 0 on this branch, so this reloads the first page and replaces the
                // list.
                presenter.getCommentList( type, post_id, comment_id);
            }
            // The server's new total updates the header, and is broadcast as
            // "position,count,post_id" so the caller can update its own row.
            int comcount = bean.getData().getCommentReplyCount();
            mNumTv.setText(comcount + "条评论");
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.UPDATE_COMMENT_NUM, position + "," + comcount + "," + post_id);
        }
    }

    @Override
    public void pushCommentTextFailed() {
        // Failure keeps comment_id and reply_id, so the same reply target stays set for a retry.
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
        hideKeyboard(editInput);
    }

    @Override
    public void pushSoundResponse(String data) {
        // Handles the result of pushCommentSound: on success the replies or the first page are
        // reloaded, the same way as a text send. The count header is left unchanged.
        ResultVo resultVo = JsonUtil.parse(data, ResultVo.class);
        if (isSuccess(getContext(), resultVo)) {
            reply_id = 0;
            if (comment_id != 0) {
                presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
                comment_id = 0;
            } else {
                presenter.getCommentList( type, post_id, comment_id);
            }
        }
    }

    @Override
    public void pushSoundFailed() {
        ToastUtils.makeToast("声音发布失败");
    }

    @Override
    public void pushImgResponse(String data) {
        // Same reload routing as pushSoundResponse, used for image pushes.
        ResultVo resultVo = JsonUtil.parse(data, ResultVo.class);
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

    @Override
    public void loadMoreComFailed() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_dialog_plaza_comments;
    }

    /**
     * Hides the panel area and whichever panels exist in a single transaction; a panel never
     * created is skipped.
     */
    private void hideFragment() {
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);

        //开启事务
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
     * Opens panel 0 (recorder) or any other value (emoji) in the frame below the input, after
     * closing the keyboard. Both panels are hidden first. Tapping the button of the panel already
     * open closes everything: with emoji open (1), a second emoji tap finds isCur true, resets to
     * -1 and clears soundText.
     */
    private void clickOpition(int position) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(editInput.getWindowToken(), 0); //强制隐藏键盘

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        //是否是同一个按钮
        boolean isCur = currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = position;

        if (mPlazaSelectEmojiFragment != null) {
            fragmentTransaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            fragmentTransaction.hide(mPlazaRecorderFragment);
        }


        if (isCur) {
            fragmentTransaction.commit();
            mFrameLayout.setVisibility(View.GONE);
            currentSelectPosition = -1;
            soundText = null;
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }


        // Each panel is created and added to frame_layout_dialog only the first time; after that
        // it is shown again, which keeps its state.
        switch (position) {
            case 0:

                if (mPlazaRecorderFragment == null) {
                    mPlazaRecorderFragment = new PlazaRecorderFragment();
                    fragmentTransaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
                } else {
                    fragmentTransaction.show(mPlazaRecorderFragment);
                }
                break;
            default:
                if (mPlazaSelectEmojiFragment == null) {
                    mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment(this);
                    fragmentTransaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
                } else {
                    fragmentTransaction.show(mPlazaSelectEmojiFragment);
                }
                break;
        }

        fragmentTransaction.commit();
    }

    @Subscribe
    public void eventBus(String flag) {
        // Panels report closing themselves with these strings; resetting the selection to -1 makes
        // the next tap reopen the panel instead of toggling it closed.
        if (flag.equals("plaza_record_fragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;
        } else if (flag.equals("plaza_emjio_fragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        LogUtil.e("选择图片----------getType-" + eventBusBean.getType() + "-----getTarget-" + eventBusBean.getTarget());
        // Only PLAZA_TYPE_PUSH events are handled; any other type is logged and dropped.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (eventBusBean.getTarget()) {
                case EventType.PLAZA_SELECTOR_EMOJI:
                    // The emoji span goes onto the end of the text, and afterTextChanged then
                    // enables send.
                    Spannable spannable = (Spannable) eventBusBean.getObject();
                    editInput.append(spannable);
                    break;
                case EventType.PLAZA_SELECTOR_SOUND:
                    //复位 启用
                    mSendTv.setEnabled(true);
                    // Clearing the text fires afterTextChanged with empty text, which disables
                    // send; that is why send is enabled again after the voice hint is set.
                    editInput.setText("");
                    editInput.setHint("发送语音表情包");
                    mSendTv.setEnabled(true);
                    //语音key
                    soundText = (String) eventBusBean.getObject();
                    break;
                case EventType.PLAZA_SELECTOR_SOUND_HIDE:
                    //取消录制/其他fragment弹窗
                    //手动复位/允许下次输入文本或录制音频
                    //复位 启用
                    mSendTv.setEnabled(true);
                    // Cancelling the recorder or another panel drops any pending sound key, so
                    // send falls back to the typed text.
                    soundText = null;
                    break;
                case EventType.PLAZA_SELECTOR_VOICE:
                    String voice = (String) eventBusBean.getObject();
                    LogUtil.e("结束录制好的音频---发送音频--------------" + voice);
                    //同一音频不重复发送
                    if(!TextUtils.isEmpty(voice)&&voice.equals(voicePath)){
                        return;
                    }
                    voicePath = voice;
                    LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);

                    LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + voicePath);
                    // The voice clip is uploaded right away, using the current reply target; the
                    // result comes to pushSoundResponse or pushSoundFailed.
                    presenter.pushCommentSound( type, post_id, comment_id, reply_id, voicePath);
                    //隐藏选择框
                    if (mPlazaRecorderFragment != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.hide(mPlazaRecorderFragment);
                        fragmentTransaction.commit();
                        mFrameLayout.setVisibility(View.GONE);
                    }
                    //复位 启用
                    mSendTv.setEnabled(true);
                    break;

            }
        }
    }

    /**
     * Both storage and microphone permissions are asked for; the recorder panel opens only when
     * isAll is true, and any partial or full denial shows the same toast.
     */
    private void requestPermissionsRECORD_AUDIO() {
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
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the show event sent from onResume.
        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW, false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void reply(int comment_id, int reply_id, String userName, int currentPosition) {
        if (currentPosition >= 0) {
            this.currentPosition = currentPosition;
        }
        if (comment_id == -1) {
            this.comment_id = post_id;
        } else {
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        editInput.setHint("回复 @" + userName);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();
        ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)))
                .showSoftInput(editInput, 2);
        ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)))
                .toggleSoftInput(
                        2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        rv.scrollToPosition(position);
        currentPosition = position;
        presenter.getReplyComList(type, post_id, comment_id, reply_id, currentPosition);
    }

    //强制隐藏输入法键盘
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Exposes the post id read from the "body_id" argument, or 0 before initData runs.
     */
    public int getPost_id() {
        return post_id;
    }

    @Override
    public void onDetach() {
        // Unregisters from EventBus again when the fragment detaches, alongside the guarded
        // unregister in onDestroy.
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
