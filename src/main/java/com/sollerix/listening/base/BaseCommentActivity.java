/*
 * Abstract base activity that provides a comment panel: a paged list of comments, a text input
 * with a send button, and a bottom container that switches between a voice recorder fragment and
 * an emoji picker fragment. initData wires the views and the adapter. List, reply-list and
 * text-comment requests go through RequestUtils with this activity as listener, and
 * onRequestSuccess routes each result by URL to its handler. Likes and voice comments are posted
 * directly with OkGo and report to their own handlers. EventBus events from the fragments feed
 * emoji spans, sticker text and recorded file paths into shared fields, while comment_id and
 * reply_id decide whether a post is a top-level comment or a reply and which list is reloaded
 * after it succeeds.
 */
package com.sollerix.listening.base;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.bean.CommentReplyBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.SoftKeyBoardListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses set type, body_id and optionally comment_id. They must trigger the first
 * getCommentList themselves, because nothing in this class loads page 0 except a successful
 * top-level post.
 */
public abstract class BaseCommentActivity extends BaseActivity implements IRequestListener, IUnfoldClickListener {

    RecyclerView rv;
    protected EditText editInput;
    protected TextView mSendTv;
    FrameLayout mFrameLayout;
    ImageView ivPlazaVoice;
    ImageView ivPlazaEmoji;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    /**
     * Index into mDataList of the comment whose replies were last unfolded or replied to.
     * loadReplyResponse writes into this slot, so it must be set by onUnfold or reply before a
     * reply list arrives.
     */
    private int currentPosition = -1;
    /**
     * Which bottom panel clickOpition last opened: 0 is the recorder, any other value is the emoji
     * picker, and -1 means none. Tapping the same panel again closes it.
     */
    private int currentSelectPosition = -1;

    private List<PlazaCommentBean.CommentData> mDataList;
    private PlazaCommentsDialogAdapter adapter;
    /**
     * Id of the item being commented on. It is sent with every list, reply-list and post request.
     */
    protected int body_id = 0;
    /**
     * A non-zero value makes the next post a reply under that comment. After a successful post it
     * is reset to 0, so the following post is top-level again.
     */
    protected int comment_id = 0;
    private int reply_id = 0;
    /**
     * Sent as the type field in every request built here, including likes.
     */
    protected int type = 0;
    private LinearLayoutManager manager1;
    /**
     * Path of the last recording that was uploaded. A second recording event with the same path is
     * ignored, so each file is uploaded at most once.
     */
    private String voicePath = "";
    /**
     * This is the paging cursor of the last comment list request. 0 means the first page.
     */
    private int listCursor = 0;
    SmartRefreshLayout mSrf;
    /**
     * When non-empty, the send button posts this string instead of the typed text. It is set by
     * the sound-selection event and cleared by the emoji button, by cancel events and after a text
     * post.
     */
    protected String soundText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the two @Subscribe methods below to receive fragment events. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Must run before initCommentAdapter, which uses rv and mSrf looked up here.
     */
    private void initComment() {
        mSrf = findViewById(R.id.srf);
        rv = findViewById(R.id.rv_comment);
        editInput = findViewById(R.id.ed_input);
        editInput.requestFocus();
        mSendTv = findViewById(R.id.tv_send);
        mFrameLayout = findViewById(R.id.frame_layout_dialog);
        ivPlazaVoice = findViewById(R.id.iv_plaza_voice);
        ivPlazaEmoji = findViewById(R.id.iv_plaza_emoji);
        // Sticker text takes priority over typed text. The button is disabled until a success,
        // failure or error path re-enables it, which blocks double sends.
        mSendTv.setOnClickListener(v -> {
            boolean hasSound = false;
            if (TextUtils.isEmpty(soundText)) {
                //发送的不是语音表情
            } else {
                hasSound = true;
            }
            // Whitespace-only input counts as empty, but when the check passes the untrimmed text
            // is what gets sent.
            if (TextUtils.isEmpty(editInput.getText().toString().trim()) && !hasSound) {
                ToastUtils.makeToast("发送内容不能为空");
            } else {
                mSendTv.setEnabled(false);
                pushCommentText(hasSound ? soundText : editInput.getText().toString());
            }
        });
        // Stops the shared player so that playback does not overlap recording. The recorder panel
        // only opens later, inside the permission callback.
        ivPlazaVoice.setOnClickListener(v -> {
            //语音
            hideFragment();
            if (MyXmPlayerManager.getInstance(getApplicationContext()).isPlaying()) {
                //暂停喜马拉雅音乐盒
                LogUtil.e("喜马拉雅播放器--------------------comment---stop()");
                MyXmPlayerManager.getInstance(getApplicationContext()).stop();
            }
            ivPlazaVoice.setSelected(true);
            ivPlazaEmoji.setSelected(false);
            requestPermissionsRECORD_AUDIO();
        });
        // Clears soundText so that a pending voice sticker is dropped when the user switches to
        // emoji.
        ivPlazaEmoji.setOnClickListener(v -> {
            hideFragment();
            soundText = null;
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(true);
            clickOpition(1);
        });
        // Pull-to-refresh is off. Only load-more fetches further pages, and only once the list
        // fills the screen.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initData() {
        // The views must be looked up before the adapter and listeners are attached to them.
        initComment();
        initCommentAdapter();
    }

