/*
 * Builds a chat list from two fixed MsgBean rows followed by one row per non-empty conversation
 * from the EMClient chat manager, newest first. setData creates mData, registers the fragment as a
 * message listener, attaches the adapter, then loads the conversations. onDestroyView removes the
 * listener before the views are unbound. Refresh and load-more are switched off, and the list is
 * filled once per view.
 */
package com.sollerix.listening.appui.activity.message.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyMessageAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.MsgBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MyMsgFragment extends BaseFragment implements EMMessageListener {

  @BindView(R.id.rv_comment_msg)
  RecyclerView rv;
  @BindView(R.id.sf_comment_msg)
  SmartRefreshLayout mSrf;
  private MyMessageAdapter adapter;
  /**
   * The same list object is passed to MyMessageAdapter and appended to by loadConversationList.
   */
  private List<MsgBean> mData;
  Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_comment_new, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void setData(View inflate) {
    super.setData(inflate);
    // Must exist before initAdapter hands it to the adapter and before loadConversationList
    // appends to it.
    mData = new ArrayList<>();
    // Paired with removeMessageListener in onDestroyView, so callbacks stop once the view is
    // destroyed.
    EMClient.getInstance().chatManager().addMessageListener(this);
    initAdapter();
    loadConversationList();
  }

  @Override
  protected void setListener(View view) {
    super.setListener(view);
    // With both gestures disabled, the SmartRefreshLayout acts only as a container.
    mSrf.setEnableLoadMore(false);
    mSrf.setEnableRefresh(false);
  }

  private void initAdapter() {
    adapter = new MyMessageAdapter(R.layout.ease_row_chat_history_new, mData);
    rv.setAdapter(adapter);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));
    rv.setLayoutManager(manager);
  }

  protected void loadConversationList() {
    // get all conversations
    Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
    List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
    // The map is iterated while holding its monitor. Only conversations with at least one message
    // are kept, each paired with its last message time as the sort key.
    synchronized (conversations) {
      for (EMConversation conversation : conversations.values()) {
        if (conversation.getAllMessages().size() != 0) {
          sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
        }
      }
    }
    try {
      // If sorting throws, the error is logged and the rows are still added in whatever order the
      // list was left.
      sortConversationByLastChatTime(sortList);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.e("消息-----------------:" + e.getMessage());
    }
    // The fixed rows come before any conversation, so on the first load conversation rows start at
    // index 2.
    mData.add(new MsgBean(0, 0, "互动消息", "这是测试互动消息的内容", "2020-11-13 18:14:12"));
    mData.add(new MsgBean(1, 12, "系统通知", "这是测试系统通知的内容", "2020-11-14 10:33:12"));
    for (Pair<Long, EMConversation> sortItem : sortList) {
      // TimeUtils.DateDistance turns the last message time into display text, which the row stores
      // with the conversation.
      String s = TimeUtils.DateDistance(sortItem.second.getLastMessage().getMsgTime());
      LogUtil.e("消息-----------------time:" + s);
      mData.add(new MsgBean(s, sortItem.second));
    }
    // One full refresh after all rows are added.
    adapter.notifyDataSetChanged();
  }

  /**
   * sort conversations according time stamp of last message, newest first
   */
  public static void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
    // Returns 1 when con2 is newer, which puts con1 after it. For times 100 and 200, compare(100,
    // 200) gives 1, so 200 comes first. Collections.sort is stable, so equal times keep their map
    // iteration order.
    Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
      @Override
      public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

        // equals compares the boxed Long values, and the > below unboxes them.
        if (con1.first.equals(con2.first)) {
          return 0;
        } else if (con2.first > con1.first) {
          return 1;
        } else {
          return -1;
        }
      }

    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the addMessageListener call made in setData.
    EMClient.getInstance().chatManager().removeMessageListener(this);
    unbinder.unbind();
  }

  @Override
  public void onMessageReceived(List<EMMessage> list) {
  }

  @Override
  public void onCmdMessageReceived(List<EMMessage> list) {
  }

  @Override
  public void onMessageRead(List<EMMessage> list) {
  }

  @Override
  public void onMessageDelivered(List<EMMessage> list) {
  }

  @Override
  public void onMessageRecalled(List<EMMessage> list) {
  }

  @Override
  public void onMessageChanged(EMMessage emMessage, Object o) {
  }
}
