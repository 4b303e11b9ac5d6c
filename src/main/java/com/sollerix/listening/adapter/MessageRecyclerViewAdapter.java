package com.sollerix.listening.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sollerix.listening.ilistener.ISoundTagItemClickListener;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

/**
 * Plain RecyclerView version of the same row binding as MessageListAdapter, with row clicks
 * forwarded to ISoundTagItemClickListener.
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<MsgBean> mData;
    private final Context mContext;
    private ISoundTagItemClickListener mISoundTagItemClickListener;

    /**
     * The list is held by reference. Caller changes appear after a notify call, and getItemCount
     * requires it to be non-null.
     */
    public MessageRecyclerViewAdapter(List<MsgBean> data, Context context) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView attaches the row itself.
        return new MyViewHolder(mInflater.inflate(R.layout.ease_row_chat_history_new, parent, false));
    }

    public void setISoundTagItemClickListener(ISoundTagItemClickListener ISoundTagItemClickListener) {
        mISoundTagItemClickListener = ISoundTagItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MsgBean item = mData.get(position);
        // The listener is replaced on every bind so it captures this row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISoundTagItemClickListener != null) {
                    // The index is looked up at click time, so it follows the list's current
                    // order. It is -1 if the item was removed, and it is the first match if an
                    // equal item appears twice.
                    mISoundTagItemClickListener.itemClick(mData.indexOf(item), holder.itemView);
                }
            }
        });

        if (item.getEMBean() != null) {
            EMConversation eMConversation = item.getEMBean();

            // Group, chat-room and one-to-one rows set the title, avatar and mention marker
            // differently. Each branch sets the marker explicitly for recycled holders.
            String username = eMConversation.conversationId();
            LogUtil.e("消息-----adapter-----username:" + username);
            if (eMConversation.getType() == EMConversation.EMConversationType.GroupChat) {
                LogUtil.e("消息-----adapter-----GroupChat");
                //群聊
                String groupId = eMConversation.conversationId();
                if (EaseAtMessageHelper.get().hasAtMeMsg(groupId)) {
                    myViewHolder.motioned.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.motioned.setVisibility(View.GONE);
                }
                // group message, show group avatar
                myViewHolder.avatar.setImageResource(R.mipmap.ease_group_icon);
                // A null group falls back to the conversation id as the title.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);

                myViewHolder.name.setText(group != null ? group.getGroupName() : username);
            } else if (eMConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                LogUtil.e("消息-----adapter-----ChatRoom");
                //聊天室
                myViewHolder.avatar.setImageResource(R.mipmap.ease_group_icon);
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
                // An empty or missing room name falls back to the conversation id.
                myViewHolder.name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
                myViewHolder.motioned.setVisibility(View.GONE);

            } else {
                LogUtil.e("消息-----adapter-----user");
                EaseUserUtils.setUserAvatar(mContext, username, myViewHolder.avatar, myViewHolder.name);
                myViewHolder.motioned.setVisibility(View.GONE);
            }
            // set property
            EaseAvatarOptions avatarOptions = EaseUI.getInstance().getAvatarOptions();
            // Only non-zero options override the EaseImageView defaults. A plain ImageView skips
            // them entirely.
            if (avatarOptions != null && myViewHolder.avatar instanceof EaseImageView) {
                EaseImageView easeImageView = (EaseImageView) myViewHolder.avatar;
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
            // INVISIBLE rather than GONE keeps the badge's space reserved.
            if (unreadMsgCount > 0) {
                com.sollerix.listening.utils.LogUtil.e("个人中心---------更新消息数----列表---unreadMsgCount=" + unreadMsgCount);
                // show unread message count
                BadgeUtils.setNum(myViewHolder.unreadLabel, unreadMsgCount, mContext);
                myViewHolder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.unreadLabel.setVisibility(View.INVISIBLE);
            }

            // With no messages, the preview, time and failure icon keep their previous values.
            if (eMConversation.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = eMConversation.getLastMessage();
                // A NullPointerException anywhere in the preview is replaced by the fixed
                // sound-wave label.
                try {
                    LogUtil.e("语音表情包----------message-------");

                    if (PlazaCommentsDialogAdapter.soundToSpannableEmojiBean(EaseCommonUtils.getMessageDigest(lastMessage, mContext)) != null) {
                        myViewHolder.message.setText("[语音表情]");
                    } else {
                        myViewHolder.message.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    myViewHolder.message.setText("声波消息");
                }

                LogUtil.e("消息----------时间：" + lastMessage.getMsgTime());
                myViewHolder.time.setText(TimeUtils.DateDistance(lastMessage.getMsgTime()));

                // The failure icon shows only for our own outgoing last message that failed to
                // send.
                if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                    myViewHolder.msgState.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.msgState.setVisibility(View.GONE);
                }

            }
        } else {
            // Notice rows read name, time, content and unread count straight from the MsgBean.
            myViewHolder.time.setText(TimeUtils.DateDistance(item.getTime()));
            myViewHolder.name.setText(item.getName());
            LogUtil.e("语音表情包----------message-------");
            myViewHolder.message.setText(item.getContent());

            //更新消息数
            if (item.getUnReadNum() > 0) {

                // show unread message count
                BadgeUtils.setNum(myViewHolder.unreadLabel, item.getUnReadNum(), mContext);
                myViewHolder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.unreadLabel.setVisibility(View.INVISIBLE);
            }

            // Unknown names leave the avatar image unchanged.
            switch (item.getName()) {

                case "互动消息":
                    myViewHolder.avatar.setImageResource(R.mipmap.pic_interact_msg_icon);
                    break;
                case "红包消息":
                    myViewHolder.avatar.setImageResource(R.mipmap.pic_hongb_msg_icon);
                    break;
                case "系统通知":
                    myViewHolder.avatar.setImageResource(R.mipmap.pic_system_msg_icon);
                    break;
                case "官方消息":
                    myViewHolder.avatar.setImageResource(R.mipmap.pic_space_message_guan);
                    break;
                default:
                    break;

            }

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView motioned;
        ImageView avatar;
        TextView name;
        TextView time;
        TextView message;
        ImageView msgState;
        TextView unreadLabel;

        public MyViewHolder(View view) {
            super(view);
            motioned = view.findViewById(R.id.mentioned);
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            message = view.findViewById(R.id.message);
            msgState = view.findViewById(R.id.msg_state);
            unreadLabel = view.findViewById(R.id.unread_msg_number);
        }
    }


}
