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
 * Binds one message-list row. A MsgBean either wraps an EMConversation (chat rows) or carries its
 * own name, time, content and unread count (notice rows).
 */
public class MessageListAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, @Nullable List<MsgBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, MsgBean item) {
        // Rows are reused, so each branch below sets the visibility of the views it handles rather
        // than relying on layout defaults.
        TextView motioned = holder.getView(R.id.mentioned);
        ImageView avatar = holder.getView(R.id.avatar);
        ImageView msgState = holder.getView(R.id.msg_state);
        TextView name = holder.getView(R.id.name);
        TextView time = holder.getView(R.id.time);
        TextView message = holder.getView(R.id.message);
        TextView unreadLabel = holder.getView(R.id.unread_msg_number);

        if (item.getEMBean() != null) {
            EMConversation eMConversation = item.getEMBean();

            String username = eMConversation.conversationId();
            LogUtil.e("消息-----adapter-----username:" + username);
            // In a group row the mention marker shows only when the helper holds an @-message for
            // this group id. Otherwise it is hidden.
            if (eMConversation.getType() == EMConversation.EMConversationType.GroupChat) {
                LogUtil.e("消息-----adapter-----GroupChat");
                //群聊
                String groupId = eMConversation.conversationId();
                if (EaseAtMessageHelper.get().hasAtMeMsg(groupId)) {
                    motioned.setVisibility(View.VISIBLE);
                } else {
                    motioned.setVisibility(View.GONE);
                }
                // group message, show group avatar
                avatar.setImageResource(R.mipmap.ease_group_icon);
                // A null group falls back to the conversation id as the title.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);

                name.setText(group != null ? group.getGroupName() : username);
            } else if (eMConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                LogUtil.e("消息-----adapter-----ChatRoom");
                //聊天室
                avatar.setImageResource(R.mipmap.ease_group_icon);
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
                // The room name is used only when it is non-null and non-empty. Otherwise the
                // conversation id is shown.
                name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
                motioned.setVisibility(View.GONE);

            } else {
                LogUtil.e("消息-----adapter-----user");
                // In one-to-one chats, EaseUserUtils fills both the avatar and the display name
                // from the conversation id.
                EaseUserUtils.setUserAvatar(mContext, username, avatar, name);
                motioned.setVisibility(View.GONE);
            }
            // set property
            EaseAvatarOptions avatarOptions = EaseUI.getInstance().getAvatarOptions();
            // Options apply only when the avatar is an EaseImageView. A zero value means "not set"
            // and keeps the view's own default, so a value of 0 can never be pushed here.
            if (avatarOptions != null && avatar instanceof EaseImageView) {
                EaseImageView easeImageView = (EaseImageView) avatar;
                if (avatarOptions.getAvatarShape() != 0) {
                    easeImageView.setShapeType(avatarOptions.getAvatarShape());
                }
                if (avatarOptions.getAvatarBorderWidth() != 0) {
                    easeImageView.setBorderWidth(avatarOptions.getAvatarBorderWidth());
                }
                if (avatarOptions.getAvatarBorderColor() != 0) {
                    easeImageView.setBorderColor(avatarOptions.getAvatarBorderColor());
                }
                if (avatarOptions.getAvatarRadius() != 0) {
                    easeImageView.setRadius(avatarOptions.getAvatarRadius());
                }
            }

            int unreadMsgCount = eMConversation.getUnreadMsgCount();
            // INVISIBLE keeps the badge's space reserved, unlike GONE.
            if (unreadMsgCount > 0) {
                com.sollerix.listening.utils.LogUtil.e("个人中心---------更新消息数----列表---unreadMsgCount=" + unreadMsgCount);
                // show unread message count
                BadgeUtils.setNum(unreadLabel, unreadMsgCount, mContext);
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }

            // For an empty conversation, the preview, time and failure icon are left as they are.
            if (eMConversation.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = eMConversation.getLastMessage();
                // Any NullPointerException while building the preview falls back to the fixed
                // sound-wave label.
                try {
                    LogUtil.e("语音表情包----------message-------");

                    // A digest that maps to a sound emoji shows a fixed label. Any other digest
                    // goes through smiley substitution as a spannable.
                    if (PlazaCommentsDialogAdapter.soundToSpannableEmojiBean(EaseCommonUtils.getMessageDigest(lastMessage, mContext)) != null) {
                        message.setText("[语音表情]");
                    } else {
                        message.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    message.setText("声波消息");
                }

                LogUtil.e("消息----------时间：" + lastMessage.getMsgTime());
                time.setText(TimeUtils.DateDistance(lastMessage.getMsgTime()));

                // The failure icon shows only for an outgoing last message whose status is FAIL.
                if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                    msgState.setVisibility(View.VISIBLE);
                } else {
                    msgState.setVisibility(View.GONE);
                }

            }
        } else {
            // Notice rows take every field from the MsgBean itself.
            time.setText(TimeUtils.DateDistance(item.getTime()));
            name.setText(item.getName());
            LogUtil.e("语音表情包----------message-------");
            message.setText(item.getContent());

            //更新消息数
            if (item.getUnReadNum() > 0) {

                // show unread message count
                BadgeUtils.setNum(unreadLabel, item.getUnReadNum(), mContext);
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }

            // Only the four fixed titles set an icon. Any other name leaves the avatar image
            // unchanged.
            switch (item.getName()) {

                case "互动消息":
                    avatar.setImageResource(R.mipmap.pic_interact_msg_icon);
                    break;
                case "红包消息":
                    avatar.setImageResource(R.mipmap.pic_hongb_msg_icon);
                    break;
                case "系统通知":
                    avatar.setImageResource(R.mipmap.pic_system_msg_icon);
                    break;
                case "官方消息":
                    avatar.setImageResource(R.mipmap.pic_space_message_guan);
                    break;
                default:
                    break;

            }

        }
    }






}
