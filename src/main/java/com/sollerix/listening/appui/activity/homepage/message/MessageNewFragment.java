package com.sollerix.listening.appui.activity.homepage.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MessageListAdapter;
import com.sollerix.listening.appui.activity.homepage.message.fragment.CommentMsgFragment;
import com.sollerix.listening.appui.activity.homepage.message.fragment.FocusMsgFragment;
import com.sollerix.listening.appui.activity.homepage.message.fragment.LikeMsgFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.MessageTagBean;
import com.sollerix.listening.bean.MsgBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.ui.EaseConversationListFragment;
import com.sollerix.listening.easeui.utils.BadgeUtils;
import com.sollerix.listening.jpush.NotifyAlter;
import com.sollerix.listening.jpush.NotifyManager;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息tab：上面是获赞、评论、新粉丝、群聊四个入口（带未读数），下面是聊天会话列表。
 * 未登录时只显示登录提示。
 */
public class MessageNewFragment extends BaseFragment implements NotifyAlter {

    RecyclerView rv;
    SmartRefreshLayout mSrf;
    LinearLayout mLlNologin;

    private static final int TAG_LIKE = 0;
    private static final int TAG_COMMENT = 1;
    private static final int TAG_FANS = 2;
    private static final int TAG_GROUP = 3;

    private Unbinder unbinder;
    private View mLlContent;
    private final List<MsgBean> mData = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private final List<MessageTagBean> mTagList = new ArrayList<>();
    private TagAdapter mTagAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        NotifyManager.addObserver(this);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        addStatusBar(view.findViewById(R.id.status_bar));
        mLlContent = view.findViewById(R.id.ll_msg_content);

        mTagList.addAll(DataServer.getMessageTagBeanList());
        mTagAdapter = new TagAdapter(mTagList);
        RecyclerView rvTag = view.findViewById(R.id.rv_msg_tag);
        rvTag.setLayoutManager(new GridLayoutManager(getContext(), mTagList.size()));
        rvTag.setAdapter(mTagAdapter);

