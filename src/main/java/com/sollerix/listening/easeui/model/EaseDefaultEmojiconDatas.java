/*
 * Builds the default emoji set once, when the class loads, by pairing each text code with the
 * drawable at the same index, and hands out that single array.
 */
package com.sollerix.listening.easeui.model;

import com.sollerix.listening.R;
import com.sollerix.listening.easeui.domain.EaseEmojicon;

/**
 * 默认的一组小表情：表情文字与图片一一对应（与评论里的表情文字相同）。
 */
public class EaseDefaultEmojiconDatas {

    /**
     * Parallel to ICONS: entry i is the code for ICONS[i], and both arrays hold 35 entries.
     */
    private static final String[] EMOJI_TEXTS = {
            "[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]", "[:(]",
            "[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]", "[*-)]", "[:-#]",
            "[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]", "[(R)]", "[({)]",
            "[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"
    };

    private static final int[] ICONS = {
            R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4, R.drawable.ee_5,
            R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8, R.drawable.ee_9, R.drawable.ee_10,
            R.drawable.ee_11, R.drawable.ee_12, R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15,
            R.drawable.ee_16, R.drawable.ee_17, R.drawable.ee_18, R.drawable.ee_19, R.drawable.ee_20,
            R.drawable.ee_21, R.drawable.ee_22, R.drawable.ee_23, R.drawable.ee_24, R.drawable.ee_25,
            R.drawable.ee_26, R.drawable.ee_27, R.drawable.ee_28, R.drawable.ee_29, R.drawable.ee_30,
            R.drawable.ee_31, R.drawable.ee_32, R.drawable.ee_33, R.drawable.ee_34, R.drawable.ee_35
    };

    /**
     * Declared after both arrays because static fields initialize in textual order; placed
     * earlier, it would read null arrays.
     */
    private static final EaseEmojicon[] DATA = createData();

    private static EaseEmojicon[] createData() {
        // Sized by ICONS, so an icon without a matching code throws while the class loads.
        EaseEmojicon[] emojicons = new EaseEmojicon[ICONS.length];
        for (int i = 0; i < ICONS.length; i++) {
            emojicons[i] = new EaseEmojicon(ICONS[i], EMOJI_TEXTS[i]);
        }
        return emojicons;
    }

    public static EaseEmojicon[] getData() {
        // Returns the same array on every call, so a change made by one caller reaches all users;
        // EaseSmileUtils matches codes in this order.
        return DATA;
    }
}