    private void initCommentAdapter() {
        mDataList = new ArrayList<>();
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);
        // Any tap on a row closes the keyboard and the bottom panel.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideFragment();
            }
        });
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int userId, boolean isMine) {
                hideFragment();
                // Non-positive user ids are ignored, so no profile is opened for them.
                if (userId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", userId);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void follow(int position, String action) {
                hideFragment();
            }

            @Override
            public void giveLike(int commentId, int position, int isPraise, boolean isReply, int innerPosition) {
                hideFragment();
                giveALikeComment(commentId, position, isPraise, isReply, innerPosition);
            }

            @Override
            public void delPost(int postId, int position) {
            }

        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘显示
                LogUtil.e("输入框----------keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {
                //软键盘隐藏

            }
        });
        // Load-more passes the id of the last loaded comment as the cursor. For example, if the
        // last row has id 57, the request is sent with id=57 and getCommentResponse then appends
        // only entries whose id is below 57.
        mSrf.setOnLoadMoreListener(srf -> {
            if (mDataList.size() > 0) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");
                getCommentList(type, body_id, mDataList.get(mDataList.size() - 1).getId());
            }
        });
    }

    /**
     * Toggles a bottom panel. It hides the keyboard, hides both fragments, then either shows the
     * requested one or, if it was already the open one, closes the container and resets the icons,
     * soundText and the send button.
     */
    private void clickOpition(int position) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //展示
        mFrameLayout.setVisibility(View.VISIBLE);
        // Example: with the emoji panel open (1), a second emoji tap gives isCur true and closes
        // everything. A recorder tap (0) instead switches panels.
        boolean isCur = currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = position;
        //隐藏
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }
        if (isCur) {
            transaction.commit();
            //隐藏
            mFrameLayout.setVisibility(View.GONE);
            currentSelectPosition = -1;
            soundText = null;
            mSendTv.setEnabled(true);
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
        } else {
            switch (position) {
                case 0:
                    //录音
                    if (mPlazaRecorderFragment == null) {
                        mPlazaRecorderFragment = new PlazaRecorderFragment();
                        transaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
                    } else {
                        transaction.show(mPlazaRecorderFragment);
                    }
                    break;
                default:
                    //表情
                    if (mPlazaSelectEmojiFragment == null) {
                        mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                        transaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
                    } else {
                        transaction.show(mPlazaSelectEmojiFragment);
                    }
                    break;
            }
            transaction.commit();
        }
    }

    /**
     * Hide events from the fragments reset currentSelectPosition to -1, so the next tap on that
     * icon opens the panel instead of toggling it closed.
     */
    @Subscribe
    public void eventBus(String event) {
        if (event.equals("softkeyboardlistener_dialog_show")) {
            //软键盘显示
            LogUtil.e("输入框----------keyBoardShow");
        } else if (event.equals("softkeyboardlistener_dialog_hide")) {
            //软键盘隐藏
        } else if (event.equals("plazarecorderfragment_hide")) {
            ivPlazaVoice.setSelected(false);
            currentSelectPosition = -1;
        } else if (event.equals("plazaselectemojifragment_hide")) {
            ivPlazaEmoji.setSelected(false);
            currentSelectPosition = -1;
        }

    }

    @Subscribe
    public void eventBus(EventBusBean mEventBusBean) {
        LogUtil.e("选择图片----------getType-" + mEventBusBean.getType() + "-----getTarget-" + mEventBusBean.getTarget());
        switch (mEventBusBean.getType()) {
            case EventType.PLAZA_TYPE_PUSH://点击表情
                switch (mEventBusBean.getTarget()) {
                    case EventType.PLAZA_SELECTOR_EMOJI://点击表情
                        // Appends the emoji span at the end of the text, not at the cursor.
                        Spannable emoji = (Spannable) mEventBusBean.getObject();
                        editInput.append(emoji);
                        break;
                    case EventType.PLAZA_SELECTOR_SOUND://点击发送录音内容
                        mSendTv.setEnabled(true);
                        // A chosen voice sticker replaces any typed text, and the next send posts
                        // soundText.
                        editInput.setText("");
                        editInput.setHint("发送语音表情包");
                        soundText = (String) mEventBusBean.getObject();
                        break;
                    case EventType.PLAZA_SELECTOR_SOUND_HIDE://点击取消录音内容
                        mSendTv.setEnabled(true);
                        soundText = null;
                        break;
                    case EventType.PLAZA_SELECTOR_VOICE://结束录制的音频
                        String path = (String) mEventBusBean.getObject();
                        LogUtil.e("结束录制好的音频---发送音频--------------" + path);
                        // An empty path never matches here, so it falls through and is uploaded
                        // like any other path.
                        if (!TextUtils.isEmpty(path) && path.equals(voicePath)) {
                            //同一段录音已发送过
                        } else {
                            voicePath = path;
                            LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                            LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + path);
                            // pushCommentSound reads voicePath, so the assignment above must come
                            // first.
                            pushCommentSound();
                            if (mPlazaRecorderFragment != null) {
                                //隐藏fragment
                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                transaction.hide(mPlazaRecorderFragment).commit();
                                mFrameLayout.setVisibility(View.GONE);
                            }
                            mSendTv.setEnabled(true);
                        }
                        break;
                }

                break;
        }
    }

    /**
     * Both storage and microphone permissions are requested. The recorder panel (position 0) opens
     * only when all requested permissions are granted, and any denial shows the same toast.
     */
    private void requestPermissionsRECORD_AUDIO() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            clickOpition(0);
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }

    /**
     * The id is stored in listCursor before the request is sent, so getCommentResponse can tell a
     * first-page load (0) from a load-more.
     */
    protected void getCommentList(int type, int body_id, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        map.put("id", id);
        listCursor = id;
        RequestUtils.requestBy(BaseCommentActivity.this, "https://api.listening.example/api/v1/comment/getCommentList", map, BaseCommentActivity.this);
    }

    /**
     * The result is handled by loadReplyResponse, which writes into mDataList at currentPosition.
     */
    private void getReplyComList(int type, int body_id, int id, int reply_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        map.put("id", id);
        map.put("reply_id", reply_id);
        RequestUtils.requestBy(BaseCommentActivity.this, "https://api.listening.example/api/v1/comment/getCommentReplyList", map, BaseCommentActivity.this);
    }

    /**
     * isPraise 1 calls the add endpoint and any other value calls the remove endpoint. The body is
     * JSON with type and the comment id. On success, isPraise is stored as the new like state. On
     * error, nothing in the list changes.
     */
    private void giveALikeComment(int comment_id, int position, int isPraise, boolean isSon, int son_postion) {
        Map map = new HashMap();
        map.put("type", type);
        map.put("id", comment_id);
        final MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, JsonUtil.toJsonString(map));
        String url;
        if (isPraise == 1) {
            url = "https://api.listening.example/api/v1/praise/addPraise";
        } else {
            url = "https://api.listening.example/api/v1/praise/removePraise";
        }
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                likeResponse(response.body(), position, isPraise, isSon, son_postion);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void pushCommentText(String inputText) {
        // When offline, no request is made, and pushCommentTextFailed re-enables the send button
        // and shows a failure toast.
        if (!BasePresenter.checkNet()) {
            pushCommentTextFailed();
            return;
        }
        //发送的是表情包
        if (!TextUtils.isEmpty(inputText)) {
            // The pieces are code points. Every piece of length 2 is replaced throughout the whole
            // text by its UnicodeUtil.stringToUnicode form before sending.
            String[] unicodeStringArr = inputText.split("(?s)(?<=.)");
            for (String unicodeString : unicodeStringArr) {
                if (unicodeString.length() == 2) {
                    //长度为2的字符转为unicode
                    String unicode = UnicodeUtil.stringToUnicode(unicodeString);
                    // String.replace swaps every occurrence at once, so a repeated two-unit piece
                    // is converted on its first visit, and later copies of it find nothing left to
                    // replace.
                    unicode = inputText.replace(unicodeString, unicode);
                    inputText = unicode;
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        // 0 here makes the post a top-level comment, while a value set by reply makes it a reply.
        map.put("body_comment_id", comment_id);
        map.put("reply_id", reply_id);
        map.put("text", inputText);
        LogUtil.e("评论-----声波----------------参数：" + JsonUtil.toJsonString(map));
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/comment/addComment", map, this);
    }

    /**
     * Uploads the file at voicePath as multipart form data together with its duration and the same
     * ids as a text post. The result goes to pushSoundResponse, or to pushSoundFailed on an HTTP
     * error or IOException.
     */
    private void pushCommentSound() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(voicePath);
        // The MediaPlayer is only used to read the duration, and it is released on both the
        // success and exception paths.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voicePath);
            mediaPlayer.prepare();
            // Milliseconds are truncated to whole seconds, so 2900 ms is sent as 2.
            int duration = mediaPlayer.getDuration() / 1000;
            RequestBody body = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), body);
            MultipartBody requestBody = builder
                    .addFormDataPart("type", type + "")
                    .addFormDataPart("sound_duration", duration + "")
                    .addFormDataPart("body_id", body_id + "")
                    .addFormDataPart("body_comment_id", comment_id + "")
                    .addFormDataPart("reply_id", reply_id + "")
                    .build();
            mediaPlayer.release();
            PostRequest<String> postRequest = OkGo.<String>post("https://api.listening.example/api/v1/comment/addSoundComment")
                    .headers("devices", "ANDROID")
                    .upRequestBody(requestBody);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    pushSoundResponse(response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    pushSoundFailed();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            pushSoundFailed();
        }
    }

    @Override
    public void onRequestError() {
        mSrf.finishLoadMore();
        //恢复发送按钮
        if (!mSendTv.isEnabled()) {
            mSendTv.setEnabled(true);
        }
    }

    @Override
    public void onRequestSuccess(String url, String result) {
        // Only the three RequestUtils URLs are routed here. Likes and voice uploads use OkGo
        // callbacks instead.
        switch (url) {
            case "https://api.listening.example/api/v1/comment/getCommentList"://获取评论列表
                getCommentResponse(result);
                break;
            case "https://api.listening.example/api/v1/comment/getCommentReplyList"://获取评论回复列表
                loadReplyResponse(result);
                break;
            case "https://api.listening.example/api/v1/comment/addComment"://发布评论回复
                LogUtil.e("评论-----声波----------------成功：" + result);
                pushCommentTextResponse(result);
                break;
        }
    }

    //评论列表
    public void getCommentResponse(String result) {
        // When the response does not pass isSuccess, nothing changes, including the load-more
        // state.
        PlazaCommentBean commentBean = JsonUtil.parse(result, PlazaCommentBean.class);
        if (isSuccess(this, commentBean)) {
            List<PlazaCommentBean.CommentData> commentDataList = commentBean.getData();
            LogUtil.e("听书-----评论--------------------book_has_comment：" + commentDataList.size());

            //有一条评论就发通知----------------------------------
            if (mDataList.size() == 0 && commentDataList.size() > 0) {
                EventBus.getDefault().post("book_has_comment");
            }

            // A first-page request replaces the whole list. Otherwise only entries with an id lower
            // than the paging cursor are appended, and an empty page marks the end of the data.
            if (listCursor == 0) {
                mDataList.clear();
                mDataList.addAll(commentDataList);
                // mDataList is the same list the adapter was built with, so it is cleared and
                // refilled in place before setNewData.
                adapter.setNewData(mDataList);
            } else {
                if (commentDataList.size() == 0) {
                    mSrf.setNoMoreData(true);
                    return;
                }
                for (int i = 0; i < commentDataList.size(); i++) {
                    PlazaCommentBean.CommentData commentData = commentDataList.get(i);
                    // Example: with cursor 57 and returned ids 57, 56, 55, the entry 57 is skipped
                    // and 56 and 55 are appended, each with its own insert notification.
                    if (commentData.getId() < listCursor) {
                        mDataList.add(commentData);
                        adapter.notifyItemInserted(mDataList.size() - 1);
                    }
                }
                mSrf.finishLoadMore();
            }
        }
    }

    //点赞
    public void likeResponse(String result, int position, int isPraised, boolean isSon, int son_position) {
        // Stores the returned data through setPraise together with the like state that was
        // requested.
        PraiseBean praiseBean = JsonUtil.parse(result, PraiseBean.class);
        if (isSuccess(this, praiseBean)) {
            if (isSon) {
                //子评论点赞
                PlazaCommentBean.CommentData s = mDataList.get(position).getReplyList().get(son_position);
                s.setPraise(praiseBean.getData());
                s.setIsPraised(isPraised);
                adapter.notifyItemChanged(position, son_position);
            } else {
                //主评论点赞
                mDataList.get(position).setPraise(praiseBean.getData());
                mDataList.get(position).setIsPraised(isPraised);
                // A top-level like sends three partial-change payloads for the same row.
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            }
            //友盟自定义埋点
            Map<String, Object> umMap = new HashMap<>();
            umMap.put("event_id", "1025");
            umMap.put("event_name", "动态评论");
            umMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getApplicationContext(), "1025", JsonUtil.toJsonString(umMap));
        }
    }

    //评论回复列表
    public void loadReplyResponse(String result) {
        PlazaCommentBean plazaCommentBean = JsonUtil.parse(result, PlazaCommentBean.class);
        // Replaces the reply list of the comment at currentPosition and sets its reply count to
        // the number of replies returned.
        if (isSuccess(getApplicationContext(), plazaCommentBean)) {
            List<PlazaCommentBean.CommentData> replyList = plazaCommentBean.getData();
            mDataList.get(currentPosition).setReply_count(replyList.size());
            mDataList.get(currentPosition).setReplyList(replyList);
            adapter.notifyItemChanged(currentPosition);
        }
    }


    //发布评论文字成功
    public void pushCommentTextResponse(String result) {
        hideFragment();
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean replyBean = JsonUtil.parse(result, CommentReplyBean.class);
        if (isSuccess(getApplicationContext(), replyBean)) {
            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            reply_id = 0;
            // A reply reloads that comment's reply list, with reply_id already reset to 0, and
            // then clears comment_id. A top-level post reloads page 0, because comment_id is 0 and
            // getCommentList sets listCursor to 0.
            if (comment_id != 0) {
                getReplyComList(type, body_id, comment_id, reply_id);
                comment_id = 0;
            } else {
                getCommentList(type, body_id, comment_id);
            }
        }
    }

    /**
     * Closes the keyboard, the container and both fragments. It leaves currentSelectPosition and
     * the icon selection unchanged.
     */
    protected void hideFragment() {
        //隐藏软键盘
        MyConfig.hideKeyboard(editInput);
        //隐藏
        mFrameLayout.setVisibility(View.GONE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }
        transaction.commit();
    }

    /**
     * Restores the default hint and re-enables send after an offline attempt.
     */
    public void pushCommentTextFailed() {
        hideFragment();
        ToastUtils.makeToast("发送失败");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
    }

    public void pushSoundResponse(String result) {
        // Uses the same reload rules as pushCommentTextResponse. The send button was already
        // re-enabled when the recording event started the upload.
        hideFragment();
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(getApplicationContext(), resultVo)) {
            reply_id = 0;
            if (comment_id != 0) {
                getReplyComList(type, body_id, comment_id, reply_id);
                comment_id = 0;
            } else {
                getCommentList(type, body_id, comment_id);
            }
        }
    }

    public void pushSoundFailed() {
        hideFragment();
        ToastUtils.makeToast("声音发布失败");
    }

    /**
     * Uses the same reload rules as the text and voice success handlers, without touching the
     * panels or the send button.
     */
    public void pushImgResponse(String result) {
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(getApplicationContext(), resultVo)) {
            reply_id = 0;
            if (comment_id != 0) {
                getReplyComList(type, body_id, comment_id, reply_id);
                comment_id = 0;
            } else {
                getCommentList(type, body_id, comment_id);
            }
        }
    }

    public void pushImgFailed() {
        ToastUtils.makeToast("图片发布失败");
    }

    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position
                + "--------comment_id:" + comment_id
                + "--------reply_id:" + reply_id);
        rv.scrollToPosition(position);
        this.currentPosition = position;
        getReplyComList(type, body_id, comment_id, reply_id);
    }

    //回复
    @Override
    public void reply(int comment_id, int reply_id, String nickName, int position) {
        if (position >= 0) {
            currentPosition = position;
        }
        if (this.comment_id == -1) {
            this.comment_id = this.body_id;
        } else {
            this.comment_id = comment_id;
        }
        this.reply_id = reply_id;
        //展示软键盘
        editInput.setHint("回复 @" + nickName);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.findFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 2 is the value of InputMethodManager.SHOW_FORCED. The following toggle uses it as its
        // show flag as well.
        inputManager.showSoftInput(editInput, 2);

        // 显示或者隐藏输入法
        inputManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
