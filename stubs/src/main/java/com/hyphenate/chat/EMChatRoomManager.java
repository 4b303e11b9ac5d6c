// Stand-in for the Hyphenate (Easemob) chat SDK: chat rooms. This stand-in has none, so no room is found.
package com.hyphenate.chat;

public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
