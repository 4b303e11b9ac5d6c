/*
 * Bundles emojicons under a group icon resource id; the list is kept as passed, and
 * EaseEmojiconMenu.init adds every group's entries to its single grid.
 */
package com.sollerix.listening.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {
    private int icon;
    private List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
