/*
 * Shows the current user's chat conversations in a RecyclerView, newest activity first, and
 * reports the total unread count. mData is shared with MessageListAdapter, so refresh rewrites it
 * in place and then notifies the adapter. The message listener is added in onResume and removed in
 * onPause, so new messages refresh the list only while the fragment is resumed, and onResume
 * refreshes once to catch what arrived in between. loadConversationList is static and builds the
 * same sorted rows without a fragment.
 */
package com.sollerix.listening.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MessageListAdapter;
import com.sollerix.listening.bean.MsgBean;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：当前用户的全部会话，最近有消息的在前；收到新消息时自动刷新。
 */
public class EaseConversationListFragment extends Fragment {

    /**
     * The adapter reads this same list instance, so replace its contents, never the reference, or
     * the adapter keeps showing the old list.
     */
    private final List<MsgBean> mData = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private EaseConversationListItemClickListener itemClickListener;
    private OnMessageReceivedListener messageReceivedListener;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only new chat messages trigger a reload; reads, deliveries, recalls and changes are
            // ignored.
            refresh();
        }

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
        // The view is built in code: a full-size RecyclerView with a vertical list.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new MessageListAdapter(R.layout.item_message_conversation, mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly because the adapter was built on that list; a
                // row without a conversation, or a tap with no listener set, is ignored.
                EMConversation conversation = mData.get(position).getEMBean();
                if (itemClickListener != null && conversation != null) {
                    itemClickListener.onListItemClicked(conversation);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 重新读取会话列表，并把总未读数告诉OnMessageReceivedListener。
     */
    public void refresh() {
        // Before onCreateView there is no adapter, so a refresh at that point does nothing;
        // onResume loads the list later.
        if (mAdapter == null) {
            return;
        }
        mData.clear();
        mData.addAll(loadConversationList());
        mAdapter.notifyDataSetChanged();
        if (messageReceivedListener != null) {
            // The unread total comes from the SDK across all conversations, not from the rows just
            // loaded.
            messageReceivedListener.msgChange(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    /**
     * 当前用户有消息的会话，按最后一条消息的时间从新到旧排列。
     */
    public static List<MsgBean> loadConversationList() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are left out of both the list and the sort.
            if (conversation.getAllMsgCount() != 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Sorts descending by comparing rather than subtracting, so no long-to-int
                // overflow can occur: t1 = 100 and t2 = 200 give 1, which puts c2 first; equal
                // times give 0, and the stable sort keeps their order.
                return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
            }
        });
        List<MsgBean> list = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            // Each row pairs the conversation with a value that TimeUtils.DateDistance derives
            // from its last message time.
            list.add(new MsgBean(TimeUtils.DateDistance(conversation.getLastMessage().getMsgTime()), conversation));
        }
        LogUtil.e("消息-----------会话数：" + list.size());
        return list;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        this.messageReceivedListener = listener;
    }

    public interface EaseConversationListItemClickListener {
        /**
         * 点击了一个会话
         */
        void onListItemClicked(EMConversation conversation);
    }

    public interface OnMessageReceivedListener {
        /**
         * 会话列表刷新后的总未读消息数
         */
        void msgChange(int unReadMsg);

        /**
         * 点击了官方消息
         */
        void onGuanClick();
    }
}
