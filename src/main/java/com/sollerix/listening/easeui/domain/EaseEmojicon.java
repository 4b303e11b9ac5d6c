/*
 * Pairs a drawable resource id with the text code that stands for it in messages; the only
 * constructor sets the type to NORMAL, and no method changes it.
 */
package com.sollerix.listening.easeui.domain;

public class EaseEmojicon {
    private int icon;
    private String emojiText;
    private Type type;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = Type.NORMAL;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }
}
