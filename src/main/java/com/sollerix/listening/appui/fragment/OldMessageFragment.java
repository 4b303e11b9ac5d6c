/*
 * Drives the message tab from one notification request. onViewCreated registers for EventBus
 * string events and calls init, which reads the stored login flag and, when it is set, asks for a
 * single official notification. The success and error callbacks fill in or hide the notification
 * panel, then call initFm. initFm creates the conversation list child fragment once and hooks up
 * the chat SDK message listener. From then on, onStart and onStop add and remove that listener,
 * and incoming messages refresh the list on the UI thread. Login and logout events run init again.
 */
package com.sollerix.listening.appui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.MaterialPlatformActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MessageBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.easeui.ui.EaseConversationListFragment;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Message tab: a panel with the newest official notification for logged-in users, and an embedded
 * conversation list that is attached once that notification request has answered or failed.
 */
public class OldMessageFragment extends BaseFragment implements IRequestListener {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.tv_listen)
    ImageView mTvListen;
    @BindView(R.id.conversation_container)
    FrameLayout mConversationContainer;
    /**
     * Set in onCreateView and released in onDestroyView. After unbind the bound view fields are
     * null, which is why the request callbacks check mLlMessage before using it.
     */
    Unbinder unbinder;
    /**
     * Stays null until initFm first runs. Its being non-null is the "list attached" flag read by
     * initFm, onStart and refreshUIWithMessage.
     */
    private EaseConversationListFragment easeConversationListFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_old, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matched by the unregister in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        addStatusBar(mStatusBar);
        // Must follow ButterKnife binding, because init changes the visibility of mLlMessage.
        init();

    }

    /**
     * initFm is reached only through this request's callbacks, so when the login flag is false
     * neither the panel nor the conversation list appears until a later init call sends the
     * request.
     */
    private void init() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            Map<String, Object> map = new HashMap<>();
            // Page 1 with a page size of 1 asks for just one notification, the one the panel
            // shows.
            map.put("currentPage", 1);
            map.put("pageSize", 1);
            RequestUtils.requestBy(getContext(), "https://api.listening.example/api/v1/message/getOfficialNotification", map, this);
            // The panel is shown before the reply arrives; an empty or failed reply hides it
            // again.
            mLlMessage.setVisibility(View.VISIBLE);
        } else {
            mLlMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the notification request's success and error callbacks, so the conversation list
     * and the message listener exist only after that request has ended.
     */
    private void initFm() {
        // Makes repeated calls harmless, for example a second successful reply after a login
        // event, so the child fragment and the listener are not added twice.
        if (easeConversationListFragment != null) {
            return;
        }
        easeConversationListFragment = new EaseConversationListFragment();
        //设置item点击事件
        easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                // The chat screen gets a bundle stored under the extra "conversation", holding
                // chatType 1 and the conversation id under "userId".
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("userId", conversation.conversationId());
                intent.putExtra("conversation", bundle);
                startActivity(intent);
            }
        });
        easeConversationListFragment.setOnMessageReceivedListener(new EaseConversationListFragment.OnMessageReceivedListener() {
            @Override
            public void msgChange(int unReadMsg) {


                // Forwards the unread count as an EventBus event with target
                // REFRESH_MESSAGE_UNREAD, so other subscribers can show the count.
                EventBusBean b = new EventBusBean();
                b.setTarget(EventType.REFRESH_MESSAGE_UNREAD);
                b.setObject(unReadMsg);
                EventBus.getDefault().post(b);
            }

            @Override
            public void onGuanClick() {

            }
        });
        // Placed into the conversation_container frame. The commit is not run at once; the
        // transaction is queued.
        getChildFragmentManager().beginTransaction().add(R.id.conversation_container, easeConversationListFragment).commit();
        // The listener is taken off again in onStop and re-added in onStart.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }

    }

    @Override
    public void addStatusBar(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizes the placeholder view to the status bar height reported by DisplayUtils.
        layoutParams.height = DisplayUtils.getStatusHeight(getContext());
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only onMessageReceived changes the screen; the other callbacks just log the size of the
     * batch.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息

            LogUtil.e("消息---------onMessageReceived------" + messages.size());
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            LogUtil.e("消息---------onCmdMessageReceived------" + messages.size());
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            LogUtil.e("消息---------onMessageRead------" + messages.size());
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            LogUtil.e("消息---------onMessageDelivered------" + message.size());
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            LogUtil.e("消息---------onMessageRecalled------" + messages.size());
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            LogUtil.e("消息---------onMessageChanged------");
        }
    };

    private void refreshUIWithMessage() {
        // refresh updates views, so the work is posted to the UI thread instead of running on the
        // listener's calling thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {


                LogUtil.e("消息---------refreshUIWithMessage------");
                //刷新ui
                if (easeConversationListFragment != null) {
                    easeConversationListFragment.refresh();
                }

            }
        });
    }

    /**
     * Both strings run init again, which reads the login flag afresh. After login the panel is
     * shown and the request is sent; after logout the panel is hidden. A list that is already
     * attached stays in place.
     */
    @Subscribe
    public void eventBus(String text) {
        if (text.equals("login_success")) {
            init();
        }
        if (text.equals("logout_success")) {
            init();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Before initFm has run, the listener is left off, so a message cannot trigger a refresh
        // with no list.
        if (easeConversationListFragment != null) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal runs on every stop, whether or not onStart added the listener.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.ll_message)
    public void onViewClicked() {
        openActivity(MaterialPlatformActivity.class);
    }

    @Override
    public void onRequestSuccess(String url, String data) {
        switch (url) {
            case "https://api.listening.example/api/v1/message/getOfficialNotification":
                // The view has been destroyed, so the reply is dropped and initFm is not called
                // from this path.
                if (mLlMessage == null) {
                    break;
                }
                MessageBean bean = JsonUtil.parse(data, MessageBean.class);
                // A server error comes back without data and is handled as a failed request.
                if (bean.getData() == null) {
                    onRequestError();
                    break;
                }
                // An empty list means there is no notification to show, so the panel is hidden.
                if (bean.getData().getList().size()==0){
                    mLlMessage.setVisibility(View.GONE);
                }else {
                    mLlMessage.setVisibility(View.VISIBLE);
                    // The only item requested. Its content fills the panel under a fixed title.
                    MessageBean.DataBean.ListBean listBean = bean.getData().getList().get(0);
                    mTvTitle.setText("官方通知");
                    mTvContent.setText(listBean.getContent());
                }


                // Runs whether or not the list is empty. A failed request adds the list too.
                initFm();
                break;
        }
    }

    @Override
    public void onRequestError() {
        // As with an empty answer, the panel is hidden; the conversation list is added all the same.
        if (mLlMessage == null) {
            return;
        }
        mLlMessage.setVisibility(View.GONE);
        initFm();
    }

    @Override
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    @Override
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The slide transition needs an Activity; here the fragment's context is cast to one.
        startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }


}
