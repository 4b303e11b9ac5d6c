package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MsgBean;
import com.sollerix.listening.easeui.EaseUI;
import com.sollerix.listening.easeui.domain.EaseAvatarOptions;
import com.sollerix.listening.easeui.model.EaseAtMessageHelper;
import com.sollerix.listening.easeui.utils.BadgeUtils;
import com.sollerix.listening.easeui.utils.EaseCommonUtils;
import com.sollerix.listening.easeui.utils.EaseSmileUtils;
import com.sollerix.listening.easeui.utils.EaseUserUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.easeui.widget.EaseImageView;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

/**
 * Lists one row per MsgBean. A row with an EMConversation is filled from the chat SDK; a row
 * without one is filled from the bean's own name, content, time and unread count.
 */
public class MyMessageAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MyMessageAdapter(int layoutResId, @Nullable List<MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        ImageView avatar = helper.getView(R.id.avatar);
        TextView name = helper.getView(R.id.name);
        TextView time = helper.getView(R.id.time);
        TextView message = helper.getView(R.id.message);
        ImageView msgState = helper.getView(R.id.msg_state);
        TextView unreadMsgLabel = helper.getView(R.id.unread_msg_number);
        EMConversation conversation=item.getEMBean();
        // Rows are recycled. So each branch sets the visibility of the mention, badge and state
        // views it uses, rather than relying on the last row's state.
        if (conversation!=null){
            TextView mentioned = helper.getView(R.id.mentioned);
            EMConversation conversation1 = item.getEMBean();
            String username = conversation1.conversationId();
            LogUtil.e("消息-----adapter-----username:"+username);

            // The mention marker is only ever shown for group chats. Chat rooms and one-to-one
            // chats always hide it.
            if (conversation1.getType() == EMConversation.EMConversationType.GroupChat) {
                LogUtil.e("消息-----adapter-----GroupChat");
                String groupId=conversation1.conversationId();
                if (EaseAtMessageHelper.get().hasAtMeMsg(groupId)){
                    mentioned.setVisibility(View.VISIBLE);
                }else{
                    mentioned.setVisibility(View.GONE);
                }
                //群聊
                //设置群组默认头像
                avatar.setImageResource(R.mipmap.ease_group_icon);
                // The group may not be known locally. In that case the conversation id is shown as
                // the name.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                name.setText(group != null ? group.getGroupName() : username);
            } else {
                if (conversation1.getType() == EMConversation.EMConversationType.ChatRoom) {
                    LogUtil.e("消息-----adapter-----ChatRoom");
                    avatar.setImageResource(R.mipmap.ease_group_icon);
                    EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
                    // The room's name is used only when the room is found and its name is
                    // non-empty. Otherwise the conversation id is shown.
                    name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
                    mentioned.setVisibility(View.GONE);
                } else {
                    LogUtil.e("消息-----adapter-----user");
                    //单聊
                    EaseUserUtils.setUserAvatar(mContext, username,avatar, null);
                    EaseUserUtils.setUserNick(username, name);
                    mentioned.setVisibility(View.GONE);
                }
            }
            // A zero option means "not configured", so that attribute keeps the view's own
            // default. The options only apply when the avatar view is an EaseImageView.
            EaseAvatarOptions avatarOptions = EaseUI.getInstance().getAvatarOptions();
            if (avatarOptions != null && avatar instanceof EaseImageView) {
                EaseImageView easeImageView = (EaseImageView) avatar;
                if (avatarOptions.getAvatarShape() != 0)
                    easeImageView.setShapeType(avatarOptions.getAvatarShape());
                if (avatarOptions.getAvatarBorderWidth() != 0)
                    easeImageView.setBorderWidth(avatarOptions.getAvatarBorderWidth());
                if (avatarOptions.getAvatarBorderColor() != 0)
                    easeImageView.setBorderColor(avatarOptions.getAvatarBorderColor());
                if (avatarOptions.getAvatarRadius() != 0)
                    easeImageView.setRadius(avatarOptions.getAvatarRadius());
            }
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to zero.
            if (conversation1.getUnreadMsgCount() > 0) {
                // show unread message count
                BadgeUtils.setNum(unreadMsgLabel, conversation1.getUnreadMsgCount(),mContext);
                unreadMsgLabel.setVisibility(View.VISIBLE);
            } else {
                unreadMsgLabel.setVisibility(View.INVISIBLE);
            }

            // getLastMessage is only read when the conversation holds at least one message.
            if (conversation1.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = conversation1.getLastMessage();
                String content = EaseCommonUtils.getMessageDigest(lastMessage, (mContext));
                message.setText(EaseSmileUtils.getSmiledText(mContext, content),
                        TextView.BufferType.SPANNABLE);
                LogUtil.e("消息----------时间："+lastMessage.getMsgTime());
                time.setText(TimeUtils.DateDistance(lastMessage.getMsgTime()));
                // The state icon marks only outgoing messages that failed to send. Received or
                // delivered messages hide it.
                if (lastMessage.direct() == EMMessage.Direct.SEND &&
                        lastMessage.status() == EMMessage.Status.FAIL) {
                    msgState.setVisibility(View.VISIBLE);
                } else {
                    msgState.setVisibility(View.GONE);
                }
            }
        }else{
            time.setText(TimeUtils.DateDistance(item.getTime()));
            name.setText(item.getName());
            message.setText(item.getContent());
            if (item.getUnReadNum()>0){
                BadgeUtils.setNum(unreadMsgLabel, item.getUnReadNum(),mContext);
                unreadMsgLabel.setVisibility(View.VISIBLE);
            }else{
                unreadMsgLabel.setVisibility(View.INVISIBLE);
            }
            // The avatar is chosen by the exact display name. Any other name leaves the avatar as
            // it was.
            switch (item.getName()) {
                case "官方消息":
                    avatar.setImageResource(R.mipmap.pic_space_message_guan);
                    break;
                case "系统通知":
                    avatar.setImageResource(R.mipmap.pic_system_msg_icon);
                    break;
                case "互动消息":
                    avatar.setImageResource(R.mipmap.pic_interact_msg_icon);
                    break;
                default:
                    break;
            }
        }

    }
}
