// Stand-in for the Hyphenate (Easemob) chat SDK: one in-memory store of every user's conversations in this process.
// Sending stores the message with the sender and an unread copy with each receiver (all members for a group);
// a copy received by the user logged in here goes to the message listeners on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final int MESSAGE_INVALID = 500;

    private final EMClient client;
    /** user -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The sender is the message's from (the current user when the message was made here). A
     * message without a receiver or sender fails. The message's status callback is told the result.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.statusCallback() != null) {
                message.statusCallback().onError(MESSAGE_INVALID, "Message has no sender or receiver");
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        EMConversation.EMConversationType type = EMConversation.typeOf(message.getChatType());

        List<String> receivers = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            receivers.add(to);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().getGroup(to);
            if (group != null) {
                receivers.addAll(group.memberList());
            }
            receivers.remove(from);
        }

        EMMessage received = null;
        synchronized (store) {
            conversationOf(from, to, type).appendMessage(message);
            for (String receiver : receivers) {
                EMMessage copy = message.copyForReceiver();
                conversationOf(receiver, copy.conversationId(), type).appendMessage(copy);
                if (receiver.equals(client.getCurrentUser())) {
                    received = copy;
                }
            }
        }
        if (message.statusCallback() != null) {
            message.statusCallback().onSuccess();
        }
        if (received != null) {
            deliver(received);
        }
    }

    /** Stores a message in the current user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null || message.conversationId() == null) {
            return;
        }
        synchronized (store) {
            conversationOf(user, message.conversationId(), EMConversation.typeOf(message.getChatType()))
                    .appendMessage(message);
        }
    }

    /** The current user's conversation with this id, or null. */
    public EMConversation getConversation(String id) {
        synchronized (store) {
            return conversationsOf(client.getCurrentUser()).get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        synchronized (store) {
            EMConversation conversation = conversationsOf(user).get(id);
            if (conversation == null && createIfNotExists && user != null) {
                conversation = conversationOf(user, id, type);
            }
            return conversation;
        }
    }

    /** A snapshot of the current user's conversations, by conversation id. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (store) {
            return new LinkedHashMap<>(conversationsOf(client.getCurrentUser()));
        }
    }

    /** The store is in memory, so every conversation is loaded already. */
    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (store) {
            Map<String, EMConversation> conversations = store.get(client.getCurrentUser());
            return conversations != null && conversations.remove(id) != null;
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = user == null ? null : store.get(user);
        return conversations == null ? Collections.<String, EMConversation>emptyMap() : conversations;
    }

    private EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private synchronized void deliver(final EMMessage message) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> messages = Collections.singletonList(message);
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }
}
