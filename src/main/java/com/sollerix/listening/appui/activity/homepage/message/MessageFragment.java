package com.sollerix.listening.appui.activity.homepage.message;

import com.sollerix.listening.chat.fragment.MyConversationListFragment;

/**
 * 消息页的会话列表（空间页 Space*Fragment 的消息 tab），即应用的环信会话列表。
 */
public class MessageFragment extends MyConversationListFragment {
}
