/*
 * Chat screen fragment that reads its target from the arguments, builds the title, shows every
 * message of the matching SDK conversation in a RecyclerView, and sends typed text with emojis.
 * refreshMessages is the one path that reloads the shared mMessages list from the conversation,
 * marks it read and scrolls to the end. It runs when the view is created, on resume, after a send
 * succeeds, and when the listener sees a message for this conversation. The listener is added in
 * onResume and removed in onPause, so live updates arrive only while the fragment is resumed. The
 * adapter reads mMessages directly and picks a sent or received layout for each row.
 */
package com.sollerix.listening.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.R;
import com.sollerix.listening.easeui.domain.EaseEmojicon;
import com.sollerix.listening.easeui.domain.EaseEmojiconGroupEntity;
import com.sollerix.listening.easeui.domain.EaseUser;
import com.sollerix.listening.easeui.model.EaseDefaultEmojiconDatas;
import com.sollerix.listening.easeui.utils.EaseCommonUtils;
import com.sollerix.listening.easeui.utils.EaseSmileUtils;
import com.sollerix.listening.easeui.utils.EaseUserUtils;
import com.sollerix.listening.easeui.widget.EaseTitleBar;
import com.sollerix.listening.easeui.widget.emojicon.EaseEmojiconMenu;
import com.sollerix.listening.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天界面：单聊（chatType 1）或群聊（chatType 2，userId为群id）。显示会话里的消息，
 * 可输入文字和表情发送，收到对方的消息即时显示。
 * 参数：chatType、userId，群聊可带group_name。
 */
public class MyChatFragment extends Fragment {

