/*
 * Turns emoji tokens such as "[:D]" in comment text into inline images. A static table maps each
 * bracketed token to a drawable resource. getEmojiString scans the text with a bracket pattern and
 * looks each match up in the table. It puts a fixed-size ImageSpan over each token it finds there
 * and leaves other bracketed text as plain characters.
 */
package com.sollerix.listening.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentEmojiUtil {
    /**
     * Filled once by the static block. Keys must include the square brackets, because lookups use
     * the whole regex match.
     */
    private static Map<String, Integer> emojiMap = new HashMap<>();
    /**
     * Matches "[" followed by one or more characters other than "[" or "]", then "]", e.g. "[:D]".
     * The unescaped "]" is literal outside a character class.
     */
    private static final String EMOJI = "\\[[^\\[\\]]+]";

    static {
        emojiMap.put("[):]", R.drawable.ee_1);
        emojiMap.put("[:D]", R.drawable.ee_2);
        emojiMap.put("[;)]", R.drawable.ee_3);
        emojiMap.put("[:-o]", R.drawable.ee_4);
        emojiMap.put("[:p]", R.drawable.ee_5);
        emojiMap.put("[(H)]", R.drawable.ee_6);
        emojiMap.put("[:@]", R.drawable.ee_7);
        emojiMap.put("[:s]", R.drawable.ee_8);
        emojiMap.put("[:$]", R.drawable.ee_9);
        emojiMap.put("[:(]", R.drawable.ee_10);
        emojiMap.put("[:'(]", R.drawable.ee_11);
        emojiMap.put("[:|]", R.drawable.ee_12);
        emojiMap.put("[(a)]", R.drawable.ee_13);
        emojiMap.put("[8o|]", R.drawable.ee_14);
        emojiMap.put("[8-|]", R.drawable.ee_15);
        emojiMap.put("[+o(]", R.drawable.ee_16);
        emojiMap.put("[<o)]", R.drawable.ee_17);
        emojiMap.put("[|-)]", R.drawable.ee_18);
        emojiMap.put("[*-)]", R.drawable.ee_19);
        emojiMap.put("[:-#]", R.drawable.ee_20);
        emojiMap.put("[:-*]", R.drawable.ee_21);
        emojiMap.put("[^o)]", R.drawable.ee_22);
        emojiMap.put("[8-)]", R.drawable.ee_23);
        emojiMap.put("[(|)]", R.drawable.ee_24);
        emojiMap.put("[(u)]", R.drawable.ee_25);
        emojiMap.put("[(S)]", R.drawable.ee_26);
        emojiMap.put("[(*)]", R.drawable.ee_27);
        emojiMap.put("[(#)]", R.drawable.ee_28);
        emojiMap.put("[(R)]", R.drawable.ee_29);
        emojiMap.put("[({)]", R.drawable.ee_30);
        emojiMap.put("[(})]", R.drawable.ee_31);
        emojiMap.put("[(k)]", R.drawable.ee_32);
        emojiMap.put("[(F)]", R.drawable.ee_33);
        emojiMap.put("[(W)]", R.drawable.ee_34);
        emojiMap.put("[(D)]", R.drawable.ee_35);
    }

    public static SpannableString getEmojiString(String msg) {
        SpannableString spannableString = new SpannableString(msg);
        // Compiled again on every call. The pattern allows no bracket inside a token, so in
        // "[[:D]" the match starts at the second "[" and still finds "[:D]".
        Pattern compile = Pattern.compile(EMOJI);
        Matcher matcher = compile.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            Integer resId = emojiMap.get(key);
            // 未知的表情标记保持原文
            if (resId == null) {
                continue;
            }
            //显示Drawable,需要先将Drawable进行固定宽高
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
            // ImageSpan draws inside the drawable's bounds, so a drawable with empty bounds would
            // not show. The 42 is raw pixels and is not scaled for screen density.
            drawable.setBounds(0, 0, 42, 42);
            // The span covers exactly the token's characters. In "hi [:D]" it spans indices 3 to
            // 7, while an unknown "[x]" elsewhere stays as text.
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
