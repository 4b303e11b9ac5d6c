package com.sollerix.listening.easeui.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sollerix.listening.utils.LogUtil;

public class EaseGroupUtils {
    /**
     * 加入群
     *
     * @param groupId
     */
    public static void addGroup(String groupId) {
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.e("群组-------------------群组------加入群聊成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("群组-------------------群组------加入群聊onError---" + error);

            }
        });
    }

    public static void sendGroupMsg(String toUser, String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toUser);
        message.setChatType(EMMessage.ChatType.GroupChat);//设置为群聊消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
