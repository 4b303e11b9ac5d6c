package com.sollerix.listening.chat.fragment;

import com.sollerix.listening.easeui.ui.EaseConversationListFragment;

/**
 * 会话列表的fragment，继承自会话列表基类
 */
public class MyConversationListFragment extends EaseConversationListFragment {
}