    /**
     * These are the values of the chatType argument. Any value other than 2 is handled as a single
     * chat everywhere in this class.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /** 与上一条消息相隔超过这么久才显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private EaseTitleBar mTitleBar;
    private RecyclerView mRvMessage;
    private EditText mEtMessage;
    private EaseEmojiconMenu mEmojiconMenu;

    private int chatType;
    private String toChatUsername;
    private String groupName;
    /**
     * Shared by refreshMessages and the adapter. It is cleared and refilled in place, so the
     * adapter keeps reading the same list object.
     */
    private final List<EMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    /**
     * Reloads the whole list once if any message in the batch belongs to this conversation. The
     * early return stops it from reloading once per matching message. In a group chat the
     * conversation id is the group id, which is what toChatUsername holds.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (toChatUsername.equals(message.conversationId())) {
                    refreshMessages();
                    return;
                }
            }
        }

        // The remaining callbacks are empty, so read receipts, deliveries, recalls and edits do
        // not change this screen.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar = view.findViewById(R.id.title_bar);
        mRvMessage = view.findViewById(R.id.rv_chat_message);
        mEtMessage = view.findViewById(R.id.et_chat_message);
        mEmojiconMenu = view.findViewById(R.id.emojicon_menu);
        // The back button finishes the hosting activity, not just this fragment.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });

        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
        // Without a user or group id there is nothing to load. The screen finishes and returns
        // before the adapter is created. mAdapter therefore stays null, and onResume skips
        // registering the listener.
        if (TextUtils.isEmpty(toChatUsername)) {
            LogUtil.e("聊天----------没有聊天对象");
            ToastUtils.makeToast("聊天对象不存在");
            requireActivity().finish();
            return;
        }
        // args cannot be null here, because a null bundle gives a null id and takes the return
        // above.
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        groupName = args.getString("group_name");
        LogUtil.e("聊天----------chatType:" + chatType + "----userId:" + toChatUsername);

        initTitle();
        mAdapter = new MessageAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // field.
        manager.setStackFromEnd(true);
        mRvMessage.setLayoutManager(manager);
        mRvMessage.setAdapter(mAdapter);
        initEmojiconMenu();

        view.findViewById(R.id.iv_chat_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu. The keyboard is hidden only when the menu opens, so the two do
                // not cover the screen together.
                boolean show = mEmojiconMenu.getVisibility() != View.VISIBLE;
                if (show) {
                    hideKeyboard();
                }
                mEmojiconMenu.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        // Tapping the input closes the emoji menu so the keyboard can take its place.
        mEtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiconMenu.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text, including emoji codes that the menu inserted. Blank text is
                // dropped inside sendTextMessage.
                sendTextMessage(mEtMessage.getText().toString());
            }
        });
        // First load. onResume runs afterwards and reloads the same list again.
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens only when setup finished, which also guarantees toChatUsername is
        // non-empty for the listener's comparison.
        if (mAdapter != null) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            refreshMessages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so no callbacks reach this fragment while it is paused.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * A group title falls back from the group_name argument, to the SDK's cached group name, to
     * the raw group id. A single chat uses the nickname from EaseUserUtils; otherwise it shows the
     * id and hands the bar to EaseUserUtils.setUserTitle.
     */
    private void initTitle() {
        if (chatType == CHATTYPE_GROUP) {
            String title = groupName;
            if (TextUtils.isEmpty(title)) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                title = group != null ? group.getGroupName() : toChatUsername;
            }
            mTitleBar.setTitle(title);
            return;
        }
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            mTitleBar.setTitle(user.getNickname());
        } else {
            mTitleBar.setTitle(toChatUsername);
            EaseUserUtils.setUserTitle(toChatUsername, mTitleBar);
        }
    }

    private void initEmojiconMenu() {
        List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
        // A single group holds all the default emoji data.
        groups.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        mEmojiconMenu.init(groups);
        mEmojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // getSelectionStart returns -1 when there is no selection, so the index is clamped
                // to 0. The emoji code is converted to its image span before insertion, so it
                // shows as an icon.
                int start = Math.max(mEtMessage.getSelectionStart(), 0);
                mEtMessage.getText().insert(start, EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
            }

            @Override
            public void onDeleteImageClicked() {
                Editable editable = mEtMessage.getText();
                // Works like a backspace at the cursor. At position 0 there is nothing before it
                // to delete.
                int end = mEtMessage.getSelectionStart();
                if (end <= 0) {
                    return;
                }
                // 光标前是一个表情时整个删掉
                int start = end - 1;
                // Example: text "ab" followed by an emoji span over positions 2 to 8, with the
                // cursor at 8. start begins at 7, the span ends at 8, so start becomes 2 and the
                // whole code goes in one press. A span that ends elsewhere is ignored, so a plain
                // character loses just one char.
                for (ImageSpan span : editable.getSpans(start, end, ImageSpan.class)) {
                    if (editable.getSpanEnd(span) == end) {
                        start = Math.min(start, editable.getSpanStart(span));
                    }
                }
                editable.delete(start, end);
            }
        });
    }

    private void sendTextMessage(String content) {
        // Text made only of spaces is not sent. When content is sent, the untrimmed original is
        // what goes out.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        // Created as a single-chat message to toChatUsername. For groups the type is switched
        // below, so the same id is read as a group id.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 接收方用这些属性显示发送者的昵称和头像
        message.setAttribute("ChatUserId", SPUtils.getInstance().getString("ChatUserId"));
        message.setAttribute("ChatUserNick", SPUtils.getInstance().getString("ChatUserNick"));
        message.setAttribute("ChatUserPic", SPUtils.getInstance().getString("ChatUserPic"));
        // 发送是异步的，结果在回调里才知道，回到主线程处理
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The input is cleared only on success, so after a failed send the typed text
                // stays for another try.
                mEtMessage.post(() -> {
                    mEtMessage.setText("");
                    refreshMessages();
                });
            }

            @Override
            public void onError(int code, String error) {
                // The failure path logs and shows a toast but leaves the message list unchanged.
                LogUtil.e("聊天----------发送失败：" + message + " " + error);
                ToastUtils.makeToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // This returns at once. The outcome arrives only through the callback, which is attached
        // before this call so no result is missed.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void refreshMessages() {
        // The conversation is fetched with the create flag set, as a group or single conversation
        // to match chatType. The list is cleared first, so a null conversation leaves an empty
        // screen.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        mMessages.clear();
        if (conversation != null) {
            // Messages are marked read only when some are unread, so the count event is posted
            // only when the count actually changes.
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                // 底栏红点和消息页的未读数随之更新
                EventBus.getDefault().post(MyConfig.EVENT_UPDATE_MSG_TAG_COUNT);
            }
            // Copies the conversation's messages in the order the SDK returns them.
            mMessages.addAll(conversation.getAllMessages());
        }
        // A full refresh is used because the whole list was replaced, not changed item by item.
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            // Jumps to the newest entry. An empty list is skipped, since size - 1 would be -1.
            mRvMessage.scrollToPosition(mMessages.size() - 1);
        }
    }

    private void hideKeyboard() {
        // Uses the input field's window token. The null check covers a missing input service.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
        }
    }

    /**
     * Reads the fragment's mMessages directly, so every change to that list must be followed by
     * notifyDataSetChanged, as refreshMessages does.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private static final int TYPE_RECEIVED = 0;
        private static final int TYPE_SENT = 1;

        @Override
        public int getItemViewType(int position) {
            // Two view types keep sent and received rows from being recycled into each other's
            // layout.
            return mMessages.get(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_SENT ? R.layout.item_chat_message_sent : R.layout.item_chat_message_received;
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            EMMessage message = mMessages.get(position);
            long time = message.getMsgTime();
            // Example: a previous message at 10:00:00 and this one at 10:04:59 differ by 299000
            // ms, which is not above 300000, so the time is hidden; at 10:05:01 it shows. Position
            // 0 always shows its time. The text is set even when hidden, so a recycled row is
            // correct when shown again.
            boolean showTime = position == 0 || time - mMessages.get(position - 1).getMsgTime() > TIME_GAP;
            holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            holder.time.setText(TimeUtils.DateDistance(time));
            // The message digest is run through the smiley converter so emoji codes appear as
            // images.
            holder.content.setText(EaseSmileUtils.getSmiledText(holder.itemView.getContext(),
                    EaseCommonUtils.getMessageDigest(message, holder.itemView.getContext())), TextView.BufferType.SPANNABLE);
            // 群聊里显示对方的昵称
            boolean showNick = chatType == CHATTYPE_GROUP && message.direct() == EMMessage.Direct.RECEIVE;
            holder.nick.setVisibility(showNick ? View.VISIBLE : View.GONE);
            if (showNick) {
                // The nickname comes from the ChatUserNick attribute that sendTextMessage sets. If
                // it is absent or empty, the sender id is shown instead.
                String nick = message.getStringAttribute("ChatUserNick", "");
                holder.nick.setText(TextUtils.isEmpty(nick) ? message.getFrom() : nick);
            }
            // The avatar is looked up by sender id for every row, both sent and received.
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), message.getFrom(), holder.avatar, null);
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }

    /**
     * Looks up the four views once per inflated row. Both row layouts must contain every id,
     * because nick's visibility is set for sent rows too.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView avatar;
        final TextView nick;
        final TextView content;

        MessageHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_chat_time);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            nick = view.findViewById(R.id.tv_chat_nick);
            content = view.findViewById(R.id.tv_chat_content);
        }
    }
}