        mAdapter = new MessageListAdapter(R.layout.item_message_conversation, mData);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrf.setEnableLoadMore(false);
        mSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                mSrf.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                EMConversation conversation = mData.get(position).getEMBean();
                if (conversation != null) {
                    toChat(conversation.isGroup() ? 2 : 1, conversation.conversationId());
                }
            }
        });
        mTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                openTag(mTagList.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void notifyData() {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String msg) {
        if (MyConfig.EVENT_MESSAGE_RECEIVE.equals(msg) || MyConfig.EVENT_UPDATE_MSG_TAG_COUNT.equals(msg)
                || "login_success".equals(msg) || "logout_success".equals(msg)) {
            refresh();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_share:
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                new ShareWXNewDialog(getContext(), WeChatModel.getInstance(getActivity()),
                        "http://share.listening.example/index.html",
                        "https://pic3.zhimg.com/v2-4c1d26810ba8a85a197f6f283bfa88f6_r.jpg",
                        "倾耳", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", icon)
                        .show();
                break;
        }
    }

    /**
     * 按登录状态刷新：未登录显示登录提示；已登录刷新会话列表、群聊未读数和服务器上的各类未读数。
     */
    private void refresh() {
        if (mLlNologin == null) {
            return;
        }
        boolean logined = SPUtils.getInstance().getBoolean("logined");
        mLlNologin.setVisibility(logined ? View.GONE : View.VISIBLE);
        mLlContent.setVisibility(logined ? View.VISIBLE : View.GONE);
        if (!logined) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        mData.clear();
        mData.addAll(EaseConversationListFragment.loadConversationList());
        mAdapter.notifyDataSetChanged();
        EMConversation group = TextUtils.isEmpty(getMyGroupId()) ? null
                : EMClient.getInstance().chatManager().getConversation(getMyGroupId());
        setTagNum(TAG_GROUP, group == null ? 0 : group.getUnreadMsgCount());
        getMessageCategoryNum();
    }

    /**
     * 互动消息 ---------- 各类别未读数（0关注 1点赞 2评论）
     */
    private void getMessageCategoryNum() {
        OkGo.<String>post(Url.get_all_message_category_num)
                .headers("devices", "ANDROID")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("消息----------各类别未读数----onSuccess：" + response.body());
                        CategoryNumBean bean = JsonUtil.parse(response.body(), CategoryNumBean.class);
                        if (mLlNologin == null || !isSuccess(getContext(), bean) || bean.data == null) {
                            return;
                        }
                        for (CategoryNumBean.CategoryNum num : bean.data) {
                            if (num.category == 1) {
                                setTagNum(TAG_LIKE, num.count);
                            } else if (num.category == 2) {
                                setTagNum(TAG_COMMENT, num.count);
                            } else if (num.category == 0) {
                                setTagNum(TAG_FANS, num.count);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("消息----------各类别未读数----onError：" + response.message());
                    }
                });
    }

    private void setTagNum(int type, int num) {
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).getType() == type) {
                mTagList.get(i).setNum(num);
                mTagAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 自己的群组id（个人主页加载时保存）
     */
    private String getMyGroupId() {
        return SPUtils.getInstance().getString("Group_Id" + MyConfig.getMyUserId());
    }

    private void openTag(MessageTagBean tag) {
        if (tag.getType() == TAG_GROUP) {
            String groupId = getMyGroupId();
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.makeToast("还没有群聊");
                return;
            }
            toChat(2, groupId);
            return;
        }
        TagMsgDialogFragment.newInstance(tag.getType(), tag.getName()).show(getChildFragmentManager(), "tag_msg");
    }

    private void toChat(int chatType, String userId) {
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", chatType);
        bundle.putString("userId", userId);
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
            if (group != null) {
                bundle.putString("group_name", group.getGroupName());
            }
        }
        intent.putExtra("conversation", bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NotifyManager.removeObserver(this);
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private class TagAdapter extends BaseQuickAdapter<MessageTagBean, BaseViewHolder> {

        TagAdapter(List<MessageTagBean> data) {
            super(R.layout.item_message_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageTagBean item) {
            helper.getView(R.id.img_tag_icon).setBackground(ContextCompat.getDrawable(mContext,
                    item.getNum() > 0 ? item.getSelectBg() : item.getBg()));
            helper.setImageResource(R.id.img_tag_icon, item.getIcon());
            helper.setText(R.id.tv_tag_name, item.getName());
            TextView num = helper.getView(R.id.tv_tag_num);
            BadgeUtils.setNum(num, item.getNum(), mContext);
        }
    }

    /**
     * 获赞、评论、新粉丝的消息列表，全屏显示，返回即关闭；关闭后刷新各类未读数。
     */
    public static class TagMsgDialogFragment extends DialogFragment {

        static TagMsgDialogFragment newInstance(int type, String title) {
            TagMsgDialogFragment fragment = new TagMsgDialogFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_message_tag_list, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((TextView) view.findViewById(R.id.tv_title)).setText(requireArguments().getString("title"));
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (savedInstanceState == null) {
                Fragment list;
                switch (requireArguments().getInt("type")) {
                    case TAG_LIKE:
                        list = new LikeMsgFragment();
                        break;
                    case TAG_COMMENT:
                        list = new CommentMsgFragment();
                        break;
                    default:
                        list = new FocusMsgFragment();
                        break;
                }
                getChildFragmentManager().beginTransaction().replace(R.id.fl_msg_tag_list, list).commit();
            }
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            EventBus.getDefault().post(MyConfig.EVENT_UPDATE_MSG_TAG_COUNT);
        }
    }

    /**
     * message/getNewMessageCategoryCount 的返回：每个类别的未读数
     */
    private static class CategoryNumBean extends ResultVo {
        private List<CategoryNum> data;

        private static class CategoryNum {
            private int category;
            private int count;
        }
    }
}
